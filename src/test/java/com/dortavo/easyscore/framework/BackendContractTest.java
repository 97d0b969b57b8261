/*
 * Drives the app's own request code, namely MyJsonObjectRequest, HttpUtils, UploadImage and
 * Imageloader, against the in-process stub server, and checks both the replies the app parses and
 * what the server keeps in its state. A test reaches the server either through post, which blocks
 * on host.await until a reply or error arrives, or after loggedIn has let the app log the seeded
 * teacher in by itself. Server-side checks read state(), so a request must have completed before
 * its effect is inspected.
 */
package com.dortavo.easyscore.framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dortavo.easyscore.AppTestCase;
import com.dortavo.easyscore.client.TeacherUtil;
import com.dortavo.easyscore.client.login.MainActivity;
import com.dortavo.easyscore.client.login.SplashActivity;
import com.dortavo.easyscore.client.model.TeacherMessage;
import com.dortavo.easyscore.client.servermodel.DownMobanInfo;
import com.dortavo.easyscore.client.servermodel.UploadMobanInfo;
import com.dortavo.easyscore.client.servermodel.UploadMobanSuccessInfo;
import com.dortavo.easyscore.client.servermodel.UploadPaperResult;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.download.Imageloader;
import com.dortavo.easyscore.framework.http.HttpPostCallBack;
import com.dortavo.easyscore.framework.http.HttpUtils;
import com.dortavo.easyscore.framework.http.MyJsonObjectRequest;
import com.dortavo.easyscore.framework.upload.UploadImage;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import easyscore.stubserver.State;
import eb.client.LoginUser;
import okhttp3.Call;
import okhttp3.Response;

/** The backend calls as the app's request code sends them and reads the replies. */
public class BackendContractTest extends AppTestCase {
    /**
     * Reads replies into the app's server model classes and turns UploadMobanInfo into JSON as the
     * app would.
     */
    private final Gson gson = new Gson();
    /**
     * One queue per test instance, created on the first post and stopped after the test so its
     * worker threads don't outlive it.
     */
    private RequestQueue queue;

    @After
    public void stopQueue() {
        // Tests that never call post leave the queue null.
        if (queue != null) {
            queue.stop();
        }
    }

    /** POSTs the body with MyJsonObjectRequest, as the screens do, and waits for the reply. */
    private JSONObject post(String url, JSONArray body) {
        // A one-slot holder, because a lambda can only write through an effectively final
        // reference; it receives either the JSONObject or the VolleyError, and non-null means the
        // call is over.
        final Object[] reply = new Object[1];
        if (queue == null) {
            queue = Volley.newRequestQueue(app());
        }
        // Volley delivers both listeners on the main looper, which only moves while host.await
        // steps it, so the reply can only land during the await.
        queue.add(new MyJsonObjectRequest(Request.Method.POST, url, body, r -> reply[0] = r, e -> reply[0] = e));
        // Fails the test if neither reply nor error arrives within Host.TIMEOUT.
        assertTrue(host.await(() -> reply[0] != null));
        // Rethrown with the URL so that the failing endpoint is named in the report.
        if (reply[0] instanceof VolleyError) {
            throw new AssertionError("request failed: " + url, (VolleyError) reply[0]);
        }
        return (JSONObject) reply[0];
    }

    /** The code of a status reply to a public call, read as RegisterActivity reads it. */
    private int code(String path, Object... args) throws Exception {
        // The arguments become the positional JSON array body, so the call ("13900000009") sends
        // ["13900000009"]; the result field holds a JSON string rather than an object, so it is
        // parsed a second time to read code.
        JSONObject r = post(BaseApplication.getSpeceUrl() + path, new JSONArray(Arrays.asList(args)));
        return new JSONObject(r.getString("result")).getInt("code");
    }

    /** The seeded teacher logged in by the app itself, on MainActivity. */
    private Activity loggedIn() {
        // With a saved login the splash screen logs in by itself instead of showing the form;
        // waitFor fails if MainActivity never reaches the top.
        saveSeededLogin();
        host.launch(SplashActivity.class);
        return host.waitFor(MainActivity.class);
    }

