/*
 * Checks the launch's consent dialog. Agreeing starts MainActivity, and a second launch then
 * starts it without a dialog; refusing finishes PrivacyActivity and starts nothing. nextStarted
 * takes the next Intent from the application's queue of started activities.
 */
package com.fenvavex.xunlong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.obvovo.platform.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The launch: the consent dialog on a first launch, remembered once agreed. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Before
    public void server() throws Exception {
        PlatformServer.start();
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void agreeingOpensTheGameAndIsRemembered() {
        Robolectric.buildActivity(PrivacyActivity.class).setup();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Clears the recorded dialogs so that assertNull below sees only what the second launch
        // shows.
        ShadowDialog.reset();
        Robolectric.buildActivity(PrivacyActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void refusingCloses() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(privacy.isFinishing());
        // Refusing must not have queued a start of MainActivity.
        assertNull(nextStarted());
    }
}
