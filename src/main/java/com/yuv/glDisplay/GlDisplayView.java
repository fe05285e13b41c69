/*
 * Stand-in for the GL view that shows decoded I420 frames (PlayGlCore's glYuvDisplayMode 0). The
 * GLES drawing is not rebuilt: displayView keeps a copy of the latest frame in _currentDisplay for
 * whatever draws or reads it.
 */
package com.yuv.glDisplay;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class GlDisplayView extends GLSurfaceView {
	public YuvDisplay _currentDisplay = new YuvDisplay();

	public GlDisplayView(Context context) {
		super(context);
	}

	public GlDisplayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void displayView(byte[] yuv, int w, int h) {
		_currentDisplay.setFrame(yuv, w, h);
	}

	/**
	 * The latest I420 frame and its size; stopped once the decode thread has ended.
	 */
	public static class YuvDisplay {
		public byte[] yuv;
		public int width;
		public int height;
		public boolean stopped = true;

		public synchronized void setFrame(byte[] frame, int w, int h) {
			if (frame == null) return;
			int size = Math.min(frame.length, w * h * 3 / 2);
			if (yuv == null || yuv.length != size) yuv = new byte[size];
			System.arraycopy(frame, 0, yuv, 0, size);
			width = w;
			height = h;
			stopped = false;
		}

		public synchronized void setStop(boolean stop) {
			stopped = stop;
		}

		/** The latest frame as an ARGB picture (what a read-back of the view gives), or null. */
		public synchronized Bitmap capture() {
			if (yuv == null) return null;
			int[] argb = new int[width * height];
			for (int j = 0; j < height; j++) {
				for (int i = 0; i < width; i++) {
					int c = width * height + (j / 2) * (width / 2) + i / 2;
					int y = (yuv[j * width + i] & 0xff) - 16, u = (yuv[c] & 0xff) - 128, v = (yuv[c + width * height / 4] & 0xff) - 128;
					int r = Math.max(0, Math.min(255, (298 * y + 409 * v + 128) >> 8));
					int g = Math.max(0, Math.min(255, (298 * y - 100 * u - 208 * v + 128) >> 8));
					int b = Math.max(0, Math.min(255, (298 * y + 516 * u + 128) >> 8));
					argb[j * width + i] = 0xff000000 | (r << 16) | (g << 8) | b;
				}
			}
			return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
		}
	}
}
