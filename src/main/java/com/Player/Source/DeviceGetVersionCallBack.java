/*
 * Told the device version number (or -1 when unknown) each time a camera session connects.
 */
package com.Player.Source;

public interface DeviceGetVersionCallBack {
	void onVersion(int version);
}
