/*
 * Turns the login's userObject into a JSON tree and hands its "role" text to LoginUser.setRole. A
 * String is parsed, so malformed text throws; any other object is serialised with Gson.
 */
package eb.android.user;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import eb.client.LoginUser;
import eb.user.IUserMsgParser;

/**
 * 默认的userObject解析：取出其中的角色名role，交给eb.client.LoginUser。
 * userObject经Gson转换而来，是Map或JSON字符串。
 */
public class DefaultUserMsgParser implements IUserMsgParser {

	@Override
	public void parseUserMsg(String sid, Object userObject) throws Exception {
		String role = null;
		if (userObject != null) {
			JsonElement el = userObject instanceof String ? JsonParser.parseString((String) userObject)
					: new Gson().toJsonTree(userObject);
			if (el.isJsonObject()) {
				JsonObject jo = el.getAsJsonObject();
				if (jo.has("role") && !jo.get("role").isJsonNull()) {
					role = jo.get("role").getAsString();
				}
			}
		}
		// Also runs when userObject is null, not a JSON object, or has no role, so the previous
		// role is replaced by null (read back as "") rather than kept.
		LoginUser.setRole(role);
	}
}
