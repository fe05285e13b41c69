package com.Player.web.websocket;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Player.web.response.ResponseCommon;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudState;

/** Starts the cloud stand-in once, and points a fresh ClientCore at it the way an app sets it up. */
public abstract class CloudTestBase {
	static CloudServer server;
	CloudState state;
	ClientCore core;

	@Before
	public void setUpCloud() throws Exception {
		core = startCore();
		state = server.state;
		state.clear();
	}

	static ClientCore startCore() throws IOException {
		if (server == null) {
			server = CloudServer.start();
		}
		ClientCore.instance = null;
		ClientCore.SESSION_ID = "";
		ClientCore.isWebSocket = false;
		WebRequest.postClient = null;
		WebRequest.ipAddress = "";
		WebRequest.userName = "";
		ClientCore core = ClientCore.getInstance();
		core.init(RuntimeEnvironment.getApplication());
		core.setupHost(server.host(), server.port(), "client-1", 0, "flag1", "1.0", "", "");
		return core;
	}

	/**
	 * The SDK started as the program starts it, for the device and media tests: a user registered
	 * and logged in at the stand-in, whose server lookup starts the transfer client at the relay.
	 */
	public static void startLoggedIn() throws IOException {
		ClientCore core = startCore();
		call(h -> core.registeredUser("viewer", "view-pw", "viewer@mail.test", "Viewer", "", "", h));
		assertEquals(200, code(call(h -> core.loginServerAtUserId("", "viewer", "view-pw", h))));
		assertEquals(2, core.QueryP2pServerConnState());
	}

	@After
	public void tearDownCloud() {
		ClientCore.isWebSocket = false;
		ClientCore.needEncryp = false; // the transport settings a test may change, back to their defaults
		ClientCore.useHttps = false;
		ClientCore.instance = null; // the next test's application initialises its own
		WebRequest.postClient = null;
	}

	/** Runs a call with a main-looper Handler and returns the first message it gets (what != 201). */
	static Message call(Consumer<Handler> request) {
		List<Message> got = calls(request, 30000);
		return got.get(got.size() - 1);
	}

	/** Runs a call and lets the main looper run until a message comes or waitMs pass; later messages are added to the list too. */
	static List<Message> calls(Consumer<Handler> request, long waitMs) {
		List<Message> got = new CopyOnWriteArrayList<>();
		Handler h = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what != WebRequest.AUTH_SERVER_RESPONSE_SUCCEED) {
					got.add(Message.obtain(msg));
				}
			}
		};
		request.accept(h);
		long end = System.currentTimeMillis() + waitMs;
		while (got.isEmpty() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return got;
	}

	/** Lets the main looper run for a moment, for what the SDK posts after its reply. */
	static void settle() {
		calls(h -> { }, 500);
	}

	/** A port nothing listens on: one just taken and closed again. */
	static int closedPort() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** The reply code (h.e) of a message carrying a ResponseCommon, or the message's what. */
	static int code(Message m) {
		return m.obj instanceof ResponseCommon && ((ResponseCommon) m.obj).h != null ? ((ResponseCommon) m.obj).h.e : m.what;
	}

	/** Registers a user on the stand-in through the SDK and logs in. */
	Message registerAndLogin(String user, String pwd) {
		call(h -> core.registeredUser(user, pwd, user + "@mail.test", "Nick", "", "", h));
		return call(h -> core.loginServerAtUserId("", user, pwd, h));
	}
}
