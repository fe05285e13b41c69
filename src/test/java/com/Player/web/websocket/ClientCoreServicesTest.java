package com.Player.web.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Player.web.request.RequestGetDeviceCloudStorageBody;
import com.Player.web.response.ResponseBanner;
import com.Player.web.response.ResponseBaseDictionary;
import com.Player.web.response.ResponseDeviceHtmlMsg;
import com.Player.web.response.ResponseDeviceLastVersion;
import com.Player.web.response.ResponseDeviceSuperPasswordInfo;
import com.Player.web.response.ResponseBatchQueryFileUrl;
import com.Player.web.response.ResponseFileDetail;
import com.Player.web.response.ResponseFileList;
import com.Player.web.response.ResponseGetBabyInfo;
import com.Player.web.response.ResponseGetCookbook;
import com.Player.web.response.ResponseGetCourses;
import com.Player.web.response.ResponseGetDeviceCloudStorageMsg;
import com.Player.web.response.ResponseGetDevicePayMsg;
import com.Player.web.response.ResponseGetInfomation;
import com.Player.web.response.ResponseGetServerList;
import com.Player.web.response.ResponseNewBaseDictionary;
import com.Player.web.response.ResponseQueryAlarm;
import com.Player.web.response.ResponseQueryAlarmSettings;
import com.Player.web.response.ResponseQueryUserPush;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ClientCoreServicesTest extends CloudTestBase {

	private void alarm(String id, String dev, int event) {
		state.alarms.add(new JSONObject().fluentPut("alarm_id", id).fluentPut("user_id", "alice").fluentPut("dev_id", dev).fluentPut("alarm_event", event));
	}

	private static JSONArray list(JSONObject... items) {
		return new JSONArray(new java.util.ArrayList<>(Arrays.asList((Object[]) items)));
	}

	@Test
	public void alarmLogQueryPageAndDelete() {
		registerAndLogin("alice", "pw1");
		alarm("a1", "d1", 1);
		alarm("a2", "d1", 2);
		alarm("a3", "d2", 1);
		// Three alarms are seeded; with no device all three come back, and for d1 only a1 and a2.
		assertEquals(3, ((ResponseQueryAlarm) call(h -> core.queryAlarmList(h)).obj).b.alarms.length);
		assertEquals(2, ((ResponseQueryAlarm) call(h -> core.queryAlarmList("d1", h)).obj).b.alarms.length);
		// With both paging arguments 2 and three alarms stored, the second page of two holds only
		// the third alarm, a3.
		ResponseQueryAlarm page = (ResponseQueryAlarm) call(h -> core.queryAlarm(2, 2, "alice", "", null, "", "", h)).obj;
		assertEquals("a3", page.b.alarms[0].alarm_id);
		assertEquals(200, code(call(h -> core.deleteAlarm("a1", h))));
		assertEquals(2, state.alarms.size());
		assertEquals(200, code(call(h -> core.deleteAllAlarm(h))));
		assertTrue(state.alarms.isEmpty());
	}

	@Test
	public void alarmSubscriptionAndPushSettings() throws Exception {
		registerAndLogin("alice", "pw1");
		// Arms d1 and d2, given as the varargs after the Handler, with event types 1 and 2 and the
		// push token token-1.
		assertEquals(200, code(call(h -> core.alarmSettings(1, "token-1", new int[]{1, 2}, h, "d1", "d2"))));
		ResponseQueryAlarmSettings s = (ResponseQueryAlarmSettings) call(h -> core.queryAlarmSettings("d2", h)).obj;
		assertEquals(1, s.b.devs[0].is_arming);
		assertEquals(2, s.b.devs[0].alarm_events.length);
		// The settings call stores no notify or action entries, so they are added to d2's stored
		// settings by hand; the first user in the map is alice, the only user registered since the
		// state was cleared.
		state.users.values().iterator().next().alarmSettings.get("d2")
				.fluentPut("notifies", list(new JSONObject().fluentPut("notify_type", 1).fluentPut("notify_param", "tok")))
				.fluentPut("actions", list(new JSONObject().fluentPut("action_type", 2)));
		s = (ResponseQueryAlarmSettings) call(h -> core.queryAlarmSettings("d2", h)).obj;
		// Serialising the parsed device entry with its nested notifies and actions throws
		// NotSerializableException if any of those types is not Serializable, which fails the
		// test; the bytes are thrown away.
		try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new java.io.ByteArrayOutputStream())) {
			out.writeObject(s.b.devs[0]); // as an app hands it on in an Intent
		}
		assertEquals("tok", s.b.devs[0].notifies[0].notify_param);
		// The unread count 3 sent here comes back from queryUserPush as the string "3".
		assertEquals(200, code(call(h -> core.setUserPush(1, 0, "tok", 0, 3, 1, h))));
		ResponseQueryUserPush p = (ResponseQueryUserPush) call(h -> core.queryUserPush(h)).obj;
		assertEquals(1, p.b.is_recv_push);
		assertEquals("3", p.b.unread_push_count);
		// The first argument 0 turns push receiving off without a session, and the logged-in query
		// then reports is_recv_push 0.
		assertEquals(200, code(call(h -> core.setUserPushWithNoLogin(0, "alice", "tok", "fcm", 0, h))));
		p = (ResponseQueryUserPush) call(h -> core.queryUserPush(h)).obj;
		assertEquals(0, p.b.is_recv_push);
	}

	@Test
	public void contentServedFromTheServer() {
		registerAndLogin("alice", "pw1");
		// Each content key seeded here is what one getter below returns, checked through the first
		// element of its list.
		state.content.put("banners", list(new JSONObject().fluentPut("id", "b1")));
		state.content.put("msgs", list(new JSONObject().fluentPut("title", "news")));
		state.content.put("baby", new JSONObject().fluentPut("name", "Mia"));
		state.content.put("cookbooks", list(new JSONObject().fluentPut("name", "soup")));
		state.content.put("courses", list(new JSONObject().fluentPut("name", "math")));
		state.content.put("srvs", list(new JSONObject().fluentPut("ust_alias", "eu")));
		state.content.put("versions", list(new JSONObject().fluentPut("model", "C1").fluentPut("version", "2.0")));
		assertEquals("b1", ((ResponseBanner) call(h -> core.getBanners(h)).obj).b.banners.get(0).id);
		assertEquals("news", ((ResponseGetInfomation) call(h -> core.queryInfomation(h)).obj).b.msgs.get(0).title);
		assertEquals("Mia", ((ResponseGetBabyInfo) call(h -> core.getBabyInfo(h)).obj).b.name);
		assertEquals("soup", ((ResponseGetCookbook) call(h -> core.getCookbook(h)).obj).b.cookbooks.get(0).name);
		assertEquals("math", ((ResponseGetCourses) call(h -> core.getCoursesInfo(h)).obj).b.courses.get(0).name);
		assertEquals("eu", ((ResponseGetServerList) call(h -> core.getServerList(h)).obj).b.srvs[0].ust_alias);
		assertEquals("2.0", ((ResponseDeviceLastVersion) call(h -> core.getDeviceLastVersion(h, "e1", "C1")).obj).b.version);
		assertEquals(200, code(call(h -> core.addReport("broken", "me@mail.test", h))));
		assertEquals("broken", state.reports.get(0).getString("content"));
	}

	@Test
	public void paidAndCloudStorage() {
		registerAndLogin("alice", "pw1");
		state.content.put("payments", list(new JSONObject().fluentPut("item_id", "UM-1").fluentPut("id", 7)));
		// Two storage records for different devices; the query for camera UM-1 should return only
		// the first.
		state.content.put("cloud_storage", list(new JSONObject().fluentPut("id", 1).fluentPut("umid", "UM-1"), new JSONObject().fluentPut("id", 2).fluentPut("umid", "UM-2")));
		state.content.put("html_expire", list(new JSONObject().fluentPut("dev_umid", "UM-1").fluentPut("url", "http://x")));
		state.content.put("cloud_files", list(new JSONObject().fluentPut("file_id", "f1").fluentPut("umid_id", "UM-1").fluentPut("url", "http://f1")));
		state.content.put("/api/v1/user/info", new JSONObject().fluentPut("plan", "gold"));
		assertEquals(7, ((ResponseGetDevicePayMsg) call(h -> core.getDeviceServiceList(h, Collections.singletonList("UM-1"))).obj).b.payments.get(0).id);
		RequestGetDeviceCloudStorageBody.camera cam = new RequestGetDeviceCloudStorageBody.camera();
		cam.setDev_umid("UM-1");
		ResponseGetDeviceCloudStorageMsg cs = (ResponseGetDeviceCloudStorageMsg) call(h -> core.getDeviceCloudStorage(h, Collections.singletonList(cam), 0, 0, 0, 0, "", "")).obj;
		assertEquals(1, cs.b.ret.size());
		// Deleting id 1 removes that record from the seeded array and leaves the UM-2 record.
		assertEquals(200, code(call(h -> core.deleteDeviceCloudStorage(h, Collections.singletonList(1)))));
		assertEquals(1, state.content.getJSONArray("cloud_storage").size());
		assertEquals("http://x", ((ResponseDeviceHtmlMsg) call(h -> core.getDeviceHtmlMsg(h, "k", "UM-1", "admin", "pw", 0, 60, 1)).obj).b.expire.get(0).url);
		ResponseFileList files = (ResponseFileList) call(h -> core.getCloudFileList(1, "UM-1", "", "", 0, 0, 0, "", h)).obj;
		assertEquals("f1", files.b.file_list.get(0).file_id);
		// Of the two ids queried only f1 is in cloud_files, so one entry comes back.
		assertEquals(1, ((ResponseBatchQueryFileUrl) call(h -> core.batchCloudQueryFileURL(new String[]{"f1", "f9"}, 0, 0, "", h)).obj).b.file_list.size());
		assertEquals("http://f1", ((ResponseFileDetail) call(h -> core.getCloudFileDetail("f1", 0, 0, "", h)).obj).b.url);
		// The path is given without the /api prefix, and the reply's data is the object stored
		// under "/api/v1/user/info".
		ResponseNewBaseDictionary cloud = (ResponseNewBaseDictionary) call(h -> core.sendCloudJsonStr("/v1/user/info", "{\"a\":1}", h)).obj;
		assertEquals("gold", cloud.data.getString("plan"));
	}

	@Test
	public void superPasswordClearUserAndPassThrough() {
		registerAndLogin("alice", "pw1");
		ResponseDeviceSuperPasswordInfo sp = (ResponseDeviceSuperPasswordInfo) call(h -> core.getDeviceSuperPasswordInfo(1, "AA:BB", "123", "", "86", "138", h)).obj;
		// The expected super password is the first 8 characters of the MD5 string of the MAC AA:BB
		// followed by 123.
		assertEquals(MD5Util.stringToMD5("AA:BB123").substring(0, 8), sp.b.super_password);
		// A node with umid UM-1 must exist so that clearing the user by that device id has
		// something to remove.
		call(h -> core.addNodeInfo("cam", "0", 2, 2, 0, "UM-1", "", 0, "admin", "pw", 1, 0, 1, 0, 0, h));
		assertEquals(200, code(call(h -> core.clearUserByDeviceId("comp", "UM-1", "pk", "AA:BB", server.publicKey(), h))));
		assertTrue(state.allNodes().isEmpty());
		// The raw reply to command 245 carries the room just added as the first entry of b.datas,
		// read without a typed response.
		call(h -> core.addRoom(h, "Hall", "", Collections.<String>emptyList()));
		ResponseBaseDictionary raw = (ResponseBaseDictionary) call(h -> core.sendCommonJsonStr(245, "{}", h)).obj;
		assertEquals("Hall", raw.b.getJSONArray("datas").getJSONObject(0).getString("name"));
	}
}
