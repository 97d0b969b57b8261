package eb.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 把下载的内容写到文件path，并把长度报告给监视器
 */
public abstract class FileDownloadProcess implements DownloadProcess {
	private final String path;

	public FileDownloadProcess(String path) {
		this.path = path;
	}

	/**
	 * 进度的监视器，没有时为null
	 */
	public abstract DownloadProcessMonitor getMonitor();

	@Override
	public void process(InputStream in, long totalLen) throws IOException {
		DownloadProcessMonitor monitor = getMonitor();
		File f = new File(path);
		if (f.getParentFile() != null) {
			f.getParentFile().mkdirs();
		}
		if (monitor != null && totalLen > 0) {
			monitor.fireTotalLen(totalLen);
		}
		long len = 0;
		FileOutputStream fos = new FileOutputStream(f);
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				fos.write(buf, 0, n);
				len += n;
				if (monitor != null) {
					monitor.fireProcessLen(len);
				}
			}
			fos.flush();
		} finally {
			fos.close();
		}
		if (monitor != null) {
			monitor.fireFinish(len);
		}
	}
}
