/*
 * Shows CpLimitDialog for several type and code pairs and reads back the title, the tip and the
 * two buttons. It then checks that a pay limit's left button only dismisses the dialog. As the
 * expected texts show, type 1 covers the play limits and type 2 the pay limits.
 */
package com.obvovo.cpsdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvavex.xunlong.Phone;
import com.obvovo.cpsdk.utils.ResourcesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The limit dialog's title, text and buttons by type and code, and what a pay limit's button does. */
@RunWith(RobolectricTestRunner.class)
public class CpLimitDialogTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Phone.launch().get();
    }

    /** "title|text|left|right", right empty when it is hidden. */
    private String shown(CpLimitDialog dialog) {
        // The dialog is shown first, so its views exist in the window's decor view before they are
        // read.
        dialog.show();
        View root = dialog.getWindow().getDecorView();
        Button right = root.findViewById(ResourcesUtils.getId(activity, "cp_btn_right"));
        // A hidden right button reads as empty, so an expected string ending in "|" means there is
        // no right button.
        return text(root, "cp_tv_limittitle") + "|" + text(root, "cp_tv_limittips") + "|" + text(root, "cp_btn_left")
                + "|" + (right.getVisibility() == View.VISIBLE ? right.getText() : "");
    }

    private String text(View root, String id) {
        return ((TextView) root.findViewById(ResourcesUtils.getId(activity, id))).getText().toString();
    }

    @After
    public void settle() {
        Phone.settle();
    }

    @Test
    public void buttonsFollowTypeAndCode() {
        // Code 3 with empty text falls back to the dialog's own tip and shows only the exit
        // button.
        assertEquals("防沉迷提示|根据国家防沉迷规定，当前时段无法进行游戏，请合理安排游戏时间。|退出游戏|",
                shown(new CpLimitDialog(activity, 1, "3", "")));
        // Code 1 shows the text passed in and adds a login button.
        assertEquals("温馨提示|请先登录|退出游戏|登录", shown(new CpLimitDialog(activity, 1, "1", "请先登录")));
        // Pay code 020106 offers real-name verification on the right; 020108 only has an
        // acknowledge button.
        assertEquals("温馨提示|根据国家规定，游戏充值需先完成《实名认证》。|关闭|实名认证",
                shown(new CpLimitDialog(activity, 2, "020106", "")));
        assertEquals("温馨提示|根据国家规定，8周岁以上未满16周岁的用户单次充值不得超过50元。|我知道了|",
                shown(new CpLimitDialog(activity, 2, "020108", "")));
    }

    @Test
    public void aPayLimitOnlyCloses() {
        CpLimitDialog payLimit = new CpLimitDialog(activity, 2, "020109", "本月充值已达上限");
        payLimit.show();
        payLimit.findViewById(ResourcesUtils.getId(activity, "cp_btn_left")).performClick();
        // The left button closes the dialog without finishing the activity.
        assertFalse(payLimit.isShowing());
        assertFalse(activity.isFinishing());
    }
}
