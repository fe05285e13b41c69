/*
 * Value of the remote record switch: 1 starts recording, 0 stops it.
 */
package com.Player.Core.CoustomFun.Entity;

public class CFRemoteRecord {
	public int swtich;
}
