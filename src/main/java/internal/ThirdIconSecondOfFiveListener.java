package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

/** The second of five third-party icons. */
public final class ThirdIconSecondOfFiveListener extends ThirdIconClickListener {
    public ThirdIconSecondOfFiveListener(SsoAuthLoginView view) {
        super(view, 1);
    }
}
