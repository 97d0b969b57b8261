/*
 * Finds a system parameter by scanning the cached list in order; the first entry whose lx, zl and
 * mc all match wins. The static cache field registers the single instance when the class
 * initialises.
 */
package eb.cache.android;

import eb.io.Serializable;

/**
 * 系统参数缓存：参数按类型(lx)、子类(zl)、名称(mc)取值
 */
public class SysparamCache extends AndroidCache<String, SysparamCache.Sysparam> {
	private static final long serialVersionUID = 1L;
	public static final SysparamCache cache = getCache(SysparamCache.class);

	public SysparamCache() {
		super("SysparamCache");
	}

	@Override
	protected String getImplClassName() {
		return "eb.cache.android.SysparamCache";
	}

	/**
	 * 参数的值，没有时为null
	 */
	public String getValue(String lx, String zl, String mc) {
		for (Sysparam p : getValues()) {
			if (eq(lx, p.lx) && eq(zl, p.zl) && eq(mc, p.mc)) {
				return p.value;
			}
		}
		return null;
	}

	private static boolean eq(String a, String b) {
		// Null-aware equality: a null argument matches only a field that is also null.
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Gson fills these fields from JSON members of the same names.
	 */
	public static class Sysparam implements Serializable {
		private static final long serialVersionUID = 1L;
		private String lx;
		private String zl;
		private String mc;
		private String value;
	}
}
