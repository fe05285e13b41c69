/*
 * Joins the inherited RequestCommon fields with a share-type body held in b.
 */
package com.Player.web.request;

public class RequestGetDeviceShareInfo extends RequestCommon {
    public RequestGetDeviceShareInfoBody b;
}
