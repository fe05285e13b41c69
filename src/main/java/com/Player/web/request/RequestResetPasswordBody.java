/*
 * Carries the account and the client id for a password reset. toJsonString leaves either field out
 * of the JSON while it is null.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestResetPasswordBody implements Serializable {

    private static final long serialVersionUID = -3359131199086470646L;
    public String user_id;//==String	Y	邮箱名称
    public String client_id;//客户端标识

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
