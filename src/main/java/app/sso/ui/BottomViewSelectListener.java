/*
 * Logs the name of the item picked in the bottom third-party login bar, then forwards the pick to
 * the login view as a third-party login click.
 */
package app.sso.ui;

import android.util.Log;

import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;
import com.cmcc.migusso.sdk.widget.SsoAuthNewLoginBottomDigitalView;

public final class BottomViewSelectListener implements SsoAuthNewLoginBottomDigitalView.OnItemSelectListener {
    private DigitalSsoAuthLoginView view;

    public BottomViewSelectListener(DigitalSsoAuthLoginView digitalSsoAuthLoginView) {
        this.view = digitalSsoAuthLoginView;
    }

    @Override
    public final void onItemSelect(SsoAuthNewLoginBottomDigitalView.Item item) {
        Log.e("TSG-fqz---", " bottomView : " + item.name);
        // The item's id, not its name, is what the login view receives.
        DigitalSsoAuthLoginView.onThirdPartyClick(this.view, item.id);
    }
}
