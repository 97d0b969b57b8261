/*
 * Fetches an image over HTTP with one shared OkHttp client and stores it under a name derived from
 * the url. loadPicture parses the url, picks the target file through fileName and enqueues the
 * call. The response handler rejects error replies, streams the body into a temporary file beside
 * the target, renames it into place and posts the path. Every outcome, including a url that does
 * not parse, reaches the caller through mainHandler, as onResponse or through failure.
 */
package com.dortavo.easyscore.framework.download;

import android.os.Handler;
import android.os.Looper;

import com.dortavo.easyscore.framework.base.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads a page image to BaseApplication.IMAGE_PATH and reports the local path. The file is
 * named after the url's mbh and idx parameters (mbh_idx.jpg), or after a hash of the url without
 * its token when either is missing or empty. Callbacks run on the main thread, since callers show the image.
 */
public class Imageloader {
    private static Imageloader instance;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnLoadPictureCallback {
        void onFailure(Exception e);

        void onResponse(String filePath);
    }

    public static synchronized Imageloader getInstance() {
        if (instance == null) {
            instance = new Imageloader();
        }
        return instance;
    }

    public void loadPicture(String url, final OnLoadPictureCallback callback) {
        final HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl.parse returns null for anything that is not an http or https url; that case is
        // reported later on the main thread, like a network failure, and is not thrown.
        if (httpUrl == null) {
            failure(callback, new IllegalArgumentException("bad url: " + url));
            return;
        }
        final File file = new File(BaseApplication.IMAGE_PATH, fileName(httpUrl));
        client.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failure(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    MediaType type = response.body().contentType();
                    // The server answers a refused download with a JSON or text error, not an image.
                    if (!response.isSuccessful() || (type != null
                            && ("text".equals(type.type()) || type.subtype().contains("json")))) {
                        // Reading the error body here consumes it; the finally block below still
                        // closes the response.
                        throw new IOException("download failed: HTTP " + response.code() + " "
                                + response.body().string());
                    }
                    // mkdirs does nothing if the folder exists; if it still cannot be made,
                    // createTempFile throws IOException and the failure path runs.
                    file.getParentFile().mkdirs();
                    // A download of its own, so that two loads of the same page never share a file.
                    File tmp = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
                    InputStream in = response.body().byteStream();
                    BufferedSink sink = Okio.buffer(Okio.sink(tmp));
                    try {
                        try {
                            // The inner finally closes the file even when the copy fails; the
                            // outer catch then deletes the partial temp file before rethrowing to
                            // the failure path.
                            sink.writeAll(Okio.source(in));
                        } finally {
                            sink.close();
                        }
                    } catch (IOException e) {
                        tmp.delete();
                        throw e;
                    }
                    // The copy reaches the final name only after it has finished, so the path
                    // handed out points to a full download.
                    if (!tmp.renameTo(file)) {
                        tmp.delete();
                        throw new IOException("cannot save " + file);
                    }
                    final String path = file.getPath();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs after response.close, on the main thread; an exception thrown
                            // by the callback is not caught by this handler.
                            callback.onResponse(path);
                        }
                    });
                } catch (IOException e) {
                    failure(callback, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private String fileName(HttpUrl url) {
        // Example: ?mbh=A 7&idx=3 joins to "A 7_3", and the space is replaced, giving A_7_3.jpg.
        // Any character other than a letter, digit, underscore, dot or dash becomes an underscore.
        String mbh = url.queryParameter("mbh");
        String idx = url.queryParameter("idx");
        if (mbh != null && mbh.trim().length() > 0 && idx != null && idx.trim().length() > 0) {
            return (mbh + "_" + idx).replaceAll("[^A-Za-z0-9_.-]", "_") + ".jpg";
        }
        // Removing token makes the same image fetched under different login tokens map to one
        // file; the hash is printed as hex, so the name has at most eight hex digits.
        String key = url.newBuilder().removeAllQueryParameters("token").build().toString();
        return Integer.toHexString(key.hashCode()) + ".jpg";
    }

    private void failure(final OnLoadPictureCallback callback, final Exception e) {
        // Posted rather than called directly, so failures from url parsing and from OkHttp's
        // worker threads both arrive on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e);
            }
        });
    }
}
