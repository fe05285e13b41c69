/*
 * Writes a channel's encoding settings, carried whole in Value, to the device.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.CFCodeConfig;

public class CFSetCodeConfigRequest extends CFComRequest {
	public CFCodeConfig Value;
}
