// Part of the stand-in for the app's backend (stubs/server): the server's state, kept in memory and
// seeded from stubs/server/seed.json. Tests reach it through StubServer.start().state().
package easyscore.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class State {

    public static class Level {
        public String jb;
        public String mc;
        public List<Km> km;
    }

    public static class Km {
        public String kmh;
        public String mc;
    }

    public static class Area {
        public String sxh;
        public String mc;
        public String letters;
        public List<Area> children;
        public transient Area parent;
    }

    public static class School {
        public int xxh;
        public String mc;
        public String letters;
        public String district;
        public int jb;
    }

    public static class Term {
        public int xdh;
        public String mc;
        public boolean current;
    }

    public static class Teacher {
        public String id;
        public String mobile;
        public String password;
        public String xm;
        public int jb;
        public String kmh;
        public int xxh;
    }

    /** A teacher's place in a class: the subject taught and whether he manages it ("1"). */
    public static class Assign {
        public String teacherId;
        public String kmh;
        public String admin;
    }

    public static class Student {
        public String ksh;
        public String xjh;
        public String zwh;
        public String xm;
    }

    /** A class of a school in one term. */
    public static class Clazz {
        public int xxh;
        public int xdh;
        public int njh;
        public int bjh;
        public String mc;
        public String code;
        public List<Assign> teachers = new ArrayList<Assign>();
        public List<Student> students = new ArrayList<Student>();

        public Assign assign(String teacherId) {
            for (Assign a : teachers) {
                if (a.teacherId.equals(teacherId)) {
                    return a;
                }
            }
            return null;
        }
    }

    /** An exam; scores are kept per class ("njh-bjh"), then per student ksh. */
    public static class Exam {
        public String testh;
        public String mc;
        public int xxh;
        public int xdh;
        public String njh;
        public String kslb;
        public String kmh;
        public String beginTime;
        public String cjr;
        public JsonElement tmdys;
        public Map<String, Map<String, JsonObject>> scores = new LinkedHashMap<String, Map<String, JsonObject>>();

        public int scoreCount() {
            int n = 0;
            for (Map<String, JsonObject> m : scores.values()) {
                n += m.size();
            }
            return n;
        }
    }

    /** A marking template sent with mb/newTestMb; images are its page photos from upload.do, by page idx. */
    public static class Template {
        public String mbh;
        public String fxm;
        public String cjr;
        public String cjrName;
        public String cjsj;
        public JsonObject info;
        public TreeMap<Integer, Image> images = new TreeMap<Integer, Image>();
    }

    public static class Image {
        public int idx;
        public String fileName;
        public String fileFmt;
        public String scsj;
        public String contentType;
        public byte[] bytes;
    }

    /** An SMS verification code "sent" by user/getAuthCode. */
    public static class Sms {
        public String authID;
        public String mobile;
        public String code;
        public long expiresAt;
    }

    /** A login session: its JSESSIONID cookie and its token both lead to it. */
    public static class Session {
        public String sid;
        public String jsessionId;
        public String token;
        public String teacherId;
        public String deviceId;
        public Map<String, Object> values = new HashMap<String, Object>();
    }

    /** The layout of seed.json. */
    static class Seed {
        int smsDailyLimit;
        int smsValidMinutes;
        String imDomain;
        String imAppPrefix;
        JsonObject version;
        String versionFile;
        JsonArray regions;
        List<Level> levels;
        List<Area> areas;
        List<School> schools;
        List<Term> terms;
        List<Teacher> teachers;
        List<Clazz> classes;
        List<Exam> exams;
    }

    public final File seedFile;
    public int smsDailyLimit;
    public int smsValidMinutes;
    public String imDomain;
    public String imAppPrefix;
    public JsonObject version;
    /** The bytes of the update package, served at the version's url: the seed's versionFile, beside the seed. */
    public byte[] versionPackage;
    public JsonArray regions;
    public List<Level> levels;
    public List<Area> areas;
    public Map<String, Area> areaBySxh;
    public List<School> schools;
    public List<Term> terms;
    public List<Teacher> teachers;
    public List<Clazz> classes;
    public List<Exam> exams;
    public List<Template> templates;
    public List<Session> sessions;
    public Map<String, Sms> smsByAuthId;
    /** SMS sent per mobile on a day: key "mobile yyyy-MM-dd". */
    public Map<String, Integer> smsSent;
    /** Added to the wall clock: tests move time forward with advanceClock (SMS expiry, daily limit). */
    public long clockOffset;
    long seq;
    long lastCjsj;
    long lastKsh;

    public State(File seedFile) {
        this.seedFile = seedFile;
        reset();
    }

    /** Drops everything and loads the seed again (sessions, codes, templates, uploads are gone). */
    public synchronized void reset() {
        Seed s;
        try {
            Reader r = new InputStreamReader(new FileInputStream(seedFile), "UTF-8");
            try {
                s = new Gson().fromJson(r, Seed.class);
            } finally {
                r.close();
            }
            versionPackage = Files.readAllBytes(new File(seedFile.getAbsoluteFile().getParentFile(), s.versionFile).toPath());
        } catch (Exception e) {
            throw new RuntimeException("cannot read seed " + seedFile.getAbsolutePath(), e);
        }
        smsDailyLimit = s.smsDailyLimit;
        smsValidMinutes = s.smsValidMinutes;
        imDomain = s.imDomain;
        imAppPrefix = s.imAppPrefix;
        version = s.version;
        regions = s.regions;
        levels = s.levels;
        areas = s.areas;
        areaBySxh = new HashMap<String, Area>();
        index(areas, null);
        schools = s.schools;
        terms = s.terms;
        teachers = s.teachers;
        classes = s.classes;
        exams = s.exams;
        for (Exam e : exams) {
            if (e.scores == null) {
                e.scores = new LinkedHashMap<String, Map<String, JsonObject>>();
            }
        }
        templates = new ArrayList<Template>();
        sessions = new ArrayList<Session>();
        smsByAuthId = new HashMap<String, Sms>();
        smsSent = new HashMap<String, Integer>();
        clockOffset = 0;
        seq = 0;
        lastCjsj = 0;
        lastKsh = 1000000;
        for (Clazz c : classes) {
            for (Student st : c.students) {
                lastKsh = Math.max(lastKsh, Calls.toLong(st.ksh));
            }
        }
    }

    private void index(List<Area> list, Area parent) {
        if (list == null) {
            return;
        }
        for (Area a : list) {
            a.parent = parent;
            areaBySxh.put(a.sxh, a);
            index(a.children, a);
        }
    }

    public long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    public synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    /** The newest code sent to a mobile (null if none): tests read the code a user would get by SMS. */
    public synchronized Sms lastSms(String mobile) {
        Sms last = null;
        for (Sms s : smsByAuthId.values()) {
            if (s.mobile.equals(mobile) && (last == null || s.expiresAt >= last.expiresAt)) {
                last = s;
            }
        }
        return last;
    }

    public String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(now()));
    }

    /** A number that grows through the run, for ids the server hands out. */
    long next() {
        return ++seq;
    }

    public Teacher teacherByMobile(String mobile) {
        for (Teacher t : teachers) {
            if (t.mobile.equals(mobile)) {
                return t;
            }
        }
        return null;
    }

    public Teacher teacher(String id) {
        for (Teacher t : teachers) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    public School school(int xxh) {
        for (School s : schools) {
            if (s.xxh == xxh) {
                return s;
            }
        }
        return null;
    }

    public Term term(int xdh) {
        for (Term t : terms) {
            if (t.xdh == xdh) {
                return t;
            }
        }
        return null;
    }

    public Term currentTerm() {
        for (Term t : terms) {
            if (t.current) {
                return t;
            }
        }
        return terms.get(0);
    }

    public String kmName(String kmh) {
        for (Level l : levels) {
            for (Km k : l.km) {
                if (k.kmh.equals(kmh)) {
                    return k.mc;
                }
            }
        }
        return "";
    }

    public Clazz clazz(int xxh, int xdh, int njh, int bjh) {
        for (Clazz c : classes) {
            if (c.xxh == xxh && c.xdh == xdh && c.njh == njh && c.bjh == bjh) {
                return c;
            }
        }
        return null;
    }

    /** The teacher's classes of a term, in the order they were made. */
    public List<Clazz> classesOf(String teacherId, int xdh) {
        List<Clazz> list = new ArrayList<Clazz>();
        for (Clazz c : classes) {
            if (c.xdh == xdh && c.assign(teacherId) != null) {
                list.add(c);
            }
        }
        return list;
    }

    /** The class holding student ksh (in term xdh when xdh is not 0). */
    public Clazz classOfStudent(String ksh, int xdh) {
        for (Clazz c : classes) {
            if ((xdh == 0 || c.xdh == xdh) && student(c, ksh) != null) {
                return c;
            }
        }
        return null;
    }

    public Student student(Clazz c, String ksh) {
        for (Student s : c.students) {
            if (s.ksh.equals(ksh)) {
                return s;
            }
        }
        return null;
    }

    public Exam exam(String testh) {
        for (Exam e : exams) {
            if (e.testh.equals(testh)) {
                return e;
            }
        }
        return null;
    }

    public Template templateByFxm(String fxm) {
        for (Template t : templates) {
            if (t.fxm.equals(fxm)) {
                return t;
            }
        }
        return null;
    }

    public Template template(String mbh) {
        for (Template t : templates) {
            if (t.mbh.equals(mbh)) {
                return t;
            }
        }
        return null;
    }

    public Session sessionByToken(String token) {
        for (Session s : sessions) {
            if (s.token.equals(token)) {
                return s;
            }
        }
        return null;
    }

    public Session sessionByCookie(String jsessionId) {
        for (Session s : sessions) {
            if (s.jsessionId.equals(jsessionId)) {
                return s;
            }
        }
        return null;
    }

    public Session sessionBySid(String sid) {
        for (Session s : sessions) {
            if (s.sid.equals(sid)) {
                return s;
            }
        }
        return null;
    }

    /** Grade name of njh 1..12 as classes are named: 一年级..六年级, 初一..初三, 高一..高三. */
    public static String gradeName(int njh) {
        String[] names = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级",
                "初一", "初二", "初三", "高一", "高二", "高三"};
        return njh >= 1 && njh <= 12 ? names[njh - 1] : njh + "年级";
    }

    /** A creation time "yyyy-MM-dd HH:mm:ss" not used before (the app keys templates by it). */
    String uniqueCjsj() {
        long t = now() / 1000 * 1000;
        if (t <= lastCjsj) {
            t = lastCjsj + 1000;
        }
        lastCjsj = t;
        return format(t);
    }
}