    @Test
    public void smsCodesAreCheckedAndAWrongOrExpiredCodeIsRefused() throws Exception {
        // A number absent from the seed, used on the register path, while the seeded teacher's
        // number is used on the password-reset path.
        String mobile = "13900000009";
        // The checkMobile codes asserted here are 2 for a registered number, -2 for a malformed
        // one and 1 for a free one; the limit step later adds -1.
        assertEquals(2, code("/public/ydf/user/checkMobile.jsmeb", TEACHER_MOBILE));
        assertEquals(-2, code("/public/ydf/user/checkMobile.jsmeb", "1390000"));
        assertEquals(1, code("/public/ydf/user/checkMobile.jsmeb", mobile));
        assertEquals(0, code("/public/ydf/user/getAuthCode.jsmeb", mobile));
        assertEquals(0, code("/public/ydf/user/getAuthCode.jsmeb", TEACHER_MOBILE));
        // Each getAuthCode records an Sms in the server state, and lastSms reads back the authID
        // and the code the user would receive.
        State.Sms sms = state().lastSms(mobile);
        State.Sms reset = state().lastSms(TEACHER_MOBILE);
        // A six-digit code sure to differ from the real one: 222222 if the real code is 111111,
        // otherwise 111111.
        String wrong = sms.code.equals("111111") ? "222222" : "111111";

        assertEquals(-1, code("/public/ydf/user/checkAuthCode.jsmeb", sms.authID, wrong));
        // The right code checks as 0, while the register and reset calls that follow carry the
        // wrong code and must get any nonzero code.
        assertEquals(0, code("/public/ydf/user/checkAuthCode.jsmeb", sms.authID, sms.code));
        assertNotEquals(0, code("/public/ydf/register/register.jsmeb", mobile, "李老师", "abc123", sms.authID, wrong, "9", "02", "330106001"));
        assertNotEquals(0, code("/public/ydf/user/resetPassword.jsmeb", TEACHER_MOBILE, reset.authID, wrong, "abc123"));

        // The daily limit of codes for a number.
        for (int i = 1; i < state().smsDailyLimit; i++) {
            // Starts at 1 because one code was already requested above; with a limit of 5, four
            // more succeed and the number then sits at its limit.
            assertEquals(0, code("/public/ydf/user/getAuthCode.jsmeb", mobile));
        }
        // At the limit, checkMobile reports -1 and a further getAuthCode is refused with -1.
        assertEquals(-1, code("/public/ydf/user/checkMobile.jsmeb", mobile));
        assertEquals(-1, code("/public/ydf/user/getAuthCode.jsmeb", mobile));

        // Moves the stub's clock one minute past the validity window, so both earlier codes have
        // expired; with 10 minutes of validity this is (10 + 1) * 60000 = 660000 ms, and the long
        // literal keeps the product in long arithmetic.
        state().advanceClock((state().smsValidMinutes + 1) * 60000L);
        // An expired code gives -2 even when it is correct, and this holds for the check, the
        // registration and the reset alike.
        assertEquals(-2, code("/public/ydf/user/checkAuthCode.jsmeb", reset.authID, reset.code));
        assertEquals(-2, code("/public/ydf/register/register.jsmeb", mobile, "李老师", "abc123", sms.authID, sms.code, "9", "02", "330106001"));
        assertEquals(-2, code("/public/ydf/user/resetPassword.jsmeb", TEACHER_MOBILE, reset.authID, reset.code, "abc123"));
        // None of the refused calls took effect: no teacher exists for the new number, and the
        // seeded password is unchanged.
        assertNull(state().teacherByMobile(mobile));
        assertEquals(TEACHER_PASSWORD, state().teacherByMobile(TEACHER_MOBILE).password);
    }

