/*
 * Stand-in for WebRTC's EglBase (Android WebRTC is not served here). It holds no EGL display,
 * context or surface: its context is a plain token that the renderers and capturers of this
 * stand-in pass around, so it can run in static initializers and on the JVM.
 */
package org.webrtc;

public class EglBase {
    public static final int[] CONFIG_PLAIN = {};
    public static final int[] CONFIG_RGBA = {};
    public static final int[] CONFIG_PIXEL_BUFFER = {};

    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public static EglBase create(Context sharedContext, int[] configAttributes) {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void createDummyPbufferSurface() {
    }

    public void makeCurrent() {
    }

    public void release() {
    }
}
