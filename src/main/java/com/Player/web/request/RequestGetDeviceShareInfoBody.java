package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestGetDeviceShareInfoBody implements Serializable {

    public int share_type;//==Number, Y, 共享类型：0:投屏  1:预览  2:时间轴回放  3:图像事件
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
