/*
 * Receives the result of starting two-way talk (> 0 started).
 */
package com.Player.Source;

public interface SetPPTAudioListener {
	void result(int ret);
}
