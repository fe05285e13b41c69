/*
 * Stand-in for the cloud servers (authentication/"umeye_api", open/cloud "api" and the
 * "umeye_ws_api" websocket endpoint), which can't be had. One loopback port serves all of them:
 * a small front socket hands websocket upgrades to Java-WebSocket's server and everything else to
 * the JDK's HttpServer; a TLS handshake goes to a TLS socket (the self-signed certificate for
 * localhost/127.0.0.1 in stubs/tls: cloud.p12, password "stand-in", and cloud.crt), whose requests
 * are routed the same way, so every port serves http and https alike (ssl_port).
 * The lookup answers with a second front port as the auth server's port
 * (http_port), as a real deployment names its own auth server. Commands (h.i) are answered by handlers registered with on()/onSession();
 * state lives in CloudState. The lookup commands (100/103) point every address at this server.
 * A request sealed with the server's public key (needEncryp) is opened and answered sealed.
 * Further handler files register their own commands (on/onSession).
 */
package stubs.cloud;

import com.Player.web.websocket.AesEncryptionUtil;
import com.Player.web.websocket.MD5Util;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CloudServer {
	public static final int OK = 200;
	/** Error codes of this stand-in (the SDK only tells 200 from the rest, and 405/451 as session loss). */
	public static final int NO_COMMAND = 400, USER_EXISTS = 402, BAD_CODE = 403, NO_USER = 404,
			SESSION_INVALID = 405, BAD_PASSWORD = 412, NOT_FOUND = 414;

	public interface Command {
		JSONObject answer(JSONObject h, JSONObject b);
	}

	public interface SessionCommand {
		JSONObject answer(CloudState.User user, JSONObject b);
	}

	public final CloudState state = new CloudState();
	/** Port handed out as ust_port (the relay, answered by the native stand-in). */
	public int ustPort = 8300;
	/**
	 * The server's RSA key pair (1024 bits); its public key is what the app hands to clearUserByDeviceId
	 * and what the native stand-in gives RSAUtils for sealed requests (needEncryp).
	 */
	public static final KeyPair keys = rsaKeys();
	private final Map<Integer, Command> commands = new ConcurrentHashMap<>();
	private final InetAddress loopback = InetAddress.getLoopbackAddress();
	private final ServerSocket front, auth;
	private final HttpServer http;
	private final WebSocketServer ws;
	private final ServerSocket tlsFront;

	public CloudServer() throws IOException {
		try (InputStream in = new FileInputStream("stubs/tls/cloud.p12")) {
			char[] password = "stand-in".toCharArray();
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(in, password);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, password);
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(kmf.getKeyManagers(), null, null);
			tlsFront = tls.getServerSocketFactory().createServerSocket(0, 50, loopback);
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		http.setExecutor(Executors.newCachedThreadPool(CloudServer::daemon));
		http.createContext("/umeye_api", this::serve);
		http.createContext("/api", this::serve);
		http.createContext("/v1/c", this::serve); // the SCS server of ScsCommands
		http.start();
		CountDownLatch started = new CountDownLatch(1);
		ws = new WebSocketServer(new InetSocketAddress(loopback, 0)) {
			public void onOpen(WebSocket conn, ClientHandshake handshake) {
			}

			public void onClose(WebSocket conn, int code, String reason, boolean remote) {
			}

			public void onMessage(WebSocket conn, String message) {
				conn.send(dispatch(message, ""));
			}

			public void onError(WebSocket conn, Exception ex) {
			}

			public void onStart() {
				started.countDown();
			}
		};
		ws.setReuseAddr(true);
		ws.start();
		try {
			started.await(5, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
		front = new ServerSocket(0, 50, loopback);
		auth = new ServerSocket(0, 50, loopback);
		daemon(() -> acceptLoop(front)).start();
		daemon(() -> acceptLoop(auth)).start();
		daemon(() -> acceptLoop(tlsFront)).start();
		AccountCommands.install(this);
		DeviceCommands.install(this);
		ContentCommands.install(this);
		ScsCommands.install(this);
	}

	public static CloudServer start() throws IOException {
		return new CloudServer();
	}

	public String host() {
		return loopback.getHostAddress();
	}

	public int port() {
		return front.getLocalPort();
	}

	public static String publicKey() {
		return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
	}

	/** A new 1024-bit RSA key pair, the size whose blocks RSAUtils cuts. */
	public static KeyPair rsaKeys() {
		try {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(1024);
			return g.generateKeyPair();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Base64 of RSA/ECB/PKCS1 blocks made with publicKey(), decrypted. */
	public String decryptRsa(String data) throws GeneralSecurityException {
		return new String(rsa(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(data), 128), StandardCharsets.UTF_8);
	}

	/** RSA/ECB/PKCS1 with the private key over blocks of the given size, as RSAUtils cuts them. */
	private static byte[] rsa(int mode, byte[] in, int block) throws GeneralSecurityException {
		Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		c.init(mode, keys.getPrivate());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < in.length; i += block) {
			out.writeBytes(c.doFinal(in, i, Math.min(block, in.length - i)));
		}
		return out.toByteArray();
	}

	/** The auth server's port handed out by the lookup commands. */
	public int authPort() {
		return auth.getLocalPort();
	}

	public void on(int cmd, Command command) {
		commands.put(cmd, command);
	}

	/** A command that needs the session of a logged-in user in h.s, else answers 405. */
	public void onSession(int cmd, SessionCommand command) {
		on(cmd, (h, b) -> {
			CloudState.User u = state.userOf(h.getString("s"));
			return u == null ? error(SESSION_INVALID) : command.answer(u, b);
		});
	}

	public void stop() {
		try {
			front.close();
			auth.close();
			tlsFront.close();
			ws.stop(500);
		} catch (Exception ignored) {
		}
		http.stop(0);
	}

	public static JSONObject ok(Object body) {
		JSONObject r = new JSONObject();
		r.put("h", new JSONObject().fluentPut("e", OK));
		r.put("b", body == null ? new JSONObject() : body);
		return r;
	}

	public static JSONObject error(int e) {
		JSONObject r = new JSONObject();
		r.put("h", new JSONObject().fluentPut("e", e));
		return r;
	}

	/** The clear text of a password field sent as AES("<seconds>\r\n<password>") keyed by the body's ids. */
	public static String password(JSONObject b, String field) {
		String sent = b.getString(field);
		if (sent == null || sent.isEmpty()) {
			return null;
		}
		String key = MD5Util.stringToMD5(b.getString("custom_flag") + "\r\n" + b.getIntValue("client_type") + "\r\n" + b.getString("client_id"));
		try {
			String plain = AesEncryptionUtil.decrypt(key, sent);
			return plain.substring(plain.indexOf("\r\n") + 2);
		} catch (Exception e) {
			return null;
		}
	}

	/** The reply b of the lookup commands: every address points here. */
	public JSONObject serverInfo() {
		JSONObject b = new JSONObject();
		for (String k : new String[]{"auth", "open", "pay", "umh", "ust", "client"}) {
			b.put(k + "_ip", host());
		}
		b.put("http_port", authPort());
		b.put("open_port", port());
		b.put("pay_port", port());
		b.put("umh_port", port());
		b.put("ust_port", ustPort);
		b.put("ssl_port", port());
		return b;
	}

	/** Answers one request; a request of the newer form (params/request, path under /api) gets the content stored under its path. */
	public String dispatch(String request, String path) {
		JSONObject reply;
		JSONObject h = new JSONObject();
		try {
			JSONObject req = JSON.parseObject(request);
			if (req.containsKey("request")) {
				Object data = state.content.get(path);
				return new JSONObject().fluentPut("code", data == null ? NOT_FOUND : OK).fluentPut("tag", req.get("tag")).fluentPut("data", data).toJSONString();
			}
			h = req.getJSONObject("h");
			JSONObject b = req.get("b") instanceof JSONObject ? req.getJSONObject("b") : new JSONObject();
			Command c = commands.get(h.getIntValue("i"));
			reply = c == null ? error(NO_COMMAND) : c.answer(h, b);
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply = error(NO_COMMAND);
		}
		JSONObject rh = reply.getJSONObject("h");
		rh.put("i", h.getIntValue("i"));
		rh.put("v", h.getIntValue("v"));
		rh.put("m", h.getIntValue("m") == 2 ? 2 : 1); // 2: the request came sealed with the public key, as does the reply
		rh.put("c", 1);
		if (!rh.containsKey("s")) {
			rh.put("s", h.getString("s") == null ? "" : h.getString("s"));
		}
		return reply.toJSONString();
	}

	/** A body sealed with publicKey() is answered sealed with the private key, the form RSAUtils.NetDataDecryptWithRSA opens. */
	private void serve(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		boolean sealed = !body.startsWith("{");
		byte[] out;
		try {
			String reply = dispatch(sealed ? decryptRsa(body) : body, ex.getRequestURI().getPath());
			out = (sealed ? Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, reply.getBytes(StandardCharsets.UTF_8), 117)) : reply).getBytes(StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		ex.getResponseHeaders().add("Content-Type", "application/json");
		ex.sendResponseHeaders(200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private void acceptLoop(ServerSocket front) {
		while (!front.isClosed()) {
			try {
				Socket s = front.accept();
				daemon(() -> route(s)).start();
			} catch (IOException ignored) {
			}
		}
	}

	/** Reads the request head, then pipes the connection to the TLS socket, the websocket or the HTTP server. */
	private void route(Socket s) {
		try (Socket client = s) {
			InputStream in = client.getInputStream();
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
				int c = in.read();
				if (c < 0) {
					return;
				}
				head.write(c);
				if (c == 0x16 && head.size() == 1) {
					break; // a TLS handshake: on to the TLS port as it comes, whose accepted sockets come back here
				}
			}
			String text = head.toString("ISO-8859-1");
			int port = text.equals("\u0016") ? tlsFront.getLocalPort() : text.toLowerCase().contains("upgrade: websocket") ? ws.getPort() : http.getAddress().getPort();
			try (Socket target = new Socket(loopback, port)) {
				target.getOutputStream().write(head.toByteArray());
				Thread back = daemon(() -> pipe(target, client));
				back.start();
				pipe(client, target);
				back.join(1000);
			}
		} catch (Exception ignored) {
		}
	}

	private static void pipe(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException ignored) {
		}
	}

	private static Thread daemon(Runnable r) {
		Thread t = new Thread(r, "cloud-server");
		t.setDaemon(true);
		return t;
	}

	static JSONArray array(Object o) {
		return o instanceof JSONArray ? (JSONArray) o : new JSONArray();
	}
}
