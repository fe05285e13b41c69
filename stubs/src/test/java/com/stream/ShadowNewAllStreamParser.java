/*
 * Stand-in for libNewAllStreamParser (the native transfer-server client, device set-up and
 * stream library, which can't be had): a Robolectric shadow of com.stream.NewAllStreamParser.
 * Only the natives that the jobs call are answered here, over a virtual transfer server and
 * virtual devices kept in memory; every other native keeps Robolectric's 0/null.
 */
package com.stream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NewAllStreamParser.class)
public class ShadowNewAllStreamParser {

	// ==== client environment and transfer server (P1-P9) ====

	// ==== cameras and device set-up (D1-D18) ====

	@Implementation
	protected static long RTSCreateCameraOfCloud(long client, int vendor, String umid, String user, String pwd, int ch, int stream) {
		return client == 0 ? 0 : VirtualDevices.open(VirtualDevices.byUmid(umid), vendor, user, pwd, ch, stream, 1);
	}

	@Implementation
	protected static long RTSCreateCameraOfAddr(long client, int vendor, String addr, int port, String user, String pwd, int ch, int stream) {
		return client == 0 ? 0 : VirtualDevices.open(VirtualDevices.byAddr(addr, port), vendor, user, pwd, ch, stream, 3);
	}

	/** A demo camera: a public device reached through a stream server by its camera id. */
	@Implementation
	protected static long CreateDemoCamera(long client, String srvAddr, int srvPort, String cameraId, int vendor, int connMode, String connParam) {
		return client == 0 ? 0 : VirtualDevices.openDemo(cameraId, vendor);
	}

	@Implementation
	protected long RTSCreateCameraOfConnParam(long client, int connMode, int vendor, String cameraId, String connParam, String srvAddr, int srvPort) {
		return client == 0 ? 0 : VirtualDevices.openDemo(cameraId, vendor);
	}

	@Implementation
	protected static int CameraConnectAtTimeout(long cam, int timeoutMs) {
		return VirtualDevices.connect(cam);
	}

	@Implementation
	protected static int CameraGetState(long cam) {
		VirtualDevices.Camera c = VirtualDevices.camera(cam);
		return c == null ? VirtualDevices.STATE_NO_CONNECT : c.state;
	}

	@Implementation
	protected static int CameraGetDisconnectCause(long cam) {
		VirtualDevices.Camera c = VirtualDevices.camera(cam);
		return c == null ? 0 : c.cause;
	}

	@Implementation
	protected static int CameraGetLastError(long cam) {
		VirtualDevices.Camera c = VirtualDevices.camera(cam);
		return c == null ? VirtualDevices.ERROR_CAMERA_OFFLINE : c.lastError;
	}

	@Implementation
	protected static int CameraStop(long cam) {
		VirtualDevices.Camera c = VirtualDevices.camera(cam);
		if (c == null) {
			return -1;
		}
		c.stopped = true;
		return 0;
	}

	@Implementation
	protected static int CameraDisconnect(long cam) {
		VirtualDevices.Camera c = VirtualDevices.camera(cam);
		if (c == null) {
			return -1;
		}
		c.stopped = true;
		c.state = VirtualDevices.STATE_NO_CONNECT;
		return 0;
	}

	@Implementation
	protected static int RTSDestroyCamera(long client, long cam) {
		return VirtualDevices.destroy(cam);
	}

	@Implementation
	protected static int DestroyCamera(long client, long cam) {
		return VirtualDevices.destroy(cam);
	}

	@Implementation
	protected int CameraGetDevInfo(long cam, com.Player.Source.DevInfo out) {
		VirtualDevices.Device d = VirtualDevices.connected(cam);
		if (d == null) {
			return -1;
		}
		out.usDevVerNo = d.version;
		out.sDevModel = d.model;
		out.iChNum = d.channels;
		return 0;
	}

	@Implementation
	protected static int CameraGetDevChNum(long cam) {
		VirtualDevices.Device d = VirtualDevices.connected(cam);
		return d == null ? -1 : d.channels;
	}

	@Implementation
	protected int CameraGetConnectedType(long cam) {
		VirtualDevices.Camera c = VirtualDevices.camera(cam);
		return c == null || c.connected() == null ? -1 : c.connectedType;
	}

