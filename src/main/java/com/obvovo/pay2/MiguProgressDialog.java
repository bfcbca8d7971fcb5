package com.obvovo.pay2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cn.telvebex.gamehall.util.ResourceUtil;

/**
 * Shows a themed progress layout that neither the back key nor an outside touch can dismiss, so
 * the caller must always dismiss it in code.
 */
public class MiguProgressDialog extends Dialog {

    public MiguProgressDialog(Context context) {
        super(context, ResourceUtil.getStyleId("MiguDialogTheme"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId("migu_progress_dialog"));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
