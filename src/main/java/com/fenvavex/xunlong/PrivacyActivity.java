/*
 * Acts as a gate before the game: on launch it reads a stored acceptance flag and either opens
 * MainActivity directly or shows a non-cancellable privacy dialog rendered in a WebView. Agreeing
 * stores the flag, so later launches skip the dialog, and then opens MainActivity. Refusing closes
 * this activity without storing anything, so the dialog returns on the next launch.
 */
package com.fenvavex.xunlong;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;

public class PrivacyActivity extends Activity implements DialogInterface.OnClickListener {

    /**
     * HTML shown in the dialog's WebView, so the link and line-break tags are rendered rather than
     * shown as text.
     */
    final String privacyContext = "请您审慎阅读" +
            "<a href=\"https://privacy.example/c/policy\">《隐私政策》</a>" +
            "条款，如您已了解各条款，请点击“同意”开始接受我们提供的服务。<br>" +
            "为了提供完整的游戏体验，我们会向您申请必要的权限和信息。您可选择允许或拒绝权限，如果拒绝可能会导致部分游戏体验异常。权限和信息包括:<br><br>" +
            "Android ID:用于游戏用户登录，错误信息记录<br>" +
            "SSID:用于检查网络环境，节省流量，优化网络体验<br>" +
            "设备传感器信息:用于游戏玩法，横竖屏检查<br>" +
            "存储空间权限：游戏资源缓存和保存下载的游戏补丁<br>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GetPrivacyAccept()) {
            EnterUnityActivity();
        } else {
            ShowPrivacyDialog();
        }
    }

    private void ShowPrivacyDialog() {
        WebView webView = new WebView(this);
        webView.loadDataWithBaseURL(null, privacyContext,
                "text/html", "utf-8", null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancellable, so Back or a tap outside cannot dismiss it; the user must press one of
        // the two buttons.
        builder.setCancelable(false);
        builder.setView(webView);
        builder.setTitle("隐私政策");
        builder.setNegativeButton("拒绝", this);
        builder.setPositiveButton("同意", this);
        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                SetPrivacyAccept(true);
                EnterUnityActivity();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                finish();
                break;
            default:
                break;
        }
    }

    private void EnterUnityActivity() {
        Intent unityAct = new Intent();
        // The target is given as a class-name string, so renaming MainActivity is not caught at
        // compile time.
        unityAct.setClassName(this,"com.fenvavex.xunlong.MainActivity");
        startActivity(unityAct);
        finish();
    }

    private void SetPrivacyAccept(boolean accept) {
        SharedPreferences.Editor editor = getSharedPreferences("PlayerPrefs", MODE_PRIVATE).edit();
        editor.putBoolean("PrivacyAcceptedKey", accept);
        // apply writes in the background; the activity launch that follows does not wait for it.
        editor.apply();
    }

    private boolean GetPrivacyAccept() {
        SharedPreferences pref = getSharedPreferences("PlayerPrefs", MODE_PRIVATE);
        // Defaults to false, so a fresh install always sees the dialog.
        return pref.getBoolean("PrivacyAcceptedKey", false);
    }
}
