package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestSendEmailCodeBody implements Serializable {

    public String email;//==String	Y	邮箱地址
    public int type;//==Number	Y	验证码类型（1：注册；2：绑定邮箱；3：手机绑定）
    public String custom_flag;//==String	Y	空customFlag
    public int send_lang;//= language.getlanguagecode（）客户端语言类型
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
