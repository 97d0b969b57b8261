/*
 * Two tests of teacher registration against the stub server. The first walks from the login form
 * through the register form, the level and subject screen, the province and city screen and the
 * school screen to the confirm screen. At each screen it waits for the choices loaded from the
 * server, then picks them by their visible text through choose() and find(). It ends by checking
 * the teacher the stub server stored and the login the app saved. The second test feeds bad input
 * to the register form one field at a time, and the order of its toasts shows the order in which
 * the form checks its fields.
 */
package com.dortavo.easyscore.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dortavo.easyscore.AppTestCase;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.classmanagement.CreateClassActivity;
import com.dortavo.easyscore.client.login.MainActivity;
import com.dortavo.easyscore.client.login.SplashActivity;
import com.dortavo.easyscore.client.login.loginutil.LoginActivity_Common;
import com.dortavo.easyscore.client.register.CityInfomationActivity;
import com.dortavo.easyscore.client.register.ClassInfomationActivity;
import com.dortavo.easyscore.client.register.ConfirmRegisterActivity;
import com.dortavo.easyscore.client.register.RegisterActivity;
import com.dortavo.easyscore.client.register.SchoolInfomationActivity;

import org.junit.Test;

import easyscore.stubserver.State;
import eb.client.LoginUser;

/** Register a teacher through the four screens; the register screen's checks. */
public class RegisterJobsTest extends AppTestCase {
    /**
     * Mobile used for the new teacher. The test reads the SMS code sent to it, and the stored
     * teacher record, back from the stub server by this number.
     */
    static final String MOBILE = "13900000009";

    @Test
    public void aNewTeacherRegistersAndIsLoggedIn() {
        LoginJobsTest.saveRegion();
        host.launch(SplashActivity.class);
        LoginActivity_Common login = loginForm();
        click(login.findViewById(R.id.btn_register));
        RegisterActivity reg = host.waitFor(RegisterActivity.class);
        type(reg.findViewById(R.id.edUserId), "刘老师");
        type(reg.findViewById(R.id.etMobile), MOBILE);
        type(reg.findViewById(R.id.edPwd), "abc123");
        click(reg.findViewById(R.id.btn_getYzm));
        assertTrue(host.await(() -> toast().equals("验证码发送成功")));
        // The code is taken from the stub server's last SMS to this number, so the test does not
        // depend on how codes are made.
        type(reg.findViewById(R.id.etYzm), state().lastSms(MOBILE).code);
        click(reg.findViewById(R.id.btnNext));

        ClassInfomationActivity level = host.waitFor(ClassInfomationActivity.class);
        // as a user would, wait for the levels and subjects (register/getXdKm) before choosing a level
        ViewGroup subjects = level.findViewById(R.id.frg_km);
        assertTrue(host.await(() -> subjects.getChildCount() > 0));
        choose(level, R.id.rg_nj, "初中");
        choose(level, R.id.frg_km, "数学");
        CityInfomationActivity city = host.waitFor(CityInfomationActivity.class);
        // as a user would, wait for the first province's cities before choosing another province
        ViewGroup cities = city.findViewById(R.id.frg_km);
        assertTrue(host.await(() -> cities.getChildCount() > 0));
        ((ListView) city.findViewById(R.id.lv_choose_province)).setSelection(3); // scrolls to T-Z
        // find() only walks views that exist, and a ListView builds rows only for visible
        // positions, so the province must be scrolled into view before it can be chosen.
        choose(city, R.id.lv_choose_province, "浙江省");
        choose(city, R.id.frg_km, "杭州市");
        SchoolInfomationActivity school = host.waitFor(SchoolInfomationActivity.class);
        // as a user would, wait for the first district's schools before choosing another one
        ViewGroup schools = school.findViewById(R.id.frg_school);
        assertTrue(host.await(() -> schools.getChildCount() > 0));
        choose(school, R.id.frg_qu, "西湖区");
        choose(school, R.id.frg_school, "杭州市西湖中学");
        ConfirmRegisterActivity confirm = host.waitFor(ConfirmRegisterActivity.class);
        // Searches the whole confirm window for exact texts that join level with subject, and
        // province, city, district and school.
        assertTrue(find(confirm.getWindow().getDecorView(), "初中数学") != null);
        assertTrue(find(confirm.getWindow().getDecorView(), "浙江省杭州市西湖区杭州市西湖中学") != null);
        click(confirm.findViewById(R.id.btn_register));

        // a teacher without classes is sent on from MainActivity to create them
        host.waitFor(CreateClassActivity.class);
        // MainActivity must have been opened on the way, even though CreateClassActivity ends up
        // on top.
        assertTrue(host.opened.stream().anyMatch(a -> a instanceof MainActivity));
        State.Teacher t = state().teacherByMobile(MOBILE);
        // One joined string checks five stored fields at once: xm, password, jb 9, kmh 02 and xxh
        // 330106001.
        assertEquals("刘老师 abc123 9 02 330106001", t.xm + " " + t.password + " " + t.jb + " " + t.kmh + " " + t.xxh);
        assertEquals(t.id, LoginUser.getUserid());
        // The login is saved with the mobile as username and the typed password under pwd, which
        // later starts can use.
        assertEquals(MOBILE, pref("username"));
        assertEquals("abc123", pref("pwd"));
    }

