/*
 * Stand-in for WebRTC's NV21Buffer: NV21 bytes of the given size.
 */
package org.webrtc;

public class NV21Buffer implements VideoFrame.Buffer {
    private final byte[] data;
    private final int width;
    private final int height;

    public NV21Buffer(byte[] data, int width, int height, Runnable releaseCallback) {
        this.data = data;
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
