/*
 * Record plan of one channel, sent and read as JSON; the same plan as TDevRecordPlanEx.
 */
package com.Player.Core.CoustomFun.Entity;

import com.Player.Source.TDevRecordPlanEx;

public class CFRecordPlan extends TDevRecordPlanEx {
}
