/*
 * Writes the device's wired network settings carried in Value.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.CFWiredNet;

public class CFSetWiredNetRequest extends CFComRequest {
	public CFWiredNet Value;
}
