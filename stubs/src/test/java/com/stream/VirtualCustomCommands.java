/*
 * Stand-in for the JSON custom commands that a device answers through libNewAllStreamParser's
 * CallCustomFuncExEx (which can't be had): the virtual device reads Operation, Request_Type and
 * Value, keeps what a set sends (sharing the settings the native config calls read), returns it on
 * the matching get, and carries out restart, recovery, storage format, update, remote record and
 * snapshot. Result is CFOpCodeDef.RESPONSE_SUCCESS, or RESPONSE_FAIL for what the device does not
 * support or cannot do.
 */
package com.stream;

import com.Player.Core.CoustomFun.Entity.CFCodeConfig;
import com.Player.Core.CoustomFun.Entity.CFDeviceInfo;
import com.Player.Core.CoustomFun.Entity.CFOpCodeDef;
import com.Player.Core.CoustomFun.Entity.CFRecordPlan;
import com.Player.Core.CoustomFun.Entity.CFResponse;
import com.Player.Core.CoustomFun.Entity.CFStorageInfo;
import com.Player.Core.CoustomFun.Entity.CFUpdateInfo;
import com.Player.Core.CoustomFun.Entity.CFUpdateProcess;
import com.Player.Core.CoustomFun.Entity.CFVideoImg;
import com.Player.Core.CoustomFun.Entity.CFWifi;
import com.Player.Core.CoustomFun.Entity.CFWiredNet;
import com.Player.Core.PlayerClient;
import com.Player.Source.TDevStorageInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

final class VirtualCustomCommands {

	private VirtualCustomCommands() {
	}

	/** Settings kept by operation: the kind the native calls use and the JSON entity class. */
	private static Object[] setting(int op) {
		if (op == CFOpCodeDef.CODE_CONFIG) return new Object[] {"code", CFCodeConfig.class};
		if (op == CFOpCodeDef.WIRED_NET_CONFIG) return new Object[] {"ip", CFWiredNet.class};
		if (op == CFOpCodeDef.WIFI_NET_CONFIG) return new Object[] {"wifi", CFWifi.class};
		if (op == CFOpCodeDef.RECORD_PLAN) return new Object[] {"plan", CFRecordPlan.class};
		if (op == CFOpCodeDef.IMAGE_MANAGEMENT) return new Object[] {"color", CFVideoImg.class};
		return null;
	}

	static CFResponse answer(long cam, int mesid, byte[] request) {
		CFResponse r = new CFResponse();
		VirtualDevices.Device d = VirtualDevices.connected(cam);
		if (d == null || mesid != CFOpCodeDef.COUSTOM_FUNC_COMMAND || request == null) {
			r.ret = CFOpCodeDef.RESPONSE_FAIL;
			return r;
		}
		JSONObject q = JSON.parseObject(new String(request, StandardCharsets.UTF_8));
		int op = q.getIntValue("Operation");
		boolean set = q.getIntValue("Request_Type") == CFOpCodeDef.OP_CODE_SET;
		JSONObject value = q.getJSONObject("Value");
		JSONObject reply = new JSONObject();
		reply.put("Operation", op);
		reply.put("Request_Type", q.getIntValue("Request_Type"));
		Object out;
		synchronized (d) {
			d.commands.add(new VirtualDevices.Command(mesid, request));
			out = d.supported.contains(op) ? handle(d, op, set, value) : null;
		}
		reply.put("Result", out == null ? CFOpCodeDef.RESPONSE_FAIL : CFOpCodeDef.RESPONSE_SUCCESS);
		if (out != null && out != Boolean.TRUE) {
			reply.put("Value", out);
		}
		r.ret = CFOpCodeDef.RESPONSE_SUCCESS;
		r.responseJson = reply.toJSONString();
		return r;
	}

	/** The Value of the reply, TRUE for a reply without one, or null when the command fails. */
	private static Object handle(VirtualDevices.Device d, int op, boolean set, JSONObject value) {
		Object[] s = setting(op);
		int child = value == null ? 0 : value.getIntValue("Child");
		if (s != null && set) {
			Object v = value == null ? null : value.toJavaObject((Class<?>) s[1]);
			if (v == null) {
				return null;
			}
			d.put((String) s[0], VirtualDevices.channelOf(v), v);
			return Boolean.TRUE;
		}
		if (s != null) {
			Object v = VirtualDevices.newInstance((Class<?>) s[1]);
			int ch = value == null ? 0 : value.getIntValue("Channel");
			d.get((String) s[0], ch, v);
			if (v instanceof CFVideoImg) {
				((CFVideoImg) v).Channel = ch;
			}
			return v;
		}
		if (op == CFOpCodeDef.GET_SUPPORT_FUNCTION_LIST) {
			return d.supported;
		}
		if (op == CFOpCodeDef.DEVICE_MESSAGE) {
			CFDeviceInfo i = new CFDeviceInfo();
			i.Channel_Num = d.channels;
			i.Dev_Model = d.model;
			i.Dev_Serial = d.umid;
			i.Dev_Type = d.model;
			i.SYS_Version = d.firmware;
			i.P2P_Version = String.valueOf(d.version);
			return i;
		}
		if (op == CFOpCodeDef.STORAGE_MESSAGE && child == CFOpCodeDef.STORAGE_GET_INFO) {
			return d.disks.isEmpty() ? null : VirtualDevices.copy(d.disks.get(0), new CFStorageInfo());
		}
		if (op == CFOpCodeDef.STORAGE_MESSAGE && child == CFOpCodeDef.STORAGE_FORMAT && set) {
			for (TDevStorageInfo disk : d.disks) {
				disk.iFreeSize = disk.iTotalSize;
			}
			return d.disks.isEmpty() ? null : Boolean.TRUE;
		}
		if (op == CFOpCodeDef.DEVICE_MANAGEMENT && set && child == CFOpCodeDef.DEVICE_RESTART) {
			d.restarts++;
			return Boolean.TRUE;
		}
		if (op == CFOpCodeDef.DEVICE_MANAGEMENT && set && child == PlayerClient.NPC_D_CHILD_JSON_MANAGE_FUNCID_RESET) {
			d.config.clear();
			d.restarts++;
			return Boolean.TRUE;
		}
		if (op == CFOpCodeDef.CHECK_UPDATE) {
			String known = value == null ? null : value.getString("nsv");
			boolean newer = d.offer != null && d.offer.sVerNo.equals(known) && !known.equals(d.firmware);
			return newer ? VirtualDevices.copy(d.offer, new CFUpdateInfo()) : Boolean.TRUE;
		}
		if (op == CFOpCodeDef.REQUEST_UPDATE && set) {
			CFUpdateInfo v = value == null ? null : value.toJavaObject(CFUpdateInfo.class);
			if (v == null || v.sVerNo == null || v.sVerNo.isEmpty()) {
				return null;
			}
			JSONObject id = new JSONObject();
			id.put("ugid", d.startUpgrade(v));
			return id;
		}
		if (op == CFOpCodeDef.GET_UPDATE_PROGRESS) {
			int ugid = value == null ? -1 : value.getIntValue("ugid");
			int p = d.upgradeProgress(ugid);
			if (p < 0) {
				return null;
			}
			CFUpdateProcess u = new CFUpdateProcess();
			u.ugid = ugid;
			u.process = p;
			u.state = p == 100 ? 1 : 0;
			return u;
		}
		if (op == CFOpCodeDef.REMOTE_RECORD && set && value != null) {
			d.values.put("record", value.getIntValue("swtich"));
			return value;
		}
		if (op == CFOpCodeDef.REMOTE_SNAP && set) {
			return d.snapshot(0);
		}
		return null;
	}
}
