/*
 * The demo video stream server, filled by the demo list query and handed on to PlayDemo.
 */
package com.Player.Source;

public class TDemoSrvInfo {
	public String sStreamSrvIpaddr = ""; // 流媒体服务器地址
	public int iStreamSrvPort; // 流媒体服务器端口
}
