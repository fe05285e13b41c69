/*
 * Part of the cloud server stand-in (see CloudServer): content and misc commands (101, 302, 304,
 * 312, 401-404), paid and cloud-storage commands (3008, 3014, 280, 281) and the cloud file
 * commands 20001-20003 of the open/cloud address. They serve what a run put in CloudState.content.
 */
package stubs.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.stream.Collectors;

import static stubs.cloud.AccountCommands.listOf;
import static stubs.cloud.CloudServer.*;

class ContentCommands {

	static void install(CloudServer srv) {
		CloudState st = srv.state;
		srv.on(101, (h, b) -> ok(new JSONObject().fluentPut("srvs", listOf(st, "srvs"))));
		srv.onSession(312, (u, b) -> ok(new JSONObject().fluentPut("banners", listOf(st, "banners"))));
		srv.onSession(401, (u, b) -> ok(new JSONObject().fluentPut("msgs", listOf(st, "msgs"))));
		srv.onSession(402, (u, b) -> ok(st.content.getJSONObject("baby")));
		srv.onSession(403, (u, b) -> ok(new JSONObject().fluentPut("cookbooks", listOf(st, "cookbooks"))));
		srv.onSession(404, (u, b) -> ok(new JSONObject().fluentPut("courses", listOf(st, "courses"))));
		srv.onSession(302, (u, b) -> {
			st.reports.add(b.fluentPut("user_id", u.id));
			return ok(null);
		});
		srv.on(304, (h, b) -> {
			List<JSONObject> v = byKey(st, "versions", "model", b.getString("model"));
			return v.isEmpty() ? error(NOT_FOUND) : ok(v.get(v.size() - 1));
		});
		srv.onSession(3014, (u, b) -> ok(new JSONObject().fluentPut("payments", listOf(st, "payments").stream()
				.filter(p -> array(b.get("devs")).contains(((JSONObject) p).getString("item_id"))).collect(Collectors.toList()))));
		srv.onSession(3008, (u, b) -> ok(new JSONObject().fluentPut("item_id", b.getString("dev_id"))
				.fluentPut("expire", byKey(st, "html_expire", "dev_umid", b.getString("dev_id")))));
		srv.onSession(280, (u, b) -> {
			List<String> umids = array(b.get("cameras")).stream().map(c -> ((JSONObject) c).getString("dev_umid")).collect(Collectors.toList());
			List<JSONObject> files = listOf(st, "cloud_storage").stream().map(f -> (JSONObject) f)
					.filter(f -> umids.contains(f.getString("umid"))).collect(Collectors.toList());
			return ok(new JSONObject().fluentPut("ret", DeviceCommands.page(files, b)));
		});
		srv.onSession(281, (u, b) -> {
			JSONArray ids = array(b.get("cs_files"));
			listOf(st, "cloud_storage").removeIf(f -> ids.contains(((JSONObject) f).getIntValue("id")));
			return ok(null);
		});
		srv.on(20001, (h, b) -> {
			List<JSONObject> f = byKey(st, "cloud_files", "file_id", b.getString("file_id"));
			return f.isEmpty() ? error(NOT_FOUND) : ok(f.get(0));
		});
		srv.on(20002, (h, b) -> ok(new JSONObject().fluentPut("file_list", listOf(st, "cloud_files").stream()
				.filter(f -> array(b.get("file_ids")).contains(((JSONObject) f).getString("file_id"))).collect(Collectors.toList()))));
		srv.on(20003, (h, b) -> ok(new JSONObject().fluentPut("file_list", byKey(st, "cloud_files", "umid_id", b.getString("umid_id")))));
	}

	private static List<JSONObject> byKey(CloudState st, String list, String key, String value) {
		return listOf(st, list).stream().map(o -> (JSONObject) o).filter(o -> String.valueOf(value).equals(o.getString(key))).collect(Collectors.toList());
	}
}
