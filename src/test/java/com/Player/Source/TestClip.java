package com.Player.Source;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The H.264 test clip as Annex-B access units, and its NAL units. */
public class TestClip {
	public static final int WIDTH = 64, HEIGHT = 48, FPS = 10, COUNT = 8;

	public static List<byte[]> frames() {
		H264Encoder enc = H264Encoder.createH264Encoder();
		enc.setKeyInterval(4);
		List<byte[]> frames = new ArrayList<>();
		for (int f = 0; f < COUNT; f++) {
			Picture pic = Picture.create(WIDTH, HEIGHT, ColorSpace.YUV420J);
			for (int p = 0; p < 3; p++) {
				byte[] plane = pic.getPlaneData(p);
				for (int i = 0; i < plane.length; i++) plane[i] = (byte) (p == 0 ? (i % WIDTH + f * 8) % 256 - 128 : 0);
			}
			ByteBuffer out = enc.encodeFrame(pic, ByteBuffer.allocate(64 * 1024)).getData();
			byte[] au = new byte[out.remaining()];
			out.get(au);
			frames.add(au);
		}
		return frames;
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
}
