/*
 * Holds Xdcode terms in an AndroidCache keyed by Short, with one shared instance in the static
 * field cache. getCurrentXd scans the cached values for the flagged entry.
 */
package com.dortavo.yxx.android.cache;

import eb.cache.android.AndroidCache;
import eb.io.Serializable;

/**
 * 学段(学期)缓存：服务端的学期，最新的在前，其中一个标为当前学期
 */
public class XdcodeCache extends AndroidCache<Short, XdcodeCache.Xdcode> {
	private static final long serialVersionUID = 1L;
	public static final XdcodeCache cache = getCache(XdcodeCache.class);

	public XdcodeCache() {
		super("XdcodeCache");
	}

	@Override
	protected String getImplClassName() {
		return "com.dortavo.yxx.android.cache.XdcodeCache";
	}

	/**
	 * 当前学期，没有(或取不到)时为null
	 */
	public Xdcode getCurrentXd() {
		// Returns the first value with current set, in the order getValues yields them, or null
		// when none is flagged.
		for (Xdcode xd : getValues()) {
			if (xd.current) {
				return xd;
			}
		}
		return null;
	}

	/**
	 * 一个学期：学期号xdh和名称mc
	 */
	public static class Xdcode implements Serializable {
		private static final long serialVersionUID = 1L;
		private Short xdh;
		private String mc;
		private boolean current;

		public Short getXdh() {
			return xdh;
		}

		public String getMc() {
			return mc;
		}
	}
}
