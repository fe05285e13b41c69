package com.Player.web.websocket;

/**
 * 固定servers组回应信息
 */
public class CheckInfo {
	/**
	 * Holds a check counter and per-step error counts, plus an untyped returnObj.
	 */
	public int checkNum = 0;
	public int loginError = 0;
	public int registError = 0;
	public int getNodeListError = 0;
	public Object returnObj;
}
