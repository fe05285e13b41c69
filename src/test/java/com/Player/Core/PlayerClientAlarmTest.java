/*
 * Exercises the PlayerClient alarm calls against VirtualTransferServer. The first test sets
 * arming, notification and action settings and reads them back through QueryArmInfo. The second
 * raises alarms on the server, reads them as push messages, and queries the resulting record log
 * by device type and date range. Calls made on a client that never logged in return -1 or 0. The
 * records helper drains a record-list handle and releases it, and ids turns the copied records
 * into a string the assertions can compare.
 */
package com.Player.Core;

import static com.Player.Core.PlayerClientNodeTreeTest.node;
import static com.Player.Core.PlayerClientSessionTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.Player.Source.Date_Time;
import com.Player.Source.TAlarmPushInfor;
import com.Player.Source.TAlarmSetInfor;
import com.stream.NewAllStreamParser;
import com.stream.VirtualTransferServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Server-side arming and notification, push messages and the alarm-record log. */
@RunWith(RobolectricTestRunner.class)
public class PlayerClientAlarmTest {

	/**
	 * Resetting the server and zeroing the static PlayerClient.ClientID and
	 * NewAllStreamParser.hMonClient keeps one test's session from carrying into the next; alice is
	 * then the only account.
	 */
	@Before
	public void freshServer() {
		VirtualTransferServer.reset();
		PlayerClient.ClientID = 0;
		NewAllStreamParser.hMonClient = 0;
		VirtualTransferServer.addUser("alice", "pw", "");
	}

	@Test
	public void armNotifyAndActions() {
		// ARMSetAlarm returns -1 both without a login and, below, for UM-9, which is not in
		// alice's tree; only the added UM-1 gives 1.
		assertEquals(-1, new PlayerClient().ARMSetAlarm("UM-1", "[2]"));
		PlayerClient pc = login("alice", "pw");
		pc.AddDevNodeEx(node("0"), 1, "Door", 1, 0, "UM-1", "admin", "", 0, 0);
		assertEquals(-1, pc.ARMSetAlarm("UM-9", "[2]"));
		// The alarm-type table is kept as the exact string given, and QueryArmInfo hands it back
		// unchanged.
		assertEquals(1, pc.ARMSetAlarm("UM-1", "[2][5]"));
		assertEquals(1, pc.ARMSetNotifyParam("UM-1", PlayerClient.NPC_D_MON_ALARM_NOTIFY_TYPE_EMAIL, "a@example.com"));
		// Two notify entries make iNotifyNum 2, with the email entry in slot 1; an empty parameter
		// is accepted for phone push.
		assertEquals(1, pc.ARMSetNotifyParam("UM-1", PlayerClient.NPC_D_MON_ALARM_NOTIFY_TYPE_PHONE_PUSH, ""));
		// One photo action whose first spacing value, 300, QueryArmInfo reports in
		// iPhotoSpaceTime[0].
		assertEquals(1, pc.ARMSetAlarmAction("UM-1", PlayerClient.NPC_D_MON_ALARM_ACTION_TYPE_PHOTO, 0, 300, 600, 0));
		TAlarmSetInfor arm = pc.QueryArmInfo("UM-1");
		assertEquals(1, arm.bIfSetAlarm);
		assertEquals("[2][5]", arm.sAlarmTypeTable);
		assertEquals(2, arm.iNotifyNum);
		assertEquals("a@example.com", arm.sNotifyParam_1);
		assertEquals(1, arm.iActionNum);
		assertEquals(300, arm.iPhotoSpaceTime[0]);

		// Cancelling the email entry leaves only phone push, which then reads from slot 1
		// (iNotifyType_1). Cancelling the arm clears bIfSetAlarm but keeps the remaining notify
		// setting.
		assertEquals(1, pc.CancelNotifyParam("UM-1", PlayerClient.NPC_D_MON_ALARM_NOTIFY_TYPE_EMAIL, ""));
		assertEquals(1, pc.ARMCancelAlarmAction("UM-1", PlayerClient.NPC_D_MON_ALARM_ACTION_TYPE_PHOTO));
		assertEquals(1, pc.ARMCancelAlarm("UM-1"));
		arm = pc.QueryArmInfo("UM-1");
		assertEquals(0, arm.bIfSetAlarm);
		assertEquals(1, arm.iNotifyNum);
		assertEquals(PlayerClient.NPC_D_MON_ALARM_NOTIFY_TYPE_PHONE_PUSH, arm.iNotifyType_1);
		assertEquals(0, arm.iActionNum);
	}

