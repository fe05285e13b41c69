/*
 * Stand-in for the FileDownloadParser natives of libNewAllStreamParser (the recording-file parser,
 * which can't be had): a Robolectric shadow that takes the downloaded bytes as an H.264 Annex-B stream,
 * cuts it into access units and hands each to decodeFrameSuccess (video, codec 1 = H.264); the stream's
 * end-of-stream NAL unit (type 11) ends it with decodeFrameFail(255). Audio rides in the stream as NAL
 * units of the unspecified type 31: a G.711A frame (8 kHz mono) behind the header byte, with H.264's
 * emulation-prevention bytes, handed on as audio (media type 1, codec 2 = G.711A). 0 is success.
 */
package com.stream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(FileDownloadParser.class)
public class ShadowFileDownloadParser {
	/** Handles opened and not yet closed, so that a run can see every parser closed. */
	public static final Set<Long> open = ConcurrentHashMap.newKeySet();
	private static final AtomicLong nextHandle = new AtomicLong(1);

	@RealObject
	private FileDownloadParser real;
	private long handle;
	private boolean started;
	private byte[] pending = new byte[0];

	@Implementation
	protected long ParseOpen(String path) {
		handle = nextHandle.getAndIncrement();
		open.add(handle);
		started = false;
		pending = new byte[0];
		return handle;
	}

	@Implementation
	protected int ParseStart(long h, int mediaType) {
		if (h != handle || !open.contains(h)) return -1;
		started = true;
		return 0;
	}

	@Implementation
	protected int ParseCtrlMedia(long h, int action) {
		return h == handle && open.contains(h) ? 0 : -1;
	}

	@Implementation
	protected int ParseClose(long h) {
		return open.remove(h) ? 0 : -1;
	}

	/** True where the NAL unit at p (its header byte) starts a new access unit. */
	private static boolean startsAccessUnit(byte[] b, int p) {
		int type = b[p] & 0x1F;
		return type == 6 || type == 7 || type == 8 || type == 9 || ((type == 1 || type == 5) && (b[p + 1] & 0x80) != 0);
	}

	/** The bytes from..to with the emulation-prevention bytes (the 3 of 00 00 03) taken out. */
	private static byte[] unescape(byte[] b, int from, int to) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = from, zeros = 0; i < to; i++) {
			if (zeros < 2 || b[i] != 3) out.write(b[i]);
			zeros = b[i] == 0 ? zeros + 1 : 0;
		}
		return out.toByteArray();
	}

	@Implementation
	protected int ParseInput(long h, byte[] data, int len) {
		if (h != handle || !started || !open.contains(h)) return -1;
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		all.write(pending, 0, pending.length);
		all.write(data, 0, len);
		byte[] b = all.toByteArray();
		int auStart = 0, audio = -1;
		boolean hasSlice = false;
		for (int i = 0; i + 3 < b.length; i++) {
			if (b[i] != 0 || b[i + 1] != 0 || b[i + 2] != 1) continue;
			int code = i > 0 && b[i - 1] == 0 ? i - 1 : i, nal = i + 3, type = b[nal] & 0x1F;
			if (type != 11 && nal + 1 >= b.length) break; // 片头未到
			if (audio >= 0) {
				byte[] frame = unescape(b, audio + 1, code);
				real.decodeFrameSuccess(1, frame.length, frame, 2, 8, 1);
				auStart = code;
				audio = -1;
			}
			if (type == 11 || type == 31 || (hasSlice && startsAccessUnit(b, nal))) {
				if (code > auStart) real.decodeFrameSuccess(0, code - auStart, Arrays.copyOfRange(b, auStart, code), 1, 0, 0);
				auStart = code;
				hasSlice = false;
				audio = type == 31 ? nal : -1;
				if (type == 11) {
					pending = new byte[0];
					real.decodeFrameFail(255);
					return 0;
				}
			}
			hasSlice |= type == 1 || type == 5;
		}
		pending = Arrays.copyOfRange(b, auStart, b.length);
		return 0;
	}
}
