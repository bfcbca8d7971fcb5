package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

/** The third of four third-party icons. */
public final class ThirdIconThirdOfFourListener extends ThirdIconClickListener {
    public ThirdIconThirdOfFourListener(SsoAuthLoginView view) {
        super(view, 2);
    }
}
