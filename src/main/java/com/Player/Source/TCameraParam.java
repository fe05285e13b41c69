/*
 * OSD settings of one camera channel (filled and read by the natives).
 */
package com.Player.Source;

public class TCameraParam {
	public int iChNo;
	public int bShowTime;
	public int bShowName;
	public String sChName = "";
}
