package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestLoginBody implements Serializable {
    /*
    body	==Object	Y	请求body*/

    private static final long serialVersionUID = -7705833026585827973L;
    public String user_id = "";//==String	Y	用户账号
    public String user_passwd = "";//==String	Y	用户密码
    public String client_id = "";//注册极光推送得到的ID
    public int client_type = 3;//==Number	Y	客户端类型 Android-1/IOS-2/Other-3
    public String custom_flag = "";//空csutom_flag
    public String client_ver = "";


    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
