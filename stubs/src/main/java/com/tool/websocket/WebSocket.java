// Stand-in for the com.tool.websocket client library (served by no registry under this name):
// only the members that WebRequest and WebRequestSCS call; WebSocketConnection hands on to Java-WebSocket.
package com.tool.websocket;

public interface WebSocket {

	void connect(String wsUri, WebSocketConnectionHandler handler) throws WebSocketException;

	void sendTextMessage(String payload);

	void disconnect();

	/** Connects to wsUri and closes again; true when the websocket opened. */
	boolean isAvailable(String wsUri);
}
