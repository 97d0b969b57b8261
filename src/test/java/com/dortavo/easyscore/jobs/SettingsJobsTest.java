package com.dortavo.easyscore.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import com.dortavo.easyscore.AppTestCase;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.activity.AppRelatedMessageActivity;
import com.dortavo.easyscore.client.activity.FAQActivity;
import com.dortavo.easyscore.client.activity.SettingActivity;
import com.dortavo.easyscore.client.fragment.GuideDialogFragment;
import com.dortavo.easyscore.client.login.MainActivity;

import org.junit.Test;

/** J35: the app settings (reading speed, FAQ, guide, about). */
public class SettingsJobsTest extends AppTestCase {

    @Test
    public void j35SetsTheReadingSpeedAndOpensFaqGuideAndAbout() {
        MainActivity main = startLoggedIn();
        click(main.findViewById(R.id.ll_setting));
        View gear = main.findViewById(R.id.ibtn_setting);
        assertEquals(View.VISIBLE, gear.getVisibility());
        click(gear);
        SettingActivity settings = host.waitFor(SettingActivity.class);
        assertTrue(((RadioButton) settings.findViewById(R.id.rb_quick)).isChecked());
        settings.findViewById(R.id.rb_normal).performClick();
        assertEquals("normal", pref("READ_SPEED"));

        click(settings.findViewById(R.id.tv_faq));
        host.waitFor(FAQActivity.class).finish();
        host.waitFor(SettingActivity.class);
        click(settings.findViewById(R.id.tv_new));
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("") instanceof GuideDialogFragment);
        click(settings.findViewById(R.id.tv_users));
        AppRelatedMessageActivity about = host.waitFor(AppRelatedMessageActivity.class);
        assertEquals("1.0", about.getIntent().getStringExtra("versionName"));
    }
}
