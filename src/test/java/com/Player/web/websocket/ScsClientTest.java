package com.Player.web.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Message;

import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseGetRooms;
import com.Player.web.response.ResponseQueryAlarmSettings;
import com.Player.web.response.ResponseQueryUserInfo;
import com.Player.web.response.scs.ResponseLoginSCS;
import com.Player.web.response.scs.ResponseServerSCS;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubs.cloud.CloudServer;

/** ClientCoreSCS against the cloud stand-in's SCS server, set up the way an app sets it up. */
@RunWith(RobolectricTestRunner.class)
public class ScsClientTest extends CloudTestBase {
	ClientCoreSCS scs;
	Context app;

	@Before
	public void setUpScs() {
		app = RuntimeEnvironment.getApplication();
		// These fields are static and outlive a test, so they are reset before the singleton is
		// set up again.
		ClientCoreSCS.SESSION_ID = "";
		ClientCoreSCS.isAppointAuthServer = false;
		WebRequestSCS.postClient = null;
		WebRequestSCS.ipAddress = "";
		WebRequestSCS.userName = "";
		scs = ClientCoreSCS.getInstance();
		// The "client-9" and "app1" given here are the same values resetUserPassword sends later.
		scs.setupHost(app, server.host(), server.port(), "client-9", 1, "flagS", "2.0", "", "", "key1", "app1");
	}

	Message register(String user, String phone) {
		// An empty phone is enough unless a test sends an SMS code to it.
		return call(h -> scs.registeredUser("client-9", 3, user, "pw1", user + "@mail.test", "Nick", phone, 1, 0, "", h));
	}

	@Test
	public void lookupFindsTheScsServer() {
		Message m = call(h -> scs.authUstServerAtUserId("", "", h));
		ResponseServerSCS s = (ResponseServerSCS) m.obj;
		assertEquals(200, s.h.e);
		assertEquals(server.port(), s.b.scs_port);
		assertEquals("http://" + server.host() + ":" + server.port() + "/v1/c", WebRequestSCS.ipAddress);
	}

	@Test
	public void appointedAuthServerReplacesTheLookedUpOne() {
		ClientCoreSCS.isAppointAuthServer = true;
		ClientCoreSCS.AppointAuthServer = "localhost";
		assertEquals(200, code(call(h -> scs.authUstServerAtUserId("", "", h))));
		// The appointed host replaces the looked-up one, while the port is still the one from the
		// lookup.
		assertEquals("http://localhost:" + server.port() + "/v1/c", WebRequestSCS.postClient.bestServerUrl);
	}

	@Test
	public void registerThenLoginOpensAnScsSession() {
		assertEquals(200, code(register("carol", "5550100")));
		// A second registration under the same name is refused with USER_EXISTS, even with a
		// different phone.
		assertEquals(CloudServer.USER_EXISTS, code(register("carol", "")));
		ResponseLoginSCS r = (ResponseLoginSCS) call(h -> scs.loginServerAtUserId(app, "carol", "pw1", h)).obj;
		assertEquals(200, r.h.e);
		assertEquals("Nick", r.b.user_name);
		assertEquals("carol", state.sessions.get(ClientCoreSCS.SESSION_ID));
		assertEquals(200, code(call(h -> scs.logoutServer(0, h))));
		assertTrue(state.sessions.isEmpty());
	}

	@Test
	public void emptyFieldsAreRefusedBeforeAnyRequest() {
		// An empty user name, and an empty third argument to sendSMS, both end in a message with
		// what 0.
		assertEquals(0, call(h -> scs.registeredUser("client-9", 3, "", "pw1", "e@mail.test", "", "", 1, 0, "", h)).what);
		assertEquals(0, call(h -> scs.sendSMS(1, "5550100", "", h)).what);
	}

