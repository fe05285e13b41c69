/*
 * What every JSON custom command reply carries: its operation, request type and Result
 * (CFOpCodeDef.RESPONSE_SUCCESS or RESPONSE_FAIL). Subclasses add the Value the operation returns.
 */
package com.Player.Core.CoustomFun.Response;

public class CFComResponse {
	public int Operation;
	public int Request_Type;
	public int Result;
}
