/*
 * Callback that receives a display color, a tag and log text.
 */
package com.Player.Source;

public interface LogLisenter {
	public void OnLogLisenter(int colorValue, String tag, String content);
}
