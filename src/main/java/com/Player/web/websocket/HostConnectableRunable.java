/*
 * Runs the NetTool reachability test for the stored host and port and delivers the answer as an
 * empty message on the Handler's thread.
 */
package com.Player.web.websocket;

import android.os.Handler;

/**
 * 检测host:port能否建立TCP连接，结果通过handler返回：what=1可连接，0不可连接
 */
public class HostConnectableRunable implements Runnable {
	String host;
	int port;
	Handler handler;

	public HostConnectableRunable(String host, int port, Handler handler) {
		this.host = host;
		this.port = port;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.sendEmptyMessage(NetTool.isHostConnectable(host, port) ? 1 : 0);
	}
}
