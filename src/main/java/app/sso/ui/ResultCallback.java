/*
 * A sign-in screen's result code, handed to the activity that shows it.
 */
package app.sso.ui;

public interface ResultCallback {
    void onResult(int resultCode);
}
