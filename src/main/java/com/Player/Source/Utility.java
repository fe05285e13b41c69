/*
 * Formatting helpers for the players.
 */
package com.Player.Source;

import java.util.Locale;

public class Utility {
	/**
	 * Milliseconds as "HH:mm:ss".
	 */
	public static String FormateTime(int ms) {
		int seconds = Math.max(ms, 0) / 1000;
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
