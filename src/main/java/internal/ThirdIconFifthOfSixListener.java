package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

/** The fifth of six third-party icons. */
public final class ThirdIconFifthOfSixListener extends ThirdIconClickListener {
    public ThirdIconFifthOfSixListener(SsoAuthLoginView view) {
        super(view, 4);
    }
}
