/*
 * One device group from the group list.
 */
package com.Player.Source;

public class TGroupInfor {
	public String sGroupId = ""; // 组ID
	public String sGroupName = ""; // 组名称
}
