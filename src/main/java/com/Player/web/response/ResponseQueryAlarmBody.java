package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * Holds alarms as an AlarmInfo array under the key alarms; a null array leaves the key out.
 */
public class ResponseQueryAlarmBody implements Serializable {
    private static final long serialVersionUID = -8991111751656317668L;
    public AlarmInfo alarms[];
    
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
