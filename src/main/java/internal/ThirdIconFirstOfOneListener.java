package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

/** The first of one third-party icons. */
public final class ThirdIconFirstOfOneListener extends ThirdIconClickListener {
    public ThirdIconFirstOfOneListener(SsoAuthLoginView view) {
        super(view, 0);
    }
}
