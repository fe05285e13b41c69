/*
 * One vendor of the multi-network environment list.
 */
package com.Player.Source;

public class TVendor {
	public int iVendorId; // 厂商ID
	public String sVendorName = ""; // 厂商名称
}
