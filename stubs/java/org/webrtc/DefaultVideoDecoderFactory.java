/*
 * Stand-in for WebRTC's DefaultVideoDecoderFactory.
 */
package org.webrtc;

public class DefaultVideoDecoderFactory implements VideoDecoderFactory {

    /**
     * The context is ignored here.
     */
    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
    }
}
