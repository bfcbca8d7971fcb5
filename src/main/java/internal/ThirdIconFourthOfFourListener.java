package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

/** The fourth of four third-party icons. */
public final class ThirdIconFourthOfFourListener extends ThirdIconClickListener {
    public ThirdIconFourthOfFourListener(SsoAuthLoginView view) {
        super(view, 3);
    }
}
