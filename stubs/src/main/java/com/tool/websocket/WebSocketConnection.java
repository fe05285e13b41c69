// Stand-in for the com.tool.websocket client library (served by no registry under this name):
// a WebSocket that hands on to org.java-websocket's WebSocketClient.
package com.tool.websocket;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

/**
 * Each connect replaces the held client, so sendTextMessage and disconnect act only on the latest
 * one. Java-WebSocket close events reach the handler as code 2 when the socket never opened, 1
 * after a local or normal remote close, else 3. Errors are not passed on.
 */
public class WebSocketConnection implements WebSocket {
	private static final int CLOSE_NORMAL = 1;
	private static final int CLOSE_CANNOT_CONNECT = 2;
	private static final int CLOSE_CONNECTION_LOST = 3;
	private static final int CONNECT_TIMEOUT = 10000;

	private WebSocketClient client;

	public WebSocketConnection() {
	}

	@Override
	public void connect(String wsUri, final WebSocketConnectionHandler handler) throws WebSocketException {
		client = new WebSocketClient(toUri(wsUri), new Draft_6455(), null, CONNECT_TIMEOUT) {
			private boolean opened;

			@Override
			public void onOpen(ServerHandshake handshake) {
				opened = true;
				handler.onOpen();
			}

			@Override
			public void onMessage(String message) {
				handler.onTextMessage(message);
			}

			@Override
			public void onMessage(ByteBuffer bytes) {
				byte[] payload = new byte[bytes.remaining()];
				bytes.get(payload);
				handler.onBinaryMessage(payload);
			}

			@Override
			public void onClose(int code, String reason, boolean remote) {
				int closeCode = !opened ? CLOSE_CANNOT_CONNECT
						: (!remote || code == CloseFrame.NORMAL) ? CLOSE_NORMAL : CLOSE_CONNECTION_LOST;
				handler.onClose(closeCode, reason);
			}

			@Override
			public void onError(Exception ex) {
			}
		};
		client.connect();
	}

	@Override
	public void sendTextMessage(String payload) {
		if (client != null && client.isOpen()) {
			client.send(payload);
		}
	}

	@Override
	public void disconnect() {
		if (client != null) {
			client.close();
		}
	}

	@Override
	public boolean isAvailable(String wsUri) {
		try {
			WebSocketClient probe = new WebSocketClient(toUri(wsUri), new Draft_6455(), null, CONNECT_TIMEOUT) {
				public void onOpen(ServerHandshake handshake) {
				}

				public void onMessage(String message) {
				}

				public void onClose(int code, String reason, boolean remote) {
				}

				public void onError(Exception ex) {
				}
			};
			boolean opened = probe.connectBlocking(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
			probe.close();
			return opened;
		} catch (Exception e) {
			return false;
		}
	}

	private static URI toUri(String wsUri) throws WebSocketException {
		URI uri;
		try {
			uri = new URI(String.valueOf(wsUri));
		} catch (URISyntaxException e) {
			throw new WebSocketException("invalid WebSockets URI: " + wsUri, e);
		}
		if (!"ws".equals(uri.getScheme()) && !"wss".equals(uri.getScheme())) {
			throw new WebSocketException("unsupported scheme for WebSockets URI: " + wsUri);
		}
		return uri;
	}
}
