/*
 * Application subclass that serves as a process-wide hub. onCreate stores the static context and
 * instance, prepares the storage folders, copies the TTS model assets and registers crash
 * handling. It holds one digital pen controller, created or reused through initDigitalController.
 * The controller's callback turns connection changes, button presses and pen points into
 * DigitalNoteEvent objects and posts them on the default EventBus. Static helpers also keep
 * delayed runnables keyed by a long, hold server settings in AppParam, and track open activities
 * so they can all be finished. getInstance and getContext return null until onCreate has run.
 */
package com.dortavo.easyscore.framework.base;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.dortavo.easyscore.framework.base.model.DigitalNoteEvent;
import com.dortavo.easyscore.framework.utils.FileUtil;
import com.pendo.digitalNote.DigitalNoteController;
import com.pendo.digitalNote.DigitalNoteControllerCallBack;
import com.pgyersdk.crash.PgyCrashManager;

import eb.android.AppParam;
import eb.pub.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BaseApplication extends MultiDexApplication {

    /**
     * Set once in onCreate. initDigitalNoteController also locks on it, so pen setup must wait
     * until the application has been created.
     */
    private static Context context;
    /**
     * Current pen controller, or null when none is set up. Connection and pen-point callbacks post
     * nothing while it is null, but button reports are still posted.
     */
    private DigitalNoteController controller;
    public static boolean isCheckDq = false;
    public static final String SPECIMAPPID = "YOUR_IM_APP_ID";//考试应用注册IM服务appID
    public static final String SERVICE_QUYU_NAME = "浙江";//云平台服务区域
    /**
     * One callback object that initDigitalController attaches to whichever controller it obtains.
     * Its isFirst flag therefore carries stroke state across controllers.
     */
    private DigitalNoteControllerCallBack callBack = new DigitalNoteControllerCallBack() {
        // True while no stroke is open. The next point with positive pressure becomes BEGIN, and a
        // point with no pressure ends a stroke only when this is false.
        boolean isFirst = true;

        @Override
        public void onConnectStatusChanged(String connectStatus) {
            super.onConnectStatusChanged(connectStatus);
            Log.i("push", "设备连接状态--：" + connectStatus);

            // Only the disconnected and services-discovered statuses are forwarded; any other
            // status string is just logged.
            if (connectStatus.equals("com.usi.btLE.ACTION_GATT_DISCONNECTED")) {
                if (controller != null) {
                    DigitalNoteEvent digtalNoteEvent = new DigitalNoteEvent();
                    digtalNoteEvent.setStatus(connectStatus);
                    EventBus.getDefault().post(digtalNoteEvent);
                }
            } else if (connectStatus.equals("com.usi.btLE.ACTION_GATT_SERVICES_DISCOVERED")) {
                if (controller != null) {
                    if (Utils.isEmpty(macAddress)) {
                        BaseApplication.getInstance().setInitDigitalNoteController(controller, macAddress);
                    }
                    DigitalNoteEvent digtalNoteEvent = new DigitalNoteEvent();
                    digtalNoteEvent.setStatus(connectStatus);
                    EventBus.getDefault().post(digtalNoteEvent);
                }
            }

        }


        @Override
        public void onDeviceTimeNotify(int deviceTime) {
            super.onDeviceTimeNotify(deviceTime);
            Log.i("push", "DeviceTime:" + deviceTime);//回调的实时时间
        }


        @Override
        public void getRealTimeXYP(int x, int y, int presure) {
            super.getRealTimeXYP(x, y, presure);
            if (controller != null) {
                // Trace for pressures 5, 7, 0, 0: the first point posts BEGIN and clears isFirst,
                // and the second posts MOVE. The third posts END and resets isFirst. The last
                // posts nothing because no stroke is open.
                if (presure > 0) {
                    if (isFirst) {
                        isFirst = false;
                        DigitalNoteEvent digtalNoteEvent = new DigitalNoteEvent();
                        digtalNoteEvent.setStatus(WRITE);
                        digtalNoteEvent.setX(x);
                        digtalNoteEvent.setY(y);
                        digtalNoteEvent.setPresure(presure);
                        digtalNoteEvent.setState(BEGIN);
                        digtalNoteEvent.setDefaultState(-1);
                        EventBus.getDefault().post(digtalNoteEvent);
                    } else {
                        DigitalNoteEvent digtalNoteEvent = new DigitalNoteEvent();
                        digtalNoteEvent.setStatus(WRITE);
                        digtalNoteEvent.setX(x);
                        digtalNoteEvent.setY(y);
                        digtalNoteEvent.setPresure(presure);
                        digtalNoteEvent.setState(MOVE);
                        digtalNoteEvent.setDefaultState(-1);
                        EventBus.getDefault().post(digtalNoteEvent);
                    }
                } else {
                    if (presure <= 0) {
                        if (!isFirst) {
                            DigitalNoteEvent digtalNoteEvent = new DigitalNoteEvent();
                            digtalNoteEvent.setStatus(WRITE);
                            digtalNoteEvent.setX(x);
                            digtalNoteEvent.setY(y);
                            digtalNoteEvent.setPresure(presure);
                            digtalNoteEvent.setState(END);
                            digtalNoteEvent.setDefaultState(-1);
                            EventBus.getDefault().post(digtalNoteEvent);
                            isFirst = true;
                        }
                    }
                }
            }
        }


        @Override
        public void getButtonCallback(String buttonLog) {
            super.getButtonCallback(buttonLog);
            Log.i("Kingtest", buttonLog);
            // Every button report is posted with the raw button string as its status.
            DigitalNoteEvent digtalNoteEvent = new DigitalNoteEvent();
            digtalNoteEvent.setStatus(buttonLog);
            EventBus.getDefault().post(digtalNoteEvent);
        }
    };

    private static BaseApplication sInstance;
    /**
     * Fixed status strings. WRITE is the status that getRealTimeXYP puts on every stroke event.
     */
    public static final String WRONG = "450100";
    public static final String RIGHT = "450101";
    public static final String WORDA = "450102";
    public static final String WORDB = "450103";
    public static final String WORDC = "450104";
    public static final String WORDD = "450105";
    public static final String WORDE = "450106";
    public static final String WORDF = "450107";
    public static final String STUDENTUP = "450108";
    public static final String STUDENTDOWN = "450109";
    public static final String PAPERUP = "45010a";
    public static final String PAPERDOWN = "45010b";
    public static final String WRITE = "558923";
    /**
     * Stored pen address. When it is empty, initDigitalController drops the controller instead of
     * creating one.
     */
    public static String macAddress = "";
    /**
     * Root folder on external storage. The other paths are built from it and created by initTTS.
     */
    public static final String BASE_PATH = Environment.getExternalStorageDirectory().toString() + "/easyscore/";
    public static final String TTS_PATH = BASE_PATH + "tts/";
    public static final String IMAGE_PATH = BASE_PATH + "image/";
    public static final String CASH_PATH = BASE_PATH + "/cash/";
    public static final String FILE_PATH = BASE_PATH + "/file/";

    /**
     * Stroke phases carried as the state of WRITE events: BEGIN for the first pressed point, MOVE
     * for later ones, and END when pressure drops to zero or below.
     */
    public static final int BEGIN = 1;
    public static final int MOVE = 2;
    public static final int END = 3;
    public static final int CONNECTED = 4;
    public static final int DISCONNECTED = 5;
    /**
     * Both maps share the long key given to start, which pairs each handler with the runnable
     * posted on it so that stop can cancel the pair.
     */
    public static Map<Long, Handler> sHandlerMap = new HashMap<Long, Handler>();
    public static Map<Long, Runnable> sRunnableMap = new HashMap<Long, Runnable>();

    public static BaseApplication getInstance() {
        return sInstance;
    }

    public DigitalNoteController getController() {
        return controller;
    }

    /**
     * 初始化数码笔
     */

    public DigitalNoteController initDigitalNoteController(String macAddress) {
        // A new controller is built only when none exists or the existing one reports that it is
        // disconnected; otherwise the current one is returned unchanged. The address argument is
        // used only when a new controller is built.
        boolean connectStatus = true;// 初始化连接状态为已连接
        synchronized (context) {
            if (controller == null) {
                controller = new DigitalNoteController(context, macAddress);
            } else {
                connectStatus = controller.getDeviceConnectStatus();
                if (!connectStatus) {
                    controller = new DigitalNoteController(context, macAddress);

                }
            }
            return controller;
        }
    }

    public void unInitDigitalNoteController() {
        // Clears both the controller and the stored address, so later initDigitalController calls
        // only clear them again until an address is set.
        controller = null;
        macAddress = "";

    }


    public void initDigitalController() {
        // With macAddress set, this reuses a connected controller or builds a new one, then
        // attaches the shared callback. With macAddress empty, the controller is cleared.
        if (!Utils.isEmpty(macAddress)) {
            controller = initDigitalNoteController(macAddress);
            controller.setDigitalNoteControllerCallBack(callBack);
        } else {
            unInitDigitalNoteController();
        }

    }

    public void setInitDigitalNoteController(DigitalNoteController digitalNoteController, String mac) {
        macAddress = mac;
        controller = digitalNoteController;
    }


    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Context and instance are assigned first so that code run after this point can rely on
        // getContext and getInstance.
        context = this;
        sInstance = this;
        // TTS
        initTTS();
        //错误收集
        CrashHandler.getInstance().init(this);
        //蒲公英
        PgyCrashManager.register(this);
    }

    private void initTTS() {
        // Folders are created parent first. The cash and file folders use mkdir, which creates
        // only the last level, so they depend on BASE_PATH already existing.
        File baseFile = new File(BASE_PATH);
        if (!baseFile.exists()) {
            baseFile.mkdirs();
        }
        File ttsFile = new File(TTS_PATH);
        if (!ttsFile.exists()) {
            ttsFile.mkdirs();
        }
        File imageFile = new File(IMAGE_PATH);
        if (!imageFile.exists()) {
            imageFile.mkdirs();
        }
        File cashFile = new File(CASH_PATH);
        if (!cashFile.exists()) {
            cashFile.mkdir();
        }
        File fileFile = new File(FILE_PATH);
        if (!fileFile.exists()) {
            fileFile.mkdir();
        }
        // 拷贝所有模型文件，将目录替换成自己TTS目录,如果模型有更新，请先删除原来的，
        // 然后重新拷贝。
        FileUtil.copyFromAssetsToSdcard(this, false, "OfflineTTSModels/backend_female", TTS_PATH + "backend_female");
        // This call and the ones around it copy three model folders from the app assets into
        // same-named subfolders of TTS_PATH, which was created above.
        FileUtil.copyFromAssetsToSdcard(this, false, "OfflineTTSModels/backend_lzl", TTS_PATH + "backend_lzl");
        FileUtil.copyFromAssetsToSdcard(this, false, "OfflineTTSModels/frontend_model", TTS_PATH + "frontend_model");
    }

    public static String getSpeceUrl() {
        // Uses the URL held in AppParam and falls back to the fixed service address when that URL
        // is empty.
        String url = AppParam.getInstance().getSpecAppUrl();
        if (Utils.isEmpty(url)) {
            url = "http://im-server.example/im_service";
        }
        return url;
    }

    /**
     * 修改服务区域域名
     */
    public static void setYdfUrl() {
        // Overwrites the region, service URL and IM app ID in AppParam, so later getSpeceUrl calls
        // return this URL.
        AppParam.getInstance().setQy("易打分");
        AppParam.getInstance().setSpecAppUrl("http://im-server.example/im_service");
        AppParam.getInstance().setSpecImAppID("YOUR_SCORE_IM_APP_ID");
    }

    public static void stop(long time, String TAG) {
        // Cancels every registered runnable on its handler, whatever time and tag are passed, then
        // empties both maps. Keys are gathered first and removed afterwards so the map is not
        // changed while it is being iterated.
        List<Long> listKeys = new ArrayList<Long>();
        for (Map.Entry<Long, Handler> longHandlerEntry : sHandlerMap.entrySet()) {
            longHandlerEntry.getValue().removeCallbacks(sRunnableMap.get(longHandlerEntry.getKey()));
            listKeys.add(longHandlerEntry.getKey());
        }
        for (Long key : listKeys) {
            sHandlerMap.remove(key);
            sRunnableMap.remove(key);
        }
    }

    public static void start(Runnable rollRunable, Handler mainHandler, long duration, long time, String TAG) {
        // Example: start(r, h, 500, 42, tag) runs r on h after 500 ms unless stop runs first.
        // Reusing a time key replaces the earlier pair in the maps, and stop can then no longer
        // reach the earlier post.
        sRunnableMap.put(time, rollRunable);
        sHandlerMap.put(time, mainHandler);
        sHandlerMap.get(time).postDelayed(sRunnableMap.get(time), duration);
    }


    ArrayList<Activity> list = new ArrayList<Activity>();

    /**
     * 将activity添加到集合中
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        list.add(activity);
    }

    /**
     * 依次将集合中的每一个活动进行销毁
     */
    public void finishActivity() {
        // Calls finish on each non-null entry but leaves every entry in the list; entries are
        // removed only through removeActivity.
        for (Activity activity : list) {
            if (null != activity) {
                activity.finish();
            }
        }
    }

    public void removeActivity(Activity activity) {
        list.remove(activity);
    }
}
