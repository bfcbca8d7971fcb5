package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

/** The first of two third-party icons. */
public final class ThirdIconFirstOfTwoListener extends ThirdIconClickListener {
    public ThirdIconFirstOfTwoListener(SsoAuthLoginView view) {
        super(view, 0);
    }
}