	// D1 system and channel info
	@Implementation
	protected static int CameraGetCameraSystemInfo(long cam, com.Player.Source.TDevSystemInfo out) {
		VirtualDevices.Device d = VirtualDevices.connected(cam);
		if (d == null) {
			return -1;
		}
		out.iVideoInChannel = d.channels;
		out.sSoftWareVersion = d.firmware;
		out.sSerialNo = d.umid;
		out.sHardWare = d.model;
		return 0;
	}

	@Implementation
	protected static int CameraQueryChInfo(long cam, com.Player.Source.TDevNodeInfor out) {
		VirtualDevices.Camera c = VirtualDevices.camera(cam);
		VirtualDevices.Device d = VirtualDevices.connected(cam);
		if (d == null) {
			return -1;
		}
		out.iChNo = c.channel;
		out.streamtype = c.stream;
		out.dwVendorId = d.vendor;
		out.pDevId = d.umid;
		out.pAddress = d.addr;
		out.devport = d.port;
		out.sNodeName = d.name;
		return 0;
	}

	// D2 WiFi, AP scan, smart config
	@Implementation
	protected static com.Player.Source.TDevWifiInfor CameraGetWIFIConfig(long cam, com.Player.Source.TDevWifiInfor o) {
		return VirtualDevices.fill(cam, "wifi", 0, o);
	}

	@Implementation
	protected static int CameraSetWIFIConfig(long cam, com.Player.Source.TDevWifiInfor o) {
		return VirtualDevices.store(cam, "wifi", o);
	}

	private static final java.util.List<com.Player.Source.TWifiApInfor> scan = new java.util.ArrayList<>();

	@Implementation
	protected static int CameraSearchWifiAp(long cam) {
		VirtualDevices.Device d = VirtualDevices.connected(cam);
		synchronized (scan) {
			scan.clear();
			if (d == null) {
				return -1;
			}
			scan.addAll(d.aps);
			return scan.size();
		}
	}

	@Implementation
	protected static com.Player.Source.TWifiApInfor CLTGetWifiApInfo(int index, com.Player.Source.TWifiApInfor o) {
		synchronized (scan) {
			return index < 0 || index >= scan.size() ? null : VirtualDevices.copy(scan.get(index), o);
		}
	}

	@Implementation
	protected int YXSmartWifiConfig(String ssid, String pwd) {
		return VirtualDevices.smartConfig(ssid, pwd);
	}

	// D3 IP, D4 time, D5 password and channel name
	@Implementation
	protected static com.Player.Source.TDevIpInfo CameraGetIpConfig(long cam, com.Player.Source.TDevIpInfo o) {
		return VirtualDevices.fill(cam, "ip", 0, o);
	}

	@Implementation
	protected static int CameraSetIpConfig(long cam, com.Player.Source.TDevIpInfo o) {
		return VirtualDevices.store(cam, "ip", o);
	}

	@Implementation
	protected static com.Player.Source.TDateTime CameraGetDevTime(long cam, com.Player.Source.TDateTime o) {
		return VirtualDevices.fill(cam, "time", 0, o);
	}

	@Implementation
	protected static int CameraSetDevTime(long cam, com.Player.Source.TDateTime o) {
		return VirtualDevices.store(cam, "time", o);
	}

	@Implementation
	protected static int CameraSetDevPassword(long cam, String user, String oldPwd, String newPwd) {
		VirtualDevices.Device d = VirtualDevices.connected(cam);
		if (d == null || !d.user.equals(user) || !d.password.equals(oldPwd) || newPwd == null) {
			return -1;
		}
		d.password = newPwd;
		return 0;
	}

	@Implementation
	protected int CameraSetChName(long cam, int ch, String name) {
		com.Player.Source.TVideoAttribute a = new com.Player.Source.TVideoAttribute();
		a.iChannel = ch;
		VirtualDevices.fill(cam, "osd", a);
		a.sChName = name;
		return VirtualDevices.store(cam, "osd", a);
	}

	// D6 storage
	@Implementation
	protected static com.Player.Source.TDevStorageInfo CameraGetDevStorage(long cam, com.Player.Source.TDevStorageInfo o) {
		VirtualDevices.Device d = VirtualDevices.connected(cam);
		return d == null ? null : d.disks.isEmpty() ? o : VirtualDevices.copy(d.disks.get(0), o);
	}

