/*
 * Stand-in for the HardwareVideoEncoderFactory of the forked WebRTC build: the scene and GOP
 * duration that the fork's encoders read.
 */
package org.webrtc;

public class HardwareVideoEncoderFactory {
    public static int RTC_SCENE;
    public static int RTC_GOP_DURATION;
}
