package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

/** The third of seven third-party icons. */
public final class ThirdIconThirdOfSevenListener extends ThirdIconClickListener {
    public ThirdIconThirdOfSevenListener(SsoAuthLoginView view) {
        super(view, 2);
    }
}
