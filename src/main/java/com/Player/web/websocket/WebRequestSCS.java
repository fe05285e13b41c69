/*
 * Sends account, device, alarm, push, room and scene requests to a server and reports each outcome
 * to the caller's Handler as a Message coded SERVER_* or PARSE_DATA_FAILED. Most device and alarm
 * calls take two steps: a setter such as getNodeList only stores its arguments in fields, then
 * excute with the matching CLIENT_MESSAGE_ code turns those fields into text in buildRequestText
 * and parses the reply in dealResponse. With ClientCoreSCS.isWebSocket set, the text travels over
 * a new WebSocket to ipAddress; otherwise it goes over HTTP through the shared static postClient
 * on a worker thread. setupHost must run first.
 */
package com.Player.web.websocket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.Player.Source.LogOut;
import com.Player.web.request.P2pConnectInfo;
import com.Player.web.request.RequestGetDeviceCloudStorageBody;
import com.Player.web.request.SenceRoom;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseDeviceHtmlMsg;
import com.Player.web.response.ResponseDeviceLastVersion;
import com.Player.web.response.ResponseGetDeviceCloudStorageMsg;
import com.Player.web.response.ResponseGetDevicePayMsg;
import com.Player.web.response.ResponseGetRooms;
import com.Player.web.response.ResponseGetSences;
import com.Player.web.response.ResponseGetShareDeviceList;
import com.Player.web.response.ResponseQueryUserInfo;
import com.Player.web.response.ResponseResetPwd;
import com.Player.web.response.scs.ResponseLoginSCS;
import com.Player.web.response.scs.ResponseServerSCS;
import com.alibaba.fastjson.JSONException;
import com.tool.websocket.WebSocket;
import com.tool.websocket.WebSocketConnection;
import com.tool.websocket.WebSocketConnectionHandler;
import com.tool.websocket.WebSocketException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Static fields hold settings shared by every instance: host, client id, token, chosen endpoint
 * and postClient. Instance fields are a staging area that the setters fill and buildRequestText
 * reads, so an instance keeps the arguments of the last setter call until a later call overwrites
 * them.
 */
public class WebRequestSCS {

	public static String HTTP = "http://";
	public static String HTTPS = "https://";
	public static int PORT = 28475;
	public static boolean USER_HTTPS = true;
	/**
	 * Result codes arrive as Message.what on the caller's Handler. SERVER_RESPONSE_SUCCEED is sent
	 * even when the parsed reply itself reports an error, as in sendSMS, so receivers must also
	 * inspect the response object.
	 */
	public static final int SERVER_IS_NULL = -100;
	/**
	 * Sent when no server answered the lookup, when an HTTP reply is empty, or when a WebSocket
	 * closes with a code other than 1. Its obj is null or a response whose h.e holds
	 * postClient.returnState, depending on the method that sent it.
	 */
	public static final int SERVER_CONNECT_FAILED = -101;
	/**
	 * Sent when parsing a reply throws JSONException; obj is null in both transports.
	 */
	public static final int PARSE_DATA_FAILED = -103;
	public static final int SERVER_RESPONSE_SUCCEED = 200;
	/**
	 * Sent before the main result, and only while ClientCoreSCS.isLoginHandlerBackServer is set;
	 * obj is the scs_ip string of the server that was looked up.
	 */
	public static final int AUTH_SERVER_RESPONSE_SUCCEED = 201;
	public static final int USER_NO_LOGIN = -102;
	public static final int LOCAL_DEV_CACHE_PATH_NULL = -102;
	/** UMID格式不正确 **/
	public static final int UMID_INVALID = -104;
	/** 获取静态服务器地址 */
	public static final int CLIENT_MESSAGE_GET_SERVER = 0x4E85;
	/**
	 * CLIENT_MESSAGE_ values double as the function argument of excute, asyncSendRequest and the
	 * WebSocket handlers. buildRequestText and dealResponse switch on them; a code without a case
	 * builds empty text, and dealResponse sends no message for it.
	 */
	public static final int CLIENT_MESSAGE_GET_SERVER_LIST = 0x65;
	/** 注册 **/
	public static final int CLIENT_MESSAGE_REGIST = 0x4EE9;
	/** 登录 **/
	public static final int CLIENT_MESSAGE_LOGIN = 0x4EEA;
	/** 注销 */
	public static final int CLIENT_MESSAGE_LOGOUT = 0xCB;
	public static final int CLIENT_MESSAGE_QUERY_USER_RIGHT = 0xCE;
	public static final int CLIENT_MESSAGE_MODIFY_PAWSSWORD = 0xD2;
	/** 重置密码 **/
	public static final int CLIENT_MESSAGE_RESET_PAWSSWORD = 0x4EEB;
	public static final int CLIENT_MESSAGE_RESET_PAWSSWORD1 = 0xD4;

	/** 发送验证短信 */
	public static final int CLIENT_MESSAGE_SEND_SMS = 0xD5;
	/** 获得设备列表 */
	public static final int CLIENT_MESSAGE_GET_DEV_LIST = 0xE7;
	/** 添加设备 */
	public static final int CLIENT_MESSAGE_ADD_DEV = 0xE8;
	/** 删除设备 */
	public static final int CLIENT_MESSAGE_DELETE_DEV = 0xE9;
	/** 修改设备 */
	public static final int CLIENT_MESSAGE_MODIFY_DEV = 0xEA;
	public static final int CLIENT_MESSAGE_MODIFY_DEV_NUM = 0xEE;
	/** 查询报警 */
	public static final int CLIENT_MESSAGE_QUERY_ALARM_LIST = 0x105;
	/** 删除报警 */
	public static final int CLIENT_MESSAGE_DELETE_ALARM_LIST = 0x106;

	/** 查询报警设置 */
	public static final int CLIENT_MESSAGE_QUERY_ALARM_SETTINGS = 0x10F;
	/** 设置报警 */
	public static final int CLIENT_MESSAGE_ALARM_SETTINGS = 0x110;

	/** 推送设置 */
	public static final int CLIENT_MESSAGE_PUSH_SETTINGS = 0x117;

	/** 设置用户信息 */
	public static final int ClIENT_MESSAGE_SET_USER_INFO = 0xD1;
	/** 查询用户信息 */
	public static final int CLIENT_MESSAGE_QUERY_USER_INFO = 0xD0;
	/** 获得在线状态 */
	public static final int CLIENT_MESSAGE_QUERY_DEV_STATE = 0xEB;
	public static final int CLIENT_MESSAGE_QUERY_DEV_STATE1 = 0xED;

	/** 请求广告 */
	public static final int CLIENT_MESSAGE_QUERY_BANNER = 0x138;

	public static final int CLIENT_MESSAGE_QUERY_INFOMATION = 0x191;

	public static final int CLIENT_MESSAGE_QUERY_BABY_INFO = 0x192;

	public static final int CLIENT_MESSAGE_QUERY_COOKBOOK = 0x193;

	public static final int CLIENT_MESSAGE_QUERY_COURSES = 0x194;

	/** 查询分享列表 **/
	public static final int CLIENT_MESSAGE_GET_SHARE = 0xEF;
	/** 添加分享 **/
	public static final int CLIENT_MESSAGE_ADD_SHARE = 0xF0;

	/** 查询场景列表 **/
	public static final int CLIENT_MESSAGE_GET_SENCE_LIST = 0xF1;
	/** 添加场景 **/
	public static final int CLIENT_MESSAGE_ADD_SENCE = 0xF2;
	/** 删除场景 **/
	public static final int CLIENT_MESSAGE_DELETE_SENCE = 0xF3;
	/** 编辑场景 **/
	public static final int CLIENT_MESSAGE_EDIT_SENCE = 0xF4;

	/** 查询房间列表 **/
	public static final int CLIENT_MESSAGE_GET_ROOM_LIST = 0xF5;
	/** 添加房间 **/
	public static final int CLIENT_MESSAGE_ADD_ROOM = 0xF6;
	/** 删除房间 **/
	public static final int CLIENT_MESSAGE_DELETE_ROOM = 0xF7;
	/** 编辑房间 **/
	public static final int CLIENT_MESSAGE_EDIT_ROOM = 0xF8;

	/** 添加报障单 **/
	public static final int CLIENT_MESSAGE_ADD_REPORT = 0x12E;
	/** 图片上传 **/
	public static final int CLIENT_MESSAGE_UPLOAD_IMG = 0x12F;
	/** 查询设备付费信息 **/
	public static final int CLIENT_MESSAGE_GET_PAY_MSG = 0xBC6;
	/** 查询设备云存储信息 **/
	public static final int CLIENT_MESSAGE_GET_CLOUD_STORAGE = 0x118;

	/** 查询html5播放信息 **/
	public static final int CLIENT_MESSAGE_GET_HTML_MSG = 0xBC0;

	/** 查询固件最新版本 **/
	public static final int CLIENT_MESSAGE_LAST_VERSON = 0x130;

	/**
	 * Used to start and stop the client through CLTStartClient and CLTStopClient, to record the
	 * best server, and to write the node-list cache; setClientCoreSCS can swap it.
	 */
	ClientCoreSCS clientCore;

	/** 服务器地址 **/
	public static String ipAddress = "";
	/**---------start----------记录setupHost设置的参数-----------------------------------------***/
	public static String aHost;
	public static int aPort;
	public static String aClientId = "";
	public static int aLangId;
	public static String aCustomFlag = "";
	public static String aClientVer = "";
	public static String aClientTime = "";
	/**
	 * Passed together with aHost to every new PostClientSCS this class creates.
	 */
	public static String sBackDoMainIp = "";


	/**---------end------------记录setupHost设置的参数----------------------------------------***/

	public int aClientType = 3;
	/**
	 * Staging fields written by the setters below and read only when buildRequestText runs for the
	 * matching function. They keep their values between calls, so a field that a setter leaves
	 * alone still holds whatever an earlier call stored.
	 */
	private String oldPassword = "";
	private String newPassword = "";
	private String verifyCode = "";
	private String userEmail = "";
	private String extraInfo = "";
	private String userPhone = "";
	private String extraValue = "";
	/**
	 * Set by logoutServer and sent with CLIENT_MESSAGE_LOGOUT.
	 */
	private int disableAlarm;

	/**
	 * Push token shared by all instances. setPushToken and setUserPush write it; logout and push
	 * settings send it, and alarm settings use it as notifyParam when none was given.
	 */
	public static String client_token = "";
	private String parentNodeId;
	private int pageIndex;
	private int pageSize;
	/**
	 * Last parsed node list, replaced by dealResponse on each CLIENT_MESSAGE_GET_DEV_LIST reply.
	 */
	private ResponseDevList devList;
	private String nodeName;
	private int connMode;
	private int vendorId;
	private String devUmid;
	private String devAddr;
	private String devUser;
	private int devPort;
	private String devPasswd;
	private int devChNum;
	private int devChNo;
	private int devStreamNo;
	private int onlyUmid;
	private int limitAppid;
	private int devType;
	private List<String> subNames;
	private int nodeType;
	private String fromUser;
	private String toUser;
	private String nodeId;
	private String[] nodeIds;
	private String sortOrder;
	private String userNickname;
	private String devId;
	/**
	 * Holds either a String or a String[], depending on which queryAlarmSettings overload ran
	 * last; TextRequest.queryAlarmSettings receives it as Object.
	 */
	private Object devIds;
	private int[] alarmEvents;
	private String startTime;
	private String endTime;
	private String alarmId;
	private String[] alarmIds;
	private int idType;
	private String notifyParam;
	private int disableNotify;
	private int opcode;
	private int[] alarmEvent;
	private String[] devs;
	private int enablePush;
	private int disablePushOtherUsers;
	private String platformFlag;
	private int enableWechatPush;

