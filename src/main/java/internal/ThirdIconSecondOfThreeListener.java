package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

/** The second of three third-party icons. */
public final class ThirdIconSecondOfThreeListener extends ThirdIconClickListener {
    public ThirdIconSecondOfThreeListener(SsoAuthLoginView view) {
        super(view, 1);
    }
}
