package com.Player.web.response;

import com.alibaba.fastjson.JSON;

/**
 * Server endpoint set of IP strings and port ints for several services, serialized with fastjson.
 */
public class ResponseServerBody {
    /**
     * These strings start empty and the ports start at 0, so their keys always appear; the umh_
     * and open_ strings below have no initializer and are omitted until set.
     */
    public String ust_ip = "";
    public String auth_ip = "";
    public String client_ip = "";
    public String smart_ip = "";
    public String pay_ip = "";
    public int ust_port = 0;
    @Deprecated
    public int pay_prot = 0;/*请使用pay_port获取端口号*/
    /**
     * pay_prot and pay_port are separate fields that are both written to JSON; setting one leaves
     * the other unchanged.
     */
    public int pay_port = 0;
    public int smart_port = 0;
    public int http_port = 0;
    
    public String umh_ip;
    public String umh_domain;
    public int umh_port;
    public String open_ip;
    public int open_port;
    
    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
