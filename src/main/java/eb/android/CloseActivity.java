/*
 * Passes a non-null activity to finishAffinity; null is ignored.
 */
package eb.android;

import android.app.Activity;

/**
 * 客户端的退出
 */
public class CloseActivity {

	/**
	 * 关闭当前界面及其任务中同一应用的所有界面
	 */
	public static void exitClient(Activity ac) {
		if (ac != null) {
			ac.finishAffinity();
		}
	}
}
