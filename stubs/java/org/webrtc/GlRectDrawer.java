/*
 * Stand-in for WebRTC's GlRectDrawer: a drawer that the renderer stand-in never draws with.
 */
package org.webrtc;

public class GlRectDrawer implements RendererCommon.GlDrawer {
}
