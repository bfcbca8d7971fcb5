/*
 * The sign-in settings under the name the digital screen and some listeners use: the same object
 * as SdkConfig.getInstance().
 */
package app.sso.ui;

public final class LoginConfig extends SdkConfig {
    private static final LoginConfig INSTANCE = new LoginConfig();

    private LoginConfig() {
    }

    public static LoginConfig getInstance() {
        return INSTANCE;
    }
}
