/*
 * One vendor of the client's custom vendor table.
 */
package com.Player.Source;

public class TVendorInfo {
	public int iVendorId; // 厂商ID
	public String sVendorName = ""; // 厂商名称
}
