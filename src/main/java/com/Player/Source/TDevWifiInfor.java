/*
 * Holds one wireless network card's settings and scan details. Identity fields sit first, then the
 * SSID and password, then four flag ints, then the auth type, encryption type, channel and signal
 * values that pair with those flags. Last come the DHCP and static IP settings. Strings start
 * empty, and the class is not Serializable.
 */
package com.Player.Source;

public class TDevWifiInfor {

	public String sNetcardName = ""; // 网卡名称

	public String sMac = ""; // MAC地址

	public int bEnable; // 是否开通WIFI功能(0-否；1：是)

	public String sWifiSSID = ""; // WIFI名称SSID

	public String sWifiPwd = ""; // 密码

	// 以下字段是否有效
	public int bFieldEnable_AuthType; // 认证类型
	public int bFieldEnable_EncrypType; // 加密类型
	public int bFieldEnable_Channel; // 频道
	public int bFieldEnable_RSSI; // 信号强度

	/**
	 * Paired with bFieldEnable_AuthType in the flag group above; this string is empty until
	 * assigned.
	 */
	public String sAuthType = ""; // 认证类型
	public String sEncrypType = ""; // 加密类型
	/**
	 * Paired with bFieldEnable_Channel and bFieldEnable_RSSI; both values stay zero until set.
	 */
	public int iChannel; // 频道
	public int iRSSI; // 信号强度

	public int bIfSetNetParam; // 是否需要配置IP等地址(0-否；1：是)

	/**
	 * Uses the same 0/1 int convention as bEnable and bIfSetNetParam.
	 */
	public int bDhcpEnable; // 是否开通DHCP

	public String sIpaddr = ""; // IP地址
	public String sNetmask = ""; // 子网掩码
	public String sGateway = ""; // 网关地址

	@Override
	public String toString() {
		return "TDevWifiInfor [sNetcardName=" + sNetcardName + ", sMac=" + sMac
				+ ", bEnable=" + bEnable + ", sWifiSSID=" + sWifiSSID
				+ ", sWifiPwd=" + sWifiPwd + ", bFieldEnable_AuthType="
				+ bFieldEnable_AuthType + ", bFieldEnable_EncrypType="
				+ bFieldEnable_EncrypType + ", bFieldEnable_Channel="
				+ bFieldEnable_Channel + ", bFieldEnable_RSSI="
				+ bFieldEnable_RSSI + ", sAuthType=" + sAuthType
				+ ", sEncrypType=" + sEncrypType + ", iChannel=" + iChannel
				+ ", iRSSI=" + iRSSI + ", bIfSetNetParam=" + bIfSetNetParam
				+ ", bDhcpEnable=" + bDhcpEnable + ", sIpaddr=" + sIpaddr
				+ ", sNetmask=" + sNetmask + ", sGateway=" + sGateway + "]";
	}

}
