package eb.user;

import com.google.gson.JsonArray;

/**
 * 缓存服务(远程调用)：服务端实现类名为implClassName的缓存的全部值
 */
public interface CacheService {
	JsonArray getCache(String implClassName) throws Exception;
}
