package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestSearchAddressByParamBody implements Serializable {

    public String client_id;//=String	N	注销修改的客户端Id（可空，不填为本客户端clientId）
    public int client_type;//=Number	Y	客户端类型 Android-1/IOS-2/Other-3
    public String param_key;//=String	Y	参数名
    public String param;//=String	Y	参数值
    public int type;//=Number	Y	类型（0：通过经纬度取地址；1：通过关键字地址取经纬度）
    public String custom_flag;
    //1 普通接口
    //0 设备分享等申请接口
    public int no_login_mode;
    public String app_key;


    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
