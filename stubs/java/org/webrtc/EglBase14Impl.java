/*
 * Stand-in for WebRTC's EglBase14Impl: only its Context, which wraps an android.opengl.EGLContext
 * as an EglBase.Context.
 */
package org.webrtc;

import android.opengl.EGLContext;

public class EglBase14Impl {

    public static class Context implements EglBase.Context {
        public Context(EGLContext eglContext) {
        }
    }
}
