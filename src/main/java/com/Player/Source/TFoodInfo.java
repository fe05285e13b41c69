/*
 * One entry of the pre-school food list.
 */
package com.Player.Source;

public class TFoodInfo {
	public String sFoodId = ""; // 食谱ID
	public String sName = ""; // 食谱名称
	public String sTime = ""; // 时间
	public String sWeekday = ""; // 星期
	public String sContent = ""; // 内容
}
