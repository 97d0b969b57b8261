/*
 * Drives class marking end to end through the app's screens under Robolectric, then reads back
 * what the local database recorded. Each test logs the seeded teacher in and defines the shared
 * two-page template through loginAndDefine. Its returned defineDate keys the template lookups. The
 * marking screen's "markdate" extra keys the session's scores, ink paths and marking order. Pen
 * strokes and buttons go through Marking, whose Recognizer answers with whatever label the test
 * sets, so every recognition result is fixed by the test.
 */
package com.dortavo.easyscore.jobs;

import static com.dortavo.easyscore.jobs.Marking.score;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dortavo.easyscore.AppTestCase;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.activity.SelectClassIdInAllActivity;
import com.dortavo.easyscore.client.activity.SelectClassIdInPartActivity;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;
import com.dortavo.easyscore.client.activity.ShouyeXiangqingActivity;
import com.dortavo.easyscore.client.database.MarkOrderMessageUtil;
import com.dortavo.easyscore.client.database.PaperDefineUtil;
import com.dortavo.easyscore.client.database.PaperMessageUtil;
import com.dortavo.easyscore.client.database.PathMessageUtil;
import com.dortavo.easyscore.client.database.StudentScoreUtil;
import com.dortavo.easyscore.client.define.MarkPaperAcivity;
import com.dortavo.easyscore.client.define.MissingExamActivity;
import com.dortavo.easyscore.client.login.MainActivity;
import com.dortavo.easyscore.client.login.SplashActivity;
import com.dortavo.easyscore.client.model.PaperMessage;
import com.dortavo.easyscore.client.model.StudentScoreInfo;
import com.dortavo.easyscore.client.view.SaveNoneCommitDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Marking a class with a template, and the marking rules. */
public class MarkJobsTest extends AppTestCase {

    /** Logs the seeded teacher in and defines Marking's template; returns its defineDate. */
    private String loginAndDefine() {
        // The saved login is stored before SplashActivity launches so that the launch ends on
        // MainActivity. defineTemplate then needs that logged-in teacher.
        saveSeededLogin();
        host.launch(SplashActivity.class);
        host.waitFor(MainActivity.class);
        return Marking.defineTemplate(host);
    }

    @Test
    public void aTemplateIsMarkedForOneOfTheTeachersClassesOfItsGrade() {
        String d = loginAndDefine();
        MainActivity main = host.waitFor(MainActivity.class);
        // The template tab lists the templates. Row 0 is the one just defined, and its ll_score
        // view is the marking button.
        click(main.findViewById(R.id.ll_moban));
        ListView templates = main.findViewById(R.id.lv_moban);
        click(templates.getAdapter().getView(0, null, templates).findViewById(R.id.ll_score));
        GridView classes = host.waitFor(SelectClassIdInPartActivity.class).findViewById(R.id.gv_class);
        // Only the teacher's classes of the template's grade are offered.
        assertEquals(2, classes.getAdapter().getCount()); // 初一(1)班 and 初一(2)班
        // Picking item index 1 selects the second class, which is why classId is "2" below.
        shadowOf(classes).performItemClick(1);
        click(host.top().findViewById(R.id.tv_title_ok));
        host.waitFor(MissingExamActivity.class);
        List<PaperMessage> sessions = new PaperMessageUtil().getPaperListByTempleta(d, "T0001");
        assertEquals(1, sessions.size());
        PaperMessage p = sessions.get(0);
        // Grade, subject and type are the values the info screen preselected in defineTemplate.
        // Page index 1 means the session starts on page 1.
        assertEquals("2 7 02 22 1", p.getClassId() + " " + p.getGradle() + " " + p.getSubject() + " " + p.getType() + " " + p.getPaperIndex());
    }

    @Test
    public void withoutTheTeachersClassesATypedClassIsMarkedDirectly() {
        String d = loginAndDefine();
        // Blanking the teacher's classes after the template exists makes the same button open the
        // full class picker instead.
        SharedPreferencesUtils.getInstance(app()).putString("TEACHER_MESSAGE", "");
        MainActivity main = host.waitFor(MainActivity.class);
        click(main.findViewById(R.id.ll_moban));
        ListView templates = main.findViewById(R.id.lv_moban);
        click(templates.getAdapter().getView(0, null, templates).findViewById(R.id.ll_score));
        SelectClassIdInAllActivity picker = host.waitFor(SelectClassIdInAllActivity.class);
        // The full picker offers 20 classes, independent of the teacher.
        assertEquals(20, ((GridView) picker.findViewById(R.id.gv_class)).getAdapter().getCount());
        // Typing "3" picks class 3 directly, checked against the session's classId below.
        type(picker.findViewById(R.id.et_num), "3");
        click(picker.findViewById(R.id.tv_title_ok));
        MarkPaperAcivity mark = host.waitFor(MarkPaperAcivity.class);
        Marking.button("450101"); // all right on page 1, for student 1 (no roster: students are numbered from 1)
        click(mark.findViewById(R.id.tv_finish));
        host.waitFor(ShouyeXiangqingActivity.class);
        List<PaperMessage> sessions = new PaperMessageUtil().getPaperListByTempleta(d, "T0001");
        assertEquals("3", sessions.get(0).getClassId());
        // All right on page 1 scores 2 + 2 + 2 for questions 1-3, plus 5 for 4.1 and 3 for 4.2,
        // giving 14.
        assertEquals(14.0, new StudentScoreUtil().getStudentById(sessions.get(0).getMarkDate(), "1").getTotalScore(), 0);
    }

