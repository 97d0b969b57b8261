/*
 * Checks the tables behind the client database utilities by writing one scoring flow through them
 * and reading it back. The flow covers template ink under a temporary key, the template with its
 * questions and sub-questions, a marking session, scores, marking order and marking ink. The steps
 * share three keys, temp, define and mark, and their order matters, because each read looks up
 * rows by a key written earlier. point() and small() build the inputs that the utilities take.
 */
package com.dortavo.easyscore.framework.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dortavo.easyscore.AppTestCase;
import com.dortavo.easyscore.client.database.MarkOrderMessageUtil;
import com.dortavo.easyscore.client.database.PaperDefineUtil;
import com.dortavo.easyscore.client.database.PaperMessageUtil;
import com.dortavo.easyscore.client.database.PaperSmallTopicUtil;
import com.dortavo.easyscore.client.database.PaperTopicUtil;
import com.dortavo.easyscore.client.database.PathMessageUtil;
import com.dortavo.easyscore.client.database.StudentScoreUtil;
import com.dortavo.easyscore.client.model.CaptureInfoTemp;
import com.dortavo.easyscore.client.model.DefineInfo;
import com.dortavo.easyscore.client.model.PaperMessage;
import com.dortavo.easyscore.client.model.SmallTopicMessage;
import com.dortavo.easyscore.client.model.TopicMessage;
import com.dortavo.easyscore.client.view.Rectangle;
import com.dortavo.easyscore.jobs.JobData;
import com.evtatec.atk.core.CaptureInfo;

import org.json.JSONArray;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/** assets/schema/schema.sql, run by BaseSQLite, holds every table and column the *Util classes write and read. */
public class SchemaTest extends AppTestCase {

