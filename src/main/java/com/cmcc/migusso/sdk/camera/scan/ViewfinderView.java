/*
 * The viewfinder over the camera preview: dims the screen around a square frame in the middle, with
 * a border and a moving scan line in the theme colour, while the camera is open. The screen drops its
 * paint and bitmaps when it closes.
 */
package com.cmcc.migusso.sdk.camera.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.cmcc.migusso.ssoutil.ResUtil;

import app.sso.ui.CameraManager;
import cn.telvebex.gamehall.util.ResourceUtil;

public final class ViewfinderView extends View {
    public CameraManager cameraManager;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Bitmaps of a drawn viewfinder; this one draws with paint alone. */
    public Bitmap maskBitmap, frameBitmap, scanLineBitmap, resultBitmap;
    private final int themeColor;
    private int lineOffset;

    public ViewfinderView(Context context) {
        super(context);
        themeColor = ResourceUtil.getColor(context, "sso_color_maintheme");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paint == null || cameraManager == null || !cameraManager.isOpen()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        int size = Math.min(width, height) * 3 / 5;
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, top + size, paint);
        canvas.drawRect(left + size, top, width, top + size, paint);
        canvas.drawRect(0, top + size, width, height, paint);
        paint.setColor(themeColor);
        int thick = ResUtil.dp2px(getContext(), 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thick);
        canvas.drawRect(left, top, left + size, top + size, paint);
        paint.setStyle(Paint.Style.FILL);
        lineOffset = (lineOffset + thick) % size;
        canvas.drawRect(left + thick, top + lineOffset, left + size - thick, top + lineOffset + thick, paint);
        postInvalidateDelayed(20);
    }
}
