package com.fenvavex.xunlong;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvovo.cpsdk.utils.MiguUtils;
import com.obvovo.platform.PlatformServer;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Runs the app as a phone would, for the tests and the start: launch, wait, read the screen. */
public class Phone {

    /**
     * Runs the main looper until the condition holds, while the app's requests come back; the
     * looper's clock goes on 100 ms a round, for the app's delayed steps.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Lets the requests that a test set going end within it: runs what their answers post to the
     * main looper until the server stand-in has had no new request for half a second, so that no
     * late answer reaches the next test.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 15000;
        long quietSince = System.currentTimeMillis();
        int seen = PlatformServer.requests.size();
        while (System.currentTimeMillis() - quietSince < 500 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
            if (PlatformServer.requests.size() != seen) {
                seen = PlatformServer.requests.size();
                quietSince = System.currentTimeMillis();
            }
        }
    }

    /**
     * The launcher with the server stand-in running, in a fresh process (the SDK's static state as
     * at a start); agrees to the consent dialog when it shows.
     */
    public static ActivityController<MainActivity> launch() throws Exception {
        PlatformServer.start();
        PlatformServer.requests.clear();
        UnityPlayer.messages.clear();
        MiguUtils.setCachedUser(null);
        MiguUtils.setLoginUser("");
        ActivityController<PrivacyActivity> privacy = Robolectric.buildActivity(PrivacyActivity.class).setup();
        // The consent dialog; a late answer to an earlier test may have put another dialog after it.
        for (Dialog consent : ShadowDialog.getShownDialogs()) {
            if (consent instanceof AlertDialog && consent.isShowing()) {
                ((AlertDialog) consent).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                ShadowLooper.idleMainLooper();
            }
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class, next).setup();
        // The game's screen now covers the launcher, which stops.
        privacy.pause().stop();
        return game;
    }

    /** Whether a message has reached the game's scripts, e.g. "onLoginSuccess". */
    public static boolean unityGot(String method) {
        return UnityPlayer.messages.stream().anyMatch(m -> m.contains("." + method + "("));
    }

    /** The last request the server stand-in got on a path that ends so. */
    public static PlatformServer.Request request(String pathEnd) {
        PlatformServer.Request found = null;
        for (PlatformServer.Request r : PlatformServer.requests) {
            if (r.path.endsWith(pathEnd)) {
                found = r;
            }
        }
        return found;
    }

    /** The texts on screen: the activity's views, then each dialog that shows. */
    public static String screen(Activity activity) {
        StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName()).append(':');
        texts(activity.getWindow().getDecorView(), sb);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                sb.append("\n  dialog ").append(dialog.getClass().getSimpleName()).append(':');
                texts(dialog.getWindow().getDecorView(), sb);
            }
        }
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
