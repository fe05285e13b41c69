/*
 * Writes the device's wireless network settings carried in Value.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.CFWifi;

public class CFSetWifiConfigRequest extends CFComRequest {
	public CFWifi Value;
}
