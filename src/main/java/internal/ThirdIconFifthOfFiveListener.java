package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

/** The fifth of five third-party icons. */
public final class ThirdIconFifthOfFiveListener extends ThirdIconClickListener {
    public ThirdIconFifthOfFiveListener(SsoAuthLoginView view) {
        super(view, 4);
    }
}
