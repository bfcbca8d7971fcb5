package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

/** The second of seven third-party icons. */
public final class ThirdIconSecondOfSevenListener extends ThirdIconClickListener {
    public ThirdIconSecondOfSevenListener(SsoAuthLoginView view) {
        super(view, 1);
    }
}
