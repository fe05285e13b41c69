package com.Player.Core;

import com.Player.web.websocket.CloudTestBase;
import com.stream.VirtualDevices;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** Virtual devices for the device set-up tests, reached over the transfer client that a cloud login starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class DeviceTestBase {
	static final String UMID = "UM0000000000001";
	static final String XM_UMID = "xm0000000000000002";
	/**
	 * DevIp is empty and DevPort 0, so the connect string reaches the device by DevId only.
	 */
	static final String CONN = "VendorId=1009,DevId=" + UMID + ",DevIp=,DevPort=0,DevUserName=admin,DevUserPwd=123456,DevChNo=0,DevStreamNo=1";

	PlayerClient client;
	VirtualDevices.Device device;

	@Before
	public void setUpDevices() throws IOException {
		VirtualDevices.reset();
		device = VirtualDevices.add(UMID, "127.0.0.1", 34567, "admin", "123456", "door", 4, PlayerClient.NPC_D_MON_VENDOR_ID_UMSP);
		device.version = 600;
		CloudTestBase.startLoggedIn();
		client = new PlayerClient();
	}
}
