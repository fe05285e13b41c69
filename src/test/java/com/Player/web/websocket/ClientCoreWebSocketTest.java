package com.Player.web.websocket;

import static org.junit.Assert.assertEquals;

import com.Player.web.response.ResponseAddNode;
import com.Player.web.response.ResponseDevList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class ClientCoreWebSocketTest extends CloudTestBase {

	@Test
	public void requestsTravelOverTheWebSocket() {
		registerAndLogin("alice", "pw1");
		ClientCore.isWebSocket = true;
		// Login had already set the WebSocket URL on the auth port.
		assertEquals("ws://" + server.host() + ":" + server.authPort() + "/umeye_ws_api", WebRequest.ipAddress);
		ResponseAddNode added = (ResponseAddNode) call(h -> core.addNodeInfo("cam", "0", 2, 2, 0, "UM-W", "", 0, "admin", "pw", 1, 0, 1, 0, 0, h)).obj;
		assertEquals(200, added.h.e);
		// The node list still comes back after the address is cleared.
		WebRequest.ipAddress = "";
		ResponseDevList list = (ResponseDevList) call(h -> core.getNodeList("0", 0, 0, h)).obj;
		assertEquals("UM-W", list.b.nodes.get(0).umid);
		state.sessions.clear();
		assertEquals(CloudServer.SESSION_INVALID, code(call(h -> core.refreshSession(h))));
	}
}
