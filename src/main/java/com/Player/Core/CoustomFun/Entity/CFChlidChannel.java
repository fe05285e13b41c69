/*
 * Value of a request that names one channel.
 */
package com.Player.Core.CoustomFun.Entity;

public class CFChlidChannel {
	public int Channel;
}
