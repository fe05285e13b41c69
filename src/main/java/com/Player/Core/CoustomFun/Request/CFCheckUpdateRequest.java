/*
 * Update check request; Value carries the version the caller knows.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.CFLastVersion;

public class CFCheckUpdateRequest extends CFComRequest {
	public CFLastVersion Value;
}
