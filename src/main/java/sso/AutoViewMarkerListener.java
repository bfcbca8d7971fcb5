/*
 * The digital page's mark on its one-tap pane (DigitalSsoAuthNewLoginAutoView.markerListener);
 * the mark has no methods.
 */
package sso;

import com.cmcc.migusso.sdk.widget.DigitalSsoAuthLoginView;
import com.cmcc.migusso.sdk.widget.DigitalSsoAuthNewLoginAutoView;

public final class AutoViewMarkerListener implements DigitalSsoAuthNewLoginAutoView.AutoViewListener {
    private final DigitalSsoAuthLoginView view;

    public AutoViewMarkerListener(DigitalSsoAuthLoginView view) {
        this.view = view;
    }
}
