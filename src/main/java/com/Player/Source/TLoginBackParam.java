/*
 * Output of the extended login: whether the user holds every right, and otherwise the table of
 * right ids it holds (first iUserPopNum entries).
 */
package com.Player.Source;

public class TLoginBackParam {
	public int bIfAllPop; // 是否拥有全部权限
	public int iUserPopNum; // 权限个数
	public byte ucUserPopTable[] = new byte[64]; // 用户权限表
}
