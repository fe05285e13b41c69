/*
 * Reply holding the device information in Value, as a CFDeviceInfo.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.CFDeviceInfo;

public class CFGetDeviceInfoResponse extends CFComResponse {
	public CFDeviceInfo Value;
}
