/*
 * Value of a request that names a child command of its operation.
 */
package com.Player.Core.CoustomFun.Entity;

public class CFChlidCommand {
	public int Child;
}
