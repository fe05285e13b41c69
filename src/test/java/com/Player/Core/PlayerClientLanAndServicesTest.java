/*
 * Drives the PlayerClient calls that need no device tree: LAN device search and the LAN set-up
 * commands, version lookup, system messages, the demo list, file-transfer orders and pre-school
 * data. Each test first seeds VirtualTransferServer's public collections and then reads them back
 * through a PlayerClient, so every expected value comes straight from the seeding. The list-style
 * services share one pattern. A query returns a handle, a MoveFirst call positions it, GetNext
 * returns items until null, and a release call returns 1.
 */
package com.Player.Core;

import static com.Player.Core.PlayerClientSessionTest.HOST;
import static com.Player.Core.PlayerClientSessionTest.PORT;
import static com.Player.Core.PlayerClientSessionTest.login;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Player.Source.TBabyInfo;
import com.Player.Source.TDemoDevInfo;
import com.Player.Source.TDemoSrvInfo;
import com.Player.Source.TFileOpOrder;
import com.Player.Source.TFoodInfo;
import com.Player.Source.TNewVerInfo;
import com.Player.Source.TSearchDev;
import com.Player.Source.TSystemMsg;
import com.Player.Source.TVendor;
import com.stream.NewAllStreamParser;
import com.stream.VirtualTransferServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** LAN search and set-up, side services. */
@RunWith(RobolectricTestRunner.class)
public class PlayerClientLanAndServicesTest {

	/**
	 * No user is added here; only preSchoolData needs a login, and it adds its own account.
	 */
	@Before
	public void freshServer() {
		VirtualTransferServer.reset();
		PlayerClient.ClientID = 0;
		NewAllStreamParser.hMonClient = 0;
	}

	@Test
	public void searchTheLanAndSetUpAFoundDevice() {
		TSearchDev d = new TSearchDev();
		d.dwVendorId = 1009; d.sDevId = "UM-1"; d.sDevName = "cam"; d.sAdapterMac = "00:11:22:33:44:55";
		d.sIpaddr = "192.168.1.20"; d.sNetmask = "255.255.255.0"; d.sGateway = "192.168.1.1"; d.bDhcpEnable = 1;
		// The device is registered with password admin, which ModifyDevPwd checks below.
		VirtualTransferServer.addLanDevice(d, "admin");
		TVendor v = new TVendor();
		v.iVendorId = 1009; v.sVendorName = "UMSP";
		VirtualTransferServer.vendors.add(v);
		PlayerClient pc = new PlayerClient();
		// StartSearchDev returns -2 before InitParam has given the client a server. InitParam with
		// just host and port is then enough for search and vendor lookup.
		assertEquals(-2, pc.StartSearchDev());
		assertTrue(pc.InitParam(HOST, PORT));
		// GetQueryMnVendor returns the vendor count, 1 here, and GetMnVendor reads the vendors by
		// index.
		assertEquals(1, pc.GetQueryMnVendor());
		assertEquals("UMSP", pc.GetMnVendor(0).sVendorName);

		assertEquals(1, pc.StartSearchDev());
		// With a single device found, index 1 is out of range, and SearchDevByIndex returns null
		// rather than throwing.
		assertEquals(1, pc.GetSearchDevNum());
		TSearchDev found = pc.SearchDevByIndex(0);
		assertEquals("UM-1", found.sDevId);
		assertNull(pc.SearchDevByIndex(1));
		String mac = found.sAdapterMac;
		assertEquals(-1, pc.ModifyDevIpaddr(1009, "UM-1", mac, "192.168.1.99", "192.168.1.30", "255.255.255.0", "192.168.1.1"));
		assertEquals(1, pc.ModifyDevIpaddr(1009, "UM-1", mac, "192.168.1.20", "192.168.1.30", "255.255.0.0", "192.168.1.254"));
		// The old-password check uses the admin password given to addLanDevice. After this change,
		// the final ModifyDevPwd must pass new as the old password.
		assertEquals(-1, pc.ModifyDevPwd(1009, "UM-1", mac, "wrong", "new"));
		assertEquals(1, pc.ModifyDevPwd(1009, "UM-1", mac, "admin", "new"));
		assertEquals(1, pc.ModifyDevName(1009, "UM-1", mac, "porch"));
		assertEquals(1, pc.EnableDevDhcp(1009, "UM-1", mac, "eth0", 1));
		assertEquals(1, pc.StopSearchDev());

		// A fresh search after StopSearchDev reads the device again and shows the address,
		// gateway, name and DHCP changes persisted.
		pc.StartSearchDev();
		found = pc.SearchDevByIndex(0);
		assertEquals("192.168.1.30", found.sIpaddr);
		assertEquals("192.168.1.254", found.sGateway);
		assertEquals("porch", found.sDevName);
		assertEquals(1, found.bDhcpEnable);
		assertEquals(1, pc.ModifyDevPwd(1009, "UM-1", mac, "new", "newer"));
	}

