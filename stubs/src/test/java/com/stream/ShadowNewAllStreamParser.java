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
	// Each native here works on VirtualTransferServer's state; the handles are its keys.

	@Implementation protected int CLTInitClientEnv() { return 1; }
	@Implementation protected int CLTUninitClientEnv() { return 1; }
	@Implementation protected int CLTStartClient(String server, int port) { return VirtualTransferServer.reachable(server, port) ? (int) (VirtualTransferServer.started = VirtualTransferServer.createClient(server, port, true)) : 0; }
	@Implementation protected int CLTStopClient() { return VirtualTransferServer.destroy(VirtualTransferServer.started); }
	@Implementation protected int CLTSetNetState(int state) { return 1; }
	@Implementation protected static long CLTCreateClient(String addr, int port, int saveMode) { return VirtualTransferServer.createClient(addr, port, false); }
	@Implementation protected static long RTSCreateClientEx(String addr, int port, boolean udp, int headType) { return VirtualTransferServer.createClient(addr, port, true); }
	@Implementation protected static int RTSDestroyClient(long h) { return VirtualTransferServer.destroy(h); }
	@Implementation protected static int CLTSetVendorClientFlag(long h, String flag, String customFlag) { return VirtualTransferServer.client(h) == null ? -1 : 1; }
	@Implementation protected static int CLTSetVendorClientFlagEx(long h, String flag, String customFlag, String sFlag, int num) { return VirtualTransferServer.client(h) == null ? -1 : 1; }
	@Implementation protected static int CLTSetClientFlag(int flag) { return 1; }
	@Implementation protected static int SetClientCode(String code) { return 1; }
	@Implementation protected static int CLTConnectServer(long h, int wait) { return VirtualTransferServer.connect(h); }
	@Implementation protected static int CLTLoginEx(long h, String user, String pwd, String devFlag, com.Player.Source.TLoginParam p, com.Player.Source.TLoginBackParam back) { return VirtualTransferServer.login(h, user, pwd, devFlag, back); }
	@Implementation protected static int CLTLogout(long h) { return VirtualTransferServer.logout(h); }
	@Implementation protected static int CLTDisconnectServer(long h) { return VirtualTransferServer.disconnect(h); }
	@Implementation protected static int CLTDestroyClient(long h) { return VirtualTransferServer.destroy(h); }
	@Implementation protected static int GetClientState(long h) { return VirtualTransferServer.state(h); }
	@Implementation protected int GetLoginStatus(long h) { return VirtualTransferServer.state(h) == VirtualTransferServer.LOGIN_OK ? 1 : 0; }
	@Implementation protected static String CLTGetLastError(long h) { VirtualTransferServer.Client c = VirtualTransferServer.client(h); return c == null ? null : c.lastError; }
	@Implementation protected static int CLTGetLastErrorEx(long h) { VirtualTransferServer.Client c = VirtualTransferServer.client(h); return c == null ? -111 : c.lastErrorNo; }
	@Implementation protected static String CLTGetMessage(long h, int id) { return VirtualTransferServer.state(h) >= VirtualTransferServer.CONNECT_OK ? VirtualTransferServer.messages.get(id) : null; }
	@Implementation protected static int CLTSetCharset(long h, int charset) { return VirtualTransferServer.client(h) == null ? -1 : 1; }
	@Implementation protected boolean SetClientPush(long h, boolean on) { VirtualTransferServer.Client c = VirtualTransferServer.client(h); if (c != null) c.push = on; return c != null; }
	@Implementation protected int QueryP2pServerConnState(long h) { return VirtualTransferServer.state(h) >= VirtualTransferServer.CONNECT_OK ? 2 : 1; }
	@Implementation protected boolean checkServerState(long h) { return VirtualTransferServer.state(h) >= VirtualTransferServer.CONNECT_OK; }

	@Implementation protected static int CLTRequestSendSecurityCode(long h, String phone) { return VirtualTransferServer.sendSecurityCode(h, phone); }
	@Implementation protected static int CLTRegisterBySecurityCode(long h, String user, String pwd, String code, int checkId, String devFlag) { return VirtualTransferServer.registerByCode(h, user, pwd, code, checkId); }
	@Implementation protected static int CLTModifyUserPwd(long h, String user, String oldPwd, String newPwd) { return VirtualTransferServer.modifyPwd(h, user, oldPwd, newPwd); }
	@Implementation protected static int CLTForgetPwd(long h, String user) { return VirtualTransferServer.mailPassword(h, user, false); }
	@Implementation protected static int CLTRegisterAccountByNoActive(long h, String clientId, int type, String user, String pwd, String email, String name, String tel) { return VirtualTransferServer.register(h, user, pwd, email, name, tel); }
	@Implementation protected static int CLTRegisterAccountByNoActiveV2(long h, String clientId, int type, String user, String pwd, String email, String name, String tel, String card) { int r = VirtualTransferServer.register(h, user, pwd, email, name, tel); return r > 0 ? 1 : -1; }
	@Implementation protected static String CLTQueryRegEmail(long h, String user) { return VirtualTransferServer.client(h) == null ? "" : VirtualTransferServer.regEmail(user); }
	@Implementation protected static int CLTSendResetPasswordEmail(long h, String user) { return VirtualTransferServer.mailPassword(h, user, true); }
	@Implementation protected long createSendResetPWDHandle(String addr, int port, String cameraId, String vcode) { return VirtualTransferServer.createResetHandle(addr, port); }
	@Implementation protected String queryRegEmailSendResetPWD(long h, String user, String language) { return VirtualTransferServer.resetHandles.containsKey(h) ? VirtualTransferServer.regEmail(user) : ""; }
	@Implementation protected int SendResetPWD(long h, String user, String language) { return VirtualTransferServer.resetPwdMail(h, user); }
	@Implementation protected int destroySendResetPWDHandle(long h) { return VirtualTransferServer.resetHandles.remove(h) == null ? -1 : 1; }
	@Implementation protected static int CLTGetBindLoginUser(long h) { VirtualTransferServer.User u = VirtualTransferServer.user(h); return u == null ? -1 : u.bindLogin; }
	@Implementation protected static int CLTSetBindLoginUser(long h, int bind) { VirtualTransferServer.User u = VirtualTransferServer.user(h); if (u == null) return -1; u.bindLogin = bind; return 1; }

	@Implementation protected static long CLTDevListQuery(long h, int parentId) { return VirtualTransferServer.queryNodes(h, parentId); }
	@Implementation protected static int CLTDevListMoveFirst(long h, long list) { return VirtualTransferServer.moveFirst(list); }
	@Implementation protected static com.Player.Source.TFileListNode CLTDevListGetNextDevNode(long h, long list, com.Player.Source.TFileListNode out) { return VirtualTransferServer.next(list, out); }
	@Implementation protected static int CLTDevListRelease(long h, long list) { return VirtualTransferServer.release(list); }
	@Implementation protected static String CLTAddDevNode(long h, com.Player.Source.TFileListNode parent, int type, String name, int connMode, int vendor, String devId, String pwd, int chNo) { return VirtualTransferServer.addNode(h, parent, type, name, connMode, vendor, devId, null, 0, "", pwd, chNo, 0, 0); }
	@Implementation protected static String CLTAddDevNodeEx(long h, com.Player.Source.TFileListNode parent, int type, String name, int connMode, int vendor, String devId, String user, String pwd, int chNo, int streamNo) { return VirtualTransferServer.addNode(h, parent, type, name, connMode, vendor, devId, null, 0, user, pwd, chNo, streamNo, 0); }
	@Implementation protected static String CLTAddDevNodeExEx(long h, com.Player.Source.TFileListNode parent, int type, String name, int connMode, int vendor, String devId, String addr, int port, String user, String pwd, int chNo, int streamNo, int devType) { return VirtualTransferServer.addNode(h, parent, type, name, connMode, vendor, devId, addr, port, user, pwd, chNo, streamNo, devType); }
	static int id(String nodeId) { return nodeId == null ? -1 : Integer.parseInt(nodeId); }
	@Implementation protected static int CLTAddP2pCloudDev(long h, com.Player.Source.TFileListNode parent, String name, String devId, String user, String pwd, int chNo, int streamNo) { return id(VirtualTransferServer.addNode(h, parent, 1, name, 1, 0, devId, null, 0, user, pwd, chNo, streamNo, 0)); }
	@Implementation protected static int CLTAddP2pCloudCamera(long h, com.Player.Source.TFileListNode parent, String name, String devId, String user, String pwd, int chNo, int streamNo) { return id(VirtualTransferServer.addNode(h, parent, 2, name, 1, 0, devId, null, 0, user, pwd, chNo, streamNo, 0)); }
	@Implementation protected static int CLTAddDirectDev(long h, com.Player.Source.TFileListNode parent, String name, int vendor, String addr, int port, String user, String pwd, int chNo, int streamNo) { return id(VirtualTransferServer.addNode(h, parent, 1, name, 2, vendor, "", addr, port, user, pwd, chNo, streamNo, 0)); }
	@Implementation protected static int CLTAddDirectCamera(long h, com.Player.Source.TFileListNode parent, String name, int vendor, String addr, int port, String user, String pwd, int chNo, int streamNo) { return id(VirtualTransferServer.addNode(h, parent, 2, name, 2, vendor, "", addr, port, user, pwd, chNo, streamNo, 0)); }
	@Implementation protected static int CLTModifyDirectCamera(long h, com.Player.Source.TFileListNode n, String name, int vendor, String addr, int port, String user, String pwd, int chNo, int mod, int streamNo) { return VirtualTransferServer.modifyNode(h, n, name, vendor, null, addr, port, user, pwd, chNo, streamNo); }
	@Implementation protected static int CLTModifyDirectDev(long h, com.Player.Source.TFileListNode n, String name, int vendor, String addr, int port, String user, String pwd, int mod, int streamNo) { return VirtualTransferServer.modifyNode(h, n, name, vendor, null, addr, port, user, pwd, -1, streamNo); }
	@Implementation protected static int CLTModifyP2pCloudDev(long h, com.Player.Source.TFileListNode n, String name, String devId, String user, String pwd, int mod, int streamNo) { return VirtualTransferServer.modifyNode(h, n, name, -1, devId, null, 0, user, pwd, -1, streamNo); }
	@Implementation protected static int CLTModifyP2pCloudCamera(long h, com.Player.Source.TFileListNode n, String name, String devId, String user, String pwd, int chNo, int mod, int streamNo) { return VirtualTransferServer.modifyNode(h, n, name, -1, devId, null, 0, user, pwd, chNo, streamNo); }
	@Implementation protected static int CLTModifyNodeName(long h, com.Player.Source.TFileListNode n, String name) { return VirtualTransferServer.modifyNode(h, n, name, -1, null, null, 0, null, null, -1, -1); }
	@Implementation protected static int CLTDelDevNode(long h, com.Player.Source.TFileListNode n) { return VirtualTransferServer.deleteNode(h, n); }
	@Implementation protected static com.Player.Source.TDevNodeInfor CLTQueryDevNodeInfo(long h, com.Player.Source.TFileListNode n, com.Player.Source.TDevNodeInfor out) { return VirtualTransferServer.queryNodeInfo(h, n, out); }
	@Implementation protected static int CLTModifyDevNodeInfo(long h, com.Player.Source.TFileListNode n, com.Player.Source.TDevNodeInfor in) { return VirtualTransferServer.modifyNodeInfo(h, n, in); }
	@Implementation protected static int CLTCoordinateSetDevCoor(long h, String devId, int lon, int lat) { return VirtualTransferServer.coordinate(h, devId, lon, lat, true); }
	@Implementation protected static int CLTCoordinateDelDevCoor(long h, String devId) { return VirtualTransferServer.coordinate(h, devId, 0, 0, false); }
	@Implementation protected static int CLTGetDevLimitAddPop(long h, String devId) { return VirtualTransferServer.user(h) == null ? -1 : VirtualTransferServer.devLimitAddPop.getOrDefault(devId, 0); }
	@Implementation protected static int CLTSetDevLimitAddPop(long h, String devId, int limit) { VirtualTransferServer.User u = VirtualTransferServer.user(h); if (u == null || !VirtualTransferServer.ownsDev(u, devId)) return -1; VirtualTransferServer.devLimitAddPop.put(devId, limit); return 1; }

	@Implementation protected static int CLTCheckGlobalPop(long h, int pop) { return VirtualTransferServer.checkGlobalPop(h, pop); }
	@Implementation protected static int CLTCheckDevPop(long h, com.Player.Source.TFileListNode n, int pop) { return VirtualTransferServer.checkDevPop(h, n, pop); }
	@Implementation protected static int CLTEMPDevEmpower(long h, String devId, String pops, String accepters) { return VirtualTransferServer.empower(h, devId, pops, accepters); }
	@Implementation protected static int CLTCancelDevEmpower(long h, String devId, String accepters) { return VirtualTransferServer.cancelEmpower(h, devId, accepters); }
	@Implementation protected static int CLTQueryDevAccepterUserList(long h, String devId) { return VirtualTransferServer.queryAccepters(h, devId); }
	@Implementation protected static com.Player.Source.TAccepterUser CLTGetAccepterUserByIndex(int index, com.Player.Source.TAccepterUser out) { return VirtualTransferServer.accepter(index, out); }
	@Implementation protected static int CLTReleaseDevAccepterUserList() { VirtualTransferServer.accepterList.clear(); return 1; }
	@Implementation protected static String CLTQueryDevEmpowerUserId(long h, String devId) { return VirtualTransferServer.empowerUserIds(h, devId); }

	@Implementation protected static int CLTARMSetAlarm(long h, String devId, String types) { return VirtualTransferServer.setArm(h, devId, types, true); }
	@Implementation protected static int CLTARMSetAlarmEx(long h, String devId, String types, String chList) { return VirtualTransferServer.setArm(h, devId, types, true); }
	@Implementation protected static int CLTARMCancelAlarm(long h, String devId) { return VirtualTransferServer.setArm(h, devId, null, false); }
	@Implementation protected static int CLTARMSetNotifyParam(long h, String devId, int type, String param) throws Exception { return VirtualTransferServer.notify(h, devId, type, param, true); }
	@Implementation protected static int CLTARMCancelNotifyParam(long h, String devId, int type, String param) throws Exception { return VirtualTransferServer.notify(h, devId, type, param, false); }
	@Implementation protected static com.Player.Source.TAlarmSetInfor CLTARMArmQueryArmInfo(long h, String devId, com.Player.Source.TAlarmSetInfor out) { com.Player.Source.TAlarmSetInfor a = VirtualTransferServer.arm(h, devId); return a == null ? null : VirtualTransferServer.copy(a, out); }
	@Implementation protected static int CLTARMSetAlarmAction(long h, String devId, int type, int stop, int space, int total, int cruise) { return VirtualTransferServer.action(h, devId, type, stop, space, total, cruise, true); }
	@Implementation protected static int CLTARMCancelAlarmAction(long h, String devId, int type) { return VirtualTransferServer.action(h, devId, type, 0, 0, 0, 0, false); }
	@Implementation protected static int CLTGetClientAlarmNotifyParam(long h) { VirtualTransferServer.Client c = VirtualTransferServer.client(h); return c == null ? -1 : c.alarmNotify; }
	@Implementation protected static int CLTSetClientAlarmNotifyParam(long h, int notify) { VirtualTransferServer.Client c = VirtualTransferServer.client(h); if (c == null) return -1; c.alarmNotify = notify; return 1; }

	@Implementation protected static int CLTGetPushMsg(long h, int timeout) { return VirtualTransferServer.getPush(h); }
	@Implementation protected static com.Player.Source.TAlarmPushInfor CLTGetPushAlarmInfo(com.Player.Source.TAlarmPushInfor out) { return VirtualTransferServer.pushed(com.Player.Source.TAlarmPushInfor.class, out); }
	@Implementation protected static com.Player.Source.TFileListNode CLTGetModifyNode(com.Player.Source.TFileListNode out) { return VirtualTransferServer.pushed(com.Player.Source.TFileListNode.class, out); }
	@Implementation protected static long CLTAlarmRecordQuery(long h, String devId, int event, com.Player.Source.Date_Time start, com.Player.Source.Date_Time end) { return VirtualTransferServer.queryRecords(h, devId, event, start, end); }
	@Implementation protected static long CLTAlarmRecordQueryAll(long h, String devId) { return VirtualTransferServer.queryRecords(h, devId, 0, null, null); }
	@Implementation protected static com.Player.Source.TAlarmPushInfor CLTAlarmRecordGetNext(long h, long list, com.Player.Source.TAlarmPushInfor out) { return VirtualTransferServer.next(list, out); }
	@Implementation protected static int CLTAlarmRecordRelease(long h, long list) { return VirtualTransferServer.release(list); }
	@Implementation protected static int CLTAlarmRecordDelete(long h, String recordId) { return VirtualTransferServer.deleteRecords(h, recordId == null ? "" : recordId, null); }
	@Implementation protected static int CLTAlarmRecordDeleteAll(long h, int mode, String devId) { return VirtualTransferServer.deleteRecords(h, null, mode == 0 ? null : devId); }

	@Implementation protected static int CLTDevGroupAddDevGroup(long h, String id, String pwd) { return VirtualTransferServer.group(h, id, pwd, true); }
	@Implementation protected static int CLTDevGroupDelDevGroup(long h, String id) { return VirtualTransferServer.group(h, id, null, false); }
	@Implementation protected static int CLTDevGroupQueryDevGroupList(long h) { return VirtualTransferServer.queryGroups(h); }
	@Implementation protected static int CLTDevGroupListRelease(int list) { return VirtualTransferServer.release(list); }
	@Implementation protected static com.Player.Source.TGroupInfor CLTDevGroupListGetNextData(int list, com.Player.Source.TGroupInfor out) { return VirtualTransferServer.next(list, out); }
	@Implementation protected static int CLTDevGroupListGetFirsNodetPos(int list) { return VirtualTransferServer.moveFirst(list); }

	@Implementation protected static long CLTStartSearchDev() { return VirtualTransferServer.startSearch(); }
	@Implementation protected static long CLTStartSearchDevEx(long h) { return VirtualTransferServer.client(h) == null ? 0 : VirtualTransferServer.startSearch(); }
	@Implementation protected static int CLTGetSearchDevTable(long search) { return VirtualTransferServer.found(search); }
	@Implementation protected static int CLTStopSearchDev(long search) { return VirtualTransferServer.stopSearch(search); }
	@Implementation protected static com.Player.Source.TSearchDev CLTSearchDevByIndex(int index, com.Player.Source.TSearchDev out) { return VirtualTransferServer.searched(index, out); }
	@Implementation protected static int CLTModifyDevIpaddr(int vendor, String devId, String mac, String oldIp, String ip, String mask, String gw) {
		VirtualTransferServer.LanDevice d = VirtualTransferServer.lan(vendor, devId, mac);
		if (d == null || !d.dev.sIpaddr.equals(oldIp)) return -1;
		d.dev.sIpaddr = ip; d.dev.sNetmask = mask; d.dev.sGateway = gw; d.dev.bDhcpEnable = 0;
		return 1;
	}
	@Implementation protected static int CLTEnableDevDhcp(int vendor, String devId, String mac, String adapter, int enable) {
		VirtualTransferServer.LanDevice d = VirtualTransferServer.lan(vendor, devId, mac);
		if (d == null) return -1;
		d.dev.bDhcpEnable = enable == 0 ? 0 : 1;
		return 1;
	}
	@Implementation protected static int CLTModifyDevPwd(int vendor, String devId, String mac, String oldPwd, String newPwd) {
		VirtualTransferServer.LanDevice d = VirtualTransferServer.lan(vendor, devId, mac);
		if (d == null || !d.pwd.equals(oldPwd)) return -1;
		d.pwd = newPwd;
		return 1;
	}
	@Implementation protected static int CLTModifyDevName(int vendor, String devId, String mac, String name) {
		VirtualTransferServer.LanDevice d = VirtualTransferServer.lan(vendor, devId, mac);
		if (d == null) return -1;
		d.dev.sDevName = name;
		return 1;
	}
	@Implementation protected static int CLTModifyDevPwd(long h, String devId, String oldPwd, String newPwd) {
		VirtualTransferServer.User u = VirtualTransferServer.user(h);
		if (u == null) return -1;
		int n = 0;
		for (VirtualTransferServer.Node nd : VirtualTransferServer.nodes.values())
			if (nd.owner.equals(u.id) && nd.n.sDevId.equals(devId) && nd.info.pDevPwd.equals(oldPwd)) { nd.info.pDevPwd = newPwd; n++; }
		return n > 0 ? 1 : -1;
	}
	@Implementation protected static int CLTGetQueryMnVendor(long h) { return VirtualTransferServer.client(h) == null ? -1 : VirtualTransferServer.vendors.size(); }
	@Implementation protected static com.Player.Source.TVendor CLTGetMnVendor(int index, com.Player.Source.TVendor out) { return index < 0 || index >= VirtualTransferServer.vendors.size() ? null : VirtualTransferServer.copy(VirtualTransferServer.vendors.get(index), out); }

	@Implementation protected static com.Player.Source.TNewVerInfo GetNewVerInfo(long h, int clientType, String curVer, String customFlag, com.Player.Source.TNewVerInfo out) {
		com.Player.Source.TNewVerInfo v = VirtualTransferServer.newVersions.get(clientType);
		return VirtualTransferServer.client(h) == null || v == null || v.sNewVerNo.compareTo(curVer == null ? "" : curVer) <= 0 ? null : VirtualTransferServer.copy(v, out);
	}
	@Implementation protected static long SMLQuerySysMsgList(long h, String customFlag) { return VirtualTransferServer.client(h) == null ? 0 : VirtualTransferServer.newList(new java.util.ArrayList<>(VirtualTransferServer.systemMessages)); }
	@Implementation protected static int SMLRelSysMsgList(long list) { return VirtualTransferServer.release(list); }
	@Implementation protected static int SMLQueryMsgNum(long list) { return VirtualTransferServer.size(list); }
	@Implementation protected static int SMLMoveFirstMsg(long list) { return VirtualTransferServer.moveFirst(list); }
	@Implementation protected static com.Player.Source.TSystemMsg SMLGetNextMsg(long list, com.Player.Source.TSystemMsg out) { return VirtualTransferServer.next(list, out); }
	@Implementation protected static long DLQueryVideodemoList(long h, String customFlag, int lang, com.Player.Source.TDemoSrvInfo srv) {
		if (VirtualTransferServer.client(h) == null) return 0;
		VirtualTransferServer.copy(VirtualTransferServer.demoServer, srv);
		return VirtualTransferServer.newList(new java.util.ArrayList<>(VirtualTransferServer.demoDevices));
	}
	@Implementation protected static int DLReleaseList(long list) { return VirtualTransferServer.release(list); }
	@Implementation protected static int DLMoveFirstDev(long list) { return VirtualTransferServer.moveFirst(list); }
	@Implementation protected static com.Player.Source.TDemoDevInfo DLGetNextDev(long list, com.Player.Source.TDemoDevInfo out) { return VirtualTransferServer.next(list, out); }
	@Implementation protected static byte[] SFIGetOpFileOrder(com.Player.Source.TFileOpOrder out, int timeout) {
		com.Player.Source.TFileOpOrder o;
		synchronized (VirtualTransferServer.class) { o = VirtualTransferServer.fileOrders.poll(); }
		if (o == null) return null;
		VirtualTransferServer.copy(o, out);
		byte[] data = VirtualTransferServer.fileData.get(o.iRequId);
		return data != null ? data : ("{\"type\":" + o.iOrderType + ",\"id\":" + o.iRequId + ",\"file\":\"" + o.sFileName + "\"}").getBytes();
	}
	@Implementation protected static int SFIReturnReadFileResp(int result, int requId, String file, byte[] data, int len) {
		if (VirtualTransferServer.fileResults.containsKey(requId)) return 1;
		VirtualTransferServer.fileResults.put(requId, result);
		if (result == 0) VirtualTransferServer.fileData.put(requId, java.util.Arrays.copyOf(data, len));
		return 0;
	}
	@Implementation protected static int SFIReturnWriteFileResp(int result, int requId, String file) {
		if (VirtualTransferServer.fileResults.containsKey(requId)) return 1;
		VirtualTransferServer.fileResults.put(requId, result);
		return 0;
	}
	@Implementation protected long preSchoolGetFoodList(long h) { return VirtualTransferServer.user(h) == null ? 0 : VirtualTransferServer.newList(new java.util.ArrayList<>(VirtualTransferServer.foods)); }
	@Implementation protected int preSchoolGetFoodListMoveFirst(long list) { return VirtualTransferServer.moveFirst(list); }
	@Implementation protected com.Player.Source.TFoodInfo preSchoolGetFoodListNext(long list, com.Player.Source.TFoodInfo out) { return VirtualTransferServer.next(list, out); }
	@Implementation protected int preSchoolGetFoodListRelease(long list) { return VirtualTransferServer.release(list); }
	@Implementation protected long preSchoolGetCurriculumTable(long h) { return VirtualTransferServer.user(h) == null ? 0 : VirtualTransferServer.newList(new java.util.ArrayList<>(VirtualTransferServer.curriculum)); }
	@Implementation protected int preSchoolGetCurriculumMoveFirst(long list) { return VirtualTransferServer.moveFirst(list); }
	@Implementation protected com.Player.Source.TCurriculumInfo preSchoolGetCurriculumNext(long list, com.Player.Source.TCurriculumInfo out) { return VirtualTransferServer.next(list, out); }
	@Implementation protected int preSchoolGetCurriculumRelease(long list) { return VirtualTransferServer.release(list); }
	@Implementation protected com.Player.Source.TBabyInfo preSchoolGetBabyInfo(long h, com.Player.Source.TBabyInfo out) { VirtualTransferServer.User u = VirtualTransferServer.user(h); return u == null || u.baby == null ? null : VirtualTransferServer.copy(u.baby, out); }

	// ==== cameras and device set-up (D1-D18) ====

	// ==== live and recorded streams (M1-M11) ====

	// ==== logs (L1) ====
	@Implementation protected String CLTGetLogData(int timeout) { return NativeLog.poll(timeout); }
}
