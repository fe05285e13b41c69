/*
 * Checks the Camera* configuration calls of PlayerClient and PlayerCore against the virtual
 * device: each test writes a setting, reads it back and compares. Calls addressed by the
 * connection string CONN and calls addressed by UMID with user and password are both covered. Also
 * covers Wi-Fi AP scanning, storage formatting reported through a message callback, firmware
 * upgrade and remote snapshots. Return codes differ by call: most setters here return 1 on
 * success, getters that fill a passed object return 0, and CameraSetRecordPlan returns 0.
 */
package com.Player.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TAlarmProbe;
import com.Player.Source.TCameraParam;
import com.Player.Source.TDateTime;
import com.Player.Source.TDevCodeInfo;
import com.Player.Source.TDevIpInfo;
import com.Player.Source.TDevRecordPlanEx;
import com.Player.Source.TDevSnapShot;
import com.Player.Source.TDevStorageInfo;
import com.Player.Source.TDevUpgradeInfo;
import com.Player.Source.TDevVersionInfo;
import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TEmailConfig;
import com.Player.Source.TVideoAttribute;
import com.Player.Source.TWifiApInfor;
import com.stream.VirtualDevices;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Each setter stores on the device, the matching getter reads it back. */
public class DeviceConfigTest extends DeviceTestBase {

	@Test
	public void wifiConfigApScanAndSmartConfig() {
		TDevWifiInfor wifi = new TDevWifiInfor();
		wifi.sWifiSSID = "home";
		wifi.sWifiPwd = "secret";
		assertEquals(1, client.CameraSetWIFIConfig(CONN, wifi));
		assertEquals("secret", client.CameraGetWIFIConfig(CONN).sWifiPwd);
		for (String ssid : new String[] {"a", "b"}) {
			TWifiApInfor ap = new TWifiApInfor();
			ap.sWifiSSID = ssid;
			device.aps.add(ap);
		}
		// The scan returns the number of APs found; CLTGetWifiApInfo(1) gives the second added
		// entry, "b", so the index is zero-based.
		assertEquals(2, client.CameraSearchWifiAp(CONN));
		assertEquals("b", client.CLTGetWifiApInfo(1).sWifiSSID);
		// Smart Wi-Fi setup returns 0 and leaves the SSID in VirtualDevices.smartSsid.
		assertEquals(0, client.YXSmartWifiConfig("home", "secret"));
		assertEquals("home", VirtualDevices.smartSsid);
	}

	@Test
	public void ipConfigByUmid() {
		TDevIpInfo ip = new TDevIpInfo();
		ip.sIpaddr = "192.168.1.9";
		assertEquals(1, client.CameraSetIpConfig(UMID, "admin", "123456", ip));
		assertEquals("192.168.1.9", client.CameraGetIpConfig(UMID, "admin", "123456").sIpaddr);
		int[] versions = {0};
		// The callback counter is installed before a login with a wrong password; the getter must
		// return null and the callback must not fire.
		client.setVersionCallBack(v -> versions[0]++);
		assertNull(client.CameraGetIpConfig(UMID, "admin", "bad"));
		assertEquals(0, versions[0]);
	}

	@Test
	public void setUpByUmidAnswersApartFromAFailedConnect() {
		TDateTime t = new TDateTime();
		TDevIpInfo ip = new TDevIpInfo();
		assertEquals(1, client.CameraSetDevTime(UMID, "admin", "123456", t));
		// The same call with a wrong password returns 0, as does setting IP config on a UMID that
		// is not registered.
		assertEquals(0, client.CameraSetDevTime(UMID, "admin", "bad", t));
		assertEquals(1, client.CameraSetIpConfig(UMID, "admin", "123456", ip));
		assertEquals(0, client.CameraSetIpConfig("UM0000000000077", "admin", "123456", ip));
	}

