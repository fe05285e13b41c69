/*
 * Joins the inherited RequestCommon fields with a device-update body held in b.
 */
package com.Player.web.request;

public class RequestModifyDev extends RequestCommon{
    public RequestModifyDevBody b;
    private static final long serialVersionUID = 4634806026750655702L;
}
