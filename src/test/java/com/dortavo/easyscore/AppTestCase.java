package com.dortavo.easyscore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.dortavo.easyscore.client.login.MainActivity;
import com.dortavo.easyscore.client.login.SplashActivity;
import com.dortavo.easyscore.client.login.loginutil.LoginActivity_Common;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.database.BaseSQLite;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import easyscore.stubserver.State;
import easyscore.stubserver.StubServer;
import eb.android.AppParam;
import eb.client.ClientLoginUser;
import eb.client.LoginUser;
import eb.http.HttpClientManager;

/**
 * Base of the tests that run the app: the backend stand-in runs in-process with its seed, the app
 * starts clean (no login, empty database, permissions granted as a device's user would) and a
 * {@link Host} keeps its screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    public static final String TEACHER_MOBILE = "13800000001";
    public static final String TEACHER_PASSWORD = "123456";
    public static final String YDF_URL = "http://im-server.example/im_service";

    protected static StubServer server;
    protected Host host;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    /**
     * A class of another graphics mode runs in a sandbox of its own, with its own copies of the server's
     * class and of the app's CrashHandler (which hands a crash on to the JVM-wide handler it finds).
     */
    @AfterClass
    public static void stopServer() {
        server.stop();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Before
    public void startClean() throws Exception {
        server.state().reset();
        // Static state of the app and its framework outlives one test's Application.
        ClientLoginUser.user = null;
        LoginUser.clear();
        BaseApplication.macAddress = "";
        BaseSQLite.freeDatabases();
        HttpClientManager.getInstance().resetHttpClient();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // SharedPreferencesUtils keeps the preferences of the first Application it is given.
        for (String name : new String[] {"sharedPreferences", "sharedPreferencesUtils"}) {
            Field f = SharedPreferencesUtils.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        SharedPreferencesUtils.getInstance(app()); // this test's, whatever a late reply of the last test does
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as on a phone
        host = new Host();
    }

    @After
    public void closeScreens() {
        try {
            settle();
        } finally {
            host.close();
            BaseSQLite.freeDatabases();
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static State state() {
        return server.state();
    }

    /** Saves the region "易打分" and the seeded teacher's login, as a past login on this device would. */
    protected static void saveSeededLogin() {
        AppParam p = AppParam.getInstance();
        p.setQy("易打分");
        p.setSpecAppUrl(YDF_URL);
        p.setSpecImAppID("YOUR_SCORE_IM_APP_ID");
        p.save();
        SharedPreferencesUtils prefs = SharedPreferencesUtils.getInstance(app());
        prefs.putString("username", TEACHER_MOBILE);
        prefs.putString("pwd", TEACHER_PASSWORD);
        prefs.putBoolean("LOGINUSEACOUNT", true);
    }

    protected static String pref(String key) {
        return app().getSharedPreferences("easyscore", Context.MODE_PRIVATE).getString(key, "");
    }

    protected void click(View v) {
        assertTrue("not clickable: " + v, v.performClick());
        host.step();
    }

    protected void type(TextView v, String text) {
        v.setText(text);
    }

    protected static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Starts the app with the seeded teacher's saved login and returns the main screen it opens. */
    protected MainActivity startLoggedIn() {
        saveSeededLogin();
        host.launch(SplashActivity.class);
        return host.waitFor(MainActivity.class);
    }

    /** Installs WeChat as an app that takes shared text, as on a phone that has it. */
    protected static void installWeChat() {
        ComponentName wx = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(wx);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(wx, filter);
    }

    /** Installs QQ, as on a phone that has it. */
    protected static void installQQ() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app().getPackageManager()).installPackage(qq);
    }

    /** The other app answers the intent the screen last handed to it with that result code. */
    protected Intent answerExternal(Activity screen, int resultCode) {
        Intent sent = host.external.get(host.external.size() - 1);
        shadowOf(screen).receiveResult(sent, resultCode, new Intent());
        host.step();
        return sent;
    }

    /** The text the app last handed to another app (through a chooser or directly), or null. */
    protected String sharedText() {
        for (int i = host.external.size() - 1; i >= 0; i--) {
            Intent in = host.external.get(i);
            Intent target = in.getParcelableExtra(Intent.EXTRA_INTENT);
            String text = (target == null ? in : target).getStringExtra(Intent.EXTRA_TEXT);
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** The view of a list's row as shown on screen (the list is laid out first). */
    protected static View row(AbsListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Runs the app until nothing it started is left in flight (no call at the server for a while,
     * no background task): a reply that came later would reach the next test's app.
     */
    protected void settle() {
        long[] last = {System.currentTimeMillis()};
        host.await(() -> {
            long now = System.currentTimeMillis();
            last[0] = Math.max(last[0], busy() ? now : now - server.idleMillis());
            return now - last[0] > 300;
        });
    }

    private static boolean busy() {
        Thread[] threads = new Thread[Thread.activeCount() + 8];
        for (int i = Thread.enumerate(threads) - 1; i >= 0; i--) {
            if (threads[i].getName().equals("ProgressExecutor")) {
                return true;
            }
        }
        return false;
    }

    /** The login screen's form, once the screen's own auto-login (in the background) has given way to it. */
    protected LoginActivity_Common loginForm() {
        LoginActivity_Common login =
                host.waitFor(LoginActivity_Common.class);
        assertTrue(host.await(() -> login.findViewById(R.id.btLogin) != null));
        return login;
    }
}
