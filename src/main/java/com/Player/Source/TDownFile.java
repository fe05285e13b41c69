/*
 * A recorded file being downloaded.
 */
package com.Player.Source;

public class TDownFile {
	public String sFileName = ""; // 文件名称
	public int iFileSize; // 文件大小
}
