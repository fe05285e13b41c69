/*
 * One record type a device offers (filled by the natives).
 */
package com.Player.Source;

public class TDevRecordType {
	public int type;
	public String name = "";

	public static TDevRecordType copy(TDevRecordType x) {
		TDevRecordType c = new TDevRecordType();
		c.type = x.type;
		c.name = x.name;
		return c;
	}
}
