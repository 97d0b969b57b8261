// Stand-in for the QQ SDK's share service. shareToQQ hands the link card (the caller's Bundle) to the
// QQ app, package com.tencent.mobileqq, as an intent started for a result from the given activity;
// onActivityResult turns QQ's answer to that request into the listener's call.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /** The request code of a share, apart from the codes the app's own screens use. */
    private static final int REQUEST_SHARE = 0x5151;

    private IUiListener shareListener;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        shareListener = listener;
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE).setType("text/plain").putExtras(params);
        activity.startActivityForResult(intent, REQUEST_SHARE);
    }

    /** QQ's answer to a share: OK completes it, cancelled cancels it, any other answer is an error. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SHARE || shareListener == null) {
            return;
        }
        IUiListener listener = shareListener;
        shareListener = null;
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(data);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onError(new UiError(resultCode, "QQ answered " + resultCode));
        }
    }
}
