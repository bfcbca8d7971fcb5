package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

/** The first of four third-party icons. */
public final class ThirdIconFirstOfFourListener extends ThirdIconClickListener {
    public ThirdIconFirstOfFourListener(SsoAuthLoginView view) {
        super(view, 0);
    }
}
