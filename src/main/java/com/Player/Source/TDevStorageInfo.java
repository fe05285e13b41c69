/*
 * A device's storage: the serial number that the format call takes, its sizes and state.
 */
package com.Player.Source;

public class TDevStorageInfo {
	public int iSerialNo; // 存储序号
	public int iTotalSize; // 总容量(MB)
	public int iFreeSize; // 剩余容量(MB)
	public int iState; // 状态
}
