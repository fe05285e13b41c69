/*
 * Reply to the update check; Value is the update on offer.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.CFUpdateInfo;

public class CFCheckUpdateResponse extends CFComResponse {
	public CFUpdateInfo Value;
}
