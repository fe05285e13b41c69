/*
 * Stand-in for the cloud servers' data (which can't be had): users, sessions, devices, shares,
 * alarms, settings, rooms, scenes and content, kept in memory for CloudServer and for any
 * handler file another stand-in registers on it. Tests fill and read it directly.
 */
package stubs.cloud;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class CloudState {
	/** A user account; profile holds the fields of 201/208/209 as sent. */
	public static class User {
		public final String id;
		public String password;
		public final JSONObject profile = new JSONObject();
		/** Device nodes (231 fields), push settings (278/279), alarm settings per dev_id (271/272). */
		public final List<JSONObject> nodes = new CopyOnWriteArrayList<>();
		public final JSONObject push = new JSONObject();
		public final Map<String, JSONObject> alarmSettings = new ConcurrentHashMap<>();
		public final List<JSONObject> rooms = new CopyOnWriteArrayList<>();
		public final List<JSONObject> scenes = new CopyOnWriteArrayList<>();

		public User(String id, String password) {
			this.id = id;
			this.password = password;
		}
	}

	public final Map<String, User> users = new ConcurrentHashMap<>();
	/** session id -> user id */
	public final Map<String, String> sessions = new ConcurrentHashMap<>();
	/** Verification codes sent by 213/217, keyed by phone number or e-mail. */
	public final Map<String, String> codes = new ConcurrentHashMap<>();
	/** Shares (240): {node_id, dev_id, from_userid, to_userid, share_time, share_type, dev_rights}. */
	public final List<JSONObject> shares = new CopyOnWriteArrayList<>();
	/** Alarm records (261/262): AlarmInfo fields; a test adds them. */
	public final List<JSONObject> alarms = new CopyOnWriteArrayList<>();
	/** Device online states (235/237) by umid: {state, arm_state}; a test sets them. */
	public final Map<String, JSONObject> devStates = new ConcurrentHashMap<>();
	/** Content a run puts in: keys "banners", "msgs", "cookbooks", "courses", "srvs", "wechat_platform_infos", "baby", "version", ... */
	public final JSONObject content = new JSONObject();
	/** Reports received by 302. */
	public final List<JSONObject> reports = new CopyOnWriteArrayList<>();
	private final AtomicInteger nextId = new AtomicInteger(1000);

	public String newId() {
		return String.valueOf(nextId.incrementAndGet());
	}

	public String openSession(String userId) {
		String s = UUID.randomUUID().toString().replace("-", "");
		sessions.put(s, userId);
		return s;
	}

	/** The user of a session id, or null when the session is unknown. */
	public User userOf(String session) {
		String id = session == null ? null : sessions.get(session);
		return id == null ? null : users.get(id);
	}

	public void dropSessionsOf(String userId) {
		sessions.values().removeIf(userId::equals);
	}

	/** Every node of every user, for lookups by node id or umid. */
	public List<JSONObject> allNodes() {
		List<JSONObject> all = new ArrayList<>();
		for (User u : users.values()) {
			all.addAll(u.nodes);
		}
		return all;
	}

	public void clear() {
		users.clear();
		sessions.clear();
		codes.clear();
		shares.clear();
		alarms.clear();
		devStates.clear();
		content.clear();
		reports.clear();
	}
}
