/*
 * Stand-in for libOwspLiveParser (the OWSP device protocol, which can't be had): a Robolectric shadow
 * of com.stream.OwspLiveParser over virtual OWSP devices kept in memory. A device is added by address,
 * port, user, password and channel count, and streams the H.264 frames of an MP4 file (ClipStream) live,
 * in a loop. Prepare checks the address, the login and the channel; 0 is success.
 */
package com.stream;

import com.Player.Source.TSourceFrame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(OwspLiveParser.class)
public class ShadowOwspLiveParser {
	/** A virtual OWSP device. */
	public static class Device {
		final String user, pwd, clip;
		final int channels;

		Device(String user, String pwd, int channels, String clip) {
			this.user = user;
			this.pwd = pwd;
			this.channels = channels;
			this.clip = clip;
		}
	}

	/** A parser's session with a device. */
	private static class Session {
		Device device;
		ClipStream stream;
	}

	private static final Map<String, Device> devices = new ConcurrentHashMap<>();
	private static final Map<Long, Session> sessions = new ConcurrentHashMap<>();
	private static final AtomicLong nextHandle = new AtomicLong(1);

	public static void reset() {
		devices.clear();
		sessions.clear();
	}

	public static void addDevice(String ip, int port, String user, String pwd, int channels, String clip) {
		devices.put(ip + ":" + port, new Device(user, pwd, channels, clip));
	}

	@Implementation
	protected static long Initialize(int type) {
		long h = nextHandle.getAndIncrement();
		sessions.put(h, new Session());
		return h;
	}

	@Implementation
	protected static int Prepare(long h, String ip, int port, String user, String pwd, int ch, int stream) {
		Session s = sessions.get(h);
		Device d = devices.get(ip + ":" + port);
		if (s == null || d == null) return -1; // 连接失败
		if (!d.user.equals(user) || !d.pwd.equals(pwd)) return -2; // 用户名或密码错误
		if (ch < 0 || ch >= d.channels) return -3;
		s.device = d;
		return 0;
	}

	@Implementation
	protected static int Play(long h) {
		Session s = sessions.get(h);
		if (s == null || s.device == null) return -1;
		try {
			s.stream = new ClipStream(s.device.clip, true);
		} catch (Exception e) {
			return -1;
		}
		s.stream.play();
		return 0;
	}

	private static ClipStream stream(long h) {
		Session s = sessions.get(h);
		return s == null ? null : s.stream;
	}

	@Implementation
	protected static TSourceFrame GetOneFrame(long h, ByteBuffer out, TSourceFrame f) {
		ClipStream c = stream(h);
		return c == null ? null : c.take(out, f);
	}

	@Implementation
	protected static int GetVideoFrameLeft(long h) {
		ClipStream c = stream(h);
		return c == null ? 0 : c.left();
	}

	@Implementation
	protected static int GetChannelNum(long h) {
		Session s = sessions.get(h);
		return s == null || s.device == null ? 0 : s.device.channels;
	}

	@Implementation
	protected static int Pause(long h) {
		ClipStream c = stream(h);
		if (c == null) return -1;
		c.pause();
		return 0;
	}

	@Implementation
	protected static int Resume(long h) {
		ClipStream c = stream(h);
		if (c == null) return -1;
		c.resume();
		return 0;
	}

	@Implementation
	protected static void Stop(long h) {
		Session s = sessions.get(h);
		if (s != null) s.stream = null;
	}

	@Implementation
	protected static void Destroy(long h) { sessions.remove(h); }
}
