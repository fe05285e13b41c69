package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * User profile record of string fields and an int sex, serialized by fastjson.
 */
public class ResponseQueryUserInfoBody implements Serializable{
    
    private static final long serialVersionUID = -3512257539948703588L;
    public String birth_time;
    /**
     * user_name, email and user_phone start as empty strings, so they always appear in the JSON;
     * the other strings are omitted until assigned.
     */
    public String user_name = "";
    public String online_duration;
    public String address;
    public int sex;
    public String img;
    public String email = "";
    public String telephone;
    public String user_phone = "";
    
    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
