/*
 * Checks PlayerClient's device calls against the virtual devices that DeviceTestBase registers
 * before each test. It covers reading device info and version over a connect, error codes for a
 * wrong password or an unknown UMID, choosing the device and vendor from the UMID alone, AP mode,
 * and releasing a connect that is still under way. Each test starts from a reset registry and a
 * new client, so no session carries over between tests.
 */
package com.Player.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;

import com.Player.Source.DevInfo;
import com.Player.Source.TDateTime;
import com.Player.Source.TDevSystemInfo;
import com.Player.Source.TDevWifiInfor;
import com.Player.web.websocket.ClientCore;
import com.stream.VirtualDevices;

import org.junit.Test;

/** Device session and info, and the connect / teardown rules the set-up calls rest on. */
public class DeviceSessionTest extends DeviceTestBase {

	@Test
	public void connectReadsDevInfoAndVersionThenDisconnects() {
		// A one-element array, because the lambda can only capture an effectively final local and
		// still needs to record the reported version.
		int[] version = {0};
		client.setVersionCallBack(v -> version[0] = v);
		DevInfo info = new DevInfo();
		// Returns 0 on success and fills info; 600 is device.version from the base set-up, and 4
		// is the channel count it registered.
		assertEquals(0, client.CameraGetDevInfo(CONN, info));
		assertEquals(600, info.usDevVerNo);
		assertEquals(4, info.iChNum);
		assertEquals(600, version[0]);
		// The handle is read before disconnecting, so the test can then check that VirtualDevices
		// no longer holds a camera for it.
		long handle = client.Newstreamparser.PCamera;
		assertEquals(2, client.Newstreamparser.CameraGetState());
		assertEquals("P", client.Newstreamparser.GetConnectedType());
		client.CameraDisconnect();
		assertNull(VirtualDevices.camera(handle));

		// Runs after CameraDisconnect, so it shows these calls still succeed without a session
		// opened by CameraConnect.
		TDevSystemInfo sys = new TDevSystemInfo();
		assertEquals(0, client.CameraGetCameraSystemInfo(CONN, sys));
		assertEquals(UMID, sys.sSerialNo);
		assertEquals(4, client.CameraGetDevChNum(UMID, "admin", "123456"));
	}

	@Test
	public void wrongPasswordFailsAndTheNextCallStartsAfresh() {
		// Only the password field changes; vendor, UMID, channel and stream stay as in CONN.
		String bad = CONN.replace("123456", "bad");
		assertEquals(VirtualDevices.ERROR_USERPWD, client.CameraConnect(bad));
		// The same password error comes back on a second call, and the next call with the right
		// password returns 0, so a failed attempt leaves nothing behind.
		assertEquals(VirtualDevices.ERROR_USERPWD, client.KlGetPowerState(bad));
		assertEquals(0, client.KlGetPowerState(CONN));
		// A UMID with no registered device gives the offline code rather than the password code.
		assertEquals(VirtualDevices.ERROR_CAMERA_OFFLINE, client.CameraConnect(CONN.replace(UMID, "UM0000000000999")));
	}

	@Test
	public void vendorComesFromTheUmidAndEachCallOpensTheDeviceItNames() {
		// A second device with an empty password and another vendor id; the time call below passes
		// only UMID, user and password.
		VirtualDevices.Device xm = VirtualDevices.add(XM_UMID, "127.0.0.2", 34567, "admin", "", "xm", 1,
				PlayerClient.NPC_D_MON_VENDOR_ID_HZXM);
		TDateTime t = new TDateTime();
		t.iYear = 2026;
		// Stores t under "time" for this device, so a time query that reaches it reads year 2026.
		xm.put("time", 0, t);
		assertEquals(2026, client.CameraGetDevTime(XM_UMID, "admin", "").iYear);
		// The first device has no stored time, so iYear stays 0; this shows each call reached the
		// device its UMID names.
		assertEquals(0, client.CameraGetDevTime(UMID, "admin", "123456").iYear);
	}

	@Test
	public void apModeReachesTheCameraByAddressButNoneByUmidWithoutTheRelay() throws InterruptedException {
		ClientCore core = ClientCore.getInstance();
		ClientCore.isAPLanMode = true; // the user's choice: the phone is on the camera's own access point
		try {
			// Starts the server choice with a main-looper handler; the await idles that looper
			// until the relay state reads 1.
			core.getCurrentBestServer(new Handler(Looper.getMainLooper()));
			LivePlayTestBase.await(() -> core.QueryP2pServerConnState() == 1);
			// By UMID the Wi-Fi read returns null in AP mode, while the calls below reach the same
			// device by address and port.
			assertNull(client.CameraGetWIFIConfig(UMID, "admin", "123456"));
			TDevWifiInfor wifi = new TDevWifiInfor();
			wifi.sWifiSSID = "home";
			client.CameraSetWIFIConfig("127.0.0.1", 34567, PlayerClient.NPC_D_MON_VENDOR_ID_UMSP, "admin", "123456", wifi);
			assertEquals("home", client.CameraGetWIFIConfigEx(PlayerClient.NPC_D_MON_VENDOR_ID_UMSP, "127.0.0.1", 34567, "admin", "123456").sWifiSSID);
		} finally {
			// isAPLanMode is static, so it is reset in finally; otherwise later tests in the same
			// run would start in AP mode.
			ClientCore.isAPLanMode = false;
		}
	}

	@Test
	public void releaseUndoesOnlyTheConnectUnderWay() throws InterruptedException {
		assertEquals(1, client.CameraConnect(CONN));
		client.CameraDisconnectAsyncAndRelease();
		int ret = -1;
		// Polls up to 100 times at 20 ms, about 2 s, until a new connect is accepted with 1 once
		// the async release has finished.
		for (int i = 0; i < 100 && ret != 1; i++) {
			Thread.sleep(20);
			ret = client.CameraConnect(CONN);
		}
		assertEquals(1, ret);
		// A further connect right away also returns 1, so the release undid only the connect that
		// was under way.
		assertEquals(1, client.CameraConnect(CONN));
	}
}
