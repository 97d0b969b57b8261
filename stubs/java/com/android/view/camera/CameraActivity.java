// Stand-in for the camera module's capture screen (a device). It takes a plain placeholder
// picture - a small solid grey JPEG - and writes it to the path in the "path" extra, then returns
// RESULT_OK with that path in the "filePath" extra (no "filePath" when it could not be written).
package com.android.view.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("path");
        Intent result = new Intent();
        if (path != null && writePicture(new File(path))) {
            result.putExtra("filePath", path);
        }
        setResult(RESULT_OK, result);
        finish();
    }

    private static boolean writePicture(File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
