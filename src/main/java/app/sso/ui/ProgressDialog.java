/*
 * The spinner of the scan screen while the service checks a scanned sign-in code.
 */
package app.sso.ui;

import android.app.Activity;

public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Activity activity) {
        super(activity);
        setMessage("请稍候...");
    }
}
