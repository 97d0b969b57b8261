package com.dortavo.easyscore.framework.http;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;

import eb.client.LoginUser;

/**
 * POSTs a JSON array and hands the JSON object reply to a HttpPostCallBack. The requests share one
 * queue, made on first use from the application context (and made anew if that context changes).
 */
public class HttpUtils {
    private static RequestQueue requestQueue;
    private static Context queueContext;

    /**
     * Adds the current user's login token to the url, as genSsoUrl does, and posts.
     */
    public static void postJsonObject(Activity activity, String url, JSONArray jsonArray, HttpPostCallBack callBack) {
        requestQueueAddRequest(activity, getMyJsonObjectRequest(LoginUser.genSsoUrl(url), jsonArray, callBack));
    }

    /**
     * Posts to the url as it is, without a login token.
     */
    public static void postNotTokenJsonObject(Activity activity, String url, JSONArray jsonArray, HttpPostCallBack callBack) {
        requestQueueAddRequest(activity, getMyJsonObjectRequest(url, jsonArray, callBack));
    }

    public static MyJsonObjectRequest getMyJsonObjectRequest(String url, JSONArray jsonArray, final HttpPostCallBack callBack) {
        return new MyJsonObjectRequest(Request.Method.POST, url, jsonArray, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                callBack.success(jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.error(volleyError);
            }
        });
    }

    public static void requestQueueAddRequest(Context context, MyJsonObjectRequest request) {
        getRequestQueue(context).add(request);
    }

    private static synchronized RequestQueue getRequestQueue(Context context) {
        Context appContext = context.getApplicationContext();
        if (requestQueue == null || queueContext != appContext) {
            if (requestQueue != null) {
                requestQueue.stop();
            }
            requestQueue = Volley.newRequestQueue(appContext);
            queueContext = appContext;
        }
        return requestQueue;
    }
}
