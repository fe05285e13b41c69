/*
 * Receives data that arrives on a camera's P2P port (forwarded by NewAllStreamParser).
 */
package com.Player.Source;

public interface OnP2PDataListener {
	void callBackData(long PMonClient, int iMessId, long pOutData, int outLen);

	void callBackDataEx(long PMonClient, int iMessId, byte[] pOutData, int outLen);
}
