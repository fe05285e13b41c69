/*
 * Covers connecting, logging in and out, account registration and password recovery through
 * PlayerClient against VirtualTransferServer. login is the helper the other test classes import:
 * it calls InitParam with host, port, user, password and client id, then Login, asserting 1. Login
 * returns -3 for rejected credentials, with GetLastErrorEx -4 for a wrong password or -5 for an
 * account bound to another client id, and -2 when the host cannot be reached. Mails the server
 * sends are kept in VirtualTransferServer.mails as address|kind|value strings.
 */
package com.Player.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.Player.Source.TFileListNode;
import com.Player.Source.TLoginParam;
import com.stream.NewAllStreamParser;
import com.stream.VirtualTransferServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Set up, connect and log in; accounts; and the login rules the transfer-server calls rest on. */
@RunWith(RobolectricTestRunner.class)
public class PlayerClientSessionTest {
	/**
	 * Server address and port shared with the other test classes through static imports.
	 */
	static final String HOST = "127.0.0.1";
	static final int PORT = 6800;

	/**
	 * Each test then adds only the users it needs.
	 */
	@Before
	public void freshServer() {
		VirtualTransferServer.reset();
		PlayerClient.ClientID = 0;
		NewAllStreamParser.hMonClient = 0;
	}

	/** a PlayerClient logged in as the user, the way an app sets one up */
	static PlayerClient login(String user, String pwd) {
		PlayerClient pc = new PlayerClient();
		// The TLoginParam is empty. phone-1 is the client id that a bound login is later checked
		// against.
		pc.InitParam(HOST, PORT, user, pwd, "phone-1", new TLoginParam());
		assertEquals(1, pc.Login());
		return pc;
	}

	@Test
	public void logInStateAndLogOut() {
		VirtualTransferServer.addUser("alice", "pw", "alice@example.com");
		VirtualTransferServer.messages.put(0, "maintenance at 2:00");
		PlayerClient pc = new PlayerClient();
		// CLTStartClient returns a positive value for a reachable server and 0 for the
		// unresolvable transfer.invalid.
		assertTrue(pc.CLTStartClient(HOST, PORT) > 0);
		pc.InitParam(HOST, PORT, "alice", "pw", "phone-1", new TLoginParam());
		assertEquals(1, pc.Login());
		assertTrue(pc.IsLogin());
		assertEquals(1, pc.GetLoginStatus());
		assertEquals("maintenance at 2:00", pc.GetMessage(0));
		assertEquals(PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK, pc.ClientGetState());
		// Logout goes from LOGIN_OK back to CONNECT_OK: the connection stays and only the login
		// ends.
		assertEquals(1, pc.Logout());
		assertFalse(pc.IsLogin());
		assertEquals(PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECT_OK, pc.ClientGetState());
		assertEquals(0, pc.GetLoginStatus());
		pc.CLTStopClient();
		assertEquals(0, pc.CLTStartClient("transfer.invalid", PORT));
	}

	@Test
	public void loginErrors() {
		VirtualTransferServer.addUser("alice", "pw", "");
		PlayerClient pc = new PlayerClient();
		// A wrong password gives -3 from Login and -4 from GetLastErrorEx; an unreachable host
		// gives -2 instead.
		pc.InitParam(HOST, PORT, "alice", "wrong", "phone-1", new TLoginParam());
		assertEquals(-3, pc.Login());
		assertFalse(pc.IsLogin());
		assertEquals(-4, pc.GetLastErrorEx());
		pc.InitParam("transfer.invalid", PORT, "alice", "pw", "phone-1", new TLoginParam());
		assertEquals(-2, pc.Login());
	}

	@Test
	public void secondLoginReachesTheServerForTheNewUser() {
		VirtualTransferServer.addUser("alice", "pw", "");
		VirtualTransferServer.User bob = VirtualTransferServer.addUser("bob", "pw2", "");
		bob.allPop = 0;
		bob.pops.add(PlayerClient.NPC_D_MPI_MON_USER_POP_REALPLAY);
		// alice keeps the default global rights, so PTZ reads 1. The second login, on a new
		// client, must report bob's rights instead: realplay, his only added right, reads 2, and
		// PTZ reads 0.
		assertEquals(1, login("alice", "pw").QueryUserGlobalPopIfExist(PlayerClient.NPC_D_MPI_MON_USER_POP_PTZ));
		PlayerClient pc = login("bob", "pw2");
		assertTrue(pc.IsLogin());
		assertEquals(2, pc.QueryUserGlobalPopIfExist(PlayerClient.NPC_D_MPI_MON_USER_POP_REALPLAY));
		assertEquals(0, pc.QueryUserGlobalPopIfExist(PlayerClient.NPC_D_MPI_MON_USER_POP_PTZ));
	}

