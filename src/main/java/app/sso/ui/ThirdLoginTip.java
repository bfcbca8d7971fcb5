/*
 * The bind-phone prompt of a third-party login: its callback, told when the user goes on.
 */
package app.sso.ui;

public interface ThirdLoginTip {
    interface IndexCallback {
        void onSelected();
    }
}
