/*
 * Stand-in for Unity's UnityPlayer, the game engine, which can't be had here: only
 * UnitySendMessage, which hands a message to a game object's script. It logs each message (tag
 * "Unity") and keeps it in the messages list, so that a run can read what reached the game.
 */
package com.unity3d.player;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    /** Each message as "gameObject.method(data)", in order. */
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String data) {
        String message = gameObject + "." + method + "(" + data + ")";
        Log.i("Unity", message);
        messages.add(message);
    }
}