	@Test
	public void jobLogsInAgainWhenTheSessionDropped() {
		VirtualTransferServer.addUser("alice", "pw", "");
		PlayerClient pc = login("alice", "pw");
		// Once the server drops the session, the next job logs in again by itself, as IsLogin
		// turning true again shows.
		VirtualTransferServer.dropClients();
		assertFalse(pc.IsLogin());
		assertTrue(pc.AddFileFoldNode(new TFileListNode(), "Home") > 0);
		assertTrue(pc.IsLogin());
	}

	@Test
	public void releasedClientIsNotReused() {
		VirtualTransferServer.addUser("alice", "pw", "alice@example.com");
		PlayerClient pc = login("alice", "pw");
		// Realse zeroes the static ClientID. SendResetPasswordEmail still returns 1 afterwards,
		// taking host and port as arguments.
		pc.Realse();
		assertEquals(0, PlayerClient.ClientID);
		assertEquals(1, pc.SendResetPasswordEmail(HOST, PORT, "alice"));
		assertEquals("alice@example.com|reset password|alice", VirtualTransferServer.mails.get(0));
	}

	@Test
	public void registerBySecurityCodeAndChangePassword() {
		PlayerClient pc = new PlayerClient();
		pc.InitParam(HOST, PORT, "carol", "pw1", "phone-1", new TLoginParam());
		assertEquals(1, pc.RequestSendSecurityCode("13800000000"));
		// A wrong code does not register. The code the server sent to the phone number, read back
		// with lastSecurityCode, does.
		assertTrue(pc.RegisterBySecurityCode("carol", "pw1", "x", "phone-1") <= 0);
		String code = VirtualTransferServer.lastSecurityCode("13800000000");
		assertEquals(1, pc.RegisterBySecurityCode("carol", "pw1", code, "phone-1"));
		assertEquals(1, pc.Login());
		// ModifyUserPwd checks the old password. After the change, Login with the stored pw1 fails
		// with -3 until InitParam supplies pw2.
		assertTrue(pc.ModifyUserPwd("carol", "bad", "pw2") < 0);
		assertEquals(1, pc.ModifyUserPwd("carol", "pw1", "pw2"));
		pc.Logout();
		assertEquals(-3, pc.Login());
		pc.InitParam(HOST, PORT, "carol", "pw2", "phone-1", new TLoginParam());
		assertEquals(1, pc.Login());
	}

	@Test
	public void registerWithEmailForgottenPasswordAndBoundLogin() {
		PlayerClient pc = new PlayerClient();
		pc.InitParam(HOST, PORT, "dave", "pw", "phone-1", new TLoginParam());
		assertEquals(1, pc.RegisterAccountByNoActive("client-1", 1, "dave", "pw", "dave@example.com", "Dave", "555"));
		// The V2 call for the same user with an empty email returns -1.
		assertEquals(-1, pc.RegisterAccountByNoActiveV2("client-1", 1, "dave", "pw", "", "Dave", "555", "id"));
		assertEquals("dave@example.com", pc.QueryRegEmail("dave"));
		// CLTForgetPwd mails the stored password, pw, to the registered address.
		assertEquals(1, pc.CLTForgetPwd(HOST, PORT, "dave"));
		assertEquals("dave@example.com|password|pw", VirtualTransferServer.mails.get(0));
		assertEquals("dave@example.com", pc.QueryRegEmailEx(HOST, PORT, "dave", "UM-1"));
		assertEquals(1, pc.SendResetPasswordEmailEx(HOST, PORT, "dave", "UM-1", "en"));
		pc.destroySendResetPWDHandle();

		assertEquals(1, pc.Login());
		assertEquals(0, pc.GetBindLoginUser());
		// Binding the login to phone-1 makes a later login from phone-2 fail with -3 and last
		// error -5.
		assertEquals(1, pc.SetBindLoginUser(1));
		pc.Logout();
		pc.InitParam(HOST, PORT, "dave", "pw", "phone-2", new TLoginParam());
		assertEquals(-3, pc.Login());
		assertEquals(-5, pc.GetLastErrorEx());
		assertNotNull(pc.GetLastError());
	}
}
