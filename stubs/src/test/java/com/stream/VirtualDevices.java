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
		/** Custom commands (mesid + data) and serial port data received, in order. */
		public final List<String> commands = new ArrayList<>();
		public final List<byte[]> serialData = new ArrayList<>();

		Device(String umid, String addr, int port, int vendor) {
			this.umid = umid;
			this.addr = addr;
			this.port = port;
			this.vendor = vendor;
		}

		/** Stores a copy of what a setter was given. */
		public synchronized void put(String kind, int ch, Object value) {
			config.put(kind + "/" + ch, copy(value, newInstance(value.getClass())));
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
	}

	/** One camera object: a session on a device, named by the parameters it was created with. */
	public static final class Camera {
		public final long handle;
		public final Device device; // null when nothing answers at that UMID / address
		public final int vendor, channel, stream, connectedType;
		final String user, password;
		public volatile int state = STATE_NO_CONNECT, cause, lastError;
		public volatile boolean stopped;

		Camera(long handle, Device device, int vendor, String user, String password, int channel, int stream, int connectedType) {
			this.handle = handle;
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
			if (device == null || device.vendor != vendor) {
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
		cameras.put(h, new Camera(h, d, vendor, user == null ? "" : user, password == null ? "" : password, ch,
				stream, connectedType));
		return h;
	}

	static int connect(long handle) {
		Camera c = cameras.get(handle);
		return c == null ? ERROR_CAMERA_OFFLINE : c.connect();
	}

	static int destroy(long handle) {
		return cameras.remove(handle) == null ? -1 : 0;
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

	private static Object copyValue(Object v) {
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
		if (v instanceof List) {
			List<Object> l = new ArrayList<>();
			for (Object o : (List<?>) v) {
				l.add(copyValue(o));
			}
			return l;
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
