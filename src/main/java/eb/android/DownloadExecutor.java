/*
 * Downloads a URL to a local path through the shared HTTP client, shows progress in a custom
 * dialog and opens the file afterwards. The FileDownloadProcess asks this executor for its
 * monitor, and getMonitor and getProgressDialog lazily create the same DownloadDialog, so the
 * dialog shown is the one receiving progress. When a token is set, the URL is first rewritten by
 * Utils.genSsoUrl. After a successful download, doResult opens the file half a second later
 * through a handler message.
 */
package eb.android;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortavo.R;

import eb.http.DownloadProcess;
import eb.http.DownloadProcessMonitor;
import eb.http.FileDownloadProcess;
import eb.http.HttpClientManager;
import eb.pub.Utils;

import java.text.NumberFormat;

public class DownloadExecutor extends ProgressExecutor<Void> {
	private String url;
	private String path;
	private String token;
	private DownloadProcess process;
	private Context context;

	/**
	 * Message 1 opens the downloaded file. Any Throwable is logged rather than rethrown, so a
	 * missing viewer does not crash the app.
	 */
	private Handler waitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				try {
					AndroidUtils.openFile(context, path);
				} catch (Throwable e) {
					Log.e("李明添加", "下载安装包", e);
				}
			}
		}
	};

	/**
	 * path is both the download target and the file opened afterwards.
	 */
	public DownloadExecutor(Context context, String url, String path) {
		this(context, url, path, 0);
	}

	public DownloadExecutor(Context context, String url, String path,
			int progressResource) {
		super(context, progressResource);
		this.url = url;
		this.path = path;
		this.process = new FileDownloadProcess(path) {
			@Override
			public DownloadProcessMonitor getMonitor() {
				return DownloadExecutor.this.getMonitor();
			}
		};
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public Void execute() throws Exception {
		String url0 = this.url;
		if (token != null) {
			url0 = Utils.genSsoUrl(url, token);
		}
		HttpClientManager.getInstance().getHttpClient()
				.downloadFile(url0, process);
		return null;
	}

	@Override
	public void doResult(Void t) {
		// context is assigned only here, just before message 1 is queued, because the handler
		// reads it when it opens the file.
		context = getContext();
		waitHandler.sendEmptyMessageDelayed(1, 500);
	}

	@Override
	public void doException(Error ex) {
		super.doException(ex);
		ex.printStackTrace();
	}

	public void setDialogTitle(String title) {
		Dialog dlg = this.getProgressDialog();
		dlg.setTitle(title);
	}

	private DownloadDialog dialog;

	/**
	 * A ProgressDialog with a custom layout that also serves as the download monitor. It receives
	 * the total length, progress updates and the finish event.
	 */
	public static class DownloadDialog extends ProgressDialog implements
			DownloadProcessMonitor {
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					// Applies the byte count stored in pre on the handler's thread. Progress is
					// shown as a percent with no decimals, for example 512 of 2048 is ratio 0.25,
					// which displays as "25%".
					progressBar.setProgress(pre);
					int p = progressBar.getProgress();
					int tot = progressBar.getMax();
					double ratio = (double) p / tot;
					SpannableString tmp = new SpannableString(
							mProgressPercentFormat.format(ratio));
					tmp.setSpan(new StyleSpan(Typeface.NORMAL), 0, tmp.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tvNum.setText(tmp);
				}
			}
		};
		private int pre;
		// 自定义dialog成员变量
		private LinearLayout ll;
		private TextView tvTitle;
		private ProgressBar progressBar;
		private TextView tvNum;
		private NumberFormat mProgressPercentFormat;

		public DownloadDialog(Context context, String title) {
			super(context);

			// 自定new_version_download_apk_dialog.xml布局
			ll = (LinearLayout) View.inflate(context,
					R.layout.new_version_download_apk_dialog, null);

			// The views are looked up in the constructor because the setTitle overrides write to
			// tvTitle, and the constructor calls setTitle before onCreate runs.
			tvTitle = (TextView) ll.findViewById(R.id.progress_percent);

			progressBar = (ProgressBar) ll.findViewById(R.id.progress);

			tvNum = (TextView) ll.findViewById(R.id.progress_number);

			// 百分比格式，不保留小数
			mProgressPercentFormat = NumberFormat.getPercentInstance();
			mProgressPercentFormat.setMaximumFractionDigits(0);

			// 设置进度条未启动状态的参数
			if (title == null) {
				setTitle("正在下载，请稍候...");
			} else {
				setTitle(title);
			}
			setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			setIndeterminate(false);
		}

		public DownloadDialog(Context context) {
			this(context, null);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Puts the layout that was inflated in the constructor into the dialog, then applies
			// the fixed settings in init.
			setContentView(ll);
			init();
		}

		@Override
		public void setTitle(int titleId) {
			super.setTitle(titleId);
			tvTitle.setText(titleId);
		}

		@Override
		public void setTitle(CharSequence title) {
			super.setTitle(title);
			tvTitle.setText(title);
		}

		@SuppressLint("NewApi")
		private void init() {
			setCancelable(false);
			setCanceledOnTouchOutside(false);
			// Max 100 and progress 0 are only starting values. fireTotalLen later replaces the max
			// with the real length.
			setMax(100); // 设置进度条最大的值
			setProgress(0); // 设置进度条的值
			Window window = getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.alpha = 1.0f; // 1f为完全不透明，0为全透明
			lp.dimAmount = 0; // 设置窗体外的黑暗度，越大越暗
			window.setAttributes(lp);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				setProgressNumberFormat(null); // 此处必须，否则自定义Dialog的进度条中间新增进度条的数字
			}
		}

		@Override
		public void fireTotalLen(long len) {
			// The long length is cast to int, so lengths above Integer.MAX_VALUE do not fit. The
			// max is set on both the custom bar and the base dialog.
			progressBar.setMax((int) len);
			setMax((int) len);
		}

		@Override
		public void fireProcessLen(long processLen) {
			// pre is stored before the message is sent because the handler reads it later.
			this.pre = (int) processLen;
			handler.sendEmptyMessage(1);
			setProgress((int) processLen);
		}

		@Override
		public void fireFinish(long len) {
			// Closes the dialog once the download reports that it has finished.
			dismiss();
		}

	}

	@Override
	public Dialog getProgressDialog() {
		// Created on first use. Whichever of this method and getMonitor runs first creates the
		// dialog, and both return the same instance.
		if (dialog == null) {
			dialog = new DownloadDialog(getContext());
		}
		return dialog;
	}

	protected DownloadProcessMonitor getMonitor() {
		if (dialog == null) {
			dialog = new DownloadDialog(getContext());
		}
		return dialog;
	}
}
