/*
 * One face image of a device's user list; passed back to fetch the image itself.
 */
package com.Player.Core.UserImg.UserImgEntity;

public class UserImgStruct {
	public int iType; // 名单类型
	public int iChannel; // 通道号
	public int iIndex; // 图片序号
	public String sUserName = ""; // 用户名
	public int iImgLen; // 图片大小
}
