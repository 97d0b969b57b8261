/*
 * Tests of the settings reached from the main screen: reading speed, help pages, term choice, the
 * storage page and exit. openSettings() logs in and opens settings through the settings tab and
 * its gear. openTerms() opens the term dialog and waits for the three terms. Term choices are
 * checked through the stored preference keys and, in one test, through the class manager, which
 * follows the stored term.
 */
package com.dortavo.easyscore.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dortavo.easyscore.AppTestCase;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.activity.AppRelatedMessageActivity;
import com.dortavo.easyscore.client.activity.FAQActivity;
import com.dortavo.easyscore.client.activity.SettingActivity;
import com.dortavo.easyscore.client.classmanagement.ManagerClassActivity;
import com.dortavo.easyscore.client.classmanagement.XdModel;
import com.dortavo.easyscore.client.fragment.GuideDialogFragment;
import com.dortavo.easyscore.client.login.MainActivity;
import com.dortavo.easyscore.client.login.SplashActivity;
import com.dortavo.easyscore.client.login.loginutil.LoginActivity_Common;
import com.dortavo.easyscore.client.setting.ClearWritingCacheActivity;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The app settings and the exit. */
public class SettingsJobsTest extends AppTestCase {

    @Test
    public void setsTheReadingSpeedAndOpensFaqGuideAndAbout() {
        MainActivity main = startLoggedIn();
        click(main.findViewById(R.id.ll_setting));
        View gear = main.findViewById(R.id.ibtn_setting);
        assertEquals(View.VISIBLE, gear.getVisibility());
        click(gear);
        SettingActivity settings = host.waitFor(SettingActivity.class);
        // Quick is checked at first. Tapping normal stores "normal" under READ_SPEED at once, with
        // no separate save.
        assertTrue(((RadioButton) settings.findViewById(R.id.rb_quick)).isChecked());
        settings.findViewById(R.id.rb_normal).performClick();
        assertEquals("normal", pref("READ_SPEED"));

        click(settings.findViewById(R.id.tv_faq));
        // The FAQ screen is finished directly to get back to settings.
        host.waitFor(FAQActivity.class).finish();
        host.waitFor(SettingActivity.class);
        click(settings.findViewById(R.id.tv_new));
        // The guide is shown as a dialog fragment under the empty tag.
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("") instanceof GuideDialogFragment);
        click(settings.findViewById(R.id.tv_users));
        AppRelatedMessageActivity about = host.waitFor(AppRelatedMessageActivity.class);
        assertEquals("1.0", about.getIntent().getStringExtra("versionName"));
    }

    @Test
    public void choosesAnOlderTermAndTheClassesFollowIt() {
        SettingActivity settings = openSettings();
        ListView terms = openTerms(settings);
        assertEquals("2025-2026学年第二学期", ((TextView) row(terms, 1).findViewById(R.id.tv_term_name)).getText().toString());
        // Tapping row 1 closes the dialog and stores that term's code and name. XD_LATEST_MESSAGE
        // keeps the newest term, 20261, apart from the chosen one.
        terms.performItemClick(row(terms, 1), 1, 1);
        host.step();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("20252", pref("XD_MESSAGE"));
        assertEquals("2025-2026学年第二学期", pref("XD_MESSAGE_NAME"));
        assertEquals("20261", pref("XD_LATEST_MESSAGE"));

        click(settings.findViewById(R.id.ll_back));
        click(host.waitFor(MainActivity.class).findViewById(R.id.ll_class_manager));
        ManagerClassActivity classes = host.waitFor(ManagerClassActivity.class);
        // Under the older term the teacher has no classes: the empty view shows and the create
        // button stays gone.
        assertTrue(host.await(() -> classes.findViewById(R.id.ll_no_class).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, classes.findViewById(R.id.btn_create_class).getVisibility());
    }

    @Test
    public void marksTheStoredTermAndClosesWhenTheTermsCannotBeHad() {
        SettingActivity settings = openSettings();
        // Storing 20251 before the dialog opens makes it mark the row with that code, index 2 and
        // not row 0, and write that row's name to XD_MESSAGE_NAME.
        SharedPreferencesUtils.getInstance(app()).putString("XD_MESSAGE", "20251");
        ListView terms = openTerms(settings);
        assertFalse(((XdModel) terms.getAdapter().getItem(0)).isSelected());
        assertTrue(((XdModel) terms.getAdapter().getItem(2)).isSelected());
        assertEquals("2025-2026学年第一学期", pref("XD_MESSAGE_NAME"));
        ShadowDialog.getLatestDialog().cancel();

        // With the stub server's sessions cleared, the term request fails. The dialog closes
        // itself, a toast reports it and the stored term is kept.
        state().sessions.clear();
        click(settings.findViewById(R.id.ll_term_setting));
        assertTrue(host.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("获取学期失败", toast());
        assertEquals("20251", pref("XD_MESSAGE"));
    }

    @Test
    public void opensTheStoragePageWithNoHandwritingToClear() {
        click(openSettings().findViewById(R.id.ll_storage));
        ClearWritingCacheActivity storage = host.waitFor(ClearWritingCacheActivity.class);
        assertEquals("可清除笔迹的考试有0场", ((TextView) storage.findViewById(R.id.tv_can_clear_test)).getText().toString());
        // With no exam to clear, the clear button is not clickable.
        assertFalse(storage.findViewById(R.id.btn_clear_writingcache).isClickable());
    }

    @Test
    public void exitLogsOutAndTheNextStartAsksForTheLogin() {
        click(openSettings().findViewById(R.id.ll_exit));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确实要退出系统吗?", shadowOf(confirm).getMessage().toString());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the exit finishes every activity, ends the server session and empties the
        // saved password, so the next splash shows the login form.
        assertTrue(host.await(() -> host.top() == null));
        assertTrue(state().sessions.isEmpty());
        assertEquals("", pref("pwd"));
        host.launch(SplashActivity.class);
        host.waitFor(LoginActivity_Common.class);
    }

    private SettingActivity openSettings() {
        MainActivity main = startLoggedIn();
        click(main.findViewById(R.id.ll_setting));
        click(main.findViewById(R.id.ibtn_setting));
        return host.waitFor(SettingActivity.class);
    }

    /** Taps 学期设置 and waits for the terms of teachInfo/getXd. */
    private ListView openTerms(SettingActivity settings) {
        click(settings.findViewById(R.id.ll_term_setting));
        ListView terms = ShadowDialog.getLatestDialog().findViewById(R.id.lv_term);
        // The terms arrive asynchronously, so the dialog's adapter is awaited until it holds
        // exactly three.
        assertTrue(host.await(() -> terms.getAdapter().getCount() == 3));
        return terms;
    }
}
