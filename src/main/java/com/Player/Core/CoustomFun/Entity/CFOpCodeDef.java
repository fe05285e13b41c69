/*
 * Codes of the JSON custom commands: operations, child commands, request types, the message id
 * that carries them, and the result codes. Where PlayerClient names an operation or child code,
 * its number is used.
 */
package com.Player.Core.CoustomFun.Entity;

import com.Player.Core.PlayerClient;

public class CFOpCodeDef {
	/**
	 * The message id under which every JSON custom command below travels; the operation inside it
	 * picks what the device does.
	 */
	public static final int COUSTOM_FUNC_COMMAND = 1000; // 自定义JSON命令的消息ID

	/**
	 * Values of Request_Type: a get reads settings from the device, a set writes them.
	 */
	public static final int OP_CODE_GET = 0;
	public static final int OP_CODE_SET = 1;

	/**
	 * Values compared against CFComResponse.Result when a reply comes back.
	 */
	public static final int RESPONSE_SUCCESS = 0;
	public static final int RESPONSE_FAIL = -1;

	/**
	 * Operation codes taken from PlayerClient keep its numbers, so a change there changes what
	 * these requests send.
	 */
	public static final int GET_SUPPORT_FUNCTION_LIST = PlayerClient.NPC_D_DPS_JSON_FUNCID_SUPPORT_LIST;
	public static final int CODE_CONFIG = PlayerClient.NPC_D_DPS_JSON_FUNCID_DEV_CODEC;
	public static final int WIRED_NET_CONFIG = PlayerClient.NPC_D_DPS_JSON_FUNCID_DEV_IP;
	public static final int WIFI_NET_CONFIG = PlayerClient.NPC_D_DPS_JSON_FUNCID_DEV_WIFI;
	public static final int DEVICE_MESSAGE = PlayerClient.NPC_D_DPS_JSON_FUNCID_DEV_INFO;
	public static final int RECORD_PLAN = PlayerClient.NPC_D_DPS_JSON_FUNCID_RECORD_PLAY;
	public static final int STORAGE_MESSAGE = PlayerClient.NPC_D_DPS_JSON_FUNCID_STORAGE;
	public static final int IMAGE_MANAGEMENT = PlayerClient.NPC_D_DPS_JSON_FUNCID_COLOR;
	public static final int DEVICE_MANAGEMENT = PlayerClient.NPC_D_DPS_JSON_FUNCID_MANAGEMENT;
	/**
	 * Operations 12 to 16 are numbered here rather than taken from PlayerClient.
	 */
	public static final int CHECK_UPDATE = 12;
	public static final int REQUEST_UPDATE = 13;
	public static final int GET_UPDATE_PROGRESS = 14;
	public static final int REMOTE_RECORD = 15;
	public static final int REMOTE_SNAP = 16;

	/**
	 * Child command codes, sent in CFChlidCommand.Child under the storage and device-management
	 * operations.
	 */
	public static final int STORAGE_GET_INFO = PlayerClient.NPC_D_CHILD_JSON_STORAGE_FUNCID_QUERY;
	public static final int STORAGE_FORMAT = PlayerClient.NPC_D_CHILD_JSON_STORAGE_FUNCID_FORMATTING;
	public static final int DEVICE_RESTART = PlayerClient.NPC_D_CHILD_JSON_MANAGE_FUNCID_RESTART;
}
