/*
 * Reply holding the device's wired network settings in Value, from the device.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.CFWiredNet;

public class CFGetWiredNetResponse extends CFComResponse {
	public CFWiredNet Value;
}
