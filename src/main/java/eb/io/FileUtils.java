package eb.io;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtils {

	/**
	 * 确保目录存在，不存在时连同上级目录一起创建
	 */
	public static void makeDir(String dir) {
		if (dir == null) {
			return;
		}
		File f = new File(dir);
		if (!f.exists()) {
			f.mkdirs();
		}
	}
}
