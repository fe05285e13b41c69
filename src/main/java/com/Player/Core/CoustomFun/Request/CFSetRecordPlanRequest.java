/*
 * Writes a channel's record plan, carried in Value, to the device.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.CFRecordPlan;

public class CFSetRecordPlanRequest extends CFComRequest {
	public CFRecordPlan Value;
}
