/*
 * Wired network settings of a device, sent and read as JSON; the same settings as TDevIpInfo.
 */
package com.Player.Core.CoustomFun.Entity;

import com.Player.Source.TDevIpInfo;

public class CFWiredNet extends TDevIpInfo {
}
