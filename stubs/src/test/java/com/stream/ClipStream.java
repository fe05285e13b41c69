/*
 * Stand-in helper for the native stream parsers (Mp4StreamParser, OwspLiveParser): hands out the H.264
 * access units of an MP4 file (read by MediaStreams.clip) in real time at the file's frame rate, as a
 * device or a file player would, with pause, seek and a play rate.
 */
package com.stream;

import com.Player.Source.TSourceFrame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class ClipStream {
	public final List<byte[]> frames;
	public final List<Boolean> keys;
	public final int width, height, fps, durationMs;
	final boolean loop;
	int playFps, next;
	long startMs, pausedAt = -1;

	public ClipStream(String path, boolean loop) throws IOException {
		MediaStreams.Clip clip = MediaStreams.clip(path);
		if (clip == null) throw new IOException("no media file " + path);
		frames = clip.video;
		keys = clip.key;
		width = clip.width;
		height = clip.height;
		fps = playFps = clip.fps;
		durationMs = frames.size() * 1000 / fps;
		this.loop = loop;
	}

	public synchronized void play() { startMs = System.currentTimeMillis(); next = 0; pausedAt = -1; }

	public synchronized void pause() { if (pausedAt < 0) pausedAt = System.currentTimeMillis(); }

	public synchronized void resume() {
		if (pausedAt >= 0) startMs += System.currentTimeMillis() - pausedAt;
		pausedAt = -1;
	}

	/** Goes to the key frame at or before the second given. */
	public synchronized void seek(int second) {
		next = Math.min(second * fps, frames.size() - 1);
		while (next > 0 && !keys.get(next)) next--;
		startMs = (pausedAt >= 0 ? pausedAt : System.currentTimeMillis()) - next * 1000L / playFps;
	}

	public synchronized void setFps(int fps) {
		if (fps <= 0) return;
		long now = pausedAt >= 0 ? pausedAt : System.currentTimeMillis();
		startMs = now - (now - startMs) * playFps / fps;
		playFps = fps;
	}

	/** Frames that are due and not yet taken. */
	public synchronized int left() {
		if (startMs == 0) return 0;
		long due = ((pausedAt >= 0 ? pausedAt : System.currentTimeMillis()) - startMs) * playFps / 1000 + 1;
		return (int) Math.max(0, (loop ? due : Math.min(due, frames.size())) - next);
	}

	/** The next due frame written at the buffer's start and described in f, else null. */
	public synchronized TSourceFrame take(ByteBuffer out, TSourceFrame f) {
		if (left() == 0) return null;
		int i = next++ % frames.size();
		byte[] data = frames.get(i);
		out.clear();
		out.put(data);
		f.EncodeType = 0;
		f.Framekind = keys.get(i) ? 1 : 0;
		f.iLen = data.length;
		f.iPTS = f.dwPlayPos = (int) ((next - 1) * 1000L / fps);
		f.iVideoWidth = width;
		f.iVideoHeight = height;
		f.iVideoFrameRate = playFps;
		f.iFrameFlag = !loop && next == frames.size() ? 2 : 0;
		return f;
	}
}
