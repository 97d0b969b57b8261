/*
 * start() shows the progress dialog if there is one, runs execute() on a new thread named after
 * TAG, and posts the outcome to the main looper. There it dismisses the dialog and calls exactly
 * one of doResult or the doException overloads. The dialog is created once by getProgressDialog
 * and reused, and only for an Activity context with a non-zero image resource, so the one-argument
 * constructor shows none. Showing and dismissing catch runtime exceptions and only log a warning.
 */
package eb.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * 在后台线程中执行execute()，执行时显示进度框，结束后在主线程中关闭进度框并调用doResult或doException
 * 
 * @param <T> execute()的结果类型
 */
public abstract class ProgressExecutor<T> {
	private static final String TAG = "ProgressExecutor";
	private final Context context;
	private final int progressResource;
	private Dialog progressDialog;

	public ProgressExecutor(Activity ac) {
		this(ac, 0);
	}

	/**
	 * @param progressResource 进度框中转动的图片，0时不显示进度框
	 */
	public ProgressExecutor(Context context, int progressResource) {
		this.context = context;
		this.progressResource = progressResource;
	}

	/**
	 * 在后台线程中执行
	 */
	public abstract T execute() throws Exception;

	/**
	 * execute()正常结束后在主线程中调用
	 */
	public abstract void doResult(T t);

	/**
	 * execute()抛出异常时在主线程中调用
	 */
	public void doException(Exception ex) {
		Log.e(TAG, "执行出错", ex);
	}

	/**
	 * execute()抛出Error时在主线程中调用
	 */
	public void doException(Error ex) {
		Log.e(TAG, "执行出错", ex);
	}

	public Context getContext() {
		return context;
	}

	/**
	 * 执行时显示的进度框，没有时为null
	 */
	public Dialog getProgressDialog() {
		if (progressDialog == null && progressResource != 0 && context instanceof Activity) {
			Dialog dlg = new Dialog(context);
			dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
			ImageView iv = new ImageView(context);
			iv.setImageResource(progressResource);
			// Spins the image about its own centre (0.5 of its width and height), once per second,
			// linearly and without end, so it turns at a steady speed.
			RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotate.setDuration(1000);
			rotate.setRepeatCount(Animation.INFINITE);
			rotate.setInterpolator(new LinearInterpolator());
			iv.setAnimation(rotate);
			dlg.setContentView(iv);
			if (dlg.getWindow() != null) {
				dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			// Not cancelable, so the back key cannot hide it while the work runs; only the dismiss
			// after the result closes it.
			dlg.setCancelable(false);
			progressDialog = dlg;
		}
		return progressDialog;
	}

	/**
	 * 显示进度框并开始执行
	 */
	public void start() {
		final Dialog dlg = showDialog();
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				T result = null;
				Throwable error = null;
				try {
					result = execute();
				} catch (Throwable e) {
					error = e;
				}
				final T r = result;
				final Throwable err = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						dismiss(dlg);
						if (err == null) {
							doResult(r);
						} else if (err instanceof Error) {
							doException((Error) err);
						} else if (err instanceof Exception) {
							doException((Exception) err);
						} else {
							doException(new Exception(err));
						}
					}
				});
			}
		}, TAG).start();
	}

	private Dialog showDialog() {
		try {
			Dialog dlg = getProgressDialog();
			if (dlg == null) {
				return null;
			}
			if (context instanceof Activity) {
				Activity ac = (Activity) context;
				// No dialog is shown for a finishing or destroyed activity, since its window can
				// no longer be shown.
				if (ac.isFinishing() || ac.isDestroyed()) {
					return null;
				}
			}
			dlg.show();
			return dlg;
		} catch (RuntimeException e) {
			Log.w(TAG, "进度框无法显示", e);
			return null;
		}
	}

	private static void dismiss(Dialog dlg) {
		try {
			if (dlg != null && dlg.isShowing()) {
				dlg.dismiss();
			}
		} catch (RuntimeException e) {
			Log.w(TAG, "进度框无法关闭", e);
		}
	}
}
