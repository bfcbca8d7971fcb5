/*
 * Stand-in for the TextureBufferImpl of the forked WebRTC build: a GL texture id with its size,
 * type and transform. The fork lets the I420 handler and converter be set afterwards.
 */
package org.webrtc;

import android.graphics.Matrix;
import android.os.Handler;

public class TextureBufferImpl implements VideoFrame.TextureBuffer {
    private final int width;
    private final int height;
    private final Type type;
    private final int id;
    private final Matrix transformMatrix;
    private Handler toI420Handler;
    private YuvConverter yuvConverter;

    public TextureBufferImpl(int width, int height, Type type, int id, Matrix transformMatrix,
                             Handler toI420Handler, YuvConverter yuvConverter, Runnable releaseCallback) {
        this.width = width;
        this.height = height;
        this.type = type;
        this.id = id;
        this.transformMatrix = transformMatrix;
        this.toI420Handler = toI420Handler;
        this.yuvConverter = yuvConverter;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getTextureId() {
        return id;
    }

    /**
     * The same texture with the transform applied after this buffer's own, at a new size.
     */
    public TextureBufferImpl applyTransformMatrix(Matrix transform, int newWidth, int newHeight) {
        Matrix newMatrix = new Matrix(transformMatrix);
        newMatrix.preConcat(transform);
        return new TextureBufferImpl(newWidth, newHeight, type, id, newMatrix, toI420Handler, yuvConverter, null);
    }

    public void setI420Handler(Handler toI420Handler) {
        this.toI420Handler = toI420Handler;
    }

    public void setYuvConverter(YuvConverter yuvConverter) {
        this.yuvConverter = yuvConverter;
    }
}
