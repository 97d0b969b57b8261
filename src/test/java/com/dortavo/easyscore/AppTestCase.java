package com.dortavo.easyscore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.database.BaseSQLite;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN);
        host = new Host();
    }

    @After
    public void closeScreens() {
        host.close();
        BaseSQLite.freeDatabases();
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

    // --- w5: SharedPreferencesUtils keeps the preferences of the first Application it saw in static
    // fields, so a later test's app would read and write an earlier test's values.
    @Before
    public void forgetPreferencesOfEarlierTests() throws Exception {
        for (String name : new String[] {"sharedPreferences", "sharedPreferencesUtils"}) {
            Field f = SharedPreferencesUtils.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }
}
