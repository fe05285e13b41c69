/*
 * Integer codes for share queries, share-directory creators and share add or delete actions. The
 * values 0, 1 and 2 repeat across groups, so a code has meaning only within its group.
 */
package com.Player.web.websocket;

public class ShareTypeDef {
	 // 本人所有的分享信息
	public static int GET_SHARE_ALL = 0;
    // 本人所创建的分享目录
	public static int GET_SHARE_DIRECTORY = 1;
    // 被人分享到本人的信息
	public static int GET_SHARE_TO_ME = 2;
    // 本人分享给它人的信息
	public static int GET_SHARE_TO_OTHER = 3;
    
    // 系统创建的分享目录
	public static int ADD_SHARE_BY_SYSTEM = 0;
    // 用户创建的分享目录
	public static int ADD_SHARE_BY_USER = 1;
    
    // 创建分享
	public static int SHARE_ADD = 1;
    // 取消分享
	public static int SHARE_DELETE = 2;
}
