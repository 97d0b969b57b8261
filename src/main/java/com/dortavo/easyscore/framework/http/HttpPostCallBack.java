package com.dortavo.easyscore.framework.http;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Outcome of a request sent through HttpUtils, delivered on the main thread.
 */
public interface HttpPostCallBack {
    void success(JSONObject jsonObject);

    void error(VolleyError volleyError);
}
