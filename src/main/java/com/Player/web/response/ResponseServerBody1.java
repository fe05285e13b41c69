package com.Player.web.response;

import com.alibaba.fastjson.JSON;

/**
 * Endpoints for the ust and auth services plus an ssl domain and port, serialized with fastjson.
 * Unset strings are omitted, and unset ports appear as 0.
 */
public class ResponseServerBody1 {
    public String ust_ip;
    public int ust_port;
    public String auth_ip;
    public int auth_port;
    public String ssl_domain;
    public int ssl_port;
    
    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
