/*
 * Wireless settings request; only operation and request type are sent.
 */
package com.Player.Core.CoustomFun.Request;

public class CFGetWifiConfigRequest extends CFComRequest {
}
