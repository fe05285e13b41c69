/*
 * Serializable entry for a recorded video file, holding its name, size, type and channel. Start
 * and end times are split into separate year-through-second fields, followed by numeric
 * parameters, the creation mode, the alarm event and a display string for the file type.
 */
package com.Player.Source;

import java.io.Serializable;

public class TVideoFile implements Serializable{

	private static final long serialVersionUID = -7729534597385919994L;
	
	public String FileName;
	public int nFileSize;
	public short nFileType;
	public short Channel;

	/**
	 * Day, hour, minute and second are signed bytes from -128 to 127, which is wide enough for
	 * calendar values.
	 */
	public short syear;
	public short smonth;
	public byte sday;
	public byte shour;
	public byte sminute;
	public byte ssecond;

	public short eyear;
	public short emonth;
	public byte eday;
	public byte ehour;
	public byte eminute;
	public byte esecond;
	
	public int nParam1;
	public int nParam2;
	public int iCreateMode;
	public int iAlarmEvent;
	
	/**
	 * The only string given an empty default; FileName stays null until assigned.
	 */
	public String sFileTypeString = "";

	@Override
	public String toString() {
		// Prints the time parts exactly as stored, with no date formatting or zero padding.
		return "TVideoFile [FileName=" + FileName + ", nFileSize=" + nFileSize
				+ ", nFileType=" + nFileType + ", Channel=" + Channel
				+ ", syear=" + syear + ", smonth=" + smonth + ", sday=" + sday
				+ ", shour=" + shour + ", sminute=" + sminute + ", ssecond="
				+ ssecond + ", eyear=" + eyear + ", emonth=" + emonth
				+ ", eday=" + eday + ", ehour=" + ehour + ", eminute="
				+ eminute + ", esecond=" + esecond + ", nParam1=" + nParam1
				+ ", nParam2=" + nParam2 + ", iCreateMode=" + iCreateMode
				+ ", iAlarmEvent=" + iAlarmEvent + ", sFileTypeString="
				+ sFileTypeString + "]";
	}
	
}
