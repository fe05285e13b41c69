package com.Player.Core.CoustomFun.Response;

/*
 * Value lists the operation codes (CFOpCodeDef) that the device supports.
 */
public class CFGetSupportFuncListResponse extends CFComResponse {
	public int[] Value;
}
