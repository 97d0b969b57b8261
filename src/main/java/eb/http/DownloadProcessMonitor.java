package eb.http;

/**
 * 下载进度的监视器(在下载线程中调用)
 */
public interface DownloadProcessMonitor {
	/** 内容的总长度(已知时) */
	void fireTotalLen(long len);

	/** 已下载的长度 */
	void fireProcessLen(long processLen);

	/** 下载完成，len为下载的总长度 */
	void fireFinish(long len);
}
