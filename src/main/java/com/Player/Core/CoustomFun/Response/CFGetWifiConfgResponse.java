/*
 * Reply holding the device's wireless network settings in Value, from the device.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.CFWifi;

public class CFGetWifiConfgResponse extends CFComResponse {
	public CFWifi Value;
}
