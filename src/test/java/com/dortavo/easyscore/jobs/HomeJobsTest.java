/*
 * Seeds marking records straight into the database through JobData, starts the app logged in, and
 * checks the home screen. It covers the home list, deleting a record, and the first-start guide
 * with its video, its help page and the FAQ link. Each test works on the main screen that
 * startLoggedIn returns.
 */
package com.dortavo.easyscore.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortavo.easyscore.AppTestCase;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.activity.FAQActivity;
import com.dortavo.easyscore.client.activity.IjkPlayerActivity;
import com.dortavo.easyscore.client.activity.ShouyeXiangqingActivity;
import com.dortavo.easyscore.client.database.PaperMessageUtil;
import com.dortavo.easyscore.client.fragment.GuideDialogFragment;
import com.dortavo.easyscore.client.login.MainActivity;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The home screen's marked papers, the guide and the FAQ. */
public class HomeJobsTest extends AppTestCase {

    @Test
    public void listsTheMarkedPapersAndDropsARecordWithoutScores() {
        String defineDate = JobData.savedTemplate("");
        // Record 1 has scores for seats 1 and 2, while record 2 gets only its session row and no
        // scores.
        JobData.savedMarking(defineDate, "1700000000000", "1", new double[]{4, 5}, new double[]{3, 6});
        JobData.savedMarking(defineDate, "1700000100000", "2");
        MainActivity main = startLoggedIn();
        ListView list = main.findViewById(R.id.list_shouye);
        // Only the record that has scores is listed.
        assertEquals(1, list.getAdapter().getCount());
        // The record without scores is removed from the database, not just hidden from the list.
        assertNull(new PaperMessageUtil().getPaperByDate("1700000100000"));
        View row = row(list, 0);
        assertEquals("初一1班数学周测", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        list.performItemClick(row, 0, 0);
        ShouyeXiangqingActivity detail = host.waitFor(ShouyeXiangqingActivity.class);
        // The detail screen receives the mark date, and the class ID stored as "1" arrives as the
        // int 1.
        assertEquals("1700000000000", detail.getIntent().getStringExtra("markdate"));
        assertEquals(1, detail.getIntent().getIntExtra("classId", 0));
    }

    @Test
    public void deletesAMarkingRecord() {
        String defineDate = JobData.savedTemplate("");
        JobData.savedMarking(defineDate, "1700000000000", "1", new double[]{4, 5});
        MainActivity main = startLoggedIn();
        ListView list = main.findViewById(R.id.list_shouye);
        // Calls the long-click listener directly with the first row, which opens the delete
        // confirmation dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.tv_commit));
        assertNull(new PaperMessageUtil().getPaperByDate("1700000000000"));
        // With the only record deleted, the list is hidden and the empty view is shown.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void theGuideOpensOnFirstStartWithItsVideoAndHelpPageAndTheFaqOpens() {
        MainActivity main = startLoggedIn();
        // The guide is found under the empty tag, because it opens by itself on the first start.
        GuideDialogFragment guide = (GuideDialogFragment) main.getSupportFragmentManager().findFragmentByTag("");
        assertNotNull(guide);
        // The first-start flag is already false, so the guide will not open by itself again.
        assertFalse(SharedPreferencesUtils.getInstance(main).getBoolean("FIRST_IN", true));
        View g = guide.getView();
        click(g.findViewById(R.id.iv_video));
        IjkPlayerActivity video = host.waitFor(IjkPlayerActivity.class);
        assertEquals("http://www.tutorial.example/ydf/ydfmb.mp4", video.getIntent().getStringExtra("url"));
        // Finishing the player returns to the main screen, where the guide is still open for the
        // next click.
        video.finish();
        host.waitFor(MainActivity.class);
        click(g.findViewById(R.id.tv_read));
        WebView help = g.findViewById(R.id.wv_read);
        assertEquals("http://www.tutorial.example/ydf/xszy.html", shadowOf(help).getLastLoadedUrl());
        click(g.findViewById(R.id.rl_close));
        // Closing the guide removes the fragment rather than hiding it.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(""));

        click(main.findViewById(R.id.ll_setting));
        // From settings the guide can be reopened at any time, and the question item opens the
        // FAQ.
        click(main.findViewById(R.id.ll_guide));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("") instanceof GuideDialogFragment);
        click(main.findViewById(R.id.ll_question));
        host.waitFor(FAQActivity.class);
    }
}
