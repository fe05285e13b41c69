/*
 * Request for the list of supported operations; it carries no Value.
 */
package com.Player.Core.CoustomFun.Request;

public class CFGetSupportListRequest extends CFComRequest {
}
