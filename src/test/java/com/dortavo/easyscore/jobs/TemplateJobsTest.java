/*
 * Exercises the template screens against the stub server's state. A template is fetched by share
 * code and stored with its sub-questions and page photo, then listed on the main screen and
 * opened. Another is deleted together with the marking records made with it, and another is
 * uploaded so the server assigns a template number and share code, which are then shared. Tests
 * seed the server through JobData before startLoggedIn, and read results back both from the local
 * database utilities and from state().
 */
package com.dortavo.easyscore.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dortavo.easyscore.AppTestCase;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.database.PaperDefineUtil;
import com.dortavo.easyscore.client.database.PaperMessageUtil;
import com.dortavo.easyscore.client.database.PaperSmallTopicUtil;
import com.dortavo.easyscore.client.define.PaperDefineDetailAcivity;
import com.dortavo.easyscore.client.login.MainActivity;
import com.dortavo.easyscore.client.model.DefineInfo;
import com.dortavo.easyscore.client.model.SmallTopicMessage;
import com.dortavo.easyscore.client.view.SelectShareTypeDialog;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import easyscore.stubserver.State;

/** The teacher's templates (模版); page photos are decoded as on a device. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateJobsTest extends AppTestCase {

    @Test
    public void downloadsASharedTemplateByItsCode() {
        // Seeds state() with template MB20001 under share code 654321 before the app logs in.
        JobData.sharedTemplate(state(), "MB20001", "654321");
        MainActivity main = startLoggedIn();
        enterShareCode(main, "654321");
        host.waitFor(PaperDefineDetailAcivity.class);
        List<DefineInfo> list = new PaperDefineUtil().getDefineInfoList(JobData.TEACHER);
        assertEquals(1, list.size());
        DefineInfo info = list.get(0);
        // A fetched template is stored with status download and the code it was fetched by; the
        // upload test expects share for a template the teacher sent.
        assertEquals("download", info.getStatus());
        assertEquals("654321", info.getShareNum());
        assertEquals("MB20001", info.getDefineId());
        assertEquals("初一数学周测批改模版", info.getMc());
        assertEquals("?impl=ydfMbImage&type=ydf_mb_image&mbh=MB20001&idx=1&pagetype=A4", info.getUrls().get(0));
        // the server's 2160 x 3054 page is scaled to the app's 1080 x 1527
        List<SmallTopicMessage> parts = new PaperSmallTopicUtil().getSmallTopicList(info.getDefineDate());
        assertEquals("1.2", parts.get(1).getTopicIndex());
        assertEquals(6.0, parts.get(1).getScore(), 0);
        assertEquals(350f, parts.get(1).getRectF().top, 0.01f);
    }

    @Test
    public void browsesTemplatesAndOpensOneWithItsPagePhotoFromTheServer() throws Exception {
        JobData.sharedTemplate(state(), "MB20001", "654321");
        MainActivity main = startLoggedIn();
        enterShareCode(main, "654321");
        // Leaves the detail screen that the download opened, so the template list on the main
        // screen can be used.
        click(host.waitFor(PaperDefineDetailAcivity.class).findViewById(R.id.ll_back));

        click(main.findViewById(R.id.ll_moban));
        ListView list = main.findViewById(R.id.lv_moban);
        View row = row(list, 0);
        assertEquals("初一数学周测批改模版", text(row, R.id.tv_title));
        assertEquals("共享码：654321", text(row, R.id.tv_shareNum));
        // This marker is expected to be visible on the row of a downloaded template.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_yinyong).getVisibility());
        // host.step runs before waitFor so that the activity the item click starts can come up.
        list.performItemClick(row, 0, 0);
        host.step();
        PaperDefineDetailAcivity detail = host.waitFor(PaperDefineDetailAcivity.class);
        // The button is looked up through the window's decor view and must read 批改 for a template
        // opened from the list.
        assertEquals("批改", text(detail.getWindow().getDecorView(), R.id.tv_mark_dingyi_next));
        // The page photo arrives from the server asynchronously, so the test waits for the image
        // view to turn visible.
        assertTrue(host.await(() -> detail.findViewById(R.id.iv_image).getVisibility() == View.VISIBLE));
        // The saved photo's bytes must equal JobData.png() exactly, so the downloaded photo is
        // stored without re-encoding.
        String photo = new PaperDefineUtil().getDefineInfoByDate(new PaperDefineUtil()
                .getDefineInfoList(JobData.TEACHER).get(0).getDefineDate()).getImgs().get(0);
        assertArrayEquals(JobData.png(), Files.readAllBytes(new File(photo).toPath()));
    }

    @Test
    public void deletesATemplateWithTheMarkingRecordsMadeWithIt() {
        // Saves a template with an empty photo path, then a marking record made with it, with
        // scores 4 and 5.
        String defineDate = JobData.savedTemplate("");
        JobData.savedMarking(defineDate, "1700000000000", "1", new double[]{4, 5});
        MainActivity main = startLoggedIn();
        click(main.findViewById(R.id.ll_moban));
        ListView list = main.findViewById(R.id.lv_moban);
        // Calls the long-click listener directly for row 0, which brings up the delete
        // confirmation.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
        Dialog d = ShadowDialog.getLatestDialog();
        // The tip must name the marking session that goes with the template.
        assertTrue(text(d.getWindow().getDecorView(), R.id.tv_tip).contains("初一1班数学周测"));
        click(d.findViewById(R.id.tv_commit));
        // Confirming removes the template, its sub-questions and its marking record; with nothing
        // left, both empty-state views are shown.
        assertNull(new PaperDefineUtil().getDefineInfoByDate(defineDate));
        assertTrue(new PaperSmallTopicUtil().getSmallTopicList(defineDate).isEmpty());
        assertNull(new PaperMessageUtil().getPaperByDate("1700000000000"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_empty_moban).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void uploadsATemplateWithItsPagePhotoAndSharesItsCodeToWeChat() throws Exception {
        // WeChat is installed before sharing so its option can be used below; QQ is installed only
        // before the second share.
        installWeChat();
        String defineDate = JobData.savedTemplate(JobData.photo(app().getCacheDir()));
        MainActivity main = startLoggedIn();
        click(main.findViewById(R.id.ll_moban));
        // The template exists only locally, so tapping share uploads it; the test waits for the
        // share-type dialog and checks the upload after that.
        click(row(main.findViewById(R.id.lv_moban), 0).findViewById(R.id.ll_share));
        assertTrue(host.await(() -> ShadowDialog.getLatestDialog() instanceof SelectShareTypeDialog));

        // Exactly one template reached the server: created by T0001, with the saved name and xdh,
        // three xtdy entries, and the photo at image index 1.
        assertEquals(1, state().templates.size());
        State.Template sent = state().templates.get(0);
        assertEquals("T0001", sent.cjr);
        assertEquals("初一数学周测批改模版", sent.info.get("mc").getAsString());
        assertEquals("20261", sent.info.get("xdh").getAsString());
        assertEquals(3, sent.info.getAsJsonArray("xtdy").size());
        assertArrayEquals(JobData.png(), sent.images.get(1).bytes);
        // The local record switches to status share and takes the share code and template number
        // the server assigned; unlike a downloaded template's URL, this one has no pagetype.
        DefineInfo info = new PaperDefineUtil().getDefineInfoByDate(defineDate);
        assertEquals("share", info.getStatus());
        assertEquals(sent.fxm, info.getShareNum());
        assertEquals("?impl=ydfMbImage&type=ydf_mb_image&mbh=" + sent.mbh + "&idx=1", info.getUrls().get(0));

        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat));
        // Sharing to WeChat sends the share text ending in the server's code.
        assertEquals("我用易打分制作了试卷模版，共享码是：" + sent.fxm, sharedText());
        installQQ();
        click(row(main.findViewById(R.id.lv_moban), 0).findViewById(R.id.ll_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_qq));
        // For QQ the same text goes in the summary extra; answering with RESULT_CANCELED gives the
        // toast that says sharing was cancelled.
        assertEquals("我用易打分制作了试卷模版，共享码是：" + sent.fxm, answerExternal(main, Activity.RESULT_CANCELED).getStringExtra("summary"));
        assertEquals("取消分享", toast());
    }

    @Test
    public void aShareCodeIsAskedForAndOnlyAnUnknownOneIsFetched() {
        JobData.sharedTemplate(state(), "MB20001", "654321");
        MainActivity main = startLoggedIn();
        // An empty code is rejected at once with a toast that asks for the code.
        enterShareCode(main, "");
        assertEquals("请先输入共享码", toast());
        enterShareCode(main, "111111");
        // An unknown code needs a server lookup, so the not-found toast is awaited rather than
        // read at once.
        assertTrue(host.await(() -> toast().equals("暂无该共享码对应的模版信息")));
        enterShareCode(main, "654321");
        click(host.waitFor(PaperDefineDetailAcivity.class).findViewById(R.id.ll_back));
        // Entering the code of a template already stored gives the already-exists toast, and still
        // only one copy is kept.
        enterShareCode(main, "654321");
        assertEquals("该模版信息已存在", toast());
        assertEquals(1, new PaperDefineUtil().getDefineInfoList(JobData.TEACHER).size());
    }

    /**
     * Opens the share-code dialog, types the code and commits. It relies on that dialog being the
     * latest one shown.
     */
    private void enterShareCode(MainActivity main, String code) {
        click(main.findViewById(R.id.tv_share));
        Dialog d = ShadowDialog.getLatestDialog();
        type((EditText) d.findViewById(R.id.et_num), code);
        click(d.findViewById(R.id.tv_commit));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
