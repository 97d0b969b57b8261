package com.dortavo.easyscore.framework.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Shares text or a file to WeChat by handing an ACTION_SEND Intent to the WeChat client, as the
 * QQ file share of ShouyeXiangqingActivity does with QQ. The scene argument is the WeChat scene
 * of the callers (0 = a chat, the only one they use); WeChat itself asks for the chat to send to.
 */
public class ShareUtil {

    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    private static ShareUtil instance;

    public static synchronized ShareUtil getInstance() {
        if (instance == null) {
            instance = new ShareUtil();
        }
        return instance;
    }

    private ShareUtil() {
    }

    public void shareText(Activity activity, String text, int scene) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        send(activity, intent);
    }

    /**
     * Sends the file named title in the folder path (e.g. BaseApplication.FILE_PATH and
     * "Title.xls").
     */
    public void shareFileToWeiXin(Activity activity, String path, String title, int scene) {
        File file = new File(path, title);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        send(activity, intent);
    }

    /**
     * The callers have checked that WeChat is installed (SystemUtil.isWeixinAvilible).
     */
    private void send(Activity activity, Intent intent) {
        intent.setPackage(WEIXIN_PACKAGE);
        activity.startActivity(Intent.createChooser(intent, "发送"));
    }
}
