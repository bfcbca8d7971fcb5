/*
 * Small helpers shared by the sign-in screens: number display, window security, tinting, shapes,
 * times and the token handed to TokenProcess4More.
 */
package com.cmcc.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.WindowManager;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    /** "13812345678" becomes "138 1234 5678"; other texts stay as they are. */
    public static String phoneNumberFormat(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /** FLAG_SECURE is set only where the page asks for it and the setting allows it. */
    public static void setWindowSecure(Activity activity, boolean secure, boolean allowed) {
        if (secure && allowed) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static void setColorFilter(ImageView imageView, int color) {
        imageView.setColorFilter(color);
    }

    public static GradientDrawable getShapeDrawable(int color, int radius) {
        return getShapeDrawable(color, color, 0, radius);
    }

    public static GradientDrawable getShapeDrawable(int fillColor, int strokeColor, int strokeWidth, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** Whether a mail address typed so far ends in a whole domain ("a@139.com", not "a@139"). */
    public static boolean compareMailPostfix(String text) {
        return text.matches("[^@]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}");
    }

    /** A small screen (less than 360dp across). */
    public static boolean isXiaoPin(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < 360;
    }

    public static String getLocalTimeStr() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** The token with the page it came from and the result mode: {"token", "loginPageType", "resultMode"}. */
    public static JSONObject loginPageTypeToken(String token, String pageType, String resultMode) {
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
            json.put("loginPageType", pageType);
            json.put("resultMode", resultMode);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }
}
