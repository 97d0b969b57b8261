/*
 * Runs the version query through a ProgressExecutor, whose doResult decides between asking to
 * download and falling through to noUpdateAction. noUpdateAction also runs after any query error
 * and after the user declines. Accepting starts a DownloadExecutor that writes the APK into the
 * app directory.
 */
package eb.android;

import android.app.Activity;

import eb.client.ClientFactory;
import eb.client.LoginUser;
import eb.pub.Utils;
import eb.user.UpdateService;

import java.io.File;

/**
 * 客户端升级：向服务端查询应用的最新版本，比安装的版本新时提示下载安装，否则执行给定的动作
 */
public class UpdateManager {

	public static void check(Activity ac, int progressResource) {
		check(ac, null, progressResource);
	}

	/**
	 * @param noUpdateAction 没有新版本(或查询失败、不下载)时执行的动作，可为null
	 */
	public static void check(final Activity ac, final DialogAction noUpdateAction, final int progressResource) {
		final String packageName = ac.getPackageName();
		ProgressExecutor<UpdateService.AppVersion> pe = new ProgressExecutor<UpdateService.AppVersion>(ac,
				progressResource) {
			@Override
			public UpdateService.AppVersion execute() throws Exception {
				return ClientFactory.createService(UpdateService.class).getNewestVersion(packageName);
			}

			@Override
			public void doResult(UpdateService.AppVersion v) {
				// An update is offered only for a non-empty download URL and a strictly greater
				// versionCode. For example, server 12 against installed 12 runs noUpdateAction.
				if (v != null && !Utils.isEmpty(v.getUrl()) && v.getVersionCode() > AndroidUtils.getVersionCode(ac)) {
					offerDownload(ac, v, noUpdateAction, progressResource);
				} else {
					runAction(noUpdateAction);
				}
			}

			@Override
			public void doException(Exception ex) {
				// The base handling runs first, then the flow goes on as if there were no update,
				// so whatever waits on noUpdateAction still proceeds.
				super.doException(ex);
				runAction(noUpdateAction);
			}

			@Override
			public void doException(Error ex) {
				super.doException(ex);
				runAction(noUpdateAction);
			}
		};
		pe.start();
	}

	private static void offerDownload(final Activity ac, final UpdateService.AppVersion v,
			final DialogAction noUpdateAction, final int progressResource) {
		String msg = "发现新版本" + (v.getVersionName() == null ? "" : " " + v.getVersionName())
				+ (Utils.isEmpty(v.getDescription()) ? "" : "\n" + v.getDescription()) + "\n是否下载更新?";
		DialogUtils.showConfirmDialog(ac, "版本更新", msg, new DialogAction() {
			@Override
			public boolean action() {
				// Falls back to the cache directory when getAppDir gives null. The file name joins
				// package and version, e.g. "<package>-12.apk" for versionCode 12.
				String dir = AndroidUtils.getAppDir(ac.getPackageName());
				if (dir == null) {
					dir = ac.getCacheDir().getAbsolutePath();
				}
				String path = dir + File.separator + ac.getPackageName() + "-" + v.getVersionCode() + ".apk";
				DownloadExecutor de = new DownloadExecutor(ac, v.getUrl(), path, progressResource);
				// The download carries the logged-in user's token only when someone is logged in.
				if (LoginUser.user != null) {
					de.setToken(LoginUser.user.getToken());
				}
				de.start();
				return true;
			}
		}, new DialogAction() {
			@Override
			public boolean action() {
				// Declining the dialog has the same effect as having no update.
				runAction(noUpdateAction);
				return true;
			}
		});
	}

	private static void runAction(DialogAction action) {
		if (action != null) {
			action.action();
		}
	}
}
