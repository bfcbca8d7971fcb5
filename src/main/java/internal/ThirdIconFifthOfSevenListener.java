package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

/** The fifth of seven third-party icons. */
public final class ThirdIconFifthOfSevenListener extends ThirdIconClickListener {
    public ThirdIconFifthOfSevenListener(SsoAuthLoginView view) {
        super(view, 4);
    }
}
