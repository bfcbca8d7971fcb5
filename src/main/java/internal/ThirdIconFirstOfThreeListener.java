package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

/** The first of three third-party icons. */
public final class ThirdIconFirstOfThreeListener extends ThirdIconClickListener {
    public ThirdIconFirstOfThreeListener(SsoAuthLoginView view) {
        super(view, 0);
    }
}
