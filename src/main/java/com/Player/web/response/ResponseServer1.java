package com.Player.web.response;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

/**
 * A standalone counterpart to ResponseServer: it extends nothing and pairs a Header field with a
 * ResponseServerBody1. It carries the same client-side fields except hour and the third-party
 * flag.
 */
public class ResponseServer1 {
    public Header h;
    public ResponseServerBody1 b;
    public boolean isSelect;
    public String userName ="";
    public String address = "";
    public int month = 0;
    public int day = 0;
    public String host = "";
    
    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