	@Implementation
	protected static int CameraFormateStorage(long cam, int serialNo) {
		VirtualDevices.Device d = VirtualDevices.connected(cam);
		for (com.Player.Source.TDevStorageInfo disk : d == null ? java.util.Collections.<com.Player.Source.TDevStorageInfo>emptyList() : d.disks) {
			if (disk.iSerialNo == serialNo) {
				disk.iFreeSize = disk.iTotalSize;
				return 1;
			}
		}
		return -1;
	}

	// D7 encoding
	@Implementation
	protected static com.Player.Source.TDevCodeInfo CameraGetDevCode(long cam, int ch, com.Player.Source.TDevCodeInfo o) {
		return VirtualDevices.fill(cam, "code", ch, o);
	}

	@Implementation
	protected int CameraSetDevCode(long cam, com.Player.Source.TDevCodeInfo o) {
		return VirtualDevices.store(cam, "code", o);
	}

	@Implementation
	protected static int CameraGetCodeSuportParam(long cam, com.Player.Source.TDevCodeSuport o) {
		return VirtualDevices.read(cam, "codesupport", 0, o);
	}

	@Implementation
	protected int CameraGetDevCodec(long cam, int ch, com.Player.Source.TDevCodec o) {
		return VirtualDevices.read(cam, "codec", ch, o);
	}

	@Implementation
	protected int CameraSetDevCodec(long cam, com.Player.Source.TDevCodec o) {
		return VirtualDevices.store(cam, "codec", o);
	}

	// D8 image and OSD
	@Implementation
	protected static int CameraGetCameraParam(long cam, com.Player.Source.TCameraParam o) {
		return VirtualDevices.read(cam, "param", o);
	}

	@Implementation
	protected static int CameraGetCameraParamEx(long cam, int ch, com.Player.Source.TCameraParam o) {
		return VirtualDevices.read(cam, "param", ch, o);
	}

	@Implementation
	protected static int CameraSetCameraParam(long cam, com.Player.Source.TCameraParam o) {
		return VirtualDevices.store(cam, "param", o);
	}

	@Implementation
	protected int CameraGetVideoWidgetAttribute(long cam, com.Player.Source.TVideoAttribute o) {
		return VirtualDevices.read(cam, "osd", o);
	}

	@Implementation
	protected int CameraSetVideoWidgetAttribute(long cam, com.Player.Source.TVideoAttribute o) {
		return VirtualDevices.store(cam, "osd", o);
	}

	@Implementation
	protected int CameraGetVideoImageColor(long cam, com.Player.Source.TImageColor o) {
		return VirtualDevices.read(cam, "color", o);
	}

	@Implementation
	protected int CameraSetVideoImageColor(long cam, com.Player.Source.TImageColor o) {
		return VirtualDevices.store(cam, "color", o);
	}

	// D9 alarms and e-mail
	@Implementation
	protected int CameraGetAlarmMotion(long cam, com.Player.Source.TAlarmMotionDetect o) {
		return VirtualDevices.read(cam, "motion", o);
	}

	@Implementation
	protected static int CameraGetAlarmMotionEx(long cam, int ch, com.Player.Source.TAlarmMotionDetect o) {
		return VirtualDevices.read(cam, "motion", ch, o);
	}

	@Implementation
	protected int CameraSetAlarmMotion(long cam, com.Player.Source.TAlarmMotionDetect o) {
		return VirtualDevices.store(cam, "motion", o);
	}

	@Implementation
	protected int CameraSetFaceDetectAlarm(long cam, com.Player.Source.TAlarmMotionDetect o) {
		return VirtualDevices.store(cam, "facedetect", o);
	}

	@Implementation
	protected static int CameraGetAlarmProbe(long cam, com.Player.Source.TAlarmProbe o) {
		return VirtualDevices.read(cam, "probe", o);
	}

	@Implementation
	protected static int CameraGetAlarmProbeEx(long cam, int ch, com.Player.Source.TAlarmProbe o) {
		return VirtualDevices.read(cam, "probe", ch, o);
	}

	@Implementation
	protected static int CameraSetAlarmProbe(long cam, com.Player.Source.TAlarmProbe o) {
		return VirtualDevices.store(cam, "probe", o);
	}

