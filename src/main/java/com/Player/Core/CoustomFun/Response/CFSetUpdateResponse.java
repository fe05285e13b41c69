/*
 * Reply to an update request; Value holds the ugid for progress queries.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.CFSetUpdateResult;

public class CFSetUpdateResponse extends CFComResponse {
	public CFSetUpdateResult Value;
}
