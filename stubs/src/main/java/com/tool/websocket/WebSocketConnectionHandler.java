// Stand-in for the com.tool.websocket client library (served by no registry under this name):
// the event handler that WebRequest and WebRequestSCS extend; all events are ignored by default.
package com.tool.websocket;

public class WebSocketConnectionHandler {

	public void onOpen() {
	}

	/** code 1 is a normal close; any other code means the connection failed or was lost. */
	public void onClose(int code, String reason) {
	}

	public void onTextMessage(String payload) {
	}

	public void onRawTextMessage(byte[] payload) {
	}

	public void onBinaryMessage(byte[] payload) {
	}
}
