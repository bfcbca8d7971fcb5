/*
 * Reads the clicked view's tag as an Integer and passes it to the forced SMS view's tab selection.
 */
package app.sso.ui;

import android.view.View;

import com.cmcc.migusso.sdk.widget.ForceSmsVerifySsoAuthLoginView;
import com.zendarel.uem.amberio.UEMAgent;

public final class TagSelectClickListener implements View.OnClickListener {
    private ForceSmsVerifySsoAuthLoginView view;

    public TagSelectClickListener(ForceSmsVerifySsoAuthLoginView forceSmsVerifySsoAuthLoginView) {
        this.view = forceSmsVerifySsoAuthLoginView;
    }

    @Override
    public final void onClick(View view) {
        UEMAgent.onClick(view);
        // The tag must be a non-null Integer; a null tag fails on unboxing and any other type
        // fails the cast.
        ForceSmsVerifySsoAuthLoginView.onTabSelected(this.view, ((Integer) view.getTag()).intValue());
    }
}
