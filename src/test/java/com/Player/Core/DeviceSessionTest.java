package com.Player.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.Player.Source.DevInfo;
import com.stream.VirtualDevices;

import org.junit.Test;

public class DeviceSessionTest extends DeviceTestBase {

	@Test
	public void connectReadsDevInfoAndVersionThenDisconnects() {
		int[] version = {0};
		client.setVersionCallBack(v -> version[0] = v);
		DevInfo info = new DevInfo();
		assertEquals(0, client.CameraGetDevInfo(CONN, info));
		assertEquals(600, info.usDevVerNo);
		assertEquals(4, info.iChNum);
		assertEquals(600, version[0]);
		long handle = client.Newstreamparser.PCamera;
		assertEquals(2, client.Newstreamparser.CameraGetState());
		client.CameraDisconnect();
		assertNull(VirtualDevices.camera(handle));
	}

	@Test
	public void wrongPasswordFails() {
		assertEquals(VirtualDevices.ERROR_USERPWD, client.CameraConnect(CONN.replace("123456", "bad")));
	}
}
