/*
 * One channel of a device (filled by the natives, one per call on a shared holder).
 */
package com.Player.Source;

public class TDevChannelInfo {
	public int iChNo;
	public String sDevName = "";

	public static TDevChannelInfo copy(TDevChannelInfo x) {
		TDevChannelInfo c = new TDevChannelInfo();
		c.iChNo = x.iChNo;
		c.sDevName = x.sDevName;
		return c;
	}
}
