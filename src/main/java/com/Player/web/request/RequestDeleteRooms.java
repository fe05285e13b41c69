/*
 * Room-deletion envelope whose typed body b is RequestDeleteRoomsBody.
 */
package com.Player.web.request;

public class RequestDeleteRooms extends RequestCommon {
	
	public RequestDeleteRoomsBody b;
}
