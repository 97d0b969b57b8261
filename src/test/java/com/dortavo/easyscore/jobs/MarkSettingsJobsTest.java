/*
 * Changes the marking screen's voice, mode and order settings through SettingYuyinDialog and
 * checks both the stored preferences and their effect while marking. The dialog opens with quick
 * speed, positive order and automatic mode checked. Choosing normal, negative and modify and
 * committing stores READ_SPEED, MODE_AUTO and ORDER_TYPE. A tick then reveals the spoken text, and
 * "previous" moves forward under negative order. The next-page button's order dialog sets order
 * and mode back.
 */
package com.dortavo.easyscore.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.RadioButton;

import com.dortavo.easyscore.AppTestCase;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.define.MarkPaperAcivity;
import com.dortavo.easyscore.client.view.SettingYuyinDialog;
import com.dortavo.easyscore.client.view.setMarkOrderDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The marking screen's voice, mode and order settings. */
public class MarkSettingsJobsTest extends AppTestCase {

    /**
     * Returns the message of the last SpeechSynthesizer log entry, or "" when nothing was logged,
     * so the assertion sees only the latest utterance.
     */
    private static String spoken() {
        List<ShadowLog.LogItem> l = ShadowLog.getLogsForTag("SpeechSynthesizer");
        return l.isEmpty() ? "" : l.get(l.size() - 1).msg;
    }

    @Test
    public void theSettingsAreStoredAndTakeEffectWhileMarking() {
        startLoggedIn();
        String d = Marking.defineTemplate(host);
        MarkPaperAcivity mark = Marking.startMarking(host, d);
        String m = mark.getIntent().getStringExtra("markdate");
        click(mark.findViewById(R.id.tv_settings));
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings instanceof SettingYuyinDialog);
        RadioButton quick = settings.findViewById(R.id.rb_quick);
        RadioButton positive = settings.findViewById(R.id.rb_shuxu_zheng);
        RadioButton auto = settings.findViewById(R.id.rb_moshi_auto);
        assertTrue(quick.isChecked() && positive.isChecked() && auto.isChecked());
        // Clicking the radio buttons selects the alternatives, but nothing is stored until
        // tv_commit is clicked.
        for (int id : new int[] {R.id.rb_normal, R.id.rb_shuxu_fu, R.id.rb_moshi_modify}) {
            settings.findViewById(id).performClick();
        }
        click(settings.findViewById(R.id.tv_commit));
        assertEquals("normal modify negative", pref("READ_SPEED") + " " + pref("MODE_AUTO") + " " + pref("ORDER_TYPE"));

        Marking.Recognizer r = Marking.recognizer(mark);
        Marking.mark(host, r, "√", Marking.Q1, () -> Double.valueOf(2).equals(Marking.score(m, "1", "1")));
        assertEquals("play: 1题2分", spoken()); // normal speed says question and score ("对" when quick)
        Marking.press(host, "450108", () -> Marking.hasText(mark, R.id.tv_current_studentid, "2号")); // negative: "previous" goes on

        Marking.press(host, "45010b", () -> ShadowDialog.getLatestDialog() instanceof setMarkOrderDialog); // next page asks the order
        // Choosing tv_pos stores positive order, and automatic mode is expected back as well.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pos));
        assertEquals("positive auto", pref("ORDER_TYPE") + " " + pref("MODE_AUTO"));
    }
}
