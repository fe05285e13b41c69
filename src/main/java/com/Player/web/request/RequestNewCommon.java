/*
 * Base for the newer request shape: a tag that starts empty plus a HeaderNew request. toJsonString
 * serializes the runtime object, so subclass fields are included.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestNewCommon implements Serializable {
    public String tag="";//String    Y    标签
    public HeaderNew request;  //Object    Y    请求实体

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
