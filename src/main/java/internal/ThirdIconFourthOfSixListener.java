package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

/** The fourth of six third-party icons. */
public final class ThirdIconFourthOfSixListener extends ThirdIconClickListener {
    public ThirdIconFourthOfSixListener(SsoAuthLoginView view) {
        super(view, 3);
    }
}
