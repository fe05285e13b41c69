/*
 * Stand-in for the GL view that shows decoded I420 frames (PlayGlCore's glYuvDisplayMode 0). The
 * GLES drawing is not rebuilt: displayView keeps a copy of the latest frame in _currentDisplay for
 * whatever draws or reads it.
 */
package com.yuv.glDisplay;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

public class GlDisplayView extends GLSurfaceView {
	public YuvDisplay _currentDisplay = new YuvDisplay();

	public GlDisplayView(Context context) {
		super(context);
	}

	public void displayView(byte[] yuv, int w, int h) {
		_currentDisplay.setFrame(yuv, w, h);
	}

	/** I420 planes, each read from its offset, to a w x h ARGB picture. */
	public static Bitmap toBitmap(byte[] yp, int yOff, byte[] up, int uOff, byte[] vp, int vOff, int w, int h) {
		int[] argb = new int[w * h];
		for (int j = 0; j < h; j++) {
			for (int i = 0; i < w; i++) {
				int c = (j / 2) * (w / 2) + i / 2;
				int y = (yp[yOff + j * w + i] & 0xff) - 16, u = (up[uOff + c] & 0xff) - 128, v = (vp[vOff + c] & 0xff) - 128;
				int r = Math.max(0, Math.min(255, (298 * y + 409 * v + 128) >> 8));
				int g = Math.max(0, Math.min(255, (298 * y - 100 * u - 208 * v + 128) >> 8));
				int b = Math.max(0, Math.min(255, (298 * y + 516 * u + 128) >> 8));
				argb[j * w + i] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
	}

	/**
	 * The latest I420 frame and its size.
	 */
	public static class YuvDisplay {
		public byte[] yuv;
		public int width;
		public int height;

		public synchronized void setFrame(byte[] frame, int w, int h) {
			if (frame == null) return;
			int size = Math.min(frame.length, w * h * 3 / 2);
			if (yuv == null || yuv.length != size) yuv = new byte[size];
			System.arraycopy(frame, 0, yuv, 0, size);
			width = w;
			height = h;
		}

		public void setStop(boolean stop) {
		}

		/** The latest frame as an ARGB picture (what a read-back of the view gives), or null. */
		public synchronized Bitmap capture() {
			if (yuv == null) return null;
			return toBitmap(yuv, 0, yuv, width * height, yuv, width * height * 5 / 4, width, height);
		}
	}
}
