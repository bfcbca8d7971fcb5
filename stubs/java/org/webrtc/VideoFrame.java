/*
 * Stand-in for the VideoFrame of the forked WebRTC build: a buffer with a rotation and a time
 * stamp. In the fork, rotation is a protected field that subclasses may rewrite.
 */
package org.webrtc;

import java.nio.ByteBuffer;

public class VideoFrame {

    public interface Buffer {
        int getWidth();

        int getHeight();

        /** Buffers here live on the Java heap, so holding and letting go of one count nothing. */
        default void retain() {
        }

        default void release() {
        }
    }

    public interface I420Buffer extends Buffer {
        ByteBuffer getDataY();

        ByteBuffer getDataU();

        ByteBuffer getDataV();

        /** Planes without row padding: a row of Y is the width, a row of U or V half of it. */
        default int getStrideY() {
            return getWidth();
        }

        default int getStrideU() {
            return (getWidth() + 1) / 2;
        }

        default int getStrideV() {
            return (getWidth() + 1) / 2;
        }
    }

    public interface TextureBuffer extends Buffer {
        enum Type {
            OES,
            RGB
        }

        int getTextureId();
    }

    private final Buffer buffer;
    protected int rotation;
    private final long timestampNs;

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public void retain() {
        buffer.retain();
    }

    public void release() {
        buffer.release();
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public int getRotatedWidth() {
        return rotation % 180 == 0 ? buffer.getWidth() : buffer.getHeight();
    }

    public int getRotatedHeight() {
        return rotation % 180 == 0 ? buffer.getHeight() : buffer.getWidth();
    }
}
