/*
 * Plays the virtual camera through PlayerCore as LivePlayTestBase sets it up, then checks what
 * reaches files, the speaker and the camera. playing() starts play, waits for a clip frame on the
 * ImageView and returns the MediaStreams stream serving the camera; its fields record what the
 * player sent, such as talk audio, PTZ, play control and forced I-frames. Snapshots are read back
 * as JPEGs and recordings are opened with jcodec's MP4 demuxer. Other tests cover stop and thread
 * teardown, alarms and custom data during address play, and cyclic recording with pause.
 */
package com.Player.Core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.Player.Source.SetRecodeVideoListener;
import com.Player.Source.TestClip;
import com.dalravik.Shadowg711adec;
import com.stream.MediaStreams;
import com.video.h264.DefualtAudioDecodeThread2;
import com.video.h264.DefualtRecoredThread;
import com.video.h264.DefualtVideoDecodeThread;

import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.Packet;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LiveMediaTest extends LivePlayTestBase {

	@Test
	public void snapshotFileHoldsTheShownPicture() throws Exception {
		File dir = new File(activity.getFilesDir(), "album");
		core.SetAlbumPath(dir.getPath());
		String[] snap = {null};
		// A failure is stored as "" rather than null, so the await ends on either outcome.
		core.setSnapListener((ok, path, bm) -> snap[0] = ok ? path : "");
		playing();
		core.SetSnapPicture(true);
		await(() -> snap[0] != null);
		assertTrue(snap[0].startsWith(dir.getPath() + "/") && snap[0].endsWith(".jpeg"));
		byte[] jpeg = java.nio.file.Files.readAllBytes(new File(snap[0]).toPath());
		assertTrue(clipFrame(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length)) >= 0);
		assertFalse(core.GetIsSnapPicture());
	}

	@Test
	public void snapshotThatCannotBeWrittenIsReportedAsFailed() throws Exception {
		File file = new File(activity.getFilesDir(), "album");
		// A plain file named album makes the picture directory under it impossible to create, so
		// the snapshot fails.
		assertTrue(file.createNewFile());
		core.SetAlbumPath(new File(file, "pictures").getPath());
		String[] snap = {null};
		core.setSnapListener((ok, path, bm) -> snap[0] = ok ? path : "");
		playing();
		core.SetSnapPicture(true);
		await(() -> snap[0] != null);
		assertEquals("", snap[0]);
		assertFalse(core.GetIsSnapPicture());
	}

	@Test
	public void recordingMuxesTheClipFramesAndAudioIntoMp4() throws Exception {
		File dir = new File(activity.getFilesDir(), "video");
		core.SetVideoPath(dir.getPath());
		String[] rec = {null};
		core.setRecodeVideoListener(new SetRecodeVideoListener() {
			@Override
			public void record(boolean isRecording, Bitmap bitmap) {
			}

			@Override
			public void finish(boolean ok, String path) {
				rec[0] = ok ? path : "";
			}
		});
		MediaStreams.Stream stream = playing();
		core.SetSnapVideo(true);
		// Waits for at least 6 recorded frames before stopping, so the file checks below have
		// enough to read.
		await(() -> core.mp4RecordInfo != null && core.mp4RecordInfo.framesTotal >= 6);
		core.SetSnapVideo(false);
		await(() -> rec[0] != null);
		// The path is passed as the message, so a failing assert shows the file that was written.
		assertTrue(rec[0], rec[0].startsWith(dir.getPath() + "/") && rec[0].endsWith("_fps10.mp4"));
		// Starting the recording asked the camera for exactly one I-frame, and the first muxed
		// frame is a key frame.
		assertEquals(1, stream.forcedIFrames);
		try (SeekableByteChannel ch = NIOUtils.readableChannel(new File(rec[0]))) {
			MP4Demuxer mp4 = MP4Demuxer.createMP4Demuxer(ch);
			List<Packet> frames = new ArrayList<>();
			for (Packet p; (p = mp4.getVideoTrack().nextFrame()) != null;) {
				frames.add(p);
			}
			assertTrue(frames.size() >= 6);
			assertTrue(frames.get(0).isKeyFrame());
			for (Packet p : frames) {
				byte[] au = new byte[p.getData().remaining()];
				p.getData().get(au);
				// Each recorded access unit equals one of the clip's video frames byte for byte.
				assertTrue(stream.clip.video.stream().anyMatch(v -> java.util.Arrays.equals(v, au)));
			}
			DemuxerTrack audio = mp4.getAudioTracks().get(0);
			assertTrue(audio.nextFrame().getData().remaining() > 0);
		}
	}

	@Test
	public void liveAudioPlaysTheClipSoundUntilClosed() throws Exception {
		ByteArrayOutputStream pcm = new ByteArrayOutputStream();
		ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
			synchronized (pcm) {
				pcm.write(data, 0, data.length);
			}
		};
		ShadowAudioTrack.addAudioDataListener(listener);
		try {
			MediaStreams.Stream stream = playing();
			await(() -> pcm.size() >= 3200);
			int peak = TestClip.peak(pcm.toByteArray()); // toByteArray holds pcm's lock, as the listener does
			assertTrue("peak " + peak, peak > 7500 && peak < 8500); // the clip's 440 Hz tone
			core.CloseAudio();
			// The last media control the stream got after CloseAudio is {0, 1}.
			assertArrayEquals(new int[] {0, 1}, stream.mediaCtrl.get(stream.mediaCtrl.size() - 1));
			assertEquals(0, core.GetAudioFrameLeft());
		} finally {
			ShadowAudioTrack.removeAudioDataListener(listener);
		}
	}

	@Test
	public void talkAndPtzReachTheCamera() throws Exception {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			// n counts samples across calls, so the square wave of 8 samples at 4000 and 8 at
			// -4000 carries on from one read to the next.
			int n;

			@Override
			public int readInByteArray(byte[] data, int off, int size, boolean blocking) {
				for (int i = 0; i + 1 < size; i += 2, n++) {
					short s = (short) (n % 16 < 8 ? 4000 : -4000);
					// Little-endian 16-bit PCM, low byte first: 4000 is 0x0FA0, written as 0xA0
					// then 0x0F.
					data[off + i] = (byte) s;
					data[off + i + 1] = (byte) (s >> 8);
				}
				return size;
			}
		});
		MediaStreams.Stream stream = playing();
		core.SetPPTAudioType(PlayerCore.AUDIOPPT_G711A);
		int[] result = {0};
		assertEquals(1, core.StartPPTAudio(r -> result[0] = r));
		await(() -> stream.talk.size() >= 1280);
		assertEquals(1, result[0]);
		assertEquals(PlayerCore.NPC_D_MON_CODEC_ID_AUDIO_PCMA, stream.talkEncode);
		assertEquals(2, stream.talkSampleBit);
		assertEquals(4, stream.talkSampleRate);
		byte[] talk;
		// The talk buffer is read under its own lock because another thread is still appending to
		// it.
		synchronized (stream.talk) {
			talk = stream.talk.toByteArray();
		}
		for (int i = 0; i < 640; i++) {
			assertEquals(i % 16 < 8 ? 4000 : -4000, Shadowg711adec.decode(talk[i]), 130);
		}
		core.StopPPTAudio();
		await(() -> !stream.talking);

		core.SetPtzEx(PlayerCore.CORE_FOCUSIN, 3);
		await(() -> !stream.ptz.isEmpty());
		core.Pause();
		// After Pause the state reads 6, and the stream got play control 1; Resume then sends 2.
		assertEquals(6, core.PlayCoreGetCameraPlayerState());
		assertEquals(1, stream.playCtrl.get(0)[0]);
		core.Resume();
		assertEquals(2, stream.playCtrl.get(1)[0]);
		core.RequForceIFrame();
		assertEquals(1, stream.forcedIFrames);

		// With two channels, 0 and 1, switching to channel 1 returns 0, while channel 2 returns
		// 151 and the stream stays on channel 1.
		device.channels = 2;
		assertEquals(0, core.CameraSwitchChannel(1, 0));
		assertEquals(1, stream.channel);
		assertEquals(0, stream.streamNo);
		assertEquals(151, core.CameraSwitchChannel(2, 0));
		assertEquals(1, stream.channel);
	}

	@Test
	public void lockCommandWithAShortPasswordIsNotReportedAsSent() throws Exception {
		playing();
		assertEquals(0, core.SendOpenLockCmd("1234"));
	}

	@Test
	public void stopEndsTheDecodeThreadsAndTheSession() throws Exception {
		playing();
		// The handle is read before Stop so that VirtualDevices can be checked for it afterwards.
		long camera = core.getCamreaHandler();
		core.Stop();
		// Scans all threads in the JVM until none of the video decode, audio decode or record
		// thread types remains.
		await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof DefualtVideoDecodeThread
				|| t instanceof DefualtAudioDecodeThread2 || t instanceof DefualtRecoredThread));
		assertEquals(4, core.PlayCoreGetCameraPlayerState());
		assertEquals(null, com.stream.VirtualDevices.camera(camera));

		core.PlayP2P(PlayerClient.NPC_D_MON_VENDOR_ID_UMSP, UMID, "admin", "123456", 0, 1);
		await(() -> clipFrame(shown()) >= 0 && core.getCamreaHandler() != 0);
		long p2pCamera = core.getCamreaHandler();
		// After an asynchronous stop, the camera and the decode threads go away later, so both are
		// awaited.
		core.StopAsync();
		await(() -> com.stream.VirtualDevices.camera(p2pCamera) == null && Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t instanceof DefualtVideoDecodeThread || t instanceof DefualtAudioDecodeThread2));
	}

	@Test
	public void alarmsAndCustomDataReachTheAppDuringAddressPlay() throws Exception {
		com.Player.Source.TDevChannelInfo ch = new com.Player.Source.TDevChannelInfo();
		ch.sDevName = "hall";
		com.Player.Source.TDevRecordType rec = new com.Player.Source.TDevRecordType();
		rec.type = 2;
		com.Player.Source.TDevAlarmEvent ev = new com.Player.Source.TDevAlarmEvent();
		ev.alarmName = "motion";
		// These keys give the virtual stream the lists it returns as custom data; the alarm list
		// holds the same event twice to check its size of 2.
		MediaStreams.customLists.put(UMID + "/channels", java.util.Arrays.asList(ch));
		MediaStreams.customLists.put(UMID + "/recordTypes", java.util.Arrays.asList(rec));
		MediaStreams.customLists.put(UMID + "/alarmTypes", java.util.Arrays.asList(ev, ev));
		com.Player.Source.TCustomData[] custom = {null};
		core.setCustomCallback((dev, data) -> custom[0] = data);
		// Custom data and alarms are switched on before PlayAddress.
		core.iCustom = true;
		core.isStartAlarm = true;
		core.PlayAddress(PlayerClient.NPC_D_MON_VENDOR_ID_UMSP, "127.0.0.1", 34567, "admin", "123456", 0, 1);
		await(() -> clipFrame(shown()) >= 0);
		MediaStreams.Stream stream = MediaStreams.stream(core.getCamreaHandler());
		await(() -> stream.alarmsOn);
		com.Player.Source.TAlarmFrame alarm = new com.Player.Source.TAlarmFrame();
		alarm.iAlarmType = 3;
		alarm.iAlarmState = 1;
		alarm.sAlarmTime = "2026-12-18 12:00:00";
		stream.alarms.add(alarm);
		// The queued alarm is returned once; the next call finds none and returns null.
		com.Player.Source.TAlarmFrame got = core.CameraGetAlarmInfo();
		assertEquals(3, got.iAlarmType);
		assertEquals(alarm.sAlarmTime, got.sAlarmTime);
		assertEquals(null, core.CameraGetAlarmInfo());
		await(() -> custom[0] != null);
		assertEquals("hall", custom[0].tDevChannelInfo.get(0).sDevName);
		assertEquals(2, custom[0].tDevRecordType.get(0).type);
		assertEquals(2, custom[0].tDevAlarmEvent.size());
	}

	@Test
	public void cyclicRecordingStartsNewFilesAndPauseHoldsFrames() throws Exception {
		File dir = new File(activity.getFilesDir(), "cycle");
		core.SetVideoPath(dir.getPath());
		core.bcycle = true;
		// With bcycle set, a new file is started each Videorecordtime interval, here each second,
		// so two files with frames appear.
		core.Videorecordtime = 1; // a file a second
		playing();
		core.SetSnapVideo(true);
		await(() -> mp4Files(dir) >= 2);
		core.onPauseSnapVideo(true);
		// A short wait lets a frame already under way land before the held count is read, and the
		// later 500 ms shows no more arrive while paused.
		Thread.sleep(100);
		int held = core.mp4RecordInfo.framesTotal;
		Thread.sleep(500);
		assertEquals(held, core.mp4RecordInfo.framesTotal);
		core.onPauseSnapVideo(false);
		await(() -> core.mp4RecordInfo.framesTotal > held);
	}

	/** The recordings in dir that hold frames (a file under 1000 bytes is still being written). */
	private static int mp4Files(File dir) {
		int n = 0;
		// listFiles returns null while the directory does not exist, which counts as no files.
		for (File f : dir.listFiles() == null ? new File[0] : dir.listFiles()) {
			n += f.length() >= 1000 && recordedFrames(f) > 0 ? 1 : 0;
		}
		return n;
	}
}
