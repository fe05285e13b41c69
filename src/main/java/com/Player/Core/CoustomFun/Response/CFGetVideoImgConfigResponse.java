/*
 * Reply with image settings; Value starts as an empty CFVideoImg, not null.
 */
package com.Player.Core.CoustomFun.Response;

import com.Player.Core.CoustomFun.Entity.CFVideoImg;

public class CFGetVideoImgConfigResponse extends CFComResponse {
	public CFVideoImg Value = new CFVideoImg();
}
