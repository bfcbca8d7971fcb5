/*
 * Shows a modal dialog that blocks or guides the player when an anti-addiction limit (type 1) or a
 * payment limit (type 2) applies, choosing its title, message and buttons from a status code. The
 * constructor only stores the type, code and message. onCreate inflates the layout, finds the
 * views and then calls setDialogType, which fills in the text, styles the left button and installs
 * both click handlers. show() makes the dialog non-cancelable and submits a BI "enter" event; the
 * click handlers submit the matching BI click events, then dismiss, exit, start login or open
 * real-name verification. Resource ids are resolved by name through ResourcesUtils.
 */
package com.obvovo.cpsdk.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvovo.cpsdk.ObvoVo;
import com.obvovo.cpsdk.MiguSdk;
import com.obvovo.cpsdk.activity.AvoidplayActivity;
import com.obvovo.cpsdk.report.imp.SimpleBIInfo;
import com.obvovo.cpsdk.callback.ExitgameListener;
import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.cpsdk.utils.MiguUtils;
import com.obvovo.cpsdk.utils.ResourcesUtils;

public class CpLimitDialog extends CpBaseDialog
{
    // 1表示防沉迷的限制弹框，包括限制游戏时间以及登录弹框
    // 2表示游戏支付的限制弹框
    private int limit_type = 0;
    //限制的状态码code，防沉迷或支付
    private String limit_code = "";
    //弹框的描述信息，为空时使用默认文案
    private String msg_content = "";
    //标题
    private TextView mTvTitle;
    //内容
    private TextView mTvtipconten;
    private Button mbt_Left;
    private Button mbt_Right;
    private ExitgameListener mlistener;
    /**
     * -1000 marks an id as not yet resolved; the getters below look a resource up only while the
     * cached value is negative, then reuse it.
     */
    private int color_lefttv = -1000, color_lefttvfocus = -1000;
    private int drawable_leftbg = -1000, drawable_leftbgfocus = -1000;

    /**
     * Only stores the arguments, because the views do not exist yet; setDialogType runs later from
     * onCreate once the layout is inflated.
     */
    public CpLimitDialog(Activity context, int type, String limit_type_code, String limit_msg)
    {


        super(context, ResourcesUtils.getStyleId(context, "cp_custom_dialog"));
        mActivity = context;
        limit_type = type;
        limit_code = limit_type_code;
        msg_content = limit_msg;
    }

    /**
     * With isfocus true it returns the cp_button_bg_right drawable, which setDialogType uses when
     * the right button is hidden and the left button is the only action; false gives the normal
     * left look.
     */
    private int getLeftBackgroundId(boolean isfocus)
    {
        if (!isfocus)
        {
            if (drawable_leftbg < 0)
                drawable_leftbg = ResourcesUtils.getDrawableId(mActivity,
                        "cp_button_bg_left");
            return drawable_leftbg;
        } else
        {
            if (drawable_leftbgfocus < 0)
                drawable_leftbgfocus = ResourcesUtils.getDrawableId(mActivity,
                        "cp_button_bg_right");
            return drawable_leftbgfocus;
        }
    }

    /**
     * Mirrors getLeftBackgroundId for the text color: true gives the focus color, used when the
     * left button stands alone, and false the normal one.
     */
    private int getLeftColorId(boolean isfocus)
    {
        if (!isfocus)
        {
            if (color_lefttv < 0)
                color_lefttv = ResourcesUtils.getColorId(mActivity, "limit_bt_bgtextcolor");
            return color_lefttv;
        } else
        {
            if (color_lefttvfocus < 0)
                color_lefttvfocus = ResourcesUtils.getColorId(mActivity, "limit_bt_bgtextcolorfocus");
            return color_lefttvfocus;
        }
    }

    //初始化控件
    private void initView(View view)
    {
        //标题
        mTvTitle = view.findViewById(ResourcesUtils.getId(mActivity, "cp_tv_limittitle"));
        //内容
        mTvtipconten = view.findViewById(ResourcesUtils.getId(mActivity, "cp_tv_limittips"));
        mbt_Left = view.findViewById(ResourcesUtils.getId(mActivity, "cp_btn_left"));
        mbt_Right = view.findViewById(ResourcesUtils.getId(mActivity, "cp_btn_right"));
        // Must come after the four lookups, since setDialogType writes to these views straight
        // away.
        setDialogType(limit_type, limit_code, msg_content);
    }

