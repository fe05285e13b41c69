/*
 * Holds the list of devices to look up. toJsonString serializes it with fastjson and leaves devs
 * out while it is null.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class RequestGetDevicePayMsgBody implements Serializable {

    public List<String> devs;// ==Array,Y, 设备列表

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
