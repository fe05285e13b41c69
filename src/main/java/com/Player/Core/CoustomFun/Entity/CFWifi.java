/*
 * Wireless network settings of a device, sent and read as JSON; the same settings as TDevWifiInfor.
 */
package com.Player.Core.CoustomFun.Entity;

import com.Player.Source.TDevWifiInfor;

public class CFWifi extends TDevWifiInfor {
}
