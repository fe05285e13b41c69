/*
 * One mp3 file stored on the device.
 */
package com.Player.Source;

public class TMp3FileInfo {
	public String sFileName = ""; // 文件名称
	public int iFileSize; // 文件大小(kb)
}
