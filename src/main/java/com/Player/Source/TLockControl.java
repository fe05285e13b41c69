/*
 * Data of a lock action (read and filled by the natives).
 */
package com.Player.Source;

public class TLockControl {
	public int iLockNo;
	public String sPassword = "";
	public int iState;
}
