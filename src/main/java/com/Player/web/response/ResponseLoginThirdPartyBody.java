package com.Player.web.response;

import com.alibaba.fastjson.JSON;

/**
 * Login profile as plain public fields with the image held as raw bytes; sex and disable_apis are
 * single strings here, not the int and list used by ResponseLoginBody.
 */
public class ResponseLoginThirdPartyBody {
    public String user_name;
    public String user_phone;
    public String user_email;
    public String user_id;
    public String sex;
    public String address;
    public String online_duration;
    public String birth_time;
    public String disable_apis;
    public String telephone;
    public byte img[];

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
