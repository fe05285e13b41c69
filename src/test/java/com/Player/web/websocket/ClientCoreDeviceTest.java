/*
 * Runs ClientCore device-tree calls against the cloud test server: adding, listing, paging,
 * editing, reordering and deleting nodes, channel sub-nodes that follow the channel count, a
 * local-file device list, online state, sharing with another user, and rooms and scenes. The
 * helpers addCamera, nodes and names wrap the asynchronous calls and take the node id, node list
 * or node names out of the reply.
 */
package com.Player.web.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Player.web.request.SenceRoom;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseAddNode;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseDevShareInfo;
import com.Player.web.response.ResponseDevState;
import com.Player.web.response.ResponseGetRooms;
import com.Player.web.response.ResponseGetSences;
import com.Player.web.response.ResponseGetShareDeviceList;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ClientCoreDeviceTest extends CloudTestBase {

	/**
	 * Adds a node under parent "0" and returns its node id; every argument except name and umid is
	 * fixed.
	 */
	private String addCamera(String name, String umid) {
		return ((ResponseAddNode) call(h -> core.addNodeInfo(name, "0", 2, 2, 0, umid, "", 0, "admin", "pw", 1, 0, 1, 0, 0, h)).obj).b.node_id;
	}

	/**
	 * Lists the children of parent; index 0 and size 0 return the whole list, as nodeListPages
	 * shows with three nodes.
	 */
	private List<DevItemInfo> nodes(String parent, int index, int size) {
		return ((ResponseDevList) call(h -> core.getNodeList(parent, index, size, h)).obj).b.nodes;
	}

	@Test
	public void addListEditAndRemoveDevices() {
		registerAndLogin("alice", "pw1");
		// The eleventh argument is the channel count: 2 here yields the child nodes Hall 1 and
		// Hall 2.
		String dvr = ((ResponseAddNode) call(h -> core.addNodeInfo("Hall", "0", 1, 2, 0, "UMID-DVR", "", 0, "admin", "pw", 2, 0, 1, 0, 0, h)).obj).b.node_id;
		// The boolean form of getNodeList marks the root reply with isRootDir.
		ResponseDevList root = (ResponseDevList) call(h -> core.getNodeList(false, "0", 0, 0, h)).obj;
		assertTrue(root.isRootDir);
		DevItemInfo d = root.b.nodes.get(0);
		assertEquals("UMID-DVR", d.umid);
		assertEquals("admin", d.dev_user);
		assertEquals(Arrays.asList("Hall 1", "Hall 2"), names(dvr));
		assertEquals(200, code(call(h -> core.modifyNodeInfo(dvr, "Lobby", 1, 0, 0, "UMID-DVR", "", 0, "root", "pw2", 0, 1, "", 0, h))));
		String devId = d.dev_id;
		assertEquals(200, code(call(h -> core.modifyDevNum(dvr, devId, 4, h))));
		assertEquals(200, code(call(h -> core.modifyDevNodeOrder(dvr, 3, h))));
		d = nodes("0", 0, 0).get(0);
		assertEquals("Lobby", d.node_name);
		assertEquals("root", d.dev_user);
		assertEquals(4, d.dev_ch_num);
		assertEquals(3, d.node_order);
		// preConnectDev is only called with the list; nothing is checked afterwards.
		core.preConnectDev(nodes("0", 0, 0), 4);
		// Deleting the DVR removes its channel children too.
		assertEquals(200, code(call(h -> core.deleteNodeInfo(dvr, 1, 0, h))));
		assertTrue(nodes("0", 0, 0).isEmpty());
		assertTrue(nodes(dvr, 0, 0).isEmpty());
	}

	@Test
	public void channelNodesTakeSubNamesAndFollowTheChannelCount() {
		registerAndLogin("alice", "pw1");
		// Sub-names are used in order; an empty one falls back to the device name plus its channel
		// number, so the second becomes Hall 2.
		String dvr = ((ResponseAddNode) call(h -> core.addNodeInfoEx("Hall", "0", 1, 2, 0, "UM-D", "", 0, "admin", "pw", 3, 0, 1, 1,
				Arrays.asList("Door", "", "Yard"), 0, 0, h)).obj).b.node_id;
		assertEquals(Arrays.asList("Door", "Hall 2", "Yard"), names(dvr));
		String devId = nodes("0", 0, 0).get(0).dev_id;
		call(h -> core.modifyDevNum(dvr, devId, 5, h));
		// Raising the count to 5 keeps the existing names and adds default ones for channels 4 and
		// 5; lowering it to 1 keeps only the first.
		assertEquals(Arrays.asList("Door", "Hall 2", "Yard", "Hall 4", "Hall 5"), names(dvr));
		call(h -> core.modifyDevNum(dvr, devId, 1, h));
		assertEquals(Collections.singletonList("Door"), names(dvr));
	}

	private List<String> names(String parent) {
		return nodes(parent, 0, 0).stream().map(n -> n.node_name).collect(Collectors.toList());
	}

	@Test
	public void nodeListPages() {
		registerAndLogin("alice", "pw1");
		for (String n : new String[]{"a", "b", "c"}) {
			addCamera(n, "UM-" + n);
		}
		assertEquals(3, nodes("0", 0, 0).size());
		// Index 2 with size 2 returns only c, the third node.
		List<DevItemInfo> second = nodes("0", 2, 2);
		assertEquals(1, second.size());
		assertEquals("c", second.get(0).node_name);
	}

	@Test
	public void localListModeKeepsDevicesInTheLocalFile() throws Exception {
		File f = File.createTempFile("devlist", ".data", RuntimeEnvironment.getApplication().getCacheDir());
		// createTempFile picks a unique name, and deleting it leaves the path free, so the local
		// list starts without a file.
		f.delete();
		core.localFilePath = f.getPath();
		core.setLocalList(true);
		String a = addCamera("a", "UM-A");
		String b = addCamera("b", "UM-B");
		// In local mode the adds stay in the local file and never reach the server's node table.
		assertTrue(state.allNodes().isEmpty());
		// With "[" as the default, a missing value would fail too, so this shows a value is stored
		// and it does not start as a JSON array.
		assertFalse(SharedPrefsUtil.getDeviceValue(RuntimeEnvironment.getApplication(), f.getPath(), "[").startsWith("["));
		ResponseDevList list = (ResponseDevList) call(h -> core.getNodeList(true, "0", 0, 0, h)).obj;
		assertEquals(2, list.b.nodes.size());
		// setPlayHistory marks b, which later shows as isSelectToPlay.
		assertTrue(core.setPlayHistory(b));
		assertEquals(200, code(call(h -> core.modifyDevNodeOrder(a, 5, h))));
		list = (ResponseDevList) call(h -> core.getNodeList(true, "0", 0, 0, h)).obj;
		// After reordering, a with order 5 is first and b keeps order 0.
		assertEquals(5, list.b.nodes.get(0).node_order);
		assertEquals(0, list.b.nodes.get(1).node_order);
		assertTrue(list.b.nodes.get(1).isSelectToPlay);
		assertEquals(200, code(call(h -> core.deleteNodeInfo(a, 2, 0, h))));
		list = (ResponseDevList) call(h -> core.getNodeList(true, "0", 0, 0, h)).obj;
		assertEquals("b", list.b.nodes.get(0).node_name);
		assertEquals(1, list.b.nodes.size());
	}

	@Test
	public void onlineState() {
		registerAndLogin("alice", "pw1");
		// Only UM-1 has a stored state; UM-2, unknown to the server, reports state 0.
		state.devStates.put("UM-1", new JSONObject().fluentPut("state", 1).fluentPut("arm_state", 1));
		ResponseDevState s = (ResponseDevState) call(h -> core.getDevState(Arrays.asList("UM-1", "UM-2"), h)).obj;
		assertEquals(1, s.b.devs.get(0).state);
		assertEquals(0, s.b.devs.get(1).state);
		// The form taking a leading 1 returns arm_state from the same stored entry.
		s = (ResponseDevState) call(h -> core.getDevState(1, Collections.singletonList("UM-1"), h)).obj;
		assertEquals(1, s.b.devs.get(0).arm_state);
	}

	@Test
	public void sharedDeviceShowsInTheOtherUsersList() {
		// The second user is registered before the first logs in, so the share target exists.
		call(h -> core.registeredUser("bob", "pw2", "b@mail.test", "Bob", "", "", h));
		registerAndLogin("alice", "pw1");
		String node = addCamera("cam", "UM-S");
		String devId = nodes("0", 0, 0).get(0).dev_id;
		// Shares the new node with the second user; the device's share info and the owner's share
		// list then both name that user.
		assertEquals(200, code(call(h -> core.addShareDevice(h, 1, 1, Collections.singletonList(node), "bob", Arrays.asList(1, 2)))));
		ResponseDevShareInfo info = (ResponseDevShareInfo) call(h -> core.getDevShareInfo(devId, h)).obj;
		assertEquals("bob", info.b.share_list.get(0).to_userid);
		ResponseGetShareDeviceList mine = (ResponseGetShareDeviceList) call(h -> core.getShareDeviceList(h, 1)).obj;
		assertEquals("bob", mine.b.devs.get(0).share_to);
		// After logging in as the second user, the shared device appears in that user's root list,
		// with share_sou naming the owner.
		call(h -> core.loginServerAtUserId("", "bob", "pw2", h));
		DevItemInfo shared = nodes("0", 0, 0).get(0);
		assertEquals("UM-S", shared.umid);
		assertEquals("alice", shared.share_sou);
	}

	@Test
	public void roomsAndScenes() {
		registerAndLogin("alice", "pw1");
		// Rooms are added, listed to get the id the server made, edited, then deleted; the scene
		// steps below follow the same order.
		assertEquals(200, code(call(h -> core.addRoom(h, "Kitchen", "k.png", Collections.singletonList("n1")))));
		String id = ((ResponseGetRooms) call(h -> core.getRooms(h)).obj).b.datas.get(0).id;
		assertEquals(200, code(call(h -> core.editRoom(h, id, "Cellar", "c.png", Collections.singletonList("n2")))));
		ResponseGetRooms rooms = (ResponseGetRooms) call(h -> core.getRooms(h)).obj;
		assertEquals("Cellar", rooms.b.datas.get(0).name);
		assertEquals(200, code(call(h -> core.deleteRooms(h, Collections.singletonList(id)))));
		assertTrue(((ResponseGetRooms) call(h -> core.getRooms(h)).obj).b.datas.isEmpty());
		SenceRoom item = new SenceRoom();
		item.scene_name = "night";
		assertEquals(200, code(call(h -> core.addSence(h, "Night", "n.png", Collections.singletonList(item)))));
		ResponseGetSences scenes = (ResponseGetSences) call(h -> core.getSences(h)).obj;
		assertEquals("night", scenes.b.datas.get(0).scene_items.get(0).scene_name);
		String sid = scenes.b.datas.get(0).id;
		assertEquals(200, code(call(h -> core.editSences(h, sid, "Late", "l.png", Collections.singletonList(item)))));
		assertEquals(200, code(call(h -> core.deleteSences(h, Collections.singletonList(sid)))));
		assertTrue(((ResponseGetSences) call(h -> core.getSences(h)).obj).b.datas.isEmpty());
	}
}
