/*
 * Alarm-deletion envelope; its body declares no_login_mode, read via RequestCommon.
 */
package com.Player.web.request;

public class RequestDeleteAlarm extends RequestCommon {
     private static final long serialVersionUID = 4487982433342863858L;
      public RequestDeleteAlarmBody b;
}
