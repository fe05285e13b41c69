/*
 * Holds the fields for one device-share HTML request. toJsonString gives the whole object to
 * fastjson, so each public field name becomes a JSON key; null strings are left out and unset ints
 * go out as 0.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * Device和Share设备分享生成html
 */
public class RequestGetDeviceHtmlMsgBody implements Serializable {
    private static final long serialVersionUID = 6650133367495555144L;

    public String user_id;
    public String user_passwd;
    public String dev_id;
    public int channel;
    public int stream;
    public int expire_time ;
    public String key;
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
