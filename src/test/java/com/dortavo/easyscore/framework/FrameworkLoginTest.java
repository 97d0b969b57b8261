/*
 * Drives the framework's login entry points against the server-side data that state() exposes:
 * Login.login with a callback, Login.autoLogin replaying a saved account, and UpdateManager.check.
 * The login() helper calls Login.login and then waits until the callback's action or failure has
 * bumped one of two shared counters. Each test therefore resets a counter itself before a second
 * login it wants to tell apart. The auto-login test depends on the first login's action having
 * written username and pwd through SharedPreferencesUtils. The update test depends on the version
 * fields it puts into state() before the splash screen starts.
 */
package com.dortavo.easyscore.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.dortavo.easyscore.AppTestCase;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.login.SplashActivity;
import com.dortavo.easyscore.client.login.loginutil.DialogAction_Ydf;
import com.dortavo.easyscore.client.login.loginutil.Login;
import com.dortavo.easyscore.client.login.loginutil.LoginActivity_Common;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicInteger;

import eb.android.AppParam;
import eb.android.DialogAction;
import eb.android.UpdateManager;
import eb.client.ClientLoginUser;
import eb.client.LoginUser;
import eb.http.HttpClientManager;

/** The framework's login, auto-login and update check, as the app's screens call them. */
public class FrameworkLoginTest extends AppTestCase {
    /**
     * Incremented by each successful login callback. login() waits on done plus failed being above
     * zero, so a value left from an earlier call would let the next wait pass at once.
     */
    private final AtomicInteger done = new AtomicInteger();
    /**
     * Incremented by each failure callback and shares that wait with done.
     */
    private final AtomicInteger failed = new AtomicInteger();

    /** The region 易打分 chosen, nobody logged in yet. */
    private static void region() {
        AppParam p = AppParam.getInstance();
        p.setQy("易打分");
        // The same YDF_URL is the base that the genSsoUrl checks in the first test build on.
        p.setSpecAppUrl(YDF_URL);
        p.save();
    }

    /**
     * The region is saved before launch so the login screen starts with it; the form is returned
     * once loginForm() finds it.
     */
    private LoginActivity_Common loginScreen() {
        region();
        host.launch(LoginActivity_Common.class);
        return loginForm();
    }

    /** Logs in as the login screen does: Login.login, then its action saves username and pwd. */
    private void login(final LoginActivity_Common screen, final String pwd) {
        Login.login(TEACHER_MOBILE, pwd, false, screen, new DialogAction_Ydf() {
            @Override
            public boolean action() {
                // These two keys are what Login.autoLogin replays in the second test once no
                // session is left in memory or on the server.
                SharedPreferencesUtils.getInstance(screen).putString("username", TEACHER_MOBILE);
                SharedPreferencesUtils.getInstance(screen).putString("pwd", pwd);
                done.incrementAndGet();
                return true;
            }

            @Override
            public boolean failure() {
                failed.incrementAndGet();
                return false;
            }
        }, true, R.drawable.progress_bar_loading);
        // Blocks until either callback has run, so the asserts after login() see the counters
        // already updated.
        assertTrue(host.await(() -> done.get() + failed.get() > 0));
    }

