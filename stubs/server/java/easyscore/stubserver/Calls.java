// Part of the stand-in for the app's backend (stubs/server): the work of every call (the app's
// backend calls and the framework's RPC services) on the in-memory State.
package easyscore.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import easyscore.stubserver.State.Area;
import easyscore.stubserver.State.Assign;
import easyscore.stubserver.State.Clazz;
import easyscore.stubserver.State.Exam;
import easyscore.stubserver.State.Image;
import easyscore.stubserver.State.Level;
import easyscore.stubserver.State.School;
import easyscore.stubserver.State.Session;
import easyscore.stubserver.State.Sms;
import easyscore.stubserver.State.Student;
import easyscore.stubserver.State.Teacher;
import easyscore.stubserver.State.Template;
import easyscore.stubserver.State.Term;

/**
 * Keeps no data of its own apart from the random source: every call reads and changes the shared
 * State st, and answers with a status object, a plain result, or a thrown ApiException.
 */
class Calls {

    /** A refused call: answered as {"error": {"code", "message"}}. */
    static class ApiException extends Exception {
        private static final long serialVersionUID = 1L;
        /**
         * Only two codes are used here: NO_SERVICE for a key or call neither dispatcher knows, and
         * -1 for every other refusal.
         */
        final int code;

        ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final String SESSION_LOST = "会话丢失，请重新登录";
    static final int NO_SERVICE = -32605;

    private static final Gson GSON = new Gson();
    /**
     * Draws the six-digit SMS codes and share codes, and the hex ids and tokens of SMS requests
     * and sessions.
     */
    private final SecureRandom random = new SecureRandom();
    private final State st;

    Calls(State state) {
        this.st = state;
    }

    // ---------------------------------------------------------------- .jsmeb calls

    /** key: the path from "public/ydf/" or "ydf/" on, without ".jsmeb"; user: null on a public call without token. */
    JsonElement jsmeb(String key, JsonArray a, Teacher user) throws ApiException {
        // A missing argument reads as null through s and as -1 through n, so short argument arrays
        // reach the handlers instead of failing here. The cases without "public/" use user without
        // a null check, so the caller must pass the logged-in teacher for them.
        switch (key) {
            case "public/getQyTree":
                return st.regions;
            case "public/ydf/check":
                // Pen genuineness is a licence check: no pen passes it here.
                return new JsonPrimitive(false);
            case "public/ydf/user/checkMobile":
                return checkMobile(s(a, 0));
            case "public/ydf/user/getAuthCode":
                return getAuthCode(s(a, 0));
            case "public/ydf/user/checkAuthCode":
                return checkAuthCode(s(a, 0), s(a, 1));
            case "public/ydf/register/getXdKm":
                return getXdKm();
            case "public/ydf/register/getSx":
                return getSx(s(a, 0));
            case "public/ydf/register/getXx":
                return getXx(s(a, 0), s(a, 1));
            case "public/ydf/register/register":
                return register(s(a, 0), s(a, 1), s(a, 2), s(a, 3), s(a, 4), s(a, 5), s(a, 6), s(a, 7));
            case "public/ydf/user/resetPassword":
                return resetPassword(s(a, 0), s(a, 1), s(a, 2), s(a, 3));
            case "public/ydf/mb/newTestMb":
                // A first argument that is not an object becomes null, which newTestMb refuses
                // with an ApiException.
                return newTestMb(a.size() > 0 && a.get(0).isJsonObject() ? a.get(0).getAsJsonObject() : null, user);
            case "public/ydf/mb/getTtestMbByFxm":
                return getTtestMbByFxm(s(a, 0));
            case "ydf/user/changePassword":
                return changePassword(user, s(a, 0), s(a, 1));
            case "ydf/user/changeMobile":
                return changeMobile(user, s(a, 0), s(a, 1), s(a, 2));
            case "ydf/teachInfo/getInfo":
                return getInfo(user);
            case "ydf/teachInfo/getXd":
                return getXd();
            case "ydf/dataUpload/getTeachBj":
                return teacherClasses(user);
            case "ydf/teachInfo/getTeachBj":
                return status(0, "", "bj", bjList(user, n(a, 0)));
            case "ydf/teachInfo/getBjStudent":
                return getBjStudent(n(a, 0), n(a, 1), n(a, 2), n(a, 3));
            case "ydf/teachInfo/addTeachBj":
                // A first argument that is not an array becomes an empty one, which gives a
                // success reply with an empty bj list.
                return addTeachBj(user, a.size() > 0 && a.get(0).isJsonArray() ? a.get(0).getAsJsonArray() : new JsonArray());
            case "ydf/teachInfo/addStudent":
                return addStudent(user, n(a, 0), n(a, 1), n(a, 2), n(a, 3),
                        a.size() > 4 && a.get(4).isJsonArray() ? a.get(4).getAsJsonArray() : new JsonArray());
            case "ydf/teachInfo/updateKs":
                return updateKs(user, s(a, 0), n(a, 1), a.size() > 2 && a.get(2).isJsonObject() ? a.get(2).getAsJsonObject() : new JsonObject());
            case "ydf/teachInfo/deleteKsBj":
                return deleteKsBj(user, s(a, 0), n(a, 1));
            case "ydf/dataUpload/getTests":
                // Only arguments 1, 2, 3 and 5 are read; 0 and 4 are skipped.
                return getTests(user, s(a, 1), s(a, 2), s(a, 3), s(a, 5));
            case "ydf/dataUpload/joinTestAndUpload":
                // Argument 0 is not read.
                return joinTestAndUpload(user, s(a, 1), s(a, 2), el(a, 3), el(a, 4));
            case "ydf/dataUpload/newTestAndUpload":
                return newTestAndUpload(user, a.size() > 1 && a.get(1).isJsonObject() ? a.get(1).getAsJsonObject() : new JsonObject(),
                        s(a, 2), el(a, 3), el(a, 4));
            default:
                throw new ApiException(NO_SERVICE, "服务器没有部署该方法");
        }
    }