    @Test
    public void everyUtilWritesAndReadsItsTable() throws Exception {
        // Three distinct keys: define differs from temp so the re-key can be seen, and mark names
        // the session that the later rows hang off.
        String temp = "1700000000000", define = "1700000005000", mark = "1700000009000";
        // the definition's ink is kept under a temporary key, then re-keyed on save.
        PathMessageUtil paths = new PathMessageUtil();
        // The 0 and 1 given here are the same pair getPath reads with. getPath(0, 1, define) finds
        // the three points only because updateMarkDate moved them from temp to define, giving one
        // array of length 3.
        paths.transactionInsert(null, Arrays.asList(point(100, 120), point(140, 160), point(180, 170)), 0, 1, temp, 1L);
        paths.updateMarkDate(0, temp, define);
        assertEquals(3, paths.getPath(0, 1, define).get(0).length());

        // on save: the template, its big questions and sub-questions.
        new PaperDefineUtil().insert(define, "", "7", "02", "22", "normal", "", 2, Arrays.asList("/sdcard/easyscore/image/1.jpg", "0"),
                new ArrayList<String>(), "", 0, 0, "A4", "T0001", "");
        // The topic's two rectangles are stored as a list; the read below checks that the second
        // keeps its bottom of 300.
        TopicMessage topic = new TopicMessage();
        topic.setTopicIndex("1");
        topic.setScore(8);
        topic.setPageIndex(1);
        topic.setRectTopic(new ArrayList<>(Arrays.asList(new Rectangle(60, 100, 1000, 400), new Rectangle(60, 80, 1000, 300))));
        new PaperTopicUtil().insertTopicMessages(define, Arrays.asList(topic));
        // Sub-questions inserted as 1.2 then 1.1 are read back with 1.1 first, carrying its bottom
        // of 250, and 1.2 second with score 5.
        new PaperSmallTopicUtil().insertSmallTopics(define, Arrays.asList(small("1.2", 5, new Rectangle(60, 250, 1000, 400)),
                small("1.1", 3, new Rectangle(60, 100, 1000, 250))));

        // The template is found by teacher id T0001, which was passed to insert along with grade,
        // subject, type, status and paper type.
        DefineInfo info = new PaperDefineUtil().getDefineInfoList("T0001").get(0);
        assertEquals(Arrays.asList("7", "02", "22", "normal", "A4"),
                Arrays.asList(info.getGradle(), info.getSubject(), info.getType(), info.getStatus(), info.getPaperType()));
        assertEquals(2, info.getPaperNum());
        // The image list went in as a path and "0"; the "0" comes back as an empty string.
        assertEquals(Arrays.asList("/sdcard/easyscore/image/1.jpg", ""), new PaperDefineUtil().getDefineInfoByDate(define).getImgs());
        TopicMessage storedTopic = new PaperTopicUtil().getTopicMessageList(define).get(0);
        // Scores are doubles, hence the zero delta.
        assertEquals(8, storedTopic.getScore(), 0);
        assertEquals(2, storedTopic.getRectTopic().size());
        assertEquals(300, storedTopic.getRectTopic().get(1).bottom, 0);
        List<SmallTopicMessage> smalls = new PaperSmallTopicUtil().getSmallTopicList(define);
        assertEquals("1.1", smalls.get(0).getTopicIndex());
        assertEquals(250, smalls.get(0).getRectF().bottom, 0);
        assertEquals(5, smalls.get(1).getScore(), 0);

        // the marking session is stored once (insert or ignore), moved on, scored, ordered, inked.
        PaperMessageUtil papers = new PaperMessageUtil();
        // The second insert with the same mark but class 2 changes nothing: the stored class stays
        // 1, and the template lists one paper.
        papers.insert(JobData.session(mark, define, "1"));
        papers.insert(JobData.session(mark, define, "2"));
        // updateInfo(mark, 2, 3) reads back as paper index 2 and student id 3.
        papers.updateInfo(mark, 2, 3);
        papers.updatePaperId(mark, "900001");
        PaperMessage paper = papers.getPaperByDate(mark);
        assertEquals(Arrays.asList("1", "7", "900001"), Arrays.asList(paper.getClassId(), paper.getGradle(), paper.getPaperId()));
        assertEquals(2, paper.getPaperIndex());
        assertEquals(3, paper.getStudentId());
        assertEquals(1, papers.getPaperListByTempleta(define, "T0001").size());

        LinkedHashMap<String, Double> scores = new LinkedHashMap<>();
        scores.put("1.1", 3.0);
        scores.put("1.2", -1.0);
        // The student key "3" matches the student id set by updateInfo. The teacher's paper list
        // still has one entry afterwards.
        new StudentScoreUtil().update(mark, "3", scores);
        assertEquals(1, papers.getPaperList("T0001").size());

        MarkOrderMessageUtil orders = new MarkOrderMessageUtil();
        // The three calls leave the order [3, 1]: repeating 3 with 2 adds no row and keeps 3 in
        // first place. getRecordMarkOrder returns the shared 2.
        orders.InsertOrUpdateMarkOrder(mark, 3, 2);
        orders.InsertOrUpdateMarkOrder(mark, 1, 2);
        orders.InsertOrUpdateMarkOrder(mark, 3, 2);
        assertEquals(Arrays.asList("3", "1"), orders.getMarkOrder(mark));
        assertEquals(2, orders.getRecordMarkOrder(mark));

        // Ink for mark with 3, 2 and sub-question 1.1 makes hasHandWriting true. getPath(3, 2,
        // mark) then returns one stroke of three points, the last at x 340.
        paths.transactionInserttemp(null, Arrays.asList(new CaptureInfoTemp(300, 200, 150), new CaptureInfoTemp(320, 230, 150),
                new CaptureInfoTemp(340, 260, 150)), 3, 2, mark, 2L, "1.1");
        assertTrue(paths.hasHandWriting(mark));
        List<JSONArray> ink = paths.getPath(3, 2, mark);
        assertEquals(1, ink.size());
        assertEquals(340, ink.get(0).getJSONObject(2).getDouble("x"), 0);
    }

    /**
     * One pen point with a fixed F of 200; only x and y vary across the test.
     */
    private static CaptureInfo point(float x, float y) {
        CaptureInfo c = new CaptureInfo();
        c.setX(x);
        c.setY(y);
        c.setF(200);
        return c;
    }

    /**
     * A page-1 sub-question of type "1"; the caller supplies the index, score and area.
     */
    private static SmallTopicMessage small(String index, double score, Rectangle rect) {
        SmallTopicMessage s = new SmallTopicMessage();
        s.setTopicIndex(index);
        s.setScore(score);
        s.setPageIndex(1);
        s.setRectF(rect);
        s.setType("1");
        return s;
    }
}