	@Test
	public void versionMessagesAndDemoList() {
		TNewVerInfo v = new TNewVerInfo();
		v.sNewVerNo = "2.1.0"; v.sDownloadUrl = "http://127.0.0.1/app.apk";
		VirtualTransferServer.newVersions.put(1, v);
		TSystemMsg m = new TSystemMsg();
		m.sMsgId = "1"; m.sTitle = "Maintenance";
		VirtualTransferServer.systemMessages.add(m);
		TDemoDevInfo demo = new TDemoDevInfo();
		demo.sCameraId = "demo-1"; demo.sCameraName = "Beach";
		VirtualTransferServer.demoDevices.add(demo);
		VirtualTransferServer.demoServer.sStreamSrvIpaddr = HOST;
		VirtualTransferServer.demoServer.iStreamSrvPort = 7000;

		PlayerClient pc = new PlayerClient();
		// Asking about 2.0.9 returns the seeded 2.1.0. QueryNewVerInfo with 2.1.0 itself returns
		// null, since nothing newer is stored.
		assertEquals("2.1.0", pc.QueryNewVerInfoEx(HOST, PORT, 1, "2.0.9", "").sNewVerNo);
		assertNull(pc.QueryNewVerInfo(1, "2.1.0"));
		long msgs = pc.Client_SMLQuerySysMsgList("");
		assertEquals(1, pc.Client_SMLQueryMsgNum(msgs));
		// The message list is positioned first; after the single seeded message, GetNextMsg
		// returns null.
		pc.Client_SMLMoveFirstMsg(msgs);
		assertEquals("Maintenance", pc.Client_SMLGetNextMsg(msgs).sTitle);
		assertNull(pc.Client_SMLGetNextMsg(msgs));
		assertEquals(1, pc.Client_SMLRelSysMsgList(msgs));

		TDemoSrvInfo srv = new TDemoSrvInfo();
		// The demo query fills the passed TDemoSrvInfo with the seeded stream server, so its port
		// reads 7000, and returns the camera-list handle.
		long demos = pc.Client_DLQueryVideodemoList(HOST, PORT, srv, 0, "");
		assertEquals(7000, srv.iStreamSrvPort);
		pc.Client_DLMoveFirstDev(demos);
		assertEquals("Beach", pc.Client_DLGetNextDev(demos).sCameraName);
		assertNull(pc.Client_DLGetNextDev(demos));
		assertEquals(1, pc.Client_DLReleaseList(demos));
	}

	@Test
	public void fileTransferOrders() {
		TFileOpOrder read = new TFileOpOrder();
		read.iOrderType = 1; read.iRequId = 7; read.sFileName = "config.ini";
		VirtualTransferServer.fileOrders.add(read);
		PlayerClient pc = new PlayerClient();
		TFileOpOrder order = new TFileOpOrder();
		// The seeded order is handed out by filling the passed TFileOpOrder. Once it has been
		// answered, the same call returns null.
		assertTrue(pc.PlayerClient_SFIGetOpFileOrder(order, 1) != null);
		assertEquals("config.ini", order.sFileName);
		byte[] data = "a=1".getBytes();
		// Both responses carry the order's request id, 7, and the server stores the sent bytes
		// under that key. The read response returns 0 and the write response returns 1.
		assertEquals(0, pc.PlayerClient_SFIReturnReadFileResp(0, order.iRequId, order.sFileName, data, data.length));
		assertEquals(1, pc.PlayerClient_SFIReturnWriteFileResp(0, order.iRequId, order.sFileName));
		assertArrayEquals(data, VirtualTransferServer.fileData.get(7));
		assertNull(pc.PlayerClient_SFIGetOpFileOrder(order, 1));
	}

	@Test
	public void preSchoolData() {
		VirtualTransferServer.User u = VirtualTransferServer.addUser("alice", "pw", "");
		u.baby = new TBabyInfo();
		u.baby.sName = "Tom";
		TFoodInfo f = new TFoodInfo();
		f.sName = "Rice"; f.sWeekday = "1";
		VirtualTransferServer.foods.add(f);
		// Without a login, the food-list handle is 0. After login, the baby info comes from the
		// seeded user record.
		assertEquals(0, new PlayerClient().preSchoolGetFoodList());
		PlayerClient pc = login("alice", "pw");
		assertEquals("Tom", pc.preSchoolGetBabyInfo().sName);
		long foods = pc.preSchoolGetFoodList();
		pc.preSchoolGetFoodListMoveFirst(foods);
		assertEquals("Rice", pc.preSchoolGetFoodListNext(foods).sName);
		assertNull(pc.preSchoolGetFoodListNext(foods));
		assertEquals(1, pc.preSchoolGetFoodListRelease(foods));
		// No curriculum is seeded, so the first GetNext is null, yet release still returns 1.
		long courses = pc.preSchoolGetCurriculumTable();
		pc.preSchoolGetCurriculumMoveFirst(courses);
		assertNull(pc.preSchoolGetCurriculumNext(courses));
		assertEquals(1, pc.preSchoolGetCurriculumRelease(courses));
	}
}
