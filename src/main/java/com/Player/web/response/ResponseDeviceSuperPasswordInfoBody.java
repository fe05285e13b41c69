/*
 * Holds the super_password string; toJsonString writes it into the JSON like every other field.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 *
 * @ClassName ResponseDeviceSuperPasswordInfoBody
 */
public class ResponseDeviceSuperPasswordInfoBody implements Serializable {

    public String super_password;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
