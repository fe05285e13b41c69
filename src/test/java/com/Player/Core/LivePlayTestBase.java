package com.Player.Core;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.Player.Source.TestClip;
import com.Player.web.websocket.CloudTestBase;
import com.stream.MediaStreams;
import com.stream.VirtualDevices;
import com.pelviRen.HelloJni;

import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.function.BooleanSupplier;

/** A virtual camera streaming the test clip (64x48 H.264 at 10 fps, 8 kHz audio), played into an ImageView. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class LivePlayTestBase {
	static final String UMID = "UM00000000000009";
	static final String CONN = "VendorId=1009,DevId=" + UMID + ",DevIp=,DevPort=0,DevUserName=admin,DevUserPwd=123456,DevChNo=0,DevStreamNo=1";

	Activity activity;
	ImageView view;
	PlayerCore core;
	VirtualDevices.Device device;

	@Before
	public void setUpCamera() throws Exception {
		VirtualDevices.reset();
		MediaStreams.reset();
		device = VirtualDevices.add(UMID, "127.0.0.1", 34567, "admin", "123456", "hall", 1, PlayerClient.NPC_D_MON_VENDOR_ID_UMSP);
		device.version = 700;
		System.setProperty(MediaStreams.MEDIA_PROPERTY, TestClip.path());
		CloudTestBase.startLoggedIn();
		activity = Robolectric.setupActivity(HelloJni.class);
		view = new ImageView(activity);
		core = new PlayerCore(activity);
		core.InitParam(CONN, view);
	}

	@After
	public void stopCore() {
		core.Stop();
	}

	/** Idles the main looper until the condition holds (10 s at most). */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	Bitmap shown() {
		return TestClip.shown(view);
	}

	/** Plays the camera until the view shows a clip frame; its stream. */
	MediaStreams.Stream playing() throws Exception {
		assertTrue(core.Play());
		await(() -> clipFrame(shown()) >= 0);
		return MediaStreams.stream(core.getCamreaHandler());
	}

	/** The video frames an MP4 file holds, or -1 while it can't be read. */
	static int recordedFrames(File mp4) {
		try (SeekableByteChannel ch = NIOUtils.readableChannel(mp4)) {
			return MP4Demuxer.createMP4Demuxer(ch).getVideoTrack().getMeta().getTotalFrames();
		} catch (Exception e) {
			return -1;
		}
	}

	/** The clip frame a picture shows (by its top-left quarter), or -1; every quarter is checked against it. */
	static int clipFrame(Bitmap bm) {
		if (bm == null || bm.getWidth() != 64 || bm.getHeight() != 48) {
			return -1;
		}
		int frame = -1;
		for (int i = 0; i < 8 && frame < 0; i++) {
			if (Math.abs(luma(bm.getPixel(16, 12)) - sourceLuma(0, i)) < 12) {
				frame = i;
			}
		}
		for (int q = 0; q < 4 && frame >= 0; q++) {
			int c = bm.getPixel(q % 2 * 32 + 16, q / 2 * 24 + 12);
			int[] rgb = sourceRgb(q, frame);
			for (int k = 0; k < 3; k++) {
				if (Math.abs((c >> (16 - 8 * k) & 0xFF) - rgb[k]) > 24) {
					return -1;
				}
			}
		}
		return frame;
	}

	/** The clip's Y, U, V in quarter q of frame i, as the clip was made, turned to RGB (BT.601). */
	static int[] sourceRgb(int q, int i) {
		double y = 1.164 * (sourceLuma(q, i) - 16);
		int u = q == 1 ? 60 : q == 2 ? -60 : 0, v = q == 2 ? 60 : q == 3 ? -60 : 0;
		return new int[] {clip(y + 1.596 * v), clip(y - 0.813 * v - 0.391 * u), clip(y + 2.018 * u)};
	}

	static int sourceLuma(int q, int i) {
		return (q * 50 + i * 20) % 220 + 20;
	}

	static int luma(int c) {
		int[] rgb = {c >> 16 & 0xFF, c >> 8 & 0xFF, c & 0xFF};
		return (int) Math.round((0.299 * rgb[0] + 0.587 * rgb[1] + 0.114 * rgb[2]) / 1.164 + 16);
	}

	private static int clip(double x) {
		return (int) Math.max(0, Math.min(255, Math.round(x)));
	}
}
