/*
 * Stand-in for the transfer server that libNewAllStreamParser's client talks to (it can't be
 * had): a virtual server kept in memory, reached through ShadowNewAllStreamParser's section
 * "client environment and transfer server". It listens "on this machine": a client whose
 * address is a loopback address connects, any other address fails. It holds users and
 * passwords, each user's device node tree, rights handed to accepter users, arming and notify
 * settings, alarm records and push messages, device groups, the LAN devices a search finds
 * (lanDevices, filled by a run), vendors, new-version info, system messages, the demo list,
 * file-transfer orders and pre-school data. Handles are keys into this state.
 */
package com.stream;

import com.Player.Source.Date_Time;
import com.Player.Source.TAccepterUser;
import com.Player.Source.TAlarmPushInfor;
import com.Player.Source.TAlarmSetInfor;
import com.Player.Source.TBabyInfo;
import com.Player.Source.TDemoDevInfo;
import com.Player.Source.TDemoSrvInfo;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TFileListNode;
import com.Player.Source.TFileOpOrder;
import com.Player.Source.TLoginBackParam;
import com.Player.Source.TNewVerInfo;
import com.Player.Source.TSearchDev;
import com.Player.Source.TSystemMsg;
import com.Player.Source.TVendor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VirtualTransferServer {
	/* client states, as PlayerClient's NPC_D_MPI_MON_CLIENT_CONN_STATE_* */
	static final int NO_CONNECT = 0, CONNECT_OK = 2, LOGIN_OK = 3;
	/* push types, as PlayerClient's NPC_D_MPI_MON_PUSH_TYPE_* */
	public static final int PUSH_UPDATE_NODE = 4, PUSH_DEV_ALARM = 7;

	public static class User {
		public String id, pwd, email = "", name = "", tel = "";
		public int allPop = 1, bindLogin;
		public List<Integer> pops = new ArrayList<>();
		final List<String> devFlags = new ArrayList<>();
		/** the user's pre-school data (what preSchoolGetBabyInfo fills) */
		public TBabyInfo baby;
	}

	static class Client {
		String addr; int port; int state = NO_CONNECT; String user; String lastError = ""; int lastErrorNo;
		int alarmNotify = 1; boolean push = true;
		final LinkedList<Object[]> pushes = new LinkedList<>();
	}
	static class Node { TFileListNode n = new TFileListNode(); TDevNodeInfor info = new TDevNodeInfor(); String owner; }
	static class Cursor { final List<?> items; int pos; Cursor(List<?> items) { this.items = items; } }
	public static class LanDevice { public TSearchDev dev; public String pwd = ""; }

	public static final Map<String, User> users = new LinkedHashMap<>();
	static final Map<Long, Client> clients = new HashMap<>();
	static final Map<Long, Cursor> lists = new HashMap<>();
	static final Map<String, Node> nodes = new LinkedHashMap<>();
	/* devId -> (accepter user id -> granted pop ids) */
	static final Map<String, Map<String, List<Integer>>> grants = new LinkedHashMap<>();
	static final List<TAccepterUser> accepterList = new ArrayList<>();
	static final Map<String, TAlarmSetInfor> arms = new HashMap<>();
	public static final List<TAlarmPushInfor> alarmRecords = new ArrayList<>();
	static Object[] lastPush;
	/* user -> (group id -> auth password) */
	static final Map<String, Map<String, String>> groups = new HashMap<>();
	static final Map<String, Integer> devLimitAddPop = new HashMap<>();
	public static final List<LanDevice> lanDevices = new ArrayList<>();
	static final List<Long> searches = new ArrayList<>();
	public static final List<TVendor> vendors = new ArrayList<>();
	/* client type -> latest version */
	public static final Map<Integer, TNewVerInfo> newVersions = new HashMap<>();
	public static final List<TSystemMsg> systemMessages = new ArrayList<>();
	public static final List<TDemoDevInfo> demoDevices = new ArrayList<>();
	public static final TDemoSrvInfo demoServer = new TDemoSrvInfo();
	public static final LinkedList<TFileOpOrder> fileOrders = new LinkedList<>();
	/* request id -> data to write (for write orders) or data read back (after the read response) */
	public static final Map<Integer, byte[]> fileData = new HashMap<>();
	public static final Map<Integer, Integer> fileResults = new HashMap<>();
	/* what CLTGetMessage hands out: 0 the server's notice, 1 its advert */
	public static final Map<Integer, String> messages = new HashMap<>();
	/* the client CLTStartClient started, which CLTStopClient stops */
	static long started;
	public static final List<Object> foods = new ArrayList<>(), curriculum = new ArrayList<>();
	static final Map<Integer, String[]> securityCodes = new HashMap<>();
	/* mails the server sent: "to|subject|body" */
	public static final List<String> mails = new ArrayList<>();
	static final Map<Long, String> resetHandles = new HashMap<>();
	static long nextHandle = 0x1000;
	static int nextNodeId = 100, nextRecordId = 1;
	static final Random random = new Random();

	private VirtualTransferServer() {
	}

	/** Forgets all state, as a fresh server. */
	public static synchronized void reset() {
		users.clear(); clients.clear(); lists.clear(); nodes.clear(); grants.clear(); accepterList.clear();
		arms.clear(); alarmRecords.clear(); lastPush = null; groups.clear(); devLimitAddPop.clear();
		lanDevices.clear(); searches.clear(); vendors.clear(); newVersions.clear(); systemMessages.clear();
		demoDevices.clear(); fileOrders.clear(); fileData.clear(); fileResults.clear(); foods.clear();
		curriculum.clear(); messages.clear(); started = 0; securityCodes.clear(); mails.clear(); resetHandles.clear();
		demoServer.sStreamSrvIpaddr = ""; demoServer.iStreamSrvPort = 0;
	}

	public static synchronized User addUser(String id, String pwd, String email) {
		User u = new User();
		u.id = id; u.pwd = pwd; u.email = email == null ? "" : email;
		users.put(id, u);
		return u;
	}

	static boolean reachable(String addr, int port) {
		return addr != null && port > 0 && (addr.equals("localhost") || addr.startsWith("127.") || addr.equals("::1"));
	}

	static void log(String line) {
		NativeLog.add("transfer: " + line);
	}

	// ---- clients ----
	static synchronized long createClient(String addr, int port, boolean connected) {
		Client c = new Client();
		c.addr = addr; c.port = port;
		if (connected && reachable(addr, port)) c.state = CONNECT_OK;
		long h = nextHandle++;
		clients.put(h, c);
		log("create client " + h + " " + addr + ":" + port);
		return h;
	}

	static synchronized Client client(long h) {
		return clients.get(h);
	}

	/** the logged-in user of a client, or null (with the client's last error set) */
	static synchronized User user(long h) {
		Client c = clients.get(h);
		if (c == null) return null;
		if (c.state != LOGIN_OK) { error(c, -1, "not logged in"); return null; }
		return users.get(c.user);
	}

	static int error(Client c, int no, String text) {
		if (c != null) { c.lastErrorNo = no; c.lastError = text; }
		log("error " + no + " " + text);
		return no;
	}

	static synchronized int connect(long h) {
		Client c = clients.get(h);
		if (c == null) return -111;
		if (!reachable(c.addr, c.port)) return error(c, -2, "server " + c.addr + ":" + c.port + " unreachable");
		if (c.state == NO_CONNECT) c.state = CONNECT_OK;
		return 1;
	}

	static synchronized int login(long h, String userId, String pwd, String devFlag, TLoginBackParam back) {
		Client c = clients.get(h);
		if (c == null) return -111;
		if (c.state == NO_CONNECT) return error(c, -2, "not connected");
		User u = users.get(userId);
		if (u == null) return error(c, -3, "no such user " + userId);
		if (!u.pwd.equals(pwd)) return error(c, -4, "wrong password for " + userId);
		String flag = devFlag == null ? "" : devFlag;
		if (u.bindLogin == 1 && !u.devFlags.isEmpty() && !u.devFlags.contains(flag))
			return error(c, -5, "user " + userId + " is bound to other clients");
		if (!u.devFlags.contains(flag)) u.devFlags.add(flag);
		c.state = LOGIN_OK; c.user = userId;
		if (back != null) {
			back.bIfAllPop = u.allPop;
			back.iUserPopNum = u.pops.size();
			for (int i = 0; i < u.pops.size() && i < back.ucUserPopTable.length; i++) back.ucUserPopTable[i] = (byte) (int) u.pops.get(i);
		}
		log("login " + userId + " on " + h);
		return 1;
	}

	static synchronized int logout(long h) {
		Client c = clients.get(h);
		if (c == null) return -111;
		if (c.state == LOGIN_OK) c.state = CONNECT_OK;
		c.user = null;
		return 1;
	}

	static synchronized int disconnect(long h) {
		Client c = clients.get(h);
		if (c == null) return -111;
		c.state = NO_CONNECT; c.user = null;
		return 1;
	}

	/** The server drops every session (as on a restart); clients must connect and log in again. */
	public static synchronized void dropClients() {
		for (Client c : clients.values()) { c.state = NO_CONNECT; c.user = null; }
	}

	static synchronized int destroy(long h) {
		return clients.remove(h) == null ? -111 : 1;
	}

	static synchronized int state(long h) {
		Client c = clients.get(h);
		return c == null ? -111 : c.state;
	}

	// ---- accounts ----
	static synchronized int sendSecurityCode(long h, String phone) {
		Client c = clients.get(h);
		if (c == null || c.state == NO_CONNECT) return -1;
		int checkId = securityCodes.size() + 1;
		String code = String.format("%06d", random.nextInt(1000000));
		securityCodes.put(checkId, new String[] { phone, code });
		mails.add(phone + "|security code|" + code);
		return checkId;
	}

	/** the last security code the server sent to a phone (as a phone would read it) */
	public static synchronized String lastSecurityCode(String phone) {
		String code = null;
		for (String[] sc : securityCodes.values()) if (sc[0].equals(phone)) code = sc[1];
		return code;
	}

	static synchronized int register(long h, String userId, String pwd, String email, String name, String tel) {
		Client c = clients.get(h);
		if (c == null || c.state == NO_CONNECT) return -1;
		if (userId == null || userId.isEmpty() || pwd == null) return -1;
		if (users.containsKey(userId)) return error(c, 0, "user " + userId + " exists");
		User u = addUser(userId, pwd, email);
		u.name = name == null ? "" : name; u.tel = tel == null ? "" : tel;
		return 1;
	}

	static synchronized int registerByCode(long h, String userId, String pwd, String code, int checkId) {
		String[] sc = securityCodes.get(checkId);
		if (sc == null || !sc[1].equals(code)) return error(clients.get(h), -6, "wrong security code");
		int ret = register(h, userId, pwd, "", "", sc[0]);
		if (ret > 0) securityCodes.remove(checkId);
		return ret;
	}

	static synchronized int modifyPwd(long h, String userId, String oldPwd, String newPwd) {
		User u = user(h);
		if (u == null || !u.id.equals(userId)) return -1;
		if (!u.pwd.equals(oldPwd)) return error(clients.get(h), -4, "wrong password for " + userId);
		u.pwd = newPwd;
		return 1;
	}

	static synchronized int mailPassword(long h, String userId, boolean reset) {
		Client c = clients.get(h);
		User u = users.get(userId);
		if (c == null || c.state == NO_CONNECT || u == null || u.email.isEmpty()) return -1;
		mails.add(u.email + (reset ? "|reset password|" + userId : "|password|" + u.pwd));
		return 1;
	}

	static synchronized String regEmail(String userId) {
		User u = users.get(userId);
		return u == null ? "" : u.email;
	}

	static synchronized long createResetHandle(String addr, int port) {
		if (!reachable(addr, port)) return 0;
		long h = nextHandle++;
		resetHandles.put(h, addr);
		return h;
	}

	static synchronized int resetPwdMail(long h, String userId) {
		if (!resetHandles.containsKey(h)) return -1;
		User u = users.get(userId);
		if (u == null || u.email.isEmpty()) return -1;
		mails.add(u.email + "|reset password|" + userId);
		return 1;
	}

	// ---- node tree ----
	static Node node(User u, TFileListNode n) {
		Node nd = n == null ? null : nodes.get(n.dwNodeId);
		return nd != null && nd.owner.equals(u.id) ? nd : null;
	}

	static synchronized String addNode(long h, TFileListNode parent, int type, String name, int connMode, int vendor,
			String devId, String addr, int port, String devUser, String devPwd, int chNo, int streamNo, int devType) {
		User u = user(h);
		if (u == null) return null;
		String parentId = parent == null || parent.dwNodeId.isEmpty() ? "0" : parent.dwNodeId;
		if (!parentId.equals("0") && !nodes.containsKey(parentId)) { error(clients.get(h), -7, "no node " + parentId); return null; }
		if (devId != null && !devId.isEmpty() && Integer.valueOf(1).equals(devLimitAddPop.get(devId)) && !ownsDev(u, devId)) {
			error(clients.get(h), -8, "device " + devId + " may not be added"); return null;
		}
		Node nd = new Node();
		nd.owner = u.id;
		TFileListNode n = nd.n;
		n.dwNodeId = String.valueOf(nextNodeId++); n.dwParentNodeId = parentId;
		n.iNodeType = type; n.iConnMode = connMode; n.usVendorId = vendor; n.sNodeName = name;
		n.sDevId = devId == null ? "" : devId; n.ucNodeOwnerType = 1;
		TDevNodeInfor i = nd.info;
		i.iNodeType = type; i.sNodeName = name; i.iConnMode = connMode; i.dwVendorId = vendor; i.pDevId = n.sDevId;
		i.pAddress = addr == null ? "" : addr; i.devport = port; i.pDevUser = devUser == null ? "" : devUser;
		i.pDevPwd = devPwd == null ? "" : devPwd; i.iChNo = chNo; i.streamtype = streamNo; i.devicetype = devType;
		nodes.put(n.dwNodeId, nd);
		log("add node " + n.dwNodeId + " " + name + " under " + parentId);
		return n.dwNodeId;
	}

	static boolean ownsDev(User u, String devId) {
		for (Node nd : nodes.values()) if (nd.owner.equals(u.id) && devId.equals(nd.n.sDevId)) return true;
		return false;
	}

	static synchronized int modifyNode(long h, TFileListNode n, String name, int vendor, String devId, String addr, int port,
			String devUser, String devPwd, int chNo, int streamNo) {
		User u = user(h);
		if (u == null) return -1;
		Node nd = node(u, n);
		if (nd == null) return error(clients.get(h), 0, "no node " + (n == null ? null : n.dwNodeId));
		if (name != null) nd.n.sNodeName = nd.info.sNodeName = name;
		if (vendor >= 0) nd.n.usVendorId = nd.info.dwVendorId = vendor;
		if (devId != null) nd.n.sDevId = nd.info.pDevId = devId;
		if (addr != null) { nd.info.pAddress = addr; nd.info.devport = port; }
		if (devUser != null) nd.info.pDevUser = devUser;
		if (devPwd != null) nd.info.pDevPwd = devPwd;
		if (chNo >= 0) nd.info.iChNo = chNo;
		if (streamNo >= 0) nd.info.streamtype = streamNo;
		return 1;
	}

	static synchronized int deleteNode(long h, TFileListNode n) {
		User u = user(h);
		if (u == null) return -1;
		Node nd = node(u, n);
		if (nd == null) return error(clients.get(h), 0, "no node " + (n == null ? null : n.dwNodeId));
		List<String> gone = new ArrayList<>();
		gone.add(nd.n.dwNodeId);
		for (int i = 0; i < gone.size(); i++)
			for (Node c : nodes.values()) if (c.n.dwParentNodeId.equals(gone.get(i))) gone.add(c.n.dwNodeId);
		for (String id : gone) nodes.remove(id);
		return 1;
	}

	static synchronized TDevNodeInfor queryNodeInfo(long h, TFileListNode n, TDevNodeInfor out) {
		User u = user(h);
		Node nd = u == null ? null : node(u, n);
		return nd == null ? null : copy(nd.info, out);
	}

	static synchronized int modifyNodeInfo(long h, TFileListNode n, TDevNodeInfor in) {
		User u = user(h);
		if (u == null) return -1;
		Node nd = node(u, n);
		if (nd == null || in == null) return error(clients.get(h), 0, "no node");
		copy(in, nd.info);
		nd.n.sNodeName = in.sNodeName; nd.n.sDevId = in.pDevId; nd.n.usVendorId = in.dwVendorId; nd.n.iConnMode = in.iConnMode;
		return 1;
	}

	/** the nodes under a parent that a client's user sees: its own, and those handed to it */
	static synchronized long queryNodes(long h, int parentId) {
		User u = user(h);
		if (u == null) return 0;
		List<TFileListNode> out = new ArrayList<>();
		for (Node nd : nodes.values()) {
			if (!nd.n.dwParentNodeId.equals(String.valueOf(parentId))) continue;
			List<Integer> pops = nd.owner.equals(u.id) ? u.pops : granted(nd.n.sDevId, u.id);
			if (pops == null) continue;
			TFileListNode n = copy(nd.n, new TFileListNode());
			n.ucNodeOwnerType = nd.owner.equals(u.id) ? 1 : 0;
			n.iDevPopNum = pops.size();
			for (int i = 0; i < pops.size() && i < n.ucDevPopTable.length; i++) n.ucDevPopTable[i] = (byte) (int) pops.get(i);
			out.add(n);
		}
		return newList(out);
	}

	static List<Integer> granted(String devId, String userId) {
		Map<String, List<Integer>> g = grants.get(devId);
		return g == null ? null : g.get(userId);
	}

	static synchronized long newList(List<?> items) {
		long h = nextHandle++;
		lists.put(h, new Cursor(items));
		return h;
	}

	static synchronized int moveFirst(long list) {
		Cursor c = lists.get(list);
		if (c == null) return 0;
		c.pos = 0;
		return 1;
	}

	@SuppressWarnings("unchecked")
	static synchronized <T> T next(long list, T out) {
		Cursor c = lists.get(list);
		if (c == null || c.pos >= c.items.size()) return null;
		return copy((T) c.items.get(c.pos++), out);
	}

	static synchronized int size(long list) {
		Cursor c = lists.get(list);
		return c == null ? 0 : c.items.size();
	}

	static synchronized int release(long list) {
		return lists.remove(list) == null ? 0 : 1;
	}

	static synchronized int coordinate(long h, String devId, int lon, int lat, boolean set) {
		User u = user(h);
		if (u == null) return -1;
		int n = 0;
		for (Node nd : nodes.values())
			if (nd.owner.equals(u.id) && nd.n.sDevId.equals(devId)) {
				nd.n.ucIfLongLat = set ? 1 : 0; nd.n.dwLongitude = set ? lon : 0; nd.n.dwLatitude = set ? lat : 0; n++;
			}
		return n;
	}

	// ---- rights ----
	static synchronized int checkGlobalPop(long h, int pop) {
		User u = user(h);
		if (u == null) return -1;
		return u.allPop > 0 ? 1 : u.pops.contains(pop) ? 2 : 0;
	}

	static synchronized int checkDevPop(long h, TFileListNode n, int pop) {
		User u = user(h);
		if (u == null) return -1;
		Node nd = n == null ? null : nodes.get(n.dwNodeId);
		if (nd == null) return -1;
		if (nd.owner.equals(u.id)) return 1;
		List<Integer> g = granted(nd.n.sDevId, u.id);
		return g != null && g.contains(pop) ? 1 : 0;
	}

	static List<String> table(String t) {
		List<String> out = new ArrayList<>();
		if (t != null) for (String s : t.split("[\\x00,;\\[\\]]+")) if (!s.trim().isEmpty()) out.add(s.trim());
		return out;
	}

	static List<Integer> numbers(String t) {
		List<Integer> out = new ArrayList<>();
		if (t != null) for (Matcher m = Pattern.compile("\\d+").matcher(t); m.find();) out.add(Integer.parseInt(m.group()));
		return out;
	}

	static synchronized int empower(long h, String devId, String popTable, String accepterTable) {
		User u = user(h);
		if (u == null) return -1;
		if (!ownsDev(u, devId)) return error(clients.get(h), 0, "device " + devId + " is not the user's");
		int n = 0;
		for (String a : table(accepterTable)) {
			if (!users.containsKey(a) || a.equals(u.id)) continue;
			grants.computeIfAbsent(devId, k -> new LinkedHashMap<>()).put(a, numbers(popTable));
			n++;
		}
		return n;
	}

	static synchronized int cancelEmpower(long h, String devId, String accepterTable) {
		User u = user(h);
		if (u == null) return -1;
		if (!ownsDev(u, devId)) return error(clients.get(h), -1, "device " + devId + " is not the user's");
		Map<String, List<Integer>> g = grants.get(devId);
		if (g == null) return 0;
		List<String> which = table(accepterTable);
		int n = 0;
		for (String a : new ArrayList<>(g.keySet())) if (which.isEmpty() || which.contains(a)) { g.remove(a); n++; }
		return n;
	}

	static synchronized int queryAccepters(long h, String devId) {
		User u = user(h);
		if (u == null) return -1;
		accepterList.clear();
		Map<String, List<Integer>> g = grants.get(devId);
		if (g != null) for (String a : g.keySet()) {
			TAccepterUser t = new TAccepterUser();
			t.sUserId = a; t.sUserName = users.get(a).name;
			accepterList.add(t);
		}
		return accepterList.size();
	}

	static synchronized TAccepterUser accepter(int index, TAccepterUser out) {
		return index < 0 || index >= accepterList.size() ? null : copy(accepterList.get(index), out);
	}

	static synchronized String empowerUserIds(long h, String devId) {
		if (queryAccepters(h, devId) <= 0) return null;
		StringBuilder sb = new StringBuilder();
		for (TAccepterUser a : accepterList) sb.append(sb.length() > 0 ? "," : "").append(a.sUserId);
		return sb.toString();
	}

	// ---- arming and notification ----
	static synchronized TAlarmSetInfor arm(long h, String devId) {
		User u = user(h);
		if (devId == null || !sees(u, devId)) return null;
		TAlarmSetInfor a = arms.get(devId);
		if (a == null) {
			a = new TAlarmSetInfor();
			arms.put(devId, a);
		}
		return a;
	}

	static synchronized int setArm(long h, String devId, String types, boolean on) {
		TAlarmSetInfor a = arm(h, devId);
		if (a == null) return -1;
		a.bIfSetAlarm = on ? 1 : 0; a.iArmState = on ? 1 : 0;
		if (on) a.sAlarmTypeTable = types;
		return 1;
	}

	static synchronized int notify(long h, String devId, int type, String param, boolean set) throws Exception {
		TAlarmSetInfor a = arm(h, devId);
		if (a == null) return -1;
		List<Object[]> l = new ArrayList<>();
		for (int i = 1; i <= a.iNotifyNum; i++) {
			int t = TAlarmSetInfor.class.getField("iNotifyType_" + i).getInt(a);
			String p = (String) TAlarmSetInfor.class.getField("sNotifyParam_" + i).get(a);
			if (t != type) l.add(new Object[] { t, p });
		}
		if (set) l.add(new Object[] { type, param });
		if (l.size() > 6) return 0;
		for (int i = 1; i <= 6; i++) {
			TAlarmSetInfor.class.getField("iNotifyType_" + i).setInt(a, i <= l.size() ? (Integer) l.get(i - 1)[0] : 0);
			TAlarmSetInfor.class.getField("sNotifyParam_" + i).set(a, i <= l.size() ? l.get(i - 1)[1] : null);
		}
		a.iNotifyNum = l.size(); a.iNotifyState = l.isEmpty() ? 0 : 1;
		return 1;
	}

	static synchronized int action(long h, String devId, int type, int stop, int space, int total, int cruise, boolean set) {
		TAlarmSetInfor a = arm(h, devId);
		if (a == null) return -1;
		int at = a.iActionNum;
		for (int i = 0; i < a.iActionNum; i++) if (a.iActionType[i] == type) at = i;
		if (!set) {
			if (at == a.iActionNum) return 0;
			for (int i = at; i < a.iActionNum - 1; i++) {
				a.iActionType[i] = a.iActionType[i + 1]; a.iStopType[i] = a.iStopType[i + 1];
				a.iPhotoSpaceTime[i] = a.iPhotoSpaceTime[i + 1]; a.iActionTotalTime[i] = a.iActionTotalTime[i + 1];
				a.iPtzCruiseId[i] = a.iPtzCruiseId[i + 1];
			}
			a.iActionNum--;
			return 1;
		}
		if (at >= a.iActionType.length) return 0;
		a.iActionType[at] = type; a.iStopType[at] = stop; a.iPhotoSpaceTime[at] = space; a.iActionTotalTime[at] = total; a.iPtzCruiseId[at] = cruise;
		if (at == a.iActionNum) a.iActionNum++;
		return 1;
	}

	// ---- alarms and push messages ----
	/** A device raises an alarm: it is logged and pushed to each logged-in client of a user who may see the device. */
	public static synchronized TAlarmPushInfor raiseAlarm(String devId, int event, String info) {
		TAlarmPushInfor r = new TAlarmPushInfor();
		r.sAlarmId = String.valueOf(nextRecordId++); r.sDevId = devId; r.iAlarmEvent = event; r.sAlarmInfo = info;
		r.sAlarmTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		for (Node nd : nodes.values()) if (devId.equals(nd.n.sDevId)) r.sDevName = nd.n.sNodeName;
		alarmRecords.add(r);
		for (Client c : clients.values())
			if (c.state == LOGIN_OK && c.push && c.alarmNotify != 0 && sees(users.get(c.user), devId)) c.pushes.add(new Object[] { PUSH_DEV_ALARM, r });
		return r;
	}

	/** Another session renames a node: the owner's logged-in clients are told with an update-node push. */
	public static synchronized void renameNode(String nodeId, String name) {
		Node nd = nodes.get(nodeId);
		nd.n.sNodeName = nd.info.sNodeName = name;
		for (Client c : clients.values())
			if (c.state == LOGIN_OK && c.push && nd.owner.equals(c.user)) c.pushes.add(new Object[] { PUSH_UPDATE_NODE, copy(nd.n, new TFileListNode()) });
	}

	static boolean sees(User u, String devId) {
		return u != null && (ownsDev(u, devId) || granted(devId, u.id) != null);
	}

	static synchronized int getPush(long h) {
		Client c = clients.get(h);
		if (c == null) return -1;
		lastPush = c.pushes.poll();
		return lastPush == null ? 0 : (Integer) lastPush[0];
	}

	static synchronized <T> T pushed(Class<T> kind, T out) {
		return lastPush != null && kind.isInstance(lastPush[1]) ? copy(kind.cast(lastPush[1]), out) : null;
	}

	static String time(Date_Time t) {
		return t == null ? null : String.format("%04d-%02d-%02d %02d:%02d:%02d", t.iYear, t.iMonth, t.iDay, t.iHour, t.iMinute, t.iSecond);
	}

	static synchronized long queryRecords(long h, String devId, int event, Date_Time start, Date_Time end) {
		User u = user(h);
		if (u == null) return 0;
		String from = time(start), to = time(end);
		List<TAlarmPushInfor> out = new ArrayList<>();
		for (TAlarmPushInfor r : alarmRecords)
			if (sees(u, r.sDevId) && (devId == null || devId.isEmpty() || devId.equals(r.sDevId)) && (event <= 0 || event == r.iAlarmEvent)
					&& (from == null || r.sAlarmTime.compareTo(from) >= 0) && (to == null || r.sAlarmTime.compareTo(to) <= 0))
				out.add(r);
		return newList(out);
	}

	static synchronized int deleteRecords(long h, String recordId, String devId) {
		User u = user(h);
		if (u == null) return -1;
		int n = 0;
		for (TAlarmPushInfor r : new ArrayList<>(alarmRecords))
			if (sees(u, r.sDevId) && (recordId != null ? recordId.equals(r.sAlarmId) : devId == null || devId.isEmpty() || devId.equals(r.sDevId))) {
				alarmRecords.remove(r); n++;
			}
		return n;
	}

	// ---- groups ----
	static synchronized int group(long h, String id, String pwd, boolean add) {
		User u = user(h);
		if (u == null || id == null || id.isEmpty()) return -1;
		Map<String, String> g = groups.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
		if (add) {
			if (g.containsKey(id)) return 0;
			g.put(id, pwd);
			return 1;
		}
		return g.remove(id) == null ? 0 : 1;
	}

	static synchronized int queryGroups(long h) {
		User u = user(h);
		if (u == null) return 0;
		List<com.Player.Source.TGroupInfor> out = new ArrayList<>();
		for (String id : groups.getOrDefault(u.id, new LinkedHashMap<>()).keySet()) {
			com.Player.Source.TGroupInfor g = new com.Player.Source.TGroupInfor();
			g.sGroupId = id; g.sGroupName = id;
			out.add(g);
		}
		return (int) newList(out);
	}

	// ---- LAN search and set-up ----
	public static synchronized LanDevice addLanDevice(TSearchDev dev, String pwd) {
		LanDevice d = new LanDevice();
		d.dev = dev; d.pwd = pwd == null ? "" : pwd;
		lanDevices.add(d);
		return d;
	}

	static synchronized long startSearch() {
		long h = nextHandle++;
		searches.add(h);
		return h;
	}

	static synchronized int found(long search) {
		return searches.contains(search) ? lanDevices.size() : -1;
	}

	static synchronized int stopSearch(long search) {
		return searches.remove(search) ? 1 : 0;
	}

	static synchronized TSearchDev searched(int index, TSearchDev out) {
		return index < 0 || index >= lanDevices.size() ? null : copy(lanDevices.get(index).dev, out);
	}

	static synchronized LanDevice lan(int vendor, String devId, String mac) {
		for (LanDevice d : lanDevices)
			if (d.dev.dwVendorId == vendor && d.dev.sDevId.equals(devId) && d.dev.sAdapterMac.equalsIgnoreCase(mac)) return d;
		return null;
	}

	// ---- helpers ----
	/** copies the fields of one object into another (nested objects and arrays copied too) */
	static <T> T copy(T from, T to) {
		return from == null || to == null ? to : VirtualDevices.copy(from, to);
	}
}