    @Test
    public void absentStudentsAreLeftOutOfMarking() {
        String d = loginAndDefine();
        MissingExamActivity absentees = Marking.pickClass(host, d);
        ListView roster = absentees.findViewById(R.id.lv_all_ks);
        // Seats 1-4 of 初一(1)班 are listed in seat order.
        assertEquals(4, roster.getAdapter().getCount());
        Marking.setAbsent(absentees, 1, true);
        // Seat 3 is ticked and then unticked, so only its final unchecked state counts.
        Marking.setAbsent(absentees, 3, true);
        Marking.setAbsent(absentees, 3, false);
        click(absentees.findViewById(R.id.btnNext));
        MarkPaperAcivity mark = host.waitFor(MarkPaperAcivity.class);
        String m = mark.getIntent().getStringExtra("markdate");
        List<StudentScoreInfo> absent = new StudentScoreUtil().getStudentByMissingExam(m);
        assertEquals(1, absent.size());
        assertEquals("1", absent.get(0).getStudentId());
        // The session starts at seat 2, the first seat not marked absent.
        assertEquals(2, new PaperMessageUtil().getPaperByDate(m).getStudentId());
        assertTrue(Marking.hasText(mark, R.id.tv_current_studentid, "2号 王芳"));
    }

    @Test
    public void markingWithThePenStoresScoresInkAndOrder() {
        String d = loginAndDefine();
        String m = Marking.markClass(host, d);
        List<String> totals = new ArrayList<>();
        for (StudentScoreInfo s : new StudentScoreUtil().getStudentScoreInfos(m)) {
            totals.add(s.getStudentId() + ":" + s.getStatus() + ":" + s.getTotalScore());
        }
        // The absent seat 4 is stored with status 1 and total 0 and comes first. The totals of
        // seats 1-3 are those listed at markClass.
        assertEquals("[4:1:0.0, 1:0:17.0, 2:0:5.0, 3:0:14.0]", totals.toString());
        // Question 1 and 4.1 keep seat 2's written scores. The all-wrong button set 2, 3 and 4.2
        // to 0, and the cross set 5 to 0.
        assertEquals("{1=2.0, 2=0.0, 3=0.0, 4.1=3.0, 4.2=0.0, 5=0.0}", new StudentScoreUtil().getStudentById(m, "2").getScoreInfo().toString());
        // Two strokes were stored for seat 2 on page 1.
        assertEquals(2, new PathMessageUtil().getPath(2, 1, m).size()); // seat 2's tick and "3" on page 1
        // The marking order records seats in the order they were marked on page 1.
        assertEquals("[1, 2, 3]", new MarkOrderMessageUtil().getMarkOrder(m).toString());
        PaperMessage p = new PaperMessageUtil().getPaperByDate(m);
        // markClass ends by going back to page 1 and the previous seat, and the session keeps that
        // position.
        assertEquals("1 2", p.getPaperIndex() + " " + p.getStudentId()); // where marking stopped: page 1, seat 2
        // After a class has been marked, the template's status is expected to read "share".
        assertEquals("share", new PaperDefineUtil().getDefineInfoByDate(d).getStatus());
    }

