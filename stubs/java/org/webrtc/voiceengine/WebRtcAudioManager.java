/*
 * Stand-in for WebRTC's voiceengine.WebRtcAudioManager: the stereo settings.
 */
package org.webrtc.voiceengine;

public class WebRtcAudioManager {

    public static void setStereoOutput(boolean enable) {
    }

    public static void setStereoInput(boolean enable) {
    }
}
