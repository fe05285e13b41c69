/*
 * Joins the inherited RequestCommon fields with a password-reset body held in b.
 */
package com.Player.web.request;

public class RequestResetPassword extends RequestCommon {
    private static final long serialVersionUID = 2263024502021009029L;
    public RequestResetPasswordBody b;
}
