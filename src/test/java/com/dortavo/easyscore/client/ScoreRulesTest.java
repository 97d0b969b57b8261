package com.dortavo.easyscore.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dortavo.easyscore.AppTestCase;
import com.dortavo.easyscore.client.database.PaperMessageUtil;
import com.dortavo.easyscore.client.database.StudentScoreUtil;
import com.dortavo.easyscore.client.model.PaperMessage;
import com.dortavo.easyscore.client.model.SmallTopicMessage;
import com.dortavo.easyscore.client.model.StudentScoreInfo;
import com.dortavo.easyscore.client.util.MapUtil;
import com.dortavo.easyscore.client.view.Rectangle;
import com.evtatec.atk.core.CaptureInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/** The rules of the defining and marking screens that rest on Rectangle, MapUtil and StudentScoreInfo. */
public class ScoreRulesTest extends AppTestCase {

    /** The sub-question under a pen point or stroke, as the marking screen finds it (TopicUtil). */
    @Test
    public void penPointsFindTheirQuestion() {
        List<SmallTopicMessage> topics = new ArrayList<>(Arrays.asList(
                small("2", 2, new Rectangle(60, 100, 1000, 250)),
                small("1.1", 1, new Rectangle(60, 100, 1000, 250)),
                small("1.2", 1, new Rectangle(60, 250, 1000, 400)),
                small("3", 1, new Rectangle())));  // stored "0,0,0,0": no area
        assertEquals("1.1", TopicUtil.getTopicIndexByPoint(500, 100, 1, topics));
        assertEquals("1.2", TopicUtil.getTopicIndexByPoint(500, 250, 1, topics));  // a shared edge is the lower question's
        assertEquals("-1", TopicUtil.getTopicIndexByPoint(1000, 150, 1, topics));
        assertEquals("-1", TopicUtil.getTopicIndexByPoint(0, 0, 1, topics));
        assertEquals("2", TopicUtil.getTopicIndexByPoint(500, 150, 2, topics));

        // A stroke over two questions goes to the one its points cover most widely.
        List<CaptureInfo> stroke = Arrays.asList(point(400, 240), point(420, 245), point(440, 260), point(520, 330), point(600, 390));
        TopicUtil.Dict dict = TopicUtil.getSmallTopicMessageByTrack(1, stroke, topics, null, "auto");
        assertEquals("1.2", dict.getSmallTopicMessage().getTopicIndex());
        assertEquals("1.2", topics.get(dict.getIndex()).getTopicIndex());
        assertNull(TopicUtil.getSmallTopicMessageByTrack(1, Arrays.asList(point(30, 30)), topics, null, "auto").getSmallTopicMessage());
    }

    /** Stroke maps count up from 1, the nearest gap wins, copies are independent (PaperDefineAcivity, MarkPaperAcivity). */
    @Test
    public void strokeMapsAndCopies() {
        HashMap<Object, Object> strokes = new HashMap<>();
        TopicUtil.waitSendToDistinguish(strokes, new ArrayList<CaptureInfo>());
        strokes.put(10, new ArrayList<CaptureInfo>());
        strokes.put(9, new ArrayList<CaptureInfo>());
        TopicUtil.waitSendToDistinguish(strokes, new ArrayList<CaptureInfo>());
        assertTrue(strokes.containsKey(1) && strokes.containsKey(11));
        assertEquals(11, MapUtil.getMaxKey(strokes));

        HashMap<Object, Object> copy = MapUtil.falseNewMap(strokes);
        strokes.clear();
        assertEquals(4, copy.size());

        HashMap<Object, Object> gaps = new HashMap<>();
        gaps.put(35.5f, "far");
        gaps.put(4.25f, "near");
        gaps.put(12f, "middle");
        assertEquals("near", gaps.get(MapUtil.getMinKey(gaps)));
        assertNull(MapUtil.getMinKey(new HashMap<Object, Object>()));

        // The objective bracket is kept as a copy before the field is emptied for the next one.
        Rectangle bracket = new Rectangle(60, 300, 480, 520);
        Rectangle kept = (Rectangle) MapUtil.clone(bracket);
        bracket.setEmpty();
        assertNotSame(bracket, kept);
        assertEquals(Arrays.asList(60f, 300f, 480f, 520f), Arrays.asList(kept.left, kept.top, kept.right, kept.bottom));
        assertFalse(bracket.contains(0, 0));
    }

    /** Totals count positive scores only; an absent student is left out of the results and of the marking. */
    @Test
    public void scoreTotalsAndAbsence() {
        String mark = "1700000009000";
        List<SmallTopicMessage> topics = Arrays.asList(small("10", 1, null), small("2", 1, null), small("1.1", 1, null));
        LinkedHashMap<String, Double> unmarked = new LinkedHashMap<>();
        for (SmallTopicMessage t : topics) {
            unmarked.put(t.getTopicIndex(), -1.0);
        }
        StudentScoreUtil scores = new StudentScoreUtil();
        // MissingExamActivity: students 2 and 4 absent, then 4 present again.
        scores.updateStudentMissingExam(1, mark, "2", unmarked);
        scores.updateStudentMissingExam(1, mark, "4", unmarked);
        scores.updateStudentMissingExam(0, mark, "4", unmarked);
        assertNull(scores.getStudentById(mark, "4"));

        PaperMessageUtil papers = new PaperMessageUtil();
        PaperMessage paper = new PaperMessage();
        paper.setMarkDate(mark);
        paper.setTeacherId("T0001");
        papers.insert(paper);
        assertEquals(0, papers.getPaperList("T0001").size());  // only an absent student: the session is dropped
        papers.insert(paper);

        // MarkPaperAcivity: student 1 is marked topic by topic.
        LinkedHashMap<String, Double> marked = new LinkedHashMap<>(unmarked);
        marked.put("10", 0.0);
        marked.put("1.1", 1.0);
        scores.update(mark, "1", marked);
        StudentScoreInfo one = scores.getStudentById(mark, "1");
        assertEquals(1.0, one.getTotalScore(), 0);
        assertFalse(TopicUtil.isMarkAllInCurrentPageIndex(1, one, topics));
        assertEquals(1, papers.getPaperList("T0001").size());  // a first mark is a result (status '0')
        marked.put("2", 0.5);
        scores.update(mark, "1", marked);
        one = scores.getStudentById(mark, "1");
        assertEquals(1.5, one.getTotalScore(), 0);
        assertTrue(TopicUtil.isMarkAllInCurrentPageIndex(1, one, topics));
        assertTrue(TopicUtil.isMarkThisTopic("10", one));

        List<StudentScoreInfo> results = scores.getStudentScoreInfosByStatus(mark);
        assertEquals(1, results.size());
        assertEquals("1", results.get(0).getStudentId());
        assertEquals("0", results.get(0).getStatus());
        assertEquals(Arrays.asList("1.1", "2", "10"), new ArrayList<>(results.get(0).getScoreInfo().keySet()));
        List<StudentScoreInfo> absent = scores.getStudentByMissingExam(mark);
        assertEquals(1, absent.size());
        assertEquals("2", absent.get(0).getStudentId());
        assertEquals(0, absent.get(0).getTotalScore(), 0);
    }

    private static CaptureInfo point(float x, float y) {
        CaptureInfo c = new CaptureInfo();
        c.setX(x);
        c.setY(y);
        return c;
    }

    private static SmallTopicMessage small(String index, int page, Rectangle rect) {
        SmallTopicMessage s = new SmallTopicMessage();
        s.setTopicIndex(index);
        s.setPageIndex(page);
        s.setRectF(rect);
        return s;
    }
}
