/*
 * Channels, record types and alarm types a device reports, as PlayerCore hands them to CustomIntface.
 */
package com.Player.Source;

import java.util.List;

public class TCustomData {
	public List<TDevChannelInfo> tDevChannelInfo;
	public List<TDevRecordType> tDevRecordType;
	public List<TDevAlarmEvent> tDevAlarmEvent;
}
