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

import com.yuv.glDisplay.GlDisplayView;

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
	private int showType = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		glView = new qyGLView(inflater.getContext(), this);
		return glView;
	}

	public void OpenFile(String name, int type, String path) {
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
			mBitmap = GlDisplayView.toBitmap(currentFrame.y, 0, currentFrame.u, 0, currentFrame.v, 0, currentFrame.w, currentFrame.h);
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
}
