/*
 * Cloud-storage query envelope; its typed body b replaces RequestCommon's body.
 */
package com.Player.web.request;

public class RequestGetDeviceCloudStorage extends RequestCommon {
	public RequestGetDeviceCloudStorageBody b;
}
