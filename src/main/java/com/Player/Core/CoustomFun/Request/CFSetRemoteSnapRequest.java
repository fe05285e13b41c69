/*
 * Asks the device for a snapshot; no Value beyond operation and type.
 */
package com.Player.Core.CoustomFun.Request;

public class CFSetRemoteSnapRequest extends CFComRequest {
}
