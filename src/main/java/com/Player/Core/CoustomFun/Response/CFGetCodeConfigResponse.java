/*
 * Reply holding one channel's encoding settings in Value, from the device.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.CFCodeConfig;

public class CFGetCodeConfigResponse extends CFComResponse {
	public CFCodeConfig Value;
}
