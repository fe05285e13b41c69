/*
 * The date and time that the record, alarm-record and seek queries take. It plays the same role
 * as TDateTime and carries the same fields.
 */
package com.Player.Source;

public class Date_Time extends TDateTime {
}
