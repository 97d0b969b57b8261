/*
 * Marks a class with one template and uploads the session's scores to the stub server, then checks
 * the scores the server holds for each student. openExams walks from the session overview through
 * the student confirmation to the exam chooser, collecting the confirmed rows on the way. stored
 * flattens an exam's class 7-1 scores into the same string form as SCORES, so one constant checks
 * both joining an existing exam and creating a new one. A third test checks that committing with
 * no exam chosen, or with a blank exam name, leaves the server and the local record untouched.
 */
package com.dortavo.easyscore.jobs;

import static com.dortavo.easyscore.jobs.ResultsJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.dortavo.easyscore.AppTestCase;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.activity.CreateTestActivity;
import com.dortavo.easyscore.client.activity.SelectTestActivity;
import com.dortavo.easyscore.client.activity.ShouyeXiangqingActivity;
import com.dortavo.easyscore.client.activity.TestScoresConfirmActivity;
import com.dortavo.easyscore.client.database.PaperMessageUtil;
import com.dortavo.easyscore.client.define.MarkPaperAcivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import easyscore.stubserver.State;

/** The scores of a marking session uploaded to an exam of the school server. */
public class UploadJobsTest extends AppTestCase {

    /** From the session's overview: 上传 → the students confirmed (dataUpload/getTeachBj) → 选择考试, its exams listed (dataUpload/getTests). */
    private SelectTestActivity openExams(List<String> confirmed) {
        click(host.waitFor(ShouyeXiangqingActivity.class).findViewById(R.id.tv_upload));
        TestScoresConfirmActivity confirm = host.waitFor(TestScoresConfirmActivity.class);
        ListView students = confirm.findViewById(R.id.lv_kscjqr);
        // Students load asynchronously, so the adapter may be null until then, and all four rows
        // must be present before they are read.
        assertTrue(host.await(() -> students.getAdapter() != null && students.getAdapter().getCount() == 4));
        confirmed.addAll(rows(students));
        // Confirming moves on to the exam chooser, whose list is also filled later, hence the
        // second wait.
        click(confirm.findViewById(R.id.tv_title_ok));
        SelectTestActivity exams = host.waitFor(SelectTestActivity.class);
        ListView list = exams.findViewById(R.id.lv_selecttest);
        assertTrue(host.await(() -> list.getAdapter().getCount() > 0));
        return exams;
    }

    /** The class's scores an exam holds: per student ksh, absent (qk) and the scores of each sub-question. */
    private static String stored(State.Exam exam) {
        List<String> l = new ArrayList<>();
        // Only class 7-1 is read. Each entry becomes, for example, "1000001 qk0: 1=2.0 ...", with
        // one th=cj pair per sub-question; an absent student with an empty xtcj array yields just
        // "1000004 qk1:".
        for (Map.Entry<String, JsonObject> s : exam.scores.get("7-1").entrySet()) {
            StringBuilder b = new StringBuilder(s.getKey() + " qk" + s.getValue().get("qk").getAsInt() + ":");
            for (JsonElement x : s.getValue().getAsJsonArray("xtcj")) {
                b.append(" ").append(x.getAsJsonObject().get("th").getAsString()).append("=").append(x.getAsJsonObject().get("cj").getAsDouble());
            }
            l.add(b.toString());
        }
        return l.toString();
    }

    /**
     * Each student's total matches the confirmed rows: 2+2+2+5+3+3 = 17, 2+0+0+3+0+0 = 5 and
     * 0+2+2+5+3+2 = 14; the fourth student is marked absent, with qk1 and no sub-scores.
     */
    private static final String SCORES = "[1000001 qk0: 1=2.0 2=2.0 3=2.0 4.1=5.0 4.2=3.0 5=3.0, 1000002 qk0: 1=2.0 2=0.0 3=0.0 4.1=3.0 4.2=0.0 5=0.0, "
            + "1000003 qk0: 1=0.0 2=2.0 3=2.0 4.1=5.0 4.2=3.0 5=2.0, 1000004 qk1:]";