    public boolean isLoginDialogShow()
    {
        // True only while the dialog is on screen as the type 1 guest-login variant, code "1",
        // compared ignoring case.
        return isShowing() && limit_type == 1 && limit_code.equalsIgnoreCase("1");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The content is set before initView so that the decor view already holds the inflated
        // layout the ids are looked up in.
        setContentView(ResourcesUtils.getLayoutId(mActivity, "cp_dialog_titlelimit"));
        initView(getWindow().getDecorView());
        // Together with setCancelable(false) in show(), the dialog can only be closed through its
        // buttons.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 该弹框分为两种类型，1，2
     * 1:表示防沉迷弹框，对应不同的状态码会显示不同的内容
     * 其中0，3表示纯防沉迷弹框，只有退出按钮，即点击后会关闭应用
     * 1表示带登录的防沉迷弹框，需要显示登录按钮
     * 2：表示支付类型的弹框，包括实名流程与支付判断逻辑，针对不同的状态码会显示不同的内容与按钮。
     *
     * @param limit_type 弹框类型
     * @param limit_code 状态码
     * @param msg        描述信息，为空时使用默认文案
     */
    public void setDialogType(int limit_type, String limit_code, String msg)
    {
        // The fields are overwritten because the click handlers and show() read limit_type and
        // limit_code at run time, not the values captured here, so calling this again retargets
        // the whole dialog.
        this.limit_type = limit_type;
        this.limit_code = limit_code;

        switch (limit_type)
        {

            case 1:
                String mcontent;
                // With an empty msg only codes "0", "3" and "1" get a default text; any other code
                // keeps msg as given.
                if (TextUtils.isEmpty(msg))
                {
                    Logger.e("CpLimitDialog", "###limit msg from server is null, use default str");
                    switch (limit_code)
                    {
                        case "0":
                        case "3":
                            mcontent = mActivity.getResources().getString(ResourcesUtils.getStringId(mActivity, "limit_time_avoid"));
                            break;
                        case "1":
                            mcontent = mActivity.getResources().getString(ResourcesUtils.getStringId(mActivity, "limit_time_guest"));
                            break;
                        default:
                            mcontent = msg;
                            break;
                    }
                } else
                    mcontent = msg;
                // The bold and color spans cover the text from the first 《 through the first 》.
                // For "ab《cd》e", begin is 2 and the 》 is at 5, so last is 6 and "《cd》" is styled.
                int begin = mcontent.indexOf("《");
                int last = mcontent.indexOf("》") + 1;
                // If 》 is absent, last becomes 0, and last > begin rejects it; a 》 placed before 《
                // is rejected the same way, and the plain text is shown.
                if (begin != -1 && last != -1 && last > begin)
                {
                    SpannableString spannableString = new SpannableString(mcontent);
                    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                    spannableString.setSpan(boldSpan, begin, last, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(this.getContext().getResources().getColor(ResourcesUtils.
                            getColorId(mActivity, "cp_black_textcolor")));
                    spannableString.setSpan(colorSpan, begin, last, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    mTvtipconten.setText(spannableString);
                } else
                    mTvtipconten.setText(mcontent);
                // Codes other than "0", "3" and "1" leave the title and buttons as the layout or
                // an earlier call set them.
                switch (limit_code)
                {
                    case "0"://防沉迷状态，限制游戏
                    case "3":
                        mTvTitle.setText(ResourcesUtils.getStringId(mActivity, "limit_avoid_title"));
                        // For a pure anti-addiction block only an exit button remains, so the left
                        // button takes the focus style.
                        mbt_Right.setVisibility(View.GONE);
                        mbt_Left.setText(ResourcesUtils.getStringId(mActivity, "cp_exitgame_button"));

                        mbt_Left.setTextColor(getContext().getResources().getColor(getLeftColorId(true)));
                        mbt_Left.setBackgroundResource(getLeftBackgroundId(true));
                        break;
                    case "1"://游客，引导登录
                        mTvTitle.setText(ResourcesUtils.getStringId(mActivity, "limit_normal_title"));
                        // The guest case shows two buttons, exit and login, so the left button
                        // keeps its normal style beside the right one.
                        mbt_Right.setVisibility(View.VISIBLE);
                        mbt_Left.setText(ResourcesUtils.getStringId(mActivity, "cp_exitgame_button"));
                        mbt_Right.setText(ResourcesUtils.getStringId(mActivity, "cp_login_button"));

                        mbt_Left.setTextColor(getContext().getResources().getColor(getLeftColorId(false)));
                        mbt_Left.setBackgroundResource(getLeftBackgroundId(false));
                        break;
                }
                break;
            case 2:
                // Every payment code shares the same title; only the message and buttons differ.
                mTvTitle.setText(ResourcesUtils.getStringId(mActivity, "limit_normal_title"));
                String payContent;
                if (TextUtils.isEmpty(msg))
                {
                    Logger.e("CpLimitDialog", "###pay msg from server is null, use default str");
                    // Each known code maps to its own default string; any unknown code falls back
                    // to cplimit_othererror, so type 2 always has text.
                    switch (limit_code)
                    {
                        case "020106"://未实名
                            payContent = mActivity.getResources().getString(ResourcesUtils.getStringId(mActivity, "limit_pay_noreal"));
                            break;
                        case "020107"://8岁
                            payContent = mActivity.getResources().getString(ResourcesUtils.getStringId(mActivity, "limit_pay_eight"));
                            break;
                        case "020108"://单次16
                            payContent = mActivity.getResources().getString(ResourcesUtils.getStringId(mActivity, "limit_pay_once16"));
                            break;
                        case "020109"://月度16
                            payContent = mActivity.getResources().getString(ResourcesUtils.getStringId(mActivity, "limit_pay_month16"));
                            break;
                        case "020110"://单次18
                            payContent = mActivity.getResources().getString(ResourcesUtils.getStringId(mActivity, "limit_pay_once18"));
                            break;
                        case "020111"://月度18
                            payContent = mActivity.getResources().getString(ResourcesUtils.getStringId(mActivity, "limit_pay_month18"));
                            break;
                        case "020112"://受限时段
                            payContent = mActivity.getResources().getString(ResourcesUtils.getStringId(mActivity, "limit_pay_notime"));
                            break;
                        default:
                            payContent = mActivity.getResources().getString(ResourcesUtils.getStringId(mActivity, "cplimit_othererror"));
                            break;
                    }
                } else
                    payContent = msg;

                // Same 《…》 highlighting as the type 1 branch, applied to the payment text.
                int payBegin = payContent.indexOf("《");
                int payLast = payContent.indexOf("》") + 1;
                if (payBegin != -1 && payLast != -1 && payLast > payBegin)
                {
                    SpannableString spannableString = new SpannableString(payContent);
                    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                    spannableString.setSpan(boldSpan, payBegin, payLast, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(this.getContext().getResources().getColor(ResourcesUtils.
                            getColorId(mActivity, "cp_black_textcolor")));
                    spannableString.setSpan(colorSpan, payBegin, payLast, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    mTvtipconten.setText(spannableString);
                } else
                    mTvtipconten.setText(payContent);

                switch (limit_code)
                {
                    // For this code the buttons keep whatever state they already had.
                    case "990001"://按钮保持原样
                        break;
                    case "020106"://未实名
                        // Missing real-name verification gets two buttons: close on the left and
                        // verify on the right, with the right one handled in its click listener.
                        mbt_Right.setVisibility(View.VISIBLE);
                        mbt_Left.setText(ResourcesUtils.getStringId(mActivity, "cp_close_button"));
                        mbt_Right.setText(ResourcesUtils.getStringId(mActivity, "realname_bt_text"));

                        mbt_Left.setTextColor(getContext().getResources().getColor(getLeftColorId(false)));
                        mbt_Left.setBackgroundResource(getLeftBackgroundId(false));
                        break;
                    default:
                        // All other payment codes get a single acknowledge button in the focus
                        // style.
                        mbt_Right.setVisibility(View.GONE);
                        mbt_Left.setText(ResourcesUtils.getStringId(mActivity, "cp_know_button"));

                        mbt_Left.setTextColor(getContext().getResources().getColor(getLeftColorId(true)));
                        mbt_Left.setBackgroundResource(getLeftBackgroundId(true));
                        break;
                }
                break;
        }
        // Both listeners are replaced on every call, so only the latest type and code take effect.
        mbt_Left.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // For type 1 the left button always leads to leaving the game; the BI event is
                // only sent for codes "0", "3" and "1".
                if (limit_type == 1)
                {
                    switch (limit_code)
                    {
                        case "0":
                        case "3":
                            new SimpleBIInfo.Creator("nogames_1", "防沉迷禁止玩游戏弹窗")
                                    .rese8("点击 防沉迷禁止玩游戏弹窗-退出").submit();
                            break;
                        case "1":
                            new SimpleBIInfo.Creator("guidepage_1", "防沉迷引导登录弹窗")
                                    .rese8("点击 防沉迷引导登录弹窗-退出").submit();
                            break;
                    }
                    dismiss();
                    // When the dialog is hosted by AvoidplayActivity, that activity is closed too.
                    if (mActivity != null && mActivity instanceof AvoidplayActivity)
                    {
                        Logger.e("CpLimitDialog", "###AvoidplayActivity finish");
                        mActivity.finish();
                    }
                    // With an exit listener set, a local run first logs out, then exitGame is
                    // called; any exception from either is caught and dropped. Without a listener,
                    // the default activity is finished if one is set.
                    if (mlistener != null)
                    {
                        try
                        {
                            if (MiguSdk.isRunningLocal())
                                ObvoVo.getInstance().loginOut(mActivity);
                            mlistener.exitGame();
                        } catch (Exception e)
                        {

                        }
                    } else if (ObvoVo.getMdefaultActivity() != null)
                        ObvoVo.getMdefaultActivity().finish();
                } else
                {
                    // For type 2 the left button only closes the dialog and reports the click; the
                    // game keeps running. Codes such as 020112 send no click event.
                    dismiss();
                    if (limit_type == 2)
                    {
                        switch (limit_code)
                        {
                            case "020106":
                                new SimpleBIInfo.Creator("cpnoidentifypay_2", "未实名认证弹窗（支付）")
                                        .rese8("点击 未实名认证弹窗（支付）-关闭").submit();
                                break;
                            case "020108":
                            case "020110":
                                new SimpleBIInfo.Creator("cplowerpay_1", "实名认证支付限额弹窗（降价）")
                                        .rese8("点击 实名认证支付限额弹窗（降价）-我知道了").submit();
                                break;
                            case "020109":
                            case "020111":
                                new SimpleBIInfo.Creator("cpnextmonthpay_1", "实名认证支付限额弹窗（次月重试）")
                                        .rese8("点击 实名认证支付限额弹窗（次月重试）-我知道了").submit();
                                break;
                            case "020107":
                                new SimpleBIInfo.Creator("cptooyoungpay_1", "实名认证支付未满八岁弹窗（支付）")
                                        .rese8("点击 实名认证支付未满八岁弹窗（支付）-我知道了").submit();
                                break;
                        }
                    }
                }
            }
        });
        mbt_Right.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The right button is only made visible for type 1 code "1" and type 2 code
                // "020106", so those are the only cases handled here.
                if (limit_type == 1)
                {
                    if (limit_code.equalsIgnoreCase("1"))
                    {
                        // If a guide-login listener is registered, the dialog closes and hands
                        // login over to it. Otherwise SDK login starts with MiguUtils.contentCode
                        // while the dialog stays open. The BI click is sent in both paths.
                        if (MiguSdk.getmGuidLoginListener() != null)
                        {
                            dismiss();
                            MiguSdk.getmGuidLoginListener().guidtoLogin();
                        } else
                            ObvoVo.getInstance().login(mActivity, MiguUtils.contentCode);
                        new SimpleBIInfo.Creator("guidepage_2", "防沉迷引导登录弹窗")
                                .rese8("点击 防沉迷引导登录弹窗-登录").submit();
                    }
                } else if (limit_type == 2)
                {
                    if (limit_code.equalsIgnoreCase("020106"))
                    {
                        // The dialog is dismissed before the real-name flow is shown.
                        dismiss();
                        ObvoVo.getInstance().showRealName(mActivity);
                    }
                }
            }
        });
    }

    /**
     * Only the type 1 left button reads this listener, so it needs to be set before the user can
     * tap exit.
     */
    public void setExitlistener(ExitgameListener listener)
    {
        mlistener = listener;
    }


    @Override
    public void show()
    {
        // Blocks the back key from dismissing the dialog, so the player must use a button.
        setCancelable(false);
        super.show();
        //弹框显示时的BI埋点
        if (limit_type == 1)
        {
            switch (limit_code)
            {
                case "0":
                case "3":
                    new SimpleBIInfo.Creator("nogames_0", "防沉迷禁止玩游戏弹窗")
                            .rese8("进入 防沉迷禁止玩游戏弹窗").submit();
                    break;
                case "1":
                    new SimpleBIInfo.Creator("guidepage_0", "防沉迷引导登录弹窗")
                            .rese8("进入 防沉迷引导登录弹窗").submit();
                    break;
            }
        }else if (limit_type == 2)
        {
           // Only the codes listed here report an enter event; 020112, 990001 and unknown payment
           // codes show the dialog silently.
           switch (limit_code)
           {
               case "020106"://未实名
                   new SimpleBIInfo.Creator("cpnoidentifypay_0", "未实名认证弹窗（支付）")
                           .rese8("进入 未实名认证弹窗（支付）").submit();
                   break;
               case "020107"://未满8岁
                   new SimpleBIInfo.Creator("cptooyoungpay_0", "实名认证支付未满八岁弹窗（支付）")
                           .rese8("进入 实名认证支付未满八岁弹窗（支付）").submit();
                   break;
               case "020108"://单次16
               case "020110"://单次18
                   new SimpleBIInfo.Creator("cplowerpay_0", "实名认证支付限额弹窗（降价）")
                           .rese8("进入 实名认证支付限额弹窗（降价）").submit();
                   break;
               case "020109"://月度16
               case "020111"://月度18
                   new SimpleBIInfo.Creator("cpnextmonthpay_0", "实名认证支付限额弹窗（次月重试）")
                           .rese8("进入 实名认证支付限额弹窗（次月重试）").submit();
                   break;
           }
        }

    }
}
