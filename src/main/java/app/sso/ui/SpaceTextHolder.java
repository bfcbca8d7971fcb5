/*
 * The separator that the pop-up SMS pane puts into the phone number as it is typed ("138 1234 5678").
 */
package app.sso.ui;

public final class SpaceTextHolder {
    public final String text;

    public SpaceTextHolder(String text) {
        this.text = text;
    }
}