	@Implementation
	protected int CameraGetEmailConfig(long cam, com.Player.Source.TEmailConfig o) {
		return VirtualDevices.read(cam, "email", 0, o);
	}

	@Implementation
	protected int CameraSetEmailConfig(long cam, com.Player.Source.TEmailConfig o) {
		return VirtualDevices.store(cam, "email", o);
	}

	// D10 firmware upgrade
	@Implementation
	protected static int CameraQueryDevVersion(long cam, String customFlag, com.Player.Source.TDevUpgradeInfo o) {
		VirtualDevices.Device d = VirtualDevices.connected(cam);
		if (d == null) {
			return -1;
		}
		o.sCurVerNo = d.firmware;
		o.bIfNewVer = d.offer != null && !d.offer.sVerNo.equals(d.firmware) ? 1 : 0;
		o.sNewVerNo = o.bIfNewVer == 1 ? d.offer.sVerNo : d.firmware;
		o.dwUpgradeId = o.bIfNewVer == 1 ? d.offer.sVerNo.hashCode() & 0xffff : 0;
		return 0;
	}

	@Implementation
	protected static int CameraSendUpgrade(long cam, com.Player.Source.TDevVersionInfo v) {
		VirtualDevices.Device d = VirtualDevices.connected(cam);
		return d == null || v == null || v.sVerNo.isEmpty() ? -1 : d.startUpgrade(v);
	}

	@Implementation
	protected static int CameraDownloadNewVersion(long cam, int upgradeId) {
		VirtualDevices.Device d = VirtualDevices.connected(cam);
		return d == null || d.offer == null || upgradeId != (d.offer.sVerNo.hashCode() & 0xffff) ? -1 : d.startUpgrade(d.offer);
	}

	// D11 record plan, D12 remote snapshot
	@Implementation
	protected int CameraGetDevRecordPlan(long cam, int ch, com.Player.Source.TDevRecordPlanEx o) {
		return VirtualDevices.read(cam, "plan", ch, o);
	}

	@Implementation
	protected int CameraSetDevRecordPlan(long cam, com.Player.Source.TDevRecordPlanEx o) {
		return VirtualDevices.store(cam, "plan", o);
	}

	@Implementation
	protected int remoteSnapShot(long cam, int ch, com.Player.Source.TDevSnapShot o) {
		VirtualDevices.Device d = VirtualDevices.connected(cam);
		if (d == null || ch < 0 || ch >= d.channels) {
			return -1;
		}
		o.i_iChNo = ch;
		o.o_sPicUrl = d.snapshot(ch);
		return 0;
	}

	// D13 raw custom commands, D14 custom JSON commands
	@Implementation
	protected byte[] CallCustomFunc(long cam, int mesid, byte[] buffer) {
		byte[] reply = VirtualDevices.custom(cam, mesid, buffer);
		VirtualDevices.Camera c = VirtualDevices.camera(cam);
		if (c != null) {
			c.customData = reply;
		}
		return reply;
	}

	@Implementation
	protected int CallCustomFuncEx(long cam, int mesid, byte[] buffer) {
		return CallCustomFunc(cam, mesid, buffer) == null ? -1 : 0;
	}

	@Implementation
	protected Object CallCustomFuncExEx(long cam, int mesid, byte[] buffer) {
		com.Player.Core.CoustomFun.Entity.CFResponse r = VirtualCustomCommands.answer(cam, mesid, buffer);
		VirtualDevices.Camera c = VirtualDevices.camera(cam);
		if (c != null && r.responseJson != null) {
			c.customData = r.responseJson.getBytes(java.nio.charset.StandardCharsets.UTF_8);
		}
		return r;
	}

	/** The reply data of the last custom command on the parser's camera, while it exists. */
	@Implementation
	protected byte[] CallCustomFuncData() {
		VirtualDevices.Camera c = VirtualDevices.camera(realParser.PCamera);
		return c == null ? null : c.customData;
	}

	// D15 sweeper robot
	@Implementation
	protected int KlGetPowerState(long cam) {
		return VirtualDevices.value(cam, "power", 0);
	}

	@Implementation
	protected int KlPowerOn(long cam) {
		return VirtualDevices.set(cam, "power", 1);
	}

