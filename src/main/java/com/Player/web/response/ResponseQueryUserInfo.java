package com.Player.web.response;

import com.alibaba.fastjson.JSON;

/**
 * Adds a user-info body field to the inherited common fields and serializes both with fastjson.
 */
public class ResponseQueryUserInfo extends ResponseCommon {

    private static final long serialVersionUID = -4430584444631565293L;
    public ResponseQueryUserInfoBody b;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
