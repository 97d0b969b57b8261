// Stand-in for the image-viewer module's screen: shows the picture in the "path" extra (else the
// first of "imgTotalNumPath"), a file path or an http(s) URL, in an ImageView made in code.
// A file is decoded at once; a URL is loaded on a background thread.
package com.android.view.zoomimg;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class ImageViewActivity extends Activity {

    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        setContentView(imageView);

        String path = getIntent().getStringExtra("path");
        ArrayList<String> paths = getIntent().getStringArrayListExtra("imgTotalNumPath");
        if (TextUtils.isEmpty(path) && paths != null && !paths.isEmpty()) {
            path = paths.get(0);
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            loadUrl(path);
        } else {
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }

    private void loadUrl(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                InputStream in = null;
                try {
                    in = new URL(url).openStream();
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    // Nothing to show.
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                final Bitmap shown = bitmap;
                if (shown != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDestroyed()) {
                                imageView.setImageBitmap(shown);
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
