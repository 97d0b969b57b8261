/*
 * All dialogs and toasts are built inside a Runnable handed to runOnUi, which posts it to the
 * activity's UI thread. It does nothing when the activity is null, finishing or destroyed, and it
 * prints runtime exceptions instead of throwing them. Arguments are captured in final variables,
 * so they are read when the Runnable runs.
 */
package eb.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 对话框和提示的工具类。都在界面线程中显示；界面已关闭时不显示。
 */
public class DialogUtils {

	/**
	 * 确认对话框："确定"执行okAction，"取消"只关闭对话框
	 */
	public static void showConfirmDialog(Activity ac, String title, String msg, DialogAction okAction) {
		showConfirmDialog(ac, title, msg, okAction, null);
	}

	/**
	 * 确认对话框："确定"执行okAction，"取消"执行cancelAction
	 */
	public static void showConfirmDialog(final Activity ac, final String title, final String msg,
			final DialogAction okAction, final DialogAction cancelAction) {
		runOnUi(ac, new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder b = new AlertDialog.Builder(ac);
				b.setTitle(title);
				b.setMessage(msg);
				// Not cancelable: the back key and outside touches do not close it, so it ends
				// only through one of its two buttons.
				b.setCancelable(false);
				b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (okAction != null) {
							// The boolean returned by action is not used; the button closes the
							// dialog either way.
							okAction.action();
						}
					}
				});
				b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (cancelAction != null) {
							cancelAction.action();
						}
					}
				});
				b.show();
			}
		});
	}

	public static void showMessageDialog(Activity ac, String msg) {
		showMessageDialog(ac, msg, null);
	}

	/**
	 * 提示对话框，有异常时在消息后加上异常的信息
	 */
	public static void showMessageDialog(final Activity ac, String msg, Exception ex) {
		// For msg "Failed" and an exception whose message is "timeout", the text is
		// "Failed\ntimeout"; an exception without a message adds its toString instead.
		final String text = ex == null ? msg : msg + "\n" + (ex.getMessage() != null ? ex.getMessage() : ex.toString());
		runOnUi(ac, new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(ac).setTitle("提示").setMessage(text)
						.setPositiveButton("确定", null).show();
			}
		});
	}

	public static void showLongToast(Activity ac, String msg) {
		showToast(ac, msg, Toast.LENGTH_LONG);
	}

	public static void showShortToast(Activity ac, String msg) {
		showToast(ac, msg, Toast.LENGTH_SHORT);
	}

	public static void showSysOutln(String msg) {
		System.out.println(msg);
	}

	private static void showToast(final Activity ac, final String msg, final int duration) {
		runOnUi(ac, new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ac, msg, duration).show();
			}
		});
	}

	private static void runOnUi(final Activity ac, final Runnable r) {
		if (ac == null) {
			return;
		}
		ac.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Checked when the task runs, since a posted task may run after the activity has
				// started finishing.
				if (ac.isFinishing() || ac.isDestroyed()) {
					return;
				}
				try {
					r.run();
				} catch (RuntimeException e) {
					// 界面已不能显示窗口(如正在关闭)
					e.printStackTrace();
				}
			}
		});
	}
}
