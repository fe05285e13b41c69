package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestRegistBody implements Serializable {

    private static final long serialVersionUID = -7756268806207752051L;
    public String user_id = "";//==String	Y	用户账号（邮箱、手机号、设备ID）
    public String user_passwd = "";//==String	Y	用户密码
    public String user_name = "";//==String	Y	用户名
    public String user_email = "";//==String	N	邮箱地址，若账号非邮箱需要提供此项作为接收证书邮箱
    public String user_id_card = "";//==String	N	身份证号
    public String phone_areacode = "";//==String	N	电话区号
    public String user_phone = "";//==String	N	用户电话，若填入参数，将在后台进行验证，标明手机是否可用。
    public String client_id = "";//==String	Y	推送服务客户端身份标识
    public String code;//==String	Y	校验码
    public int client_type = 3;//1android 2ios 3windows 4macOs
    public String custom_flag = "";//==String	Y	自定义标记
    public int email_active = 0;//==Number	Y	邮箱激活码（0:不激活（默认）   1:激活）

    public int client_lang = 1; //语言


    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