    @Test
    public void joinsTheChosenExamAndKeepsItsIdOnTheRecord() {
        startLoggedIn();
        String m = Marking.markClass(host, Marking.defineTemplate(host));
        List<String> confirmed = new ArrayList<>();
        SelectTestActivity exams = openExams(confirmed);
        // Each confirmed row reads name, number and total, and the absent student's row shows 缺考
        // in place of a total.
        assertEquals("[李明 1 17, 王芳 2 5, 赵强 3 14, 陈静 4 缺考]", confirmed.toString());
        ListView list = exams.findViewById(R.id.lv_selecttest);
        assertEquals(1, list.getAdapter().getCount()); // 900001, the teacher's 初一 数学 周测 of the term
        // Choosing the only exam and committing uploads the scores to it and returns to the
        // session overview.
        shadowOf(list).performItemClick(0);
        click(exams.findViewById(R.id.tv_commit));
        host.waitFor(ShouyeXiangqingActivity.class);
        assertEquals(SCORES, stored(state().exam("900001")));
        // The session's local record keeps the id of the exam it joined.
        assertEquals("900001", new PaperMessageUtil().getPaperByDate(m).getPaperId());
    }

    @Test
    public void createsAnExamWithTheScores() {
        startLoggedIn();
        String m = Marking.markClass(host, Marking.defineTemplate(host));
        // tv_title_ok on the chooser leads to creating an exam instead of choosing one.
        click(openExams(new ArrayList<>()).findViewById(R.id.tv_title_ok));
        CreateTestActivity create = host.waitFor(CreateTestActivity.class);
        String name = ((TextView) create.findViewById(R.id.edt_create_txt_name)).getText().toString();
        // The suggested name ends with today's month and day as MMdd, so the expected text is
        // rebuilt from the current date.
        assertEquals("2026-2027学年第一学期初一周测(" + new SimpleDateFormat("MMdd").format(new Date()) + ")", name);
        click(create.findViewById(R.id.tv_title_ok));
        host.waitFor(ShouyeXiangqingActivity.class);
        // The seeded exam 900001 stays first, so the created exam is at index 1 and must carry the
        // same scores.
        assertEquals(2, state().exams.size());
        State.Exam exam = state().exams.get(1);
        assertEquals(name + " 7 22 02", exam.mc + " " + exam.njh + " " + exam.kslb + " " + exam.kmh);
        assertEquals(SCORES, stored(exam));
        // The session's local record takes the new exam's testh as its paper id.
        assertEquals(exam.testh, new PaperMessageUtil().getPaperByDate(m).getPaperId());
    }

    @Test
    public void uploadRefusesWithNoExamChosenAndAnExamWithoutName() {
        startLoggedIn();
        MarkPaperAcivity mark = Marking.startMarking(host, Marking.defineTemplate(host));
        String m = mark.getIntent().getStringExtra("markdate");
        // Presses until student 1's sub-question 4.2 reads 3, so the session has a score to
        // upload.
        Marking.press(host, "450101", () -> Double.valueOf(3).equals(Marking.score(m, "1", "4.2")));
        click(mark.findViewById(R.id.tv_finish));
        SelectTestActivity exams = openExams(new ArrayList<>());
        // Committing with nothing chosen toasts a request to choose an exam and stays on the
        // chooser.
        click(exams.findViewById(R.id.tv_commit));
        assertEquals("请先选择考试", toast());
        assertTrue(host.top() instanceof SelectTestActivity);

        click(exams.findViewById(R.id.tv_title_ok));
        CreateTestActivity create = host.waitFor(CreateTestActivity.class);
        // A name of only spaces counts as missing.
        type(create.findViewById(R.id.edt_create_txt_name), "  ");
        click(create.findViewById(R.id.tv_title_ok));
        assertEquals("请先填写需要创建的考试名称", toast());
        // Lets the host run on, so that a delayed screen change would show up before the checks
        // below.
        host.run(500);
        assertTrue(host.top() instanceof CreateTestActivity);
        // Neither refusal reached the server: only the seeded exam exists, it has no scores, and
        // the record has no paper id.
        assertEquals(1, state().exams.size());
        assertEquals(0, state().exam("900001").scoreCount());
        assertNull(new PaperMessageUtil().getPaperByDate(m).getPaperId());
    }
}
