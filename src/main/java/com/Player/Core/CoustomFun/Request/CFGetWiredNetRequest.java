/*
 * Wired network settings request; only operation and request type are sent.
 */
package com.Player.Core.CoustomFun.Request;

public class CFGetWiredNetRequest extends CFComRequest {
}
