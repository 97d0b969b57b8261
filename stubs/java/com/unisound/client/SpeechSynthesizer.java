// Stand-in for the Unisound TTS SDK's synthesizer, with no sound: it keeps the options it is
// given, reports init done through onEvent, and for each text it is asked to play logs the text
// and reports the play end. Events are posted on the main Looper; stop() drops the play ends not
// yet delivered.
package com.unisound.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    /** Event codes this stand-in reports (the app's listeners compare with none). */
    public static final int EVENT_INIT_DONE = 1;
    public static final int EVENT_PLAY_END = 2;

    private static final String TAG = "SpeechSynthesizer";
    private static final Object PLAY = new Object();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Object> options = new HashMap<Integer, Object>();
    private SpeechSynthesizerListener listener;

    public SpeechSynthesizer(Context context, String appKey, String secret) {
        // The one option the app reads before setting it (it adds 100 to it).
        options.put(2001, 50);
    }

    public Object getOption(int key) {
        return options.get(key);
    }

    public void setOption(int key, Object value) {
        options.put(key, value);
    }

    public void setTTSListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public void init(String config) {
        post(EVENT_INIT_DONE, null);
    }

    public void playText(String text) {
        Log.i(TAG, "play: " + text);
        post(EVENT_PLAY_END, PLAY);
    }

    public void stop() {
        handler.removeCallbacksAndMessages(PLAY);
    }

    private void post(final int event, Object token) {
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEvent(event);
                }
            }
        }, token, SystemClock.uptimeMillis());
    }
}
