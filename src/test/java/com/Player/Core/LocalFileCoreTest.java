/*
 * Checks PlayerLocalFileCore on a path that ShadowMediaPlayer is told holds 4000 ms of media, so
 * play, pause, seek and stop run on Robolectric's fake player without a real file. States read 1
 * while playing, 6 paused and 0 stopped. Snapshots come from frames registered with
 * ShadowMediaMetadataRetriever at a time in microseconds, so a bitmap of the test's width proves
 * the core asked for the right position. Surface loss and return are simulated through the fake
 * holder's callbacks, and GetMp4FileInfo is checked on the real test clip and on a missing file.
 */
package com.Player.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.Player.Source.TMp4FileInfo;
import com.Player.Source.TestClip;
import com.pelviRen.HelloJni;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LocalFileCoreTest {
	private static final String PATH = "/sdcard/videorecord/clip.mp4";
	private Activity activity;

	@Before
	public void setUp() {
		// MediaInfo(4000, 0) gives a duration of 4000 ms and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PATH), new ShadowMediaPlayer.MediaInfo(4000, 0));
		activity = Robolectric.setupActivity(HelloJni.class);
	}

	/** The surface goes away and comes back, as when the app leaves the screen and returns. */
	private static void recreate(SurfaceView surface) {
		SurfaceHolder holder = surface.getHolder();
		// Calls each registered callback with destroyed and then created, as happens when the
		// surface is lost and rebuilt.
		for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceDestroyed(holder);
			cb.surfaceCreated(holder);
		}
	}

	@Test
	public void localFilePlaysPausesSeeksAndSnapshots() {
		PlayerLocalFileCore core = new PlayerLocalFileCore(activity);
		core.InitParam(PATH, new SurfaceView(activity));

		core.Play();
		// Advancing the main looper by 1000 ms moves the fake player's position to 1000.
		ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(1, core.GetPlayerState());
		assertEquals(1000, core.getCurrentPosition());
		assertEquals(4000, core.getDuration());
		core.Pause();
		assertEquals(6, core.GetPlayerState());
		core.Play(); // 暂停后重新播放
		assertEquals(1, core.GetPlayerState());

		core.SeekFilePos(2500);
		ShadowLooper.idleMainLooper();
		assertEquals(2500, core.getCurrentPosition());
		Bitmap frame = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
		// The frame is registered at 2500 ms, 2,500,000 µs; getBitmap returns this 7-pixel-wide
		// bitmap only if it asks for the current position.
		ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(PATH), 2500 * 1000L, frame);
		assertEquals(7, core.getBitmap().getWidth());

		core.Pause();
		core.Stop();
		// After Stop the state is back to 0.
		assertEquals(0, core.GetPlayerState());
	}

	@Test
	public void surfaceLossStartsNeitherAnUnplayedNorAStoppedFile() {
		PlayerLocalFileCore core = new PlayerLocalFileCore(activity);
		SurfaceView surface = new SurfaceView(activity);
		core.InitParam(PATH, surface);
		recreate(surface); // 还没有播放
		assertEquals(0, core.GetPlayerState());

		core.Play();
		core.Stop();
		recreate(surface);
		// Recreating the surface after Stop also leaves the state at 0.
		assertEquals(0, core.GetPlayerState());
	}

	@Test
	public void snapshotAtDoubleSpeedIsTheShownFrame() {
		PlayerLocalFileCore core = new PlayerLocalFileCore(activity);
		core.InitParam(PATH, new SurfaceView(activity));
		core.Play();
		core.ControlMp4PlayMultipleSpeed(2);
		core.SeekFilePos(1250); // 1.25 s at double speed: the clip's 2.5 s
		ShadowLooper.idleMainLooper();
		Bitmap frame = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
		// The frame sits at clip time 2.5 s, so getBitmap must turn the 1250 ms position at speed
		// 2 into 2500 ms.
		ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(PATH), 2500 * 1000L, frame);
		assertEquals(7, core.getBitmap().getWidth());
		core.Release();
	}

	@Test
	public void fileInfoOfTheClipAndOfAMissingFile() throws Exception {
		PlayerLocalFileCore core = new PlayerLocalFileCore(activity);
		TMp4FileInfo info = core.GetMp4FileInfo(TestClip.path());
		// Frame rate and frame count are read from the real test clip and match what TestClip
		// reports.
		assertEquals(TestClip.clip().fps, info.fps);
		assertEquals(TestClip.clip().frames.size(), info.totalframenum);
		// A path with no file gives null rather than an info object.
		assertNull(core.GetMp4FileInfo("/sdcard/videorecord/missing.mp4"));
	}
}
