/*
 * Reply to the progress query: Value holds ugid, percent and state.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.CFUpdateProcess;

public class CFGetUpdateProcessResponse extends CFComResponse {
	public CFUpdateProcess Value;
}
