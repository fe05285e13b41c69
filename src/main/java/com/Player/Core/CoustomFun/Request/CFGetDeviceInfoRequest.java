/*
 * Device information request; it needs no Value beyond operation and type.
 */
package com.Player.Core.CoustomFun.Request;

public class CFGetDeviceInfoRequest extends CFComRequest {
}
