/*
 * Tests of the results screens after Marking marks the seeded class. markTheClass() drives the
 * marking through to the overview, then the tests read the overview, the question analysis
 * screens, the score sheet and the exported workbook. texts() flattens a view's shown TextViews
 * into one string. rows() builds each adapter row through getView and flattens it, and cells()
 * turns an exported sheet into strings the same way, so every table is compared as one string. The
 * overview field holds the screen under test between these helpers and the assertions.
 */
package com.dortavo.easyscore.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortavo.easyscore.AppTestCase;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.activity.KeguantifenxiActivity;
import com.dortavo.easyscore.client.activity.ShouyeXiangqingActivity;
import com.dortavo.easyscore.client.activity.ZhuguantifenxiActivity;
import com.dortavo.easyscore.client.login.MainActivity;
import com.dortavo.easyscore.client.view.SelectShareTypeDialog;
import com.dortavo.easyscore.framework.view.HorizontalListView;

import easyscore.stubserver.State;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The results of the session Marking makes (absent 陈静 left out of the statistics, which read only
 * rows whose status is not 1): totals 17, 5, 14 of 17 give average 12, rate 12/17 = 0.71, max 17,
 * min 5; per question the mean over the three marked students, a question with sub-questions the
 * sum of their means (4: 13/3 + 2 of 8).
 */
public class ResultsJobsTest extends AppTestCase {

    /**
     * Set by markTheClass() or by a test that opens the overview its own way, and replaced after a
     * recreation.
     */
    private ShouyeXiangqingActivity overview;

    private void markTheClass() {
        startLoggedIn();
        Marking.markClass(host, Marking.defineTemplate(host));
        overview = host.waitFor(ShouyeXiangqingActivity.class);
        TextView average = overview.findViewById(R.id.gaikuang_bangjunfeng);
        // The average is filled only once the statistics are computed, so waiting for it makes
        // every read below see final values.
        assertTrue(host.await(() -> average.getText().length() > 0));
    }

    private static String text(Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of a row's shown TextViews, in layout order, joined by spaces. */
    private static String texts(View v) {
        // Only GONE views are dropped; INVISIBLE ones still add their text.
        if (v.getVisibility() == View.GONE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                if (!t.isEmpty()) {
                    // Empty texts are skipped, so gone or blank views add no extra spaces:
                    // children "a", "" and "b" give "a b".
                    b.append(b.length() > 0 ? " " : "").append(t);
                }
            }
        }
        return b.toString();
    }