	@Test
	public void deviceTime() {
		TDateTime t = new TDateTime();
		t.iYear = 2026;
		t.iMonth = 12;
		t.iHour = 13;
		// Only month and hour are compared after the round trip.
		assertEquals(1, client.CameraSetDevTime(CONN, t));
		TDateTime read = client.CameraGetDevTime(CONN);
		assertEquals(12, read.iMonth);
		assertEquals(13, read.iHour);
	}

	@Test
	public void passwordAndChannelName() {
		assertEquals(1, client.CameraSetPassword(CONN, "admin", "123456", "654321"));
		// After the change, the old connection string is refused with ERROR_USERPWD, so later
		// calls use a copy of CONN carrying the new password.
		assertEquals(VirtualDevices.ERROR_USERPWD, client.CameraConnect(CONN));
		String conn = CONN.replace("123456", "654321");
		assertEquals(1, client.CameraSetChName(conn, 1, "gate"));
		TVideoAttribute osd = new TVideoAttribute();
		osd.iChannel = 1;
		// The name set with CameraSetChName comes back as sChName of the OSD attributes for that
		// channel.
		assertEquals(0, client.CameraGetVideoWidgetAttribute(conn, osd));
		assertEquals("gate", osd.sChName);
	}

	@Test
	public void storageInfoAndFormat() throws InterruptedException {
		TDevStorageInfo disk = new TDevStorageInfo();
		disk.iSerialNo = 3;
		disk.iTotalSize = 1000;
		disk.iFreeSize = 10;
		device.disks.add(disk);
		assertEquals(10, client.CameraGetDevStorage(UMID, "admin", "123456").iFreeSize);
		List<Message> done = new ArrayList<>();
		// Each message is copied with Message.obtain before storing. The first is expected to have
		// what 0 and arg1 3, the disk's serial number, and afterwards free size equals the total,
		// 1000.
		client.CameraFormateStorage(UMID, "admin", "123456", m -> done.add(Message.obtain(m)), 3);
		assertEquals(0, done.get(0).what);
		assertEquals(3, done.get(0).arg1);
		assertEquals(1000, client.CameraGetDevStorage(UMID, "admin", "123456").iFreeSize);
	}

	@Test
	public void encoding() {
		TDevCodeInfo code = new TDevCodeInfo();
		code.iChNo = 2;
		code.iBitRate = 512;
		assertEquals(1, client.CameraSetDevCode(CONN, code));
		assertEquals(512, client.CameraGetDevCode(CONN, 2).iBitRate);
		// Channel 1 was never set, so its bit rate reads as 0.
		assertEquals(0, client.CameraGetDevCode(CONN, 1).iBitRate);
	}

	@Test
	public void cameraParamAndOsdThroughPlayerCore() {
		// Camera parameters and alarm probes go through a new PlayerCore rather than the shared
		// client.
		PlayerCore core = new PlayerCore(RuntimeEnvironment.getApplication());
		TCameraParam p = new TCameraParam();
		p.iChNo = 1;
		p.sChName = "yard";
		assertEquals(1, core.CameraSetCameraParam(CONN, p));
		TCameraParam read = new TCameraParam();
		read.iChNo = 1;
		assertEquals(0, core.CameraGetCameraParam(CONN, read));
		assertEquals("yard", read.sChName);
		TVideoAttribute osd = new TVideoAttribute();
		osd.bShowTime = 1;
		assertEquals(1, client.CameraSetVideoWidgetAttribute(CONN, osd));
		TVideoAttribute readOsd = new TVideoAttribute();
		client.CameraGetVideoWidgetAttribute(CONN, readOsd);
		assertEquals(1, readOsd.bShowTime);
	}

