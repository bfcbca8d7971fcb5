package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

/** The first of seven third-party icons. */
public final class ThirdIconFirstOfSevenListener extends ThirdIconClickListener {
    public ThirdIconFirstOfSevenListener(SsoAuthLoginView view) {
        super(view, 0);
    }
}
