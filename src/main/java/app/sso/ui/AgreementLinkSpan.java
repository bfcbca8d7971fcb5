/*
 * A tappable agreement title inside a text: drawn in the given colour, it opens its document.
 */
package app.sso.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AgreementLinkSpan extends ClickableSpan {
    private final Activity activity;
    private final Intent intent;
    private final int color;

    public AgreementLinkSpan(Activity activity, Intent intent, int color) {
        this.activity = activity;
        this.intent = intent;
        this.color = color;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(color);
        paint.setUnderlineText(false);
    }
}
