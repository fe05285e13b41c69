/*
 * Device recovery request; Value exists from construction, its Child 0 until set.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.CFChlidCommand;

public class CFSetDeviceRecoveryRequest extends CFComRequest {
	public CFChlidCommand Value = new CFChlidCommand();
}
