package com.Player.web.websocket;

/**
 * @ClassName: IoTTokenInvalidListener
 * @Description: 物联网告警推送token信息过期或者错误时的回调
 *
 */
public interface IoTTokenInvalidListener {

  void onIoTTokenInvalid(int errorCode);
}
