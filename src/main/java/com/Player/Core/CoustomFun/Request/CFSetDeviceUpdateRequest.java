/*
 * Starts an update; Value sends back the update info the check returned.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.CFUpdateInfo;

public class CFSetDeviceUpdateRequest extends CFComRequest {
	public CFUpdateInfo Value;
}
