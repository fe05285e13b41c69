/*
 * Joins the inherited RequestCommon fields with a server-list body held in b.
 */
package com.Player.web.request;

public class RequestGetServerList extends RequestCommon {
    private static final long serialVersionUID = -8401188640277424066L;
    public RequestGetServerListBody b;
}
