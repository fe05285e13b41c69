/*
 * Reply holding one channel's record plan in Value, from the device.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.CFRecordPlan;

public class CFGetRecordPlanResponse extends CFComResponse {
	public CFRecordPlan Value;
}
