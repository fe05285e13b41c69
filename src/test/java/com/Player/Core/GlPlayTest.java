/*
 * Plays the virtual camera through PlayGlCore and checks the output in each display mode: YUV
 * frames handed to a listener, a GlDisplayView, and the panorama view of GLViewFragment. Each test
 * gets a new PlayGlCore over the base activity and stops it afterwards. clipFrame identifies a
 * decoded I420 picture by sampling the luma at the centre of each quarter and comparing it with
 * the clip's known values. Other tests cover snapshots and recording, hardware decoder choice,
 * talk and PTZ, recording length and audio playback.
 */
package com.Player.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import com.GalroMex.Jni.GLViewFragment;
import com.GalroMex.Jni.ShadowqyJniApi;
import com.Player.Source.OnFrameListenter;
import com.yuv.glDisplay.GlDisplayView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** PlayGlCore playing the virtual camera in each display mode. */
public class GlPlayTest extends LivePlayTestBase {
	private PlayGlCore gl;

	@Before
	public void setUpGl() {
		gl = new PlayGlCore(activity);
	}

	@After
	public void stopGl() {
		gl.Stop();
	}

	/** The clip frame an I420 picture of the clip shows (by the luma of each quarter), or -1. */
	static int clipFrame(byte[] yuv, int w, int h) {
		// Only the clip's 64x48 size can be matched; any other picture or a null buffer gives -1.
		if (yuv == null || w != 64 || h != 48) {
			return -1;
		}
		for (int i = 0; i < 8; i++) {
			boolean all = true;
			for (int q = 0; q < 4; q++) {
				// Row (q / 2 * 24 + 12) and column (q % 2 * 32 + 16) give the centre of quarter q;
				// for q = 3 the index is 36 * 64 + 48 = 2352, and frame 0 expects sourceLuma(3, 0)
				// = 170, within 8 levels.
				all &= Math.abs((yuv[(q / 2 * 24 + 12) * 64 + q % 2 * 32 + 16] & 0xFF) - sourceLuma(q, i)) < 8;
			}
			if (all) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void frameCallbackModeDeliversDecodedClipFrames() throws Exception {
		byte[][] last = {null};
		int[] size = {0, 0, 0};
		gl.setOnFrameListenter(new OnFrameListenter() {
			@Override
			public void onFrameDisplay(int w, int h, byte[] y, byte[] u, byte[] v, byte[] frame) {
				size[2] = frame.length;
			}

			@Override
			public void onFrameYUVDisplay(byte[] yuv, int w, int h) {
				size[0] = w;
				size[1] = h;
				// Copies the first w * h * 3 / 2 bytes, 4608 for 64x48, which is one I420 picture,
				// so the test keeps its own copy of the frame.
				last[0] = yuv == null ? null : Arrays.copyOf(yuv, w * h * 3 / 2);
			}
		});
		// Mode 2 sends decoded frames to the listener; InitParam gets no view in this mode.
		gl.glYuvDisplayMode = 2;
		gl.InitParam(CONN, 1, null);
		gl.PlayAddress(PlayerClient.NPC_D_MON_VENDOR_ID_UMSP, "127.0.0.1", 34567, "admin", "123456", 0, 1);
		await(() -> last[0] != null && clipFrame(last[0], size[0], size[1]) >= 0);
		// onFrameDisplay must also have been called, with a non-empty frame buffer.
		assertTrue(size[2] > 0);
	}

	@Test
	public void yuvViewModeShowsFramesTakesSnapshotAndRecords() throws Exception {
		GlDisplayView view = new GlDisplayView(activity);
		File album = new File(activity.getFilesDir(), "glalbum"), video = new File(activity.getFilesDir(), "glvideo");
		gl.SetAlbumPath(album.getPath());
		gl.SetVideoPath(video.getPath());
		gl.InitParam(CONN, 1, view);
		assertTrue(gl.Play());
		// Taken once: the await reads yuv, width and height from this one object, so it passes
		// only if frames are written into it.
		GlDisplayView.YuvDisplay shown = view._currentDisplay;
		await(() -> clipFrame(shown.yuv, shown.width, shown.height) >= 0);

		gl.SetSnapPicture(true);
		// The snapshot flag clears once the picture is taken, and the album then holds exactly one
		// JPEG showing a clip frame.
		await(() -> !gl.GetIsSnapPicture());
		File[] snaps = album.listFiles();
		assertEquals(1, snaps.length);
		byte[] jpeg = Files.readAllBytes(snaps[0].toPath());
		assertTrue(LivePlayTestBase.clipFrame(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length)) >= 0);

		gl.SetSnapVideo(true);
		// About a second of recording at the clip's 10 fps; the await below asks for only 5 frames
		// to leave slack.
		Thread.sleep(1000);
		gl.SetSnapVideo(false);
		// recordedFrames returns -1 while the file cannot be read, so the await keeps polling
		// until the MP4 is complete.
		await(() -> video.listFiles() != null && video.listFiles().length == 1 && recordedFrames(video.listFiles()[0]) >= 5);
	}

	@Test
	public void panoramaModeHandsFramesToTheQyGlView() throws Exception {
		GLViewFragment fragment = new GLViewFragment();
		// commitNow attaches the fragment at once, so glView exists when it is checked and used.
		activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		assertNotNull(fragment.glView);
		gl.glYuvDisplayMode = 1;
		gl.InitParam(CONN, 1, fragment.glView);
		gl.PlayP2P(PlayerClient.NPC_D_MON_VENDOR_ID_UMSP, UMID, "admin", "123456", 0, 1);
		await(() -> {
			fragment.draw(null); // what the GL thread does on each frame
			// concat returns null unless the frame is 64x48, which makes clipFrame return -1 for
			// any other size.
			return fragment.currentFrame != null && clipFrame(concat(fragment.currentFrame), 64, 48) >= 0;
		});
		assertEquals(1, ShadowqyJniApi.showType);
		// Runs work still posted to the main looper before the test ends.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void panoramaViewTakesFramesOfANewSize() {
		GLViewFragment fragment = new GLViewFragment();
		activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		fragment.glView.YuvDisplay(new byte[64 * 48 * 3 / 2], 64, 48);
		// Two sizes are queued before draw; the asserts show draw takes the latest, with a Y plane
		// of 128 * 96 and a U plane of 64 * 48 = 3072, a quarter of it.
		fragment.glView.YuvDisplay(new byte[128 * 96 * 3 / 2], 128, 96);
		fragment.draw(null);
		assertEquals(128, fragment.currentFrame.w);
		assertEquals(128 * 96, fragment.currentFrame.y.length);
		assertEquals(64 * 48, fragment.currentFrame.u.length);
		ShadowLooper.idleMainLooper();
	}

	private static byte[] concat(com.GalroMex.Jni.qyGLView.yuvData f) {
		// copyOf pads Y with zeros to the full length, and U then V are copied after it, giving
		// the planar Y, U, V layout that clipFrame reads.
		byte[] yuv = Arrays.copyOf(f.y, f.y.length + f.u.length + f.v.length);
		System.arraycopy(f.u, 0, yuv, f.y.length, f.u.length);
		System.arraycopy(f.v, 0, yuv, f.y.length + f.u.length, f.v.length);
		return f.w == 64 && f.h == 48 ? yuv : null;
	}

	@Test
	public void hardwareDecodeIsChosenWhenTheDeviceHasAnAvcDecoder() throws Exception {
		// Registers a fake AVC decoder with Robolectric's codec list, so the core finds a hardware
		// decoder.
		org.robolectric.shadows.ShadowMediaCodecList.addCodec(org.robolectric.shadows.MediaCodecInfoBuilder.newBuilder()
				.setName("OMX.vendor.avc.decoder").setIsEncoder(false)
				.setCapabilities(org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
						.setMediaFormat(android.media.MediaFormat.createVideoFormat("video/avc", 64, 48))
						.setColorFormats(new int[] {21}).build())
				.build());
		int[] chosen = {0, 0};
		gl.setHardwareDecode(true, (type, hard) -> {
			chosen[0] = type;
			chosen[1] = hard ? 1 : 0;
		});
		byte[][] last = {null};
		gl.setOnFrameListenter(new OnFrameListenter() {
			@Override
			public void onFrameDisplay(int w, int h, byte[] y, byte[] u, byte[] v, byte[] frame) {
			}

			@Override
			public void onFrameYUVDisplay(byte[] yuv, int w, int h) {
				// Keeps only the last buffer that matches a clip frame, so a later unmatched frame
				// does not replace it.
				last[0] = yuv == null || clipFrame(yuv, w, h) < 0 ? last[0] : yuv;
			}
		});
		gl.glYuvDisplayMode = 2;
		gl.InitParam(CONN, 1, null);
		assertTrue(gl.Play());
		await(() -> last[0] != null && chosen[0] == 5);
		// The callback reported a hardware decoder, and isHardwareDecode agrees.
		assertEquals(1, chosen[1]);
		assertTrue(gl.isHardwareDecode());
	}

	@Test
	public void talkAndPtzOfTheGlCoreReachTheCamera() throws Exception {
		org.robolectric.shadows.ShadowAudioRecord.setSource(new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int off, int size, boolean blocking) {
				for (int i = 0; i + 1 < size; i += 2) {
					// Only the high byte is set: 0x10 gives 4096 and 0xF0 gives -4096, in runs of
					// 8 samples per sign, as i % 32 < 16 steps over byte pairs.
					data[off + i + 1] = (byte) (i % 32 < 16 ? 0x10 : 0xF0); // +-4096
				}
				return size;
			}
		});
		GlDisplayView view = new GlDisplayView(activity);
		gl.InitParam(CONN, 1, view);
		assertTrue(gl.Play());
		await(() -> clipFrame(view._currentDisplay.yuv, view._currentDisplay.width, view._currentDisplay.height) >= 0);
		// Only one camera is playing, so the first stream in MediaStreams serves it.
		com.stream.MediaStreams.Stream stream = com.stream.MediaStreams.all().iterator().next();
		gl.SetPPTAudioType(PlayerCore.AUDIOPPT_G711A);
		assertEquals(1, gl.StartPPTAudio());
		await(() -> stream.talk.size() >= 640);
		assertEquals(4, stream.talkSampleRate);
		byte[] talk = stream.talk.toByteArray();
		for (int i = 0; i < 320; i++) {
			// Each A-law byte decodes to one sample, so i % 16 < 8 follows the 8-sample runs; 130
			// allows for A-law rounding.
			assertEquals(i % 16 < 8 ? 4096 : -4096, com.dalravik.Shadowg711adec.decode(talk[i]), 130);
		}
		gl.StopPPTAudio();
		assertTrue(!stream.talking);
		gl.SetRecordSamplingRate(16000); // set during play
		assertEquals(1, gl.StartPPTAudio());
		// The new rate is used by the next StartPPTAudio, so the stream's rate code changes from 4
		// to 2.
		await(() -> stream.talkSampleRate == 2);
		gl.StopPPTAudio();
		gl.SetPtzEx(PlayerCore.CORE_FOCUSOUT, 5, 1, 2);
		// The PTZ command and its three values are recorded in order; comparing via
		// Arrays.toString shows both arrays when they differ.
		assertEquals(java.util.Arrays.toString(new int[] {PlayerCore.CORE_FOCUSOUT, 5, 1, 2}), java.util.Arrays.toString(stream.ptz.get(0)));
	}

	@Test
	public void recordingOnTheGlCoreTellsItsLength() {
		com.Player.Source.TVideoFile file = new com.Player.Source.TVideoFile();
		// The file runs from 08:00:00 to 08:00:01 (fields left unset stay 0), so the expected
		// length is 1000 ms.
		file.FileName = "/mnt/sd/20260101/080000.h264";
		file.shour = 8;
		file.ehour = 8;
		file.esecond = 1;
		gl.InitParam(CONN, 1, new GlDisplayView(activity));
		gl.Play(file);
		assertEquals(1000, gl.GetFileAllTime_Int());
	}

	@Test
	public void glAudioLoopPlaysTheClipSound() throws Exception {
		java.io.ByteArrayOutputStream pcm = new java.io.ByteArrayOutputStream();
		// The listener writes under pcm's lock because the audio thread calls it while the test
		// reads pcm.
		org.robolectric.shadows.ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
			synchronized (pcm) {
				pcm.write(data, 0, data.length);
			}
		};
		org.robolectric.shadows.ShadowAudioTrack.addAudioDataListener(listener);
		try {
			gl.InitParam(CONN, 1, new GlDisplayView(activity));
			assertTrue(gl.Play());
			await(() -> pcm.size() >= 3200);
			int peak = com.Player.Source.TestClip.peak(pcm.toByteArray()); // toByteArray holds pcm's lock, as the listener does
			assertTrue("peak " + peak, peak > 7500 && peak < 8500); // the clip's 440 Hz tone
		} finally {
			// The listener is registered on ShadowAudioTrack as a whole rather than on a track, so
			// it is removed in finally to keep it out of later tests.
			org.robolectric.shadows.ShadowAudioTrack.removeAudioDataListener(listener);
		}
	}
}
