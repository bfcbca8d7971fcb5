/*
 * Holds the application context for the static helpers. init must run before getContext, which
 * throws a NullPointerException until then.
 */
package cn.telvebex.gamehall.util;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * Context持有对象
 */
public final class ContextHolder {


    static {
        Pattern.compile("^[2-9]*$");
    }


    public static Context appContext;


    //接收上下文对象完成初始化
    public static void init(Context context) {
        // Only the application context is kept, so an activity passed in is not held by this
        // class.
        appContext = context.getApplicationContext();
    }


    public static Context getContext() {
        if (appContext == null) throw new NullPointerException("please initsdk first");
        return appContext;
    }



}
