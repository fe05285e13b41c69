/*
 * Stand-in for libMp4StreamParser (the native MP4 file reader, which can't be had): a Robolectric
 * shadow of com.stream.Mp4StreamParser that demuxes the file's H.264 track with JCodec (ClipStream)
 * and hands its frames out at the file's frame rate; GetMp4FileInfo reports fps, frame count and
 * duration. 0 is success, as the parser's callers take it.
 */
package com.stream;

import com.Player.Source.Date_Time;
import com.Player.Source.TMp4FileInfo;
import com.Player.Source.TSourceFrame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(Mp4StreamParser.class)
public class ShadowMp4StreamParser {
	private static final Map<Long, ClipStream> files = new ConcurrentHashMap<>();
	private static final AtomicLong nextHandle = new AtomicLong(1);

	@Implementation
	protected static long Initialize(int type) { return nextHandle.getAndIncrement(); }

	@Implementation
	protected static int Prepare(long h, String path, int port, String user, String pwd, int ch, int stream) {
		try {
			files.put(h, new ClipStream(path, false));
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}

	@Implementation
	protected static int Play(long h) {
		ClipStream c = files.get(h);
		if (c == null) return -1;
		c.play();
		return 0;
	}

	@Implementation
	protected static TSourceFrame GetOneFrame(long h, ByteBuffer out, TSourceFrame f) {
		ClipStream c = files.get(h);
		return c == null ? null : c.take(out, f);
	}

	@Implementation
	protected static int GetVideoFrameLeft(long h) {
		ClipStream c = files.get(h);
		return c == null ? 0 : c.left();
	}

	@Implementation
	protected static int Seek(long h, Date_Time t) {
		ClipStream c = files.get(h);
		if (c == null) return -1;
		c.seek(t.iHour * 3600 + t.iMinute * 60 + t.iSecond);
		return 0;
	}

	@Implementation
	protected static int Pause(long h) {
		ClipStream c = files.get(h);
		if (c == null) return -1;
		c.pause();
		return 0;
	}

	@Implementation
	protected static int Resume(long h) {
		ClipStream c = files.get(h);
		if (c == null) return -1;
		c.resume();
		return 0;
	}

	@Implementation
	protected static int ControlMp4PlaySpeed(long h, int fps) {
		ClipStream c = files.get(h);
		if (c == null) return -1;
		c.setFps(fps);
		return 0;
	}

	@Implementation
	protected static void Destroy(long h) { files.remove(h); }

	@Implementation
	protected static TMp4FileInfo GetMp4FileInfo(TMp4FileInfo info, String path) {
		try {
			ClipStream c = new ClipStream(path, false);
			info.fps = c.fps;
			info.totalframenum = c.frames.size();
			info.totaltime = c.durationMs;
			return info;
		} catch (Exception e) {
			return null;
		}
	}
}
