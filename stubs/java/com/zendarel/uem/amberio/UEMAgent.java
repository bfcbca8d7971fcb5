/*
 * Stand-in for the UEM analytics agent: the sign-in screens report clicks and checkbox changes to it.
 * The agent itself can't be had; this one records nothing.
 */
package com.zendarel.uem.amberio;

import android.view.View;
import android.widget.CompoundButton;

public class UEMAgent {

    public static void onClick(View view) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean isChecked) {
    }
}
