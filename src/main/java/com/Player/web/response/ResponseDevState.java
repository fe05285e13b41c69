/*
 * Device-state reply: the common header plus a body listing DevState entries, serialised whole
 * through toJsonString.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

/**
 *
 * @ClassName ResponseDevState
 */

public class ResponseDevState extends ResponseCommon {

    private static final long serialVersionUID = 8255236789537523140L;

    public ResponseDevStateBody b;

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
