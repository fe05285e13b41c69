/*
 * A face comparison alarm decoded from its alarm data: the user matched, how closely, and the
 * snapshot.
 */
package com.Player.Core.UserImg.UserImgEntity;

public class UserImgCompareInfo {
	public int iType; // 名单类型
	public String sUserName = ""; // 匹配的用户名
	public int iSimilarity; // 相似度
	public byte[] snapImg; // 抓拍图片
}
