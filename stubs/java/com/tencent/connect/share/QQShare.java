// Stand-in for the QQ SDK's share keys: the Bundle keys of a share (the same keys MainActivity
// puts by their literal names).
package com.tencent.connect.share;

public class QQShare {

    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_APP_NAME = "appName";
}
