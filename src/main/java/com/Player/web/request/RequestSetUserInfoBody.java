package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestSetUserInfoBody implements Serializable {

    private static final long serialVersionUID = 1251963929602141626L;
    public String user_name;//==String	Y	用户名称
    public String user_email;//==String	Y	用户邮箱
    public String user_phone;//==String	Y	用户电话
    public int client_type;//==Number	Y	客户端类型 Android-1/IOS-2/Other-3
    public String custom_flag;//==String	Y	空customflag
    public String client_id;//==String	Y	注册极光推送得到的ID

    //图片base64
    public String img;//==String   N   用户头像base64
    //手机用户电话号码
    public String telephone;//==String   N   手机用户电话号码
    //用户性别
    public String sex;//==String   N    用户性别
    //用户常用地址
    public String address;//==String   N  用户常用地址
    //用户生日
    public String birth_time;//==String   N  用户生日
    //用户在线时长
    public String online_duration;//==String   N  用户在线时长





    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