    // user/checkMobile
    private JsonObject checkMobile(String mobile) {
        // Accepts exactly 11 digits starting with 1. The format check comes first, then the daily
        // limit, so a registered number over its limit gets -1 rather than 2.
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return status(-2, "手机号码格式不正确");
        }
        if (sentToday(mobile) >= st.smsDailyLimit) {
            return status(-1, "验证码发送次数已达上限，请换号或者明天再来");
        }
        if (st.teacherByMobile(mobile) != null) {
            return status(2, "手机号已注册");
        }
        return status(1, "手机号未注册");
    }

    private int sentToday(String mobile) {
        // The key carries the day, so the count starts again at 0 each day without anything being
        // cleared.
        Integer n = st.smsSent.get(mobile + " " + st.today());
        return n == null ? 0 : n;
    }

    // user/getAuthCode
    private JsonObject getAuthCode(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return status(-2, "手机号码格式不正确");
        }
        int sent = sentToday(mobile);
        if (sent >= st.smsDailyLimit) {
            return status(-1, "验证码发送次数已达上限，请换号或者明天再来");
        }
        // The send is counted before the code is made. With a limit of 5, sends 0 to 4 pass and
        // the sixth call that day is refused.
        st.smsSent.put(mobile + " " + st.today(), sent + 1);
        Sms sms = new Sms();
        sms.authID = hex(16);
        sms.mobile = mobile;
        // nextInt(900000) gives 0 to 899999, so the code is always six digits, from 100000 to
        // 999999.
        sms.code = String.valueOf(100000 + random.nextInt(900000));
        // The 60000L makes the product long. With 5 valid minutes the code lasts 300000 ms from
        // now.
        sms.expiresAt = st.now() + st.smsValidMinutes * 60000L;
        st.smsByAuthId.put(sms.authID, sms);
        System.out.println("[sms] " + mobile + " " + sms.code);
        // The caller gets only the authID; the code itself is only printed to the console.
        return status(0, "验证码已发送", "authID", sms.authID);
    }

    // user/checkAuthCode
    private JsonObject checkAuthCode(String authID, String code) {
        JsonObject refused = smsRefusal(authID, code, null);
        // A check does not use the code up: it stays in smsByAuthId until register, resetPassword
        // or changeMobile removes it.
        return refused != null ? refused : status(0, "验证通过");
    }

    /** null when the code of authID is code, still valid, and (if mobile is given) sent to mobile. */
    private JsonObject smsRefusal(String authID, String code, String mobile) {
        Sms sms = authID == null ? null : st.smsByAuthId.get(authID);
        // The refusals come in a fixed order: an unknown id or a different mobile gives -1, expiry
        // gives -2 before the code is compared, and only then does a wrong code give -1.
        if (sms == null || (mobile != null && !mobile.equals(sms.mobile))) {
            return status(-1, "验证码错误");
        }
        // The code is still valid at exactly expiresAt; only a later time expires it.
        if (st.now() > sms.expiresAt) {
            return status(-2, "验证码已失效");
        }
        if (!sms.code.equals(code)) {
            return status(-1, "验证码错误");
        }
        return null;
    }

    // register/getXdKm
    private JsonObject getXdKm() {
        return status(0, "", "xd", st.levels);
    }

    // register/getSx
    private JsonObject getSx(String sxh) {
        List<Area> list;
        // A null or empty sxh lists the top-level areas. An unknown sxh, or an area without
        // children, gives an empty list.
        if (sxh == null || sxh.isEmpty()) {
            list = st.areas;
        } else {
            Area a = st.areaBySxh.get(sxh);
            list = a == null || a.children == null ? new ArrayList<Area>() : a.children;
        }
        JsonArray sx = new JsonArray();
        for (Area a : list) {
            sx.add(obj("sxh", a.sxh, "mc", a.mc, "letters", a.letters));
        }
        return status(0, "", "sx", sx);
    }

    // register/getXx
    private JsonObject getXx(String qh, String jb) {
        JsonArray xx = new JsonArray();
        for (School s : st.schools) {
            // jb is compared as text against the number, so "1" matches 1 but "01" does not. A
            // null qh matches no school.
            if (s.district.equals(qh) && String.valueOf(s.jb).equals(jb)) {
                xx.add(obj("xxh", s.xxh, "mc", s.mc, "letters", s.letters));
            }
        }
        return status(0, "", "xx", xx);
    }

    // register/register
    private JsonObject register(String mobile, String name, String password, String authID, String code,
                                String jb, String kmh, String xxh) {
        // A taken mobile is refused with -9 before the SMS code is checked.
        if (st.teacherByMobile(mobile) != null) {
            return status(-9, "手机号已注册");
        }
        JsonObject refused = smsRefusal(authID, code, mobile);
        if (refused != null) {
            return refused;
        }
        if (isEmpty(name) || isEmpty(password)) {
            return status(-1, "姓名和密码不能为空");
        }
        Level level = null;
        // The loop does not stop at a match, so if two levels share a jb the last one wins.
        for (Level l : st.levels) {
            if (l.jb.equals(jb)) {
                level = l;
            }
        }
        boolean kmOk = false;
        if (level != null) {
            for (State.Km k : level.km) {
                kmOk |= k.kmh.equals(kmh);
            }
        }
        // Covers both an unknown jb and a kmh that is not among that level's subjects.
        if (!kmOk) {
            return status(-1, "学段或科目不存在");
        }
        School school = st.school(toInt(xxh));
        if (school == null) {
            return status(-1, "学校不存在");
        }
        Teacher t = new Teacher();
        // Tries the number after the teacher count first, then counts up past taken ids. With 3
        // teachers it tries T0004, then T0005 if T0004 is taken; %04d pads 12 to T0012.
        int i = st.teachers.size() + 1;
        while (st.teacher(String.format("T%04d", i)) != null) {
            i++;
        }
        t.id = String.format("T%04d", i);
        t.mobile = mobile;
        t.password = password;
        t.xm = name;
        t.jb = toInt(jb);
        t.kmh = kmh;
        t.xxh = school.xxh;
        st.teachers.add(t);
        // Only a successful registration uses the code up.
        st.smsByAuthId.remove(authID);
        return status(0, "注册成功");
    }

    // user/resetPassword
    private JsonObject resetPassword(String mobile, String authID, String code, String password) {
        JsonObject refused = smsRefusal(authID, code, mobile);
        if (refused != null) {
            return refused;
        }
        // The code is checked before the account, so an unregistered mobile is reported only once
        // a valid code for it is given.
        Teacher t = st.teacherByMobile(mobile);
        if (t == null) {
            return status(-1, "手机号未注册");
        }
        if (isEmpty(password)) {
            return status(-1, "新密码不能为空");
        }
        t.password = password;
        st.smsByAuthId.remove(authID);
        return status(0, "密码重置成功");
    }

    // user/changePassword
    private JsonObject changePassword(Teacher t, String oldPassword, String newPassword) {
        // The teacher proves who they are with the old password here; no SMS code is needed.
        if (!t.password.equals(oldPassword)) {
            return status(-1, "旧密码错误");
        }
        if (isEmpty(newPassword)) {
            return status(-1, "新密码不能为空");
        }
        t.password = newPassword;
        return status(0, "密码修改成功");
    }

    // user/changeMobile
    private JsonObject changeMobile(Teacher t, String mobile, String authID, String code) {
        // The mobile passed is the new one, so the code must have been sent to the new number.
        JsonObject refused = smsRefusal(authID, code, mobile);
        if (refused != null) {
            return refused;
        }
        // The teacher's own current number also counts as registered, so changing to the same
        // number is refused.
        if (st.teacherByMobile(mobile) != null) {
            return status(-1, "手机号已注册");
        }
        t.mobile = mobile;
        st.smsByAuthId.remove(authID);
        return status(0, "手机号修改成功");
    }

    // teachInfo/getInfo
    private JsonObject getInfo(Teacher t) {
        School school = st.school(t.xxh);
        String sx = "";
        // Walks from the school's district up through the parents, putting each name in front. For
        // D under C named "X", under P also named "X": D gives "D", C is skipped because it has
        // its parent's name, and P gives "XD".
        for (Area a = school == null ? null : st.areaBySxh.get(school.district); a != null; a = a.parent) {
            // a level named like its parent, or "市辖区", adds nothing to the name
            if (!a.mc.equals("市辖区") && (a.parent == null || !a.mc.equals(a.parent.mc))) {
                sx = a.mc + sx;
            }
        }
        return status(0, "", "xm", t.xm, "km", st.kmName(t.kmh), "sx", sx,
                "xx", school == null ? "" : school.mc, "jb", t.jb,
                "bjs", bjList(t, st.currentTerm().xdh));
    }

    // teachInfo/getXd
    private JsonObject getXd() {
        JsonArray xd = new JsonArray();
        for (Term t : st.terms) {
            xd.add(obj("xdh", t.xdh, "mc", t.mc));
        }
        return status(0, "", "xd", xd);
    }

    // teachInfo/getTeachBj (and teachInfo/getInfo's bjs)
    private JsonArray bjList(Teacher t, int xdh) {
        JsonArray bj = new JsonArray();
        for (Clazz c : st.classesOf(t.id, xdh)) {
            bj.add(bjJson(c, t));
        }
        return bj;
    }

    /**
     * stuNum is sent as text, and admin is this teacher's own flag in the class.
     */
    private JsonObject bjJson(Clazz c, Teacher t) {
        return obj("xxh", c.xxh, "xdh", c.xdh, "njh", c.njh, "bjh", c.bjh, "mc", c.mc,
                "admin", c.assign(t.id).admin, "code", c.code, "stuNum", String.valueOf(c.students.size()));
    }

    // dataUpload/getTeachBj: the teacher's classes of the current term with subjects and students
    private JsonArray teacherClasses(Teacher t) {
        JsonArray result = new JsonArray();
        // Only current-term classes are listed. kms has one entry per assignment of this teacher
        // in the class, so a teacher with two subjects in one class gets two.
        for (Clazz c : st.classesOf(t.id, st.currentTerm().xdh)) {
            JsonArray kms = new JsonArray();
            for (Assign a : c.teachers) {
                if (a.teacherId.equals(t.id)) {
                    kms.add(obj("kmh", a.kmh, "mc", st.kmName(a.kmh)));
                }
            }
            result.add(obj("xdh", c.xdh, "xxh", c.xxh, "njh", c.njh, "bjh", c.bjh, "mc", c.mc,
                    "kms", kms, "students", studentsJson(c)));
        }
        return result;
    }

    private JsonArray studentsJson(Clazz c) {
        // The copy is sorted, so the class's stored order is left alone.
        List<Student> list = new ArrayList<Student>(c.students);
        Collections.sort(list, new Comparator<Student>() {
            @Override
            public int compare(Student x, Student y) {
                // Seats are compared as numbers, so "2" comes before "10"; a seat that does not
                // parse counts as -1 and sorts first.
                return Integer.compare(toInt(x.zwh), toInt(y.zwh));
            }
        });
        JsonArray a = new JsonArray();
        for (Student s : list) {
            a.add(obj("zwh", s.zwh, "xjh", s.xjh, "ksh", s.ksh, "xm", s.xm));
        }
        return a;
    }

    // teachInfo/getBjStudent
    private JsonObject getBjStudent(int xxh, int xdh, int njh, int bjh) {
        // The caller is not checked, so any logged-in teacher can read any class.
        Clazz c = st.clazz(xxh, xdh, njh, bjh);
        if (c == null) {
            return status(-1, "班级不存在");
        }
        return status(0, "", "student", studentsJson(c));
    }

    // teachInfo/addTeachBj
    private JsonObject addTeachBj(Teacher t, JsonArray wanted) {
        List<Clazz> made = new ArrayList<Clazz>();
        for (JsonElement e : wanted) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject o = e.getAsJsonObject();
            String xdhText = s(o.get("xdh"));
            // A missing xdh means the current term. {"njh":"7","bjh":"3"} is grade 7, class 3 of
            // the current term at the teacher's school.
            int xdh = isEmpty(xdhText) ? st.currentTerm().xdh : toInt(xdhText);
            int njh = toInt(s(o.get("njh")));
            int bjh = toInt(s(o.get("bjh")));
            // A refusal leaves in place the classes and assignments already made for earlier
            // entries of the same list.
            if (st.term(xdh) == null) {
                return status(-1, "学期不存在");
            }
            if (njh < 1 || njh > 12 || bjh < 1) {
                return status(-1, "年级或班级号不正确");
            }
            Clazz c = st.clazz(t.xxh, xdh, njh, bjh);
            if (c == null) {
                c = new Clazz();
                c.xxh = t.xxh;
                c.xdh = xdh;
                c.njh = njh;
                c.bjh = bjh;
                c.mc = State.gradeName(njh) + "(" + bjh + ")班";
                c.code = nextClassCode();
                st.classes.add(c);
            }
            // A teacher is added to a class only once. The first teacher to join a class with no
            // admin becomes its admin ("1"); later ones get "0".
            if (c.assign(t.id) == null) {
                boolean hasAdmin = false;
                for (Assign a : c.teachers) {
                    hasAdmin |= "1".equals(a.admin);
                }
                Assign a = new Assign();
                a.teacherId = t.id;
                a.kmh = t.kmh;
                a.admin = hasAdmin ? "0" : "1";
                c.teachers.add(a);
            }
            // An entry repeated in the request still gives one class in the reply.
            if (!made.contains(c)) {
                made.add(c);
            }
        }
        JsonArray bj = new JsonArray();
        for (Clazz c : made) {
            bj.add(obj("bjh", c.bjh, "njh", c.njh, "xxh", c.xxh, "xdh", c.xdh, "admin", c.assign(t.id).admin, "code", c.code));
        }
        return status(0, "增加班级成功", "bj", bj);
    }

    private String nextClassCode() {
        // Codes start above 100000 and each new one is one more than the largest so far, so the
        // first class gets 100001. A code that does not parse counts as -1.
        long max = 100000;
        for (Clazz c : st.classes) {
            max = Math.max(max, toLong(c.code));
        }
        return String.valueOf(max + 1);
    }

    /** The class the teacher manages, or a refusal status. */
    private Object managed(Teacher t, Clazz c) {
        if (c == null) {
            return status(-1, "班级不存在");
        }
        Assign a = c.assign(t.id);
        if (a == null || !"1".equals(a.admin)) {
            return status(-1, "您不是该班级的管理员");
        }
        return c;
    }

    /** null when zwh is a seat number not taken by another student of c. */
    private JsonObject seatRefusal(Clazz c, String zwh, Student self) {
        // Accepts 1 to 6 digits only. Seats are compared as numbers, so "07" clashes with "7".
        if (zwh == null || !zwh.matches("\\d{1,6}")) {
            return status(-1, "座位号只能是数字");
        }
        for (Student s : c.students) {
            // Excluding self lets a student being edited keep their own seat.
            if (s != self && toInt(s.zwh) == toInt(zwh)) {
                return status(-1, "座位号" + zwh + "已被" + s.xm + "使用");
            }
        }
        return null;
    }

    // teachInfo/addStudent
    private JsonObject addStudent(Teacher t, int xxh, int xdh, int njh, int bjh, JsonArray list) {
        Object m = managed(t, st.clazz(xxh, xdh, njh, bjh));
        if (m instanceof JsonObject) {
            return (JsonObject) m;
        }
        Clazz c = (Clazz) m;
        List<Student> added = new ArrayList<Student>();
        for (JsonElement e : list) {
            // An element that is not an object becomes an empty one, which is then refused for its
            // missing xm.
            JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            Student s = new Student();
            s.xm = s(o.get("xm"));
            s.xjh = s(o.get("xjh"));
            s.zwh = s(o.get("zwh"));
            if (isEmpty(s.xm)) {
                // The call adds all entries or none: on a refusal, the students already added by
                // this call are removed again.
                c.students.removeAll(added);
                return status(-1, "姓名不能为空");
            }
            // Students added earlier in this call are already in c.students, so two entries with
            // seat 5 refuse the second.
            JsonObject refused = seatRefusal(c, s.zwh, null);
            if (refused != null) {
                c.students.removeAll(added);
                return refused;
            }
            // Stores the seat in plain number form, so "007" becomes "7".
            s.zwh = String.valueOf(toInt(s.zwh));
            // A key is taken only after the checks pass. Keys of students removed again by a
            // refusal are not reused.
            s.ksh = nextKsh();
            c.students.add(s);
            added.add(s);
        }
        return status(0, "保存成功");
    }

    /** A student key never handed out before (deleted students keep theirs: scores refer to them). */
    private String nextKsh() {
        return String.valueOf(++st.lastKsh);
    }

    // teachInfo/updateKs
    private JsonObject updateKs(Teacher t, String ksh, int xdh, JsonObject o) {
        Clazz found = st.classOfStudent(ksh, xdh);
        Object m = managed(t, found);
        if (m instanceof JsonObject) {
            // managed turns a missing class into a class refusal; this swaps it for a student
            // refusal, because here the class was looked up from the student.
            return found == null ? status(-1, "学生不存在") : (JsonObject) m;
        }
        Clazz c = (Clazz) m;
        Student s = st.student(c, ksh);
        String xm = s(o.get("xm"));
        String zwh = s(o.get("zwh"));
        if (isEmpty(xm)) {
            return status(-1, "姓名不能为空");
        }
        JsonObject refused = seatRefusal(c, zwh, s);
        if (refused != null) {
            return refused;
        }
        s.xm = xm;
        // Unlike xm and zwh, xjh is not checked and becomes null when it is missing.
        s.xjh = s(o.get("xjh"));
        s.zwh = String.valueOf(toInt(zwh));
        return status(0, "编辑成功");
    }

    // teachInfo/deleteKsBj
    private JsonObject deleteKsBj(Teacher t, String ksh, int xdh) {
        Clazz found = st.classOfStudent(ksh, xdh);
        Object m = managed(t, found);
        if (m instanceof JsonObject) {
            return found == null ? status(-1, "学生不存在") : (JsonObject) m;
        }
        Clazz c = (Clazz) m;
        // The student is removed from the class only; their ksh is not handed out again.
        c.students.remove(st.student(c, ksh));
        return status(0, "删除成功");
    }

    // mb/newTestMb
    private JsonObject newTestMb(JsonObject info, Teacher user) throws ApiException {
        if (info == null) {
            throw new ApiException(-1, "模版信息为空");
        }
        Template t = new Template();
        // The number comes from the state's counter, so counter value 7 gives MB10007.
        t.mbh = "MB" + (10000 + st.next());
        // Draws six-digit share codes until one is not in use, so each template's fxm is unique.
        do {
            t.fxm = String.valueOf(100000 + random.nextInt(900000));
        } while (st.templateByFxm(t.fxm) != null);
        // A template made without a token has an empty creator, and upload then accepts its images
        // from any teacher.
        t.cjr = user == null ? "" : user.id;
        t.cjrName = user == null ? "" : user.xm;
        t.cjsj = st.uniqueCjsj();
        t.info = info;
        st.templates.add(t);
        return status(0, "上传成功", "mbh", t.mbh, "fxm", t.fxm);
    }

    // mb/getTtestMbByFxm
    private JsonObject getTtestMbByFxm(String fxm) throws ApiException {
        // Spaces around the share code are trimmed before the lookup.
        Template t = fxm == null ? null : st.templateByFxm(fxm.trim());
        if (t == null) {
            throw new ApiException(-1, "暂无该共享码对应的模版信息");
        }
        JsonObject in = t.info;
        JsonArray images = new JsonArray();
        for (Image i : t.images.values()) {
            images.add(obj("idx", i.idx, "fileName", i.fileName, "fileFmt", i.fileFmt, "scsj", i.scsj));
        }
        return obj("mobanType", 0, "mbh", t.mbh, "mc", s(in.get("mc")), "njh", s(in.get("njh")),
                "xdh", s(in.get("xdh")), "kmh", s(in.get("kmh")), "kslb", s(in.get("kslb")),
                "fxm", t.fxm, "cjr", t.cjrName, "cjsj", t.cjsj,
                "width", in.has("width") ? in.get("width").getAsFloat() : 1080f,
                "height", in.has("height") ? in.get("height").getAsFloat() : 1527f,
                "page", in.has("page") ? in.get("page").getAsInt() : t.images.size(),
                "mbImage", images, "xtdy", storedXtdy(t));
    }

    /**
     * The questions of a template as getTtestMbByFxm hands them out. newTestMb sends lx 1 for an objective question
     * and 0 for another; getTtestMbByFxm is read with lx 0 as objective, so the flag is turned round. newTestMb sends
     * an objective sub-question a second time under its big question's number: entries of one
     * number and kind become one question (marks added, regions kept in order). Each question gets
     * an sth.
     */
    private JsonArray storedXtdy(Template t) {
        // Keyed by lx and sjtm together, so the same number stays two questions when the kinds
        // differ. The LinkedHashMap keeps the order in which each question first appears.
        Map<String, JsonObject> bySjtm = new LinkedHashMap<String, JsonObject>();
        JsonArray in = t.info.has("xtdy") && t.info.get("xtdy").isJsonArray() ? t.info.getAsJsonArray("xtdy") : new JsonArray();
        for (JsonElement e : in) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject x = e.getAsJsonObject();
            String sjtm = s(x.get("sjtm"));
            JsonArray qy = x.has("qy") && x.get("qy").isJsonArray() ? x.getAsJsonArray("qy") : new JsonArray();
            double mf = x.has("mf") ? x.get("mf").getAsDouble() : 0;
            int lx = x.has("lx") ? x.get("lx").getAsInt() : 0;
            // Example: {sjtm 3, lx 1, mf 2} and then {sjtm 3, lx 1, mf 3} give one question with
            // mf 5, lx 0 and both regions.
            JsonObject have = bySjtm.get(lx + " " + sjtm);
            if (have != null) {
                have.addProperty("mf", have.get("mf").getAsDouble() + mf);
                have.getAsJsonArray("qy").addAll(qy);
                continue;
            }
            bySjtm.put(lx + " " + sjtm, obj("sth", t.mbh + "_" + sjtm, "tx", x.has("tx") ? x.get("tx").getAsInt() : 0,
                    "sjtm", sjtm, "mf", mf, "da", x.has("da") ? s(x.get("da")) : "",
                    "lx", lx == 1 ? 0 : 1, "qy", qy.deepCopy()));
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : bySjtm.values()) {
            out.add(o);
        }
        return out;
    }

    // upload.do (fields impl, type, mbh, idx, fileName; the page photo)
    JsonElement upload(Teacher user, Map<String, String> fields, String fileName, String contentType, byte[] bytes)
            throws ApiException {
        if (!"ydfMbImage".equals(fields.get("impl"))) {
            throw new ApiException(-1, "不支持的上传类型");
        }
        // String.valueOf turns a missing mbh into the text "null", which is then looked up like
        // any other number.
        Template t = st.template(String.valueOf(fields.get("mbh")));
        if (t == null) {
            throw new ApiException(-1, "模版不存在");
        }
        if (!t.cjr.isEmpty() && !t.cjr.equals(user.id)) {
            throw new ApiException(-1, "只能上传自己的模版图片");
        }
        int idx = toInt(fields.get("idx"));
        // Pages are numbered from 1. An image sent again for the same idx replaces the earlier
        // one.
        if (idx < 1 || bytes == null) {
            throw new ApiException(-1, "图片信息不完整");
        }
        Image i = new Image();
        i.idx = idx;
        // A fileName field takes the place of the uploaded part's own file name.
        i.fileName = fields.containsKey("fileName") ? fields.get("fileName") : fileName;
        int dot = i.fileName == null ? -1 : i.fileName.lastIndexOf('.');
        // Takes the text after the last dot, in lower case: "Page1.JPG" gives "jpg". A name
        // without a dot gives "".
        i.fileFmt = dot < 0 ? "" : i.fileName.substring(dot + 1).toLowerCase();
        i.scsj = st.format(st.now());
        i.contentType = contentType;
        i.bytes = bytes;
        t.images.put(idx, i);
        return status(0, "上传成功", "idx", idx);
    }

    // download.do; null when there is no such image
    Image download(Map<String, String> query) {
        if (!"ydfMbImage".equals(query.get("impl"))) {
            return null;
        }
        Template t = st.template(String.valueOf(query.get("mbh")));
        // A missing or non-numeric idx becomes -1, which finds no image because upload stores only
        // idx 1 and up.
        return t == null ? null : t.images.get(toInt(query.get("idx")));
    }

    // dataUpload/getTests
    private JsonArray getTests(Teacher t, String njh, String kslb, String kmh, String ksh) {
        // Exams of the current term are searched unless ksh names a student; then it is the term
        // of that student's class, looked up with xdh 0.
        int xdh = st.currentTerm().xdh;
        if (!isEmpty(ksh)) {
            Clazz c = st.classOfStudent(ksh, 0);
            if (c != null) {
                xdh = c.xdh;
            }
        }
        List<Exam> list = new ArrayList<Exam>();
        for (Exam e : st.exams) {
            // njh, kslb and kmh must match exactly as text.
            if (e.xxh == t.xxh && e.xdh == xdh && e.njh.equals(njh) && e.kslb.equals(kslb) && e.kmh.equals(kmh)) {
                list.add(e);
            }
        }
        Collections.sort(list, new Comparator<Exam>() {
            @Override
            public int compare(Exam x, Exam y) {
                // Sorts by beginTime text in reverse order, newest first for the format st.format
                // writes.
                return y.beginTime.compareTo(x.beginTime);
            }
        });
        JsonArray a = new JsonArray();
        for (Exam e : list) {
            a.add(obj("testh", e.testh, "mc", e.mc, "beginTime", e.beginTime));
        }
        return a;
    }

    // dataUpload/joinTestAndUpload
    private JsonObject joinTestAndUpload(Teacher t, String testh, String kmh, JsonElement tmdys, JsonElement scores)
            throws ApiException {
        Exam e = testh == null ? null : st.exam(testh);
        // An exam of another school is reported as missing, just like an unknown testh.
        if (e == null || e.xxh != t.xxh) {
            throw new ApiException(-1, "考试不存在");
        }
        // A null kmh skips the subject check.
        if (kmh != null && !kmh.equals(e.kmh)) {
            throw new ApiException(-1, "科目与考试不符");
        }
        storeScores(e, tmdys, scores);
        return obj("testh", e.testh);
    }

    // dataUpload/newTestAndUpload
    private JsonObject newTestAndUpload(Teacher t, JsonObject test, String kmh, JsonElement tmdys, JsonElement scores)
            throws ApiException {
        String mc = s(test.get("mc"));
        String njh = s(test.get("njh"));
        String kslb = s(test.get("kslb"));
        if (isEmpty(mc) || isEmpty(njh) || isEmpty(kslb) || isEmpty(kmh)) {
            throw new ApiException(-1, "考试名称、年级、类型和科目不能为空");
        }
        Exam e = new Exam();
        // Numbers start above 900000 and each new exam gets one more than the largest so far, so
        // the first gets 900001.
        long max = 900000;
        for (Exam x : st.exams) {
            max = Math.max(max, toLong(x.testh));
        }
        e.testh = String.valueOf(max + 1);
        e.mc = mc;
        e.xxh = t.xxh;
        e.xdh = st.currentTerm().xdh;
        e.njh = njh;
        e.kslb = kslb;
        e.kmh = kmh;
        e.beginTime = st.format(st.now());
        e.cjr = t.id;
        // the exam is made only if its scores can be taken
        st.exams.add(e);
        try {
            storeScores(e, tmdys, scores);
        } catch (ApiException x) {
            st.exams.remove(e);
            throw x;
        }
        return obj("testh", e.testh);
    }

    /** Takes the layout and the scores; the scores of each class they come from replace what that class had. */
    private void storeScores(Exam e, JsonElement tmdys, JsonElement scores) throws ApiException {
        if (scores == null || !scores.isJsonArray()) {
            throw new ApiException(-1, "成绩为空");
        }
        // Every row is checked and grouped before anything is stored, so a single bad row leaves
        // the exam's scores unchanged.
        Map<String, Map<String, JsonObject>> byClass = new LinkedHashMap<String, Map<String, JsonObject>>();
        for (JsonElement el : scores.getAsJsonArray()) {
            JsonObject o = el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
            String ksh = s(o.get("ksh"));
            Clazz c = ksh == null ? null : st.classOfStudent(ksh, e.xdh);
            if (c == null || c.xxh != e.xxh || !String.valueOf(c.njh).equals(e.njh)) {
                throw new ApiException(-1, "考生" + ksh + "不属于该考试");
            }
            // Classes are keyed as "njh-bjh", e.g. "7-3". A ksh given twice keeps its last row.
            String key = c.njh + "-" + c.bjh;
            if (!byClass.containsKey(key)) {
                byClass.put(key, new LinkedHashMap<String, JsonObject>());
            }
            // The row is copied, so the stored score does not share the request's JSON.
            byClass.get(key).put(ksh, o.deepCopy());
        }
        // Each class in the upload replaces its whole earlier map, which drops students not sent
        // again. Classes absent from the upload keep their scores.
        e.scores.putAll(byClass);
        // A missing or JSON-null layout keeps the layout already stored.
        if (tmdys != null && !tmdys.isJsonNull()) {
            e.tmdys = tmdys;
        }
    }

    // ---------------------------------------------------------------- framework RPC

    /** What a call hands back to the HTTP side: the result and, after a login, the new session. */
    static class RpcReply {
        /**
         * Calls that set no result, such as fourceLogout, answer JSON null.
         */
        JsonElement result = JsonNull.INSTANCE;
        Session opened;
    }

    RpcReply rpc(String service, String method, JsonArray a, String cookie, String clientIp, int port)
            throws ApiException {
        RpcReply r = new RpcReply();
        // The caller's own session, found from its cookie; null when there is no cookie or it
        // matches no session.
        Session own = cookie == null ? null : st.sessionByCookie(cookie);
        String call = service + "." + method;
        if (call.equals("AndroidLoginService.accountLogin") || call.equals("AndroidLoginService.accountLoginNew")
                || call.equals("AndroidLoginService.login") || call.equals("AndroidLoginService.loginNew")) {
            login(r, s(a, 0), s(a, 1), s(a, 2), clientIp, port);
        } else if (call.equals("UserService.getOtherSession")) {
            Teacher t = account(s(a, 0));
            JsonArray list = new JsonArray();
            for (Session s : st.sessions) {
                // Lists the account's other sessions, leaving out the caller's own. An unknown
                // account gives an empty list.
                if (t != null && s.teacherId.equals(t.id) && s != own) {
                    list.add(obj("stringKey", s.sid, "mc", "JSESSIONID=" + s.jsessionId));
                }
            }
            r.result = list;
        } else if (call.equals("UserService.fourceLogout")) {
            if (own == null) {
                throw new ApiException(-1, SESSION_LOST);
            }
            st.sessions.remove(own);
        } else if (call.equals("UserService.setLoginUserFoceLogout")) {
            Session s = st.sessionBySid(String.valueOf(s(a, 0)));
            Teacher t = account(s(a, 1));
            // A session is removed only if the account matches or is not found; a known account
            // that does not own the session leaves it in place.
            if (s != null && (t == null || s.teacherId.equals(t.id))) {
                st.sessions.remove(s);
            }
        } else if (call.equals("UserService.getValueFromSession")) {
            if (own == null) {
                throw new ApiException(-1, SESSION_LOST);
            }
            // Gson turns a missing value into JSON null.
            r.result = GSON.toJsonTree(own.values.get(s(a, 0)));
        } else if (call.equals("UserService.logout")) {
            Session s = st.sessionBySid(String.valueOf(s(a, 0)));
            // Removes the session named by sid, or else the caller's own.
            st.sessions.remove(s != null ? s : own);
        } else if (call.equals("CacheService.getCache")) {
            r.result = cache(s(a, 0));
        } else if (call.equals("UpdateService.getNewestVersion")) {
            r.result = st.version;
        } else {
            throw new ApiException(NO_SERVICE, "服务器没有部署该方法");
        }
        return r;
    }

    /** The account of a login id: the mobile (or the teacher id). */
    private Teacher account(String userid) {
        if (userid == null) {
            return null;
        }
        Teacher t = st.teacherByMobile(userid.trim());
        return t != null ? t : st.teacher(userid.trim());
    }

    private void login(RpcReply r, String userid, String pwd, String deviceId, String clientIp, int port)
            throws ApiException {
        Teacher t = account(userid);
        // account also finds a teacher by id, but the mobile comparison then fails, so only the
        // mobile logs in. A non-null t means userid was not null, so the trim is reached only
        // then.
        if (t == null || !t.mobile.equals(userid.trim()) || !t.password.equals(pwd)) {
            throw new ApiException(-1, "用户名或密码错误");
        }
        String device = deviceId == null ? "" : deviceId;
        int status = 0;
        // The account's sessions on the same device are removed, and any session on another device
        // gives status 2. With sessions on A and B, a login from A removes A's session, keeps B's
        // and returns 2.
        for (Iterator<Session> it = st.sessions.iterator(); it.hasNext(); ) {
            Session s = it.next();
            if (s.teacherId.equals(t.id)) {
                if (s.deviceId.equals(device)) {
                    it.remove();
                } else {
                    status = 2;
                }
            }
        }
        Session s = null;
        // Status 2 opens no session and returns no cookie, so the login is refused in effect until
        // the other device's session is gone.
        if (status == 0) {
            s = new Session();
            s.sid = "S" + (100000 + st.next());
            // 16 random bytes give a 32-character upper-case JSESSIONID; the token is 20 bytes, 40
            // characters.
            s.jsessionId = hex(16).toUpperCase();
            s.token = hex(20);
            s.teacherId = t.id;
            s.deviceId = device;
            s.values.put("userid", t.id);
            s.values.put("sid", s.sid);
            st.sessions.add(s);
            r.opened = s;
        }
        // With status 2 the session fields come out as JSON null, because obj turns null into
        // JsonNull.
        r.result = obj("status", status,
                "sessionId", s == null ? null : "JSESSIONID=" + s.jsessionId,
                "sid", s == null ? null : s.sid,
                "userid", t.id, "userName", t.xm, "uty", 2,
                "token", s == null ? null : s.token,
                "serverIp", "127.0.0.1", "serverPort", port, "clientIp", clientIp,
                "serverTime", st.now(), "vUserProfile", null,
                "userObject", obj("role", "教师", "xm", t.xm));
    }

    private JsonArray cache(String implClassName) {
        JsonArray a = new JsonArray();
        // A class name not listed here gives an empty array.
        if ("eb.cache.android.SysparamCache".equals(implClassName)) {
            a.add(obj("lx", "im", "zl", "app", "mc", "domain", "value", st.imDomain));
            a.add(obj("lx", "im", "zl", "app", "mc", "prefix", "value", st.imAppPrefix));
        } else if ("com.dortavo.yxx.android.cache.XdcodeCache".equals(implClassName)) {
            Term current = st.currentTerm();
            for (Term t : st.terms) {
                // The current term is found by identity, so exactly one term, the one currentTerm
                // returns, is marked current.
                a.add(obj("xdh", t.xdh, "mc", t.mc, "current", t == current));
            }
        } else if ("com.dortavo.zntk.jbzl.server.cache.KmbaseCacheImpl".equals(implClassName)) {
            // Subject codes are gathered from every level without duplicates, then sorted as text.
            List<String> seen = new ArrayList<String>();
            for (Level l : st.levels) {
                for (State.Km k : l.km) {
                    if (!seen.contains(k.kmh)) {
                        seen.add(k.kmh);
                    }
                }
            }
            Collections.sort(seen);
            for (String kmh : seen) {
                a.add(obj("kmh", kmh, "mc", st.kmName(kmh)));
            }
        }
        return a;
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        // Reads the arguments as key/value pairs. A trailing key without a value is ignored:
        // obj("a", 1, "b") gives {"a":1}.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            // JsonElements are added as they are and anything else goes through Gson, so a null
            // value becomes JSON null.
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    /** A status reply {code, message, ...}. */
    static JsonObject status(int code, String message, Object... more) {
        JsonObject o = obj(more);
        // code and message are added after the extra pairs, so they overwrite any key of the same
        // name in more.
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    static JsonElement el(JsonArray a, int i) {
        // Any index past the end, or a null array, gives null rather than an exception.
        return a != null && i < a.size() ? a.get(i) : null;
    }

    /** Argument i as text (numbers as written), null when missing or null. */
    static String s(JsonArray a, int i) {
        return s(el(a, i));
    }

    static String s(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        // An object or array argument comes back as its JSON text.
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonArray a, int i) {
        return toInt(s(a, i));
    }

    static int toInt(String v) {
        // The long is cut to int, so values outside the int range wrap around.
        return (int) toLong(v);
    }

    static long toLong(String v) {
        try {
            // Parses as a double and truncates, so "7.9" gives 7. Null or unparseable text gives
            // -1, the same value as the text "-1".
            return v == null ? -1 : (long) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static boolean isEmpty(String v) {
        // Text of only whitespace counts as empty.
        return v == null || v.trim().isEmpty();
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            // Two lower-case hex digits per byte, so 16 bytes give 32 characters.
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
