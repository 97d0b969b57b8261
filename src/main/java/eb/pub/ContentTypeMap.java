package eb.pub;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 文件扩展名到内容类型(MIME)的对照
 */
public class ContentTypeMap {
	private static final Map<String, String> TYPES = new HashMap<String, String>();
	static {
		TYPES.put("apk", "application/vnd.android.package-archive");
		TYPES.put("txt", "text/plain");
		TYPES.put("htm", "text/html");
		TYPES.put("html", "text/html");
		TYPES.put("xml", "text/xml");
		TYPES.put("json", "application/json");
		TYPES.put("pdf", "application/pdf");
		TYPES.put("doc", "application/msword");
		TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
		TYPES.put("xls", "application/vnd.ms-excel");
		TYPES.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
		TYPES.put("ppt", "application/vnd.ms-powerpoint");
		TYPES.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
		TYPES.put("zip", "application/zip");
		TYPES.put("jpg", "image/jpeg");
		TYPES.put("jpeg", "image/jpeg");
		TYPES.put("png", "image/png");
		TYPES.put("gif", "image/gif");
		TYPES.put("bmp", "image/bmp");
		TYPES.put("mp3", "audio/mpeg");
		TYPES.put("wav", "audio/x-wav");
		TYPES.put("amr", "audio/amr");
		TYPES.put("mp4", "video/mp4");
		TYPES.put("3gp", "video/3gpp");
		TYPES.put("avi", "video/x-msvideo");
	}

	/**
	 * 按文件名的扩展名给出内容类型，未知的扩展名给出通配类型
	 */
	public static String getContentType(String fileName) {
		String type = null;
		if (fileName != null) {
			int dot = fileName.lastIndexOf('.');
			if (dot >= 0 && dot > fileName.lastIndexOf('/')) {
				type = TYPES.get(fileName.substring(dot + 1).toLowerCase(Locale.ROOT));
			}
		}
		return type == null ? "*/*" : type;
	}
}
