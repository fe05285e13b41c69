/*
 * Stand-in for libNewAllStreamParser (the native transfer-server client, device set-up and
 * stream library, which can't be had): a Robolectric shadow of com.stream.NewAllStreamParser.
 * Only the natives that the tests reach are answered here, over a virtual transfer server and
 * virtual devices kept in memory; every other native keeps Robolectric's 0/null.
 */
package com.stream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NewAllStreamParser.class)
public class ShadowNewAllStreamParser {

	// ==== client environment and transfer server ====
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

	// RSA keys (RSAUtils): the library's own pair for the local device list, and the cloud's public key (stubs.cloud.CloudServer holds its pair)
	private static final java.security.KeyPair localKeys = stubs.cloud.CloudServer.rsaKeys();
	@Implementation protected String GetLocalDataRsaPublicKey() { return java.util.Base64.getEncoder().encodeToString(localKeys.getPublic().getEncoded()); }
	@Implementation protected String GetLocalDataRsaPrivateKey() { return java.util.Base64.getEncoder().encodeToString(localKeys.getPrivate().getEncoded()); }
	@Implementation protected String GetNetDataRsaPublicKey() { return stubs.cloud.CloudServer.publicKey(); }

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

	// ==== cameras and device set-up ====

	/** A camera by UMID is reached through the transfer server: only on a client of the server that is connected. */
	@Implementation
	protected static long RTSCreateCameraOfCloud(long client, int vendor, String umid, String user, String pwd, int ch, int stream) {
		return VirtualTransferServer.state(client) < VirtualTransferServer.CONNECT_OK ? 0 : VirtualDevices.open(VirtualDevices.byUmid(umid), vendor, user, pwd, ch, stream, 1);
	}

	@Implementation
	protected static long RTSCreateCameraOfAddr(long client, int vendor, String addr, int port, String user, String pwd, int ch, int stream) {
		return VirtualTransferServer.client(client) == null ? 0 : VirtualDevices.open(VirtualDevices.byAddr(addr, port), vendor, user, pwd, ch, stream, 3);
	}

	/** A demo camera: a public device reached through a stream server by its camera id. */
	@Implementation
	protected static long CreateDemoCamera(long client, String srvAddr, int srvPort, String cameraId, int vendor, int connMode, String connParam) {
		return VirtualTransferServer.client(client) == null ? 0 : VirtualDevices.openDemo(cameraId, vendor);
	}

	@Implementation
	protected long RTSCreateCameraOfConnParam(long client, int connMode, int vendor, String cameraId, String connParam, String srvAddr, int srvPort) {
		return VirtualTransferServer.client(client) == null ? 0 : VirtualDevices.openDemo(cameraId, vendor);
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

	// system and channel info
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

	// WiFi, AP scan, smart config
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
		return VirtualDevices.smartConfig(ssid);
	}

