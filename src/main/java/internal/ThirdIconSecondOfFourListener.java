package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

/** The second of four third-party icons. */
public final class ThirdIconSecondOfFourListener extends ThirdIconClickListener {
    public ThirdIconSecondOfFourListener(SsoAuthLoginView view) {
        super(view, 1);
    }
}
