/*
 * Stand-in for WebRTC's NV21Buffer: a frame of NV21 bytes, of which it keeps the size.
 */
package org.webrtc;

public class NV21Buffer implements VideoFrame.Buffer {
    private final int width;
    private final int height;

    public NV21Buffer(byte[] data, int width, int height, Runnable releaseCallback) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
