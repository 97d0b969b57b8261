package com.dortavo.easyscore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app's host here: keeps the stack of screens the app opens, as Android would. It opens every
 * activity of the app that is started, hands a finished screen's result to the screen below it, and
 * runs the main looper (with its clock) while the app's background threads and network calls work.
 * Intents for other apps (shares, settings) are kept in {@link #external}.
 */
public class Host {
    private static class Screen {
        ActivityController<? extends Activity> controller;
        Intent intent;
        int requestCode;
    }

    /** How long a wait for the app may take, even on a slow and busy machine. */
    public static final long TIMEOUT = 30000;

    private final List<Screen> stack = new ArrayList<>();
    public final List<Intent> external = new ArrayList<>();
    public final List<Activity> opened = new ArrayList<>();

    public <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        T activity = cls.cast(open(intent, -1));
        step();
        return activity;
    }

    /** The screen on top, or null. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Runs the app until the top screen is of the given class, or fails after the timeout. */
    public <T extends Activity> T waitFor(Class<T> cls) {
        if (!await(() -> cls.isInstance(top()))) {
            throw new AssertionError("expected " + cls.getSimpleName() + " on top, found " + top());
        }
        return cls.cast(top());
    }

    /** Runs the app until the condition holds; false after {@link #TIMEOUT}. */
    public boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (true) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app run for that many milliseconds of real time (its clock moves on at each step). */
    public void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    /** One turn: runs due main-looper tasks, moves the clock on a little, opens and closes screens. */
    public void step() {
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        boolean changed = true;
        while (changed) {
            changed = openStarted() | closeFinished();
            ShadowLooper.shadowMainLooper().idle();
        }
    }

    private boolean openStarted() {
        Activity top = top();
        if (top == null) {
            return false;
        }
        boolean changed = false;
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(top).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent() == null || !isAppActivity(next.intent.getComponent().getClassName())) {
                external.add(next.intent);
                continue;
            }
            open(next.intent, next.requestCode);
            changed = true;
        }
        return changed;
    }

    private static boolean isAppActivity(String cls) {
        try {
            return Activity.class.isAssignableFrom(Class.forName(cls));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent, int requestCode) {
        Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.controller.get().isFinishing()) {
            below.controller.pause().stop();
        }
        Screen s = new Screen();
        s.intent = intent;
        s.requestCode = requestCode;
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            s.controller = Robolectric.buildActivity(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        stack.add(s);
        opened.add(s.controller.get());
        s.controller.setup();
        return s.controller.get();
    }

    private boolean closeFinished() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            Activity a = s.controller.get();
            if (!a.isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            if (wasTop && openStarted()) {
                // it started a screen as it finished (e.g. in onActivityResult): that one is on top now
                wasTop = false;
            }
            stack.remove(i);
            changed = true;
            Screen starter = i > 0 ? stack.get(i - 1) : null;
            if (starter != null && s.requestCode >= 0) {
                shadowOf(starter.controller.get()).receiveResult(s.intent,
                        shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            }
            s.controller.pause().stop().destroy();
            if (wasTop && !stack.isEmpty()) {
                Screen t = stack.get(stack.size() - 1);
                if (!t.controller.get().isFinishing()) {
                    t.controller.restart().resume();
                }
            }
        }
        return changed;
    }

    /** Has the system recreate the top screen, as after a rotation; returns the new instance. */
    public Activity recreateTop() {
        Screen s = stack.get(stack.size() - 1);
        s.controller.recreate();
        step();
        return s.controller.get();
    }

    /** Closes every screen still open (end of a test). */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            try {
                stack.get(i).controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that can't close cleanly must not hide the test's own result
            }
        }
        stack.clear();
    }
}
