/*
 * Drives one marking session end to end and then the storage screens. A template is defined, a
 * tick is marked, and the session is finished. The test then walks from the main screen through
 * settings to the handwriting-cache screens, selects the only exam and confirms the deletion. It
 * asserts that the session's ink is gone while its score survives, and that the count of clearable
 * exams drops to zero.
 */
package com.dortavo.easyscore.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dortavo.easyscore.AppTestCase;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.activity.SettingActivity;
import com.dortavo.easyscore.client.activity.ShouyeXiangqingActivity;
import com.dortavo.easyscore.client.database.PathMessageUtil;
import com.dortavo.easyscore.client.database.StudentScoreUtil;
import com.dortavo.easyscore.client.define.MarkPaperAcivity;
import com.dortavo.easyscore.client.login.MainActivity;
import com.dortavo.easyscore.client.setting.ClearWritingCacheActivity;
import com.dortavo.easyscore.client.setting.ClearWritingCacheDetailActivity;
import com.dortavo.easyscore.client.view.DeleteWritingCacheCommitDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Clearing the handwriting of marking sessions. */
public class StorageJobsTest extends AppTestCase {

    /**
     * Reads a TextView's text by id from an activity's views; the overload that takes a View does
     * the same within one list row.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void clearsTheInkOfTheChosenSessionAndKeepsItsScores() {
        MainActivity main = startLoggedIn();
        MarkPaperAcivity mark = Marking.startMarking(host, Marking.defineTemplate(host));
        String m = mark.getIntent().getStringExtra("markdate");
        // Writes a tick on question 1 and waits until student 1's score for it reads 2, so the
        // session holds both ink and a score before storage is checked.
        Marking.mark(host, Marking.recognizer(mark), "√", Marking.Q1, () -> Double.valueOf(2).equals(Marking.score(m, "1", "1")));
        // Finishes marking, leaves the session overview for the main screen, then opens settings
        // and its storage entry; each waitFor ties the next click to the screen that actually came
        // up.
        click(mark.findViewById(R.id.tv_finish));
        click(host.waitFor(ShouyeXiangqingActivity.class).findViewById(R.id.ll_back));
        host.waitFor(MainActivity.class);
        click(main.findViewById(R.id.ll_setting));
        click(main.findViewById(R.id.ibtn_setting));
        click(host.waitFor(SettingActivity.class).findViewById(R.id.ll_storage));

        ClearWritingCacheActivity storage = host.waitFor(ClearWritingCacheActivity.class);
        assertEquals("可清除笔迹的考试有1场", text(storage, R.id.tv_can_clear_test));
        String size = text(storage, R.id.tv_can_clear_writingcache_size);
        // The size text is reused in every later assertion, so it must show a non-zero amount for
        // the checks on freed space to mean anything.
        assertFalse(size.startsWith("0"));
        click(storage.findViewById(R.id.btn_clear_writingcache));
        ClearWritingCacheDetailActivity detail = host.waitFor(ClearWritingCacheDetailActivity.class);
        ListView exams = detail.findViewById(R.id.lv_mark_size);
        assertEquals(1, exams.getAdapter().getCount());
        View exam = exams.getChildAt(0); // as the window laid it out
        assertEquals("初一1班数学周测 " + size, text(exam, R.id.tv_mark_name) + " " + text(exam, R.id.tv_mark_size));
        exam.findViewById(R.id.cb_seleted).performClick();
        // With its checkbox ticked, the only exam accounts for the whole cache, so the tip must
        // show the same size as the summary did.
        assertEquals("可释放空间：" + size, text(detail, R.id.tv_show_tip));
        click(detail.findViewById(R.id.btn_delete));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DeleteWritingCacheCommitDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        assertEquals("删除成功释放" + size + "存储空间", toast());
        // The ink of session m is removed, while student 1's score on question 1 stays at the 2.0
        // that was marked.
        assertFalse(new PathMessageUtil().hasHandWriting(m));
        assertEquals(2.0, new StudentScoreUtil().getStudentById(m, "1").getScoreInfo().get("1"), 0);
        // The same storage activity object is checked again after returning to it, so its count
        // has to be refreshed on return and not only at creation.
        host.waitFor(ClearWritingCacheActivity.class);
        assertEquals("可清除笔迹的考试有0场", text(storage, R.id.tv_can_clear_test));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
