/*
 * Tests how RunTimeActivity handles the storage permission answer: a grant opens the game, a
 * denial with rationale offers a retry, and a denial without rationale sends the user to the app's
 * settings. Each test plays the system's answers through answerRequest, clicks the dialog the
 * activity shows, and checks the outcome. answerRequest and the `answered` field share state
 * across a test, so each answer must follow a fresh request from the activity.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.rayjoy.mfaen.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RunTimeActivityTest {
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    /**
     * JUnit makes a new test instance per method, so each test gets its own activity. setup() has
     * run it through create, start and resume, and the test expects its first storage request to
     * be recorded by then.
     */
    private final RunTimeActivity activity = Robolectric.buildActivity(RunTimeActivity.class).setup().get();

    /**
     * The last request answered; null lets the first call accept any request.
     */
    private ShadowActivity.PermissionsRequest answered = null;

    /** Checks that the storage permissions were asked for anew, and plays the system's answer. */
    private void answerRequest(int[] results) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Fails if the activity did not ask again, so a retry path must really issue a new
        // request.
        assertNotSame(answered, request);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        answered = request;
        // An identity check against the constant. Granting in the shadow application keeps later
        // permission checks consistent with the result passed in.
        if (results == GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        }
        activity.onRequestPermissionsResult(request.requestCode, STORAGE, results);
        // Runs what the activity posted to the main looper in answer to the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertGameStarted() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
        // Opening the game must also finish the launcher activity.
        assertTrue(activity.isFinishing());
    }

    private AlertDialog dialogTitled(int title) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(title), shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void grantedPermissionsOpenTheGame() {
        answerRequest(GRANTED);
        assertGameStarted();
    }

    @Test
    public void deniedWithRationaleOffersRetry() {
        PackageManager pm = activity.getPackageManager();
        for (String permission : STORAGE) {
            // With rationale on for both permissions, the test expects the denial to show the
            // retry dialog titled rsdk_permission_title.
            shadowOf(pm).setShouldShowRequestPermissionRationale(permission, true);
        }
        answerRequest(DENIED);
        dialogTitled(R.string.rsdk_permission_title).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answerRequest(GRANTED);
        assertGameStarted();
    }

    @Test
    public void deniedForGoodSendsToSettingsAndRechecksOnReturn() {
        // Rationale is left off here, and the test expects the settings dialog instead.
        answerRequest(DENIED);
        dialogTitled(R.string.rsdk_app_setting_title).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.intent.getData().toString());
        // Drops the settings intent from the started list, so assertGameStarted reads the game's
        // intent.
        shadowOf(activity).clearNextStartedActivities();

        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // Plays the return from the settings screen. The test expects the activity to ask again,
        // which answerRequest checks.
        shadowOf(activity).receiveResult(settings.intent, android.app.Activity.RESULT_CANCELED, null);
        answerRequest(GRANTED);
        assertGameStarted();
    }
}