	private int unreadCount;
	private String customParam;
	private int updateChannelName;
	private List<String> devsWithoutArmState;
	private List<String> devsWithArmState;
	private int needArmState;
	private String clientId;
	private int clientType;
	private String userPasswd = "";
	private int clientLang;
	private int activeType;
	private String varCode;
	/**
	 * Prebuilt reset-password text from the eight-argument resetUserPassword. While it is
	 * non-empty it replaces the text buildRequestText would build for
	 * CLIENT_MESSAGE_RESET_PAWSSWORD, and only the two-argument overload clears it.
	 */
	private String resetPwdText = "";
	private String paramType;
	private String paramContent;
	public static int email_active;
	/**
	 * Static and set only through the static alarmSettings overload; every later
	 * CLIENT_MESSAGE_ALARM_SETTINGS request from any instance sends it.
	 */
	private static P2pConnectInfo[] p2pConnectInfos;
	/**
	 * HTTP client shared by all instances and threads. Several methods replace it with a new
	 * PostClientSCS, while ensurePostClientReset(false) keeps the existing one together with its
	 * bestServerUrl.
	 */
	public static PostClientSCS postClient;
	/**
	 * Current user for request building. Login, registration, password reset, alarm queries and
	 * verifyRegist all overwrite it, and a local login sets it to empty.
	 */
	public static String userName = "";
	/**
	 * True after a local login; it becomes mode 1 for isServerConnected and is passed to the alarm
	 * builders.
	 */
	static boolean localLogin;
	public static String appKey = "";
	public static String appId = "";

	public WebRequestSCS(ClientCoreSCS clientCore) {
		// clientCore must be set before login, device-list or GetAddressHandler work, because
		// those paths call into it without a null check.
		this.clientCore = clientCore;
	}

	/**
	 * 设置服务器地址
	 * @param host 服务器地址
	 * @param port 服务器端口
	 * @param client_id 客户端标识ID
	 * @param lang_id 语言标识
	 * @param custom_flag 自定义标识
	 * @param client_ver 客户端版本号
	 * @param client_time 客户端时间
	 * @param backDoMainIp 备用服务器IP
	 * @param AppKey 消息报文验证所需key
	 * @param AppId 消息报文验证所需appId
	 */
	public static void setupHost(String host, int port, String client_id,
			int lang_id, String custom_flag, String client_ver,
			String client_time, String backDoMainIp, String AppKey, String AppId) {
		// Only stores values and connects nothing. Call it before any request: methods that check
		// aHost report SERVER_IS_NULL while it is empty, and each PostClientSCS is built from
		// aHost and sBackDoMainIp.
		aHost = host;
		aPort = port;
		aClientId = client_id;
		aLangId = lang_id;
		aCustomFlag = custom_flag;
		aClientVer = client_ver;
		aClientTime = client_time;
		sBackDoMainIp = backDoMainIp;
		appKey = AppKey;
		appId = AppId;
	}

	/**
	 * 初始化PostClientSCS
	 */
	private void ensurePostClient() {
		// Creates a client when there is none or its serverUrl is empty. Otherwise it keeps the
		// client but blanks bestServerUrl and bestWSServer, which discards the server choice
		// recorded there.
		if (postClient == null) {
			postClient = new PostClientSCS(aHost, sBackDoMainIp);
		} else if (TextUtils.isEmpty(postClient.serverUrl)) {
			postClient = new PostClientSCS(aHost, sBackDoMainIp);
		} else {
			postClient.bestServerUrl = "";
			postClient.bestWSServer = "";
		}
	}

	/**
	 * 初始化PostClientSCS
	 */
	private void ensurePostClientReset(boolean resetFlag) {
		// Same creation rule as ensurePostClient, but an existing client keeps its chosen server
		// unless resetFlag is true; every caller in this class passes false.
		if (postClient == null) {
			postClient = new PostClientSCS(aHost, sBackDoMainIp);
		} else if (TextUtils.isEmpty(postClient.serverUrl)) {
			postClient = new PostClientSCS(aHost, sBackDoMainIp);
		} else if (resetFlag) {
			postClient.bestServerUrl = "";
			postClient.bestWSServer = "";
		}
	}

	/**
	 * A cache entry counts only on the calendar day it was saved: today's month and day, parsed
	 * from an "MM-dd" string such as "03-07" into 3 and 7, must equal the stored pair. A missing
	 * or older entry clears the stored login info. A same-day entry for the same user with a
	 * non-empty scs_ip is handed to postClient, which must already exist, and the entry is cleared
	 * if setBestServerUrlFromLocal rejects it. Returns the key, "userInfo-" plus the user name,
	 * for saving.
	 */
	private String checkLoginInfoCache(Context context, String userName2,
			ResponseServerSCS scs) {
		String userCache = "userInfo" + "-" + userName2;
		ResponseServerSCS loginInfoSCS = SharedPrefsUtil.getLoginInfoSCS(
				context, userCache);

		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		String monthAndDay = sdf.format(new Date(System.currentTimeMillis()));

		String[] spltMonDayStr = monthAndDay.split("-");
		int month = 0;
		int day = 0;
		if (spltMonDayStr != null && spltMonDayStr.length == 2) {
			month = Integer.parseInt(spltMonDayStr[0]);
			day = Integer.parseInt(spltMonDayStr[1]);
		}
		if (loginInfoSCS == null || month != loginInfoSCS.month
				|| day != loginInfoSCS.day) {
			SharedPrefsUtil.clearLoginInfo(context);
		} else if (loginInfoSCS != null && loginInfoSCS.b != null
				&& (!TextUtils.isEmpty(loginInfoSCS.b.scs_ip))
				&& (userName2.equals(loginInfoSCS.userName))) {// 登陆缓存不为空，且服务器信息不为空，且用户名与缓存里的一致
			if (!postClient.setBestServerUrlFromLocal(loginInfoSCS.b.scs_ip,
					loginInfoSCS.b.scs_port))
				SharedPrefsUtil.clearLoginInfo(context);// 服务器地址不正确，就清除缓存
		}
		return userCache;
	}

	public static void setPushToken(String clientToken) {
		client_token = clientToken;
	}

	/** 指定认证服务器端口号 */
	public static int specifiedServerPort = 8888;
	/** 指定的UST认证服务器端口号 */
	public static int appointUstPort = 8300;

