/*
 * Plays a recording that FileDownloadParser fetches over HTTP from a local com.sun HttpServer. The
 * first test builds the recording from the test clip's video frames with its audio frames
 * interleaved through audioNal. It then checks that a full-width frame reaches the ImageView, that
 * the parser stops by itself at the end, that ShadowFileDownloadParser.open is empty after Stop,
 * and that the AudioTrack receives enough PCM at the clip's tone level. The second test checks
 * that a response with no length brings exactly one request.
 */
package com.Player.Source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import com.pelviRen.HelloJni;
import com.stream.ClipStream;
import com.stream.FileDownloadParser;
import com.stream.MediaStreams;
import com.stream.ShadowFileDownloadParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadParserTest {
	/**
	 * The one server a test starts; tearDown stops it even when an assertion has failed.
	 */
	private HttpServer server;

	@After
	public void tearDown() {
		if (server != null) server.stop(0);
	}

	/** Serves the file with byte ranges, as a device's HTTP server does. */
	private String serve(byte[] file) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// substring(6) drops the bytes= prefix, and an open end runs to the last byte. For a
			// 1000-byte file, bytes=200- gives 200-999: 800 bytes with status 206.
			String range = ex.getRequestHeaders().getFirst("Range");
			int from = 0, to = file.length - 1;
			if (range != null) {
				String[] r = range.substring(6).split("-");
				from = Integer.parseInt(r[0]);
				if (r.length > 1) to = Math.min(to, Integer.parseInt(r[1]));
				ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
			}
			// The body length is to - from + 1 in both cases, with 206 only for ranged requests.
			ex.sendResponseHeaders(range == null ? 200 : 206, to - from + 1);
			ex.getResponseBody().write(file, from, to - from + 1);
			ex.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/rec/0001.h264";
	}

	/** A G.711A frame as the stand-in's audio NAL unit (type 31), with emulation-prevention bytes. */
	private static byte[] audioNal(byte[] frame) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {0, 0, 0, 1, 31}, 0, 5);
		// zeros counts the zero bytes just written. A byte of 3 or less after two zeros gets a 3
		// written before it, so 00 00 01 in a frame goes out as 00 00 03 01.
		int zeros = 0;
		for (byte x : frame) {
			if (zeros == 2 && (x & 0xFF) <= 3) {
				out.write(3);
				zeros = 0;
			}
			out.write(x);
			zeros = x == 0 ? zeros + 1 : 0;
		}
		// A frame ending in zero bytes gets a 3 after them, so the unit never ends on a zero.
		if (zeros > 0) out.write(3);
		return out.toByteArray();
	}

	@Test
	public void recordingStreamsOverHttpIntoTheImageViewAndAudioTrack() throws Exception {
		ClipStream clip = TestClip.clip();
		List<byte[]> audio = MediaStreams.clip(TestClip.path()).audio;
		ByteArrayOutputStream rec = new ByteArrayOutputStream();
		for (int i = 0, n = clip.frames.size(); i < n; i++) {
			rec.write(clip.frames.get(i));
			// Audio frames are spread in proportion: after video frame i come audio frames i*A/n
			// up to (i+1)*A/n, so each of the A audio frames is written once. With 10 audio and 4
			// video frames, the groups are 2, 3, 2 and 3.
			for (int a = i * audio.size() / n; a < (i + 1) * audio.size() / n; a++) rec.write(audioNal(audio.get(a)));
		}
		rec.write(new byte[] {0, 0, 0, 1, 11}); // end of stream
		ByteArrayOutputStream pcm = new ByteArrayOutputStream();
		// Every write to a shadowed AudioTrack is appended to pcm for the length and peak checks.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> pcm.write(data, 0, data.length));
		Activity activity = Robolectric.setupActivity(HelloJni.class);
		ImageView view = new ImageView(activity);
		FileDownloadParser parser = new FileDownloadParser();
		parser.InitParam(serve(rec.toByteArray()), view);
		parser.Play();

		boolean shown = false;
		long end = System.currentTimeMillis() + 20000;
		// Polls for up to 20 seconds, running the main looper so posted drawing reaches the view,
		// and notes whether any shown bitmap had the clip's width.
		while (parser.GetPlayState() != FileDownloadParser.STATE.STOP && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			android.graphics.Bitmap bm = TestClip.shown(view);
			shown |= bm != null && bm.getWidth() == clip.width;
			Thread.sleep(5);
		}
		assertTrue("no frame shown", shown);
		assertEquals(FileDownloadParser.STATE.STOP, parser.GetPlayState()); // 播放到文件尾
		parser.Stop();
		assertTrue(ShadowFileDownloadParser.open.isEmpty());
		byte[] sound = pcm.toByteArray();
		// At least three quarters of 2*320 bytes per audio frame must arrive; 50 audio frames
		// would need 24000 bytes.
		assertTrue("audio bytes " + sound.length, sound.length >= audio.size() * 2 * 320 * 3 / 4);
		int peak = TestClip.peak(sound);
		assertTrue("peak " + peak, peak > 7500 && peak < 8500); // the clip's 440 Hz tone
	}

	@Test
	public void serverWithoutALengthIsAskedOnceNotForever() throws Exception {
		java.util.concurrent.atomic.AtomicInteger requests = new java.util.concurrent.atomic.AtomicInteger();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			requests.incrementAndGet();
			// A length of 0 makes the response chunked, so the parser sees no Content-Length. The
			// count after one second shows it did not ask again.
			ex.sendResponseHeaders(200, 0); // chunked: no Content-Length
			ex.close();
		});
		server.start();
		FileDownloadParser parser = new FileDownloadParser();
		parser.InitParam("http://127.0.0.1:" + server.getAddress().getPort() + "/rec/0001.h264", new ImageView(Robolectric.setupActivity(HelloJni.class)));
		parser.Play();
		Thread.sleep(1000);
		assertEquals(1, requests.get());
		parser.Stop();
	}
}
