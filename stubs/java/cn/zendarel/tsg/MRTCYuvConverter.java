/*
 * Stand-in for the engine's MRTCYuvConverter, the fork's GL texture-to-I420 converter; with no GL
 * here it is WebRTC's converter stand-in as it stands.
 */
package cn.zendarel.tsg;

public class MRTCYuvConverter extends org.webrtc.YuvConverter {
}
