/*
 * Starts or stops recording on the device through the switch in Value.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.CFRemoteRecord;

public class CFSetRemoteRecordRequest extends CFComRequest {
	public CFRemoteRecord Value;
}
