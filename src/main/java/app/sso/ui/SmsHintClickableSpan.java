/*
 * The link in the SMS form's "收不到短信？试试…" hint: the panel switches to the form of the given
 * type (2192 one-tap, 2193 password) with the consent kept.
 */
package app.sso.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cmcc.migusso.sdk.widget.SsoHalfScreenLoginView;
import com.zendarel.uem.amberio.UEMAgent;

public final class SmsHintClickableSpan extends ClickableSpan {
    private SsoHalfScreenLoginView view;
    private int type;

    public SmsHintClickableSpan(SsoHalfScreenLoginView view, int type) {
        this.view = view;
        this.type = type;
    }

    @Override
    public final void onClick(View widget) {
        UEMAgent.onClick(widget);
        view.showView(type, "", SsoHalfScreenLoginView.getSmsView(view).privacyView.checkBox.isChecked());
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        paint.setColor(SsoHalfScreenLoginView.getThemeColor(view));
        paint.setUnderlineText(false);
    }
}
