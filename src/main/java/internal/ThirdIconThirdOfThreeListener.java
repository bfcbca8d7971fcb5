package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

/** The third of three third-party icons. */
public final class ThirdIconThirdOfThreeListener extends ThirdIconClickListener {
    public ThirdIconThirdOfThreeListener(SsoAuthLoginView view) {
        super(view, 2);
    }
}
