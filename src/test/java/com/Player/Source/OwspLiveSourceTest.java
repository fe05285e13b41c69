/*
 * Plays a simulated OWSP live device through PlayerCore. setUp registers one device with its
 * address, credentials and the test clip as its video in ShadowOwspLiveParser, and play() builds
 * the comma-separated key=value parameter string for it. Tests cover a correct password, a
 * password holding '=', and a wrong one that ends in player state 3 with nothing drawn.
 */
package com.Player.Source;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import com.Player.Core.LivePlayTestBase;
import com.Player.Core.PlayerCore;
import com.pelviRen.HelloJni;
import com.stream.ShadowOwspLiveParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OwspLiveSourceTest {
	private Activity activity;
	private ImageView view;

	@Before
	public void setUp() {
		// Clears earlier registrations before adding this test's device.
		ShadowOwspLiveParser.reset();
		ShadowOwspLiveParser.addDevice("127.0.0.1", 8000, "admin", "123", 1, TestClip.path());
		activity = Robolectric.setupActivity(HelloJni.class);
		view = new ImageView(activity);
	}

	private PlayerCore play(String pwd) {
		PlayerCore core = new PlayerCore(activity, PlayerCore.OWSPSERVER);
		core.InitParam("DevIp=127.0.0.1,DevPort=8000,DevUserName=admin,DevUserPwd=" + pwd + ",DevChNo=0,DevStreamNo=1", view);
		core.SetFMT_RGB(PlayerCore.FMT_RGBA32);
		assertTrue(core.Play());
		return core;
	}

	@Test
	public void owspDeviceShowsItsLiveVideo() throws Exception {
		PlayerCore core = play("123");
		TestClip.awaitFrames(core, view, 1000); // 片段循环播放，超过其时长
		core.Stop();
	}

	@Test
	public void passwordWithAnEqualsSignLogsIn() throws Exception {
		// Registers the same address with a new password; the parameter string then holds '='
		// inside a value, so logging in needs the value kept whole after the pair's first '='.
		ShadowOwspLiveParser.addDevice("127.0.0.1", 8000, "admin", "12=3", 1, TestClip.path());
		PlayerCore core = play("12=3");
		TestClip.awaitFrames(core, view, 1000);
		core.Stop();
	}

	@Test
	public void wrongPasswordFailsThePlay() throws Exception {
		PlayerCore core = play("bad");
		LivePlayTestBase.await(() -> core.GetPlayerState() == 3);
		assertNull(view.getDrawable());
		core.Stop();
	}
}
