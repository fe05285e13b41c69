package com.Player.web.request;

import com.alibaba.fastjson.JSON;

public class RequestServerBody  {
    /*body	==Object	Y	请求body*/

    public String ip;//==String	Y	用户用户nat_ip
    public String client_id;//==String	Y	客户端Id
    public int client_type = 3;//==Number	Y	客户端类型 Android-1/IOS-2/Other-3
    public String custom_flag;//==String	Y	空customflag
    public String app_id;//==String	Y	应用标识
    public String user_id;
    public String client_ver;
    //1 普通接口
    //0 设备分享等申请接口
    public int no_login_mode = 0;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