    /** The texts of an adapter view's rows. */
    static List<String> rows(AdapterView<?> list) {
        List<String> l = new ArrayList<>();
        Adapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            // Each row is built fresh with a null convertView, so every adapter item is read,
            // including rows not on screen, and not the list's current children.
            l.add(texts(a.getView(i, null, (ViewGroup) list)));
        }
        return l;
    }

    private static List<String> sorted(List<String> l) {
        // Sorts in place and returns the same list. Used where rows share a grid whose order the
        // test does not fix.
        java.util.Collections.sort(l);
        return l;
    }

    @Test
    public void overviewSheetAndQuestionAnalysisComputeFromTheMarks() {
        markTheClass();
        // the overview
        assertTrue(text(overview, R.id.tv_top_title).startsWith("初一1班数学周测("));
        assertEquals("未完成：0", text(overview, R.id.tv_yibigai));
        // From the three marked totals 17, 5 and 14: average 36/3 = 12, rate 12/17 ≈ 0.71, highest
        // 17, lowest 5.
        assertEquals("12 17 0.71 17 5", text(overview, R.id.gaikuang_bangjunfeng) + " " + text(overview, R.id.giakuang_manfeng) + " "
                + text(overview, R.id.gaikuang_defenlu) + " " + text(overview, R.id.gaikuang_zuigaofen) + " " + text(overview, R.id.gaikuang_zuidifen));
        ExpandableListView table = overview.findViewById(R.id.gaikuang_listview);
        ExpandableListAdapter a = table.getExpandableListAdapter();
        List<String> questions = new ArrayList<>();
        // Each group is followed by its children, so question 4 is followed by 4.1 and 4.2
        // whatever the list's expansion state.
        for (int g = 0; g < a.getGroupCount(); g++) {
            questions.add(texts(a.getGroupView(g, true, null, table)));
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                questions.add(texts(a.getChildView(g, c, false, null, table)));
            }
        }
        // Example, question 1 with marks 2, 2 and 0: mean 4/3 shows as 1.3 and rate 0.67. Question
        // 4.1 with 5, 3 and 5: mean 13/3 ≈ 4.33 and rate 0.87. Question 4 is 4.33 + 2 = 6.33 out
        // of 8, rate 0.79.
        assertEquals("[1 2 1.3 0.67, 2 2 1.3 0.67, 3 2 1.3 0.67, 4 8 6.3 0.79, 4.1 5 4.3 0.87, 4.2 3 2 0.67, 5 3 1.7 0.56]", questions.toString());

        // question analysis, an objective question: the distinct scores, the lowest chosen, then 2 points
        table.performItemClick(null, table.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0)), 0);
        KeguantifenxiActivity objective = host.waitFor(KeguantifenxiActivity.class);
        assertEquals("题目1 2 1.3 0.67", text(objective, R.id.tv_title) + " " + text(objective, R.id.tv_total) + " "
                + text(objective, R.id.tv_average) + " " + text(objective, R.id.tv_defen));
        HorizontalListView scores = objective.findViewById(R.id.lv_scores);
        assertEquals("[0分, 2分]", rows(scores).toString());
        AbsListView students = objective.findViewById(R.id.gv_students);
        // The lowest score, 0, is chosen first, and only 赵强 scored 0 on question 1. Picking index
        // 1 (2分) then shows the other two.
        assertEquals("[赵强]", rows(students).toString());
        scores.performItemClick(null, 1, 1);
        assertEquals("[李明, 王芳]", sorted(rows(students)).toString());
        click(objective.findViewById(R.id.ll_back));

        // question analysis, a subjective question: 0 points, below and above the average 5/3, full marks
        host.waitFor(ShouyeXiangqingActivity.class);
        // Group 4 is question 5, since groups 0 to 4 are questions 1 to 5.
        table.performItemClick(null, table.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(4)), 0);
        ZhuguantifenxiActivity subjective = host.waitFor(ZhuguantifenxiActivity.class);
        assertEquals("题目5 3 1.7 0.56", text(subjective, R.id.tv_title) + " " + text(subjective, R.id.tv_total) + " "
                + text(subjective, R.id.tv_average) + " " + text(subjective, R.id.tv_defen));
        AbsListView band = subjective.findViewById(R.id.gv_students);
        List<String> bands = new ArrayList<>();
        bands.add(sorted(rows(band)).toString());
        for (int id : new int[] {R.id.tv_less, R.id.tv_more, R.id.tv_all}) {
            click(subjective.findViewById(id));
            bands.add(sorted(rows(band)).toString());
        }
        // Question 5 marks are 李明 3, 王芳 0 and 赵强 2 against the average 1.67. Zero points gives 王芳,
        // below the average gives 王芳, above it gives 李明 and 赵强, and full marks of 3 gives 李明.
        assertEquals("[[王芳], [王芳 ( 0 )], [李明 ( 3 ), 赵强 ( 2 )], [李明]]", bands.toString());
        click(subjective.findViewById(R.id.ll_back));

        // the score sheet: student x sub-question, by seat, then by total
        host.waitFor(ShouyeXiangqingActivity.class);
        click(overview.findViewById(R.id.shouye_xianqing_chengjice));
        // The header has a column for each sub-question, 4.1 and 4.2, in place of 4.
        assertEquals("1 2 3 4.1 4.2 5", texts(overview.findViewById(R.id.ll_title)));
        AbsListView names = overview.findViewById(R.id.lv_left_data);
        AbsListView cells = overview.findViewById(R.id.lv_right_data);
        assertEquals("[李明(1) 17, 王芳(2) 5, 赵强(3) 14, 陈静(4) 缺考]", rows(names).toString());
        // Cell rows follow the name rows. Absent 陈静 shows dashes and 缺考 instead of zeros.
        assertEquals("[2 2 2 5 3 3, 2 0 0 3 0 0, 0 2 2 5 3 2, - - - - - -]", rows(cells).toString());
        click(overview.findViewById(R.id.ll_score));
        assertEquals("[李明(1) 17, 赵强(3) 14, 王芳(2) 5, 陈静(4) 缺考]", rows(names).toString());
        // After sorting by total, row 1 holds 赵强's marks, so names and cells reorder together.
        assertEquals("0 2 2 5 3 2", rows(cells).get(1));
    }

    @Test
    public void theResultsStayWhenTheScreenIsRecreated() {
        markTheClass();
        // The recreated activity is a new instance with new views, so its fields must be awaited
        // again.
        overview = (ShouyeXiangqingActivity) host.recreateTop();
        assertTrue(host.await(() -> text(overview, R.id.gaikuang_bangjunfeng).length() > 0));
        assertEquals("12 17 0.71", text(overview, R.id.gaikuang_bangjunfeng) + " " + text(overview, R.id.giakuang_manfeng) + " "
                + text(overview, R.id.gaikuang_defenlu));
        click(overview.findViewById(R.id.shouye_xianqing_chengjice));
        assertEquals("[李明(1) 17, 王芳(2) 5, 赵强(3) 14, 陈静(4) 缺考]", rows(overview.findViewById(R.id.lv_left_data)).toString());
    }

    @Test
    public void aSeatThatIsNoNumberIsSortedAfterTheNumberedOnes() {
        String d = JobData.savedTemplate("");
        // Two students are marked here: the first with 4 + 5 and the second with 3 + 6, which
        // gives the two totals of 9 below.
        JobData.savedMarking(d, "1700000000000", "1", new double[] {4, 5}, new double[] {3, 6});
        State.Clazz c = state().classes.get(0);
        for (String seat : new String[] {"A", "5"}) { // two students joined the class after the marking
            State.Student s = new State.Student();
            s.ksh = "100000" + seat;
            s.zwh = seat;
            s.xm = "新生" + seat;
            c.students.add(s);
        }
        MainActivity main = startLoggedIn();
        ListView papers = main.findViewById(R.id.list_shouye);
        papers.performItemClick(row(papers, 0), 0, 0);
        overview = host.waitFor(ShouyeXiangqingActivity.class);
        click(overview.findViewById(R.id.shouye_xianqing_chengjice));
        // The students added later are unmarked. Seat 5 follows 4 numerically and A comes last
        // even though it was added first.
        assertEquals("[李明(1) 9, 王芳(2) 9, 赵强(3) 未批, 陈静(4) 未批, 新生5(5) 未批, 新生A(A) 未批]", rows(overview.findViewById(R.id.lv_left_data)).toString());
    }

    @Test
    public void exportsBothSheetsAndSharesTheFileToWeChat() throws Exception {
        installWeChat();
        markTheClass();
        click(overview.findViewById(R.id.tv_export));
        assertTrue(host.await(() -> ShadowDialog.getLatestDialog() instanceof SelectShareTypeDialog));
        assertEquals("保存成功", toast());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat));
        // The last external intent wraps the share in EXTRA_INTENT, whose package and stream are
        // checked.
        Intent share = host.external.get(host.external.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm", share.getPackage());
        Uri file = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The exported file is named after the overview title with .xls added.
        assertEquals(text(overview, R.id.tv_top_title) + ".xls", file.getLastPathSegment());

        try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(file.getPath()))) {
            // Unlike the screen, the export gives the absent student zeros, and the means keep two
            // decimals (1.33 where the screen shows 1.3).
            assertEquals("[学生 总分 1 2 3 4.1 4.2 5, 陈静(4) 0 0 0 0 0 0 0, 李明(1) 17 2 2 2 5 3 3, "
                    + "王芳(2) 5 2 0 0 3 0 0, 赵强(3) 14 0 2 2 5 3 2]", cells(wb.getSheet("成绩册")));
            assertEquals("[班均分 得分率 最高分 最低分, 12/17 0.71 17 5, 题号 满分 均分 得分率, 1 2 1.33 0.67, 2 2 1.33 0.67, "
                    + "3 2 1.33 0.67, 4 8 6.33 0.79, 4.1 5 4.33 0.87, 4.2 3 2 0.67, 5 3 1.67 0.56]", cells(wb.getSheet("概况")));
        }
    }

    /** A sheet's rows, each its cells as Excel shows them joined by spaces. */
    private static String cells(Sheet sheet) {
        // DataFormatter renders cells as Excel shows them, so numbers compare as text. Iterating a
        // POI sheet or row skips rows and cells that were never created.
        DataFormatter f = new DataFormatter();
        List<String> rows = new ArrayList<>();
        for (Row r : sheet) {
            StringBuilder b = new StringBuilder();
            for (Cell c : r) {
                b.append(b.length() > 0 ? " " : "").append(f.formatCellValue(c));
            }
            rows.add(b.toString());
        }
        return rows.toString();
    }
}
