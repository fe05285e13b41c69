/*
 * Part of the cloud server stand-in (see CloudServer): device list and nodes (231-234, 238, 2301;
 * a device's channel nodes are named from sub_names and follow its channel count),
 * online state (235/237), sharing (230, 239, 240), rooms and scenes (241-248), alarm log and
 * subscription (261, 262, 271, 272), push settings (278/279), super password (2302) and
 * clearUserByDeviceId (164: data decrypted with the server's key, the device's bindings dropped),
 * answered from CloudState.
 */
package stubs.cloud;

import com.Player.web.websocket.MD5Util;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.stream.Collectors;

import static stubs.cloud.CloudServer.*;

class DeviceCommands {

	static void install(CloudServer srv) {
		CloudState st = srv.state;
		srv.onSession(231, (u, b) -> {
			String parent = b.getString("parent_node_id");
			List<JSONObject> nodes = u.nodes.stream().filter(n -> n.getString("parent_node_id").equals(parent)).collect(Collectors.toList());
			for (JSONObject s : st.shares) {
				JSONObject n = node(st, s.getString("node_id"));
				if (u.id.equals(s.getString("to_userid")) && n != null && "0".equals(parent)) {
					nodes.add(n.clone().fluentPut("share_sou", s.getString("from_userid")).fluentPut("share_type", s.getIntValue("share_type")));
				}
			}
			return ok(new JSONObject().fluentPut("nodes", page(nodes, b)));
		});
		srv.onSession(232, (u, b) -> {
			JSONObject n = addNode(st, u, b);
			JSONArray names = array(b.get("sub_names"));
			for (int i = 0; n.getIntValue("node_type") == 1 && i < b.getIntValue("dev_ch_num"); i++) {
				String name = i < names.size() ? names.getString(i) : null;
				channel(st, u, n, name == null || name.isEmpty() ? b.getString("node_name") + " " + (i + 1) : name, i);
			}
			return ok(new JSONObject().fluentPut("node_id", n.getString("node_id")).fluentPut("user_id", u.id));
		});
		srv.onSession(233, (u, b) -> {
			JSONArray ids = array(b.get("node_ids"));
			if (b.getString("node_id") != null) {
				ids.add(b.getString("node_id"));
			}
			u.nodes.removeIf(n -> ids.contains(n.getString("node_id")) || ids.contains(n.getString("parent_node_id")));
			st.shares.removeIf(s -> ids.contains(s.getString("node_id")) && u.id.equals(s.getString("to_userid")));
			return ok(null);
		});
		srv.onSession(234, (u, b) -> {
			JSONObject n = own(u, b.getString("node_id"));
			if (n == null) {
				return error(NOT_FOUND);
			}
			n.put("node_name", b.getString("node_name"));
			describe(n, b);
			return ok(null);
		});
		srv.onSession(238, (u, b) -> {
			JSONObject n = own(u, b.getString("node_id"));
			int num = b.getIntValue("dev_ch_num");
			if (n != null) {
				u.nodes.removeIf(c -> n.getString("node_id").equals(c.getString("parent_node_id")) && c.getIntValue("dev_ch_no") >= num);
				for (int i = n.getIntValue("dev_ch_num"); i < num; i++) {
					channel(st, u, n, n.getString("node_name") + " " + (i + 1), i);
				}
			}
			return update(n, "dev_ch_num", num);
		});
		srv.onSession(2301, (u, b) -> update(own(u, b.getString("node_id")), "node_order", b.get("node_order")));
		Command states = (h, b) -> {
			JSONArray devs = new JSONArray();
			for (Object umid : array(b.get("devs"))) {
				JSONObject s = st.devStates.getOrDefault(String.valueOf(umid), new JSONObject());
				devs.add(new JSONObject().fluentPut("dev_id", umid).fluentPut("state", s.getIntValue("state")).fluentPut("arm_state", s.getIntValue("arm_state")));
			}
			return ok(new JSONObject().fluentPut("devs", devs));
		};
		srv.on(235, states);
		srv.on(237, states);
		srv.onSession(230, (u, b) -> ok(new JSONObject().fluentPut("share_list", st.shares.stream()
				.filter(s -> b.getString("dev_id").equals(s.getString("dev_id")) && u.id.equals(s.getString("from_userid"))).collect(Collectors.toList()))));
		srv.onSession(239, (u, b) -> ok(new JSONObject().fluentPut("devs", st.shares.stream()
				.filter(s -> u.id.equals(s.getString(b.getIntValue("share_type") == 1 ? "from_userid" : "to_userid")))
				.map(s -> node(st, s.getString("node_id")).clone().fluentPut("share_to", s.getString("to_userid"))
						.fluentPut("share_sou", s.getString("from_userid")).fluentPut("dev_rights", s.get("dev_rights")))
				.collect(Collectors.toList()))));
		srv.onSession(240, (u, b) -> {
			String to = b.getString("to_userid");
			if (!st.users.containsKey(to)) {
				return error(NO_USER);
			}
			for (Object id : array(b.get("node_ids"))) {
				JSONObject n = own(u, String.valueOf(id));
				if (n == null) {
					return error(NOT_FOUND);
				}
				st.shares.removeIf(s -> id.equals(s.getString("node_id")) && to.equals(s.getString("to_userid")));
				if (b.getIntValue("opcode") != 2) {
					st.shares.add(new JSONObject().fluentPut("node_id", id).fluentPut("dev_id", n.getString("dev_id")).fluentPut("from_userid", u.id)
							.fluentPut("to_userid", to).fluentPut("share_type", b.getIntValue("share_type")).fluentPut("dev_rights", b.get("dev_rights"))
							.fluentPut("share_time", String.valueOf(System.currentTimeMillis() / 1000)));
				}
			}
			return ok(null);
		});
		groups(srv, 241, 242, 243, 244, u -> u.scenes, "scene_items");
		groups(srv, 245, 246, 247, 248, u -> u.rooms, "link_ids");
		srv.onSession(261, (u, b) -> ok(new JSONObject().fluentPut("alarms", page(alarmsOf(st, u, b), b))));
		srv.onSession(262, (u, b) -> {
			JSONArray ids = array(b.get("alarm_ids"));
			String one = b.getString("alarm_id");
			List<JSONObject> mine = alarmsOf(st, u, b);
			st.alarms.removeIf(a -> mine.contains(a) && (one == null && ids.isEmpty() || a.getString("alarm_id").equals(one) || ids.contains(a.getString("alarm_id"))));
			return ok(null);
		});
		srv.onSession(271, (u, b) -> {
			JSONArray ids = b.get("dev_id") instanceof String ? new JSONArray().fluentAdd(b.get("dev_id")) : array(b.get("dev_id"));
			return ok(new JSONObject().fluentPut("devs", ids.stream().map(id -> u.alarmSettings.getOrDefault(String.valueOf(id),
					new JSONObject().fluentPut("dev_id", id))).collect(Collectors.toList())));
		});
		srv.onSession(272, (u, b) -> {
			for (Object id : array(b.get("devs"))) {
				u.alarmSettings.put(String.valueOf(id), new JSONObject().fluentPut("dev_id", id).fluentPut("is_arming", b.getIntValue("opcode") == 1 ? 1 : 0)
						.fluentPut("alarm_events", b.get("alarm_events")).fluentPut("notify_state", b.getIntValue("disable_notify") == 0 ? 1 : 0));
			}
			return ok(null);
		});
		srv.onSession(278, (u, b) -> ok(u.push));
		srv.onSession(279, (u, b) -> {
			u.push.put("is_recv_push", b.getIntValue("enable_push"));
			u.push.put("is_wechat_recv_push", b.getIntValue("enable_wechat_push"));
			u.push.put("unread_push_count", String.valueOf(b.getIntValue("unread_count")));
			u.push.put("client_token", b.getString("client_token"));
			return ok(null);
		});
		srv.on(2302, (h, b) -> b.getString("mac") == null || b.getString("mac").isEmpty() ? error(NOT_FOUND)
				: ok(new JSONObject().fluentPut("super_password", MD5Util.stringToMD5(b.getString("mac") + b.getString("time")).substring(0, 8))));
		srv.on(164, (h, b) -> {
			JSONObject d;
			try {
				d = JSON.parseObject(srv.decryptRsa(b.getString("data")));
			} catch (Exception e) {
				return error(BAD_CODE);
			}
			String umid = d.getString("umid");
			if (!MD5Util.stringToMD5("164\n" + umid + "\n" + d.getString("pkid") + "\n" + d.getString("time_stamp")).equals(d.getString("ver_code"))) {
				return error(BAD_CODE);
			}
			for (CloudState.User u : st.users.values()) {
				u.nodes.removeIf(n -> umid.equals(n.getString("umid")));
			}
			return ok(null);
		});
	}

