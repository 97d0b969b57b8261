package eb.http;

/**
 * 持有客户端当前使用的HttpClient(及其会话)
 */
public class HttpClientManager {
	private static final HttpClientManager instance = new HttpClientManager();
	private HttpClient httpClient;

	public static HttpClientManager getInstance() {
		return instance;
	}

	public synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			httpClient = new HttpClient();
		}
		return httpClient;
	}

	/**
	 * 换一个新的HttpClient(没有会话)
	 */
	public synchronized void resetHttpClient() {
		httpClient = new HttpClient();
	}

	public synchronized void setHttpClient(HttpClient httpClient) {
		this.httpClient = httpClient;
	}
}
