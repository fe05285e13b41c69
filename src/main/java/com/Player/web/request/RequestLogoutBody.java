/*
 * Logout body. Its strings start empty, so fastjson always writes them; client_type starts at 3
 * and disable_push at 1.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

public class RequestLogoutBody {

    public String client_id = "";
    public int client_type = 3;
    public String custom_flag = "";
    public String client_token = "";
    public int disable_push =1;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
