package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestPushSettingBody implements Serializable {

    private static final long serialVersionUID = 7670807412250457466L;
    public int client_type;//==Number	Y	客户端类型：1:Android  2:ios   3:windows  4:mac
    public String custom_flag;//==String	Y	空customflag
    public String client_id;//注册极光推送得到的ID
    public String client_token;//注册极光推送token
    public String platform_flag;
    public int enable_push;//==Number	Y	推送开关：1:开启   2:关闭
    public int disable_push_other_users;//==Number	Y	是否允许其他用户推送：1:是  2:不是
    public int client_lang;//==Number	Y	客户端语言
    public int unread_count;//==Number	Y	未读消息数量
    //1 普通推送
    //0 设置推送
    public int no_login_mode = 0;

    //1 文件上传 2 小数点
    public String param_type;//==String	Y	前端参数类型
    public String param_content;//==Any	Y	内容
    public int enable_wechat_push;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
