/*
 * Body with a single field. toJsonString writes custom_flag through fastjson, or an empty object
 * while it is null.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestGetPublicAccountInfoBody implements Serializable {

    public String custom_flag;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
