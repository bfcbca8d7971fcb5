/*
 * The type of MRTCEngine's public mAudioManager field; the engine's audio routing is native, so
 * it holds nothing.
 */
package cn.zendarel.tsg;

public class AppRTCAudioManager {
}
