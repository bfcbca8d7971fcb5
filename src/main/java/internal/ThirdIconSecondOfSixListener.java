package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

/** The second of six third-party icons. */
public final class ThirdIconSecondOfSixListener extends ThirdIconClickListener {
    public ThirdIconSecondOfSixListener(SsoAuthLoginView view) {
        super(view, 1);
    }
}
