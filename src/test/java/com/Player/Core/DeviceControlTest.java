/*
 * Drives PlayerClient and PlayerCore calls that act on devices rather than configure them: raw
 * custom commands, sweeper-robot commands, face library and attendance, the smart-switch gateway,
 * and lock, keyboard and serial-port commands on a live session. Assertions read the virtual
 * device's recorded commands, stored values and lists to confirm that each call reached it.
 */
package com.Player.Core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.Player.Core.UserImg.UserImgEntity.AddImgStruct;
import com.Player.Core.UserImg.UserImgEntity.DelImgStruct;
import com.Player.Core.UserImg.UserImgEntity.UserImgStruct;
import com.Player.Source.AttendRecordRequest;
import com.Player.Source.AttendRecordResponse;
import com.Player.Source.AttendTimeWeek;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TDCleanPlanInfo;
import com.Player.Source.TDateTime;
import com.Player.Source.TKeyboardCmd;
import com.Player.Source.TLockControl;
import com.alibaba.fastjson.JSON;
import com.stream.VirtualDevices;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Raw commands, robot, faces and attendance, smart switch, lock, keyboard, serial. */
public class DeviceControlTest extends DeviceTestBase {

	@Test
	public void rawCustomCommandsAreRecordedAndAnswered() {
		// The reply preset for id 7 is returned both through CONN and through the explicit vendor,
		// address and port form.
		device.replies.put(7, new byte[] {1, 2});
		assertArrayEquals(new byte[] {1, 2}, client.CallCustomFunc(CONN, 7, new byte[] {9}));
		assertEquals(0, client.CallCustomFuncEx(CONN, 8, new byte[] {5}));
		assertArrayEquals(new byte[] {1, 2}, client.CallCustomFunc(PlayerClient.NPC_D_MON_VENDOR_ID_UMSP, "127.0.0.1", 34567,
				"admin", "123456", 7, new byte[] {6}));
		// Each call appends to device.commands in order, so entry 1 is id 8 and entry 2 carries
		// the data {6} of the last call.
		assertEquals(3, device.commands.size());
		assertEquals(8, device.commands.get(1).id);
		assertArrayEquals(new byte[] {6}, device.commands.get(2).data);
	}

	@Test
	public void sweeperRobot() {
		assertEquals(1, client.KlPowerOn(CONN));
		assertEquals(1, client.KlGetPowerState(CONN));
		assertEquals(1, client.KlSetWorkState(CONN, 3));
		assertEquals(3, client.KlGetWorkState(CONN));
		TDCleanPlanInfo plan = new TDCleanPlanInfo();
		plan.iHour = 9;
		TDateTime now = new TDateTime();
		now.iYear = 2026;
		assertEquals(1, client.KlSetCleanPlan(CONN, new TDCleanPlanInfo[] {plan}, now, false));
		// With the last argument false no time is stored; with true, now is stored under "time".
		assertNull(device.get("time", 0));
		assertEquals(9, client.KlGetCleanPlan(CONN)[0].iHour);
		assertEquals(1, client.KlSetCleanPlan(CONN, new TDCleanPlanInfo[] {plan}, now, true));
		assertEquals(2026, ((TDateTime) device.get("time", 0)).iYear);
		assertEquals(1, client.KlSetApPassword(CONN, "robot123"));
		assertEquals("robot123", client.KlGetApPassword(CONN));
	}

