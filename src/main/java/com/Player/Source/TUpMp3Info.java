/*
 * Answer to an mp3 upload start: the file name, the upload id the data and stop calls take, and
 * the buffer size to send per call.
 */
package com.Player.Source;

public class TUpMp3Info {
	public String sFileName = ""; // 文件名称
	public int iUploadId; // 文件上传ID
	public int iBufSize; // 每次发送的数据大小
}
