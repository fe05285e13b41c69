/*
 * Carries a node id, a device id and a channel count. dev_ch_num goes out as 0 when unset, and
 * null ids are left out of the JSON.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestModifyDevBodyNum implements Serializable {

    private static final long serialVersionUID = 501414960491529655L;
    public String node_id;
    public String dev_id;
    public int dev_ch_num;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