	/**
	 * Writes a 4x4 PNG to a temp file to use as the uploaded face image.
	 */
	private static File image() throws IOException {
		File f = File.createTempFile("face", ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	@Test
	public void faceLibraryAndAttendanceSpeakTheDevicesGeneration() throws IOException {
		File img = image();
		// The same flow runs for device versions 532 and 600. setUpDevices is called at the start
		// of each pass, before the version is set, and the session is disconnected at the end of
		// the pass.
		for (int version : new int[] {532, 600}) {
			setUpDevices();
			device.version = version;
			AddImgStruct add = new AddImgStruct();
			add.iType = PlayerClient.NPC_D_USER_WHITE_LIST;
			add.sUserName = "ann";
			assertEquals(1, client.addUserImg(CONN, add, img.getPath()));
			List<UserImgStruct> faces = client.getAllUserImg(CONN, PlayerClient.NPC_D_USER_WHITE_LIST);
			assertEquals("ann", faces.get(0).sUserName);
			assertNotNull(client.getUserImgByIndex(CONN, faces.get(0)));
			DelImgStruct del = new DelImgStruct();
			del.iType = faces.get(0).iType;
			del.iIndex = faces.get(0).iIndex;
			// Deleting by the type and index returned from getAllUserImg must leave device.faces
			// empty.
			client.deleteUserImg(CONN, del);
			assertTrue(device.faces.isEmpty());

			AttendTimeWeek week = new AttendTimeWeek();
			week.iOnHour = 8;
			assertEquals(0, client.CameraSetAttendTime(CONN, week));
			AttendTimeWeek read = new AttendTimeWeek();
			assertEquals(0, client.CameraGetAttendTime(CONN, read));
			assertEquals(8, read.iOnHour);
			AttendRecordResponse.Record r = new AttendRecordResponse.Record();
			r.sUserName = "ann";
			r.tTime.iYear = 2026;
			device.attendance.add(r);
			AttendRecordRequest q = new AttendRecordRequest();
			// The record's year, 2026, lies before the query's end year, 2027, and within the
			// limit of 10 records.
			q.tEndTime.iYear = 2027;
			q.iMaxNum = 10;
			assertEquals("ann", client.CameraGetAttendRecords(CONN, q).records.get(0).sUserName);
			client.CameraDisconnect();
		}
	}

	@Test
	public void smartSwitchAnswersThroughTheCallback() {
		// The gateway is registered on port 6000, so initializing on 6001 answers -1 and on 6000
		// answers 0.
		VirtualDevices.add("GW0000000000001", "127.0.0.1", 6000, "admin", "", "gateway", 1, PlayerClient.NPC_D_MON_VENDOR_ID_UMSP);
		List<String> replies = new ArrayList<>();
		client.setSwitchCallBack((ok, mes) -> replies.add(mes));
		assertEquals(-1, client.initSmartSwitch("127.0.0.1", 6001));
		assertEquals(0, client.initSmartSwitch("127.0.0.1", 6000));
		client.SmartSwitchSendRequest("{\"light\":1}", 3);
		client.SmartSwitchSendRequest("{\"fan\":0}", 3);
		// Replies arrive through the switch callback; the second reply is expected to still report
		// light 1 from the first request.
		assertEquals(1, JSON.parseObject(replies.get(1)).getJSONObject("Value").getIntValue("light"));
		assertEquals(0, client.SmartSwitchStop());
	}

	@Test
	public void lockKeyboardAndSerialPortOnTheLiveSession() throws InterruptedException {
		PlayerCore core = new PlayerCore(RuntimeEnvironment.getApplication());
		core.InitParam(CONN, (ImageView) null);
		core.Play();
		// Waits until the session is connected before its handle is read and commands are sent.
		LivePlayTestBase.await(() -> VirtualDevices.connected(core.getCamreaHandler()) != null);
		long handle = core.getCamreaHandler();
		TLockControl lock = new TLockControl();
		lock.iLockNo = 1;
		// Lock number 1 is stored with value 2 under "lock/1".
		assertEquals(0, core.CameraSetLock(2, lock));
		assertEquals(2, device.values.get("lock/1"));
		TKeyboardCmd key = new TKeyboardCmd();
		key.iKeyCode = 13;
		assertEquals(1, core.CameraKeyboard(key));
		assertEquals(13, ((TKeyboardCmd) device.get("keyboard", 0)).iKeyCode);
		assertEquals(1, core.CameraPlayerCore_ComOpen(2, 11, 9600, 8, 1, 0));
		// A length of 3 with a 4-byte array returns 3, and the device receives only the first
		// three bytes.
		assertEquals(3, core.CameraPlayerCore_ComSendData(2, 11, new byte[] {1, 2, 3, 4}, 3));
		assertArrayEquals(new byte[] {1, 2, 3}, device.serialData.get(0));
		assertEquals(0, core.CameraPlayerCore_ComClose(2, 11));

		TAlarmMotionDetect m = new TAlarmMotionDetect();
		m.bEnable = 1;
		assertEquals(1, core.CameraSetAlarmMotion(CONN, m));
		assertEquals(1, ((TAlarmMotionDetect) device.get("motion", 0)).bEnable);
		// The session is still connected after the motion setter, which is addressed by CONN; Stop
		// then ends it.
		assertNotNull(VirtualDevices.connected(handle));
		core.Stop();
	}
}
