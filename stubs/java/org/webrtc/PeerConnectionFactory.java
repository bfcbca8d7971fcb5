/*
 * Stand-in for WebRTC's PeerConnectionFactory: the process-wide initialization, which has
 * nothing to set up here.
 */
package org.webrtc;

import android.content.Context;

public class PeerConnectionFactory {

    public static class InitializationOptions {

        public static Builder builder(Context applicationContext) {
            return new Builder();
        }

        public static class Builder {
            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions();
            }
        }
    }

    public static void initialize(InitializationOptions options) {
    }
}
