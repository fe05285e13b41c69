/*
 * The native reply to a JSON custom command: its result code and the reply JSON.
 */
package com.Player.Core.CoustomFun.Entity;

public class CFResponse {
	public int ret;
	public String responseJson;
}
