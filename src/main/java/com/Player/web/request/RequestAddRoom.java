/*
 * Room-creation envelope; its typed b replaces RequestCommon's Object body.
 */
package com.Player.web.request;

public class RequestAddRoom extends RequestCommon {

	public RequestAddRoomBody b;
}
