/*
 * Receives the messages that the smart-switch gateway sends back.
 */
package com.Player.Core;

public interface SwitchCallBackDateListener {
	void switchCallBackDate(boolean type, String mes);
}
