package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Holds ShareDeviceBean entries under the key devs; it does not implement Serializable.
 */
public class ResponseGetShareDeviceListBody {
    public List<ShareDeviceBean> devs;
    
    public String toJsonString(){
        return JSON.toJSONString(this);
    }

}
