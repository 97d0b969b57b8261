/*
 * Holds one shared AndroidCache from String keys to Tkmbase records, named "KmServerCache", whose
 * getImplClassName returns a fixed implementation class name.
 */
package com.dortavo.easyscore.client.util;

import com.dortavo.zntk.jbzl.shared.model.Tkmbase;

import eb.cache.android.AndroidCache;

public class KmClientCache extends AndroidCache<String, Tkmbase>{
	private static final long serialVersionUID = 1L;
	public static final KmClientCache cache=(KmClientCache) getCache(KmClientCache.class);

	public KmClientCache() {
		super("KmServerCache");
	}

	@Override
	protected String getImplClassName() {
		return "com.dortavo.zntk.jbzl.server.cache.KmbaseCacheImpl";
	}
}
