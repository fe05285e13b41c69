package com.Player.Source;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.Player.Core.PlayerCore;
import com.stream.ClipStream;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The H.264 test clip (src/test/resources/clip.mp4) as Annex-B access units, and its NAL units. */
public class TestClip {
	public static String path() {
		try {
			return new File(TestClip.class.getResource("/clip.mp4").toURI()).getPath();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static ClipStream clip() throws Exception {
		return new ClipStream(path(), false);
	}

	public static List<byte[]> nals(byte[] au) {
		List<byte[]> nals = new ArrayList<>();
		int start = -1;
		for (int i = 0; i + 2 < au.length; i++) {
			if (au[i] == 0 && au[i + 1] == 0 && au[i + 2] == 1) {
				if (start >= 0) nals.add(Arrays.copyOfRange(au, start, i > 0 && au[i - 1] == 0 ? i - 1 : i));
				start = i + 3;
			}
		}
		nals.add(Arrays.copyOfRange(au, start, au.length));
		return nals;
	}

	/** Joins NAL units: the first behind a 4-byte start code, the others behind 4- or 3-byte ones. */
	public static byte[] annexB(List<byte[]> nals, boolean fourByte) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < nals.size(); i++) {
			if (i == 0 || fourByte) out.write(0);
			out.write(0); out.write(0); out.write(1);
			out.write(nals.get(i), 0, nals.get(i).length);
		}
		return out.toByteArray();
	}

	/** The picture an ImageView shows, or null. */
	public static Bitmap shown(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	/** The loudest sample of 16-bit little-endian PCM. */
	public static int peak(byte[] pcm) {
		ByteBuffer b = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
		int peak = 0;
		while (b.remaining() >= 2) peak = Math.max(peak, Math.abs(b.getShort()));
		return peak;
	}

	/** Runs the main looper until the view shows a decoded picture of the clip's size and the play time passes ms. */
	public static void awaitFrames(PlayerCore core, ImageView view, int ms) throws Exception {
		ClipStream clip = clip();
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Bitmap bm = shown(view);
			if (bm != null && bm.getWidth() == clip.width && bm.getHeight() == clip.height && core.GetPlayerState() == 1
					&& core.CurrentPlayTime >= ms) return;
			Thread.sleep(20);
		}
		assertTrue("no frames shown", false);
	}
}
