/*
 * Routes call audio to the earpiece (receiver) or to the loudspeaker.
 */
package cn.zendarel.tsg;

import android.content.Context;
import android.media.AudioManager;

public class AudioUtils {

    public static void changeToReceiver(Context context) {
        setSpeakerphoneOn(context, false);
    }

    public static void changeToSpeaker(Context context) {
        setSpeakerphoneOn(context, true);
    }

    /**
     * Both public helpers come here, and every call first puts the device into
     * MODE_IN_COMMUNICATION, so switching the route also switches the audio mode to call audio.
     */
    private static void setSpeakerphoneOn(Context context, boolean on) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        manager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        manager.setSpeakerphoneOn(on);
    }
}
