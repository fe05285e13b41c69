/*
 * Tests the per-user device node tree, device sharing and device groups against
 * VirtualTransferServer. Nodes are added under a parent given as a TFileListNode with only
 * dwNodeId set, which node builds, and the add calls return the new id. tree lists the whole tree
 * from root 0 through ClientCore. Sharing gives bob one of alice's devices with a table of rights;
 * bob has no global rights, so what he may do comes from the share.
 */
package com.Player.Core;

import static com.Player.Core.PlayerClientSessionTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TFileListNode;
import com.Player.Source.TGroupInfor;
import com.Player.web.websocket.ClientCore;
import com.Player.web.websocket.FileUtils;
import com.stream.NewAllStreamParser;
import com.stream.VirtualTransferServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Device node tree, rights and sharing, device groups. */
@RunWith(RobolectricTestRunner.class)
public class PlayerClientNodeTreeTest {

	/**
	 * bob gets allPop 0, so any right he shows on a shared device comes from the share itself.
	 */
	@Before
	public void freshServer() {
		VirtualTransferServer.reset();
		PlayerClient.ClientID = 0;
		NewAllStreamParser.hMonClient = 0;
		VirtualTransferServer.addUser("alice", "pw", "");
		VirtualTransferServer.addUser("bob", "pw", "").allPop = 0;
	}

	static TFileListNode node(String id) {
		TFileListNode n = new TFileListNode();
		n.dwNodeId = id;
		return n;
	}

	/**
	 * Walks from root id 0 into a fresh list, so each call shows the current server tree.
	 */
	static List<TFileListNode> tree(PlayerClient pc) {
		return ClientCore.getInstance().GetDevList(pc, "0", new ArrayList<TFileListNode>());
	}

	@Test
	public void buildEditAndDeleteTheNodeTree() {
		PlayerClient pc = login("alice", "pw");
		// A folder under root 0. Its returned id, as a string, is the parent of the cloud device,
		// whose id in turn parents the direct camera.
		int home = pc.AddFileFoldNode(node("0"), "Home");
		assertTrue(home > 0);
		int dvr = pc.UMEye_AddP2pCloudDev(node("" + home), "Door", "UM-1", "admin", "", 0, 0);
		int cam = pc.UMEye_AddDirectCamera(node("" + dvr), "Yard", 1009, "127.0.0.1", 5800, "admin", "", 1, 1);
		assertTrue(dvr > 0 && cam > 0);
		List<TFileListNode> all = tree(pc);
		assertEquals(3, all.size());
		assertEquals("Home", all.get(0).sNodeName);
		assertEquals("" + home, all.get(1).dwParentNodeId);
		assertEquals("Yard", all.get(2).sNodeName);
		assertEquals("" + dvr, all.get(2).dwParentNodeId);
		List<TFileListNode> again = new ArrayList<>();
		// FileUtils.GetDevList appends to the list it is given: the second walk adds the same 3
		// nodes again, making 6.
		assertTrue(FileUtils.GetDevList("0", again));
		assertEquals(3, again.size());
		assertTrue(FileUtils.GetDevList("", again)); // an empty id is the root too
		assertEquals(6, again.size());

		assertTrue(pc.ModifyNodeName(node("" + dvr), "Front door") > 0);
		// Coordinates are set by device id UM-1 and appear as dwLongitude 120 on the Door node.
		assertTrue(pc.CoordinateSetDevCoor("UM-1", 120, 30) > 0);
		TDevNodeInfor info = pc.QueryDevNodeInfo(node("" + cam));
		assertEquals("127.0.0.1", info.pAddress);
		assertEquals(5800, info.devport);
		// Changing the port on the queried info object and passing it to ModifyDevNodeInfo stores
		// the change on the server.
		info.devport = 5801;
		assertEquals(1, pc.ModifyDevNodeInfo(node("" + cam), info));
		assertEquals(5801, pc.QueryDevNodeInfo(node("" + cam)).devport);
		all = tree(pc);
		assertEquals("Front door", all.get(1).sNodeName);
		assertEquals(120, all.get(1).dwLongitude);

		// An unknown id 999 gives 0 from rename and null from query. Deleting Home removes its
		// whole subtree, leaving an empty tree.
		assertEquals(0, pc.ModifyNodeName(node("999"), "x"));
		assertNull(pc.QueryDevNodeInfo(node("999")));
		assertEquals(1, pc.DelDevNode(node("" + home)));
		assertEquals(0, tree(pc).size());
	}

