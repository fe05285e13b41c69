/*
 * The id of a started update; the progress query sends it back.
 */
package com.Player.Core.CoustomFun.Entity;

public class CFSetUpdateResult {
	public int ugid;
}
