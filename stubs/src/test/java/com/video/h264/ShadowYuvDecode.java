/*
 * Stand-in for libYuvDecode (native I420 to RGB conversion, which can't be had): a Robolectric
 * shadow of com.video.h264.YuvDecode converting in Java (BT.601). Also holds the conversion used
 * by ShadowLysH264Decode.
 */
package com.video.h264;

import com.video.VideoFrameInfor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(YuvDecode.class)
public class ShadowYuvDecode {

	@Implementation
	protected static int Init() {
		return 0;
	}

	@Implementation
	protected static VideoFrameInfor DecodeOneFrame(byte[] yuv, int w, int h, byte[] rgb, VideoFrameInfor info) {
		info.VideoWidth = w;
		info.VideoHeight = h;
		info.DecodeLength = toRgb(yuv, w, h, rgb, 1);
		return info;
	}

	/** I420 to RGB: fmt 1 = RGB565 (little-endian words), otherwise RGBA32 (byte order R, G, B, A). Returns bytes written. */
	static int toRgb(byte[] yuv, int w, int h, byte[] out, int fmt) {
		int bpp = fmt == 1 ? 2 : 4;
		if (yuv == null || out == null || yuv.length < w * h * 3 / 2 || out.length < w * h * bpp) {
			return 0;
		}
		int uOff = w * h, vOff = uOff + (w / 2) * (h / 2), o = 0;
		for (int r = 0; r < h; r++) {
			for (int c = 0; c < w; c++) {
				int ci = (r / 2) * (w / 2) + c / 2;
				int y = 1192 * Math.max((yuv[r * w + c] & 0xFF) - 16, 0);
				int u = (yuv[uOff + ci] & 0xFF) - 128, v = (yuv[vOff + ci] & 0xFF) - 128;
				int R = clip((y + 1634 * v) >> 10), G = clip((y - 833 * v - 400 * u) >> 10), B = clip((y + 2066 * u) >> 10);
				if (bpp == 2) {
					int p = ((R >> 3) << 11) | ((G >> 2) << 5) | (B >> 3);
					out[o++] = (byte) p;
					out[o++] = (byte) (p >> 8);
				} else {
					out[o++] = (byte) R;
					out[o++] = (byte) G;
					out[o++] = (byte) B;
					out[o++] = (byte) 0xFF;
				}
			}
		}
		return o;
	}

	private static int clip(int x) {
		return x < 0 ? 0 : x > 255 ? 255 : x;
	}
}
