package eb.pub;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;

/**
 * 公共工具类
 */
public class Utils {

	/**
	 * null或长度为0的字符串
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * null或没有元素的集合
	 */
	public static boolean isEmpty(Collection<?> c) {
		return c == null || c.isEmpty();
	}

	/**
	 * 在url后加上单点登录的令牌参数token(URL编码)，token为空时原样返回
	 */
	public static String genSsoUrl(String url, String token) {
		if (isEmpty(token)) {
			return url;
		}
		String t;
		try {
			t = URLEncoder.encode(token, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			t = token;
		}
		String sep;
		if (url.indexOf('?') < 0) {
			sep = "?";
		} else if (url.endsWith("?") || url.endsWith("&")) {
			sep = "";
		} else {
			sep = "&";
		}
		return url + sep + "token=" + t;
	}
}
