/*
 * Plays the virtual camera through PlayerCore into the base ImageView and checks what the app
 * sees: version, load progress and frame size callbacks, player states, and raw P2P data relayed
 * to a static callback. It also checks that a connect failing on the password is reported through
 * the camera state and that the same core can play again, and that both demo play forms show clip
 * frames.
 */
package com.Player.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.video.h264.OnFrameChangeListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class LivePlayTest extends LivePlayTestBase {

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
		playing();
		int first = clipFrame(shown());
		// Waits for a matched frame that differs from the first one shown, so the picture is
		// changing rather than stuck; first may be -1 if nothing was matched yet.
		await(() -> clipFrame(shown()) >= 0 && clipFrame(shown()) != first);
		// 700 is the version the base set-up gives the device.
		assertEquals(700, version[0]);
		assertTrue(progress.contains(90));
		assertEquals(64, size[0]);
		assertEquals(48, size[1]);
		assertEquals(1, core.GetPlayerState());
		// While playing, GetPlayerState reads 1 and the camera state 2.
		assertEquals(2, core.PlayCoreGetCameraPlayerState());
		assertEquals(64, core.GetPlayFrameWidht());

		byte[][] p2p = {null};
		// The P2P callback is static on PlayerCore, so it is set back to null at the end for later
		// tests.
		PlayerCore.setP2pPortDataCallback(new com.Player.Source.OnP2PDataListener() {
			@Override
			public void callBackData(long client, int id, long data, int len) {
			}

			@Override
			public void callBackDataEx(long client, int id, byte[] data, int len) {
				p2p[0] = java.util.Arrays.copyOf(data, len);
			}
		});
		// p2pData succeeds while the camera is open and hands its 3 bytes to callBackDataEx; after
		// Stop it returns false.
		assertTrue(com.stream.MediaStreams.p2pData(core.getCamreaHandler(), 7, new byte[] {1, 2, 3}));
		assertEquals(3, p2p[0].length);
		long camera = core.getCamreaHandler();
		core.Stop();
		assertFalse(com.stream.MediaStreams.p2pData(camera, 7, new byte[] {4}));
		PlayerCore.setP2pPortDataCallback(null);
	}

	@Test
	public void failedConnectReportsTheErrorAndPlayCanBeRetried() throws Exception {
		device.password = "other";
		// Play still returns true with a wrong password; the failure appears later as the camera
		// state, which takes the password error code.
		assertTrue(core.Play());
		await(() -> core.PlayCoreGetCameraPlayerState() == com.stream.VirtualDevices.ERROR_USERPWD);
		device.password = "123456";
		// Restoring the password and calling playing() shows the same core plays again without a
		// new InitParam.
		playing();
	}

	@Test
	public void demoPlayShowsClipFramesThroughBothDemoCameraForms() throws Exception {
		core.PlayDemo("127.0.0.1", 8300, UMID, PlayerClient.NPC_D_MON_VENDOR_ID_UMSP, 0, CONN);
		await(() -> clipFrame(shown()) >= 0);
		core.Stop();
		// Clears the view so the next await cannot pass on the frame left by the first demo play.
		view.setImageDrawable(null);
		core.PlayP2PDemo("127.0.0.1", 8300, UMID, PlayerClient.NPC_D_MON_VENDOR_ID_UMSP, 0, CONN);
		await(() -> clipFrame(shown()) >= 0);
	}
}
