/*
 * Stand-in for WebRTC's voiceengine.WebRtcAudioUtils: the audio processing switches.
 */
package org.webrtc.voiceengine;

public class WebRtcAudioUtils {

    public static void setWebRtcBasedNoiseSuppressor(boolean enable) {
    }

    public static void setWebRtcBasedAcousticEchoCanceler(boolean enable) {
    }
}
