/*
 * Storage format request; Value carries the child command, such as STORAGE_FORMAT.
 */
package com.Player.Core.CoustomFun.Request;

import com.Player.Core.CoustomFun.Entity.CFChlidCommand;

public class CFGetStorageFormatRequest extends CFComRequest {
	public CFChlidCommand Value;
}