	/** 发送验证码 */
	public void sendSMS(final int type, final String phone_num,
			final String phone_areacode, final Handler handler) {
		// A fresh client discards any chosen server. With ClientCoreSCS.isAppointServer set, it is
		// pinned to aHost on specifiedServerPort, which is 8888 unless changed.
		postClient = new PostClientSCS(aHost, sBackDoMainIp);
		if (ClientCoreSCS.isAppointServer) {
			LogOut.d("isAppointServer", "指定认证服务器连接：" + aHost + ":"
					+ specifiedServerPort);
			postClient.setBestServerUrl(aHost, specifiedServerPort);
		}
		new Thread() {
			@Override
			public void run() {
				// For type 1 the lookup key is the area code followed by the number, e.g. "86" and
				// "123" give "86123"; any other type looks up with an empty user.
				if (postClient.isServerConnected((type == 1) ? phone_areacode
						+ phone_num : "", aCustomFlag, aClientId, aClientType,
						0)) {
					// The server address is reported first, so the handler receives
					// AUTH_SERVER_RESPONSE_SUCCEED before the result message.
					if (ClientCoreSCS.isLoginHandlerBackServer
							&& postClient.responseServer != null
							&& postClient.responseServer.b != null) {
						String curAuthServerIp = postClient.responseServer.b.scs_ip;
						LogOut.d("isLoginHandlerBackServer", userName
								+ "所在认证服务器连接：" + curAuthServerIp);
						handler.sendMessage(Message.obtain(handler,
								AUTH_SERVER_RESPONSE_SUCCEED, curAuthServerIp));
					}

					ResponseCommon responseCommon = postClient.sendSMS(type,
							phone_num, phone_areacode);
					// A reply starts a session only when h.e is 200 and h.s is non-empty.
					// Otherwise SESSION_ID is set to null, so an unsuccessful call also drops any
					// earlier session id.
					if (responseCommon != null && responseCommon.h != null
							&& responseCommon.h.e == 200
							&& !TextUtils.isEmpty(responseCommon.h.s)) {
						ClientCoreSCS.SESSION_ID = responseCommon.h.s;
					} else {
						ClientCoreSCS.SESSION_ID = null;
					}
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, responseCommon));
				} else {
					// On lookup failure a synthetic reply carries postClient.returnState in h.e,
					// so the receiver can tell why no server was reached.
					ResponseCommon responseCommon = new ResponseCommon();
					responseCommon.h = new Header();
					responseCommon.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, responseCommon));
				}
				super.run();
			}

		}.start();
	}

	/**
	 * 添加用户
	 * @param client_id 客户端唯一标识
	 * @param client_type 客户端类型
	 * @param user_id 用户名称 
	 * @param user_passwd 用户密码
	 * @param user_email 用户邮箱
	 * @param user_name 用户昵称
	 * @param user_phone 用户手机
	 * @param client_lang 客户端语言
	 * @param active_type 激活类型
	 * @param var_code 验证码
	 */
	public void registeredUser(final String client_id, final int client_type,
			final String user_id, final String user_passwd,
			final String user_email, final String user_name,
			final String user_phone, final int client_lang,
			final int active_type, final String var_code, final Handler handler) {
		// Every argument is also copied into the staging fields and the shared userName. The
		// request itself is sent directly through postClient.regist, with aCustomFlag and appId
		// added.
		userName = user_id;
		clientId = client_id;
		clientType = client_type;
		userNickname = user_name;
		userPasswd = user_passwd;
		userEmail = user_email;
		clientLang = client_lang;
		activeType = active_type;
		userPhone = user_phone;
		varCode = var_code;
		postClient = new PostClientSCS(aHost, sBackDoMainIp);
		if (ClientCoreSCS.isAppointServer) {
			LogOut.d("isAppointServer", "指定认证服务器连接：" + aHost + ":"
					+ specifiedServerPort);
			postClient.setBestServerUrl(aHost, specifiedServerPort);
		}
		new Thread() {
			@Override
			public void run() {
				// This lookup uses an empty user name rather than user_id.
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					if (ClientCoreSCS.isLoginHandlerBackServer
							&& postClient.responseServer != null
							&& postClient.responseServer.b != null) {
						String curAuthServerIp = postClient.responseServer.b.scs_ip;
						LogOut.d("isLoginHandlerBackServer", userName
								+ "所在认证服务器连接：" + curAuthServerIp);
						handler.sendMessage(Message.obtain(handler,
								AUTH_SERVER_RESPONSE_SUCCEED, curAuthServerIp));
					}
					
					ResponseCommon responseCommon = postClient.regist(
							aCustomFlag, client_id, client_type, appId,
							user_id, user_passwd, user_email, user_name,
							user_phone, client_lang, active_type, var_code);
					if (responseCommon != null && responseCommon.h != null
							&& responseCommon.h.e == 200
							&& !TextUtils.isEmpty(responseCommon.h.s)) {
						ClientCoreSCS.SESSION_ID = responseCommon.h.s;
					} else {
						ClientCoreSCS.SESSION_ID = null;
					}
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, responseCommon));
				} else {
					ResponseCommon responseCommon = new ResponseCommon();
					responseCommon.h = new Header();
					responseCommon.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, responseCommon));
				}
				super.run();
			}

		}.start();
	}

	/**
	 * 用户登录到服务器
	 * @param context 上下文
	 * @param locallogin 是否为本地登录
	 * @param user_id 用户ID
	 * @param user_passwd 密码
	 * @param handler 获取结果返回的handler
	 */
	public void loginServerAtUserId(final Context context,
			boolean locallogin, final String user_id, final String user_passwd,
			final Handler handler) {
		// Work that needs the network runs on the worker thread below. That thread ends with
		// exactly one SERVER_RESPONSE_SUCCEED or SERVER_CONNECT_FAILED message, possibly preceded
		// by AUTH_SERVER_RESPONSE_SUCCEED.
		if (TextUtils.isEmpty(aHost)) {
			LogOut.e("loginServerAtUserId", "服务器地址为空");
			handler.sendEmptyMessage(SERVER_IS_NULL);
			return;
		}
		userName = user_id;
		userPasswd = user_passwd;
		// Stored in the static field because the worker thread and later requests read localLogin,
		// not the parameter.
		localLogin = locallogin;
		postClient = new PostClientSCS(aHost, sBackDoMainIp);
		new Thread() {
			@Override
			public void run() {
				// A local login is looked up and cached under an empty user, so its cache key
				// becomes "userInfo-".
				if (localLogin)
					userName = "";
				ResponseServerSCS scs = new ResponseServerSCS();

				// Must run before isServerConnected, since it may give postClient a server cached
				// earlier the same day.
				String userCache = checkLoginInfoCache(context, userName, scs);

				// Pinning runs after the cache check, so with isAppointServer set it overrides any
				// cached address.
				if (ClientCoreSCS.isAppointServer) {
					LogOut.d("isAppointServer", "指定认证服务器连接：" + aHost
							+ ":" + specifiedServerPort);
					postClient.setBestServerUrl(aHost, specifiedServerPort);
				}

				if (postClient.isServerConnected(userName, aCustomFlag,
						aClientId, aClientType, localLogin ? 1 : 0)) {
					// The WebSocket endpoint chosen during the lookup becomes the shared ipAddress
					// that excute and asyncSendRequest use in WebSocket mode.
					ipAddress = postClient.bestWSServer;
					// A reply with h.e 200 is passed to clientCore as the best server, stamped
					// with today's month and day, and saved under the cache key. That saved copy
					// is what lets checkLoginInfoCache reuse the server later the same day.
					if (postClient.responseServer != null
							&& postClient.responseServer.b != null
							&& postClient.responseServer.h.e == 200) {
						postClient.responseServer.userName = userName;
						clientCore.setCurrentBestServer(context,
								postClient.responseServer.b.ust_ip,
								postClient.responseServer.b.ust_port);
						SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
						String monthAndDay = sdf.format(new Date(System
								.currentTimeMillis()));

						String[] spltMonDayStr = monthAndDay.split("-");
						if (spltMonDayStr != null && spltMonDayStr.length == 2) {
							postClient.responseServer.month = Integer
									.parseInt(spltMonDayStr[0]);
							postClient.responseServer.day = Integer
									.parseInt(spltMonDayStr[1]);
						}
						SharedPrefsUtil.setLoginInfo(context, userCache,
								postClient.responseServer);
					} else if (scs != null && scs.b != null) {
						postClient.responseServer = scs;
					}

					// Local logins never report AUTH_SERVER_RESPONSE_SUCCEED.
					if (!localLogin && ClientCoreSCS.isLoginHandlerBackServer
							&& postClient.responseServer != null
							&& postClient.responseServer.b != null) {
						String curAuthServerIp = postClient.responseServer.b.scs_ip;
						LogOut.d("isLoginHandlerBackServer", userName
								+ "所在认证服务器连接：" + curAuthServerIp);
						handler.sendMessage(Message.obtain(handler,
								AUTH_SERVER_RESPONSE_SUCCEED, curAuthServerIp));
					}
					
					// Without isLoginHandlerBackServer, the client core is restarted on the
					// looked-up ust address only when isP2pServerConnected still fails after its
					// polling. That polling can block this thread for about five seconds, and the
					// address is then recorded in ClientCoreSCS.
					if (!ClientCoreSCS.isLoginHandlerBackServer
							&& postClient.responseServer != null
							&& postClient.responseServer.b != null
							&& !isP2pServerConnected()) {
						clientCore.CLTStopClient();
						clientCore.CLTStartClient(
								postClient.responseServer.b.ust_ip,
								postClient.responseServer.b.ust_port);
						ClientCoreSCS.ustServerAddress = postClient.responseServer.b.ust_ip;
						ClientCoreSCS.ustServerPort = postClient.responseServer.b.ust_port;

					}
					ResponseLoginSCS responseCommon = null;
					// A local login skips the server login and reports a synthetic reply with h.e
					// 200 and isLocalLogin set.
					if (localLogin) {
						responseCommon = new ResponseLoginSCS();
						responseCommon.h = new Header();
						responseCommon.isLocalLogin = true;
						responseCommon.h.e = 200;
					} else {
						responseCommon = postClient.login(userName, userPasswd,
								aCustomFlag, aClientType, aClientId, aClientVer,
								appId, aLangId, appKey);
						if (responseCommon != null && responseCommon.h != null
								&& responseCommon.h.e == 200 && !TextUtils.isEmpty(responseCommon.h.s)) {
							ClientCoreSCS.SESSION_ID = responseCommon.h.s;
						} else {
							ClientCoreSCS.SESSION_ID = null;
						}
					}

					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, responseCommon));
				} else if (localLogin) {
					ResponseLoginSCS responseCommon = new ResponseLoginSCS();
					responseCommon.h = new Header();
					responseCommon.isLocalLogin = true;
					responseCommon.h.e = 200;
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, responseCommon));
				} else {
					ResponseLoginSCS responseCommon = new ResponseLoginSCS();
					responseCommon.h = new Header();
					responseCommon.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, responseCommon));
				}
				super.run();
			}

		}.start();
	}

	/**
	 * 修改密码
	 * @param oldPassword 旧的密码
	 * @param newPassword 新的密码
	 */
	public void modifyUserPassword(final String oldPassword,
			final String newPassword) {
		// Stores only; send with excute(CLIENT_MESSAGE_MODIFY_PAWSSWORD).
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	/**
	 * 修改密码
	 * @param oldPassword 旧的密码
	 * @param newPassword 新的密码
	 */
	public void modifyUserPassword(final String userName,
			final String oldPassword, final String newPassword) {
		// Also replaces the shared userName that later requests read.
		WebRequestSCS.userName = userName;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	/**
	 * 修改密码
	 * @param oldPassword 旧的密码
	 * @param newPassword 新的密码
	 */
	public void modifyUserPassword(final String userName,
			final String oldPassword, final String verifyCode,
			final String newPassword) {
		// The only overload that sets verifyCode. buildRequestText always sends the field, so a
		// later call of a shorter overload still sends this value; before any call it is "".
		WebRequestSCS.userName = userName;
		this.oldPassword = oldPassword;
		this.verifyCode = verifyCode;
		this.newPassword = newPassword;
	}

	/**
	 * 重置密码
	 * @param user_id 用户名
	 * @param language 语言
	 */
	public void resetUserPassword(final String user_id, final int language) {
		// Clears resetPwdText so buildRequestText falls back to TextRequest.resetUserPassword with
		// userName and aLangId. It also changes the shared aLangId that other requests send. Send
		// with excute(CLIENT_MESSAGE_RESET_PAWSSWORD).
		userName = user_id;
		aLangId = language;
		resetPwdText = "";
	}

	/**
	 * 重置密码
	 * @param function：请求标识
	 * @param app_id ：api的提供者
	 * @param client_id ：应用标识
	 * @param user_id ：接口使用者
	 * @param client_type：用户登录类型
	 * @param user_passwd：用户密码
	 * @param var_code：验证码
	 * @param handler ：获取结果返回的handler
	 */
	public void resetUserPassword(final int function, final String app_id,
			final String client_id, final String user_id,
			final int client_type, final String user_passwd,
			final String var_code, final Handler handler) {
		if (TextUtils.isEmpty(aHost)) {
			LogOut.e("ClientCore_error", "服务器地址为空");
			handler.sendEmptyMessage(SERVER_IS_NULL);
			return;
		}
		// In WebSocket mode the text is parked in resetPwdText; buildRequestText picks it up when
		// the socket opens, and the reply is parsed as CLIENT_MESSAGE_RESET_PAWSSWORD.
		if (ClientCoreSCS.isWebSocket) {
			resetPwdText = TextRequest.resetPwdSCS(function, app_id,
					client_id, user_id, client_type, user_passwd, var_code);
			WebSocket socket = new WebSocketConnection();
			// With no endpoint known yet, discovery runs first and GetAddressHandler issues the
			// request afterwards.
			if (TextUtils.isEmpty(ipAddress)) {
				findBestServer(aHost, new GetAddressHandler(
						CLIENT_MESSAGE_RESET_PAWSSWORD, socket, handler));
			} else {

				LogOut.d("excuteHost", "" + ipAddress);

				try {
					socket.connect(ipAddress, new MyHandler(
							CLIENT_MESSAGE_RESET_PAWSSWORD, socket, handler));
				} catch (WebSocketException e) {
					LogOut.e("ClientCore_error", "WebSocket连接异常");
					handler.sendEmptyMessage(SERVER_CONNECT_FAILED);
					e.printStackTrace();
				}
			}
		} else {
			// HTTP mode reuses the existing client and its chosen server, replacing the client
			// only when it is missing or has no serverUrl.
			if (postClient == null) {
				postClient = new PostClientSCS(aHost, sBackDoMainIp);
			} else if (TextUtils.isEmpty(postClient.serverUrl)) {
				postClient = new PostClientSCS(aHost, sBackDoMainIp);
			}

			new Thread() {
				@Override
				public void run() {

					if (postClient.isServerConnected(userName, aCustomFlag,
							aClientId, aClientType, localLogin ? 1 : 0)) {
						String text = TextRequest
								.resetPwdSCS(function, app_id, client_id,
										user_id, client_type, user_passwd,
										var_code);
						String result = postClient.httpPost(
								postClient.bestServerUrl, text);
						try {
							// An empty reply is reported as SERVER_CONNECT_FAILED with a null obj,
							// not as a parse error.
							if (TextUtils.isEmpty(result)) {
								handler.sendMessage(Message.obtain(handler,
										SERVER_CONNECT_FAILED, null));
							} else {
								ResponseCommon common = TextResponse
										.responseWithNoData(result);
								handler.sendMessage(Message.obtain(handler,
										SERVER_RESPONSE_SUCCEED, common));
							}
						} catch (JSONException e) {
							handler.sendMessage(Message.obtain(handler,
									PARSE_DATA_FAILED, null));
						}
					} else {
						// The failure reply is a ResponseResetPwd with h.e from returnState, while
						// a success carries the ResponseCommon built by responseWithNoData.
						ResponseResetPwd common = new ResponseResetPwd();
						common.h = new Header();
						common.h.e = postClient.returnState;
						handler.sendMessage(Message.obtain(handler,
								SERVER_CONNECT_FAILED, common));
					}
				}
			}.start();
		}
	}

	/**
	 * 注销服务器
	 * @param disable_alarm ：是否停止报警推送
	 */
	public void logoutServer(int disable_alarm) {
		// Stores only. excute(CLIENT_MESSAGE_LOGOUT) sends the request, and its reply handling in
		// dealResponse then empties SESSION_ID and replaces postClient.
		disableAlarm = disable_alarm;
	}

	/**
	 * Receives the single message findBestServer sends after its wait. It first asks the found
	 * endpoint for CLIENT_MESSAGE_GET_SERVER, whose reply may move ipAddress to the server it
	 * names, and starts the client core from that reply. It then either forwards the reply or
	 * opens a second socket for the caller's own function. It must be created on a thread with a
	 * Looper, as Handler's no-argument constructor requires.
	 */
	class GetAddressHandler extends Handler {

		int function;
		Handler handler;

		public GetAddressHandler(int function, WebSocket webSocket,
				final Handler handler) {
			this.function = function;
			this.handler = handler;
		}

		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			LogOut.d("ipAddress", "GetAddressHandler:" + ipAddress);
			// Discovery timed out before any probed address answered.
			if (TextUtils.isEmpty(ipAddress)) {
				handler.sendEmptyMessage(SERVER_CONNECT_FAILED);
			} else {
				try {
					WebSocket socket = new WebSocketConnection();
					// The inner Handler is created on this handler's thread, so its callback runs
					// there as well.
					socket.connect(ipAddress, new MyHandler(
							CLIENT_MESSAGE_GET_SERVER, socket, new Handler() {
								@Override
								public void handleMessage(Message msg) {
									ResponseServerSCS scs = (ResponseServerSCS) msg.obj;
									if (scs != null && scs.b != null) {
										clientCore.CLTStartClient(scs);
									} else {
										clientCore.CLTStartClient("1.1.1.1",
												8300);
									}
									// A caller that asked only for the server gets this reply
									// directly. Any other function needs a second connection,
									// which goes to ipAddress as updated by the GET_SERVER reply.
									if (function == CLIENT_MESSAGE_GET_SERVER) {
										handler.sendMessage(Message.obtain(
												handler,
												SERVER_RESPONSE_SUCCEED, scs));
									} else {
										WebSocket socket = new WebSocketConnection();
										try {
											socket.connect(ipAddress,
													new MyHandler(function,
															socket, handler));
										} catch (WebSocketException e) {
											LogOut.e("ClientCore_error",
													"WebSocket连接异常");
											handler.sendEmptyMessage(SERVER_CONNECT_FAILED);
											e.printStackTrace();
										}
									}
								}
							}));
				} catch (WebSocketException e) {
					LogOut.e("ClientCore_error", "WebSocket连接异常");
					handler.sendEmptyMessage(SERVER_CONNECT_FAILED);
					e.printStackTrace();
				}
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * 执行function对应的操作 function的值参照：CLIENT_MESSAGE_..
	 * 
	 * @param function
	 * @param handler
	 */
	public void excute(final int function, final Handler handler) {
		// The matching setter must run first, since buildRequestText reads the staging fields.
		// SERVER_IS_NULL is reported at once, on the calling thread, when setupHost gave no host.
		if (TextUtils.isEmpty(aHost)) {
			LogOut.e("ClientCore_error", "服务器地址为空");
			handler.sendEmptyMessage(SERVER_IS_NULL);
			return;
		}
		if (ClientCoreSCS.isWebSocket) {
			// Each call opens its own socket; MyHandler sends the request when the socket opens
			// and disconnects after the first text reply.
			WebSocket socket = new WebSocketConnection();
			if (TextUtils.isEmpty(ipAddress)) {
				// GetAddressHandler is created here on the calling thread, which therefore needs a
				// Looper.
				findBestServer(aHost, new GetAddressHandler(
						function, socket, handler));
			} else {

				LogOut.d("excuteHost", "" + ipAddress);

				try {
					socket.connect(ipAddress, new MyHandler(function, socket,
							handler));
				} catch (WebSocketException e) {
					LogOut.e("ClientCore_error", "WebSocket连接异常");
					handler.sendEmptyMessage(SERVER_CONNECT_FAILED);
					e.printStackTrace();
				}
			}
		} else {
			if (postClient == null) {
				postClient = new PostClientSCS(aHost, sBackDoMainIp);
			} else if (TextUtils.isEmpty(postClient.serverUrl)) {
				postClient = new PostClientSCS(aHost, sBackDoMainIp);
			}

			new Thread() {
				@Override
				public void run() {

					// Unlike most methods here, a failed lookup sends SERVER_CONNECT_FAILED with a
					// null obj, so returnState is not passed on.
					if (postClient.isServerConnected(userName, aCustomFlag,
							aClientId, aClientType, localLogin ? 1 : 0)) {
						String text = buildRequestText(function);
						String result = postClient.httpPost(
								postClient.bestServerUrl, text);
						try {
							if (TextUtils.isEmpty(result)) {
								handler.sendMessage(Message.obtain(handler,
										SERVER_CONNECT_FAILED, null));
							} else {
								// dealResponse runs on this worker thread, and for GET_DEV_LIST it
								// may write the node cache from here.
								dealResponse(function, result, handler);
							}
						} catch (JSONException e) {
							handler.sendMessage(Message.obtain(handler,
									PARSE_DATA_FAILED, null));
						}
					} else {
						handler.sendMessage(Message.obtain(handler,
								SERVER_CONNECT_FAILED, null));
					}
				}
			}.start();
		}
	}

	/**
	 * 异步请求
	 * @param function 用来构建请求字符串的标识，如：CLIENT_MESSAGE_GET_SERVER_LIST
	 * @param obj 需要在添加到请求字符串中的对象
	 * @param handler 获取返回结果的handler
	 */
	public void asyncSendRequest(final int function, final Object obj,
			final Handler handler) {
		// The HTTP path builds its text from obj with TextRequest.buildCommonRequest and delivers
		// the raw reply string, unparsed, as obj of SERVER_RESPONSE_SUCCEED. The WebSocket path
		// goes through buildRequestText and dealResponse, as excute does.
		if (TextUtils.isEmpty(aHost)) {
			LogOut.e("ClientCore_error", "服务器地址为空");
			handler.sendEmptyMessage(SERVER_IS_NULL);
			return;
		}
		if (ClientCoreSCS.isWebSocket) {
			WebSocket socket = new WebSocketConnection();
			if (TextUtils.isEmpty(ipAddress)) {
				findBestServer(aHost, new GetAddressHandler(
						function, socket, handler));
			} else {

				LogOut.d("excuteHost", "" + ipAddress);

				try {
					socket.connect(ipAddress, new MyHandler(function, socket,
							handler));
				} catch (WebSocketException e) {
					LogOut.e("ClientCore_error", "WebSocket连接异常");
					handler.sendEmptyMessage(SERVER_CONNECT_FAILED);
					e.printStackTrace();
				}
			}
		} else {
			if (postClient == null) {
				postClient = new PostClientSCS(aHost, sBackDoMainIp);
			} else if (TextUtils.isEmpty(postClient.serverUrl)) {
				postClient = new PostClientSCS(aHost, sBackDoMainIp);
			}

			new Thread() {
				@Override
				public void run() {

					if (postClient.isServerConnected(userName, aCustomFlag,
							aClientId, aClientType, localLogin ? 1 : 0)) {
						String text = TextRequest.buildCommonRequest(function,
								obj);
						String result = postClient.httpPost(
								postClient.bestServerUrl, text);
						try {
							if (TextUtils.isEmpty(result)) {
								handler.sendMessage(Message.obtain(handler,
										SERVER_CONNECT_FAILED, null));
							} else {
								handler.sendMessage(Message.obtain(handler,
										SERVER_RESPONSE_SUCCEED, result));
							}

						} catch (JSONException e) {
							handler.sendMessage(Message.obtain(handler,
									PARSE_DATA_FAILED, null));
						}
					} else {
						handler.sendMessage(Message.obtain(handler,
								SERVER_CONNECT_FAILED, null));
					}
				}
			}.start();
		}
	}

	/**
	 * Result of the latest resolveHost lookup. The resolver thread writes it and findBestServer's
	 * handler reads it; it is null until the lookup finishes and stays null when the lookup fails.
	 */
	InetAddress[] hostAddresses = null;

	/**
	 * Sends empty message 0 to handler twice: once when the lookup ends, whether or not it
	 * succeeded, and once 5000 ms after the thread starts. If the lookup takes longer than 5 s,
	 * the delayed message sees null and does nothing, and the later one sees the addresses.
	 */
	void resolveHost(final String host, final Handler handler) {
		// Reset first so that a list from an earlier lookup is never probed for this host.
		hostAddresses = null;
		new Thread() {
			@Override
			public void run() {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						handler.sendEmptyMessage(0);
					}
				}, 5000);
				try {
					hostAddresses = InetAddress.getAllByName(host);
				} catch (UnknownHostException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(0);
				super.run();
			}
		}.start();
	}

	@SuppressLint("HandlerLeak")
	void findBestServer(String host, final Handler handler) {
		resolveHost(host, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Both messages from resolveHost reach this point, so an address may be probed
				// twice; probeServerAddress ignores any result once ipAddress is set.
				if (hostAddresses != null) {
					for (int i = 0; i < hostAddresses.length; i++) {
						String url = "http://"
								+ hostAddresses[i].getHostAddress()
								+ ":28475/v1/c";
						probeServerAddress(url);
					}
				}
				super.handleMessage(msg);
			}
		});
		// 等待探测线程找到可用地址，超时后同样通知
		new Thread() {
			@Override
			public void run() {
				try {
					int i = 0;
					while (TextUtils.isEmpty(ipAddress)
							&& i < ClientCoreSCS.TIME_OUT / 100) {
						i++;
						Thread.sleep(100);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(1);
			}
		}.start();
	}

	/**
	 * Each probe runs on its own thread and writes ipAddress only while it is still empty, so an
	 * address found later does not replace one already set.
	 */
	private void probeServerAddress(String url) {
		try {
			final String address = url;
			new Thread() {
				@Override
				public void run() {
					WebSocket socket = new WebSocketConnection();
					if (socket.isAvailable(address)
							&& TextUtils.isEmpty(ipAddress)) {
						ipAddress = address;
						LogOut.d("getAddress",
								"快速解析域名，查找能连接的服务器ip:" + ipAddress);
					}
				}
			}.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drives one request per WebSocket. On open it sends the text for function; on the first text
	 * message it parses the reply and disconnects. A close with any code other than 1 reports
	 * SERVER_CONNECT_FAILED with arg1 and arg2 0 and a null obj.
	 */
	class MyHandler extends WebSocketConnectionHandler {

		Handler handler;
		private int function;
		private WebSocket webSocket;

		public MyHandler(final int function, WebSocket webSocket,
				final Handler handler) {
			this.handler = handler;
			this.function = function;
			this.webSocket = webSocket;
		}

		@Override
		public void onBinaryMessage(byte[] payload) {
			super.onBinaryMessage(payload);
		}

		@Override
		public void onRawTextMessage(byte[] payload) {
			super.onRawTextMessage(payload);
		}

		@Override
		public void onClose(int code, String reason) {
			if (code != 1) {
				LogOut.e("onClose", "onClose code=" + code + ",reason="
						+ reason);
				handler.sendMessage(Message.obtain(handler,
						SERVER_CONNECT_FAILED, 0, 0, null));
			}
			super.onClose(code, reason);
		}

		@Override
		public void onOpen() {
			// The request text is built at open time, so it reflects the staging fields as they
			// are then, not as they were when excute was called.
			onOpenToSendMessage(function, webSocket);
			super.onOpen();
		}

		@Override
		public void onTextMessage(String payload) {
			try {
				// dealMessage disconnects the socket even when parsing throws; the exception
				// becomes PARSE_DATA_FAILED here.
				dealMessage(function, payload, webSocket, handler);
			} catch (JSONException e) {
				handler.sendEmptyMessage(PARSE_DATA_FAILED);
				e.printStackTrace();
			}
			super.onTextMessage(payload);
		}
	}

	/**
	 * Builds the request string for function from the staging fields and static settings. Codes
	 * without a case, such as CLIENT_MESSAGE_REGIST, return "". Both the WebSocket open path and
	 * excute's HTTP path use it.
	 */
	String buildRequestText(int function) {
		String text = "";
		switch (function) {
		case CLIENT_MESSAGE_GET_SERVER_LIST: {
			text = TextRequest.getServerList(function, aCustomFlag, aLangId);
			break;
		}
		case CLIENT_MESSAGE_LOGOUT: {
			text = TextRequest.logout(function, aCustomFlag, aClientType,
					aClientId, client_token, disableAlarm);
			break;
		}
		case CLIENT_MESSAGE_MODIFY_PAWSSWORD: {
			text = TextRequest.modifyPassword(function, userName, aCustomFlag,
					aClientType, aClientId, oldPassword, verifyCode,
					newPassword, 0);
			break;
		}
		case CLIENT_MESSAGE_GET_DEV_LIST: {
			text = TextRequest.nodeList(function, parentNodeId, pageIndex,
					pageSize);
			break;
		}
		case CLIENT_MESSAGE_ADD_DEV: {
			text = TextRequest.addNodeInfo(function, parentNodeId, nodeType,
					nodeName, connMode, vendorId, devUmid, devAddr, devPort,
					devUser, devPasswd, devChNum, devChNo, devStreamNo, devType,
					subNames, onlyUmid, limitAppid, customParam);
			break;
		}
		case CLIENT_MESSAGE_DELETE_DEV: {
			// A non-empty nodeIds takes precedence over nodeId. deleteNodeInfo and
			// deleteNodeInfoEx do not clear nodeIds, so after deleteNodeInfos the single-node
			// setters alone do not switch back to a single delete.
			if (nodeIds != null && nodeIds.length > 0) {
				text = TextRequest.deleteNodeInfos(function, nodeIds, nodeType,
						idType, devType, fromUser, toUser);
			} else {
				text = TextRequest.deleteNodeInfo(function, nodeId, nodeType,
						idType, devType, fromUser, toUser);
			}
			break;
		}
		case CLIENT_MESSAGE_MODIFY_DEV: {
			text = TextRequest.modifyNodeInfo(function, nodeId, nodeName,
					nodeType, idType, vendorId, devUmid, devAddr, devPort,
					devUser, devPasswd, devChNo, devStreamNo, customParam,
					updateChannelName);
			break;
		}
		case CLIENT_MESSAGE_MODIFY_DEV_NUM: {
			text = TextRequest.modifyNodeNum(function, nodeId, devId, devChNum);
			break;
		}
		case CLIENT_MESSAGE_QUERY_ALARM_LIST: {
			text = TextRequest.queryAlarm(function, pageIndex, pageSize,
					sortOrder, userName, devId, alarmEvents, startTime, endTime,
					aCustomFlag, aClientType, aClientId, localLogin);
			break;
		}
		case CLIENT_MESSAGE_DELETE_ALARM_LIST: {
			text = TextRequest.deleteAlarm(function, alarmId, alarmIds,
					userName, devId, alarmEvents, startTime, endTime,
					aCustomFlag, aClientType, aClientId, localLogin);
			break;
		}
		case CLIENT_MESSAGE_QUERY_ALARM_SETTINGS: {
			text = TextRequest.queryAlarmSettings(function, aClientId,
					aClientType, devIds, aCustomFlag, localLogin);
			break;
		}
		case CLIENT_MESSAGE_ALARM_SETTINGS: {
			// The fallback writes client_token into notifyParam, where it stays until the next
			// alarmSettings call.
			if (TextUtils.isEmpty(notifyParam))
				notifyParam = client_token;
			text = TextRequest.alarmSettings(function, opcode, aClientId,
					aClientType, 1, notifyParam, alarmEvent, disableNotify,
					aCustomFlag, localLogin, p2pConnectInfos, devs);
			break;
		}
		case CLIENT_MESSAGE_PUSH_SETTINGS: {
			text = TextRequest.setUserPush(function, enablePush, aClientId,
					aClientType, aLangId, client_token, aCustomFlag,
					disablePushOtherUsers, unreadCount, localLogin, paramType,
					paramContent, platformFlag, enableWechatPush);
			break;
		}
		// The lookup always uses mode 0 here, even after a local login.
		case CLIENT_MESSAGE_GET_SERVER: {
			text = TextRequest.getServerSCS(function, userName, aCustomFlag,
					aClientId, aClientType, 0, appKey, appId);
			break;
		}
		case CLIENT_MESSAGE_LOGIN: {
			text = TextRequest.login(function, userName, userPasswd,
					aCustomFlag, aClientType, aClientId, aClientVer);
			break;
		}
		case CLIENT_MESSAGE_RESET_PAWSSWORD: {
			if (!TextUtils.isEmpty(resetPwdText)) {
				text = resetPwdText;
			} else {
				text = TextRequest
						.resetUserPassword(function, userName, aLangId);
			}
			break;
		}
		// QUERY_DEV_STATE sends devsWithoutArmState and QUERY_DEV_STATE1 sends devsWithArmState.
		// Both send the single needArmState field, which the one-argument getDevState sets to 0.
		case CLIENT_MESSAGE_QUERY_DEV_STATE: {
			text = TextRequest.getDevState(function, aCustomFlag,
					needArmState, devsWithoutArmState);
			break;
		}
		case CLIENT_MESSAGE_QUERY_DEV_STATE1: {
			text = TextRequest.getDevState(function, aCustomFlag,
					needArmState, devsWithArmState);
			break;
		}
		case CLIENT_MESSAGE_QUERY_BANNER: {
			text = TextRequest.getBanner(function, aClientId, aClientType,
					aCustomFlag);
			break;
		}
		// These four codes send only the function through commonRequest and need no setter.
		case CLIENT_MESSAGE_QUERY_INFOMATION: {
			text = TextRequest.commonRequest(function);
			break;
		}
		case CLIENT_MESSAGE_QUERY_BABY_INFO: {
			text = TextRequest.commonRequest(function);
			break;
		}
		case CLIENT_MESSAGE_QUERY_COOKBOOK: {
			text = TextRequest.commonRequest(function);
			break;
		}
		case CLIENT_MESSAGE_QUERY_COURSES: {
			text = TextRequest.commonRequest(function);
			break;
		}
		default:
			break;
		}
		LogOut.d("ConnectServer", "sendTextMessage, function:" + function);
		return text;
	}

	/*
	 * function：由连接成功发送的消息
	 */
	public void onOpenToSendMessage(int function, WebSocket webSocket) {
		// Empty text, for example for a code buildRequestText has no case for, is only logged:
		// nothing is sent, and the socket is not closed here.
		String text = buildRequestText(function);
		if (!TextUtils.isEmpty(text)) {
			webSocket.sendTextMessage(text);
		} else {
			LogOut.e("Error", "请求文本为空");
		}
	}

	/**
	 * Parses text for function and sends SERVER_RESPONSE_SUCCEED with the parsed object; codes
	 * without a case send nothing. Every "{}" is first rewritten to "[]", including any inside
	 * string values, e.g. "b":{} becomes "b":[]. Parse errors propagate as JSONException to the
	 * caller, which turns them into PARSE_DATA_FAILED.
	 */
	void dealResponse(final int function, String text, Handler handler)
			throws JSONException {
		text = text.replace("{}", "[]");
		LogOut.d("ConnectServer", "onTextMessage, function:" + function);
		switch (function) {
		case CLIENT_MESSAGE_GET_SERVER: {
			ResponseServerSCS responseServer = TextResponse.getServerSCS(
					function, text);
			if (responseServer != null && responseServer.b != null
					&& responseServer.h.e == 200) {
				ipAddress = "http://" + responseServer.b.scs_ip + ":"
						+ responseServer.b.scs_port + "/v1/c";
			}
			handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED,
					responseServer));
			break;
		}
		case CLIENT_MESSAGE_GET_SERVER_LIST: {
			handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED,
					TextResponse.getServerList(function, text)));
			break;
		}
		case CLIENT_MESSAGE_LOGOUT: {
			handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED,
					TextResponse.responseWithNoData(text)));
			// Logout sets SESSION_ID to "" rather than null and replaces postClient with a new one
			// built from aHost and sBackDoMainIp. The result message has already been sent at this
			// point.
			ClientCoreSCS.SESSION_ID = "";
			postClient = new PostClientSCS(aHost, sBackDoMainIp);
			break;
		}
		case CLIENT_MESSAGE_LOGIN: {
			ResponseCommon responseCommon = TextResponse.responseWithNoData(text);
			if (responseCommon != null && responseCommon.h != null
					&& responseCommon.h.e == 200 && !TextUtils.isEmpty(responseCommon.h.s)) {
				ClientCoreSCS.SESSION_ID = responseCommon.h.s;
			} else {
				ClientCoreSCS.SESSION_ID = null;
			}
			handler.sendMessage(Message.obtain(handler,
					SERVER_RESPONSE_SUCCEED, responseCommon));
			break;
		}
		case CLIENT_MESSAGE_REGIST: {
			handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED,
					TextResponse.responseWithNoData(text)));
			break;
		}
		case CLIENT_MESSAGE_RESET_PAWSSWORD: {
			handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED,
					TextResponse.responseWithNoData(text)));
			break;
		}
		case CLIENT_MESSAGE_MODIFY_PAWSSWORD: {
			handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED,
					TextResponse.responseWithNoData(text)));
			break;
		}
		case CLIENT_MESSAGE_GET_DEV_LIST: {
			// isRootDir is set when parentNodeId is empty or "0". Nodes are written to
			// clientCore.cacheListPath only for unpaged requests (pageSize 0) with caching
			// enabled. E.g. getNodeList("0", 0, 0) is marked root and cached, while
			// getNodeList("0", 1, 20) is marked root but not cached.
			devList = TextResponse.nodeList(function, text);
			if (devList != null
					&& (TextUtils.isEmpty(parentNodeId) || parentNodeId
							.equals("0"))) {
				devList.isRootDir = true; // 根目录
			}

			if (devList != null
					&& devList.b != null
					&& devList.b.nodes != null
					&& !TextUtils.isEmpty(clientCore.cacheListPath)
					&& clientCore.isDevListCache && pageSize == 0) {
				clientCore.writeLocalNodeList(clientCore.cacheListPath,
						devList.b.nodes);
			}
			handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED,
					devList));
			break;
		}
		case CLIENT_MESSAGE_ADD_DEV: {
			handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED,
					TextResponse.responseAddNode(text)));
			break;
		}
		case CLIENT_MESSAGE_DELETE_DEV: {
			handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED,
					TextResponse.responseWithNoData(text)));
			break;
		}
		case CLIENT_MESSAGE_MODIFY_DEV: {
			handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED,
					TextResponse.responseWithNoData(text)));
			break;
		}
		case CLIENT_MESSAGE_MODIFY_DEV_NUM: {
			handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED,
					TextResponse.responseWithNoData(text)));
			break;
		}
		case CLIENT_MESSAGE_QUERY_ALARM_LIST: {
			handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED,
					TextResponse.queryAlarm(function, text)));
			break;
		}
		case CLIENT_MESSAGE_DELETE_ALARM_LIST: {
			handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED,
					TextResponse.responseWithNoData(text)));
			break;
		}
		case CLIENT_MESSAGE_QUERY_ALARM_SETTINGS: {
			handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED,
					TextResponse.queryAlarmSettings(function, text)));
			break;
		}
		case CLIENT_MESSAGE_ALARM_SETTINGS: {
			handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED,
					TextResponse.responseWithNoData(text)));
			break;
		}
		case CLIENT_MESSAGE_PUSH_SETTINGS: {
			handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED,
					TextResponse.responseWithNoData(text)));
			break;
		}
		case CLIENT_MESSAGE_QUERY_DEV_STATE: {
			handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED,
					TextResponse.getDevState(function, text)));
			break;
		}
		case CLIENT_MESSAGE_QUERY_DEV_STATE1: {
			handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED,
					TextResponse.getDevState(function, text)));
			break;
		}
		case CLIENT_MESSAGE_QUERY_BANNER: {
			handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED,
					TextResponse.getBanner(function, text)));
			break;
		}
		case CLIENT_MESSAGE_QUERY_INFOMATION: {
			handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED,
					TextResponse.queryInfomation(function, text)));
			break;
		}
		case CLIENT_MESSAGE_QUERY_BABY_INFO: {
			handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED,
					TextResponse.getBabyInfo(function, text)));
			break;
		}
		case CLIENT_MESSAGE_QUERY_COOKBOOK: {
			handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED,
					TextResponse.getCookbook(function, text)));
			break;
		}
		case CLIENT_MESSAGE_QUERY_COURSES: {
			handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED,
					TextResponse.getCoursesInfo(function, text)));
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 处理返回的数据
	 * 
	 * @param function
	 * @param text
	 * @param webSocket
	 * @param handler
	 * @throws JSONException
	 */
	public void dealMessage(final int function, String text,
			WebSocket webSocket, Handler handler) throws JSONException {
		// The finally block closes the socket after the one reply, whether parsing succeeds or
		// throws.
		try {
			dealResponse(function, text, handler);
		} finally {
			webSocket.disconnect();
		}
	}

	/**
	 * 获取子设备列表
	 * @param parent_node_id 父设备ID
	 * @param page_index 页索引
	 * @param page_size 页大小
	 */
	public void getNodeList(String parent_node_id, int page_index, int page_size) {
		// Stores only; send with excute(CLIENT_MESSAGE_GET_DEV_LIST). pageSize 0 is also what
		// allows dealResponse to write the local node cache.
		parentNodeId = parent_node_id;
		pageIndex = page_index;
		pageSize = page_size;
	}

	/**
	 * 增加设备
	 * @param node_name ：要增加的节点名称
	 * @param parent_node_id ：父节点的UUID
	 * @param node_type ：节点类型
	 * @param conn_mode ：设备连接类型
	 * @param vendor_id ：厂商ID
	 * @param dev_umid ：设备umid
	 * @param dev_addr ：设备ip
	 * @param dev_port ：端口
	 * @param dev_user ：设备用户名
	 * @param dev_passwd ：设备密码
	 * @param dev_ch_num ：视频通道数
	 * @param dev_ch_no ：视频通道号
	 * @param dev_stream_no ：码流
	 * @param dev_type ：设备类型
	 * @param sub_names ：子节点名称
	 * @param only_umid ：仅依据UMID识别设备
	 * @param limit_appid ：是否只允许同appid添加设备
	 */
	public void addNodeInfo(String node_name, String parent_node_id,
			int node_type, int conn_mode, int vendor_id, String dev_umid,
			String dev_addr, int dev_port, String dev_user, String dev_passwd,
			int dev_ch_num, int dev_ch_no, int dev_stream_no, int dev_type,
			List<String> sub_names, int only_umid, int limit_appid) {
		// Leaves customParam unchanged, so a value set by the other overload or by modifyNodeInfo
		// is still sent with the next CLIENT_MESSAGE_ADD_DEV.
		parentNodeId = parent_node_id;
		nodeType = node_type;
		nodeName = node_name;
		connMode = conn_mode;
		vendorId = vendor_id;
		devUmid = dev_umid;
		devAddr = dev_addr;
		devPort = dev_port;
		devUser = dev_user;
		devPasswd = dev_passwd;
		devChNum = dev_ch_num;
		devChNo = dev_ch_no;
		devStreamNo = dev_stream_no;
		devType = dev_type;
		subNames = sub_names;
		onlyUmid = only_umid;
		limitAppid = limit_appid;
	}

	/**
	 * 增加设备
	 * @param node_name ：要增加的节点名称
	 * @param parent_node_id ：父节点的UUID
	 * @param node_type ：节点类型
	 * @param conn_mode ：设备连接类型
	 * @param vendor_id ：厂商ID
	 * @param dev_umid ：设备umid
	 * @param dev_addr ：设备ip
	 * @param dev_port ：端口
	 * @param dev_user ：设备用户名
	 * @param dev_passwd ：设备密码
	 * @param dev_ch_num ：视频通道数
	 * @param dev_ch_no ：视频通道号
	 * @param dev_stream_no ：码流
	 * @param dev_type ：设备类型
	 * @param sub_names ：子节点名称
	 * @param only_umid ：仅依据UMID识别设备
	 * @param limit_appid ：是否只允许同appid添加设备
	 * @param custom_param
	 */
	public void addNodeInfo(String node_name, String parent_node_id,
			int node_type, int conn_mode, int vendor_id, String dev_umid,
			String dev_addr, int dev_port, String dev_user, String dev_passwd,
			int dev_ch_num, int dev_ch_no, int dev_stream_no, int dev_type,
			List<String> sub_names, int only_umid, int limit_appid,
			String custom_param) {
		// Same as the overload above, but it also stores custom_param, a field shared with
		// modifyNodeInfo.
		parentNodeId = parent_node_id;
		nodeType = node_type;
		nodeName = node_name;
		connMode = conn_mode;
		vendorId = vendor_id;
		devUmid = dev_umid;
		devAddr = dev_addr;
		devPort = dev_port;
		devUser = dev_user;
		devPasswd = dev_passwd;
		devChNum = dev_ch_num;
		devChNo = dev_ch_no;
		devStreamNo = dev_stream_no;
		devType = dev_type;
		subNames = sub_names;
		onlyUmid = only_umid;
		limitAppid = limit_appid;
		customParam = custom_param;
	}

	/**
	 * 修改节点信息
	 * @param node_id 节点ID
	 * @param node_name ：节点名称
	 * @param node_type 节点类型
	 * @param id_type ：id类型
	 * @param vendor_id ：厂商ID
	 * @param dev_umid ：设备umid
	 * @param dev_addr ：设备ip
	 * @param dev_port ：端口
	 * @param dev_user ：设备用户名
	 * @param dev_passwd ：设备密码
	 * @param dev_ch_no ：视频通道号
	 * @param dev_stream_no ：码流
	 * @param custom_param ：自定义参数
	 * @param update_channelname ：是否更新通道名称
	 */
	public void modifyNodeInfo(String node_id, String node_name, int node_type,
			int id_type, int vendor_id, String dev_umid, String dev_addr,
			int dev_port, String dev_user, String dev_passwd, int dev_ch_no,
			int dev_stream_no, String custom_param, int update_channelname) {
		// Shares nodeName, devUmid, devAddr and the other device fields with addNodeInfo, so
		// whichever setter ran last decides what the next add or modify request sends. Send with
		// excute(CLIENT_MESSAGE_MODIFY_DEV).
		nodeId = node_id;
		nodeName = node_name;
		nodeType = node_type;
		idType = id_type;
		vendorId = vendor_id;
		devUmid = dev_umid;
		devAddr = dev_addr;
		devPort = dev_port;
		devUser = dev_user;
		devPasswd = dev_passwd;
		devChNo = dev_ch_no;
		devStreamNo = dev_stream_no;
		customParam = custom_param;
		updateChannelName = update_channelname;
	}

	/**
	 * 删除节点信息
	 * @param node_id
	 * @param node_type
	 * @param id_type
	 * @param dev_type 设备类型
	 */
	public void deleteNodeInfoEx(String node_id, int node_type, int id_type,
			int dev_type, String from_user, String to_user) {
		// For a single delete to be sent, nodeIds must be null or empty, because buildRequestText
		// checks it first.
		nodeId = node_id;
		nodeType = node_type;
		idType = id_type;
		devType = dev_type;
		fromUser = from_user;
		toUser = to_user;
	}

	/**
	 * 删除节点信息
	 * @param node_id
	 * @param node_type
	 * @param id_type
	 * @param dev_type
	 */
	public void deleteNodeInfo(String node_id, int node_type, int id_type,
			int dev_type) {
		// Resets fromUser and toUser to "" so that values from an earlier Ex call are not sent.
		nodeId = node_id;
		nodeType = node_type;
		idType = id_type;
		devType = dev_type;
		fromUser = "";
		toUser = "";
	}

	/**
	 * 删除多条节点信息
	 * @param node_ids ：要删除的节点id
	 * @param node_type ：节点类型
	 * @param id_type id类型
	 * @param dev_type 设备类型
	 */
	public void deleteNodeInfoExs(String[] node_ids, int node_type,
			int id_type, int dev_type, String from_user, String to_user) {
		// A null or empty array makes the next CLIENT_MESSAGE_DELETE_DEV fall back to the single
		// nodeId.
		nodeIds = node_ids;
		nodeType = node_type;
		idType = id_type;
		devType = dev_type;
		fromUser = from_user;
		toUser = to_user;
	}

	/**
	 * 删除多条节点信息
	 * @param node_ids
	 * @param node_type
	 * @param id_type
	 * @param dev_type
	 */
	public void deleteNodeInfos(String[] node_ids, int node_type, int id_type,
			int dev_type) {
		// Multi-node delete, with the user fields reset to "".
		nodeIds = node_ids;
		nodeType = node_type;
		idType = id_type;
		devType = dev_type;
		fromUser = "";
		toUser = "";
	}

	/**
	 * 修改节点的视频通道数
	 * @param node_id POD或分享设备唯一标识
	 * @param dev_id 设备唯一标识
	 * @param dev_ch_num 设备视频通道数
	 */
	public void modifyDevNum(String node_id, String dev_id, int dev_ch_num) {
		// Send with excute(CLIENT_MESSAGE_MODIFY_DEV_NUM); devChNum is shared with addNodeInfo.
		nodeId = node_id;
		devId = dev_id;
		devChNum = dev_ch_num;
	}

	/**
	 * 查询报警列表
	 * @param page_index 第几页
	 * @param page_size 每页数量
	 * @param sort 排序方式
	 * @param user_id 用户ID
	 * @param dev_id 设备ID
	 * @param alarm_events 查询的报警事件
	 * @param start_time 查询的起始时间
	 * @param end_time 查询的终止时间
	 */
	public void queryAlarm(int page_index, int page_size, String sort,
			String user_id, String dev_id, int[] alarm_events,
			String start_time, String end_time) {
		// Also overwrites the shared static userName with user_id, which later server lookups and
		// requests use.
		pageIndex = page_index;
		pageSize = page_size;
		sortOrder = sort;
		userName = user_id;
		devId = dev_id;
		alarmEvents = alarm_events;
		startTime = start_time;
		endTime = end_time;
	}

	/**
	 * 删除报警列表
	 * @param alarm_id 
	 * @param alarm_ids 报警消息ID
	 * @param user_id 用户ID
	 * @param dev_id 设备ID
	 * @param alarm_events 报警事件
	 * @param start_time 查询起始时间
	 * @param end_time 查询终止时间
	 */
	public void deleteAlarm(String alarm_id, String[] alarm_ids,
			String user_id, String dev_id, int[] alarm_events,
			String start_time, String end_time) {
		// Shares userName, devId, alarmEvents, startTime and endTime with queryAlarm; this setter
		// writes every one of them, so nothing left by queryAlarm leaks into the delete.
		alarmId = alarm_id;
		alarmIds = alarm_ids;
		userName = user_id;
		devId = dev_id;
		alarmEvents = alarm_events;
		startTime = start_time;
		endTime = end_time;
	}

	/**
	 * 查询报警设置
	 * @param dev_id 设备ID
	 */
	public void queryAlarmSettings(String dev_id) {
		// A single id is stored as a String, not as a one-element array.
		devIds = dev_id;
	}

	/**
	 * 查询报警设置
	 * @param dev_ids 多个设备ID
	 */
	public void queryAlarmSettings(String[] dev_ids) {
		devIds = dev_ids;
	}

	/**
	 * 设置报警
	 * @param opcode 
	 * @param notify_param 
	 * @param alarm_event 报警事件
	 * @param devs 设备
	 */
	public void alarmSettings(int opcode, String notify_param,
			int[] alarm_event, String... devs) {
		// disableNotify comes from opcode: opcode 1 gives 0, and any other value, e.g. 2, gives 1;
		// alarmSettingsEx takes it explicitly instead. Calling with no devs stores an empty array.
		// An empty notify_param is replaced with client_token when the request is built.
		this.opcode = opcode;
		this.notifyParam = notify_param;
		alarmEvent = alarm_event;
		this.devs = devs;
		disableNotify = (this.opcode == 1) ? 0 : 1;
	}

	/**
	 * 报警设置
	 * @param opcode 
	 * @param notify_param 
	 * @param alarm_event 报警事件
	 * @param disable_notify 是否屏蔽报警
	 * @param devs 设备
	 */
	public void alarmSettingsEx(int opcode, String notify_param,
			int[] alarm_event, int disable_notify, String... devs) {
		this.opcode = opcode;
		this.notifyParam = notify_param;
		alarmEvent = alarm_event;
		this.devs = devs;
		disableNotify = disable_notify;
	}

	/**
	 * Static, so the info applies to all instances; the instance overloads never touch it.
	 */
	public static void alarmSettings(P2pConnectInfo[] connectInfos) {
		p2pConnectInfos = connectInfos;
	}

	/**
	 * 设置用户推送信息
	 * @param enable_push 是否接收推送
	 * @param client_lang 客户端语言种类
	 * @param client_token 推送标识符
	 * @param disable_push_other_users 其它用户登录
	 * @param unread_count 消息未读数
	 * @param param_type 自定义参数类型
	 * @param param_content 自定义参数内容
	 * @param platform_flag 平台标识
	 * @param enable_wechat_push 是否接收微信推送
	 */
	public void setUserPush(int enable_push, int client_lang,
			String client_token, int disable_push_other_users,
			int unread_count, String param_type, String param_content,
			String platform_flag, int enable_wechat_push) {
		// Also writes the static aLangId and client_token. That changes the language and token
		// that later requests from any instance send, not only push settings.
		enablePush = enable_push;
		platformFlag = platform_flag;
		aLangId = client_lang;
		WebRequestSCS.client_token = client_token;
		disablePushOtherUsers = disable_push_other_users;
		unreadCount = unread_count;
		paramType = param_type;
		paramContent = param_content;
		enableWechatPush = enable_wechat_push;
	}

	/**
	 * 获取设备状态
	 * @param devs 设备列表
	 */
	public void getDevState(List<String> devs) {
		// Send with excute(CLIENT_MESSAGE_QUERY_DEV_STATE).
		needArmState = 0;
		devsWithoutArmState = devs;
	}

	/**
	 * 获取设备状态
	 * @param need_arm_state
	 * @param devs 设备列表
	 */
	public void getDevState(int need_arm_state, List<String> devs) {
		// Send with excute(CLIENT_MESSAGE_QUERY_DEV_STATE1); needArmState is shared with the other
		// overload.
		needArmState = need_arm_state;
		devsWithArmState = devs;
	}

	public ClientCoreSCS getClientCoreSCS() {
		return clientCore;
	}

	/**
	 * Handlers that have not run yet read clientCore when they fire, so they use the replacement.
	 */
	public void setClientCoreSCS(ClientCoreSCS clientCore) {
		this.clientCore = clientCore;
	}

	/**
	 * Sends directly through postClient instead of using the staging fields; only enablePush is
	 * also kept. The userName parameter shadows the static field, so the cache check and lookup
	 * use the argument and the shared userName is left alone.
	 */
	public void setMobilePush(final Context context, final String userName,
			final String client_token, final int enable_push,
			final String platform_flag, final int enable_wechat_push,
			final Handler handler) {

		if (TextUtils.isEmpty(aHost)) {
			LogOut.e("setMobilePush", "服务器地址为空");
			handler.sendEmptyMessage(SERVER_IS_NULL);
			return;
		}
		this.enablePush = enable_push;

		// ensurePostClient discards the chosen server, and checkLoginInfoCache may then restore
		// one cached today for this user.
		ensurePostClient();

		new Thread() {
			@Override
			public void run() {
				checkLoginInfoCache(context, userName, new ResponseServerSCS());

				if (postClient.isServerConnected(userName, aCustomFlag,
						aClientId, aClientType, 0)) {
					// Client type 3 and the 0 after aClientId are passed as literals rather than
					// read from aClientType.
					ResponseCommon common = postClient.setMobilePush(
							enable_push, aCustomFlag, 3, aClientId, 0,
							client_token, platform_flag, enable_wechat_push);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, common));
				} else {
					ResponseCommon common = new ResponseCommon();
					common.h = new Header();
					common.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, common));
				}
				super.run();
			}
		}.start();
	}

	/**
	 * 通过用户ID，查询用户所在服务器地址（不需要做任何验证）
	 * 
	 * @param user_id 查询用户ID
	 * @param handler
	 */
	public void queryServerByUser(final Context context,
			final String user_id, final Handler handler) {

		// Always starts from a new client and forwards postClient.responseServer unchanged,
		// without touching the login cache or ipAddress.
		if (TextUtils.isEmpty(aHost)) {
			LogOut.e("queryServerByUser", "服务器地址为空");
			handler.sendEmptyMessage(SERVER_IS_NULL);
			return;
		}

		postClient = new PostClientSCS(aHost, sBackDoMainIp);

		new Thread() {
			@Override
			public void run() {
				if (postClient.isServerConnected(user_id, aCustomFlag,
						aClientId, aClientType, 0)) {
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, postClient.responseServer));
				} else {
					ResponseServerSCS common = new ResponseServerSCS();
					common.h = new Header();
					common.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, common));
				}
				super.run();
			}
		}.start();
	}

	/**
	 * Both outcomes carry a ResponseQueryUserInfo. The server choice is reset and may be restored
	 * from today's cache for userId, as in setMobilePush.
	 */
	public void queryUserInfo(final Context context, final String userId,
			final Handler handler) {
		if (TextUtils.isEmpty(aHost)) {
			LogOut.e("queryUserInfo", "服务器地址为空");
			handler.sendEmptyMessage(SERVER_IS_NULL);
			return;
		}
		ensurePostClient();
		new Thread() {
			@Override
			public void run() {
				checkLoginInfoCache(context, userId, new ResponseServerSCS());

				if (postClient.isServerConnected(userId, aCustomFlag,
						aClientId, aClientType, 0)) {
					ResponseQueryUserInfo common = postClient.queryUserInfo(
							userId, aCustomFlag, 3, aClientId);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, common));
				} else {
					ResponseQueryUserInfo common = new ResponseQueryUserInfo();
					common.h = new Header();
					common.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, common));
				}
				super.run();
			}
		}.start();
	}

	/**
	 * Blocking poll that returns true once QueryP2pServerConnState returns 2. After the first
	 * query it retries up to 5 times, sleeping 1 s after each retry. Answers 0, 0, 0, 2 return
	 * true after about 3 s, and a state that never reaches 2 gives false after 6 queries and about
	 * 5 s. The login worker thread calls it.
	 */
	protected boolean isP2pServerConnected() {
		int i = clientCore.QueryP2pServerConnState();
		Log.d("QueryP2pServerConnState", "QueryP2pServerConnState:" + i);
		int error = 0;
		while (i != 2 && error < 5) {
			i = clientCore.QueryP2pServerConnState();
			Log.d("QueryP2pServerConnState", "QueryP2pServerConnState:" + i);
			error++;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (i == 2)
			return true;

		return false;
	}

	/**
	 * 添加或删除分享设备
	 * @param handler
	 * @param opcode
	 * @param shareType
	 * @param node_ids
	 * @param toUserId
	 * @param dev_rights
	 */
	public void addShareDevice(final Handler handler, final int opcode,
			final int shareType, final List<String> node_ids,
			final String toUserId, final List<Integer> dev_rights) {
		// ensurePostClientReset(false) keeps any server chosen by an earlier login or request, and
		// the lookup uses an empty user name. The handler gets the parsed reply, or a
		// ResponseCommon whose h.e is postClient.returnState.
		ensurePostClientReset(false);
		new Thread() {
			@Override
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseCommon common = postClient.addShareDevice(
							CLIENT_MESSAGE_ADD_SHARE, opcode, shareType,
							node_ids, toUserId, dev_rights);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, common));
				} else {
					ResponseCommon common = new ResponseCommon();
					common.h = new Header();
					common.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, common));
				}
				super.run();
			}
		}.start();
	}

	/**
	 * 查询设备分享
	 * @param handler
	 * @param shareType
	 */
	public void getShareDeviceList(final Handler handler, final int shareType) {
		// A failure delivers a ResponseCommon, not a ResponseGetShareDeviceList, so receivers must
		// check what before casting obj.
		ensurePostClientReset(false);
		new Thread() {
			@Override
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseGetShareDeviceList common = postClient
							.getShareDeviceList(CLIENT_MESSAGE_GET_SHARE,
									shareType);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, common));
				} else {
					ResponseCommon common = new ResponseCommon();
					common.h = new Header();
					common.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, common));
				}
				super.run();
			}
		}.start();
	}

	/**
	 * 添加报障
	 * @param handler
	 * @param content
	 * @param contact
	 */
	public void addReport(final Handler handler, final String content,
			final String contact) {
		// Sends content and contact as CLIENT_MESSAGE_ADD_REPORT, following the same
		// lookup-then-send pattern as addShareDevice.
		ensurePostClientReset(false);
		new Thread() {
			@Override
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseCommon common = postClient.addReport(
							CLIENT_MESSAGE_ADD_REPORT, content, contact);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, common));
				} else {
					ResponseCommon common = new ResponseCommon();
					common.h = new Header();
					common.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, common));
				}
				super.run();
			}
		}.start();
	}

	/**
	 * 添加房间
	 * @param handler
	 * @param name
	 * @param icon
	 * @param devs
	 */
	public void addRoom(final Handler handler, final String name,
			final String icon, final List<String> devs) {
		// This and the room and scene calls below send their arguments straight through postClient
		// with their own CLIENT_MESSAGE_ code, without the staging fields or excute.
		ensurePostClientReset(false);
		new Thread() {
			@Override
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseCommon common = postClient.addRoom(
							CLIENT_MESSAGE_ADD_ROOM, name, icon, devs);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, common));
				} else {
					ResponseCommon common = new ResponseCommon();
					common.h = new Header();
					common.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, common));
				}
				super.run();
			}
		}.start();
	}

	/**
	 * 获取房间列表
	 * @param handler
	 */
	public void getRoomList(final Handler handler) {
		// As with the share list, a failure carries ResponseCommon rather than ResponseGetRooms.
		ensurePostClientReset(false);
		new Thread() {
			@Override
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseGetRooms common = postClient
							.getRooms(CLIENT_MESSAGE_GET_ROOM_LIST);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, common));
				} else {
					ResponseCommon common = new ResponseCommon();
					common.h = new Header();
					common.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, common));
				}
				super.run();
			}
		}.start();
	}

	/**
	 * 删除房间列表
	 * @param handler
	 * @param roomIds
	 */
	public void deleteRoomList(final Handler handler,
			final List<String> roomIds) {
		// roomIds goes unchanged to postClient.deleteRooms; the reply is a ResponseCommon either
		// way.
		ensurePostClientReset(false);
		new Thread() {
			@Override
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseCommon common = postClient.deleteRooms(
							CLIENT_MESSAGE_DELETE_ROOM, roomIds);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, common));
				} else {
					ResponseCommon common = new ResponseCommon();
					common.h = new Header();
					common.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, common));
				}
				super.run();
			}
		}.start();
	}

	/**
	 * 编辑房间
	 * @param handler
	 * @param roomId
	 * @param name
	 * @param icon
	 * @param devs
	 */
	public void editRoom(final Handler handler, final String roomId,
			final String name, final String icon, final List<String> devs) {
		// roomId, name, icon and devs go unchanged to postClient.editRoom.
		ensurePostClientReset(false);
		new Thread() {
			@Override
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseCommon common = postClient.editRoom(
							CLIENT_MESSAGE_EDIT_ROOM, roomId, name, icon, devs);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, common));
				} else {
					ResponseCommon common = new ResponseCommon();
					common.h = new Header();
					common.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, common));
				}
				super.run();
			}
		}.start();
	}

	/**
	 * 添加场景
	 * @param handler
	 * @param name
	 * @param icon
	 * @param rooms
	 */
	public void addSence(final Handler handler, final String name,
			final String icon, final List<SenceRoom> rooms) {
		// rooms is a list of SenceRoom objects, passed through unchanged.
		ensurePostClientReset(false);
		new Thread() {
			@Override
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseCommon common = postClient.addSence(
							CLIENT_MESSAGE_ADD_SENCE, name, icon, rooms);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, common));
				} else {
					ResponseCommon common = new ResponseCommon();
					common.h = new Header();
					common.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, common));
				}
				super.run();
			}
		}.start();
	}

	/**
	 * 获取场景列表
	 * @param handler
	 */
	public void getSenceList(final Handler handler) {
		// A failure carries ResponseCommon rather than ResponseGetSences.
		ensurePostClientReset(false);
		new Thread() {
			@Override
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseGetSences common = postClient
							.getSences(CLIENT_MESSAGE_GET_SENCE_LIST);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, common));
				} else {
					ResponseCommon common = new ResponseCommon();
					common.h = new Header();
					common.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, common));
				}
				super.run();
			}
		}.start();
	}

	/**
	 * 删除场景列表
	 * @param handler
	 * @param senceIds
	 */
	public void deleteSenceList(final Handler handler,
			final List<String> senceIds) {
		// senceIds goes unchanged to postClient.deleteSences; the reply is a ResponseCommon either
		// way.
		ensurePostClientReset(false);
		new Thread() {
			@Override
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseCommon common = postClient.deleteSences(
							CLIENT_MESSAGE_DELETE_SENCE, senceIds);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, common));
				} else {
					ResponseCommon common = new ResponseCommon();
					common.h = new Header();
					common.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, common));
				}
				super.run();
			}
		}.start();
	}

	/**
	 * 编辑场景
	 * @param handler
	 * @param senceId
	 * @param name
	 * @param icon
	 * @param rooms
	 */
	public void editSence(final Handler handler, final String senceId,
			final String name, final String icon, final List<SenceRoom> rooms) {
		// senceId, name, icon and rooms go unchanged to postClient.editSence.
		ensurePostClientReset(false);
		new Thread() {
			@Override
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseCommon common = postClient.editSence(
							CLIENT_MESSAGE_EDIT_SENCE, senceId, name, icon,
							rooms);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, common));
				} else {
					ResponseCommon common = new ResponseCommon();
					common.h = new Header();
					common.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, common));
				}
				super.run();
			}
		}.start();
	}

	/**
	 * 编辑用户信息
	 * @param handler
	 * @param mail
	 * @param nickName
	 * @param phoneNum
	 * @param img
	 * @param mobilePhone
	 * @param gender
	 * @param address
	 * @param birthday
	 * @param onlineDuration
	 */
	public void editUserInfo(final Handler handler, final String mail,
			final String nickName, final String phoneNum, final String img,
			final String mobilePhone, final String gender,
			final String address, final String birthday,
			final String onlineDuration) {
		// Adds aClientId, aClientType and aCustomFlag to the user fields given here before
		// sending.
		ensurePostClientReset(false);
		new Thread() {
			@Override
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseCommon common = postClient.editUserInfo(
							ClIENT_MESSAGE_SET_USER_INFO, aClientId,
							aClientType, aCustomFlag, mail, nickName,
							phoneNum, img, mobilePhone, gender, address,
							birthday, onlineDuration);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, common));
				} else {
					ResponseCommon common = new ResponseCommon();
					common.h = new Header();
					common.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, common));
				}
				super.run();
			}
		}.start();
	}

	/**
	 * 查询固件最新版本
	 * @param handler
	 * @param enterId
	 * @param deviceMode
	 * @param language
	 */
	public void getDeviceLastVersion(final Handler handler,
			final String enterId, final String deviceMode, final int language) {
		// Unlike the list queries above, the failure reply has the same type as a success,
		// ResponseDeviceLastVersion.
		ensurePostClientReset(false);
		new Thread() {
			@Override
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseDeviceLastVersion common = postClient
							.getDeviceLastVersion(CLIENT_MESSAGE_LAST_VERSON,
									enterId, deviceMode, language);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, common));
				} else {
					ResponseDeviceLastVersion common = new ResponseDeviceLastVersion();
					common.h = new Header();
					common.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, common));
				}
				super.run();
			}
		}.start();
	}

	/**
	 * 查询设备付费信息
	 * @param handler
	 * @param umids
	 */
	public void getDevicePayMessage(final Handler handler,
			final List<String> umids) {
		// umids go unchanged to postClient.getDevicePayMessage; both outcomes carry a
		// ResponseGetDevicePayMsg.
		ensurePostClientReset(false);
		new Thread() {
			@Override
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseGetDevicePayMsg common = postClient
							.getDevicePayMessage(CLIENT_MESSAGE_GET_PAY_MSG,
									umids);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, common));
				} else {
					ResponseGetDevicePayMsg common = new ResponseGetDevicePayMsg();
					common.h = new Header();
					common.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, common));
				}
				super.run();
			}
		}.start();
	}

	/**
	 * 查询设备云存储信息
	 * @param handler
	 * @param cameras
	 * @param pageIndex
	 * @param pageSize
	 * @param createMode
	 * @param alarmEvent
	 * @param startTime
	 * @param endTime
	 */
	public void getDeviceCloudStorage(final Handler handler,
			final List<RequestGetDeviceCloudStorageBody.camera> cameras,
			final int pageIndex, final int pageSize,
			final int createMode, final int alarmEvent, final String startTime,
			final String endTime) {
		// The pageIndex, pageSize, startTime and endTime parameters shadow the staging fields of
		// the same names, so alarm and node-list settings stay untouched.
		ensurePostClientReset(false);
		new Thread() {
			@Override
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseGetDeviceCloudStorageMsg common = postClient
							.getDeviceCloudStorageMessage(
									CLIENT_MESSAGE_GET_CLOUD_STORAGE, cameras,
									pageIndex, pageSize, createMode, alarmEvent,
									startTime, endTime);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, common));
				} else {
					ResponseGetDeviceCloudStorageMsg common = new ResponseGetDeviceCloudStorageMsg();
					common.h = new Header();
					common.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, common));
				}
				super.run();
			}
		}.start();
	}

	/**
	 * 查询html5播放信息
	 * @param handler
	 * @param key
	 * @param umid
	 * @param userId
	 * @param userPass
	 * @param channel
	 * @param expire_time
	 * @param stream
	 */
	public void getDeviceHtml5Msg(final Handler handler,
			final String key, final String umid,
			final String userId, final String userPass, final int channel,
			final int expire_time, final int stream) {
		// Both outcomes carry a ResponseDeviceHtmlMsg; every argument is passed unchanged to
		// postClient.getDeviceHtmlMessage.
		ensurePostClientReset(false);
		new Thread() {
			@Override
			public void run() {
				if (postClient.isServerConnected("", aCustomFlag, aClientId,
						aClientType, 0)) {
					ResponseDeviceHtmlMsg common = postClient
							.getDeviceHtmlMessage(CLIENT_MESSAGE_GET_HTML_MSG,
									key, umid, userId, userPass, channel, expire_time, stream);
					handler.sendMessage(Message.obtain(handler,
							SERVER_RESPONSE_SUCCEED, common));
				} else {
					ResponseDeviceHtmlMsg common = new ResponseDeviceHtmlMsg();
					common.h = new Header();
					common.h.e = postClient.returnState;
					handler.sendMessage(Message.obtain(handler,
							SERVER_CONNECT_FAILED, common));
				}
				super.run();
			}
		}.start();
	}

	/**
	 * Only stores the user in the shared userName; no request is sent from here.
	 */
	public void verifyRegist(String aUserId) {
		userName = aUserId;
	}
}
