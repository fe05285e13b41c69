/*
 * Server-list body. client_lang starts at 2, so it is sent as 2 unless a caller overwrites it,
 * while a null custom_flag is left out of the fastjson output.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestGetServerListBody implements Serializable {

    private static final long serialVersionUID = -7643754219253391763L;
    public int client_lang=2;
    public String custom_flag;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
