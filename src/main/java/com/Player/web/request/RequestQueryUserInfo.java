/*
 * Joins the inherited RequestCommon fields with a user-info body held in b.
 */
package com.Player.web.request;

public class RequestQueryUserInfo extends RequestCommon {
    private static final long serialVersionUID = -8654361169021920426L;
    public RequestQueryUserInfoBody b;
}
