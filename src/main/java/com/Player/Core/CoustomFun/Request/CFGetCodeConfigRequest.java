/*
 * Request for one channel's encoding settings, the channel named in Value.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.CFChlidChannel;

public class CFGetCodeConfigRequest extends CFComRequest {
	public CFChlidChannel Value;
}
