package com.dortavo.easyscore;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dortavo.easyscore.client.login.MainActivity;
import com.dortavo.easyscore.client.login.SplashActivity;
import com.dortavo.easyscore.client.login.loginutil.LoginActivity_Common;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (see README): runs the app in Robolectric from its launcher, SplashActivity, against
 * stubs/server, through the splash to the screen it opens; saves a PNG of each screen it reaches
 * under target/screens/ and prints which screen it reached. With -Dstart.saved=true the seeded
 * teacher's login is saved first, as after an earlier login on this device.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws IOException {
        if (Boolean.getBoolean("start.saved")) {
            saveSeededLogin();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity shown = host.launch(SplashActivity.class);
        save(shown, dir);
        while (!isEnd(shown)) {
            Activity before = shown;
            if (!host.await(() -> host.top() != before || isEnd(host.top()))) {
                break;
            }
            host.run(300);
            shown = host.top();
            save(shown, dir);
        }
        System.out.println("Reached screen: " + host.top().getClass().getName());
    }

    private static boolean isEnd(Activity a) {
        return a instanceof MainActivity
                || a instanceof LoginActivity_Common && a.findViewById(R.id.btLogin) != null;
    }

    private static void save(Activity a, File dir) throws IOException {
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(dir, a.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + a.getClass().getSimpleName() + " saved to " + file.getPath());
    }
}
