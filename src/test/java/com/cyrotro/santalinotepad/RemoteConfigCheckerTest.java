/*
 * Tests the update check and ad settings against config served from a file. serve writes the
 * config into a temporary file and sets FirebaseRemoteConfig.SERVER_FILE_PROPERTY to its path,
 * which fetch reads; without the property, fetch fails. startApp creates MainActivity, whose
 * onCreate starts the check, then idles the main looper so posted work such as the dialog runs
 * before the checks. The tests cover the update dialog's two buttons, the cases that show no
 * dialog, and ad settings before and after a fetch.
 */
package com.cyrotro.santalinotepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigCheckerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private void serve(String config) throws IOException {
        File file = folder.newFile();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(config);
        }
        // The property is process-wide, so stopServing clears it after every test.
        System.setProperty(FirebaseRemoteConfig.SERVER_FILE_PROPERTY, file.getPath());
    }

    @After
    public void stopServing() {
        System.clearProperty(FirebaseRemoteConfig.SERVER_FILE_PROPERTY);
    }

    private static MainActivity startApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs queued main-thread work, so anything the check posts has happened before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void newerRemoteVersionShowsUpdateDialogWhoseOkOpensTheUrl() throws IOException {
        // A served 2.2 shows no dialog below, so 2.3 is newer; OK must open the url served with
        // it.
        serve("santali_notepad_latest_version=2.3\nsantali_notepad_url=https://example.org/update\n");
        MainActivity activity = startApp();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://example.org/update", update.getDataString());
    }

    @Test
    public void cancelClosesTheUpdateDialog() throws IOException {
        // No url is served here; cancel must only close the dialog.
        serve("santali_notepad_latest_version=3.0\n");
        MainActivity activity = startApp();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sameVersionOrFailedFetchShowsNoDialog() throws IOException {
        // No server file is set, so the fetch fails and no dialog appears.
        startApp();
        assertNull(ShadowDialog.getLatestDialog());

        // A served version of 2.2 counts as the same version, so again no dialog.
        serve("santali_notepad_latest_version=2.2\n");
        startApp();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void adSettingsAreDefaultsUntilAFetchSucceeds() throws IOException {
        RemoteConfigChecker checker = new RemoteConfigChecker(RuntimeEnvironment.getApplication());
        checker.checkForUpdates(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Before any successful fetch, the getters give the defaults 0, 3 and 45.
        assertEquals(0, checker.getAdProviderMode());
        assertEquals(3, checker.getNumNativeAds());
        assertEquals(45, checker.getNativeAdRefreshInterval());

        // A successful fetch replaces the defaults with the served values. The non-numeric refresh
        // interval makes its getter throw NumberFormatException instead of falling back to 45.
        serve("santali_notepad_ad_provider_mode=1\nnum_native_ads=5\nnative_ad_refresh_interval=thirty\n");
        checker.checkForUpdates(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, checker.getAdProviderMode());
        assertEquals(5, checker.getNumNativeAds());
        try {
            checker.getNativeAdRefreshInterval();
            throw new AssertionError("a non-integer value must throw");
        } catch (NumberFormatException expected) {
        }
    }
}
