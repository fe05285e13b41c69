/*
 * Envelope for the latest-version query whose body b is RequestGetDevcieLastVersionBody.
 */
package com.Player.web.request;

public class RequestGetDevcieLastVersion extends RequestCommon {
	
	public RequestGetDevcieLastVersionBody b;

}