	@Test
	public void alarmsAndEmail() {
		TAlarmMotionDetect m = new TAlarmMotionDetect();
		m.iChNo = 2;
		m.iSensitivity = 5;
		assertEquals(1, client.CameraSetAlarmMotion(CONN, m));
		TAlarmMotionDetect read = new TAlarmMotionDetect();
		// The Ex getter takes the channel as an argument and fills the passed object for channel
		// 2.
		assertEquals(0, client.CameraGetAlarmMotionEx(CONN, 2, read));
		assertEquals(5, read.iSensitivity);
		assertEquals(1, client.CameraSetFaceDetectAlarm(CONN, m));
		// The face-detect setter's value is read straight from the device under "facedetect" for
		// channel 2.
		assertEquals(5, ((TAlarmMotionDetect) device.get("facedetect", 2)).iSensitivity);

		PlayerCore core = new PlayerCore(RuntimeEnvironment.getApplication());
		TAlarmProbe probe = new TAlarmProbe();
		probe.iProbeType = 1;
		assertEquals(1, core.CameraSetAlarmProbe(CONN, probe));
		TAlarmProbe readProbe = new TAlarmProbe();
		assertEquals(0, core.CameraGetAlarmProbe(CONN, readProbe));
		assertEquals(1, readProbe.iProbeType);
		probe.iChNo = 1;
		// The UMID forms of the probe calls take channel 1 explicitly and round-trip the probe
		// type.
		assertEquals(1, core.CameraSetAlarmProbeEx(UMID, "admin", "123456", 1, probe));
		TAlarmProbe readByUmid = new TAlarmProbe();
		assertEquals(0, core.CameraGetAlarmProbeEx(UMID, "admin", "123456", 1, readByUmid));
		assertEquals(1, readByUmid.iProbeType);

		TEmailConfig mail = new TEmailConfig();
		mail.sReceiver = "me@example.com";
		assertEquals(1, client.CameraSetEmailConfig(CONN, mail));
		TEmailConfig readMail = new TEmailConfig();
		assertEquals(0, client.CameraGetEmailConfig(CONN, readMail));
		assertEquals("me@example.com", readMail.sReceiver);
	}

	@Test
	public void firmwareUpgrade() {
		device.offer = new TDevVersionInfo();
		device.offer.sVerNo = "V2.0.0";
		TDevUpgradeInfo info = new TDevUpgradeInfo();
		// With an empty current version, the offered V2.0.0 is reported as new through bIfNewVer
		// 1.
		assertEquals(0, client.CameraQueryDevVersion(CONN, "", info));
		assertEquals(1, info.bIfNewVer);
		assertEquals("V2.0.0", info.sNewVerNo);
		// Download succeeds only for the upgrade id just returned; the next id answers -1.
		assertTrue(client.CameraDownloadNewVersion(CONN, info.dwUpgradeId) > 0);
		assertEquals(-1, client.CameraDownloadNewVersion(CONN, info.dwUpgradeId + 1));
		assertTrue(client.CameraSendUpgrade(CONN, device.offer) > 0);
		// Sending the upgrade returns a positive value while the device's upgradeProgress stays 0.
		assertEquals(0, device.upgradeProgress);
	}

	@Test
	public void recordPlan() {
		TDevRecordPlanEx plan = new TDevRecordPlanEx();
		plan.iChNo = 1;
		// Marking all bits of day 3 with 0xff must survive the round trip through set and get.
		plan.dwWeekPlan[3] = 0xff;
		assertEquals(0, client.CameraSetRecordPlan(CONN, plan));
		TDevRecordPlanEx read = new TDevRecordPlanEx();
		assertEquals(0, client.CameraGetRecordPlan(CONN, 1, read));
		assertEquals(0xff, read.dwWeekPlan[3]);
	}

	@Test
	public void remoteSnapshot() {
		TDevSnapShot snap = new TDevSnapShot();
		assertEquals(0, client.remoteSnapShot(CONN, snap));
		// The returned URL is the first snapshot the device recorded; an empty connection string
		// answers -1.
		assertEquals(device.snapshots.get(0), snap.o_sPicUrl);
		assertEquals(-1, client.remoteSnapShot("", new TDevSnapShot()));
	}
}