	@Implementation
	protected int KlPowerOff(long cam) {
		return VirtualDevices.set(cam, "power", 0);
	}

	@Implementation
	protected int KlLedOn(long cam) {
		return VirtualDevices.set(cam, "led", 1);
	}

	@Implementation
	protected int KlLedOff(long cam) {
		return VirtualDevices.set(cam, "led", 0);
	}

	@Implementation
	protected int KlGetBatteryState(long cam) {
		return VirtualDevices.value(cam, "battery", 100);
	}

	@Implementation
	protected int KlGetWorkState(long cam) {
		return VirtualDevices.value(cam, "work", 0);
	}

	@Implementation
	protected int KlSetWorkState(long cam, int mode) {
		return VirtualDevices.set(cam, "work", mode);
	}

	@Implementation
	protected int KlSetMonitorMode(long cam, int mode) {
		return VirtualDevices.set(cam, "monitor", mode);
	}

	@Implementation
	protected int KlControlDirection(long cam, int direction) {
		return VirtualDevices.set(cam, "direction", direction);
	}

	@Implementation
	protected int KlSyncTime(long cam, com.Player.Source.TDateTime t) {
		return VirtualDevices.store(cam, "time", t);
	}

	@Implementation
	protected com.Player.Source.TDCleanPlanInfo[] KlGetCleanPlan(long cam, com.Player.Source.TDCleanPlanInfo template) {
		VirtualDevices.Device d = VirtualDevices.connected(cam);
		Object plan = d == null ? null : d.get("cleanplan", 0);
		return d == null ? null : plan == null ? new com.Player.Source.TDCleanPlanInfo[0]
				: (com.Player.Source.TDCleanPlanInfo[]) VirtualDevices.copyValue(plan);
	}

	@Implementation
	protected int KlSetCleanPlan(long cam, com.Player.Source.TDCleanPlanInfo[] plan, boolean max) {
		VirtualDevices.Device d = VirtualDevices.connected(cam);
		if (d == null || plan == null) {
			return -1;
		}
		d.put("cleanplan", 0, plan);
		return 0;
	}

	@Implementation
	protected String KlGetApPassword(long cam) {
		VirtualDevices.Device d = VirtualDevices.connected(cam);
		return d == null ? null : (String) d.values.getOrDefault("appassword", "");
	}

	@Implementation
	protected int KlSetApPassword(long cam, String password) {
		VirtualDevices.Device d = VirtualDevices.connected(cam);
		if (d == null || password == null) {
			return -1;
		}
		d.values.put("appassword", password);
		return 0;
	}

	// D16 face library and attendance: devices after version 532 speak the "2" calls only
	@Implementation
	protected int NativeAddUserImg(long cam, com.Player.Core.UserImg.UserImgEntity.AddImgStruct s, String img) {
		return VirtualDevices.addFace(cam, false, s, img);
	}

	@Implementation
	protected int NativeAddUserImg2(long cam, com.Player.Core.UserImg.UserImgEntity.AddImgStruct s, String img) {
		return VirtualDevices.addFace(cam, true, s, img);
	}

	@Implementation
	protected int NativeDelUserImg(long cam, com.Player.Core.UserImg.UserImgEntity.DelImgStruct s) {
		return VirtualDevices.delFace(cam, false, s);
	}

	@Implementation
	protected int NativeDelUserImg2(long cam, com.Player.Core.UserImg.UserImgEntity.DelImgStruct s) {
		return VirtualDevices.delFace(cam, true, s);
	}

	@Implementation
	protected java.util.ArrayList<com.Player.Core.UserImg.UserImgEntity.UserImgStruct> NativeGetUserImgList(long cam, int type) {
		return VirtualDevices.faces(cam, false, type, -1);
	}

	@Implementation
	protected java.util.ArrayList<com.Player.Core.UserImg.UserImgEntity.UserImgStruct> NativeGetUserImgList2(long cam, int type, int ch) {
		return VirtualDevices.faces(cam, true, type, ch);
	}

	@Implementation
	protected byte[] NativeGetUserImg(long cam, com.Player.Core.UserImg.UserImgEntity.UserImgStruct s) {
		return VirtualDevices.faceImage(cam, false, s);
	}

