/*
 * Receives the channels, record types and alarm types queried from a device.
 */
package com.Player.Source;

public interface CustomIntface {
	void CallBack(String deviceId, TCustomData customData);
}
