/*
 * Stand-in for the network cameras that libNewAllStreamParser talks to (which can't be had): a
 * registry of virtual devices kept in memory, each found by its UMID or by address and port, and
 * the cameras (device sessions) opened on them, keyed by the handles that the native camera calls
 * return. A run adds the devices it needs; configuration set on a device is kept per device and
 * channel and read back by the matching getter.
 */
package com.stream;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class VirtualDevices {

	/** Connect errors, as NewLiveSource names them. */
	public static final int ERROR_USERID = -101, ERROR_USERPWD = -102, ERROR_CAMERA_OFFLINE = -112;
	/** Camera states and disconnect causes, as NewLiveSource names them. */
	public static final int STATE_NO_CONNECT = 0, STATE_CONNECT_OK = 2, STATE_DISCONNECT = 3;
	public static final int CAUSE_PEER_CLOSE = 1, CAUSE_LOGIN_FAIL = 2;

	/** One virtual device and everything kept on it. */
	public static final class Device {
		public final String umid, addr;
		public final int port, vendor;
		public String user, password, name;
		public int channels, version = 1;
		public String model = "IPC";
		/** Configuration stored by the setters, keyed by kind and channel. */
		public final Map<String, Object> config = new HashMap<>();
		/** Custom commands and serial port data received, in order. */
		public final List<Command> commands = new ArrayList<>();
		public final List<byte[]> serialData = new ArrayList<>();
		/** Replies the device gives to raw custom commands, by message id (none: an empty reply). */
		public final Map<Integer, byte[]> replies = new HashMap<>();
		/** Disks, APs in range, firmware and the version on offer, snapshots, faces, attendance. */
		public final List<com.Player.Source.TDevStorageInfo> disks = new ArrayList<>();
		public int restarts;
		/** Custom JSON operations the device supports (CFOpCodeDef codes). */
		public final List<Integer> supported = new ArrayList<>(java.util.Arrays.asList(1, 2, 3, 4, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16));
		public final List<com.Player.Source.TWifiApInfor> aps = new ArrayList<>();
		public String firmware = "V1.0.0";
		public com.Player.Source.TDevVersionInfo offer;
		public int upgradeId, upgradeProgress = -1;
		public final List<String> snapshots = new ArrayList<>();
		public final List<com.Player.Core.UserImg.UserImgEntity.UserImgStruct> faces = new ArrayList<>();
		public final Map<Integer, byte[]> faceImages = new HashMap<>();
		public final List<com.Player.Source.AttendRecordResponse.Record> attendance = new ArrayList<>();
		public final List<com.Player.Source.FaceContrastRecordResponse.Record> contrasts = new ArrayList<>();
		/** Plain values (robot power, battery, work state, AP password, ...). */
		public final Map<String, Object> values = new ConcurrentHashMap<>();

		Device(String umid, String addr, int port, int vendor) {
			this.umid = umid;
			this.addr = addr;
			this.port = port;
			this.vendor = vendor;
		}

		/** Stores a copy of what a setter was given. */
		public synchronized void put(String kind, int ch, Object value) {
			config.put(kind + "/" + ch, copyValue(value));
		}

		/** Fills the holder from what was stored (kept as given when nothing was); true if stored. */
		public synchronized boolean get(String kind, int ch, Object holder) {
			Object stored = config.get(kind + "/" + ch);
			if (stored != null) {
				copy(stored, holder);
			}
			return stored != null;
		}

		public synchronized Object get(String kind, int ch) {
			return config.get(kind + "/" + ch);
		}

		/** Starts an upgrade to v; each progress query then advances it, and at 100 v runs. */
		synchronized int startUpgrade(com.Player.Source.TDevVersionInfo v) {
			offer = copy(v, new com.Player.Source.TDevVersionInfo());
			upgradeProgress = 0;
			return ++upgradeId;
		}

		synchronized int upgradeProgress(int id) {
			if (id != upgradeId || upgradeProgress < 0) {
				return -1;
			}
			if (upgradeProgress < 100 && (upgradeProgress += 25) == 100) {
				firmware = offer.sVerNo;
			}
			return upgradeProgress;
		}

		synchronized String snapshot(int ch) {
			String url = "http://" + addr + ":" + port + "/snapshot/ch" + ch + "_" + (snapshots.size() + 1) + ".jpg";
			snapshots.add(url);
			return url;
		}
	}

	/** A command a device received: its message id (or serial port) and data. */
	public static final class Command {
		public final int id;
		public final byte[] data;

		Command(int id, byte[] data) {
			this.id = id;
			this.data = data == null ? new byte[0] : data.clone();
		}
	}

	/** One camera object: a session on a device, named by the parameters it was created with. */
	public static final class Camera {
		public final Device device; // null when nothing answers at that UMID / address
		public final int vendor, channel, stream, connectedType;
		final String user, password;
		public volatile int state = STATE_NO_CONNECT, cause, lastError;
		public volatile boolean stopped;
		/** Reply data of the last custom command on this camera. */
		public volatile byte[] customData;

		Camera(Device device, int vendor, String user, String password, int channel, int stream, int connectedType) {
			this.device = device;
			this.vendor = vendor;
			this.user = user;
			this.password = password;
			this.channel = channel;
			this.stream = stream;
			this.connectedType = connectedType;
		}

		/** The device behind a connected session, else null. */
		public Device connected() {
			return state == STATE_CONNECT_OK ? device : null;
		}

		int connect() {
			int ret;
			if (device == null || device.vendor != vendor || channel < 0 || channel >= device.channels) {
				ret = ERROR_CAMERA_OFFLINE;
			} else if (!device.user.equals(user)) {
				ret = ERROR_USERID;
			} else if (!device.password.equals(password)) {
				ret = ERROR_USERPWD;
			} else {
				state = STATE_CONNECT_OK;
				stopped = false;
				return 1;
			}
			state = STATE_DISCONNECT;
			cause = ret == ERROR_CAMERA_OFFLINE ? CAUSE_PEER_CLOSE : CAUSE_LOGIN_FAIL;
			lastError = ret;
			return ret;
		}
	}

	private static final Map<String, Device> devices = new ConcurrentHashMap<>();
	private static final Map<Long, Camera> cameras = new ConcurrentHashMap<>();
	private static final AtomicLong nextHandle = new AtomicLong(0x5000);

	private VirtualDevices() {
	}

	public static void reset() {
		devices.clear();
		cameras.clear();
	}

	/** Adds a device reachable in the cloud by its UMID and on the LAN at addr:port. */
	public static Device add(String umid, String addr, int port, String user, String password, String name,
			int channels, int vendor) {
		Device d = new Device(umid, addr, port, vendor);
		d.user = user;
		d.password = password;
		d.name = name;
		d.channels = channels;
		devices.put(umid, d);
		return d;
	}

	public static Device byUmid(String umid) {
		return umid == null ? null : devices.get(umid);
	}

	public static Device byAddr(String addr, int port) {
		for (Device d : devices.values()) {
			if (d.addr != null && d.addr.equals(addr) && d.port == port) {
				return d;
			}
		}
		return null;
	}

	public static Camera camera(long handle) {
		return cameras.get(handle);
	}

	/** The connected device of a camera handle, else null. */
	public static Device connected(long handle) {
		Camera c = cameras.get(handle);
		return c == null ? null : c.connected();
	}

	static long open(Device d, int vendor, String user, String password, int ch, int stream, int connectedType) {
		long h = nextHandle.incrementAndGet();
		cameras.put(h, new Camera(d, vendor, user == null ? "" : user, password == null ? "" : password, ch,
				stream, connectedType));
		return h;
	}

	static long openDemo(String cameraId, int vendor) {
		Device d = byUmid(cameraId);
		return d == null ? 0 : open(d, vendor, d.user, d.password, 0, 1, 2);
	}

	static int connect(long handle) {
		Camera c = cameras.get(handle);
		return c == null ? ERROR_CAMERA_OFFLINE : c.connect();
	}

	static int destroy(long handle) {
		MediaStreams.p2pListeners.remove(handle);
		return cameras.remove(handle) == null ? -1 : 0;
	}

	static int value(long cam, String key, int otherwise) {
		Device d = connected(cam);
		return d == null ? -1 : (Integer) d.values.getOrDefault(key, otherwise);
	}

	static int set(long cam, String key, int v) {
		Device d = connected(cam);
		if (d == null) {
			return -1;
		}
		d.values.put(key, v);
		return 1;
	}

	/** Records a raw custom command; the reply the device holds for it, or null if not connected. */
	static byte[] custom(long cam, int mesid, byte[] data) {
		Device d = connected(cam);
		if (d == null) {
			return null;
		}
		synchronized (d) {
			d.commands.add(new Command(mesid, data));
			return d.replies.getOrDefault(mesid, new byte[0]).clone();
		}
	}

	static int lock(long cam, int ctrl, com.Player.Source.TLockControl o) {
		Device d = connected(cam);
		if (d == null || o == null) {
			return -1;
		}
		d.values.put("lock/" + o.iLockNo, ctrl);
		d.put("lock", o.iLockNo, o);
		return 0;
	}

	/** SSID last broadcast by a smart WiFi configuration. */
	public static volatile String smartSsid;

	static int smartConfig(String ssid) {
		if (ssid == null || ssid.isEmpty()) {
			return -1;
		}
		smartSsid = ssid;
		return 0;
	}

	/** The device of a connected camera if it speaks the face calls of that generation ("2": after 532). */
	static Device face(long cam, boolean two) {
		Device d = connected(cam);
		return d != null && (d.version > NewAllStreamParser.DEVICE_VERSION) == two ? d : null;
	}

	static int addFace(long cam, boolean two, com.Player.Core.UserImg.UserImgEntity.AddImgStruct s, String img) {
		Device d = face(cam, two);
		byte[] bytes;
		try {
			bytes = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(img));
		} catch (java.io.IOException | RuntimeException e) {
			return 0;
		}
		if (d == null) {
			return 0;
		}
		synchronized (d) {
			com.Player.Core.UserImg.UserImgEntity.UserImgStruct u = new com.Player.Core.UserImg.UserImgEntity.UserImgStruct();
			u.iType = s.iType;
			u.iChannel = s.iChannel;
			u.sUserName = s.sUserName;
			u.iImgLen = bytes.length;
			u.iIndex = d.faces.isEmpty() ? 1 : d.faces.get(d.faces.size() - 1).iIndex + 1;
			d.faces.add(u);
			d.faceImages.put(u.iIndex, bytes);
		}
		return 1;
	}

	static int delFace(long cam, boolean two, com.Player.Core.UserImg.UserImgEntity.DelImgStruct s) {
		Device d = face(cam, two);
		if (d == null) {
			return 0;
		}
		synchronized (d) {
			boolean gone = d.faces.removeIf(u -> u.iIndex == s.iIndex && u.iType == s.iType);
			d.faceImages.remove(s.iIndex);
			return gone ? 1 : 0;
		}
	}

	static ArrayList<com.Player.Core.UserImg.UserImgEntity.UserImgStruct> faces(long cam, boolean two, int type, int ch) {
		Device d = face(cam, two);
		if (d == null) {
			return null;
		}
		ArrayList<com.Player.Core.UserImg.UserImgEntity.UserImgStruct> l = new ArrayList<>();
		synchronized (d) {
			for (com.Player.Core.UserImg.UserImgEntity.UserImgStruct u : d.faces) {
				if (u.iType == type && (ch < 0 || u.iChannel == ch)) {
					l.add(copy(u, new com.Player.Core.UserImg.UserImgEntity.UserImgStruct()));
				}
			}
		}
		return l;
	}

	static byte[] faceImage(long cam, boolean two, com.Player.Core.UserImg.UserImgEntity.UserImgStruct s) {
		Device d = face(cam, two);
		if (d == null) {
			return null;
		}
		synchronized (d) {
			byte[] b = d.faceImages.get(s.iIndex);
			return b == null ? null : b.clone();
		}
	}

	private static long seconds(com.Player.Source.TDateTime t) {
		return ((((t.iYear * 13L + t.iMonth) * 32 + t.iDay) * 24 + t.iHour) * 60 + t.iMinute) * 60 + t.iSecond;
	}

	/** Copies the page [start, start + max) of the records in [from, to] into out; the count in range. */
	@SuppressWarnings("unchecked")
	private static <R> int page(List<R> all, java.util.function.Function<R, com.Player.Source.TDateTime> time,
			com.Player.Source.TDateTime from, com.Player.Source.TDateTime to, int start, int max, List<R> out) {
		List<R> in = new ArrayList<>();
		for (R r : all) {
			long t = seconds(time.apply(r));
			if (t >= seconds(from) && t <= seconds(to)) {
				in.add(r);
			}
		}
		for (int i = start; i < in.size() && i < start + max; i++) {
			out.add((R) copyValue(in.get(i)));
		}
		return in.size();
	}

	static com.Player.Source.AttendRecordResponse attendRecords(long cam, boolean two, com.Player.Source.AttendRecordRequest q) {
		Device d = face(cam, two);
		if (d == null || q == null) {
			return null;
		}
		com.Player.Source.AttendRecordResponse r = new com.Player.Source.AttendRecordResponse();
		synchronized (d) {
			r.iTotalNum = page(d.attendance, x -> x.tTime, q.tBeginTime, q.tEndTime, q.iStartIndex, q.iMaxNum, r.records);
		}
		return r;
	}

	static com.Player.Source.FaceContrastRecordResponse contrastRecords(long cam, boolean two, com.Player.Source.FaceContrastRecordRequest q) {
		Device d = face(cam, two);
		if (d == null || q == null) {
			return null;
		}
		com.Player.Source.FaceContrastRecordResponse r = new com.Player.Source.FaceContrastRecordResponse();
		synchronized (d) {
			r.iTotalNum = page(d.contrasts, x -> x.tTime, q.tBeginTime, q.tEndTime, q.iStartIndex, q.iMaxNum, r.records);
		}
		return r;
	}

	/**
	 * A smart-switch gateway request: a JSON object whose fields are set on the gateway's state of
	 * that function; the reply carries the function, Result 0 and the whole state (Result -1 for
	 * a request that is not a JSON object).
	 */
	static String switchRequest(Device gateway, String json, int functionId) {
		com.alibaba.fastjson.JSONObject reply = new com.alibaba.fastjson.JSONObject();
		reply.put("FunctionId", functionId);
		synchronized (gateway) {
			com.alibaba.fastjson.JSONObject state = (com.alibaba.fastjson.JSONObject) gateway.values
					.computeIfAbsent("switch/" + functionId, k -> new com.alibaba.fastjson.JSONObject());
			try {
				state.putAll(com.alibaba.fastjson.JSON.parseObject(json));
				reply.put("Result", 0);
				reply.put("Value", state);
			} catch (RuntimeException e) {
				reply.put("Result", -1);
			}
		}
		return reply.toJSONString();
	}

	/** The channel an object names (Channel, iChNo, iChannel, i_iChannel or i_iChNo), else 0. */
	public static int channelOf(Object o) {
		for (String n : new String[] {"Channel", "iChNo", "iChannel", "i_iChannel", "i_iChNo"}) {
			for (Class<?> k = o.getClass(); k != Object.class; k = k.getSuperclass()) {
				try {
					Field f = k.getDeclaredField(n);
					if (f.getType() == int.class) {
						return f.getInt(o);
					}
				} catch (NoSuchFieldException e) {
					// look further up
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return 0;
	}

	/** Fills the holder from what the device keeps of that kind and channel; null if not connected. */
	static <T> T fill(long cam, String kind, int ch, T holder) {
		Device d = connected(cam);
		if (d == null || holder == null) {
			return null;
		}
		d.get(kind, ch, holder);
		return holder;
	}

	static <T> T fill(long cam, String kind, T holder) {
		return holder == null ? null : fill(cam, kind, channelOf(holder), holder);
	}

	static int read(long cam, String kind, int ch, Object holder) {
		return fill(cam, kind, ch, holder) == null ? -1 : 0;
	}

	static int read(long cam, String kind, Object holder) {
		return fill(cam, kind, holder) == null ? -1 : 0;
	}

	/** Stores a copy of a setter's value for the object's channel; 1, or -1 if not connected. */
	static int store(long cam, String kind, Object v) {
		Device d = connected(cam);
		if (d == null || v == null) {
			return -1;
		}
		d.put(kind, channelOf(v), v);
		return 1;
	}

	/** Copies the public fields of from into to (nested objects and arrays copied too); returns to. */
	public static <T> T copy(Object from, T to) {
		for (Class<?> k = from.getClass(); k != null && k != Object.class; k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) || Modifier.isFinal(m) || !f.getDeclaringClass().isInstance(to)) {
					continue;
				}
				try {
					f.setAccessible(true);
					f.set(to, copyValue(f.get(from)));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return to;
	}

	static Object copyValue(Object v) {
		if (v == null || v instanceof String || v instanceof Number || v instanceof Boolean || v instanceof Character) {
			return v;
		}
		if (v.getClass().isArray()) {
			int n = Array.getLength(v);
			Object a = Array.newInstance(v.getClass().getComponentType(), n);
			for (int i = 0; i < n; i++) {
				Array.set(a, i, copyValue(Array.get(v, i)));
			}
			return a;
		}
		return copy(v, newInstance(v.getClass()));
	}

	static <T> T newInstance(Class<T> k) {
		try {
			java.lang.reflect.Constructor<T> c = k.getDeclaredConstructor();
			c.setAccessible(true);
			return c.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
