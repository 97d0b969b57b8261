package eb.user;

/**
 * 客户端升级服务(远程调用)
 */
public interface UpdateService {
	/**
	 * 应用packageName的最新版本
	 */
	AppVersion getNewestVersion(String packageName) throws Exception;

	class AppVersion {
		private int versionCode;
		private String versionName;
		private String url;
		private String description;

		public int getVersionCode() {
			return versionCode;
		}

		public String getVersionName() {
			return versionName;
		}

		public String getUrl() {
			return url;
		}

		public String getDescription() {
			return description;
		}
	}
}
