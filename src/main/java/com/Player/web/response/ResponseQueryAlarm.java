package com.Player.web.response;

import com.alibaba.fastjson.JSON;

/**
 * Adds an alarm-query body field to the inherited common fields and serializes both with fastjson.
 */
public class ResponseQueryAlarm extends ResponseCommon {
    private static final long serialVersionUID = 8045853790047162743L;
    public ResponseQueryAlarmBody b;
    
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