	@Test
	public void shareADeviceWithRightsAndTakeThemBack() {
		PlayerClient pc = login("alice", "pw");
		assertTrue(pc.AddDevNodeEx(node("0"), 1, "Door", 1, 0, "UM-1", "admin", "", 0, 0) != null);
		// Sharing UM-2, which alice has not added, returns 0. The user id with trailing NUL
		// characters still matches bob, since QueryDevEmpowerUserId returns plain bob.
		assertEquals(0, pc.EMPDevEmpower("UM-2", "[61]", "bob"));
		assertEquals(1, pc.EMPDevEmpower("UM-1", "[61][63]", "bob\0\0"));
		assertEquals("bob", pc.QueryDevEmpowerUserId("UM-1"));
		// QueryDevAccepterUserList returns the accepter count; entries are read by index until
		// null, and the list is released without a handle.
		assertEquals(1, pc.QueryDevAccepterUserList("UM-1"));
		assertEquals("bob", pc.GetAccepterUserByIndex(0).sUserId);
		assertNull(pc.GetAccepterUserByIndex(1));
		assertEquals(1, pc.ReleaseDevAccepterUserList());
		assertEquals(1, pc.SetDevLimitAddPop("UM-1", 1));

		pc = login("bob", "pw");
		TFileListNode shared = tree(pc).get(0);
		// On bob's side the shared node has owner type 0 and 2 rights, as many as the entries in
		// the table alice passed.
		assertEquals(0, shared.ucNodeOwnerType);
		assertEquals(2, shared.iDevPopNum);
		// CheckPoporNot answers from the node's own rights. Realplay is therefore 1 on the shared
		// node although bob's global query gives 0, while voice talk is 0.
		assertEquals(0, pc.QueryUserGlobalPopIfExist(PlayerClient.NPC_D_MPI_MON_USER_POP_REALPLAY));
		assertEquals(1, pc.CheckPoporNot(shared, PlayerClient.NPC_D_MPI_MON_USER_POP_REALPLAY));
		assertEquals(0, pc.CheckPoporNot(shared, PlayerClient.NPC_D_MPI_MON_USER_POP_VOC_TALK));
		assertEquals(1, pc.GetDevLimitAddPop("UM-1"));
		// After alice's SetDevLimitAddPop(UM-1, 1), bob's own AddDevNodeEx for UM-1 returns null.
		assertNull(pc.AddDevNodeEx(node("0"), 1, "Mine", 1, 0, "UM-1", "admin", "", 0, 0));

		pc = login("alice", "pw");
		// Cancelling with an empty user id removes the share, leaving bob's tree empty.
		assertEquals(1, pc.CancelDevEmpower("UM-1", ""));
		pc = login("bob", "pw");
		assertEquals(0, tree(pc).size());
	}

	@Test
	public void deviceGroups() {
		PlayerClient pc = login("alice", "pw");
		assertEquals(1, pc.DevGroupAddDevGroup("G1", "pw"));
		assertEquals(1, pc.DevGroupAddDevGroup("G2", "pw"));
		// Adding the existing G1 again returns 0. After G1 is deleted, only G2 is listed.
		assertEquals(0, pc.DevGroupAddDevGroup("G1", "pw"));
		assertEquals(1, pc.DevGroupDelDevGroup("G1"));
		int list = pc.DevGroupQueryDevGroupList();
		assertTrue(list != 0);
		// The list is positioned at its first node before Client_DevGroupListGetNextData walks it
		// to null.
		pc.DevGroupListGetFirsNodetPos(list);
		List<String> ids = new ArrayList<>();
		for (TGroupInfor g; (g = pc.Client_DevGroupListGetNextData(list)) != null;) ids.add(g.sGroupId);
		assertEquals("[G2]", ids.toString());
		assertEquals(1, pc.DevGroupListRelease(list));
	}
}
