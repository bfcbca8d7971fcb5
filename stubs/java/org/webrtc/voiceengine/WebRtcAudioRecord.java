/*
 * Stand-in for WebRTC's voiceengine.WebRtcAudioRecord: its error callback. Nothing records here,
 * so no error is reported.
 */
package org.webrtc.voiceengine;

public class WebRtcAudioRecord {

    public enum AudioRecordStartErrorCode {
    }

    public interface WebRtcAudioRecordErrorCallback {
        void onWebRtcAudioRecordInitError(String errorMessage);

        void onWebRtcAudioRecordStartError(AudioRecordStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioRecordError(String errorMessage);
    }

    public static void setErrorCallback(WebRtcAudioRecordErrorCallback errorCallback) {
    }
}
