/*
 * Joins the inherited RequestCommon fields with a push-settings body held in b.
 */
package com.Player.web.request;

public class RequestPushSetting extends RequestCommon {
    private static final long serialVersionUID = 730966929077647532L;

    public RequestPushSettingBody b;
}
