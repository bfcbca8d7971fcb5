/*
 * Shows a real-name check that cannot be cancelled. Submit sends the entered name and ID number to
 * MiguTaskManager's certification task, or shows a tip naming the empty field. Results come back
 * through updateUI as a RealUIEvent. The RealSt listener from MiguSdk gets onShow when the dialog
 * appears, onEnd(2) when the user closes it and onEnd(3) on success. Closing also ends the game
 * through the exit-game listener, or finishes the activity when none is registered.
 */
package com.obvovo.cpsdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvovo.cpsdk.ObvoVo;
import com.obvovo.cpsdk.MiguSdk;
import com.obvovo.cpsdk.report.imp.SimpleBIInfo;
import com.obvovo.cpsdk.event.RealUIEvent;
import com.obvovo.cpsdk.task.MiguTaskManager;
import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.cpsdk.utils.ResourcesUtils;

public class RealNameDialog extends CpBaseDialog {


    private final String TAG = "RealNameDialog";

    private EditText mEdname;
    private EditText mEdid;
    private TextView mTverrortip;
    private Button mBtsubmit;
    private TextView mRealText;
    private ImageView mIvClose;


    /**
     * Keeps the activity for resource lookups and for logging out or finishing it on close.
     */
    public RealNameDialog(Activity activity) {
        super(activity, ResourcesUtils.getStyleId(activity, "cp_custom_dialog"));
        mActivity = activity;
    }


    /**
     * Must run after setContentView in onCreate, because every view is looked up under the
     * dialog's decor view by resource name.
     */
    private void initView(View parentView) {

        mEdname = (EditText) parentView.findViewById(ResourcesUtils.getId(mActivity, "cp_inputname"));
        mEdid = (EditText) parentView.findViewById(ResourcesUtils.getId(mActivity, "cp_inputidcard"));
        mTverrortip = (TextView) parentView.findViewById(ResourcesUtils.getId(mActivity, "cp_errortips"));
        mRealText = (TextView) parentView.findViewById(ResourcesUtils.getId(mActivity, "realn_content"));
        mBtsubmit = (Button) parentView.findViewById(ResourcesUtils.getId(mActivity, "cp_btn_realsubmit"));
        mIvClose = (ImageView) parentView.findViewById(ResourcesUtils.getId(mActivity, "cp_real_exit"));

        String mNameStr = mActivity.getResources().getString(ResourcesUtils.getStringId(mActivity, "realname_content"));
        // end adds one past "》", so a missing "》" gives 0, not -1, and end > start rejects it; for
        // "阅读《协议》", start=2 and end=6, so both brackets are bold.
        int start = mNameStr.indexOf("《");
        int end = mNameStr.indexOf("》") + 1;

        if (start != -1 && end != -1 && end > start) {
            SpannableString styledText = new SpannableString(mNameStr);
            styledText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            styledText.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(ResourcesUtils.getColorId(mActivity, "cp_black_textcolor"))), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            mRealText.setText(styledText);
        } else {
            mRealText.setText(mNameStr);
        }

        mBtsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d(TAG, "#### click submit ###");

                String name = mEdname.getText().toString();
                String idcard = mEdid.getText().toString();

                // TextUtils.isEmpty treats null and "" as empty, so input made only of spaces
                // still counts as filled and is submitted.
                if (TextUtils.isEmpty(name) == false && TextUtils.isEmpty(idcard) == false) {
                    MiguTaskManager.getInstance().excuteCerCommitTask(name, idcard);
                } else {
                    // Both fields empty gives the combined message; only the name empty asks for
                    // the name; otherwise the ID field is the empty one.
                    String tipstr = "";
                    if (TextUtils.isEmpty(name)) {
                        if (TextUtils.isEmpty(idcard)) {
                            tipstr = "您输入的姓名和身份证为空";
                        } else {
                            tipstr = "请完成姓名填写后,再点击提交按钮";
                        }
                    } else {
                        tipstr = "请完成身份证填写后,再点击提交按钮";
                    }

                    mTverrortip.setText(tipstr);
                    // Each rejected submit is reported as a BI event carrying the raw field values
                    // and the reason text.
                    new SimpleBIInfo.Creator("cpidentificationalert_2", "实名认证弹窗").rese8("点击 实名认证功能弹窗-提交").rese6("").rese9(name).rese10(idcard).reason("输入的姓名或身份证为空").submit();

                }
            }
        });

        // Closing counts as refusing verification, so it reports to BI, dismisses, notifies
        // onEnd(2) and then ends the game.
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SimpleBIInfo.Creator("cpidentificationalert_3", "实名认证弹窗").rese8("点击 实名认证功能弹窗-关闭").submit();
                Logger.d(TAG, "Must RealName, close game");
                RealNameDialog.this.dismiss();
                if (MiguSdk.getRealStListener() != null) {
                    try {
                        MiguSdk.getRealStListener().onEnd(2);
                    } catch (Exception e) {

                    }
                }
                if (null != MiguSdk
                        .getMexitgameListener()) {
                    try {
                        // In local mode the user is logged out first, before exitGame runs.
                        if (MiguSdk.isRunningLocal()) {
                            ObvoVo.getInstance().loginOut(mActivity);
                        }
                        MiguSdk.getMexitgameListener()
                                .exitGame();//退出游戏
                    } catch (Exception e) {
                    }
                } else {
                    // With no exit-game listener, the hosting activity is finished instead.
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                }

            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtils.getLayoutId(mActivity, "cp_dialog_realnamenew"));
        initView(this.getWindow().getDecorView());
        // Together with setCancelable(false) in show, this leaves only the close icon or updateUI
        // able to close the dialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // Set again on every show, so the back key can never dismiss the dialog.
        setCancelable(false);

        super.show();
        if (MiguSdk.getRealStListener() != null) {
            try {
                MiguSdk.getRealStListener().onShow();
            } catch (Exception e) {

            }
        }
    }

    /**
     * One event can carry both parts: a non-null errormsg updates the tip, and closedialog
     * dismisses, sends onEnd(3) and shows the success toast.
     */
    public void updateUI(RealUIEvent event) {
        if (event.errormsg != null) {
            mTverrortip.setText(event.errormsg);
        }
        if (event.closedialog) {
            this.dismiss();
            if (MiguSdk.getRealStListener() != null) {
                try {
                    MiguSdk.getRealStListener().onEnd(3);
                } catch (Exception e) {

                }
            }
            ObvoVo.getInstance().showToast(mActivity, "实名认证成功");

        }
    }
}
