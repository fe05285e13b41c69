/*
 * Joins the inherited RequestCommon fields with an alarm-query body held in b.
 */
package com.Player.web.request;

public class RequestQueryAlarm extends RequestCommon{
    private static final long serialVersionUID = 8045853790047162743L;
    public RequestQueryAlarmBody b;
}
