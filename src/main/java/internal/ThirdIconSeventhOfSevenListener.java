package internal;

import com.cmcc.migusso.sdk.widget.SsoAuthLoginView;

/** The seventh of seven third-party icons. */
public final class ThirdIconSeventhOfSevenListener extends ThirdIconClickListener {
    public ThirdIconSeventhOfSevenListener(SsoAuthLoginView view) {
        super(view, 6);
    }
}
