package com.Player.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.video.h264.OnFrameChangeListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class LivePlayTest extends LivePlayTestBase {

	private Bitmap shown() {
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	@Test
	public void playShowsClipFramesInImageViewWithCallbacks() throws Exception {
		int[] version = {0};
		List<Integer> progress = new ArrayList<>();
		int[] size = {0, 0};
		core.setVersionCallBack(v -> version[0] = v);
		core.setLoadProgeressListener((pc, p) -> progress.add(p));
		core.setOnFrameChangeListener(new OnFrameChangeListener() {
			@Override
			public void onFirstFrameArrived() {
			}

			@Override
			public void onFrameSizeChanged(int w, int h) {
				size[0] = w;
				size[1] = h;
			}
		});
		core.SetDisplayMode(1); // decoded YUV turned to RGB by YuvDecode
		assertTrue(core.Play());
		await(() -> clipFrame(shown()) >= 0);
		int first = clipFrame(shown());
		await(() -> clipFrame(shown()) >= 0 && clipFrame(shown()) != first);
		assertEquals(700, version[0]);
		assertTrue(progress.contains(90));
		assertEquals(64, size[0]);
		assertEquals(48, size[1]);
		assertEquals(1, core.GetPlayerState());
		assertEquals(2, core.PlayCoreGetCameraPlayerState());
		assertEquals(64, core.GetPlayFrameWidht());
	}
}
