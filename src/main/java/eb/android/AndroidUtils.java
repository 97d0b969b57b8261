/*
 * Static Android helpers used across the client: network checks, logout-and-exit flows, temp
 * directory setup, bitmap export, opening files with an external viewer, version lookup and a few
 * UI helpers. The exit flows run Login.logout inside a ProgressExecutor and then close the client
 * or jump to a login screen, whether logout succeeded or failed. getAppDir builds on getTempDir,
 * and both return null when external storage is not mounted. seqExecute nests several
 * ProgressExecutors into SeqExecutor wrappers so that they start as one chain.
 */
package eb.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import eb.android.user.Login;
import eb.io.FileUtils;
import eb.io.IOUtils;
import eb.pub.ContentTypeMap;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * android的工具类
 */

public class AndroidUtils {
	
	/**
	 * Runs the system ping command three times against a fixed external host, with a 100-second
	 * deadline. It returns true only when the process exits with status 0.
	 */
	public static final boolean ping() {  
		    String result = null;  
		    Process p = null;
		    BufferedReader in = null;
		    try {  
		        String ip = "www.baidu.com";// ping的地址，可以换成任何一种可靠的外网  
		        p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);// ping网址3次  
		        // 读取ping的内容，可以不加  
		        InputStream input = p.getInputStream();  
		        in = new BufferedReader(new InputStreamReader(input));  
		        StringBuffer stringBuffer = new StringBuffer();  
		        String content = "";  
		        // The output is read to the end before waitFor, so the child can't stall on a full
		        // output pipe.
		        while ((content = in.readLine()) != null) {  
		            stringBuffer.append(content);  
		        }  
		        Log.d("------ping-----", "result content : "  
		                + stringBuffer.toString());  
		        // ping的状态  
		        int status = p.waitFor();  
		        if (status == 0) {  
		            result = "success";  
		            return true;  
		        } else {  
		            result = "failed";  
		        }  
		    } catch (IOException e) {  
		        result = "IOException";  
		    } catch (InterruptedException e) {  
		        result = "InterruptedException";  
		    } finally {  
		        // The finally block also runs after the early "return true", so the reader is
		        // closed and the process destroyed on every path.
		        Log.d("----result---", "result = " + result);  
		        if (in != null) {
		            try {
		                in.close();
		            } catch (IOException e) {
		                e.printStackTrace();
		            }
		        }
		        if (p != null) {
		            p.destroy();
		        }
		    }  
		return false;  
	}

	/**
	 * 描述：判断移动网络是否可用.
	 * 
	 * @param context
	 *            the context
	 * @return true, if is mobile connected
	 */
	public static boolean isMobileConnected(Context context) {
		// A null context gives false. The result reports whether a mobile network is available,
		// not whether it is connected.
		boolean isAvailable = false;
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mMobileNetworkInfo = mConnectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mMobileNetworkInfo != null) {
				isAvailable = mMobileNetworkInfo.isAvailable();
			}
		}

		return isAvailable;
	}

	/**
	 * 描述：判断wifi网络是否可用.
	 * 
	 * @param context
	 *            the context
	 * @return true, if is wifi network
	 */
	public static boolean isWifiNetwork(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// Checks only that the Wi-Fi radio state is ENABLED. It does not check whether a network
		// has been joined.
		if (wifiManager != null
				&& wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
			return true;
		}

		return false;
	}

	/**
	 * 描述：判断当前手机网络是否可用.
	 * 
	 * @param mContext
	 *            the context 联网注意：
	 *            1、本应用android.permission.INTERNET,访问网络的权限。 2、主线程避免联网。
	 */
	public static boolean isNetworkConnect(Context mContext) {
		// True only when there is an active network and it reports isConnected.
		boolean isAvailable = false;
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null) {
				isAvailable = info.isConnected();
			}

		}
		return isAvailable;
	}

	/**
	 * 确认退出
	 * 
	 * @param ac
	 *            正确的退出客户端的方式
	 */
	public static void confirmExit(final Activity ac) {
		DialogUtils.showConfirmDialog(ac, "警告", "确实要退出系统吗?",
				new DialogAction() {
					@Override
					public boolean action() {
						exit(ac);
						return true;
					}
				});
	}

	/**
	 * 退出客户端
	 * 
	 * @param ac
	 *            正确的退出客户端的方式
	 */
	public static void exit(final Activity ac) {
		// doResult and doException both end in the inner exit(), so the client closes whether
		// logout succeeds or throws.
		ProgressExecutor<Void> exec = new ProgressExecutor<Void>(ac, 0) {

			@Override
			public Void execute() throws Exception {
				Login.logout();
				return null;
			}

			@Override
			public void doResult(Void t) {
				exit();
			}

			@Override
			public void doException(Exception ex) {
				exit();
			}

			private void exit() {
				// Clears the remembered password before saving. A failure to save is only printed,
				// so exitClient still runs.
				AppParam.getInstance().setRememberPassword("");
				try {
					AppParam.getInstance().save();
				} catch (Exception e) {
					e.printStackTrace();
				}
				CloseActivity.exitClient(ac);
			}
		};
		exec.start();
	}

	public static void exitToLogin(final Activity finiAc, final Class<?> loginAc) {
		ProgressExecutor<Void> exec = new ProgressExecutor<Void>(finiAc) {

			@Override
			public Void execute() throws Exception {
				Login.logout();
				return null;
			}

			@Override
			public void doResult(Void t) {
				exitToLogin(finiAc, loginAc);
			}

			@Override
			public void doException(Exception ex) {
				exitToLogin(finiAc, loginAc);
			}

			private void exit(Activity finiAc, Class<?> loginAc) {
				CloseActivity.exitClient(finiAc);
			}

			private void exitToLogin(Activity finiAc, Class<?> loginAc) {
				Intent intent = new Intent(finiAc, loginAc);
				// NEW_TASK together with CLEAR_TASK empties the task's back stack, which leaves
				// the login activity as the only one.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				finiAc.startActivity(intent);
				finiAc.finish();
			}
		};
		exec.start();
	}

	/**
	 * 设置临时文件的目录，返回临时文件的目录
	 * 
	 * @return
	 */
	public static String getTempDir() {
		// Creates <external storage>/temp and then <external storage>/temp/eb, one level at a
		// time. Returns null when the storage state is anything but MEDIA_MOUNTED.
		String sdState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(sdState)) {
			String dirStr = Environment.getExternalStorageDirectory()
					.toString();
			dirStr = dirStr + File.separator + "temp";
			FileUtils.makeDir(dirStr);
			dirStr = dirStr + File.separator + "eb";
			FileUtils.makeDir(dirStr);
			return dirStr;
		} else {
			return null;
		}
	}

	/**
	 * 在临时文件夹中设置应用的目录
	 * 
	 * @param appName
	 * @return
	 */
	public static String getAppDir(String appName) {
		// A null temp dir passes straight through as null, and nothing is created in that case.
		String dirStr = getTempDir();
		if (dirStr != null) {
			dirStr = dirStr + File.separator + appName;
			FileUtils.makeDir(dirStr);
		} else {
			dirStr = null;
		}
		return dirStr;
	}

	/**
	 * 将图片对象转换为jpg图片的字节数组
	 * 
	 * @param img
	 *            图片
	 * @param quality
	 *            压缩品质．1到100
	 * @return 图片的jpg格式字节数组
	 * @throws Exception
	 */
	public static byte[] toJpgByteArray(Bitmap img, int quality)
			throws Exception {
		// The array is filled by Bitmap.compress at the given JPEG quality, so the size depends on
		// the image and the quality value.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		img.compress(Bitmap.CompressFormat.JPEG, quality, bos);
		return bos.toByteArray();
	}

	/**
	 * 将图片对象转换保存为jpg文件
	 * 
	 * @param img
	 *            图片
	 * @param quality
	 *            压缩品质．1到100
	 * @param path
	 *            文件的保存路径
	 * @throws Exception
	 */
	public static void toFile(Bitmap img, int quality, String path)
			throws Exception {
		FileOutputStream fos = null;
		// The stream is closed in the finally block even if compress or flush throws, and the
		// exception still reaches the caller.
		try {
			fos = new FileOutputStream(path);
			img.compress(Bitmap.CompressFormat.JPEG, quality, fos);
			fos.flush();
		} finally {
			IOUtils.closeOutputStream(fos);
		}
	}

	/**
	 * 打开文件
	 * 
	 * @param context
	 * @param path
	 *            文件路径
	 */

	public static void openFile(Context context, String path) {
		openFile(context, path, null);
	}

	public static void openFile(Context context, String path, String contentType) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// From API 24 the file is exposed through FileProvider under the authority packageName +
		// ".fileProvider", so a provider with that authority must be declared. The viewer gets
		// temporary read permission for it.
		if (Build.VERSION.SDK_INT >= 24) {
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// 给目标应用一个临时授权
			File apk = new File(path);
			String pn = context.getPackageName();
			Uri contentUri = FileProvider.getUriForFile(context, pn
					+ ".fileProvider", apk);
			String type = contentType;
			// When no content type is given, it is looked up from the path by ContentTypeMap. This
			// happens on both branches.
			if (type == null) {
				type = ContentTypeMap.getContentType(path);
			}
			intent.setDataAndType(contentUri, type);
		} else {
			String type = contentType;
			if (type == null) {
				type = ContentTypeMap.getContentType(path);
			}
			intent.setDataAndType(Uri.parse("file://" + path), type);
			// setFlags replaces any earlier flags. NEW_TASK lets a non-Activity context start the
			// viewer on this branch.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 获取当前系统的SDK版本号
	 * 
	 * @return
	 */
	public static int getAndroidSDKVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}
	
	/**
	 * 判断当前系统服务是否在运行
	 * 
	 * @return
	 */
	public static boolean isServiceRunning(Context context,
			String serviceClassName) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service. The match is an exact comparison on
		// the fully qualified class name.
		List<ActivityManager.RunningServiceInfo> services = manager
				.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
			if (runningServiceInfo.service.getClassName().equals(
					serviceClassName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断当前的窗口是不是横向的
	 * 
	 * @return
	 */
	public static boolean isLandscape(Activity ac) {
		// Compares the display width with its height, so a square display counts as not landscape.
		return ac.getWindow().getWindowManager().getDefaultDisplay().getWidth() > ac
				.getWindow().getWindowManager().getDefaultDisplay().getHeight();
	}

	/**
	 * 隐藏键盘
	 */
	public static void hideKeyboard(Activity ac) {
		InputMethodManager im = (InputMethodManager) ac
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token comes from the focused view, so nothing is hidden when no view has
		// focus.
		if (ac.getCurrentFocus() != null) {
			im.hideSoftInputFromWindow(ac.getCurrentFocus().getApplicationWindowToken(),
			        InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@SuppressLint("NewApi")
	public static void initNetworkOnMainThread(Context context) {
		
		// 版本号高于2.3时设置StrictMode策略
		String release = android.os.Build.VERSION.RELEASE;
		// Parses up to the first three characters of the release string, for example "4.4.2" to
		// 4.4 and "10" to 10.0. A release that does not start with a number makes Float.valueOf
		// throw NumberFormatException.
		float fv=Float.valueOf( release.substring(0, Math.min(3, release.length())).trim());
		// For "2.3.7" the parsed value is 2.3f, which widens to about 2.2999999. That is not
		// greater than 2.3, so no policy is set.
		if (fv>2.3) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());

			// penaltyDeath kills the process when a leaked SQLite object is detected. The thread
			// policy above only logs.
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}
	}

	/**
	 * 顺次执行progressExecutor.开始时出来progressResource的显示状态
	 * 
	 * @param progressResource
	 * @param pe
	 */
	public static void seqExecute(int progressResource, ProgressExecutor... pe) {
		// A null or empty array does nothing. A single executor is started directly, and
		// progressResource is not used in that case.
		if(pe != null && pe.length > 0){
			if(pe.length == 1){
				pe[0].start();
			}else{
				SeqExecutor<?, ?> se = null;
				// The chain is built from the end. With p0, p1 and p2, i=2 gives SeqExecutor(p1,
				// p2), then i=1 gives SeqExecutor(p0, SeqExecutor(p1, p2)), and that outermost
				// wrapper is started.
				for(int i = pe.length - 1; i >= 1; i--){
					if(i == pe.length - 1){
						se = new SeqExecutor<>(pe[i - 1], pe[i], progressResource);
					}else{
						se = new SeqExecutor<>(pe[i - 1], se, progressResource);
					}
				}
				se.start();
			}
		}
	}

	/**
	 * 截屏命令
	 * @param file
	 * @throws IOException
	 */
	public static void screencap(String file) throws IOException{
		String cmd = "screencap " + file;
		// exec returns without waiting, so the file may not exist yet when this method returns.
		Runtime.getRuntime().exec(cmd);
	}
	
	/** 
	 * 获取版本号 
	 * @return 当前应用的版本号 
	 */  
	public static int getVersionCode(Context context) {  
	    // Returns the default 1 when the package can't be found. getVersionName below returns ""
	    // in the same case.
	    int versionCode = 1;  
	    String packname = context.getPackageName();  
	    try  
	    {  
	        PackageInfo info = context.getPackageManager().getPackageInfo(  
	        		packname, 0);  
	        versionCode = info.versionCode;  
	    } catch (PackageManager.NameNotFoundException e)  
	    {  
	        e.printStackTrace();  
	    }  
	  
	    return versionCode;  
	}  
	
	/** 
	 * 获取版本名称
	 * @return 当前应用的版本名称 
	 */
	public static String getVersionName(Context context) {  
	    String versionName = "";  
	    String packname = context.getPackageName();  
	    try  
	    {  
	        PackageInfo info = context.getPackageManager().getPackageInfo(  
	        		packname, 0);  
	        versionName = info.versionName;  
	    } catch (PackageManager.NameNotFoundException e)  
	    {  
	        e.printStackTrace();  
	    }  
	    return versionName;  
	}  
	
	/**
	 * 两位小数点
	 * 
	 * @param num
	 * @return
	 */
	public static double decimalDouble(double num) {
		// US symbols force '.' as the decimal separator, so Double.valueOf can parse the text on
		// any device locale. For example, 3.14159 becomes "3.14" and then 3.14, while 12.0 becomes
		// "12.00" and then 12.0, so the trailing zeros are lost.
		DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
		return Double.valueOf(df.format(num));
	}

	/**
	 * 保存文字到图片
	 * 
	 * @param lineStr
	 * @param ls
	 * @param path
	 * @return
	 */
	public static Bitmap saveWordToBitmap(String[] lineStr, int ls, String path) {
		// 保存文字到图片
		int x = 5, y = 10, lineWidth = 20;
		final int WIDTH=450;
		// The bitmap is 450 px wide and ls*20 px high. With ls=3 it is 450x60 with text baselines
		// at y=10, 30 and 50. An ls of 0 makes createBitmap throw here, outside the try.
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, ls * lineWidth,Bitmap.Config.ARGB_8888);
		try {
			Canvas canvas = new Canvas(bitmap);

			canvas.drawColor(Color.parseColor("#ffffff"));

			Paint paint = new Paint();

			paint.setColor(Color.parseColor("#000000"));

			// ls must not exceed lineStr.length. An out-of-range index is caught below, so the
			// partly drawn bitmap is returned and no file is written.
			for (int k = 0; k < ls; k++) {
				canvas.drawText(lineStr[k], x, y, paint);
				y += lineWidth;
			}

			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
			DialogUtils.showSysOutln(path);
			FileOutputStream os = new FileOutputStream(new File(path));
			try {
				// The quality value of 100 has no effect on PNG, which is lossless.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
				os.flush();
			} finally {
				IOUtils.closeOutputStream(os);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * EditText控件输入特殊字符过滤
	 * 
	 * @param editText
	 */
	public static void setEditTextInhibitInputSpeChat(EditText editText) {
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {

				String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
				Pattern pattern = Pattern.compile(speChat);
				Matcher matcher = pattern.matcher(source.toString());
				// Returning "" drops the inserted text and null accepts it. Text is rejected when
				// it is exactly one space or contains any listed symbol anywhere, so a pasted
				// chunk with a space but no symbol is accepted.
				if (" ".equals(source.toString()) || matcher.find()) {//判断是否是空格
					return "";
				} else {
					return null;
				}
			}
		};
		// setFilters replaces every filter already on the EditText, including any length limit.
		editText.setFilters(new InputFilter[] { filter });

	}

	
	/**
	 * 
	 * @param context	
	 * @return 
	 * 如果是平板设备，则返回true，否则false。
	 */
	public static boolean  isTabletDevice(Context context ){
		// Masks out the screen-size bits, so both LARGE and XLARGE layouts count as tablets.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=  Configuration.SCREENLAYOUT_SIZE_LARGE;
		
	}

}
