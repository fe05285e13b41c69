/*
 * Progress (percent) and state of a started update.
 */
package com.Player.Core.CoustomFun.Entity;

public class CFUpdateProcess {
	public int ugid;
	public int process;
	public int state;
}
