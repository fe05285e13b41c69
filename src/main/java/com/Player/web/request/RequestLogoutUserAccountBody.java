/*
 * Names the account and client to log out. Both start null, so a field that is never set is left
 * out of fastjson's output.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestLogoutUserAccountBody implements Serializable {

    public String user_id;//==String	N	账号（可空，不填为本用户）
    public String client_id;//==String	N	注销修改的客户端Id（可空，不填为本客户端clientId）

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