	@Test
	public void loginFailsForAnUnknownUserOrAnotherApp() {
		register("carol", "");
		assertEquals(CloudServer.NO_USER, code(call(h -> scs.loginServerAtUserId(app, "dave", "pw1", h))));
		// A failed login leaves the session id null, not empty.
		assertNull(ClientCoreSCS.SESSION_ID);
		// Under another app id the registered user is not found either.
		WebRequestSCS.appId = "app2";
		assertEquals(CloudServer.NO_USER, code(call(h -> scs.loginServerAtUserId(app, "carol", "pw1", h))));
	}

	@Test
	public void profileCallsCarryTheScsSession() {
		assertEquals(CloudServer.SESSION_INVALID, code(call(h -> scs.editUserInfo(h, "c@mail.test", "Caro", "", ""))));
		register("carol", "");
		call(h -> scs.loginServerAtUserId(app, "carol", "pw1", h));
		assertEquals(200, code(call(h -> scs.editUserInfo(h, "c@mail.test", "Caro", "", ""))));
		ResponseQueryUserInfo info = (ResponseQueryUserInfo) call(h -> scs.queryUserInfo(app, "carol", h)).obj;
		assertEquals("Caro", info.b.user_name);
	}

	@Test
	public void passThroughRequestCarriesTheScsSession() {
		register("carol", "");
		call(h -> scs.loginServerAtUserId(app, "carol", "pw1", h));
		// The raw reply to request 208 arrives as a JSON string, whose b.user_name is carol's
		// nick.
		String reply = (String) call(h -> scs.asyncSendRequest(208, new JSONObject(), h)).obj;
		assertEquals("Nick", JSON.parseObject(reply).getJSONObject("b").getString("user_name"));
	}

	@Test
	public void devicesAndPushThroughTheScsSession() {
		register("carol", "");
		call(h -> scs.loginServerAtUserId(app, "carol", "pw1", h));
		assertEquals(200, code(call(h -> scs.addNodeInfo("Door", "0", 1, 2, 0, "UMID1", "", 0, "admin", "", 1, 0, 0, 0, 0, h))));
		ResponseDevList list = (ResponseDevList) call(h -> scs.getNodeList(false, "0", 0, 0, h)).obj;
		assertEquals("Door", list.b.nodes.get(0).node_name);
		assertEquals(200, code(call(h -> scs.setUserPush(1, 1, "tok1", 0, 0, "fcm", 0, h))));
		assertEquals("tok1", state.users.get("carol").push.getString("client_token"));
	}

	@Test
	public void alarmSettingsOfOneDevice() {
		register("carol", "");
		call(h -> scs.loginServerAtUserId(app, "carol", "pw1", h));
		// The settings are put straight into carol's record instead of being set through an SCS
		// call.
		state.users.get("carol").alarmSettings.put("d7", new JSONObject().fluentPut("dev_id", "d7").fluentPut("is_arming", 1));
		ResponseQueryAlarmSettings s = (ResponseQueryAlarmSettings) call(h -> scs.queryAlarmSettings("d7", h)).obj;
		assertEquals(1, s.b.devs[0].is_arming);
	}

	@Test
	public void roomsThroughTheScsSession() {
		register("carol", "");
		call(h -> scs.loginServerAtUserId(app, "carol", "pw1", h));
		assertEquals(200, code(call(h -> scs.addRoom(h, "Hall", "hall.png", Arrays.asList("n1")))));
		ResponseGetRooms rooms = (ResponseGetRooms) call(h -> scs.getRooms(h)).obj;
		assertEquals("Hall", rooms.b.datas.get(0).name);
	}

	@Test
	public void resetNeedsTheCodeSentToThePhone() {
		register("carol", "5550100");
		assertEquals(200, code(call(h -> scs.sendSMS(1, "5550100", "86", h))));
		String sent = state.codes.get("865550100");
		// A wrong code is refused with BAD_CODE, and then the code actually sent is accepted.
		assertEquals(CloudServer.BAD_CODE, code(call(h -> scs.resetUserPassword("app1", "client-9", "carol", 3, "pw2", "000000", h))));
		assertEquals(200, code(call(h -> scs.resetUserPassword("app1", "client-9", "carol", 3, "pw2", sent, h))));
	}
}