    @Test
    public void leavingASessionWithNoScoresAsksFirst() {
        // No seat gets a score in this session.
        MarkPaperAcivity mark = Marking.startMarking(host, loginAndDefine());
        click(mark.findViewById(R.id.ll_back));
        // With nothing scored, leaving shows SaveNoneCommitDialog and keeps the screen open. Only
        // its commit finishes the screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SaveNoneCommitDialog);
        assertFalse(mark.isFinishing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        assertTrue(mark.isFinishing());
    }

    @Test
    public void aSessionOpenedWithoutAClassFinishesToItsDetails() {
        String d = loginAndDefine();
        // No class picker runs before this launch, so the pen is connected here directly.
        Marking.connectPen();
        Intent intent = new Intent(app(), MarkPaperAcivity.class); // as the template's info dialogs open it
        intent.putExtra("definedate", d);
        intent.putExtra("address", "connect");
        MarkPaperAcivity mark = host.launch(MarkPaperAcivity.class, intent);
        Marking.Recognizer r = Marking.recognizer(mark);
        // A number written in the header's left half selects that seat.
        Marking.mark(host, r, "2", Marking.HEADER_LEFT, () -> Marking.hasText(mark, R.id.tv_current_studentid, "2号"));
        Marking.press(host, "450101", () -> Marking.hasText(mark, R.id.tv_total_score, "14分")); // all right on page 1
        click(mark.findViewById(R.id.tv_finish));
        // Finishing still opens the session's details even though no class was chosen.
        host.waitFor(ShouyeXiangqingActivity.class);
    }

    @Test
    public void anUnfinishedStudentIsContinuedFromTheScoreSheet() {
        String d = loginAndDefine();
        MarkPaperAcivity mark = Marking.startMarking(host, d);
        String m = mark.getIntent().getStringExtra("markdate");
        Marking.Recognizer r = Marking.recognizer(mark);
        // Only question 1 is scored, which leaves seat 1 unfinished.
        Marking.mark(host, r, "√", Marking.Q1, () -> Double.valueOf(2).equals(score(m, "1", "1")));
        click(mark.findViewById(R.id.tv_finish));
        ShouyeXiangqingActivity overview = host.waitFor(ShouyeXiangqingActivity.class);
        click(overview.findViewById(R.id.shouye_xianqing_chengjice));
        ListView sheet = overview.findViewById(R.id.lv_right_data);
        LinearLayout seat1 = sheet.getAdapter().getView(0, null, sheet).findViewById(R.id.ll_contents);
        // Seat 1's row shows 2 for question 1 and "-" for question 2, which has no score yet.
        assertEquals("2 -", ((TextView) seat1.getChildAt(0)).getText() + " " + ((TextView) seat1.getChildAt(1)).getText());
        // Tapping the unscored cell reopens marking at that student.
        click(seat1.getChildAt(1));
        MarkPaperAcivity again = host.waitFor(MarkPaperAcivity.class);
        // The same session is reopened, not a new one.
        assertEquals(m, again.getIntent().getStringExtra("markdate"));
        assertTrue(Marking.hasText(again, R.id.tv_current_studentid, "1号 李明"));
        assertTrue(Marking.hasText(again, R.id.tv_total_score, "2分"));
        r = Marking.recognizer(again);
        Marking.mark(host, r, "√", Marking.Q2, () -> Double.valueOf(2).equals(score(m, "1", "2")));
        assertEquals(Double.valueOf(2), score(m, "1", "1"));
        assertEquals(1, new PaperMessageUtil().getPaperListByTempleta(d, "T0001").size());
    }

    @Test
    public void markingRules_overMaxRefusedTickFullCrossZeroAllRightOnlyUnscoredHeaderNumberSwitches() {
        String d = loginAndDefine();
        MarkPaperAcivity mark = Marking.startMarking(host, d);
        String m = mark.getIntent().getStringExtra("markdate");
        Marking.Recognizer r = Marking.recognizer(mark);
        // 4.2 is worth 3, so writing 4 there is refused with a toast and nothing is stored.
        Marking.mark(host, r, "4", Marking.Q42, () -> "所给分数超过本题分值".equals(toast())); // 4.2 is worth 3
        assertNull(score(m, "1", "4.2"));
        // A tick gives the question's full score, and a cross gives 0.
        Marking.mark(host, r, "√", Marking.Q2, () -> Double.valueOf(2).equals(score(m, "1", "2")));
        Marking.mark(host, r, "×", Marking.Q3, () -> Double.valueOf(0).equals(score(m, "1", "3")));
        // All right fills only unscored questions on the current page. Question 3 keeps its 0 from
        // the cross, and 1, 4.1 and 4.2 get their full scores.
        Marking.press(host, "450101", () -> Double.valueOf(3).equals(score(m, "1", "4.2")));
        // Question 5 lies on page 2, which was not marked, so it reads -1.0.
        assertEquals("{1=2.0, 2=2.0, 3=0.0, 4.1=5.0, 4.2=3.0, 5=-1.0}", new StudentScoreUtil().getStudentById(m, "1").getScoreInfo().toString());
        Marking.mark(host, r, "3", Marking.HEADER_LEFT, () -> Marking.hasText(mark, R.id.tv_current_studentid, "3号 赵强"));
        // Seat 3 has nothing scored yet, so its total shows 0分.
        assertTrue(Marking.hasText(mark, R.id.tv_total_score, "0分"));
    }
}
