/*
 * Adds a message-list body field to the inherited fields and serializes them together.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

public class ResponseGetInfomation extends ResponseCommon {

    public ResponseGetInfomationBody b;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
