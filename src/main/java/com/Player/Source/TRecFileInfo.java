/*
 * A recorded file on the device, as PlayerCore.CopyVideoFile_2_RecFileInfo maps it from TVideoFile.
 */
package com.Player.Source;

public class TRecFileInfo {
	public int iBeginYear;
	public int iBeginMonth;
	public int iBeginDay;
	public int iBeginHour;
	public int iBeginMinute;
	public int iBeginSecond;
	public int iEndYear;
	public int iEndMonth;
	public int iEndDay;
	public int iEndHour;
	public int iEndMinute;
	public int iEndSecond;
	public String sFileName = "";
	public int iFileSize;
	public int iFileType;
	public int iParam1;
	public int iParam2;
}
