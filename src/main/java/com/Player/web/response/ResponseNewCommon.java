package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * Base for newer responses: an int code and a string tag serialized by fastjson. Subclasses
 * inherit toJsonString and have their own fields written too.
 */
public class ResponseNewCommon implements Serializable{
    public int code;
    public String tag;
    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
