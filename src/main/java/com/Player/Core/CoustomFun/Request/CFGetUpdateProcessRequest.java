/*
 * Update progress query; Value sends back the ugid the update started with.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.CFSetUpdateResult;

public class CFGetUpdateProcessRequest extends CFComRequest {
	public CFSetUpdateResult Value;
}
