/*
 * Receives the connection progress (0..100) of a PlayerCore.
 */
package com.Player.Source;

import com.Player.Core.PlayerCore;

public interface LoadProgeressListener {
	void loadProgress(PlayerCore playerCore, int progress);
}
