package com.Player.web.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.Player.web.response.ResponseLogin;
import com.Player.web.response.ResponseServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class ClientCoreAccountTest extends CloudTestBase {

	@Test
	public void authUstServerFindsTheServers() {
		Message m = call(h -> core.authUstServer("alice", h));
		ResponseServer s = (ResponseServer) m.obj;
		assertEquals(200, m.what);
		assertEquals(server.port(), s.b.http_port);
		assertEquals(server.host(), core.getServer().b.auth_ip);
	}

	@Test
	public void registerThenLogin() {
		Message m = registerAndLogin("alice", "secret1");
		ResponseLogin r = (ResponseLogin) m.obj;
		assertEquals(200, r.h.e);
		assertEquals("Nick", r.b.user_name);
		assertTrue(ClientCore.SESSION_ID.length() > 0);
		assertEquals("alice", state.sessions.get(ClientCore.SESSION_ID));
	}

	@Test
	public void loginWithWrongPasswordOrUnknownUserFails() {
		registerAndLogin("alice", "secret1");
		assertEquals(CloudServer.BAD_PASSWORD, code(call(h -> core.loginServerAtUserId("", "alice", "wrong", h))));
		assertEquals("", ClientCore.SESSION_ID);
		assertEquals(CloudServer.NO_USER, code(call(h -> core.loginServerAtUserId("", "bob", "secret1", h))));
	}
}
