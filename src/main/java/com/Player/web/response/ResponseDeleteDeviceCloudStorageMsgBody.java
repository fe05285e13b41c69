package com.Player.web.response;

import java.io.Serializable;

/**
 *
 * @ClassName ResponseDeleteDeviceCloudStorageMsgBody
 */
public class ResponseDeleteDeviceCloudStorageMsgBody implements Serializable {
}