    @Test
    public void loginGivesTheTokenAndAWrongPasswordIsRefused() {
        LoginActivity_Common screen = loginScreen();
        // A wrong password runs only the failure callback. The alert is read after host.step(),
        // and no user id is set.
        login(screen, "654321");
        assertEquals(1, failed.get());
        host.step();
        assertEquals("用户名或密码错误", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertNull(LoginUser.getUserid());

        // Reset so that the wait in the next login() cannot pass on this leftover failure.
        failed.set(0);
        login(screen, TEACHER_PASSWORD);
        assertEquals(1, done.get());
        assertEquals("T0001", LoginUser.getUserid());
        assertTrue(LoginUser.isTeacher());
        // The server holds one session, and its token must be the client's. genSsoUrl adds it with
        // ? or &, depending on whether the URL already has a query: /a.jsmeb gets ?token=, while
        // /download.do?idx=1 gets &token=.
        String token = state().sessions.get(0).token;
        assertEquals(token, LoginUser.user.getToken());
        assertEquals(YDF_URL + "/a.jsmeb?token=" + token, LoginUser.genSsoUrl(YDF_URL + "/a.jsmeb"));
        assertEquals(YDF_URL + "/download.do?idx=1&token=" + token, LoginUser.genSsoUrl(YDF_URL + "/download.do?idx=1"));
    }

    @Test
    public void autoLoginReplaysTheSavedAccountWhenTheSessionIsGone() throws Exception {
        LoginActivity_Common screen = loginScreen();
        login(screen, TEACHER_PASSWORD);
        String first = LoginUser.user.getToken();

        // A live session is kept.
        assertTrue(Login.autoLogin(screen));
        // With the session still live, autoLogin creates no new one: the count stays 1 and the
        // token stays first.
        assertEquals(1, state().sessions.size());
        assertEquals(first, LoginUser.user.getToken());

        // A new start of the app: nobody logged in; the saved account logs in from the same device.
        ClientLoginUser.user = null;
        LoginUser.clear();
        HttpClientManager.getInstance().resetHttpClient();
        assertTrue(Login.autoLogin(screen));
        assertEquals("T0001", LoginUser.getUserid());
        assertEquals(1, state().sessions.size());
        String second = state().sessions.get(0).token;
        assertNotEquals(first, second);
        assertEquals(second, LoginUser.user.getToken());

        // The server lost the session: the saved account logs in again.
        state().sessions.clear();
        assertTrue(Login.autoLogin(screen));
        // The client's token is again the server's only one, and it differs from second.
        assertEquals(LoginUser.user.getToken(), state().sessions.get(0).token);
        assertNotEquals(second, LoginUser.user.getToken());

        // A saved password that no longer holds is refused (SplashActivity then opens the login screen).
        state().sessions.clear();
        // Changing the teacher's password on the server makes the saved pwd stale. autoLogin then
        // throws with the server's wrong-password message rather than returning normally.
        state().teachers.get(0).password = "999999";
        try {
            Login.autoLogin(screen);
            fail("old password accepted");
        } catch (Exception e) {
            assertEquals("用户名或密码错误", e.getMessage());
        }
    }

    @Test
    public void updateCheckOffersANewerVersionAndOtherwiseRunsTheAction() {
        // The server now offers versionCode 2. The later check with versionCode 1 offers nothing,
        // so the splash screen shows an update dialog only for the higher code.
        state().version.addProperty("versionCode", 2);
        state().version.addProperty("versionName", "2.0");
        region();
        host.launch(SplashActivity.class);
        assertTrue(host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", String.valueOf(shadowOf(offer).getTitle()));
        assertTrue(String.valueOf(shadowOf(offer).getMessage()).contains("发现新版本 2.0"));
        // Letting the host run on shows that the splash screen does not go on to the login screen
        // while the dialog is open.
        host.run(1500);
        assertFalse("the app went on while the update was offered", host.top() instanceof LoginActivity_Common);

        // Declining through the negative button is what lets the login screen open.
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        LoginActivity_Common screen = host.waitFor(LoginActivity_Common.class);

        // The installed version is the newest: the action runs, nothing is offered.
        state().version.addProperty("versionCode", 1);
        // With the server back at versionCode 1, no dialog is made. The action runs exactly once,
        // and the latest dialog is still the earlier offer.
        AtomicInteger ran = new AtomicInteger();
        UpdateManager.check(screen, new DialogAction() {
            @Override
            public boolean action() {
                ran.incrementAndGet();
                return false;
            }
        }, R.drawable.progress_bar_loading);
        assertTrue(host.await(() -> ran.get() == 1));
        assertEquals(offer, ShadowAlertDialog.getLatestAlertDialog());
    }
}
