/*
 * Stand-in for the panorama fragment around qyGLView (the GalroMex scene renderer is not rebuilt):
 * it creates the view, answers its events, and on each draw takes the YUV frames that qyGLView
 * queued, keeping the latest one; a requested picture (isTakePic) is made from that frame.
 */
package com.GalroMex.Jni;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.microedition.khronos.opengles.GL10;

public class GLViewFragment extends Fragment implements qyGLView.onEnventQYGL {
	public static int glWideAngle = 1; // 广角镜头
	public boolean autoRun = false;
	public boolean autoStop = true;
	public boolean isAnimation = false;
	public boolean isTakePic = false;
	public Bitmap mBitmap = null;
	public qyGLView glView = null;
	public qyGLView.yuvData currentFrame = null;
	public String fileName = "";
	public int lensType = 0;
	private int showType = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		glView = new qyGLView(inflater.getContext(), this);
		return glView;
	}

	public void OpenFile(String name, int type, String path) {
		fileName = name;
		lensType = type;
	}

	public void ChangeShowType(int type) {
		showType = type;
		qyJniApi.SetShowType(type);
	}

	@Override
	public void initGLComponents() {
	}

	@Override
	public boolean draw(GL10 gl) {
		if (glView == null || glView.yuvQueue == null) return false;
		qyGLView.yuvData frame;
		while ((frame = glView.yuvQueue.poll()) != null) {
			currentFrame = frame;
		}
		if (isTakePic && currentFrame != null) {
			mBitmap = toBitmap(currentFrame);
			isTakePic = false;
		}
		return currentFrame != null;
	}

	@Override
	public void deinitGLComponents() {
		currentFrame = null;
	}

	@Override
	public int gotShowType() {
		return showType;
	}

	// I420 planes to an ARGB picture
	static Bitmap toBitmap(qyGLView.yuvData f) {
		int[] argb = new int[f.w * f.h];
		for (int j = 0; j < f.h; j++) {
			for (int i = 0; i < f.w; i++) {
				int y = (f.y[j * f.w + i] & 0xff) - 16;
				int u = (f.u[(j / 2) * (f.w / 2) + i / 2] & 0xff) - 128;
				int v = (f.v[(j / 2) * (f.w / 2) + i / 2] & 0xff) - 128;
				int r = Math.max(0, Math.min(255, (298 * y + 409 * v + 128) >> 8));
				int g = Math.max(0, Math.min(255, (298 * y - 100 * u - 208 * v + 128) >> 8));
				int b = Math.max(0, Math.min(255, (298 * y + 516 * u + 128) >> 8));
				argb[j * f.w + i] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		return Bitmap.createBitmap(argb, f.w, f.h, Bitmap.Config.ARGB_8888);
	}
}
