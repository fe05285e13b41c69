/*
 * Joins the inherited RequestCommon fields with a password-change body held in b.
 */
package com.Player.web.request;

public class RequestModifyPwd extends RequestCommon{
    private static final long serialVersionUID = -8409307015011356048L;
    public RequestModifyPwdBody b;
}
