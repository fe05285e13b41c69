package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestLoginThirdPartyBody implements Serializable {

    public String user_id;//==String	Y	第三方用户Id
    public String open_id;//==String	Y	第三方登陆Id
    public String open_user;
    public String open_name;//==String	Y	第三方账号名称
    public int open_type;//==Number	Y	第三方账号类型：1:微信  2:微博  3:QQ
    public int client_type;//==Number	Y	客户端类型：1:Android  2:ios   3:windows  4:mac
    public String client_ver;//==String	Y	客户端版本号（如：1.0.1）
    public String client_id;//==String	N	推送服务客户端的身份标识，填写了才能触发推送
    public String custom_flag;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
