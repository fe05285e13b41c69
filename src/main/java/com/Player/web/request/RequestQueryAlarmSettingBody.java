package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestQueryAlarmSettingBody implements Serializable {

    private static final long serialVersionUID = 7118854192997079510L;
    public String client_id ;  //==String	N	注销修改的客户端Id（可空，不填为本客户端clientId）
    public int client_type;       //==Number	Y	客户端类型 Android-1/IOS-2/Other-3
    public String custom_flag="";//空
    public Object dev_id;//==Object	Y	设备ID
    public int no_login_mode = 0;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
