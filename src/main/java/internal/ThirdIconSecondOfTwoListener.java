package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

/** The second of two third-party icons. */
public final class ThirdIconSecondOfTwoListener extends ThirdIconClickListener {
    public ThirdIconSecondOfTwoListener(SsoAuthLoginView view) {
        super(view, 1);
    }
}
