package eb.android;

import android.app.Activity;

/**
 * 客户端界面的基类(普通的Activity，不接入统计库)
 */
public class UMengBaseActivity extends Activity {
}
