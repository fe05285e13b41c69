/*
 * Writes one channel's image settings, carried in Value, to the device.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.CFVideoImg;

public class CFSetVideoImgConfigRequest extends CFComRequest {
	public CFVideoImg Value;
}
