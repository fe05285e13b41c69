/*
 * Exercises PlayerClient's JSON custom-function calls against the virtual device from
 * DeviceTestBase, checking that each response's Result and Value match the device's state. Covers
 * device info and capabilities, set-then-get round trips, commands that carry no value, the
 * firmware update flow with progress polling, and failure answers.
 */
package com.Player.Core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.Player.Core.CoustomFun.Entity.CFCodeConfig;
import com.Player.Core.CoustomFun.Entity.CFOpCodeDef;
import com.Player.Core.CoustomFun.Entity.CFRecordPlan;
import com.Player.Core.CoustomFun.Entity.CFUpdateInfo;
import com.Player.Core.CoustomFun.Entity.CFVideoImg;
import com.Player.Core.CoustomFun.Entity.CFWifi;
import com.Player.Core.CoustomFun.Entity.CFWiredNet;
import com.Player.Core.CoustomFun.Response.CFGetUpdateProcessResponse;
import com.Player.Source.TDevStorageInfo;
import com.Player.Source.TDevWifiInfor;
import com.stream.VirtualDevices;

import org.junit.Test;

/** JSON custom commands sent through CallCustomFuncExEx and parsed into CF* responses. */
public class CustomFunTest extends DeviceTestBase {

	/**
	 * Result codes that the assertions below compare against.
	 */
	private static final int OK = CFOpCodeDef.RESPONSE_SUCCESS, FAIL = CFOpCodeDef.RESPONSE_FAIL;

	@Test
	public void getsReportWhatTheDeviceHas() {
		assertEquals(4, client.getDeviceInfo(CONN).Value.Channel_Num);
		assertEquals(UMID, client.getDeviceInfo(CONN).Value.Dev_Serial);
		// The supported list is compared element by element, so the client must report the codes
		// in the device's order.
		assertArrayEquals(device.supported.stream().mapToInt(i -> i).toArray(), client.getDeviceSupportCoustomFun(CONN).Value);
		TDevStorageInfo disk = new TDevStorageInfo();
		disk.iTotalSize = 64;
		// The disk is added after the earlier calls, so the storage answer reflects device state
		// at the time of the call.
		device.disks.add(disk);
		assertEquals(64, client.getDeviceStorageInfo(CONN).Value.iTotalSize);
	}

	@Test
	public void setThenGetReturnsWhatWasSet() {
		CFCodeConfig code = new CFCodeConfig();
		code.iBitRate = 768;
		assertEquals(OK, client.setDeviceCodeConfig(CONN, 1, code).Result);
		assertEquals(768, client.getDeviceCodeConfig(CONN, 1).Value.iBitRate);

		CFWiredNet net = new CFWiredNet();
		net.sGateway = "10.0.0.1";
		assertEquals(OK, client.setDeviceWiredNetConfig(CONN, net).Result);
		assertEquals("10.0.0.1", client.getDeviceWiredNetConfig(CONN).Value.sGateway);

		CFWifi wifi = new CFWifi();
		wifi.sWifiSSID = "cafe";
		assertEquals(OK, client.setDeviceWifiConfig(CONN, wifi).Result);
		assertEquals("cafe", client.getDeviceWifiConfig(CONN).Value.sWifiSSID);
		assertEquals("cafe", client.CameraGetWIFIConfig(CONN).sWifiSSID);

		CFRecordPlan plan = new CFRecordPlan();
		plan.iChNo = 3;
		plan.bEnable = 1;
		assertEquals(OK, client.setDeviceWifiConfig(CONN, plan).Result);
		assertEquals(1, client.getDeviceRecordPlan(CONN, 3).Value.bEnable);

		CFVideoImg img = new CFVideoImg();
		img.Channel = 2;
		img.i_usBrightness = 70;
		assertEquals(OK, client.setDeviceVideoImgConfig(CONN, img).Result);
		assertEquals(70, client.getDeviceVideoImgConfig(CONN, 2).Value.i_usBrightness);
		// The channel passed to the getter comes back in the returned value.
		assertEquals(2, client.getDeviceVideoImgConfig(CONN, 2).Value.Channel);
	}

	@Test
	public void commandsWithoutValue() {
		TDevStorageInfo disk = new TDevStorageInfo();
		disk.iTotalSize = 64;
		device.disks.add(disk);
		assertEquals(OK, client.setDeviceStorageFormat(CONN).Result);
		// Formatting is expected to raise free size to the total size, 64.
		assertEquals(64, disk.iFreeSize);
		assertEquals(OK, client.setDeviceRestart(CONN).Result);
		assertEquals(1, device.restarts);
		device.put("wifi", 0, new TDevWifiInfor());
		assertEquals(OK, client.setDeviceRecovery(CONN).Result);
		// Recovery is expected to remove the stored Wi-Fi entry.
		assertNull(device.get("wifi", 0));
		assertEquals(OK, client.setDeviceRemoteSnap(CONN).Result);
		assertEquals(1, device.snapshots.size());
		// The switch value sent, 1, is echoed in the response and stored under "record".
		assertEquals(1, client.setDeviceRemoteRecord(CONN, 1).Value.swtich);
		assertEquals(1, device.values.get("record"));
	}

	@Test
	public void updateCheckStartAndProgress() {
		device.offer = new CFUpdateInfo();
		device.offer.sVerNo = "V3.0.0";
		CFUpdateInfo offer = client.checkDeviceUpdate(CONN, "V3.0.0").Value;
		assertEquals("V3.0.0", offer.sVerNo);
		int ugid = client.setDeviceUpdate(CONN, offer).Value.ugid;
		CFGetUpdateProcessResponse p;
		// Polls until Result is no longer OK or process reaches 100. State 1 then marks completion
		// and the device's firmware becomes the offered version, after which a check for the same
		// version offers nothing.
		do {
			p = client.getDeviceUpdateProcess(CONN, ugid);
		} while (p.Result == OK && p.Value.process < 100);
		assertEquals(1, p.Value.state);
		assertEquals("V3.0.0", device.firmware);
		assertNull(client.checkDeviceUpdate(CONN, "V3.0.0").Value);
		// An update id the device never issued answers FAIL.
		assertEquals(FAIL, client.getDeviceUpdateProcess(CONN, ugid + 1).Result);
	}

	@Test
	public void aFailingDeviceAnswersFail() {
		// With IMAGE_MANAGEMENT removed from the capabilities, the image setter must fail.
		// Formatting also fails here, where no disk has been added, and a wrong password in the
		// connection string fails getDeviceInfo.
		device.supported.remove(Integer.valueOf(CFOpCodeDef.IMAGE_MANAGEMENT));
		assertEquals(FAIL, client.setDeviceVideoImgConfig(CONN, new CFVideoImg()).Result);
		assertEquals(FAIL, client.setDeviceStorageFormat(CONN).Result);
		assertEquals(FAIL, client.getDeviceInfo(CONN.replace("123456", "bad")).Result);
	}
}
