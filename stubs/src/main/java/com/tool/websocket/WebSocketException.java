// Stand-in for the com.tool.websocket client library (served by no registry under this name):
// the checked exception that WebSocket.connect throws.
package com.tool.websocket;

public class WebSocketException extends Exception {

	public WebSocketException(String message) {
		super(message);
	}

	public WebSocketException(String message, Throwable cause) {
		super(message, cause);
	}
}
