package com.Player.web.websocket;

import com.Player.web.response.ResponseServer;

/**
 * Callback for server lookup, code and login results; the server and login callbacks each receive
 * a result code and a ResponseServer.
 */
public interface ClientMessageHandler {
	public void responseGetServer(int result, ResponseServer entity);

	public void responseCode();

	public void responseLogin(int result, ResponseServer entity);
}
