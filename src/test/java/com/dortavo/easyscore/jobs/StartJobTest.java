/*
 * Tests of starting the app from the splash. Without a saved password the login form opens. With a
 * saved login the app logs in as seeded teacher T0001, unless a session of that teacher on another
 * device sends it back to the login form. updateOffer() raises the stub server's version so the
 * splash shows an update dialog. Its positive button downloads the package and hands it to the
 * installer, and its negative button goes on to the login.
 */
package com.dortavo.easyscore.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.dortavo.easyscore.AppTestCase;
import com.dortavo.easyscore.client.login.MainActivity;
import com.dortavo.easyscore.client.login.SplashActivity;
import com.dortavo.easyscore.client.login.loginutil.LoginActivity_Common;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import easyscore.stubserver.State;

import eb.android.AndroidUtils;
import eb.android.DownloadExecutor;
import eb.client.LoginUser;

/** Start the app; it offers a newer version; with a saved password it logs in by itself. */
public class StartJobTest extends AppTestCase {

    @Test
    public void withoutSavedPasswordTheLoginScreenOpens() {
        host.launch(SplashActivity.class);
        LoginActivity_Common login = loginForm();
        assertNotNull(login.findViewById(com.dortavo.easyscore.R.id.btLogin));
    }

    @Test
    public void withSavedPasswordTheAppLogsInAndOpensMain() {
        saveSeededLogin();
        host.launch(SplashActivity.class);
        host.waitFor(MainActivity.class);
        assertEquals("T0001", LoginUser.getUserid());
        // The saved teacher information includes the seeded class name, which shows the server's
        // answer was stored.
        assertEquals(true, pref("TEACHER_MESSAGE").contains("初一(1)班"));
    }

    @Test
    public void whenTheTeacherIsLoggedInOnAnotherDeviceTheLoginScreenOpens() {
        saveSeededLogin();
        State.Session elsewhere = new State.Session();
        elsewhere.teacherId = "T0001";
        elsewhere.deviceId = "another phone";
        // A session of the same teacher with a different device id makes the splash fall back to
        // the login form instead of MainActivity.
        state().sessions.add(elsewhere);
        host.launch(SplashActivity.class);
        loginForm();
    }

    /** The server announces version 3.1; the splash offers it (the check asks the region of an earlier login). */
    private AlertDialog updateOffer() {
        saveSeededLogin();
        // Version code 3 is also what the downloaded file name carries,
        // com.dortavo.easyscore-3.apk.
        state().version.addProperty("versionCode", 3);
        state().version.addProperty("versionName", "3.1");
        host.launch(SplashActivity.class);
        assertTrue(host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(offer).getMessage().toString().startsWith("发现新版本 3.1"));
        return offer;
    }

    @Test
    public void anAcceptedUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        click(updateOffer().getButton(AlertDialog.BUTTON_POSITIVE));
        // The install intent is recorded as external only after the download ends, so waiting for
        // it also waits for the file.
        assertTrue(host.await(() -> !host.external.isEmpty()));
        File apk = new File(AndroidUtils.getAppDir("com.dortavo.easyscore"), "com.dortavo.easyscore-3.apk");
        assertArrayEquals(state().versionPackage, Files.readAllBytes(apk.toPath()));
        // The progress dialog's maximum equals the file length, so its progress counts bytes.
        assertEquals(apk.length(), ((DownloadExecutor.DownloadDialog) ShadowDialog.getLatestDialog()).getMax());
        Intent install = host.external.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI from the app's file provider, not a file path.
        assertEquals("content://com.dortavo.easyscore.fileProvider/eb/com.dortavo.easyscore/com.dortavo.easyscore-3.apk",
                install.getData().toString());
    }

    @Test
    public void aDeclinedUpdateGoesOnToLogIn() {
        click(updateOffer().getButton(AlertDialog.BUTTON_NEGATIVE));
        // Declining skips the download, and the saved password logs the teacher in as usual.
        host.waitFor(MainActivity.class);
    }
}
