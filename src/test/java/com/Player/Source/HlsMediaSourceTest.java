/*
 * Builds a three-segment HLS recording in memory, serves it from a local HTTP server and checks
 * that PlayerCore plays it, reports its full length, and seeks both before display starts and
 * after playback ends. The static helpers turn each access unit of the test clip into a video PES
 * and an audio PES and cut both into 188-byte transport packets. The test puts the segments and a
 * playlist into a path map that the server handler answers from, and tearDown stops the server.
 */
package com.Player.Source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import com.Player.Core.LivePlayTestBase;
import com.Player.Core.PlayerCore;
import com.pelviRen.HelloJni;
import com.stream.ClipStream;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HlsMediaSourceTest {
	private HttpServer server;

	/** An MPEG-TS segment: per access unit one PES packet on PID 0x100 (stream 0xE0, with PTS) and an audio one on PID 0x101. */
	private static byte[] ts(ClipStream clip, long firstMs) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Continuity counters indexed by the same 0 or 1 used for the PID; they start at zero
		// again in each segment and wrap at 16 in packets.
		int[] cc = new int[2];
		for (int i = 0; i < clip.frames.size(); i++) {
			// PTS in 90 kHz ticks from whole milliseconds, e.g. at 25 fps frame 2 of a segment
			// starting at 1400 ms gets (1400 + 80) * 90 = 133200.
			long pts = (firstMs + i * 1000L / clip.fps) * 90;
			packets(out, 0, pes(0xE0, pts, clip.frames.get(i)), cc);
			// 音频负载里有一段像视频起始码的字节
			packets(out, 1, pes(0xC0, pts, new byte[] {(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0, 0, 1, (byte) 0xE0, 0, 0, 0, 0x21}), cc);
		}
		return out.toByteArray();
	}

	private static byte[] pes(int stream, long pts, byte[] payload) {
		ByteArrayOutputStream pes = new ByteArrayOutputStream();
		// Start code, stream id, a zero length field (unbounded), flags 0x80, PTS-only flag 0x80,
		// 5 header bytes, then the 33-bit PTS in 3/15/15-bit groups, each followed by a marker bit
		// of 1.
		pes.writeBytes(new byte[] {0, 0, 1, (byte) stream, 0, 0, (byte) 0x80, (byte) 0x80, 5, (byte) (0x21 | (pts >> 29) & 0x0E),
				(byte) (pts >> 22), (byte) ((pts >> 14) | 1), (byte) (pts >> 7), (byte) ((pts << 1) | 1)});
		pes.writeBytes(payload);
		return pes.toByteArray();
	}

	private static void packets(ByteArrayOutputStream out, int pid, byte[] p, int[] cc) {
		for (int off = 0, n; off < p.length; off += n, cc[pid] = (cc[pid] + 1) & 15) {
			n = Math.min(184, p.length - off);
			out.writeBytes(new byte[] {0x47, (byte) (off == 0 ? 0x41 : 0x01), (byte) pid, (byte) ((n < 184 ? 0x30 : 0x10) | cc[pid])});
			// A short last chunk is padded to 188 bytes with an adaptation field of 183 - n bytes:
			// one flags byte of 0, then 0xFF stuffing; e.g. n = 100 gives length 83 with 82
			// stuffing bytes, and n = 183 gives length 0 with no flags byte.
			if (n < 184) {
				out.write(183 - n);
				for (int j = 0; j < 183 - n; j++) out.write(j == 0 ? 0 : 0xFF);
			}
			out.write(p, off, n);
		}
	}

	/**
	 * Runs after every test, also a failed one, so the listening port does not outlive the test.
	 */
	@After
	public void tearDown() {
		if (server != null) server.stop(0);
	}

	@Test
	public void hlsRecordingShowsTheClipThroughPlayerCoreAndSeeks() throws Exception {
		// 三个分片，各为测试片段，时间相接，时间戳从 1.4 s 开始
		ClipStream clip = TestClip.clip();
		Map<String, byte[]> files = new HashMap<>();
		StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:1\n");
		for (int s = 0; s < 3; s++) {
			files.put("/rec/seg" + s + ".ts", ts(clip, 1400 + s * clip.durationMs));
			// EXTINF is the clip length in seconds, e.g. 1200 ms is written as 1.2.
			m3u8.append("#EXTINF:").append(clip.durationMs / 1000.0).append(",\nseg").append(s).append(".ts\n");
		}
		files.put("/rec/index.m3u8", m3u8.append("#EXT-X-ENDLIST\n").toString().getBytes("UTF-8"));
		// Port 0 lets the system pick a free port, which the playlist URL reads back from
		// getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] body = files.get(ex.getRequestURI().getPath());
			ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();

		Activity activity = Robolectric.setupActivity(HelloJni.class);
		ImageView view = new ImageView(activity);
		PlayerCore core = new PlayerCore(activity, PlayerCore.HLSSERVER);
		core.InitParam("http://127.0.0.1:" + server.getAddress().getPort() + "/rec/index.m3u8", view);
		core.SetFMT_RGB(PlayerCore.FMT_RGBA32);
		core.SetPlayModel(1); // 按帧率播放
		assertTrue(core.Play());
		long end = System.currentTimeMillis() + 5000;
		while (core.GetPlayerState() != 5 && System.currentTimeMillis() < end) Thread.sleep(10);
		assertTrue(core.SeekFilePos(1, 0)); // 解码显示开始之前就跳转
		TestClip.awaitFrames(core, view, 2 * clip.durationMs);
		// The total is the sum of the three segments, not shifted by the 1.4 s first PTS.
		assertEquals(3 * clip.durationMs, core.GetFileAllTime_Int());

		LivePlayTestBase.await(() -> core.GetPlayerState() == -0xFFFF); // 播到结尾，再跳回开头
		// The final play time is the last frame's start counted from the first PTS, e.g. three
		// 1000 ms segments at 25 fps end at 3000 - 40 = 2960.
		assertEquals(3 * clip.durationMs - 1000 / clip.fps, core.CurrentPlayTime);
		Thread.sleep(300);
		assertTrue(core.SeekFilePos(0, 0));
		LivePlayTestBase.await(() -> core.CurrentPlayTime < clip.durationMs);
		core.Stop();
	}
}
