/*
 * Tests ChainClient against the cloud test server from CloudTestBase: a lookup on the port given
 * to setupHost returns the best server, after which raw JSON requests go through. setUp points the
 * JVM trust store at the test certificate store and clears postClient before setupHost; tearDown
 * removes both properties so later tests see the default store.
 */
package com.Player.web.websocket;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Message;

import com.Player.web.response.ResponseServer1;
import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ChainClient over PostClient1: lookup 41001 on the port given to setupHost, then raw requests over https (USER_HTTPS). */
@RunWith(RobolectricTestRunner.class)
public class ChainClientTest extends CloudTestBase {
	ChainClient chain;
	Context app;

	@Before
	public void setUpChain() {
		// the run trusts the stand-in's self-signed certificate through the JVM's trust store
		System.setProperty("javax.net.ssl.trustStore", "stubs/tls/cloud.p12");
		System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
		app = RuntimeEnvironment.getApplication();
		chain = ChainClient.getInstance();
		// Drops any postClient left on this instance by an earlier use before setupHost runs.
		chain.postClient = null;
		chain.setupHost(app, server.host(), server.port(), "client-7", 1, "flagC", "3.0", "");
	}

	@After
	public void tearDownChain() {
		System.clearProperty("javax.net.ssl.trustStore");
		System.clearProperty("javax.net.ssl.trustStorePassword");
	}

	@Test
	public void lookupThenRawRequest() {
		// Before any lookup, a raw request gives an empty string.
		assertEquals("", chain.sendRequst("{}"));
		Message m = call(h -> chain.getCurrentBestServer(app, h));
		assertEquals(ChainClient.SERVER_RESPONSE_SUCCEED, m.what);
		assertEquals(server.port(), ((ResponseServer1) m.obj).b.auth_port);
		String reply = chain.sendRequst("{\"h\":{\"i\":213,\"v\":4},\"b\":{\"type\":1,\"phone_num\":\"5550100\",\"phone_areacode\":\"86\"}}");
		assertEquals(200, JSON.parseObject(reply).getJSONObject("h").getIntValue("e"));
		// The server state then holds a six-character code keyed by area code plus number, 86
		// followed by 5550100.
		assertEquals(6, state.codes.get("865550100").length());
	}

	@Test
	public void lookupFailsWhenNothingListens() throws Exception {
		// Rebinds to a port with nothing listening; the lookup answers with SERVER_CONNECT_FAILED
		// instead of throwing.
		chain.setupHost(app, server.host(), closedPort(), "client-7", 1, "flagC", "3.0", "");
		assertEquals(ChainClient.SERVER_CONNECT_FAILED, call(h -> chain.getCurrentBestServer(app, h)).what);
	}
}
