package com.Player.web.response;

import java.io.Serializable;

/**
 *
 * @ClassName DevShareInfo
 */
public class DevShareInfo implements Serializable {

	//节点
    public String node_id;
    //分享的用户ID
    public String to_userid;
    //分享时间
    public String share_time;
 
}
