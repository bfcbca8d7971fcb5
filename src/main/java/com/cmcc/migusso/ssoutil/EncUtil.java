/*
 * Text checks of the sign-in screens.
 */
package com.cmcc.migusso.ssoutil;

import android.text.TextUtils;

public class EncUtil {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** An 11-digit mainland mobile number: 1, then 3 to 9, then nine digits. */
    public static boolean isRightPhoneNum(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
