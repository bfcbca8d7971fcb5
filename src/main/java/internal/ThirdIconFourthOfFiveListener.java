package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

/** The fourth of five third-party icons. */
public final class ThirdIconFourthOfFiveListener extends ThirdIconClickListener {
    public ThirdIconFourthOfFiveListener(SsoAuthLoginView view) {
        super(view, 3);
    }
}
