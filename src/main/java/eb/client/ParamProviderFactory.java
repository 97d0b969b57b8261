/*
 * Hands out one shared DefaultParamProvider: the older login methods, user ids kept as typed, and
 * DefaultUserMsgParser for userObject. Only the IM fields change at run time, and they are guarded
 * by the object's lock.
 */
package eb.client;

/**
 * 提供客户端的ParamProvider
 */
public class ParamProviderFactory {
	private static final ParamProvider provider = new DefaultParamProvider();

	public static ParamProvider getParamProvider() {
		return provider;
	}

	private static class DefaultParamProvider implements ParamProvider {
		private String imDomain;
		private String imAppID;

		@Override
		public boolean useNewLogin() {
			return false;
		}

		@Override
		public boolean isUseUpperUserid() {
			return false;
		}

		@Override
		public String getUserMsgParserImplClass() {
			// Must match DefaultUserMsgParser's fully qualified name; moving or renaming that
			// class requires changing this string.
			return "eb.android.user.DefaultUserMsgParser";
		}

		@Override
		public synchronized String getImDomain() {
			return imDomain;
		}

		@Override
		public synchronized void setImDomain(String imDomain) {
			this.imDomain = imDomain;
		}

		@Override
		public synchronized void setImAppID(String imAppID) {
			this.imAppID = imAppID;
		}
	}
}