	interface Groups {
		List<JSONObject> of(CloudState.User u);
	}

	/** Rooms or scenes: list, add, delete (ids[]), edit, each kept per user. */
	private static void groups(CloudServer srv, int list, int add, int delete, int edit, Groups groups, String items) {
		srv.onSession(list, (u, b) -> ok(new JSONObject().fluentPut("datas", groups.of(u))));
		srv.onSession(add, (u, b) -> {
			String id = srv.state.newId();
			groups.of(u).add(new JSONObject().fluentPut("id", id).fluentPut("name", b.getString("name")).fluentPut("img", b.getString("img"))
					.fluentPut("enable", 1).fluentPut(items, b.get(items)));
			return ok(new JSONObject().fluentPut("id", id));
		});
		srv.onSession(delete, (u, b) -> {
			JSONArray ids = array(b.get("ids"));
			groups.of(u).removeIf(g -> ids.contains(g.getString("id")));
			return ok(null);
		});
		srv.onSession(edit, (u, b) -> {
			for (JSONObject g : groups.of(u)) {
				if (g.getString("id").equals(b.getString("id"))) {
					g.fluentPut("name", b.getString("name")).fluentPut("img", b.getString("img"));
					if (b.get(items) != null) {
						g.put(items, b.get(items));
					}
					return ok(null);
				}
			}
			return error(NOT_FOUND);
		});
	}