    @Test
    public void theRosterReadBackFromTeacherMessageTakesScoresThatAReUploadReplaces() throws Exception {
        Activity main = loggedIn();
        // The teacher JSON is read from the app's "easyscore" preferences after the login and
        // parsed with TeacherUtil, as the screens parse it.
        String json = pref("TEACHER_MESSAGE");
        // Per this seed, both classes are in grade 7 with subject type 02, as classes 1 and 2, and
        // class 7-1 lists four students whose first entry is checked by name and ksh.
        assertEquals(Arrays.asList(7, 7), TeacherUtil.getGradleIds(json));
        assertEquals(Arrays.asList("1", "2"), TeacherUtil.getClassIds(json, "7"));
        assertEquals(Arrays.asList("02", "02"), TeacherUtil.getTypes(json));
        List<TeacherMessage.ClassMessage.Student> roster = TeacherUtil.getStudentsByClassId(json, 7, 1);
        assertEquals(4, roster.size());
        assertEquals("李明", roster.get(0).getXm());
        assertEquals("1000001", roster.get(0).getKsh());

        // dataUpload/newTestAndUpload as CreateTestActivity sends it (HttpUtils.postJsonObject adds the token): the whole
        // class, the last student absent.
        JSONArray scores = new JSONArray();
        // One entry per roster student, where the first three score 4 on sub-question 1.1 and the
        // fourth (i == 3) is sent with -1, which score turns into an absence.
        for (int i = 0; i < 4; i++) {
            scores.put(score(roster.get(i).getKsh(), i == 3 ? -1 : 4));
        }
        // The positional body holds the user id, the test header (name, njh, kslb), the subject
        // code, the question layout from tmdys and then the scores.
        JSONArray ja = new JSONArray().put(LoginUser.getUserid())
                .put(new JSONObject().put("mc", "初一数学周测(0920)").put("njh", "7").put("kslb", "22"))
                .put("02").put(tmdys()).put(scores);
        // Filled by the success callback, and await polls until it is set.
        final JSONObject[] made = new JSONObject[1];
        HttpUtils.postJsonObject(main, BaseApplication.getSpeceUrl() + "/ydf/dataUpload/newTestAndUpload.jsmeb", ja,
                new HttpPostCallBack() {
                    @Override
                    public void success(JSONObject jsonObject) {
                        made[0] = jsonObject;
                    }

                    @Override
                    public void error(VolleyError volleyError) {
                        throw new AssertionError(volleyError);
                    }
                });
        assertTrue(host.await(() -> made[0] != null));
        // The reply carries the new test number testh, which names the exam in the server state.
        String testh = gson.fromJson(made[0].toString(), UploadPaperResult.class).getResult().getTesth();
        // Not fetched again after the second upload, so the later checks read this same object.
        State.Exam exam = state().exam(testh);
        assertEquals("02", exam.kmh);
        // All four students are stored under the grade-class key 7-1, the absent one included.
        assertEquals(4, exam.scores.get("7-1").size());

        // dataUpload/joinTestAndUpload as SelectTestActivity sends it, after two students were marked again.
        scores = new JSONArray().put(score("1000001", 5)).put(score("1000002", 3));
        // Posted directly, with genSsoUrl supplying the token; it names the existing testh and
        // sends only the two students who were marked again.
        JSONObject joined = post(LoginUser.genSsoUrl(BaseApplication.getSpeceUrl() + "/ydf/dataUpload/joinTestAndUpload.jsmeb"),
                new JSONArray().put(LoginUser.getUserid()).put(testh).put("02").put(tmdys()).put(scores));
        // The same testh comes back, and the class's entries are replaced rather than merged, so
        // only the two uploaded students remain and scoreCount drops from 4 to 2.
        assertEquals(testh, gson.fromJson(joined.toString(), UploadPaperResult.class).getResult().getTesth());
        assertEquals(new HashSet<>(Arrays.asList("1000001", "1000002")), exam.scores.get("7-1").keySet());
        assertEquals(2, exam.scoreCount());
        // Student 1000001's first sub-score, read from the stored xtcj array, is now 5 rather than
        // the earlier 4.
        assertEquals(5.0, exam.scores.get("7-1").get("1000001").getAsJsonArray("xtcj").get(0)
                .getAsJsonObject().get("cj").getAsDouble(), 0);
    }

    /** One student's entry of the scores array: cj < 0 means absent (qk 1, no scores). */
    private static JSONObject score(String ksh, double cj) throws Exception {
        // An absent student gets an empty xtcj array: score("1000004", -1) gives qk 1 with no
        // scores, while score("1000001", 4) gives qk 0 with th 1.1 and cj 4.0.
        JSONArray xtcj = new JSONArray();
        if (cj >= 0) {
            xtcj.put(new JSONObject().put("th", "1.1").put("cj", cj));
        }
        return new JSONObject().put("qk", cj < 0 ? 1 : 0).put("ksh", ksh).put("xtcj", xtcj);
    }

