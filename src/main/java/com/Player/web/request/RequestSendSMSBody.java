package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestSendSMSBody implements Serializable {

    public int type;//==Number	Y	短信类型（1：注册  2：修改密码  3：手机绑定  4：二步校验）
    public String phone_num;//==String	Y	手机号码
    public String custom_flag;//==String	Y	customFlag
    public String phone_areacode;//==String	Y	电话区号
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
