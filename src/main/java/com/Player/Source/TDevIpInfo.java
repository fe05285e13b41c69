/*
 * Plain holder for one network card's address settings; every string starts empty instead of null,
 * and unlike most sibling classes it is not Serializable.
 */
package com.Player.Source;

public class TDevIpInfo {
	public String sNetcardName = ""; // 网卡名称
	public String sMac = ""; // MAC地址
	public int bDhcpEnable; // 是否开通DHCP功能(0-否；1：是)

	public String sIpaddr = ""; // ip地址
	public String sNetmask = ""; // 子网掩码
	public String sGateway = ""; // 网关地址

	@Override
	public String toString() {
		return "TDevIpInfo [sNetcardName=" + sNetcardName + ", sMac=" + sMac
				+ ", bDhcpEnable=" + bDhcpEnable + ", sIpaddr=" + sIpaddr
				+ ", sNetmask=" + sNetmask + ", sGateway=" + sGateway + "]";
	}

}
