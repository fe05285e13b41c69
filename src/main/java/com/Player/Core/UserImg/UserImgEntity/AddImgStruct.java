/*
 * Describes a face image to add to a device's user list (white or black list, see
 * PlayerClient.NPC_D_USER_WHITE_LIST / NPC_D_USER_BLACK_LIST).
 */
package com.Player.Core.UserImg.UserImgEntity;

public class AddImgStruct {
	public int iType; // 名单类型
	public int iChannel; // 通道号
	public String sUserName = ""; // 用户名
}
