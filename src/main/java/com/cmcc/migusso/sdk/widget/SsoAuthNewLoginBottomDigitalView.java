/*
 * The bottom row of the digital sign-in page: one item per third-party login the host offers (in
 * the map's order, named by login type) and the "密码登录" link.
 */
package com.cmcc.migusso.sdk.widget;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.migusso.sdk.activity.DigitalLoginActivity;
import com.cmcc.migusso.sdk.common.ThirdEventProcess;
import com.cmcc.migusso.ssoutil.ResUtil;
import com.cmcc.util.CommonUtils;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.sso.ui.SdkConfig;

/**
 * Lays out one outlined item per map key, then the password link, all in one centred row. Every
 * text in the row is recoloured by setThemeMode.
 */
public class SsoAuthNewLoginBottomDigitalView extends LinearLayout {
    /** The names by login type: 1 HUAWEI, 2 QQ, 3 WECHAT, 5 WEIBO, 6 AND, 7 JD. */
    private static final String[] NAMES = {"", "华为", "QQ", "微信", "", "微博", "和", "京东"};
    public OnItemSelectListener selectListener;
    public OnPwdLoginClickListener pwdLoginJumpListener;
    /**
     * Every item plus the password link, in the order added.
     */
    private final List<TextView> texts = new ArrayList<>();

    public SsoAuthNewLoginBottomDigitalView(DigitalLoginActivity activity, Map<Integer, ThirdEventProcess> processes) {
        super(activity);
        setGravity(Gravity.CENTER);
        int padding = ResUtil.dp2px(activity, 16);
        setPadding(padding, 0, padding, padding);
        if (processes != null) {
            for (int id : processes.keySet()) {
                // The key indexes NAMES directly: key 3 gives 微信, and a key of 8 or more gives an
                // empty name.
                final Item item = new Item(id < NAMES.length ? NAMES[id] : "", id);
                TextView text = addText(activity, item.name);
                // A transparent fill, a 1px grey outline and a 16dp radius on a 32dp-high item
                // make a pill shape.
                text.setBackground(CommonUtils.getShapeDrawable(0x00000000, 0xFFA0A3A5, 1, ResUtil.dp2px(activity, 16)));
                // Each click reports its own captured item. When selectListener is null, only
                // UEMAgent hears of the click.
                text.setOnClickListener(view -> {
                    UEMAgent.onClick(view);
                    if (selectListener != null) {
                        selectListener.onItemSelect(item);
                    }
                });
            }
        }
        // Added after the loop, so the password link always sits at the end of the row and has no
        // outline. pwdLoginJumpListener must be set before it is tapped.
        addText(activity, "密码登录").setOnClickListener(view -> {
            UEMAgent.onClick(view);
            pwdLoginJumpListener.onPwdLoginClick();
        });
        // Runs once every text exists, so all of them get the colour.
        setThemeMode(SdkConfig.getInstance().themeMode);
    }

    private TextView addText(DigitalLoginActivity activity, String name) {
        TextView text = new TextView(activity);
        text.setText(name);
        text.setTextSize(13);
        text.setGravity(Gravity.CENTER);
        int padding = ResUtil.dp2px(activity, 12);
        text.setPadding(padding, 0, padding, 0);
        LayoutParams params = new LayoutParams(-2, ResUtil.dp2px(activity, 32));
        // Half of the 12dp padding on each side leaves 12dp between neighbouring items.
        params.setMargins(padding / 2, 0, padding / 2, 0);
        addView(text, params);
        texts.add(text);
        return text;
    }

    /** 0 light, anything else dark. */
    public void setThemeMode(int mode) {
        for (TextView text : texts) {
            // Light mode uses a darker grey than dark mode, and hint colours are left untouched.
            text.setTextColor(mode == 0 ? 0xFF5D6062 : 0xFF888888);
        }
    }

    public static final class Item {
        public final String name;
        public final int id;

        Item(String name, int id) {
            this.name = name;
            this.id = id;
        }
    }

    public interface OnItemSelectListener {
        void onItemSelect(Item item);
    }

    public interface OnPwdLoginClickListener {
        void onPwdLoginClick();
    }
}
