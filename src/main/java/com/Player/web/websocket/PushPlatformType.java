/*
 * String identifiers for the push platforms a client can register with.
 */
package com.Player.web.websocket;

public interface PushPlatformType {
	String XINGE = "xg";
	String GETUI = "getui";
	String FCM = "fcm";
}
