/*
 * Storage query request; Value carries the child command, such as STORAGE_GET_INFO.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.CFChlidCommand;

public class CFGetStorageInfoRequest extends CFComRequest {
	public CFChlidCommand Value;
}
