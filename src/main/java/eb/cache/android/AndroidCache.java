/*
 * Keeps one instance per subclass in a static map. getValues loads lazily through fetch, which
 * asks CacheService for the subclass's server class name. Each returned JSON element is converted
 * to V with Gson, using the V found by reflection. A failed load leaves values null, so callers
 * get an empty list and the next call retries.
 */
package eb.cache.android;

import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import eb.client.ClientFactory;
import eb.io.Serializable;
import eb.user.CacheService;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户端缓存：服务端实现类名为getImplClassName()的缓存在客户端的副本。
 * 第一次使用时经CacheService.getCache从服务端取来全部的值(V)；取不到时为空，下次使用时再取。
 * 每个缓存类只有一个对象(getCache)。
 */
public abstract class AndroidCache<K, V> implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final Map<Class<?>, AndroidCache<?, ?>> caches = new HashMap<Class<?>, AndroidCache<?, ?>>();
	private final String name;
	/**
	 * Null means not loaded yet or the last load failed.
	 */
	private transient List<V> values;

	public AndroidCache(String name) {
		this.name = name;
	}

	/**
	 * 服务端缓存实现类的类名
	 */
	protected abstract String getImplClassName();

	/**
	 * 缓存类cacheClass唯一的对象
	 */
	@SuppressWarnings("unchecked")
	public static synchronized <C extends AndroidCache<?, ?>> C getCache(Class<C> cacheClass) {
		AndroidCache<?, ?> c = caches.get(cacheClass);
		if (c == null) {
			try {
				// Needs a public no-argument constructor. A subclass without one fails here with
				// IllegalStateException.
				c = cacheClass.newInstance();
			} catch (Exception e) {
				throw new IllegalStateException("无法创建缓存" + cacheClass.getName(), e);
			}
			caches.put(cacheClass, c);
		}
		return (C) c;
	}

	/**
	 * 缓存的全部值(还没取到时先从服务端取)
	 */
	protected synchronized List<V> getValues() {
		if (values == null) {
			// A null from load stays null, so a failure is retried on the next call instead of
			// being kept.
			values = load();
		}
		return values == null ? Collections.<V>emptyList() : values;
	}

	private List<V> load() {
		// On the main thread the fetch runs on a helper thread while this thread waits in join; on
		// any other thread it fetches directly.
		if (Looper.getMainLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
			// 界面线程不能访问网络：在另一个线程中取，等它结束
			final List<List<V>> holder = new ArrayList<List<V>>();
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					holder.add(fetch());
				}
			}, "AndroidCache " + name);
			t.start();
			try {
				t.join();
			} catch (InterruptedException e) {
				// The interrupt flag is restored. holder may then still be empty, giving null and
				// so a retry on the next call.
				Thread.currentThread().interrupt();
			}
			return holder.isEmpty() ? null : holder.get(0);
		}
		return fetch();
	}

	private List<V> fetch() {
		try {
			JsonArray ja = ClientFactory.createService(CacheService.class).getCache(getImplClassName());
			Type vt = valueType();
			Gson gson = new Gson();
			List<V> list = new ArrayList<V>();
			if (ja != null) {
				for (JsonElement el : ja) {
					V v = gson.fromJson(el, vt);
					list.add(v);
				}
			}
			return list;
		} catch (Exception e) {
			Log.w("AndroidCache", "缓存" + name + "取不到", e);
			return null;
		}
	}

	/**
	 * 子类声明的值类型V
	 */
	private Type valueType() {
		Class<?> c = getClass();
		// Climbs to the class directly extending AndroidCache, because only that class's generic
		// superclass carries the actual type arguments. Index 1 is V, e.g. Sysparam for
		// SysparamCache.
		while (c.getSuperclass() != AndroidCache.class) {
			c = c.getSuperclass();
		}
		return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[1];
	}
}
