package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

/** The sixth of six third-party icons. */
public final class ThirdIconSixthOfSixListener extends ThirdIconClickListener {
    public ThirdIconSixthOfSixListener(SsoAuthLoginView view) {
        super(view, 5);
    }
}
