/*
 * Builds test data directly through the app's database helpers and the stub server's state,
 * without going through any screen. savedTemplate stores a one-page template with one big question
 * split into two parts and returns its key. savedMarking starts a marking session for that key and
 * writes scores for each seat. sharedTemplate adds a template to the stub server instead, and png
 * and photo supply a small image for it and for template photos.
 */
package com.dortavo.easyscore.jobs;

import com.dortavo.easyscore.client.database.PaperDefineUtil;
import com.dortavo.easyscore.client.database.PaperMessageUtil;
import com.dortavo.easyscore.client.database.PaperSmallTopicUtil;
import com.dortavo.easyscore.client.database.PaperTopicUtil;
import com.dortavo.easyscore.client.database.StudentScoreUtil;
import com.dortavo.easyscore.client.model.PaperMessage;
import com.dortavo.easyscore.client.model.SmallTopicMessage;
import com.dortavo.easyscore.client.model.TopicMessage;
import com.dortavo.easyscore.client.view.Rectangle;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;

import javax.imageio.ImageIO;

import easyscore.stubserver.State;

/** Templates and marking records for the jobs' tests, made the way the app's screens make them. */
public final class JobData {
    /**
     * The teacher ID that every template and session built here belongs to.
     */
    static final String TEACHER = "T0001";

    private JobData() {
    }

    /**
     * A one-page 初一数学周测 template (big question 1 of parts 1.1 worth 4 and 1.2 worth 6) saved as
     * WansanxinxiForPaperDefineActivity.saveDefine saves a new one; photo: the page photo's path or "".
     */
    static String savedTemplate(String photo) {
        // The current time in milliseconds becomes the key that every stored row points to and
        // that callers get back.
        String defineDate = String.valueOf(System.currentTimeMillis());
        TopicMessage topic = new TopicMessage();
        topic.setTopicIndex("1");
        topic.setPageIndex(1);
        // The question's area spans y 100 to 600, which covers both parts' areas below.
        topic.setRectTopic(new ArrayList<Rectangle>(Collections.singletonList(new Rectangle(100, 100, 1000, 600))));
        ArrayList<SmallTopicMessage> parts = new ArrayList<SmallTopicMessage>();
        for (int i = 1; i <= 2; i++) {
            SmallTopicMessage s = new SmallTopicMessage();
            s.setTopicIndex("1." + i);
            s.setScore(i == 1 ? 4 : 6);
            s.setPageIndex(1);
            s.setType("0");
            // Each part is 250 high, and the parts are stacked: i=1 gives y 100 to 350 and i=2
            // gives y 350 to 600.
            s.setRectF(new Rectangle(100, 100 + 250 * (i - 1), 1000, 350 + 250 * (i - 1)));
            parts.add(s);
            // The big question's score adds up its parts: 0 + 4 + 6 = 10.
            topic.setScore(topic.getScore() + s.getScore());
        }
        topic.setSmallTopicMessages(parts);
        // The photo is stored as the template's only image, and is "" when there is none.
        new PaperDefineUtil().insert(defineDate, "", "7", "02", "22", "normal", "", 1, Arrays.asList(photo),
                Arrays.asList(""), "", 0, 0, "A4", TEACHER, "");
        // Topics and parts are stored under the same key, which is how they are found together.
        new PaperTopicUtil().insertTopicMessages(defineDate, Collections.singletonList(topic));
        new PaperSmallTopicUtil().insertSmallTopics(defineDate, parts);
        return defineDate;
    }

    /** The session MissingExamActivity.saveMarkData starts: the template's 初一 数学 周测, page 1, seat 1. */
    public static PaperMessage session(String markDate, String defineDate, String classId) {
        PaperMessage p = new PaperMessage();
        p.setMarkDate(markDate);
        p.setDefineDate(defineDate);
        p.setGradle("7");
        p.setClassId(classId);
        p.setSubject("02");
        p.setType("22");
        p.setPaperIndex(1);
        p.setStudentId(1);
        p.setTeacherId(TEACHER);
        return p;
    }

    /**
     * A marking record of class classId with the template, as MissingExamActivity.saveMarkData
     * starts it, and the scores of 1.1 and 1.2 for seats 1, 2, ... as MarkPaperAcivity saves them.
     */
    static String savedMarking(String defineDate, String markDate, String classId, double[]... scores) {
        // The session row goes in first; the scores below are stored under this mark date.
        new PaperMessageUtil().insert(session(markDate, defineDate, classId));
        // Each array is one seat, numbered from 1, and must hold at least two values, for 1.1 and
        // 1.2; with no arrays only the session is stored.
        for (int i = 0; i < scores.length; i++) {
            LinkedHashMap<String, Double> s = new LinkedHashMap<String, Double>();
            s.put("1.1", scores[i][0]);
            s.put("1.2", scores[i][1]);
            new StudentScoreUtil().update(markDate, String.valueOf(i + 1), s);
        }
        return markDate;
    }

    /** A one-page template on the server, as mb/newTestMb and upload.do store it from another teacher's upload. */
    static State.Template sharedTemplate(State state, String mbh, String fxm) {
        // The creator is a different teacher from TEACHER, so the template comes from someone
        // else's upload.
        State.Template t = new State.Template();
        t.mbh = mbh;
        t.fxm = fxm;
        t.cjr = "T0002";
        t.cjrName = "李老师";
        t.cjsj = "2026-09-01 08:00:00";
        // Question 1 is worth 10, the sum of its parts' 4 and 6, and its area from y 200 to 1200
        // is split at 700 between 1.1 and 1.2; Gson's lenient parsing accepts the single quotes.
        t.info = JsonParser.parseString("{'mc':'初一数学周测批改模版','xdh':'20261','njh':'7','kmh':'02','kslb':'22',"
                + "'page':1,'width':2160.0,'height':3054.0,'xtdy':["
                + "{'lx':0,'sjtm':'1','mf':10.0,'tx':1,'qy':[{'ym':1,'xleft':200,'xright':2000,'ytop':200,'ybelow':1200}]},"
                + "{'lx':0,'sjtm':'1.1','mf':4.0,'tx':1,'qy':[{'ym':1,'xleft':200,'xright':2000,'ytop':200,'ybelow':700}]},"
                + "{'lx':0,'sjtm':'1.2','mf':6.0,'tx':1,'qy':[{'ym':1,'xleft':200,'xright':2000,'ytop':700,'ybelow':1200}]}]}")
                .getAsJsonObject();
        State.Image i = new State.Image();
        i.idx = 1;
        i.fileName = "page1.png";
        i.fileFmt = "png";
        i.scsj = t.cjsj;
        i.contentType = "image/png";
        i.bytes = png();
        // The image is keyed by its page number, matching idx and the template's single page.
        t.images.put(1, i);
        state.templates.add(t);
        return t;
    }

    static byte[] png() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A blank 40 by 60 RGB image, encoded as PNG in memory.
            ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            // An IOException becomes an AssertionError, so callers need not handle it.
            throw new AssertionError(e);
        }
    }

    static String photo(File dir) {
        try {
            // Writes the PNG as page1.png in the given directory, replacing any file of that name,
            // and returns its path for use as savedTemplate's photo.
            File f = new File(dir, "page1.png");
            Files.write(f.toPath(), png());
            return f.getPath();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