	private static JSONObject addNode(CloudState st, CloudState.User u, JSONObject b) {
		String parent = b.getString("parent_node_id");
		JSONObject n = new JSONObject().fluentPut("node_id", st.newId()).fluentPut("parent_node_id", parent == null ? "0" : parent)
				.fluentPut("node_type", b.getIntValue("node_type")).fluentPut("node_name", b.getString("node_name")).fluentPut("conn_mode", b.getIntValue("conn_mode"))
				.fluentPut("dev_type", b.getIntValue("dev_type")).fluentPut("dev_ch_num", b.getIntValue("dev_ch_num"))
				.fluentPut("custom_param", b.getString("custom_param"));
		n.put("dev_id", "did" + n.getString("node_id"));
		describe(n, b);
		u.nodes.add(n);
		return n;
	}

	/** Channel chNo of device node dev: a copy of it under it, with its own id and name. */
	private static void channel(CloudState st, CloudState.User u, JSONObject dev, String name, int chNo) {
		JSONObject c = dev.clone().fluentPut("node_id", st.newId()).fluentPut("parent_node_id", dev.getString("node_id"))
				.fluentPut("node_type", 2).fluentPut("node_name", name).fluentPut("dev_ch_no", chNo)
				.fluentPut("conn_params", dev.getString("conn_params").replaceAll("DevChNo=\\d+", "DevChNo=" + chNo));
		c.put("dev_id", "did" + c.getString("node_id"));
		u.nodes.add(c);
	}

	/** Fills vendor and connection fields and conn_params from a 232/234 body. */
	private static void describe(JSONObject n, JSONObject b) {
		n.put("vendor_id", b.getIntValue("vendor_id"));
		n.put("umid", b.getString("dev_umid"));
		n.put("conn_params", "VendorId=" + b.getIntValue("vendor_id") + ",DevId=" + b.getString("dev_umid") + ",DevIp=" + b.getString("dev_addr")
				+ ",DevPort=" + b.getIntValue("dev_port") + ",DevUserName=" + b.getString("dev_user") + ",DevUserPwd=" + b.getString("dev_passwd")
				+ ",DevChNo=" + b.getIntValue("dev_ch_no") + ",DevStreamNo=" + b.getIntValue("dev_stream_no"));
	}

	private static JSONObject own(CloudState.User u, String nodeId) {
		return u.nodes.stream().filter(n -> n.getString("node_id").equals(nodeId)).findFirst().orElse(null);
	}

	private static JSONObject node(CloudState st, String nodeId) {
		return st.allNodes().stream().filter(n -> n.getString("node_id").equals(nodeId)).findFirst().orElse(null);
	}

	private static JSONObject update(JSONObject n, String key, Object value) {
		if (n == null) {
			return error(NOT_FOUND);
		}
		n.put(key, value);
		return ok(null);
	}

	/** The user's alarms, narrowed by dev_id and alarm_events when the request gives them. */
	private static List<JSONObject> alarmsOf(CloudState st, CloudState.User u, JSONObject b) {
		String dev = b.getString("dev_id");
		JSONArray events = array(b.get("alarm_events"));
		return st.alarms.stream().filter(a -> u.id.equals(a.getString("user_id")) && (dev == null || dev.isEmpty() || dev.equals(a.getString("dev_id")))
				&& (events.isEmpty() || events.contains(a.getIntValue("alarm_event")))).collect(Collectors.toList());
	}

	/** page_size 0 gives all; page_index counts from 1. */
	static List<JSONObject> page(List<JSONObject> all, JSONObject b) {
		int size = b.getIntValue("page_size");
		if (size <= 0) {
			return all;
		}
		int from = Math.max(0, b.getIntValue("page_index") - 1) * size;
		return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
	}
}
