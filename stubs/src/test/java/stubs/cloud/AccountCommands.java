/*
 * Part of the cloud server stand-in (see CloudServer): the lookup and account commands
 * 100, 103, 201-204, 208-211, 213, 215-217 and 221, answered from CloudState.
 */
package stubs.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;

import static stubs.cloud.CloudServer.*;

class AccountCommands {
	private static final String[] PROFILE = {"user_name", "user_email", "user_phone", "img", "telephone", "sex", "address", "birth_time", "online_duration"};

	static void install(CloudServer srv) {
		CloudState st = srv.state;
		srv.on(100, (h, b) -> ok(srv.serverInfo()));
		srv.on(103, (h, b) -> ok(srv.serverInfo()));
		srv.on(213, (h, b) -> ok(sendCode(st, b.getString("phone_areacode") + b.getString("phone_num"))));
		srv.on(217, (h, b) -> ok(sendCode(st, b.getString("email"))));
		srv.on(201, (h, b) -> {
			String id = b.getString("user_id");
			String pwd = password(b, "user_passwd");
			int active = b.getIntValue("email_active");
			String codeKey = active == 3 ? b.getString("phone_areacode") + b.getString("user_phone") : b.getString("user_email");
			if (id == null || id.isEmpty() || pwd == null) {
				return error(BAD_PASSWORD);
			}
			if (st.users.containsKey(id)) {
				return error(USER_EXISTS);
			}
			if ((active == 3 || active == 4) && (b.getString("code") == null || !b.getString("code").equals(st.codes.get(codeKey)))) {
				return error(BAD_CODE);
			}
			CloudState.User u = new CloudState.User(id, pwd);
			copyProfile(b, u.profile);
			u.profile.put("email", b.getString("user_email"));
			st.users.put(id, u);
			return ok(null);
		});
		srv.on(202, (h, b) -> {
			CloudState.User u = st.users.get(b.getString("user_id"));
			if (u == null) {
				return error(NO_USER);
			}
			if (!u.password.equals(password(b, "user_passwd"))) {
				return error(BAD_PASSWORD);
			}
			JSONObject r = ok(u.profile);
			r.getJSONObject("h").put("s", st.openSession(u.id));
			return r;
		});
		srv.on(204, (h, b) -> {
			String id = "open" + b.getIntValue("open_type") + "_" + b.getString("open_id");
			CloudState.User u = st.users.computeIfAbsent(id, k -> new CloudState.User(k, ""));
			u.profile.put("user_name", b.getString("open_name"));
			JSONObject r = ok(new JSONObject().fluentPut("user_id", id).fluentPut("user_name", b.getString("open_name")));
			r.getJSONObject("h").put("s", st.openSession(id));
			return r;
		});
		srv.on(203, (h, b) -> {
			st.sessions.remove(String.valueOf(h.getString("s")));
			return ok(null);
		});
		srv.onSession(215, (u, b) -> ok(new JSONObject().fluentPut("expire_time", System.currentTimeMillis() / 1000 + 3600)));
		srv.onSession(208, (u, b) -> ok(u.profile));
		srv.onSession(209, (u, b) -> {
			copyProfile(b, u.profile);
			u.profile.put("email", b.getString("user_email"));
			return ok(null);
		});
		srv.onSession(210, (u, b) -> {
			String old = password(b, "old_passwd");
			String code = b.getString("ver_code");
			boolean allowed = old != null ? old.equals(u.password) : code != null && code.equals(st.codes.get(u.id));
			String now = password(b, "new_passwd");
			if (!allowed || now == null) {
				return error(BAD_PASSWORD);
			}
			u.password = now;
			return ok(null);
		});
		srv.on(211, (h, b) -> {
			CloudState.User u = st.users.get(b.getString("user_id"));
			if (u == null) {
				return error(NO_USER);
			}
			sendCode(st, u.id);
			return ok(new JSONObject().fluentPut("email", u.profile.getString("user_email")));
		});
		srv.onSession(216, (u, b) -> {
			st.users.remove(u.id);
			st.dropSessionsOf(u.id);
			return ok(null);
		});
		srv.on(221, (h, b) -> ok(new JSONObject().fluentPut("wechat_platform_infos", listOf(st, "wechat_platform_infos"))));
	}

	/** Makes a verification code for the key (phone, e-mail or user), kept for 201/210 to check. */
	private static JSONObject sendCode(CloudState st, String key) {
		st.codes.put(key, String.valueOf(100000 + new Random().nextInt(900000)));
		return new JSONObject();
	}

	private static void copyProfile(JSONObject from, JSONObject to) {
		for (String k : PROFILE) {
			if (from.get(k) != null) {
				to.put(k, from.get(k));
			}
		}
	}

	static JSONArray listOf(CloudState st, String key) {
		JSONArray a = st.content.getJSONArray(key);
		return a == null ? new JSONArray() : a;
	}
}
