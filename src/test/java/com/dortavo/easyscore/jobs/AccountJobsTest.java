/*
 * Walks account changes through the app's screens, starting from a seeded login: a new password, a
 * new mobile confirmed by an SMS code, and the settings panel before and after logging in. The two
 * change tests first check the new value in the server-side state. They then prove it with
 * logInAfterRestart, which drops the in-memory login and logs in through the form with the new
 * details. openAccountAndSafety gives both change tests the same route to the account screen.
 */
package com.dortavo.easyscore.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dortavo.easyscore.AppTestCase;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.activity.SettingActivity;
import com.dortavo.easyscore.client.login.MainActivity;
import com.dortavo.easyscore.client.login.SplashActivity;
import com.dortavo.easyscore.client.login.loginutil.LoginActivity_Common;
import com.dortavo.easyscore.client.setting.AccountAndSafetyActivity;
import com.dortavo.easyscore.client.setting.ChangeMobileActivity;
import com.dortavo.easyscore.client.setting.UpadatePasswordActivity;

import org.junit.Test;

import eb.client.ClientLoginUser;
import eb.client.LoginUser;

/** Change the password, change the bound mobile, the profile in the settings panel. */
public class AccountJobsTest extends AppTestCase {

    @Test
    public void theTeacherChangesHisPassword() {
        AccountAndSafetyActivity account = openAccountAndSafety();
        click(account.findViewById(R.id.ll_change_password));
        UpadatePasswordActivity change = host.waitFor(UpadatePasswordActivity.class);
        // The old password must match; the new one goes into both new-password fields. After the
        // success toast the server holds abc789.
        type(change.findViewById(R.id.ed_old_password), TEACHER_PASSWORD);
        type(change.findViewById(R.id.ed_new_password_first), "abc789");
        type(change.findViewById(R.id.ed_new_password), "abc789");
        click(change.findViewById(R.id.btn_update_password));
        host.waitFor(AccountAndSafetyActivity.class);
        assertEquals("密码修改成功", toast());
        assertEquals("abc789", state().teacherByMobile(TEACHER_MOBILE).password);

        logInAfterRestart(TEACHER_MOBILE, "abc789");
    }

    @Test
    public void theTeacherChangesHisMobile() {
        String mobile = "13900000008";
        AccountAndSafetyActivity account = openAccountAndSafety();
        click(account.findViewById(R.id.ll_change_mobile));
        ChangeMobileActivity change = host.waitFor(ChangeMobileActivity.class);
        type(change.findViewById(R.id.etMobile), mobile);
        // The code is read only after the success toast, taken from the last SMS the server
        // recorded for that number.
        click(change.findViewById(R.id.btn_changemobile_getYzm));
        assertTrue(host.await(() -> toast().equals("验证码发送成功")));
        type(change.findViewById(R.id.etYzm), state().lastSms(mobile).code);
        click(change.findViewById(R.id.btn_change_mobile));
        host.waitFor(AccountAndSafetyActivity.class);
        assertEquals("手机号修改成功", toast());
        // The new mobile now belongs to T0001 on the server, and the next login uses it with the
        // unchanged password.
        assertEquals(mobile, state().teacher("T0001").mobile);

        logInAfterRestart(mobile, TEACHER_PASSWORD);
    }

    @Test
    public void theSettingsPanelOffersTheLoginThenShowsTheProfile() {
        // The region is saved but no login is, so pressing back on the login form leads to
        // MainActivity without logging in.
        LoginJobsTest.saveRegion();
        host.launch(SplashActivity.class);
        loginForm().onBackPressed();
        MainActivity main = host.waitFor(MainActivity.class);
        click(main.findViewById(R.id.ll_setting));
        // Before login, the settings tab shows the go-to-login link and hides the profile block.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_goto_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_login).getVisibility());

        click(main.findViewById(R.id.tv_goto_login));
        LoginActivity_Common login = loginForm();
        type(login.findViewById(R.id.edUserId), TEACHER_MOBILE);
        type(login.findViewById(R.id.edPwd), TEACHER_PASSWORD);
        click(login.findViewById(R.id.btLogin));
        // The earlier main reference is reused for the checks, and the school text is waited for
        // because it fills in later than the rest.
        host.waitFor(MainActivity.class);
        TextView school = main.findViewById(R.id.tv_person_school);
        assertTrue(host.await(() -> school.getText().length() > 0)); // teachInfo/getInfo answered
        assertEquals(View.GONE, main.findViewById(R.id.tv_goto_login).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_login).getVisibility());
        // The profile fields shown are those of the seeded teacher.
        assertEquals("张老师", text(main, R.id.tv_person_name));
        assertEquals("数学", text(main, R.id.tv_person_office));
        assertEquals("浙江省杭州市西湖区", text(main, R.id.tv_person_area));
        assertEquals("杭州市西湖中学", school.getText().toString());
    }

    /** Logged in, from MainActivity: 设置 tab, the gear, then the 账号与安全 row. */
    private AccountAndSafetyActivity openAccountAndSafety() {
        // With the seeded login saved, the splash screen leads straight to MainActivity.
        saveSeededLogin();
        host.launch(SplashActivity.class);
        MainActivity main = host.waitFor(MainActivity.class);
        click(main.findViewById(R.id.ll_setting));
        click(main.findViewById(R.id.ibtn_setting));
        click(host.waitFor(SettingActivity.class).findViewById(R.id.ll_account_safety));
        return host.waitFor(AccountAndSafetyActivity.class);
    }

    /** Starts the app again (no login left in memory): the saved login no longer works, so the form opens. */
    private void logInAfterRestart(String mobile, String password) {
        // Pending work is settled and the host closed before both login holders are cleared, so
        // the next launch has no login in memory.
        settle();
        host.close();
        ClientLoginUser.user = null;
        LoginUser.clear();
        host.launch(SplashActivity.class);
        LoginActivity_Common login = loginForm();
        type(login.findViewById(R.id.edUserId), mobile);
        type(login.findViewById(R.id.edPwd), password);
        click(login.findViewById(R.id.btLogin));
        host.waitFor(MainActivity.class);
        // Success means T0001 is logged in, whichever mobile was typed.
        assertEquals("T0001", LoginUser.getUserid());
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
