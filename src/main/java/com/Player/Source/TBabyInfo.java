/*
 * The pre-school child that the account follows.
 */
package com.Player.Source;

public class TBabyInfo {
	public String sBabyId = ""; // ID
	public String sName = ""; // 姓名
	public String sBirthday = ""; // 生日
	public String sClassName = ""; // 班级
	public String sPhone = ""; // 联系电话
}
