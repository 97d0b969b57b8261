/*
 * Runs the login screen's flows against the stub server. The flows are picking a region from the
 * list the server sends, logging in with a wrong and then a right password, replacing a session
 * held on another device, and resetting a forgotten password with an SMS code. Each test starts
 * from the splash screen and reaches the login form through loginForm. Tests that do not pick a
 * region call saveRegion first, so a region is already stored. Server data such as regions,
 * sessions and sent codes is set up and checked through state().
 */
package com.dortavo.easyscore.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dortavo.easyscore.AppTestCase;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.login.MainActivity;
import com.dortavo.easyscore.client.login.SplashActivity;
import com.dortavo.easyscore.client.login.loginutil.Login;
import com.dortavo.easyscore.client.login.loginutil.LoginActivity_Common;
import com.dortavo.easyscore.client.setting.FindPasswordActivity;
import com.dortavo.easyscore.client.setting.SetNewPasswroidActivity;
import com.dortavo.znpc.main.shared.model.TRegister_qy;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import easyscore.stubserver.State;
import eb.android.AppParam;
import eb.client.LoginUser;

/** Choose the region, log in, reset a forgotten password: on the login screen. */
public class LoginJobsTest extends AppTestCase {

    @Test
    public void choosingTheRegionStoresItsAddress() {
        host.launch(SplashActivity.class);
        LoginActivity_Common login = loginForm();
        // Waits until the region list reply is cached in preferences before opening the picker, so
        // the dialog has groups to show.
        assertTrue(host.await(() -> pref("qy_json_key").contains("浙江省"))); // getQyTree reply cached
        click(login.findViewById(R.id.btn_dq));
        ExpandableListView list = (ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        ExpandableListAdapter areas = list.getExpandableListAdapter();
        assertEquals("统一登录", ((TRegister_qy) areas.getGroup(0)).getQymc());
        // Clicks every group whose name matches; if none matched, nothing would be chosen and the
        // asserts below would fail.
        for (int i = 0; i < areas.getGroupCount(); i++) {
            if (((TRegister_qy) areas.getGroup(i)).getQymc().equals("易打分")) {
                // With no group expanded, the flat position i and the group i are the same.
                list.performItemClick(null, i, i);
            }
        }
        host.step();
        // Choosing a region closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("易打分", ((TextView) login.findViewById(R.id.btn_dq)).getText().toString());
        // The choice is stored both in preferences and in AppParam, together with the region's
        // address and IM app ID.
        assertEquals("YOUR_SCORE_IM_APP_ID", pref("select_qy_id"));
        AppParam saved = AppParam.getInstance();
        assertEquals("易打分", saved.getQy());
        assertEquals(YDF_URL, saved.getSpecAppUrl());
        assertEquals("YOUR_SCORE_IM_APP_ID", saved.getSpecImAppID());
    }

    @Test
    public void aRegionBelowAnOpenedProvinceIsTheOneChosen() {
        JsonObject office = new JsonObject();
        office.addProperty("mc", "教研室");
        office.addProperty("url", YDF_URL);
        office.addProperty("appid", "JYS_IM_APP_ID");
        // Adds a region to the stub server's list before the app fetches it.
        state().regions.add(office);
        host.launch(SplashActivity.class);
        LoginActivity_Common login = loginForm();
        // Waits for the reply that includes the new region to be cached.
        assertTrue(host.await(() -> pref("qy_json_key").contains("教研室")));
        click(login.findViewById(R.id.btn_dq));
        ExpandableListView list = (ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        list.expandGroup(2); // 浙江省 opened above it
        // Expanding group 2 inserts its children into the flat list, so group 3's flat position is
        // converted from its packed position rather than taken as 3.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(3)), 3);
        host.step();
        assertEquals("JYS_IM_APP_ID", pref("select_qy_id"));
    }

    @Test
    public void theTeacherLogsInAfterAWrongPassword() {
        saveRegion();
        host.launch(SplashActivity.class);
        LoginActivity_Common login = loginForm();
        type(login.findViewById(R.id.edUserId), TEACHER_MOBILE);
        type(login.findViewById(R.id.edPwd), "654321");
        click(login.findViewById(R.id.btLogin));
        // The failed login shows an alert with the error message and leaves the login screen on
        // top.
        assertTrue(host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("用户名或密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(login, host.top());

        // The positive button dismisses the alert so the form can be used again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        type(login.findViewById(R.id.edPwd), TEACHER_PASSWORD);
        click(login.findViewById(R.id.btLogin));
        host.waitFor(MainActivity.class);
        assertEquals("T0001", LoginUser.getUserid());
        // A successful login stores the typed mobile number, the password and the teacher's
        // details in preferences.
        assertEquals(TEACHER_MOBILE, pref("username"));
        assertEquals(TEACHER_PASSWORD, pref("pwd"));
        assertTrue(pref("TEACHER_MESSAGE").contains("李明"));
    }

    @Test
    public void aLoginHeldOnAnotherDeviceIsForcedOutAndTheNewSessionKept() throws Exception {
        saveRegion();
        // A session for the same teacher on another device already exists on the stub server.
        State.Session elsewhere = new State.Session();
        elsewhere.sid = "S1";
        elsewhere.jsessionId = "ELSEWHERE";
        elsewhere.teacherId = "T0001";
        elsewhere.deviceId = "another phone";
        state().sessions.add(elsewhere);
        host.launch(SplashActivity.class);
        LoginActivity_Common login = loginForm();
        type(login.findViewById(R.id.edUserId), TEACHER_MOBILE);
        type(login.findViewById(R.id.edPwd), TEACHER_PASSWORD);
        click(login.findViewById(R.id.btLogin));
        assertTrue(host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // The app asks for confirmation before replacing the other login, and the positive button
        // confirms it.
        assertEquals("重复登录确认", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.waitFor(MainActivity.class);
        // Lets the pending work finish before the server's session list is checked.
        settle();
        assertFalse(state().sessions.contains(elsewhere));
        // The other device's session is gone and only the new one remains.
        assertEquals(1, state().sessions.size());
        String token = LoginUser.user.getToken();
        // Auto-login with the stored client succeeds without creating another session or changing
        // the token.
        assertTrue(Login.autoLogin(host.top())); // the app's client still holds the new session
        assertEquals(1, state().sessions.size());
        assertEquals(token, LoginUser.user.getToken());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() {
        saveRegion();
        host.launch(SplashActivity.class);
        LoginActivity_Common login = loginForm();
        click(login.findViewById(R.id.btn_forget_password));
        FindPasswordActivity find = host.waitFor(FindPasswordActivity.class);
        type(find.findViewById(R.id.etMobile), TEACHER_MOBILE);
        click(find.findViewById(R.id.btn_changemobile_getYzm));
        assertTrue(host.await(() -> toast().equals("验证码发送成功")));
        // The code is read from the last SMS the stub server recorded for this mobile number.
        type(find.findViewById(R.id.etYzm), state().lastSms(TEACHER_MOBILE).code);
        click(find.findViewById(R.id.btn_change_mobile));
        SetNewPasswroidActivity set = host.waitFor(SetNewPasswroidActivity.class);
        // The new password is typed the same both times.
        type(set.findViewById(R.id.ed_new_password_first), "abc456");
        type(set.findViewById(R.id.ed_new_password), "abc456");
        click(set.findViewById(R.id.btn_new_password));
        host.waitFor(LoginActivity_Common.class);
        // The reset returns to the login screen with a success toast.
        assertEquals("重置密码成功", toast());

        // Types into the login form obtained at the start, which is the screen shown again after
        // the reset.
        type(login.findViewById(R.id.edUserId), TEACHER_MOBILE);
        type(login.findViewById(R.id.edPwd), "abc456");
        click(login.findViewById(R.id.btLogin));
        host.waitFor(MainActivity.class);
        assertEquals("T0001", LoginUser.getUserid());
    }

    @Test
    public void aMobileTypedWithATrailingSpaceIsTheOneTheCodeWasSentTo() {
        saveRegion();
        host.launch(SplashActivity.class);
        click(loginForm().findViewById(R.id.btn_forget_password));
        FindPasswordActivity find = host.waitFor(FindPasswordActivity.class);
        // The number carries a trailing space, yet the code is looked up below under the number
        // without it, so the test passes only if the space is dropped before the code is sent.
        type(find.findViewById(R.id.etMobile), TEACHER_MOBILE + " ");
        click(find.findViewById(R.id.btn_changemobile_getYzm));
        assertTrue(host.await(() -> toast().equals("验证码发送成功")));
        type(find.findViewById(R.id.etYzm), state().lastSms(TEACHER_MOBILE).code);
        click(find.findViewById(R.id.btn_change_mobile));
        // Reaching the new-password screen shows the code was accepted for that number.
        host.waitFor(SetNewPasswroidActivity.class);
    }

    /** The region 易打分 chosen on an earlier start. */
    static void saveRegion() {
        // Stores the same region, address and IM app ID that picking 易打分 in the dialog leaves in
        // AppParam, then saves them.
        AppParam p = AppParam.getInstance();
        p.setQy("易打分");
        p.setSpecAppUrl(YDF_URL);
        p.setSpecImAppID("YOUR_SCORE_IM_APP_ID");
        p.save();
    }
}
