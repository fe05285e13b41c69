/*
 * Holds a payment item_id with its expiry entries, each carrying a url and that url's own expiry.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 *
 * @ClassName ResponseDeviceHtmlMsgBody
 */
public class ResponseDeviceHtmlMsgBody implements Serializable {
    public String item_id;
    public List<DeviceHtmlExpire> expire;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
