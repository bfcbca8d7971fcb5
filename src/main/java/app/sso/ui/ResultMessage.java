/*
 * The obj of a what=21 message to the half-screen panel's handler: the text to show, and the
 * phone (or channel) it concerns.
 */
package app.sso.ui;

public final class ResultMessage {
    public final String message;
    public final String extra;

    public ResultMessage(String message, String extra) {
        this.message = message;
        this.extra = extra;
    }
}
