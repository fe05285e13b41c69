/*
 * Delete-cloud-file reply that stands alone instead of extending ResponseCommon, so it has h and b
 * but no isLocalLogin; its body class declares no fields.
 */
package com.Player.web.response;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 *
 * @ClassName ResponseDeleteDeviceCloudStorageMsg
 */
public class ResponseDeleteDeviceCloudStorageMsg implements Serializable {

    private static final long serialVersionUID = -4524482133527206281L;

    public Header h;

    public ResponseDeleteDeviceCloudStorageMsgBody b;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
