package com.dortavo.easyscore.framework.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files shipped in the APK's assets to external storage.
 */
public class FileUtil {

    /**
     * Copies the asset file, or the asset folder with everything below it, to destPath. An existing
     * destination file is kept unless cover is true. An asset that does not exist copies nothing.
     */
    public static void copyFromAssetsToSdcard(Context context, boolean cover, String assetPath, String destPath) {
        AssetManager assets = context.getAssets();
        try {
            String[] children = assets.list(assetPath);
            if (children != null && children.length > 0) {
                File dir = new File(destPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                for (String child : children) {
                    copyFromAssetsToSdcard(context, cover, assetPath + "/" + child, destPath + "/" + child);
                }
                return;
            }
            File dest = new File(destPath);
            if (dest.exists() && !cover) {
                return;
            }
            InputStream in;
            try {
                in = assets.open(assetPath);
            } catch (IOException e) {
                // No such asset (e.g. models that are not shipped).
                return;
            }
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            OutputStream out;
            try {
                out = new FileOutputStream(dest);
            } catch (IOException e) {
                in.close();
                throw e;
            }
            boolean copied = false;
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                copied = true;
            } finally {
                in.close();
                out.close();
                if (!copied) {
                    dest.delete();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
