package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

/** The first of five third-party icons. */
public final class ThirdIconFirstOfFiveListener extends ThirdIconClickListener {
    public ThirdIconFirstOfFiveListener(SsoAuthLoginView view) {
        super(view, 0);
    }
}
