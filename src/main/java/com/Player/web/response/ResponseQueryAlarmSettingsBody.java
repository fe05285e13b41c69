package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * Holds per-device alarm settings as a DevAlarmInfo array under the key devs; a null array leaves
 * the key out.
 */
public class ResponseQueryAlarmSettingsBody implements Serializable {
    private static final long serialVersionUID = -3954607381467616616L;
    public DevAlarmInfo devs[];
    
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
    
}
