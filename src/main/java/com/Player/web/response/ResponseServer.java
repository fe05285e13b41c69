package com.Player.web.response;

import com.alibaba.fastjson.JSON;

/**
 * Server body plus client-side state: selection flag, user name, address, month, day, host, hour
 * and third-party flag. All of these have defaults, so each key except a null body appears in the
 * JSON.
 */
public class ResponseServer extends ResponseCommon{
    public ResponseServerBody b;
    public boolean isSelect;
    public String userName ="";
    public String address = "";
    public int month = 0;
    public int day = 0;
    public String host = "";
    public int hour = 0;
    public boolean loginIsThirdParty = false;
    
    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