    private static JSONArray tmdys() throws Exception {
        // Question 1 is worth 5 and has one region on page 1, from x 100 to 900 and y 200 to 600,
        // plus one sub-question 1.1 worth 5 of tx "1", matching the th that score uses.
        JSONObject qy = new JSONObject().put("ym", 1).put("xleft", 100).put("xright", 900).put("ytop", 200).put("ybelow", 600);
        JSONObject xt = new JSONObject().put("th", "1.1").put("mfz", 5.0).put("tx", "1").put("sth", "");
        return new JSONArray().put(new JSONObject().put("th", "1").put("mfz", 5.0)
                .put("qy", new JSONArray().put(qy)).put("xt", new JSONArray().put(xt)));
    }

    @Test
    public void aSharedTemplateWithItsPageComesBackByShareCode() throws Exception {
        // The calls below run as the logged-in teacher, and main is the context that
        // UploadImage.postFile is given.
        Activity main = loggedIn();
        String spec = BaseApplication.getSpeceUrl();

        // mb/newTestMb as MainActivity.uploadMoban builds it: a subjective question, an objective
        // sub-question sent under its big number and its own.
        UploadMobanInfo info = new UploadMobanInfo();
        info.setMc("初一数学周测批改模版");
        info.setNjh("7");
        info.setKmh("02");
        info.setKslb("22");
        info.setPage(1);
        info.setWidth(2160);
        info.setHeight(3054);
        // Question 1 has lx 1 and is worth 10, while 2 and 2.1 have lx 0 and tx 0, so the
        // objective sub-question is sent once under its big number and once under its own; all
        // three share the region built by xtdy.
        info.setXtdy(Arrays.asList(xtdy(0, "1", 10, 1), xtdy(1, "2", 2, 0), xtdy(1, "2.1", 2, 0)));
        // The body is a one-element array holding the Gson form of info.
        JSONObject reply = post(LoginUser.genSsoUrl(spec + "/public/ydf/mb/newTestMb.jsmeb"),
                new JSONArray().put(new JSONObject(gson.toJson(info))));
        // The reply's mbh names the template, and fxm is the share code that later lookups use.
        UploadMobanSuccessInfo.Result made = gson.fromJson(reply.toString(), UploadMobanSuccessInfo.class).getResult();
        assertNotNull(made.getMbh());

        // upload.do as uploadImageView sends the page photo.
        File photo = new File(BaseApplication.IMAGE_PATH, "1758000000000.jpg");
        // The image directory may not exist in a fresh run, so its parents are created before the
        // write.
        photo.getParentFile().mkdirs();
        // Ten fixed bytes, compared byte for byte after the download below.
        byte[] bytes = {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe0, 1, 2, 3, 4, (byte) 0xff, (byte) 0xd9};
        Files.write(photo.toPath(), bytes);
        // impl and type select the handler, and mbh with idx 1 place the file as page 1 of this
        // template; the download path later repeats the same values.
        Map<String, Object> values = new HashMap<>();
        values.put("impl", "ydfMbImage");
        values.put("type", "ydf_mb_image");
        values.put("mbh", made.getMbh());
        values.put("idx", 1);
        values.put("fileName", photo.getName());
        final String[] uploaded = new String[1];
        UploadImage.getInstance().postFile(main, LoginUser.genSsoUrl(spec + "/upload.do"), values, photo,
                new UploadImage.UploadCallBack() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        throw new AssertionError(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // The raw body is stored and then must parse as JSON with a result
                            // field.
                            uploaded[0] = response.body().string();
                        } catch (IOException e) {
                            throw new AssertionError(e);
                        }
                    }
                });
        assertTrue(host.await(() -> uploaded[0] != null));
        assertTrue(uploaded[0], new JSONObject(uploaded[0]).has("result"));

        // mb/getTtestMbByFxm as getMobanByNum asks for it; lx 0 is read as objective.
        JSONObject down = post(LoginUser.genSsoUrl(spec + "/public/ydf/mb/getTtestMbByFxm.jsmeb"),
                new JSONArray().put(made.getFxm()).put("A4"));
        // Fetched by share code with page size A4, and the Result is compared field by field with
        // what was uploaded.
        DownMobanInfo.Result got = gson.fromJson(down.toString(), DownMobanInfo.class).getResult();
        assertEquals(made.getMbh(), got.getMbh());
        assertEquals("初一数学周测批改模版", got.getMc());
        assertEquals(2160f, got.getWidth(), 0);
        // parse throws ParseException unless cjsj matches yyyy-MM-dd HH:mm:ss, which fails the
        // test.
        assertNotNull(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(got.getCjsj()));
        // Indexing by sjtm keeps the checks independent of the order the server returns the
        // questions in.
        Map<String, DownMobanInfo.Result.Xtdy> bySjtm = new HashMap<>();
        for (DownMobanInfo.Result.Xtdy x : got.getXtdy()) {
            bySjtm.put(x.getSjtm(), x);
        }
        assertEquals(new HashSet<>(Arrays.asList("1", "2", "2.1")), bySjtm.keySet());
        // Question 1, sent with lx 1, comes back nonzero and keeps mf 10 and xleft 540, while both
        // lx 0 entries stay 0.
        assertNotEquals(0, bySjtm.get("1").getLx());
        assertEquals(10.0, bySjtm.get("1").getMf(), 0);
        assertEquals(540f, bySjtm.get("1").getQy().get(0).getXleft(), 0);
        assertEquals(0, bySjtm.get("2").getLx());
        assertEquals(0, bySjtm.get("2.1").getLx());
        // The uploaded photo is the template's single page image, at idx 1.
        assertEquals(1, got.getMbImage().size());
        assertEquals(1, got.getMbImage().get(0).getIdx());

        // download.do as PaperDefineDetailAcivity loads the page of a downloaded template.
        String path = "?impl=ydfMbImage&type=ydf_mb_image&mbh=" + got.getMbh() + "&idx=1&pagetype=A4";
        // Holds the saved file path on success or the exception on failure, so one callback serves
        // both downloads.
        final Object[] loaded = new Object[1];
        Imageloader.OnLoadPictureCallback callback = new Imageloader.OnLoadPictureCallback() {
            @Override
            public void onFailure(Exception e) {
                loaded[0] = e;
            }

            @Override
            public void onResponse(String filePath) {
                loaded[0] = filePath;
            }
        };
        Imageloader.getInstance().loadPicture(LoginUser.genSsoUrl(spec + "/download.do" + path), callback);
        assertTrue(host.await(() -> loaded[0] != null));
        // With the token, the saved file must equal the uploaded bytes exactly.
        assertArrayEquals(bytes, Files.readAllBytes(new File(String.valueOf(loaded[0])).toPath()));

        // Refused: an unknown share code (no result: "暂无该共享码对应的模版信息"), a download without the token.
        String unknown = made.getFxm().equals("100000") ? "100001" : "100000";
        // The unknown code is 100000 unless that is the real fxm, in which case it is 100001; the
        // reply's result is then missing or JSON null.
        assertTrue(post(LoginUser.genSsoUrl(spec + "/public/ydf/mb/getTtestMbByFxm.jsmeb"),
                new JSONArray().put(unknown).put("A4")).isNull("result"));
        // Cleared so that the await below waits for the second download's own outcome rather than
        // the first path.
        loaded[0] = null;
        // The same path without genSsoUrl must fail, and the loader reports an IOException.
        Imageloader.getInstance().loadPicture(spec + "/download.do" + path, callback);
        assertTrue(host.await(() -> loaded[0] != null));
        assertTrue(loaded[0] instanceof IOException);
    }

    /** One question of the template, with one region on page 1 (coordinates in the 2160 x 3054 space). */
    private static UploadMobanInfo.Xtdy xtdy(int lx, String sjtm, double mf, int tx) {
        // Each question gets the same region on page 1, x 540 to 1800 and y 400 to 1200, which is
        // why the download check expects xleft 540.
        UploadMobanInfo.Xtdy.Qy qy = new UploadMobanInfo.Xtdy.Qy();
        qy.setYm(1);
        qy.setXleft(540);
        qy.setXright(1800);
        qy.setYtop(400);
        qy.setYbelow(1200);
        UploadMobanInfo.Xtdy x = new UploadMobanInfo.Xtdy();
        x.setLx(lx);
        x.setSjtm(sjtm);
        x.setMf(mf);
        x.setTx(tx);
        x.setQy(Arrays.asList(qy));
        return x;
    }
}
