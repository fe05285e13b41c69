/*
 * Names a face image to delete from a device's user list.
 */
package com.Player.Core.UserImg.UserImgEntity;

public class DelImgStruct {
	public int iType; // 名单类型
	public int iChannel; // 通道号
	public int iIndex; // 图片序号
}
