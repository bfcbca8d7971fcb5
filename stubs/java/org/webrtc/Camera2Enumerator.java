/*
 * Stand-in for WebRTC's Camera2Enumerator: the same camera list and capturers as the Camera1
 * stand-in.
 */
package org.webrtc;

import android.content.Context;

public class Camera2Enumerator extends Camera1Enumerator {

    public Camera2Enumerator(Context context) {
    }
}
