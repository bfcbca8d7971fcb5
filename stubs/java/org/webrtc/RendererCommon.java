/*
 * Stand-in for WebRTC's RendererCommon: the scaling types, renderer events, drawer type, a layout
 * measure that gives a view the size its layout allows, and the 4x4-to-Matrix conversion.
 */
package org.webrtc;

import android.graphics.Matrix;
import android.graphics.Point;
import android.view.View;

public class RendererCommon {

    public enum ScalingType {
        SCALE_ASPECT_FIT
    }

    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }

    public interface GlDrawer {
    }

    /**
     * Nothing is drawn here, so the scaling type changes no size: measure gives the size that
     * the layout allows.
     */
    public static class VideoLayoutMeasure {
        public void setScalingType(ScalingType scalingType) {
        }

        public void setScalingType(ScalingType scalingTypeMatchOrientation, ScalingType scalingTypeMismatchOrientation) {
        }

        public Point measure(int widthSpec, int heightSpec, int frameWidth, int frameHeight) {
            return new Point(View.getDefaultSize(Integer.MAX_VALUE, widthSpec),
                    View.getDefaultSize(Integer.MAX_VALUE, heightSpec));
        }
    }

    /**
     * A column-major 4x4 texture matrix that works on (x, y, 0, 1) becomes the 3x3 affine matrix
     * of android.graphics: its x and y columns and its translation, in row order.
     */
    public static Matrix convertMatrixToAndroidGraphicsMatrix(float[] matrix4x4) {
        Matrix matrix = new Matrix();
        matrix.setValues(new float[]{
                matrix4x4[0], matrix4x4[4], matrix4x4[12],
                matrix4x4[1], matrix4x4[5], matrix4x4[13],
                matrix4x4[3], matrix4x4[7], matrix4x4[15]});
        return matrix;
    }
}
