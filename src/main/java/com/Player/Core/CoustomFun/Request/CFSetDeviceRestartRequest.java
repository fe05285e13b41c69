/*
 * Restart request; Value exists from construction, its Child 0 until set.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.CFChlidCommand;

public class CFSetDeviceRestartRequest extends CFComRequest {
	public CFChlidCommand Value = new CFChlidCommand();
}
