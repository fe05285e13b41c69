/*
 * Adds a public-account body field to the inherited fields and serializes them together.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

public class ResponseGetPublicAccountInfo extends ResponseCommon {

    public ResponseGetPublicAccountInfoBody b;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
