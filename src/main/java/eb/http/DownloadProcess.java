package eb.http;

import java.io.IOException;
import java.io.InputStream;

/**
 * 处理下载的内容
 */
public interface DownloadProcess {
	/**
	 * @param in 下载的内容
	 * @param totalLen 内容的长度，未知时为-1
	 */
	void process(InputStream in, long totalLen) throws IOException;
}
