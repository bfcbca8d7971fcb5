/*
 * Shows a short toast from any thread by posting to the main looper. ContextHolder is checked when
 * the posted task runs, not when it is posted, and without an initialised context the message is
 * silently dropped.
 */
package cn.telvebex.gamehall.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast工具
 */
public final class ToastUtil {

    public static void showToast(final CharSequence message) {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                /** 判断是否初始化app中SDK*/
                if (ContextHolder.appContext != null) {
                    Toast.makeText(ContextHolder.getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
