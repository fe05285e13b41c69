/*
 * Part of the cloud server stand-in (see CloudServer): the SCS server of ClientCoreSCS (path
 * /v1/c; lookup 20101, register 20201, login 20202, reset 20203; the shared commands are answered
 * by the same registry and state) and the chain lookup 41001 of ChainClient. SCS passwords come
 * RSA-encrypted with the SDK's public key only, so this stand-in checks their form (one Base64
 * 1024-bit block), not their clear text.
 */
package stubs.cloud;

import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.Map;

import static stubs.cloud.CloudServer.*;

public class ScsCommands {
	/** A lookup from a client type that no client has (client_type 0). */
	public static final int BAD_CLIENT = 401;

	static void install(CloudServer srv) {
		CloudState st = srv.state;
		srv.on(20101, (h, b) -> {
			JSONObject r = new JSONObject().fluentPut("ust_ip", srv.host()).fluentPut("ust_port", srv.ustPort);
			r.fluentPut("scs_ip", srv.host()).fluentPut("scs_port", srv.port()).fluentPut("client_ip", srv.host());
			return ok(r.fluentPut("scs_ver", "1.0"));
		});
		srv.on(41001, (h, b) -> {
			if (b.getIntValue("client_type") <= 0 || b.getString("app_id") == null) {
				return error(BAD_CLIENT);
			}
			JSONObject r = new JSONObject().fluentPut("ust_ip", srv.host()).fluentPut("ust_port", srv.ustPort);
			r.fluentPut("auth_ip", srv.host()).fluentPut("auth_port", srv.port());
			return ok(r.fluentPut("ssl_domain", "localhost").fluentPut("ssl_port", srv.port()));
		});
		srv.on(20201, (h, b) -> {
			String id = b.getString("user_id");
			if (id == null || id.isEmpty() || !sealed(b.getString("user_passwd"))) {
				return error(BAD_PASSWORD);
			}
			if (st.users.containsKey(id)) {
				return error(USER_EXISTS);
			}
			CloudState.User u = new CloudState.User(id, "");
			for (String k : new String[]{"user_name", "user_email", "user_phone", "custom_flag", "app_id"}) {
				u.profile.put(k, String.valueOf(b.getString(k)));
			}
			u.profile.put("prop_id", 0);
			st.users.put(id, u);
			return ok(null);
		});
		srv.on(20202, (h, b) -> {
			CloudState.User u = st.users.get(b.getString("user_id"));
			// an account belongs to the vendor (custom_flag) and app it was registered under
			if (u == null || !u.profile.getString("custom_flag").equals(b.getString("custom_flag"))
					|| !u.profile.getString("app_id").equals(b.getString("app_id"))) {
				return error(NO_USER);
			}
			if (!sealed(b.getString("user_passwd"))) {
				return error(BAD_PASSWORD);
			}
			JSONObject r = ok(new JSONObject(u.profile));
			u.profile.put("last_login", String.valueOf(System.currentTimeMillis() / 1000));
			r.getJSONObject("h").put("s", st.openSession(u.id));
			return r;
		});
		srv.on(20203, (h, b) -> {
			CloudState.User u = st.users.get(b.getString("user_id"));
			if (u == null) {
				return error(NO_USER);
			}
			if (!sealed(b.getString("user_passwd")) || !codeSentTo(st, u, b.getString("var_code"))) {
				return error(BAD_CODE);
			}
			st.dropSessionsOf(u.id);
			return ok(null);
		});
	}

	/** True for one RSA-1024 block in Base64, the form of the SDK's SCS password field. */
	static boolean sealed(String field) {
		try {
			return field != null && Base64.getMimeDecoder().decode(field).length == 128;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	/** Whether the code was sent (213/217/211) to the user's id, e-mail or phone. */
	private static boolean codeSentTo(CloudState st, CloudState.User u, String code) {
		for (Map.Entry<String, String> c : st.codes.entrySet()) {
			String key = c.getKey();
			boolean own = key.equals(u.id) || key.equals(u.profile.getString("user_email"))
					|| (!u.profile.getString("user_phone").isEmpty() && key.endsWith(u.profile.getString("user_phone")));
			if (own && c.getValue().equals(code)) {
				return true;
			}
		}
		return false;
	}
}
