/*
 * Lists and plays a camera's recordings, each seeded through Recordings. Listing goes through
 * PlayerSearchCore: a search over a date range returns 1, then GetNextRecFile (or
 * Camera_GetNextFile for the typed query) yields files until null, and Release frees the list.
 * Playing and downloading use core, view, CONN, UMID and the await and frame helpers of the
 * LivePlayTestBase superclass. The checks compare frames shown or downloaded against the clip's
 * own frames.
 */
package com.Player.Core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Player.Source.Date_Time;
import com.Player.Source.TMediaFrameInfo;
import com.Player.Source.TVideoFile;
import com.stream.MediaStreams;
import com.stream.Recordings;
import com.stream.VirtualDevices;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The virtual camera's recordings (each the test clip): listed, played. */
public class RecordingTest extends LivePlayTestBase {
	/**
	 * One search core per test instance, built with null; each test that lists files calls Release
	 * so the list is freed.
	 */
	private final PlayerSearchCore search = new PlayerSearchCore(null);

	@Before
	public void addRecordings() {
		// Three recordings: type 1 at 08:00 and type 2 at 09:30 on 1 January 2026, and type 1 at
		// 08:00 on 2 January. The file names and listings below follow from these.
		Recordings.reset();
		Recordings.add(UMID, 1, 2026, 1, 1, 8, 0, 0);
		Recordings.add(UMID, 2, 2026, 1, 1, 9, 30, 0);
		Recordings.add(UMID, 1, 2026, 1, 2, 8, 0, 0);
	}

	private static Date_Time day(int d, int h, int mi, int s) {
		Date_Time t = new Date_Time();
		t.iYear = 2026;
		t.iMonth = 1;
		t.iDay = d;
		t.iHour = h;
		t.iMinute = mi;
		t.iSecond = s;
		return t;
	}

	private List<String> files() {
		List<String> names = new ArrayList<>();
		for (TVideoFile f; (f = search.GetNextRecFile()) != null; ) {
			// Each file becomes name, type and start-to-end time. The 08:00 recording gives
			// 8:0-8:0:1, ending one second after it starts.
			names.add(f.FileName + " " + f.nFileType + " " + f.shour + ":" + f.sminute + "-" + f.ehour + ":" + f.eminute + ":" + f.esecond);
		}
		return names;
	}

	@Test
	public void listShowsTheRecordingsOfTheDayAndType() {
		// A 1-January range lists both recordings of that day. SearchRecFileEx over both days with
		// the alarm type keeps only the type-2 recording at 09:30.
		assertEquals(1, search.SearchRecFile(CONN, day(1, 0, 0, 0), day(1, 23, 59, 59)));
		assertEquals(Arrays.asList("/mnt/sd/20260101/080000.h264 1 8:0-8:0:1", "/mnt/sd/20260101/093000.h264 2 9:30-9:30:1"), files());
		assertEquals(1, search.SearchRecFileEx(CONN, day(1, 0, 0, 0), day(2, 23, 59, 59), PlayerSearchCore.NPC_D_MON_REC_FILE_TYPE_ALARM));
		assertEquals(Arrays.asList("/mnt/sd/20260101/093000.h264 2 9:30-9:30:1"), files());
		search.Release();
	}

	@Test
	public void fileQueryListsTheTypeAndIsReleased() {
		// The GENERAL-type query over two days yields the two 08:00 recordings, one per day. After
		// Release, Recordings reports no open list.
		assertEquals(1, search.SearchRecFile(CONN, day(1, 0, 0, 0), day(2, 23, 59, 59), PlayerSearchCore.NPC_D_MON_REC_FILE_TYPE_GENERAL, 0, 0));
		List<String> names = new ArrayList<>();
		for (TVideoFile f; (f = search.Camera_GetNextFile()) != null; ) names.add(f.FileName);
		assertEquals(Arrays.asList("/mnt/sd/20260101/080000.h264", "/mnt/sd/20260102/080000.h264"), names);
		search.Release();
		assertEquals(0, Recordings.openLists());
	}

