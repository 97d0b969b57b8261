package com.dortavo.easyscore.framework.upload;

import android.app.Activity;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Uploads a file with form fields as one multipart/form-data POST. The callback runs on the
 * Activity's main thread, since callers update their dialogs from it. The reply body is read
 * before delivery, so the Response handed over no longer holds the connection.
 */
public class UploadImage {
    private static UploadImage instance;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    public interface UploadCallBack {
        void onFailure(Call call, IOException e);

        void onResponse(Call call, Response response);
    }

    public static synchronized UploadImage getInstance() {
        if (instance == null) {
            instance = new UploadImage();
        }
        return instance;
    }

    /**
     * Each value is sent as a text field (String.valueOf), the file under the field name "file"
     * with its own name and a media type guessed from its extension.
     */
    public void postFile(final Activity activity, String url, Map<String, Object> values, File file,
                         final UploadCallBack callBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (values != null) {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        if (type == null) {
            type = "application/octet-stream";
        }
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(type), file));
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final Response buffered;
                try {
                    ResponseBody body = response.body();
                    buffered = response.newBuilder()
                            .body(ResponseBody.create(body.contentType(), body.bytes()))
                            .build();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onResponse(call, buffered);
                    }
                });
            }
        });
    }
}