	// IP, time, password and channel name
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
		return 1;
	}

	@Implementation
	protected int CameraSetChName(long cam, int ch, String name) {
		com.Player.Source.TVideoAttribute a = new com.Player.Source.TVideoAttribute();
		a.iChannel = ch;
		VirtualDevices.fill(cam, "osd", a);
		a.sChName = name;
		return VirtualDevices.store(cam, "osd", a);
	}

	// storage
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

	// encoding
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

	// image and OSD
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

	// alarms and e-mail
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

	// firmware upgrade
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

	// record plan, remote snapshot
	@Implementation
	protected int CameraGetDevRecordPlan(long cam, int ch, com.Player.Source.TDevRecordPlanEx o) {
		return VirtualDevices.read(cam, "plan", ch, o);
	}

	@Implementation
	protected int CameraSetDevRecordPlan(long cam, com.Player.Source.TDevRecordPlanEx o) {
		return VirtualDevices.store(cam, "plan", o) > 0 ? 0 : -1; // its caller reads 0 as success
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

	// raw custom commands, custom JSON commands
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

	// sweeper robot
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
		return 1;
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
		return 1;
	}

	// face library and attendance: devices after version 532 speak the "2" calls only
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

	// the attendance setters' callers read 0 as success, as the record plan's does
	@Implementation
	protected static int CameraSetAttendTime(long cam, com.Player.Source.AttendTimeWeek o) {
		return VirtualDevices.face(cam, false) == null || VirtualDevices.store(cam, "attend", o) < 0 ? -1 : 0;
	}

	@Implementation
	protected static int CameraSetAttendTime2(long cam, com.Player.Source.AttendTimeWeek o) {
		return VirtualDevices.face(cam, true) == null || VirtualDevices.store(cam, "attend", o) < 0 ? -1 : 0;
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

	// smart-switch gateway: each request is answered through swithDataCallback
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

	// lock, keyboard, serial port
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

	// ==== live and recorded streams ====

	@Implementation
	protected static int CameraPlay(long cam, int streamNo, int mediaType) {
		return MediaStreams.play(cam, streamNo);
	}

	@Implementation
	protected static com.Player.Source.TSourceFrame GetNextVideoFrame(NewAllStreamParser parser, long cam, byte[] out,
			com.Player.Source.TSourceFrame holder) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		return s == null ? null : s.nextVideo(out, holder);
	}

	@Implementation
	protected static com.Player.Source.TSourceFrame GetNextAudioFrame(long cam, byte[] out, com.Player.Source.TSourceFrame holder) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		return s == null ? null : s.nextAudio(out, holder);
	}

	@Implementation
	protected static int GetVideoFrameLeft(long cam) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		return s == null ? 0 : s.videoLeft();
	}

	@Implementation
	protected static int GetAudioFrameLeft(long cam) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		return s == null ? 0 : s.audioLeft();
	}

	@Implementation
	protected static int CameraGetPlayState(long cam) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		return s == null ? 0 : s.paused ? 2 : 1;
	}

	@Implementation
	protected static int CameraCtrlMediaStream(long cam, int order, int mediaType) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		if (s == null) {
			return -1;
		}
		s.mediaCtrl.add(new int[] {order, mediaType});
		if (mediaType == 1) {
			s.audioOn = order == 1;
		}
		return 0;
	}

	@Implementation
	protected static int CameraPlayControl(long cam, int code, int param) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		if (s == null) {
			return -1;
		}
		s.playCtrl.add(new int[] {code, param});
		if (code == 1 || code == 2) {
			s.pause(code == 1);
		}
		return 0;
	}

	/** type 0 normal, 1 faster, -1 slower; level 0-5: 1, 2, 4, 8, 16 or 32 times. */
	@Implementation
	protected static int CameraPlayBackSpeedControl(long cam, int type, int level) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		if (s == null || type < -1 || type > 1 || level < 0 || level > 5) {
			return -1;
		}
		s.speed(type, level);
		return 0;
	}

	@Implementation
	protected static int CameraSwitchChannel(long cam, int ch, int streamNo) {
		return MediaStreams.switchChannel(cam, ch, streamNo);
	}

	@Implementation
	protected static int CameraPtzControl(long cam, int cmd, int data, int ext1, int ext2) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		if (s == null) {
			return -1;
		}
		s.ptz.add(new int[] {cmd, data, ext1, ext2});
		return 0;
	}

	@Implementation
	protected static int CameraRequForceIFrame(long cam) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		if (s == null) {
			return -1;
		}
		s.forceIFrame();
		return 0;
	}

	@Implementation
	protected static int CameraStartTalk(long cam, int encodeType, int sampleBit, int sampleRate, int ch) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		// sample bits: 1 = 8 bit, 2 = 16 bit; sample rate: 4 = 8 kHz, 2 = 16 kHz, 0 = 32 kHz
		if (s == null || (sampleBit != 1 && sampleBit != 2) || (sampleRate != 4 && sampleRate != 2 && sampleRate != 0)) {
			return -1;
		}
		s.talkEncode = encodeType;
		s.talkSampleBit = sampleBit;
		s.talkSampleRate = sampleRate;
		s.talking = true;
		return 1;
	}

	@Implementation
	protected static int CameraSendVocData(long cam, byte[] data, int len, int timeout) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		if (s == null || !s.talking || len <= 0) {
			return -1;
		}
		synchronized (s.talk) {
			s.talk.write(data, 0, len);
		}
		return len;
	}

	@Implementation
	protected static int CameraStopTalk(long cam) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		if (s == null) {
			return -1;
		}
		s.talking = false;
		return 0;
	}

	@Implementation
	protected static int CameraStartGetAlarmInfo(long cam) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		if (s == null) {
			return -1;
		}
		s.alarmsOn = true;
		return 0;
	}

	@Implementation
	protected static com.Player.Source.TAlarmFrame CameraGetAlarmInfo(long cam, com.Player.Source.TAlarmFrame out) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		Object a = s == null || !s.alarmsOn ? null : s.alarms.poll();
		return a == null ? null : VirtualDevices.copy(a, out);
	}

	@Implementation
	protected static int CameraStopGetAlarmInfo(long cam) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		if (s == null) {
			return -1;
		}
		s.alarmsOn = false;
		return 0;
	}

	@Implementation
	protected static long CameraCallCustomFuncQueryDevCHName(String admin, long cam) {
		return MediaStreams.openList(cam, admin, "channels");
	}

	@Implementation
	protected static long CameraCallCustomFuncQueryDevRecordType(String admin, long cam) {
		return MediaStreams.openList(cam, admin, "recordTypes");
	}

	@Implementation
	protected static long CameraCallCustomFuncQueryDevAlarmType(String admin, long cam) {
		return MediaStreams.openList(cam, admin, "alarmTypes");
	}

	@Implementation
	protected static int CameraListMoveFirst(long list) {
		return VirtualTransferServer.moveFirst(list);
	}

	@Implementation
	protected static int CameraReleaseList(long list) {
		return VirtualTransferServer.release(list);
	}

	@Implementation
	protected static com.Player.Source.TDevChannelInfo CameraListQueryNextChannel(long list, com.Player.Source.TDevChannelInfo out) {
		return VirtualTransferServer.next(list, out);
	}

	@Implementation
	protected static com.Player.Source.TDevRecordType CameraListQueryNextRecordType(long list, com.Player.Source.TDevRecordType out) {
		return VirtualTransferServer.next(list, out);
	}

	@Implementation
	protected static com.Player.Source.TDevAlarmEvent CameraListQueryNextAlarmType(long list, com.Player.Source.TDevAlarmEvent out) {
		return VirtualTransferServer.next(list, out);
	}

	@Implementation
	protected int setP2pPortDataCallback(long cam) {
		MediaStreams.p2pListeners.put(cam, realParser);
		return 0;
	}

	// -- recordings --

	@Implementation
	protected static long CameraSearchRecFile(long cam, com.Player.Source.Date_Time from, com.Player.Source.Date_Time to, int type) {
		return Recordings.search(cam, from, to, type, false);
	}

	@Implementation
	protected static int CameraSearchMoveFirst(long cam, long list) {
		return Recordings.moveFirst(list, false);
	}

	@Implementation
	protected static com.Player.Source.TVideoFile CameraGetNextRecFile(long cam, long list, com.Player.Source.TVideoFile out) {
		return Recordings.next(list, false, out);
	}

	@Implementation
	protected static int CameraSearchRelease(long cam, long list) {
		return Recordings.release(list, false);
	}

	@Implementation
	protected static long CameraQueryFileTimeRange(long cam, int ch, int stream, com.Player.Source.Date_Time from,
			com.Player.Source.Date_Time to, int type, int createMode, int alarmEvent) {
		return Recordings.search(cam, from, to, type, true);
	}

	@Implementation
	protected static int CameraFileListMoveFirst(long cam, long list) {
		return Recordings.moveFirst(list, true);
	}

	@Implementation
	protected static com.Player.Source.TVideoFile CameraGetNextFile(long cam, long list, com.Player.Source.TVideoFile out) {
		return Recordings.next(list, true, out);
	}

	@Implementation
	protected static int CameraFileListRelease(long cam, long list) {
		return Recordings.release(list, true);
	}

	@Implementation
	protected static int CameraPlayFile(long cam, int mediaType, com.Player.Source.TVideoFile file) {
		return Recordings.playFile(cam, file);
	}

	@Implementation
	protected static int CameraRecFileStartDown(long cam, String file, int ctrlTime, com.Player.Source.TDateTime from,
			com.Player.Source.TDateTime to) {
		return Recordings.startDown(cam, file);
	}

	@Implementation
	protected static byte[] CameraRecFileGetFrame(long cam, int id, int timeout, com.Player.Source.TMediaFrameInfo info) {
		return Recordings.downFrame(id, info);
	}

	@Implementation
	protected static int CameraRecFileQueryState(long cam, int id) {
		return Recordings.downState(id);
	}

	@Implementation
	protected static int CameraRecFileGetPercent(long cam, int id) {
		return Recordings.downPercent(id);
	}

	@Implementation
	protected static int CameraRecFileStopDown(long cam, int id) {
		return Recordings.stopDown(id);
	}

	@Implementation
	protected static int CameraStartPlaybackByTimeSect(long cam, com.Player.Source.TDateTime from, com.Player.Source.TDateTime to, int busi) {
		return Recordings.playTime(cam, from, to);
	}

	@Implementation
	protected static int CameraStartPlaybackByTimeSectEventType(long cam, com.Player.Source.TDateTime from,
			com.Player.Source.TDateTime to, int busi, int streamNo, int createMode, byte[] events) {
		return Recordings.playTime(cam, from, to);
	}

	// ==== logs ====
	@Implementation protected String CLTGetLogData(int timeout) { return NativeLog.poll(timeout); }
}
