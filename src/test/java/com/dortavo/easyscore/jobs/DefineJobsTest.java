/*
 * Drives the template definition screen through the shared Marking helpers, which write strokes on
 * it. It then checks the sub-question rows the screen builds, the total it shows, and what the
 * save path stores in the database. Rows are compared as "index score type page" strings, so one
 * string assertion pins down order, scores, types and pages together. Tests that save something
 * first log in through the splash screen, because the stored template is read back by the
 * teacher's ID. Tests that only inspect the screen open it directly.
 */
package com.dortavo.easyscore.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.dortavo.easyscore.AppTestCase;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.activity.WansanxinxiForPaperDefineActivity;
import com.dortavo.easyscore.client.database.PaperDefineUtil;
import com.dortavo.easyscore.client.database.PaperSmallTopicUtil;
import com.dortavo.easyscore.client.database.PaperTopicUtil;
import com.dortavo.easyscore.client.database.PathMessageUtil;
import com.dortavo.easyscore.client.define.PaperDefineAcivity;
import com.dortavo.easyscore.client.login.MainActivity;
import com.dortavo.easyscore.client.login.SplashActivity;
import com.dortavo.easyscore.client.model.DefineInfo;
import com.dortavo.easyscore.client.model.SmallTopicMessage;
import com.dortavo.easyscore.client.model.TopicMessage;
import com.dortavo.easyscore.framework.view.HorizontalListView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Defining a template by writing on paper, saving it, editing it; the page photo is decoded as on a device. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DefineJobsTest extends AppTestCase {

    /** "index score type page" of each sub-question, in order. */
    private static List<String> rows(List<SmallTopicMessage> smallTopics) {
        List<String> rows = new ArrayList<>();
        for (SmallTopicMessage s : smallTopics) {
            rows.add(s.getTopicIndex() + " " + s.getScore() + " " + s.getType() + " " + s.getPageIndex());
        }
        return rows;
    }

    /**
     * Reads the rows from the list's adapter rather than the database, so the result reflects
     * edits not yet saved; every adapter item must be a SmallTopicMessage or the cast fails.
     */
    private static List<String> screenRows(PaperDefineAcivity screen) {
        ListView list = screen.findViewById(R.id.lv_mark_dingyi);
        List<SmallTopicMessage> smallTopics = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            smallTopics.add((SmallTopicMessage) list.getAdapter().getItem(i));
        }
        return rows(smallTopics);
    }

    /**
     * Joins each big question as "index=score" followed by a space; trim drops the last space, and
     * a template with no topics gives an empty string.
     */
    private static String topicScores(String defineDate) {
        StringBuilder b = new StringBuilder();
        for (TopicMessage t : new PaperTopicUtil().getTopicMessageList(defineDate)) {
            b.append(t.getTopicIndex()).append('=').append(t.getScore()).append(' ');
        }
        return b.toString().trim();
    }

    private void login() {
        // The seeded login is stored before the splash screen starts, so the splash goes on to the
        // main screen instead of the login form.
        saveSeededLogin();
        host.launch(SplashActivity.class);
        host.waitFor(MainActivity.class);
    }

    @Test
    public void strokesAndRecognizedNumbersDefineQuestionsAndScores() {
        PaperDefineAcivity screen = Marking.openDefine(host, null);
        Marking.writeTemplate(host, screen);
        // Before any edit every row has type 0, row 4.2 has no score yet, and question 5 lies on
        // page 2.
        assertEquals("[1 2.0 0 1, 2 2.0 0 1, 3 2.0 0 1, 4.1 5.0 0 1, 4.2 0.0 0 1, 5 5.0 0 2]", screenRows(screen).toString());
        Marking.setScore(host, screen, "4.2", "3");
        Marking.toggleType(host, screen, "4.1");
        // After the two edits, rows 4.1, 4.2 and 5 all carry type 1, and rows 4.2 and 5 both score
        // 3.0.
        assertEquals("[1 2.0 0 1, 2 2.0 0 1, 3 2.0 0 1, 4.1 5.0 1 1, 4.2 3.0 1 1, 5 3.0 1 2]", screenRows(screen).toString());
        // The shown total is the sum of the rows: 2 + 2 + 2 + 5 + 3 + 3 = 17.
        assertEquals("当前总分：17.00分", ((TextView) screen.findViewById(R.id.tv_define_score)).getText().toString());
    }

    @Test
    public void completingTheInfoSavesTheTemplateWithItsInkAndPhoto() {
        login();
        String d = Marking.defineTemplate(host);
        DefineInfo info = new PaperDefineUtil().getDefineInfoByDate(d);
        assertEquals("7 02 22 normal 2 A4", info.getGradle() + " " + info.getSubject() + " " + info.getType() + " "
                + info.getStatus() + " " + info.getPaperNum() + " " + info.getPaperType());
        // The first stored image path must name a non-empty file, so the page photo was actually
        // written.
        assertTrue(new File(info.getImgs().get(0)).length() > 0);
        // The stored sub-questions are the same rows the first test reaches after its two edits.
        assertEquals("[1 2.0 0 1, 2 2.0 0 1, 3 2.0 0 1, 4.1 5.0 1 1, 4.2 3.0 1 1, 5 3.0 1 2]", rows(new PaperSmallTopicUtil().getSmallTopicList(d)).toString());
        // Each big question's score is the sum of its parts, for example question 4 = 5.0 + 3.0 =
        // 8.0.
        assertEquals("1=2.0 2=2.0 3=2.0 4=8.0 5=3.0", topicScores(d));
        assertEquals(8, new PathMessageUtil().getPath(0, 1, d).size()); // the strokes on page 1, moved to the template's key
        assertEquals(d, new PaperDefineUtil().getDefineInfoList("T0001").get(0).getDefineDate()); // the teacher's template
    }

    @Test
    public void editingATemplateUpdatesItInPlace() {
        login();
        String d = Marking.defineTemplate(host);
        MainActivity main = host.waitFor(MainActivity.class);
        // Switches the main screen to its template list, then builds the first row's view so its
        // edit control can be clicked.
        click(main.findViewById(R.id.ll_moban));
        ListView templates = main.findViewById(R.id.lv_moban);
        click(templates.getAdapter().getView(0, null, templates).findViewById(R.id.ll_edit));
        PaperDefineAcivity screen = host.waitFor(PaperDefineAcivity.class);
        // The edit screen reloads the saved rows unchanged.
        assertEquals("[1 2.0 0 1, 2 2.0 0 1, 3 2.0 0 1, 4.1 5.0 1 1, 4.2 3.0 1 1, 5 3.0 1 2]", screenRows(screen).toString());
        // Only question 5 is edited, from 3.0 to 4.0.
        Marking.setScore(host, screen, "5", "4");
        click(screen.findViewById(R.id.tv_mark_dingyi_next));
        WansanxinxiForPaperDefineActivity info = host.waitFor(WansanxinxiForPaperDefineActivity.class);
        Object photo = new PaperDefineUtil().getDefineInfoByDate(d).getImgs().get(0);
        assertEquals(photo, ((HorizontalListView) info.findViewById(R.id.hlv_pictures)).getAdapter().getItem(0)); // shown again
        click(info.findViewById(R.id.tv_title_ok));
        host.waitFor(MainActivity.class);
        // The teacher still has one template, so the edit overwrote the first save instead of
        // adding another.
        assertEquals(1, new PaperDefineUtil().getDefineInfoList("T0001").size());
        assertEquals("[1 2.0 0 1, 2 2.0 0 1, 3 2.0 0 1, 4.1 5.0 1 1, 4.2 3.0 1 1, 5 4.0 1 2]", rows(new PaperSmallTopicUtil().getSmallTopicList(d)).toString());
        // Question 5 now holds 4.0, while question 4 keeps 8.0 because its parts were not touched.
        assertEquals("1=2.0 2=2.0 3=2.0 4=8.0 5=4.0", topicScores(d));
    }

    @Test
    public void goingOnToMarkingKeepsTheTemplatesInk() {
        login();
        PaperDefineAcivity screen = Marking.openDefine(host, null);
        Marking.writeTemplate(host, screen);
        click(screen.findViewById(R.id.tv_mark_dingyi_next));
        // Uses the next button instead of OK; the wait only requires that the info screen is no
        // longer on top.
        click(host.waitFor(WansanxinxiForPaperDefineActivity.class).findViewById(R.id.tv_title_next));
        assertTrue(host.await(() -> !(host.top() instanceof WansanxinxiForPaperDefineActivity)));
        // This path returns no key, so the template's key is read from the teacher's only saved
        // template.
        String d = new PaperDefineUtil().getDefineInfoList("T0001").get(0).getDefineDate();
        assertEquals(8, new PathMessageUtil().getPath(0, 1, d).size()); // the strokes on page 1, moved to the template's key
    }

    @Test
    public void aLineOnAnAddedPageBeforeAnyQuestionDefinesNothing() {
        PaperDefineAcivity screen = Marking.openDefine(host, null);
        // Adds a page with no question on it, so the dash has no question to become part of, and
        // the list stays empty.
        click(screen.findViewById(R.id.tv_add));
        Marking.write(host, Marking.recognizer(screen), "-", 200, 300, 350, 301, 500, 302);
        assertEquals("[]", screenRows(screen).toString());
    }

    @Test
    public void aQuestionNumberThatIsNoNumberIsRefused() {
        PaperDefineAcivity screen = Marking.openDefine(host, null);
        Marking.Recognizer r = Marking.recognizer(screen);
        Marking.write(host, r, "1", 100, 200, 101, 350, 102, 500);  // question 1
        Marking.write(host, r, "-", 200, 300, 350, 301, 500, 302);  // 1.1
        Marking.write(host, r, "-", 190, 450, 350, 451, 510, 452);  // 1.2
        for (String row : new String[] {"1.1", "1.2"}) { // the first row has no number before it
            Marking.tapRow(screen, row, R.id.tv_mark_dingyi_item_th);
            host.step();
            Dialog d = ShadowDialog.getLatestDialog();
            ((TextView) d.findViewById(R.id.et_num)).setText(".");
            d.findViewById(R.id.tv_commit).performClick();
            host.step();
            assertEquals("修改题号不符合规则", toast());
            // Dismissing this dialog lets the next iteration's getLatestDialog return the new
            // dialog rather than this one.
            d.dismiss();
        }
    }

    @Test
    public void defineRules_aQuestionNeedsASubQuestionAndAScoreFillsTheUnscoredBefore() {
        PaperDefineAcivity screen = Marking.openDefine(host, null);
        Marking.Recognizer r = Marking.recognizer(screen);
        Marking.write(host, r, "1", 100, 200, 101, 350, 102, 500);  // question 1
        Marking.write(host, r, "-", 200, 300, 350, 301, 500, 302);  // 1.1
        Marking.write(host, r, "-", 190, 450, 350, 451, 510, 452);  // 1.2
        Marking.write(host, r, "1", 100, 600, 101, 700, 102, 800);  // question 2, no sub-question yet
        // Question 2 has no sub-question, so next is refused with a toast and the info screen
        // never opens.
        click(screen.findViewById(R.id.tv_mark_dingyi_next));
        assertEquals("题目2定义不完整", toast());
        assertFalse(host.top() instanceof WansanxinxiForPaperDefineActivity);
        Marking.write(host, r, "4", 300, 360, 330, 400, 300, 440);  // 4 points written in 1.2
        // The score written in 1.2 is also given to 1.1, which had none yet; question 2 stays at
        // 0.0 with no type and page 0.
        assertEquals("[1.1 4.0 0 1, 1.2 4.0 0 1, 2 0.0 null 0]", screenRows(screen).toString());
    }
}
