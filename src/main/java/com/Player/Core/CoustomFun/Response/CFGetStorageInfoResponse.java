/*
 * Reply holding the device's storage details in Value, from the device.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.CFStorageInfo;

public class CFGetStorageInfoResponse extends CFComResponse {
	public CFStorageInfo Value;
}
