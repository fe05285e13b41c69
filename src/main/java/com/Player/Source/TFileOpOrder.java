/*
 * A file transfer order that the platform asks the device to perform; the read or write answer
 * repeats its request id and file name.
 */
package com.Player.Source;

public class TFileOpOrder {
	public int iOrderType; // 命令类型(读/写)
	public int iRequId; // 文件命令ID
	public String sFileName = ""; // 文件名称
}
