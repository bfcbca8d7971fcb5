package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

/** The sixth of seven third-party icons. */
public final class ThirdIconSixthOfSevenListener extends ThirdIconClickListener {
    public ThirdIconSixthOfSevenListener(SsoAuthLoginView view) {
        super(view, 5);
    }
}
