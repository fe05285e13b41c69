/*
 * Exercises the SDK's app helper classes one at a time under Robolectric: permission and location
 * checks, RGB to YUV 4:2:0 conversion, host parsing and TCP reachability, file writing,
 * shared-preference storage of plain values and login info, and a two-button dialog. Each test
 * builds its own input, such as an activity, a temporary folder or a listening or closed local
 * port.
 */
package com.Player.web.websocket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;

import com.Player.web.response.ResponseServer;
import com.Player.web.response.ResponseServer1;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

/** The public helpers the SDK offers apps, on input made for each test. */
@RunWith(RobolectricTestRunner.class)
public class AppHelpersTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void permissionsAreCheckedAndRequested() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Nothing is granted yet, so the check fails and the request is recorded with the request
		// code passed in.
		assertFalse(PermissionUtils.checkCameraPermission(activity));
		PermissionUtils.verifyCameraPermissions(activity, 7);
		assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
		// Grants through the application shadow; the later checks on the activity see these
		// grants.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		assertTrue(PermissionUtils.checkCameraPermission(activity));
		assertTrue(PermissionUtils.checkStoragePermission(activity));
		// The location mode in secure settings drives the GPS check: off gives false, high
		// accuracy gives true.
		Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
		assertFalse(PermissionUtils.checkGPSIsOpen(activity));
		Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
		assertTrue(PermissionUtils.checkGPSIsOpen(activity));
	}

	@Test
	public void rgbToYuvKeepsRedAndBlue() {
		int[] red = { 0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000 };
		// Chroma follows the 4 luma bytes at indices 4 and 5; 82, 90 and 240 are pure red in
		// studio-range BT.601 (16 + 0.257 * 255 ≈ 82, 128 - 0.148 * 255 ≈ 90, 128 + 0.439 * 255 ≈
		// 240).
		byte[] yuv = ImageUtils.rgb2YCbCr420(red, 2, 2);
		assertEquals(82, yuv[0] & 0xFF);
		assertEquals(90, yuv[4] & 0xFF);
		assertEquals(240, yuv[5] & 0xFF);
	}

	@Test
	public void rgbToYuvTakesAnOddHeight() {
		int[] red = { 0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000 };
		// Chroma starts at index 8, not 6, so the luma area is sized for the height rounded up to
		// 4 (2 x 4 = 8 bytes); index 4 is the first pixel of the third row, still red luma.
		byte[] yuv = ImageUtils.rgb2YCbCr420(red, 2, 3);
		assertEquals(82, yuv[4] & 0xFF);
		assertEquals(90, yuv[8] & 0xFF);
		assertEquals(240, yuv[9] & 0xFF);
	}

	@Test
	public void netToolFindsAReachableHost() throws Exception {
		// Only the host is kept, without scheme, port or path.
		assertEquals("127.0.0.1", NetTool.getHost("ws://127.0.0.1:8080/v1/c"));
		// Port 0 binds a free port that stays listening until the try block closes it.
		try (ServerSocket server = new ServerSocket(0)) {
			assertTrue(NetTool.isHostConnectable("127.0.0.1", server.getLocalPort()));
			assertEquals("127.0.0.1", NetTool.HostConnectable("127.0.0.1", server.getLocalPort()));
		}
		// A port with nothing listening: the check is false and HostConnectable gives null instead
		// of the host.
		int closed = CloudTestBase.closedPort();
		assertFalse(NetTool.isHostConnectable("127.0.0.1", closed));
		assertNull(NetTool.HostConnectable("127.0.0.1", closed));
	}

	@Test
	public void filesAreWrittenReadAndEmptiedAway() {
		String name = new File(tmp.getRoot(), "list.txt").getPath();
		assertTrue(FileUtils.writeFile(name, "设备,1"));
		assertEquals("设备,1", FileUtils.readFile(name));
		// Writing an empty string deletes the file instead of leaving an empty one.
		assertTrue(FileUtils.writeFile(name, ""));
		assertFalse(new File(name).exists());
	}

	@Test
	public void preferencesKeepValuesAndLoginInfo() {
		Context ctx = RuntimeEnvironment.getApplication();
		SharedPrefsUtil.putValue(ctx, "n", 5);
		SharedPrefsUtil.putValue(ctx, "opts", "push", true);
		assertEquals(5, SharedPrefsUtil.getValue(ctx, "n", 0));
		assertTrue(SharedPrefsUtil.getValue(ctx, "opts", "push", false));
		ResponseServer server = new ResponseServer();
		server.userName = "alice";
		assertTrue(SharedPrefsUtil.setLoginInfo(ctx, "loginInfo", server));
		assertEquals("alice", SharedPrefsUtil.getLoginInfo(ctx, "loginInfo").userName);
		// Clearing login info leaves the other stored values, such as n, in place.
		SharedPrefsUtil.clearLoginInfo(ctx);
		assertNull(SharedPrefsUtil.getLoginInfo(ctx, "loginInfo"));
		assertEquals(5, SharedPrefsUtil.getValue(ctx, "n", 0));
	}

	@Test
	public void emptyChainServerAnswerKeepsOtherSettings() {
		Context ctx = RuntimeEnvironment.getApplication();
		SharedPrefsUtil.putValue(ctx, "n", 5);
		// Even an empty chain-server answer is stored with success and leaves the other values
		// untouched.
		assertTrue(SharedPrefsUtil.setLoginInfo1(ctx, "loginInfo_chanClient", new ResponseServer1()));
		assertEquals(5, SharedPrefsUtil.getValue(ctx, "n", 0));
	}

	@Test
	public void dialogShowsAndAnswersItsButtons() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AtomicInteger yes = new AtomicInteger(), no = new AtomicInteger();
		// The returned dialog is already showing, with the given title, message, button labels and
		// listeners.
		AlertDialog d = AppDialog.showDialog(activity, "Delete", "Delete the device?", "OK", "Cancel",
				(dialog, which) -> yes.incrementAndGet(), (dialog, which) -> no.incrementAndGet());
		assertTrue(d.isShowing());
		assertEquals("Delete the device?", shadowOf(d).getMessage());
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The click listener runs through the main looper, so it is idled before counting; only
		// the negative listener fired.
		ShadowLooper.idleMainLooper();
		assertArrayEquals(new int[] { 0, 1 }, new int[] { yes.get(), no.get() });
	}
}
