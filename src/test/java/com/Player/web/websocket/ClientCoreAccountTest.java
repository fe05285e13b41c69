/*
 * Runs ClientCore account calls against the cloud test server from CloudTestBase, reading results
 * from the Messages that call and calls collect and from the server's state maps of codes,
 * sessions and content. Tests cover server lookup, verification-code registration, login and
 * failed login, HTTPS setup, encrypted requests, session refresh and expiry, logout, third-party
 * and local login, password change and reset, profile edits and account deletion. Most tests go
 * through registerAndLogin first, and the static isAppointServer flag is set only inside a try
 * block that clears it again.
 */
package com.Player.web.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseGetPublicAccountInfo;
import com.Player.web.response.ResponseLogin;
import com.Player.web.response.ResponseLoginThirdParty;
import com.Player.web.response.ResponseQueryUserInfo;
import com.Player.web.response.ResponseRefreshSession;
import com.Player.web.response.ResponseResetPwd;
import com.Player.web.response.ResponseServer;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class ClientCoreAccountTest extends CloudTestBase {

	@Test
	public void authUstServerFindsTheServers() {
		// The answer is 200 with the auth server's HTTP port, and the server record kept by core
		// now names the test host.
		Message m = call(h -> core.authUstServer("alice", h));
		ResponseServer s = (ResponseServer) m.obj;
		assertEquals(200, m.what);
		assertEquals(server.authPort(), s.b.http_port);
		assertEquals(server.host(), core.getServer().b.auth_ip);
		assertEquals(200, code(call(h -> core.searchAddressByParam(h))));
		ResponseServer byUser = (ResponseServer) call(h -> core.queryServerByUser("alice", h)).obj;
		assertEquals("alice", byUser.userName);
		assertEquals(server.host(), byUser.b.ust_ip);
		assertEquals(200, code(call(h -> core.verifyRegist("bob", h))));
		// isAppointServer is static, so it is cleared in finally to keep later tests from
		// inheriting it.
		ClientCore.isAppointServer = true;
		try {
			assertEquals(200, call(h -> core.getCurrentBestServer(h)).what);
			assertEquals(server.host(), ClientCore.ustServerAddress);
		} finally {
			ClientCore.isAppointServer = false;
		}
		// Starts and stops the client with the record from the user query; only that neither call
		// throws is checked.
		core.CLTStartClient(byUser);
		core.CLTStopClient();
	}

	@Test
	public void verificationCodesRegisterPhoneAndEmail() {
		assertEquals(200, code(call(h -> core.sendSMS(1, "13800000000", "86", h))));
		// The server keeps each sent code keyed by area code plus phone number, or by the email
		// address.
		String sms = state.codes.get("8613800000000");
		// A wrong code is refused with BAD_CODE before the real code succeeds.
		assertEquals(CloudServer.BAD_CODE, code(call(h -> core.registeredPhone("86", "13800000000", "pw1", "", "P", "", "000", h))));
		assertEquals(200, code(call(h -> core.registeredPhone("86", "13800000000", "pw1", "", "P", "", sms, h))));
		assertEquals(200, code(call(h -> core.sendEmailCode("e@mail.test", 0, 1, h))));
		String mail = state.codes.get("e@mail.test");
		assertEquals(200, code(call(h -> core.registeredEmail("e@mail.test", "pw2", "E", "", "", mail, h))));
		// Registering the same email a second time gives USER_EXISTS.
		assertEquals(CloudServer.USER_EXISTS, code(call(h -> core.registeredEmail("e@mail.test", "pw2", "E", "", "", mail, h))));
		assertEquals(200, code(call(h -> core.loginServerAtUserId("86", "13800000000", "pw1", h))));
	}

	@Test
	public void registerThenLogin() {
		Message m = registerAndLogin("alice", "secret1");
		ResponseLogin r = (ResponseLogin) m.obj;
		assertEquals(200, r.h.e);
		assertEquals("Nick", r.b.user_name);
		// The session id now held by the client maps to the user in the server's session table.
		assertEquals("alice", state.sessions.get(ClientCore.SESSION_ID));
		assertTrue(core.IsLogin() && core.IsLoginEx());
		assertEquals("alice", core.getUserInfo().getUserName());
		assertEquals(server.host(), core.getCurrentServer()[1]);
	}

	@Test
	public void requestsGoOverHttpsAfterSetHttps() throws Exception {
		// With a certificate stream, setHttps makes the following requests use https URLs.
		try (InputStream cert = new FileInputStream("stubs/tls/cloud.crt")) {
			assertTrue(ClientCore.setHttps(cert, null));
		}
		assertEquals(200, code(registerAndLogin("alice", "secret1")));
		assertTrue(WebRequest.postClient.bestServerUrl.startsWith("https://"));
		// the form without a certificate trusts the JVM's trust store, which here holds the stand-in's certificate
		System.setProperty("javax.net.ssl.trustStore", "stubs/tls/cloud.p12");
		System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
		try {
			// The properties are removed in finally so later tests use the default trust store.
			assertTrue(ClientCore.setHttps(null));
		} finally {
			System.clearProperty("javax.net.ssl.trustStore");
			System.clearProperty("javax.net.ssl.trustStorePassword");
		}
		// A refresh still succeeds after switching to the certificate-less form.
		assertEquals(200, code(call(h -> core.refreshSession(h))));
	}

	@Test
	public void encryptedRequestsAreAnsweredSealed() {
		// With needEncryp set, the reply header's m field is HTTP_ENCRYPT_RSA and the body still
		// reads as code 200.
		ClientCore.needEncryp = true;
		ResponseLogin r = (ResponseLogin) registerAndLogin("alice", "secret1").obj;
		assertEquals(200, r.h.e);
		assertEquals(RSAUtils.HTTP_ENCRYPT_RSA, r.h.m);
	}

	@Test
	public void loginWithWrongPasswordOrUnknownUserFails() {
		registerAndLogin("alice", "secret1");
		assertEquals(CloudServer.BAD_PASSWORD, code(call(h -> core.loginServerAtUserId("", "alice", "wrong", h))));
		// A failed login leaves SESSION_ID empty.
		assertEquals("", ClientCore.SESSION_ID);
		assertEquals(CloudServer.NO_USER, code(call(h -> core.loginServerAtUserId("", "bob", "secret1", h))));
	}

	@Test
	public void unreachableServerGivesNetError() throws Exception {
		core.setupHost(server.host(), closedPort(), "client-1", 0, "flag1", "1.0", "", "");
		// The failure arrives as a normal message, not an exception: what is SERVER_CONNECT_FAILED
		// and the code is -10000.
		Message m = call(h -> core.loginServerAtUserId("", "alice", "secret1", h));
		assertEquals(WebRequest.SERVER_CONNECT_FAILED, m.what);
		assertEquals(-10000, code(m));
	}

	@Test
	public void logoutRefreshAndInvalidSessionListener() {
		registerAndLogin("alice", "secret1");
		ResponseRefreshSession r = (ResponseRefreshSession) call(h -> core.refreshSession(h)).obj;
		assertTrue(r.b.expire_time > System.currentTimeMillis() / 1000);
		AtomicInteger invalid = new AtomicInteger();
		// invalid::set stores the error code passed to the listener.
		core.setIotTokenInvalidListener(invalid::set);
		// Emptying the server's sessions makes the next refresh fail with SESSION_INVALID.
		state.sessions.clear();
		assertEquals(CloudServer.SESSION_INVALID, code(call(h -> core.refreshSession(h))));
		// settle() runs before the listener value is read; it then holds SESSION_INVALID and the
		// client no longer counts as logged in.
		settle();
		assertEquals(CloudServer.SESSION_INVALID, invalid.get());
		assertFalse(core.IsLoginEx());
		registerAndLogin("alice", "secret1");
		String session = ClientCore.SESSION_ID;
		assertEquals(200, code(call(h -> core.logoutServer(0, h))));
		settle();
		// Logout removes the old session on the server and empties SESSION_ID locally.
		assertNull(state.sessions.get(session));
		assertEquals("", ClientCore.SESSION_ID);
	}

	@Test
	public void thirdPartyAndLocalLogin() {
		// calls returns every message received, so the size check below shows exactly one answer
		// came.
		List<Message> got = calls(h -> core.loginServerAtUserIdByThirdParty("oid7", "Wx", 2, "ou7", h), 30000);
		settle();
		ResponseLoginThirdParty r = (ResponseLoginThirdParty) got.get(0).obj;
		assertEquals(200, r.h.e);
		// The user id joins open, the numeric argument 2 and the open id, giving open2_oid7.
		assertEquals("open2_oid7", r.b.user_id);
		assertEquals("open2_oid7", state.sessions.get(ClientCore.SESSION_ID));
		assertEquals(1, got.size());
		core.setLocalList(true);
		// With the local list on, even the arbitrary name x and password y log in, flagged
		// isLocalLogin.
		ResponseCommon local = (ResponseCommon) call(h -> core.loginServerAtUserId("", "x", "y", h)).obj;
		assertTrue(local.isLocalLogin && core.IsLoginEx());
	}

	@Test
	public void passwordChangeAndReset() {
		registerAndLogin("alice", "secret1");
		assertEquals(CloudServer.BAD_PASSWORD, code(call(h -> core.modifyUserPassword("alice", "nope", "new2", h))));
		assertEquals(200, code(call(h -> core.modifyUserPassword("alice", "secret1", "new2", h))));
		// After the change the old password is refused and the new one works.
		assertEquals(CloudServer.BAD_PASSWORD, code(call(h -> core.loginServerAtUserId("", "alice", "secret1", h))));
		assertEquals(200, code(call(h -> core.loginServerAtUserId("", "alice", "new2", h))));
		ResponseResetPwd reset = (ResponseResetPwd) call(h -> core.resetUserPassword("alice", 0, h)).obj;
		// Reset reports the email the server holds for the user.
		assertEquals("alice@mail.test", reset.b.email);
	}

	@Test
	public void profileEditQueryPublicAccountAndDelete() {
		registerAndLogin("alice", "secret1");
		// Seeds the content that getPublicAccountInfo later returns.
		state.content.put("wechat_platform_infos", new JSONArray().fluentAdd(new JSONObject().fluentPut("id", "w1")));
		assertEquals(200, code(call(h -> core.editUserInfo(h, "a2@mail.test", "Alice", "555", "img1"))));
		ResponseQueryUserInfo q = (ResponseQueryUserInfo) call(h -> core.queryUserInfo("alice", h)).obj;
		assertEquals("Alice", q.b.user_name);
		call(h -> core.queryUserInfo("86555", h)); // another name drops the server cache, not the login
		assertTrue(core.getUserInfo().isAuto());
		assertEquals("a2@mail.test", q.b.email);
		ResponseGetPublicAccountInfo p = (ResponseGetPublicAccountInfo) call(h -> core.getPublicAccountInfo(h)).obj;
		assertEquals("w1", p.b.wechat_platform_infos.get(0).id);
		// Deleting the account makes later logins fail with NO_USER.
		assertEquals(200, code(call(h -> core.logoutUserAccount(h))));
		assertEquals(CloudServer.NO_USER, code(call(h -> core.loginServerAtUserId("", "alice", "secret1", h))));
	}
}
