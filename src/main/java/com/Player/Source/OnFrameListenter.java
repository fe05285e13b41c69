/*
 * Receives the decoded pictures of DecodeGlDisplay: as Y, U and V planes with the encoded frame,
 * and as one I420 buffer (null when play stops).
 */
package com.Player.Source;

public interface OnFrameListenter {
	void onFrameDisplay(int width, int height, byte[] y, byte[] u, byte[] v, byte[] frameData);

	void onFrameYUVDisplay(byte[] yuv, int width, int height);
}