	@Implementation
	protected byte[] NativeGetUserImg2(long cam, com.Player.Core.UserImg.UserImgEntity.UserImgStruct s) {
		return VirtualDevices.faceImage(cam, true, s);
	}

	@Implementation
	protected static int CameraGetAttendTime(long cam, com.Player.Source.AttendTimeWeek o) {
		return VirtualDevices.face(cam, false) == null ? -1 : VirtualDevices.read(cam, "attend", 0, o);
	}

	@Implementation
	protected static int CameraGetAttendTime2(long cam, com.Player.Source.AttendTimeWeek o) {
		return VirtualDevices.face(cam, true) == null ? -1 : VirtualDevices.read(cam, "attend", 0, o);
	}

	@Implementation
	protected static int CameraSetAttendTime(long cam, com.Player.Source.AttendTimeWeek o) {
		return VirtualDevices.face(cam, false) == null ? -1 : VirtualDevices.store(cam, "attend", o);
	}

	@Implementation
	protected static int CameraSetAttendTime2(long cam, com.Player.Source.AttendTimeWeek o) {
		return VirtualDevices.face(cam, true) == null ? -1 : VirtualDevices.store(cam, "attend", o);
	}

	@Implementation
	protected com.Player.Source.AttendRecordResponse CameraGetAttendRecords(long cam, com.Player.Source.AttendRecordRequest q) {
		return VirtualDevices.attendRecords(cam, false, q);
	}

	@Implementation
	protected com.Player.Source.AttendRecordResponse CameraGetAttendRecords2(long cam, com.Player.Source.AttendRecordRequest q) {
		return VirtualDevices.attendRecords(cam, true, q);
	}

	@Implementation
	protected com.Player.Source.FaceContrastRecordResponse CameraGetFaceContrastRecords(long cam, com.Player.Source.FaceContrastRecordRequest q) {
		return VirtualDevices.contrastRecords(cam, false, q);
	}

	@Implementation
	protected com.Player.Source.FaceContrastRecordResponse CameraGetFaceContrastRecords2(long cam, com.Player.Source.FaceContrastRecordRequest q) {
		return VirtualDevices.contrastRecords(cam, true, q);
	}

	// D17 smart-switch gateway: each request is answered through swithDataCallback
	@org.robolectric.annotation.RealObject
	private NewAllStreamParser realParser;
	private VirtualDevices.Device gateway;

	@Implementation
	protected int initSmartSwitch(String addr, int port) {
		gateway = VirtualDevices.byAddr(addr, port);
		return gateway == null ? -1 : 0;
	}

	@Implementation
	protected String SmartSwitchSendRequest(String json, int functionId) {
		if (gateway == null) {
			return null;
		}
		String reply = VirtualDevices.switchRequest(gateway, json, functionId);
		realParser.swithDataCallback(true, reply);
		return reply;
	}

	@Implementation
	protected int SmartSwitchStop() {
		gateway = null;
		return 0;
	}

	// D18 lock, keyboard, serial port
	@Implementation
	protected int CameraSetLock(long cam, int ctrl, com.Player.Source.TLockControl o) {
		return VirtualDevices.lock(cam, ctrl, o);
	}

	@Implementation
	protected int CameraKeyboard(long cam, com.Player.Source.TKeyboardCmd o) {
		return VirtualDevices.store(cam, "keyboard", o);
	}

	@Implementation
	protected static int CameraComOpen(long cam, int type, int port, int baud, int dataBit, int stopBit, int checkBit) {
		return VirtualDevices.set(cam, "com" + type + "/" + port, baud);
	}

	@Implementation
	protected static int CameraComClose(long cam, int type, int port) {
		VirtualDevices.Device d = VirtualDevices.connected(cam);
		return d == null || d.values.remove("com" + type + "/" + port) == null ? -1 : 0;
	}

	@Implementation
	protected static int CameraComSendData(long cam, int type, int port, byte[] data, int len) {
		VirtualDevices.Device d = VirtualDevices.connected(cam);
		if (d == null || !d.values.containsKey("com" + type + "/" + port)) {
			return -1;
		}
		synchronized (d) {
			d.serialData.add(java.util.Arrays.copyOf(data, len));
		}
		return len;
	}

	// ==== live and recorded streams (M1-M11) ====

	// ==== logs (L1) ====
}
