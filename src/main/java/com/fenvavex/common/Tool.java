/*
 * Copies a string to the system clipboard as plain text under the label "Label", replacing the
 * current primary clip; the activity is used only to reach the clipboard service.
 */
package com.fenvavex.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class Tool {

    public static void CopyTextToClipboard(Activity activity, String msg)
    {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", msg);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
    }
}
