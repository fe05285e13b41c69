/*
 * Receives file thumbnail data from the native side, with the picture id it belongs to.
 */
package com.Player.Source;

public interface OnThumbDataListener {
	void callBackDataEx(long PMonClient, int iMessId, long iCurPictureId, byte[] pOutData, int outLen);
}
