/*
 * Stand-in for the ffmpeg-based HLS natives of com.video.hls.HlsDecode (which can't be had): a
 * Robolectric shadow that reads an m3u8 playlist and its MPEG-TS segments (http:// or a file) and
 * takes the H.264 video out of them with JCodec's TS demuxer (MTSDemuxer), one PES packet per frame, from the PID whose
 * stream starts with a video PES header.
 * Times are in ms from the playlist's first time stamp; the seek (in seconds) goes to the start of the segment that holds it; HlsParseRead gives 0 for a frame, 0xFFFF at the end, -1 on a
 * segment that can't be read.
 */
package com.video.hls;

import com.Player.Source.HlsMediaInfo;
import com.Player.Source.TSourceFrame;

import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.common.io.ByteBufferSeekableByteChannel;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mps.MPSUtils;
import org.jcodec.containers.mps.MTSDemuxer;
import org.jcodec.containers.mps.PESPacket;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(HlsDecode.class)
public class ShadowHlsDecode {
	/** An open playlist: its segments, their start times, its first time stamp and the frames of the segment being read. */
	private static class Playlist {
		final List<URI> segments = new ArrayList<>();
		final List<Integer> startMs = new ArrayList<>();
		int segment, frame;
		long firstPts;
		List<PESPacket> frames = new ArrayList<>();
	}

	private static final Map<Long, Playlist> playlists = new ConcurrentHashMap<>();
	private static final AtomicLong nextHandle = new AtomicLong(1);

	private static byte[] read(URI uri) throws Exception {
		try (InputStream in = "file".equals(uri.getScheme()) || uri.getScheme() == null
				? new java.io.FileInputStream(uri.getPath()) : uri.toURL().openStream()) {
			return in.readAllBytes();
		}
	}

	/** The video PES packets of one TS segment, their payload in data. */
	private static List<PESPacket> demux(byte[] ts) throws Exception {
		MTSDemuxer demuxer = new MTSDemuxer(ByteBufferSeekableByteChannel.readFromByteBuffer(ByteBuffer.wrap(ts)));
		List<PESPacket> frames = new ArrayList<>();
		for (int pid : demuxer.getPrograms()) {
			byte[] b = java.nio.channels.Channels.newInputStream(demuxer.getProgram(pid)).readAllBytes();
			if (b.length < 4 || b[0] != 0 || b[1] != 0 || b[2] != 1 || !MPSUtils.videoStream(b[3] & 0xFF)) continue; // 只取视频流的 PID
			List<Integer> starts = new ArrayList<>();
			for (int i = 0; i + 3 < b.length; i++)
				if (b[i] == 0 && b[i + 1] == 0 && b[i + 2] == 1 && MPSUtils.videoStream(b[i + 3] & 0xFF)) starts.add(i);
			for (int k = 0; k < starts.size(); k++) {
				ByteBuffer buf = ByteBuffer.wrap(b, starts.get(k), (k + 1 < starts.size() ? starts.get(k + 1) : b.length) - starts.get(k));
				PESPacket p = MPSUtils.readPESHeader(buf, starts.get(k));
				p.data = buf.slice();
				frames.add(p);
			}
		}
		return frames;
	}

	@Implementation
	protected static int MediaAudioDecode_Init(int log) { return 0; }

	@Implementation
	protected static long HlsParseCreate(String url, HlsMediaInfo info) {
		try {
			URI base = url.contains("://") ? new URI(url) : new java.io.File(url).toURI();
			Playlist p = new Playlist();
			double total = 0;
			for (String line : new String(read(base), "UTF-8").split("\\r?\\n")) {
				line = line.trim();
				if (line.startsWith("#EXTINF:")) {
					p.startMs.add((int) Math.round(total * 1000));
					total += Double.parseDouble(line.substring(8).split(",")[0]);
				} else if (!line.isEmpty() && !line.startsWith("#")) {
					p.segments.add(base.resolve(line));
				}
			}
			if (p.segments.isEmpty()) return 0;
			p.frames = demux(read(p.segments.get(0)));
			info.bHaveVideo = !p.frames.isEmpty();
			p.firstPts = p.frames.isEmpty() ? 0 : p.frames.get(0).pts;
			info.iVideoCodecId = 1; // H.264
			info.iMediaTime = (int) Math.round(total * 1000);
			if (p.frames.size() > 1) info.iVideoFrameRate = (int) Math.round(90000.0 / (p.frames.get(1).pts - p.frames.get(0).pts));
			long h = nextHandle.getAndIncrement();
			playlists.put(h, p);
			return h;
		} catch (Exception e) {
			return 0;
		}
	}

	@Implementation
	protected static int HlsParseRead(long h, int channel, TSourceFrame f) {
		Playlist p = playlists.get(h);
		if (p == null) return -1;
		while (p.frame >= p.frames.size()) {
			if (p.segment + 1 >= p.segments.size()) {
				f.EncodeType = 1;
				return 0xFFFF;
			}
			try {
				p.frames = demux(read(p.segments.get(++p.segment)));
				p.frame = 0;
			} catch (Exception e) {
				f.EncodeType = 1;
				return -1;
			}
		}
		PESPacket pes = p.frames.get(p.frame++);
		f.EncodeType = 1;
		f.iData = NIOUtils.toArray(pes.data.duplicate());
		f.iLen = f.iData.length;
		f.iPTS = f.dwPlayPos = (int) ((pes.pts - p.firstPts) / 90);
		f.Framekind = H264Utils.idrSlice(H264Utils.splitFrame(pes.data.duplicate())) ? 1 : 0;
		return 0;
	}

	@Implementation
	protected static int HlsParseSeek(long h, int second) {
		Playlist p = playlists.get(h);
		if (p == null) return -1;
		int s = 0;
		while (s + 1 < p.segments.size() && p.startMs.get(s + 1) <= second * 1000) s++;
		try {
			p.frames = demux(read(p.segments.get(s)));
		} catch (Exception e) {
			return -1;
		}
		p.segment = s; // 分片从关键帧开始
		p.frame = 0;
		return 0;
	}

	@Implementation
	protected static int HlsParseRelease(long h) {
		return playlists.remove(h) == null ? -1 : 0;
	}
}
