/*
 * Image settings of one channel, sent and read as JSON; the same settings as TImageColor, with
 * the channel under the name the JSON requests use.
 */
package com.Player.Core.CoustomFun.Entity;

import com.Player.Source.TImageColor;

public class CFVideoImg extends TImageColor {
	public int Channel;
}
