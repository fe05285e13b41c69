/*
 * Reply to the record switch, with the switch state in Value.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.CFRemoteRecord;

public class CFSetRemoteRecordResponse extends CFComResponse {
	public CFRemoteRecord Value;
}
