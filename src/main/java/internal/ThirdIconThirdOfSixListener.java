package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

/** The third of six third-party icons. */
public final class ThirdIconThirdOfSixListener extends ThirdIconClickListener {
    public ThirdIconThirdOfSixListener(SsoAuthLoginView view) {
        super(view, 2);
    }
}
