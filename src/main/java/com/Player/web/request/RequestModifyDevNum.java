/*
 * Joins the inherited RequestCommon fields with a channel-count body held in b.
 */
package com.Player.web.request;

public class RequestModifyDevNum extends RequestCommon{
    private static final long serialVersionUID = 9050369767175467137L;
    public RequestModifyDevBodyNum b;

}
