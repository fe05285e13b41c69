/*
 * Encoding settings of one channel, sent and read as JSON; the same settings as TDevCodeInfo.
 */
package com.Player.Core.CoustomFun.Entity;

import com.Player.Source.TDevCodeInfo;

public class CFCodeConfig extends TDevCodeInfo {
}
