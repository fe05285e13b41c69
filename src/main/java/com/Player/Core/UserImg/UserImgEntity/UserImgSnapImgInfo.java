/*
 * A face snapshot alarm decoded from its alarm data.
 */
package com.Player.Core.UserImg.UserImgEntity;

public class UserImgSnapImgInfo {
	public int iChannel; // 通道号
	public String sTime = ""; // 抓拍时间
	public byte[] snapImg; // 抓拍图片
}
