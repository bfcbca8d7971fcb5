package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

/** The first of six third-party icons. */
public final class ThirdIconFirstOfSixListener extends ThirdIconClickListener {
    public ThirdIconFirstOfSixListener(SsoAuthLoginView view) {
        super(view, 0);
    }
}