	@Test
	public void pushMessagesAndAlarmRecords() {
		// Without a login, both record queries return the 0 handle rather than a list.
		assertEquals(0, new PlayerClient().AlarmRecordQueryAll("UM-1"));
		assertEquals(0, new PlayerClient().AlarmRecordQuery("UM-1", 0, new Date_Time(), new Date_Time()));
		PlayerClient pc = login("alice", "pw");
		String door = pc.AddDevNodeEx(node("0"), 1, "Door", 1, 0, "UM-1", "admin", "", 0, 0);
		pc.AddDevNodeEx(node("0"), 1, "Yard", 1, 0, "UM-2", "admin", "", 0, 0);
		// The UM-9 alarm is for a device alice does not have, so only the UM-1 alarm reaches her,
		// and the queue reads 0 after that one message.
		VirtualTransferServer.raiseAlarm("UM-1", PlayerClient.NPC_D_MON_ALARM_TYPE_MOTION, "motion");
		VirtualTransferServer.raiseAlarm("UM-9", PlayerClient.NPC_D_MON_ALARM_TYPE_MOTION, "not hers");
		assertEquals(PlayerClient.NPC_D_MPI_MON_PUSH_TYPE_DEV_ALARM, pc.GetPushMsg());
		// The push carries the node name from alice's tree, Door, as well as the device id.
		TAlarmPushInfor push = pc.GetPushAlarmInfo();
		assertEquals("UM-1", push.sDevId);
		assertEquals("Door", push.sDevName);
		assertEquals(0, pc.GetPushMsg());

		// A server-side rename arrives as a node-update message; the changed node is then read
		// with GetModifyNode.
		VirtualTransferServer.renameNode(door, "Front door");
		assertEquals(PlayerClient.NPC_D_MPI_MON_PUSH_TYPE_DEVN_UPDATE_NODE, pc.GetPushMsg());
		assertEquals("Front door", pc.GetModifyNode().sNodeName);
		// Setting the client notify parameter to 0 stops pushes, so the UM-2 probe alarm below
		// queues nothing. It is still logged, so the log holds 2 records.
		assertEquals(1, pc.PlayerClient_SetClientAlarmNotifyParam(0));
		assertEquals(0, pc.PlayerClient_GetClientAlarmNotifyParam());
		VirtualTransferServer.raiseAlarm("UM-2", PlayerClient.NPC_D_MON_ALARM_TYPE_PROBE, "probe");
		assertEquals(0, pc.GetPushMsg());

		// An empty device id queries all of alice's devices; the UM-9 alarm is not among them.
		assertEquals(2, records(pc, pc.AlarmRecordQueryAll("")).size());
		Date_Time from = new Date_Time(), to = new Date_Time();
		from.iYear = 2000;
		to.iYear = 9999;
		// Filtering on type PROBE over the years 2000 to 9999 leaves just the UM-2 alarm. Moving
		// the start to 9000 puts every record outside the range.
		List<TAlarmPushInfor> probes = records(pc, pc.AlarmRecordQuery("", PlayerClient.NPC_D_MON_ALARM_TYPE_PROBE, from, to));
		assertEquals("[UM-2]", ids(probes));
		from.iYear = 9000;
		assertEquals(0, records(pc, pc.AlarmRecordQuery("", 0, from, to)).size());
		assertEquals(1, pc.Client_AlarmRecordDelete(probes.get(0).sAlarmId));
		assertEquals("[UM-1]", ids(records(pc, pc.AlarmRecordQueryAll(""))));
		// DeleteAll with 0 and an empty id removes every remaining record.
		assertEquals(1, pc.Client_AlarmRecordDeleteAll(0, ""));
		assertEquals(0, records(pc, pc.AlarmRecordQueryAll("")).size());
	}

	/** walks an alarm-record list to its end, copying each record (the holder is reused), then frees it */
	static List<TAlarmPushInfor> records(PlayerClient pc, long list) {
		List<TAlarmPushInfor> out = new ArrayList<>();
		// Only sAlarmId and sDevId are copied, since those are the only fields the assertions
		// read.
		for (TAlarmPushInfor r; (r = pc.Client_AlarmRecordGetNext(list)) != null;) {
			TAlarmPushInfor c = new TAlarmPushInfor();
			c.sAlarmId = r.sAlarmId;
			c.sDevId = r.sDevId;
			out.add(c);
		}
		// After release, the same handle yields null instead of records.
		assertEquals(1, pc.AlarmRecordRelease(list));
		assertNull(pc.Client_AlarmRecordGetNext(list));
		return out;
	}

	/**
	 * Device ids in list order, so one UM-1 record gives the string [UM-1].
	 */
	static String ids(List<TAlarmPushInfor> l) {
		List<String> ids = new ArrayList<>();
		for (TAlarmPushInfor r : l) ids.add(r.sDevId);
		return ids.toString();
	}
}
