package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestQueryUserPushBody implements Serializable {

    public String client_id;//==String	N	注销修改的客户端Id（可空，不填为本客户端clientId）
    public int client_type ;//==Number	Y	客户端类型 Android-1/IOS-2/Other-3
    public String custom_flag;//==String	Y	空customflag
    //1 普通推送
    //0 设置推送
    public int no_login_mode;
    public String client_token;
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
