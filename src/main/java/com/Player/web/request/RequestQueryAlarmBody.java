package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestQueryAlarmBody implements Serializable {

    private static final long serialVersionUID = -2579142191785664363L;
    public String client_id = "";          //==String	N	注销修改的客户端Id（可空，不填为本客户端clientId）
    public int client_type = 3;               //==Number	Y	客户端类型 Android-1/IOS-2/Other-3
    public String custom_flag = ""; //==String	Y	自定义标识
    public int page_size;               //==Number	Y	页面大小（-1为获取所有.最大100）
    public String sort;                 //==String	Y	排序规则：time.desc：时间从大到小； time.asc：时间从小到大
    public int page_index;              //==Number	Y	页面位置（0开始）
    public int alarm_events[];          //==Array	N	过滤的报警事件类型   2:服务器联动  3:报警输出  5:motion detect  6:video loss
    public String dev_id;               //==String	Y	设备ID
    public String user_id;              //==String	Y	用户ID
    public String start_time;           //==String	Y	起始时间（2016-01-26 18:05:04）
    public String end_time;             //==String	Y	截止时间（2016-01-26 18:05:04）
    public int no_login_mode = 0;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
