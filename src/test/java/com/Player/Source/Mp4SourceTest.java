/*
 * Checks that PlayerCore, built with type 100, plays the bundled MP4 test clip into an ImageView
 * and reports the clip's duration, and that GetMp4FileInfo gives the clip's fps, frame count and
 * duration. The second test also shows that a rate written in a recording-style file name
 * overrides the rate stored in the file.
 */
package com.Player.Source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import com.Player.Core.PlayerCore;
import com.pelviRen.HelloJni;
import com.stream.ClipStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class Mp4SourceTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void localMp4ShowsTheClipThroughPlayerCore() throws Exception {
		Activity activity = Robolectric.setupActivity(HelloJni.class);
		ImageView view = new ImageView(activity);
		PlayerCore core = new PlayerCore(activity, 100);
		core.InitParam(TestClip.path(), view);
		core.SetFMT_RGB(PlayerCore.FMT_RGBA32);
		assertTrue(core.Play());
		TestClip.awaitFrames(core, view, 300);
		assertEquals(TestClip.clip().durationMs, core.GetFileAllTime_Int());
		core.Stop();
	}

	@Test
	public void mp4FileInfoGivesFpsFramesAndDuration() throws Exception {
		ClipStream clip = TestClip.clip();
		PlayerCore core = new PlayerCore(Robolectric.setupActivity(HelloJni.class), 100);
		TMp4FileInfo info = core.GetMp4FileInfo(TestClip.path());
		assertEquals(clip.fps, info.fps);
		assertEquals(clip.frames.size(), info.totalframenum);
		assertEquals(clip.durationMs, info.totaltime);

		// 录像文件名 "<名称>_fps<帧率><RecordMark>.mp4" 中的帧率优先
		File rec = new File(dir.getRoot(), "20260101120000_fps" + clip.fps / 2 + "A.mp4");
		// The copy has the same content, so only the file name differs from the first lookup.
		Files.copy(new File(TestClip.path()).toPath(), rec.toPath());
		info = core.GetMp4FileInfo(rec.getPath());
		assertEquals(clip.fps / 2, info.fps);
		// Halving the rate doubles the reported length, since the same frame count now plays at
		// fps / 2.
		assertEquals(clip.durationMs * 2, info.totaltime);
	}
}
