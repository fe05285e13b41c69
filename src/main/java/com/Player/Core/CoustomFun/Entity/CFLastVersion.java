/*
 * Value of the update check: the version the caller knows of.
 */
package com.Player.Core.CoustomFun.Entity;

public class CFLastVersion {
	public String nsv;
}
