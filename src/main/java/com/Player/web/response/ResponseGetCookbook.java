/*
 * Adds a cookbook body field to the inherited common fields and serializes the combined object
 * with fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

public class ResponseGetCookbook extends ResponseCommon {

    private static final long serialVersionUID = -8328496636392558081L;
    public ResponseGetCookbookBody b;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
