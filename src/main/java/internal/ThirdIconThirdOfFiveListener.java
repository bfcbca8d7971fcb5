package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

/** The third of five third-party icons. */
public final class ThirdIconThirdOfFiveListener extends ThirdIconClickListener {
    public ThirdIconThirdOfFiveListener(SsoAuthLoginView view) {
        super(view, 2);
    }
}
