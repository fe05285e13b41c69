/*
 * Stand-in for the recordings kept by the network cameras that libNewAllStreamParser reaches (which
 * can't be had): a virtual device's recordings, each the media file of MediaStreams recorded from a
 * start time for the file's length, with a record type. The record search natives list those of the
 * connected device in a time range and of a type (the record search and the file query each with its
 * own list natives); playing one, or a time range, streams the media file; a download hands
 * out its video frames in turn.
 */
package com.stream;

import com.Player.Source.TDateTime;
import com.Player.Source.TMediaFrameInfo;
import com.Player.Source.TVideoFile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class Recordings {
	/** The camera's last error when no recording lies in the range searched. */
	public static final int ERROR_NO_RECORD = -130;

	/** One recording: its file name, start and end, length in seconds and record type (1 general, 2 alarm, 4 manual). */
	public static final class Recording {
		public final String file;
		public final Calendar start, end;
		public final int seconds, type;

		Recording(String file, Calendar start, int seconds, int type) {
			this.file = file;
			this.start = start;
			this.seconds = seconds;
			this.type = type;
			end = (Calendar) start.clone();
			end.add(Calendar.SECOND, seconds);
		}
	}

	private static final Map<String, List<Recording>> byUmid = new ConcurrentHashMap<>();
	private static final Map<Long, List<Recording>> lists = new ConcurrentHashMap<>();
	private static final Map<Long, Integer> cursors = new ConcurrentHashMap<>();
	/** The lists made by the file queries (CameraQueryFile*), which only the file-list natives take. */
	private static final Map<Long, Boolean> fileLists = new ConcurrentHashMap<>();
	private static final AtomicLong nextHandle = new AtomicLong(0x7000);
	/** Downloads: id to the next frame. */
	private static final Map<Integer, Integer> downloads = new ConcurrentHashMap<>();
	private static final AtomicLong nextDownload = new AtomicLong(0);

	private Recordings() {
	}

	public static void reset() {
		byUmid.clear();
		lists.clear();
		cursors.clear();
		fileLists.clear();
		downloads.clear();
	}

	private static Calendar time(int y, int mo, int d, int h, int mi, int s) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(y, mo - 1, d, h, mi, s);
		return c;
	}

	/** The device records the media file from the time given. */
	public static Recording add(String umid, int type, int y, int mo, int d, int h, int mi, int s) {
		MediaStreams.Clip clip = MediaStreams.clip();
		Calendar start = time(y, mo, d, h, mi, s);
		Recording r = new Recording(String.format("/mnt/sd/%1$tY%1$tm%1$td/%1$tH%1$tM%1$tS.h264", start), start,
				(clip.video.size() + clip.fps - 1) / clip.fps, type);
		byUmid.computeIfAbsent(umid, k -> new CopyOnWriteArrayList<>()).add(r);
		return r;
	}

	/** The lists not yet released. */
	public static int openLists() {
		return lists.size();
	}

	/** A list of the connected device's recordings in [from, to] of the type (-1 or 0xff: all); 0 if none. */
	static long search(long cam, TDateTime from, TDateTime to, int type, boolean fileList) {
		VirtualDevices.Camera c = VirtualDevices.camera(cam);
		VirtualDevices.Device d = c == null ? null : c.connected();
		if (d == null) {
			return 0;
		}
		Calendar a = time(from.iYear, from.iMonth, from.iDay, from.iHour, from.iMinute, from.iSecond);
		Calendar b = time(to.iYear, to.iMonth, to.iDay, to.iHour, to.iMinute, to.iSecond);
		List<Recording> found = new ArrayList<>();
		for (Recording r : byUmid.getOrDefault(d.umid, new ArrayList<>())) {
			if (!r.start.after(b) && !r.end.before(a) && (type == -1 || type == 0xff || (type & r.type) != 0)) {
				found.add(r);
			}
		}
		if (found.isEmpty()) {
			c.lastError = ERROR_NO_RECORD;
			return 0;
		}
		long h = nextHandle.incrementAndGet();
		lists.put(h, found);
		cursors.put(h, 0);
		fileLists.put(h, fileList);
		return h;
	}

	private static boolean isList(long h, boolean fileList) {
		return lists.containsKey(h) && fileLists.get(h) == fileList;
	}

	static int moveFirst(long h, boolean fileList) {
		return isList(h, fileList) && cursors.put(h, 0) != null ? 0 : -1;
	}

	static TVideoFile next(long h, boolean fileList, TVideoFile f) {
		List<Recording> list = isList(h, fileList) ? lists.get(h) : null;
		int i = cursors.getOrDefault(h, 0);
		if (list == null || i >= list.size()) {
			return null;
		}
		cursors.put(h, i + 1);
		Recording r = list.get(i);
		f.FileName = r.file;
		f.nFileType = (short) r.type;
		f.nFileSize = 0;
		for (byte[] frame : MediaStreams.clip().video) {
			f.nFileSize += frame.length;
		}
		f.syear = (short) r.start.get(Calendar.YEAR);
		f.smonth = (short) (r.start.get(Calendar.MONTH) + 1);
		f.sday = (byte) r.start.get(Calendar.DAY_OF_MONTH);
		f.shour = (byte) r.start.get(Calendar.HOUR_OF_DAY);
		f.sminute = (byte) r.start.get(Calendar.MINUTE);
		f.ssecond = (byte) r.start.get(Calendar.SECOND);
		f.eyear = (short) r.end.get(Calendar.YEAR);
		f.emonth = (short) (r.end.get(Calendar.MONTH) + 1);
		f.eday = (byte) r.end.get(Calendar.DAY_OF_MONTH);
		f.ehour = (byte) r.end.get(Calendar.HOUR_OF_DAY);
		f.eminute = (byte) r.end.get(Calendar.MINUTE);
		f.esecond = (byte) r.end.get(Calendar.SECOND);
		return f;
	}

	static int release(long h, boolean fileList) {
		if (!isList(h, fileList)) {
			return -1;
		}
		cursors.remove(h);
		lists.remove(h);
		return 0;
	}

	private static boolean has(long cam, String file) {
		VirtualDevices.Device d = VirtualDevices.connected(cam);
		for (Recording r : d == null ? new ArrayList<Recording>() : byUmid.getOrDefault(d.umid, new ArrayList<>())) {
			if (r.file.equals(file)) {
				return true;
			}
		}
		return false;
	}

	/** Streams a recording of the connected device: 0 OK, -1 when it has no such file. */
	static int playFile(long cam, TVideoFile f) {
		return has(cam, f.FileName) ? MediaStreams.play(cam, 0) : -1;
	}

	/** Plays the connected device's recordings in [from, to]: 0 OK, ERROR_NO_RECORD when none lies there. */
	static int playTime(long cam, TDateTime from, TDateTime to) {
		long list = search(cam, from, to, -1, false);
		if (list == 0) {
			return ERROR_NO_RECORD;
		}
		release(list, false);
		return MediaStreams.play(cam, 0);
	}

	/** Starts downloading a recording of the connected device: the download id, 0 when it has no such file. */
	static int startDown(long cam, String file) {
		if (!has(cam, file)) {
			return 0;
		}
		int id = (int) nextDownload.incrementAndGet();
		downloads.put(id, 0);
		return id;
	}

	/** The next video frame of a download (H.264, codec 1), described in info; null at the end. */
	static byte[] downFrame(int id, TMediaFrameInfo info) {
		Integer i = downloads.get(id);
		MediaStreams.Clip clip = MediaStreams.clip();
		if (i == null || i >= clip.video.size()) {
			return null;
		}
		downloads.put(id, i + 1);
		byte[] frame = clip.video.get(i);
		info.iMediaType = 0;
		info.iCodecId = 1;
		info.iFrameType = clip.key.get(i) ? 1 : 0;
		info.iTimeStamp = i * 1000 / clip.fps;
		info.iFrameLen = frame.length;
		return frame;
	}

	/** 0 while frames are left, 1 when all were taken, -1 for no such download. */
	static int downState(int id) {
		Integer i = downloads.get(id);
		return i == null ? -1 : i >= MediaStreams.clip().video.size() ? 1 : 0;
	}

	static int downPercent(int id) {
		Integer i = downloads.get(id);
		return i == null ? -1 : i * 100 / MediaStreams.clip().video.size();
	}

	static int stopDown(int id) {
		return downloads.remove(id) == null ? -1 : 0;
	}
}
