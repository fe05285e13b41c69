/*
 * Super-password reply: the common header plus a body carrying one super_password string,
 * serialised whole by toJsonString.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

/**
 *
 * @ClassName ResponseDeviceSuperPasswordInfo
 */
public class ResponseDeviceSuperPasswordInfo extends ResponseCommon {
    public ResponseDeviceSuperPasswordInfoBody b;

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
