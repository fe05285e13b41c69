/*
 * Joins the inherited RequestCommon fields with an alarm-settings body held in b.
 */
package com.Player.web.request;

public class RequestQueryAlarmSetting extends RequestCommon{
    private static final long serialVersionUID = 8990089191407974524L;
    public RequestQueryAlarmSettingBody b;
}
