/*
 * The update prompt. It tells the new package's size; "立即更新" downloads the package to
 * UpdatePkgInfo's path with DownloadUtil, showing the progress, and hands the file to the
 * installer (AppUtil.installApp). A failed download can be tried again. A forced update can't be
 * dismissed and has no cancel button; otherwise the left button closes the prompt. It shares the
 * limit dialog's layout.
 */
package com.obvovo.cpsdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvovo.cpsdk.bean.UpdatePkgInfo;
import com.obvovo.cpsdk.utils.AppUtil;
import com.obvovo.cpsdk.utils.DownloadUtil;
import com.obvovo.cpsdk.utils.ResourcesUtils;

import java.io.File;

public class CpUpdateDialog extends CpBaseDialog {
    private final UpdatePkgInfo pkgInfo;
    private final boolean force;
    private TextView mTvtips;
    private Button mbtUpdate;

    public CpUpdateDialog(Activity activity, UpdatePkgInfo pkgInfo, boolean force) {
        super(activity, ResourcesUtils.getStyleId(activity, "cp_custom_dialog"));
        this.pkgInfo = pkgInfo;
        this.force = force;
    }

    private String text(String name, Object... args) {
        return mActivity.getString(ResourcesUtils.getStringId(mActivity, name), args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtils.getLayoutId(mActivity, "cp_dialog_titlelimit"));
        View root = getWindow().getDecorView();
        ((TextView) root.findViewById(ResourcesUtils.getId(mActivity, "cp_tv_limittitle"))).setText(text("cp_update_title"));
        mTvtips = root.findViewById(ResourcesUtils.getId(mActivity, "cp_tv_limittips"));
        mTvtips.setText(text("cp_update_content", AppUtil.getStringSize(pkgInfo.apkSize)));
        Button cancel = root.findViewById(ResourcesUtils.getId(mActivity, "cp_btn_left"));
        cancel.setText(ResourcesUtils.getStringId(mActivity, "cp_close_button"));
        cancel.setVisibility(force ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> dismiss());
        mbtUpdate = root.findViewById(ResourcesUtils.getId(mActivity, "cp_btn_right"));
        mbtUpdate.setText(text("cp_update_button"));
        mbtUpdate.setOnClickListener(v -> download());
        setCancelable(!force);
        setCanceledOnTouchOutside(false);
    }

    private void download() {
        mbtUpdate.setEnabled(false);
        DownloadUtil.getInstance().download(pkgInfo.apkUrl, pkgInfo.apkAbsolutePath, new DownloadUtil.DownloadListener() {
            @Override
            public void onProgress(int percent) {
                mTvtips.setText(text("cp_update_downloading", percent));
            }

            @Override
            public void onSuccess(File file) {
                mbtUpdate.setEnabled(true);
                mTvtips.setText(text("cp_update_done"));
                AppUtil.installApp(mActivity, file.getAbsolutePath());
            }

            @Override
            public void onFail(String msg) {
                mbtUpdate.setEnabled(true);
                mTvtips.setText(text("cp_update_fail"));
            }
        });
    }
}
