/*
 * One device found by the LAN search, with what the LAN set-up calls (address, DHCP, password and
 * name changes) take to name it.
 */
package com.Player.Source;

public class TSearchDev {
	public int dwVendorId; // 厂商ID
	public String sDevId = ""; // 设备ID
	public String sDevName = ""; // 设备名称
	public String sAdapterMac = ""; // MAC地址
	public String sAdapterName = ""; // 适配器名称
	public int bDhcpEnable; // 是否开通DHCP(0-否；1：是)
	public String sIpaddr = ""; // IP地址
	public String sNetmask = ""; // 子网掩码
	public String sGateway = ""; // 网关地址
	public String sDns = ""; // DNS地址
	public int iDevPort; // 设备端口
}
