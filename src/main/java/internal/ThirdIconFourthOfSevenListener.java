package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

/** The fourth of seven third-party icons. */
public final class ThirdIconFourthOfSevenListener extends ThirdIconClickListener {
    public ThirdIconFourthOfSevenListener(SsoAuthLoginView view) {
        super(view, 3);
    }
}
