/*
 * Object methods are answered without any request. UserService.logout also clears the local user
 * for its sid. call builds the URL from AppParam, posts the arguments as JSON, and maps the reply
 * to a result or an Exception.
 */
package eb.client;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import eb.android.AppParam;
import eb.http.HttpClient;
import eb.http.HttpClientManager;
import eb.pub.Utils;
import eb.user.UserService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

/**
 * 远程服务的客户端：createService返回服务接口的代理，每次调用是一个HTTP POST，
 * 发到 所在地区的服务地址/rpc/接口名/方法名.jsmeb，内容为参数的JSON数组；
 * 回复{"result":值}按方法的返回类型转换，{"error":{"code":..,"message":..}}抛出异常。
 * 调用经创建代理时HttpClientManager的HttpClient发出，带着它的会话。
 */
public class ClientFactory {
	private static final Gson gson = new Gson();

	@SuppressWarnings("unchecked")
	public static <S> S createService(final Class<S> service) {
		// The HttpClient is taken once per createService, so every call through one proxy uses
		// that same client and its session.
		final HttpClient hc = HttpClientManager.getInstance().getHttpClient();
		return (S) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] { service },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						// Object methods never reach the server: equals is identity, hashCode is
						// the identity hash, and any other method returns a descriptive string.
						if (method.getDeclaringClass() == Object.class) {
							if ("equals".equals(method.getName())) {
								return proxy == args[0];
							} else if ("hashCode".equals(method.getName())) {
								return System.identityHashCode(proxy);
							}
							return service.getName() + " client";
						}
						// The finally clears the local user for that sid whether the server call
						// returned or threw.
						if (service == UserService.class && "logout".equals(method.getName())) {
							try {
								return call(hc, service, method, args);
							} finally {
								LoginUser.sessionClosed((String) args[0]);
							}
						}
						return call(hc, service, method, args);
					}
				});
	}

	private static Object call(HttpClient hc, Class<?> service, Method method, Object[] args)
			throws Exception {
		String base = AppParam.getInstance().getSpecAppUrl();
		// An empty base URL means no region has been chosen, so nothing is sent.
		if (Utils.isEmpty(base)) {
			throw new Exception("请先选择所在地区");
		}
		// E.g. base "x/app//" is trimmed to "x/app", and UserService.logout then posts to
		// "x/app/rpc/UserService/logout.jsmeb".
		while (base.endsWith("/")) {
			base = base.substring(0, base.length() - 1);
		}
		String url = base + "/rpc/" + service.getSimpleName() + "/" + method.getName() + ".jsmeb";
		// A method with no parameters has null args and is sent as "[]".
		String reply = hc.post(url, gson.toJson(args == null ? new Object[0] : args));
		JsonObject jo;
		try {
			jo = JsonParser.parseString(reply).getAsJsonObject();
		} catch (JsonParseException | IllegalStateException e) {
			throw new Exception("服务器的回复无法识别：" + reply);
		}
		JsonElement error = jo.get("error");
		if (error != null && !error.isJsonNull()) {
			String msg = error.toString();
			// Uses the message member when present; otherwise the whole error JSON becomes the
			// message.
			if (error.isJsonObject() && error.getAsJsonObject().has("message")) {
				msg = error.getAsJsonObject().get("message").getAsString();
			}
			throw new Exception(msg);
		}
		Type rt = method.getGenericReturnType();
		JsonElement result = jo.get("result");
		// Void methods, a missing result and a JSON null all give null.
		if (rt == void.class || rt == Void.class || result == null || result.isJsonNull()) {
			return null;
		}
		// The generic return type is used, so e.g. a List of beans gets typed elements.
		return gson.fromJson(result, rt);
	}
}
