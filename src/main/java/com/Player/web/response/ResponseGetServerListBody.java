package com.Player.web.response;

import com.alibaba.fastjson.JSON;

/**
 * Holds ServerListInfo entries as an array under the key srvs.
 */
public class ResponseGetServerListBody {
    public ServerListInfo srvs[];

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
	
}
