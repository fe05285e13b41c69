/*
 * A keyboard command sent to a device (read by the natives).
 */
package com.Player.Source;

public class TKeyboardCmd {
	public int iKeyCode;
	public int iKeyState;
}