    @Test
    public void theRegisterScreenRefusesWhatItChecks() {
        RegisterActivity reg = host.launch(RegisterActivity.class);
        View next = reg.findViewById(R.id.btnNext);
        View getCode = reg.findViewById(R.id.btn_getYzm);
        // With every field empty, next reports the name and the code button reports the mobile, so
        // each button first checks a different field.
        click(next);
        assertEquals("姓名不能为空", toast());
        click(getCode);
        assertEquals("手机号不能为空", toast());

        type(reg.findViewById(R.id.edUserId), "刘老师");
        // A ten-digit mobile starting with 2 fails the format check. The five-character password
        // is also bad but is not reported, so the mobile is checked before the password.
        type(reg.findViewById(R.id.etMobile), "2390000000");
        type(reg.findViewById(R.id.edPwd), "abc12");
        type(reg.findViewById(R.id.etYzm), "123456");
        click(next);
        assertEquals("手机号格式不正确", toast());

        type(reg.findViewById(R.id.etMobile), MOBILE);
        click(next);
        assertEquals("请输入6-16位的数字或字母的密码", toast());
        // Seven characters, so length alone is not the issue: the space and '!' make it fail, so
        // the rule limits which characters are allowed.
        type(reg.findViewById(R.id.edPwd), "abc 12!");
        click(next);
        assertEquals("请输入6-16位的数字或字母的密码", toast());
        type(reg.findViewById(R.id.edUserId), "刘@老师");
        click(next);
        // The password is still invalid here, yet the name error is shown, so the
        // special-character check on the name runs before the password check.
        assertEquals("姓名不能包含特殊字符", toast());

        // user/checkMobile answers that the seeded teacher's mobile is taken: no code is sent
        type(reg.findViewById(R.id.etMobile), TEACHER_MOBILE);
        click(getCode);
        assertTrue(host.await(() -> toast().equals("手机号已注册")));
        // No SMS recorded for the taken number shows no code was sent, and the register screen
        // stays on top.
        assertNull(state().lastSms(TEACHER_MOBILE));
        assertEquals(reg, host.top());
    }

    /** Checks the button with that text inside the group, once it is there. */
    private void choose(Activity a, int groupId, String text) {
        View[] found = new View[1];
        assertTrue("no " + text, host.await(() -> (found[0] = find(a.findViewById(groupId), text)) != null));
        found[0].performClick();
        host.step();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * the given text, buttons included since they are TextViews. It returns null when nothing
     * matches, and also when v is null, because both instanceof tests then fail.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