	@Test
	public void searchReportsAnEmptyRangeAndAnOfflineDevice() {
		// A day with no recordings gives ERROR_NO_RECORD. Swapping the device id in CONN for
		// UM00000000000077 gives ERROR_CAMERA_OFFLINE.
		assertEquals(Recordings.ERROR_NO_RECORD, search.SearchRecFile(CONN, day(3, 0, 0, 0), day(3, 23, 59, 59)));
		assertEquals(VirtualDevices.ERROR_CAMERA_OFFLINE, search.SearchRecFile(CONN.replace(UMID, "UM00000000000077"), day(1, 0, 0, 0), day(1, 23, 59, 59)));
	}

	@Test
	public void nextFilePlaysAfterARecording() throws Exception {
		assertEquals(1, search.SearchRecFile(CONN, day(1, 0, 0, 0), day(1, 23, 59, 59)));
		// Both files are taken before Release and are still used for playing after it.
		TVideoFile first = search.GetNextRecFile(), next = search.GetNextRecFile();
		search.Release();
		assertTrue(core.Play(first));
		await(() -> clipFrame(shown()) >= 0);
		assertEquals(1, core.GetPlayerState());
		MediaStreams.Stream played = MediaStreams.stream(core.getCamreaHandler());
		// PlayNextFile replaces the camera handler's stream, so the old stream object is compared
		// by identity.
		core.PlayNextFile(next);
		await(() -> MediaStreams.stream(core.getCamreaHandler()) != played);
		// Clearing the image after the looper runs means the following await can only pass on a
		// frame drawn for the new file.
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();
		view.setImageDrawable(null);
		await(() -> clipFrame(shown()) >= 0);
		assertEquals(1, core.GetPlayerState());
	}

	@Test
	public void playBackSpeedPacesTheRecording() throws Exception {
		assertTrue(core.PlayTimeFile(PlayerClient.NPC_D_MON_VENDOR_ID_UMSP, "127.0.0.1", 34567, "admin", "123456", 0,
				day(1, 9, 29, 0), day(1, 9, 31, 0), 0));
		await(() -> clipFrame(shown()) >= 0);
		assertEquals(1, core.GetPlayerState());
		// The pair {1, 2} is recorded in the stream's speedCtrl. One second of wall time then
		// advances CurrentPlayTime by more than 3000, which a fourfold rate clears.
		assertEquals(0, core.SetPlayBackSpeed(1, 2)); // 4 times as fast
		int from = core.CurrentPlayTime;
		Thread.sleep(1000);
		assertTrue(core.CurrentPlayTime - from > 3000);
		assertArrayEquals(new int[] {1, 2}, MediaStreams.stream(core.getCamreaHandler()).speedCtrl.get(0));
	}

	@Test
	public void downloadYieldsTheRecordingsFrames() {
		assertEquals(1, search.SearchRecFile(CONN, day(1, 9, 0, 0), day(1, 10, 0, 0)));
		TVideoFile file = search.GetNextRecFile();
		search.Release();
		// A 12:00 file that is not in the listing returns 1, while the listed 09:30 file starts
		// with 0.
		assertEquals(1, core.PlayerCore_CameraRecFileStartDown("/mnt/sd/20260101/120000.h264", day(1, 12, 0, 0), day(1, 12, 0, 1)));
		assertEquals(0, core.PlayerCore_CameraRecFileStartDown(file.FileName, day(1, 9, 30, 0), day(1, 9, 30, 1)));
		List<byte[]> frames = new ArrayList<>();
		TMediaFrameInfo info = new TMediaFrameInfo();
		// Frames are taken until null, and each array's length matches iFrameLen. The sequence
		// must equal the clip's video frames one for one, after which the state reads 1 and
		// progress 100.
		for (byte[] f; (f = core.PlayerCore_CameraRecFileGetFrame(5, info)) != null; ) {
			assertEquals(f.length, info.iFrameLen);
			frames.add(f);
		}
		List<byte[]> clip = MediaStreams.clip(System.getProperty(MediaStreams.MEDIA_PROPERTY)).video;
		assertEquals(clip.size(), frames.size());
		for (int i = 0; i < clip.size(); i++) assertArrayEquals(clip.get(i), frames.get(i));
		assertEquals(1, core.PlayerCore_CameraRecFileQueryState());
		assertEquals(100, core.PlayerCore_CameraRecFileGetPercent());
		core.PlayerCore_CameraRecFileStopDown();
	}
}
