/*
 * Sends account, device, alarm, push and cloud requests to a remote service and hands each reply
 * to the caller's Android Handler as a Message. Most requests run in two steps: a setter-style
 * method stores parameters in instance fields, then excute (or excuteCloudService) is called with
 * a CLIENT_MESSAGE_* code. buildRequest turns those fields into JSON, and handleResponse parses
 * the reply by the same code. excute either opens a WebSocket to ipAddress or, on a worker thread,
 * has the shared static PostClient choose a server with isServerConnected and posts over HTTP.
 * Login, registration, SMS/email codes, rooms, scenes and sharing call PostClient directly on
 * their own threads. Host, client identity, session, endpoint and PostClient are static and shared
 * by every instance, so setupHost must run first, and a request's setter and its excute call must
 * not be interleaved with another request on the same instance.
 */
package com.Player.web.websocket;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.Player.Core.Utils.LogUtil;
import com.Player.Source.LogOut;
import com.Player.web.request.P2pConnectInfo;
import com.Player.web.request.RequestGetDeviceCloudStorageBody;
import com.Player.web.request.SenceRoom;
import com.Player.web.response.ResponseAddNode;
import com.Player.web.response.ResponseBanner;
import com.Player.web.response.ResponseBaseDictionary;
import com.Player.web.response.ResponseBatchQueryFileUrl;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDeleteDeviceCloudStorageMsg;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseDevShareInfo;
import com.Player.web.response.ResponseDeviceHtmlMsg;
import com.Player.web.response.ResponseDeviceLastVersion;
import com.Player.web.response.ResponseDeviceSuperPasswordInfo;
import com.Player.web.response.ResponseFileDetail;
import com.Player.web.response.ResponseFileList;
import com.Player.web.response.ResponseGetBabyInfo;
import com.Player.web.response.ResponseGetCookbook;
import com.Player.web.response.ResponseGetCourses;
import com.Player.web.response.ResponseGetDeviceCloudStorageMsg;
import com.Player.web.response.ResponseGetDevicePayMsg;
import com.Player.web.response.ResponseGetInfomation;
import com.Player.web.response.ResponseGetPublicAccountInfo;
import com.Player.web.response.ResponseGetRooms;
import com.Player.web.response.ResponseGetSences;
import com.Player.web.response.ResponseGetServerList;
import com.Player.web.response.ResponseGetShareDeviceList;
import com.Player.web.response.ResponseLogin;
import com.Player.web.response.ResponseLoginThirdParty;
import com.Player.web.response.ResponseNewBaseDictionary;
import com.Player.web.response.ResponseQueryAlarm;
import com.Player.web.response.ResponseQueryAlarmSettings;
import com.Player.web.response.ResponseQueryUserInfo;
import com.Player.web.response.ResponseQueryUserPush;
import com.Player.web.response.ResponseRefreshSession;
import com.Player.web.response.ResponseResetPwd;
import com.Player.web.response.ResponseServer;
import com.Player.web.response.UserInfo;
import com.alibaba.fastjson.JSON;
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
 * Instance fields hold only the parameters of the most recent setter call, and each network method
 * reads them later on a background thread. Static fields carry state that every instance shares:
 * host settings, the chosen WebSocket endpoint, the current user, the push token and the
 * PostClient.
 */
public class WebRequest {
    public static String HTTP="http://";
    public static String HTTPS="https://";
    public static boolean USER_HTTPS = true;
    /**
     * Failure codes are delivered as Message.what to the caller's Handler when no usable server
     * reply exists; a reply that was parsed arrives with what SERVER_RESPONSE_SUCCEED (200) and
     * the parsed object in obj.
     */
    public static final int SERVER_IS_NULL = -100;// 服务器地址为空
    public static final int SERVER_CONNECT_FAILED = -101;// 服务器链接失败
    public static final int PARSE_DATA_FAILED = -103;// 解析数据失败
    public static final int SERVER_RESPONSE_SUCCEED = 200;// 服务器响应成功
    /**
     * Sent before the main reply when ClientCore.isLoginHandlerBackServer is set, with the auth
     * server IP string in obj, so a handler in that mode receives two messages for one login, SMS,
     * email or registration call.
     */
    public static final int AUTH_SERVER_RESPONSE_SUCCEED = 201;//认证服务器响应成功
    public static final int USER_NO_LOGIN = -102;//用户未登录
    public static final int LOCAL_DEV_CACHE_PATH_NULL = -102;//本地缓存目录为空
    public static final int UMID_INVALID = -104;//设备umid无效

    /**
     * Each CLIENT_MESSAGE_* code is passed as the function argument to excute, buildRequest and
     * handleResponse, and from there to the TextRequest builders and TextResponse parsers, so one
     * value picks both the request body and the parser for the reply.
     */
    public static final int CLIENT_MESSAGE_GET_SERVER = 100;
    public static final int CLIENT_MESSAGE_GET_SERVER_LIST = 101;
    public static final int CLIENT_MESSAGE_GET_ADDRESS_BY_PARAM = 103;
    public static final int CLIENT_MESSAGE_REGIST = 201;
    public static final int CLIENT_MESSAGE_LOGIN = 202;
    public static final int CLIENT_MESSAGE_LOGOUT = 203;
    public static final int CLIENT_MESSAGE_LOGIN_THIRD_PARTY = 204;
    public static final int CLIENT_MESSAGE_QUERY_USER_RIGHT = 206;
    public static final int CLIENT_MESSAGE_MODIFY_PAWSSWORD = 210;
    public static final int CLIENT_MESSAGE_RESET_PAWSSWORD = 211;
    public static final int CLIENT_MESSAGE_RESET_PAWSSWORD1 = 212;
    public static final int CLIENT_MESSAGE_SEND_SMS = 213;
    public static final int CLIENT_MESSAGE_REFRESH_SESSION = 215;
    public static final int CLIENT_MESSAGE_UNREGISTER_USER_ACCOUNT = 216;//注销用户账号
    public static final int CLIENT_MESSAGE_SEND_EMAIL_CODE = 217;//邮箱发送验证码
    public static final int CLIENT_MESSAGE_DEV_SHARE_INFO = 230;
    public static final int CLIENT_MESSAGE_GET_DEV_LIST = 231;
    public static final int CLIENT_MESSAGE_ADD_DEV = 232;
    public static final int CLIENT_MESSAGE_DELETE_DEV = 233;
    public static final int CLIENT_MESSAGE_MODIFY_DEV = 234;
    public static final int CLIENT_MESSAGE_MODIFY_DEV_NUM = 238;
    public static final int CLIENT_MESSAGE_QUERY_ALARM_LIST = 261;
    public static final int CLIENT_MESSAGE_DELETE_ALARM_LIST = 262;
    public static final int CLIENT_MESSAGE_QUERY_ALARM_SETTINGS = 271;
    public static final int CLIENT_MESSAGE_ALARM_SETTINGS = 272;
    public static final int CLIENT_MESSAGE_PUSH_SETTINGS = 279;
    public static final int CLIENT_MESSAGE_QUERY_USER_INFO = 208; //获取用户详细信息
    public static final int ClIENT_MESSAGE_SET_USER_INFO = 209;   //设置用户详细信息
    public static final int CLIENT_MESSAGE_QUERY_DEV_STATE = 235;
    public static final int CLIENT_MESSAGE_QUERY_DEV_STATE1 = 237;
    public static final int CLIENT_MESSAGE_QUERY_BANNER = 312;
    public static final int CLIENT_MESSAGE_QUERY_INFOMATION = 401;
    public static final int CLIENT_MESSAGE_QUERY_BABY_INFO = 402;
    public static final int CLIENT_MESSAGE_QUERY_COOKBOOK = 403;
    public static final int CLIENT_MESSAGE_QUERY_COURSES = 404;

    public static final int CLIENT_MESSAGE_GET_SHARE = 239;
    public static final int CLIENT_MESSAGE_ADD_SHARE = 240;
    public static final int CLIENT_MESSAGE_GET_SENCE_LIST = 241;
    public static final int CLIENT_MESSAGE_ADD_SENCE = 242;
    public static final int CLIENT_MESSAGE_DELETE_SENCE = 243;
    public static final int CLIENT_MESSAGE_EDIT_SENCE = 244;
    public static final int CLIENT_MESSAGE_GET_ROOM_LIST = 245;
    public static final int CLIENT_MESSAGE_ADD_ROOM = 246;
    public static final int CLIENT_MESSAGE_DELETE_ROOM = 247;
    public static final int CLIENT_MESSAGE_EDIT_ROOM = 248;
    public static final int CLIENT_MESSAGE_ADD_REPORT = 302;
    public static final int CLIENT_MESSAGE_UPLOAD_IMG = 303;
    /**
     * Pairs with modifyDevNodeOrder, which stores nodeId and nodeOrder for buildRequest.
     */
    public static final int CLIENT_MESSAGE_DEV_NODE_ORDER = 2301;

    /**
     * Used only by getDevicePayMessage, which hands it straight to PostClient instead of going
     * through buildRequest.
     */
    public static final int CLIENT_MESSAGE_GET_PAY_MSG = 3014;

    /**
     * buildRequest builds no body for this code or the delete code below; getDeviceCloudStorage
     * and deleteDeviceCloudStorage pass it to PostClient themselves.
     */
    public static final int CLIENT_MESSAGE_GET_CLOUD_STORAGE = 280;//获取设备的云存储信息

    public static final int CLIENT_MESSAGE_DELETE_CLOUD_STORAGE = 281;//删除设备的云存储信息

    public static final int CLIENT_MESSAGE_GET_HTML_MSG = 3008;//获取HTML5设备信息

    public static final int CLIENT_MESSAGE_LAST_VERSON = 304; //升级

    public static final int CLIENT_MESSAGE_GET_DEVICE_SUPER_PASSWORD_INFO = 2302;//获取超级密码信息

    public static final int CLIENT_MESSAGE_GET_PUBLIC_ACCOUNT_INFO = 221; //获取公众号信息

    public static final int CLIENT_MESSAGE_QUERY_USER_PUSH = 278;   //获取用户推送信息

    /**
     * Pairs with setClearUserByDeviceId, which stores the company id, umid, pkid, MAC and public
     * key that buildRequest sends.
     */
    public static final int CLIENT_MESSAGE_CLEAR_USER_BY_DEVICE_ID = 164;//清除设备绑定关系
    /**
     * Static, so the last login, registration, reset, password change or verifyRegist call sets
     * the user for every instance. isServerConnected uses it as the lookup key, and excute
     * overwrites it with the stored full name when UserInfo is flagged auto.
     */
    public static String userName="";
    /**
     * Read only by buildRequest for REGIST and LOGIN; registeredUser and loginServerAtUserId set
     * it.
     */
    private String password="";
    public static String ipAddress="";
    /**
     * setupHost fills aHost through sBackDoMainIp. Every request method that checks aHost reports
     * SERVER_IS_NULL while it is empty.
     */
    public static String aHost;
    public static int aPort;
    public static String aClientId="";
    public static int aLangId;
    public static String aCustomFlag="";
    public static String aClientVer="";
    public static String aClientTime="";
    /**
     * Given as the second constructor argument to every PostClient this class creates. It is also
     * the last part of the host-port-domain string saved in UserInfo.
     */
    public static String sBackDoMainIp="";
    /**
     * Default client type sent by most calls; setMobilePush and queryUserInfo pass a literal 3 to
     * PostClient instead of reading this field.
     */
    public static int aClientType=3;
    private String oldPassword="";
    private String newPassword="";
    private String verCode="";
    private int verType=0;
    private String userEmail="";
    private String nickName="";
    private String userPhone="";
    private String userIdCard="";
    private String registCode;
    private String phoneAreaCode="";
    private int disableAlarm;
    /**
     * Push token set by setPushToken or setUserPush. It is sent by logout and by the push queries,
     * and it becomes the notify parameter of ALARM_SETTINGS when none is given.
     */
    public static String client_token = "";
    private String parentNodeId;
    private int pageIndex;
    private int pageSize;
    /**
     * Keeps the last parsed device list from a GET_DEV_LIST reply; handleResponse marks it as root
     * and may write it to the local cache.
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
    private int onlyUmid;//是否只允许特定umid的设备添加其他用户(该标志仅在添加设备的时候有效)
    private int limitAppId;//是否只允许同appId的app添加该设备(该标志仅在添加设备的时候有效)
    private int devType;
    private List<String> subNames;
    private int nodeType;
    private String fromUser;
    private String toUser;
    private String nodeId;
    private String[] nodeIds;
    private String sort;
    private String userId;
    private String devId;
    /**
     * Passed unchanged to TextRequest.queryAlarmSettings, so its shape is whatever that builder
     * accepts.
     */
    private Object devIds;
    /**
     * Event filter for alarm query and delete; alarmEvent further down is the separate list used
     * by alarm settings.
     */
    private int[] alarmEvents;
    private String startTime;
    private String endTime;
    private String alarmId;
    private String[] alarmIds;
    private int idType;
    private String notifyParam;
    private int disableNotify;
    /**
     * One PostClient shared by all instances. Many methods replace it with a new one, which drops
     * the server chosen before. onIoTTokenInvalid also replaces it, so the next request picks a
     * server again.
     */
    public static PostClient postClient;
    /**
     * Two lists are kept so QUERY_DEV_STATE sends devStates and QUERY_DEV_STATE1 sends
     * devStatesArm, each filled by its own getDevState overload.
     */
    private List<String> devStates;
    private List<String> devStatesArm;
    private int needArmState;
    /**
     * Set by loginServerAtUserId. It becomes mode 1 instead of 0 in isServerConnected, and many
     * TextRequest builders also receive it.
     */
    static boolean localLogin;
    private String compId;
    private String pkid;
    private String rsaPubKey;

    /**
     * Owner of this request layer: supplies the Android Context and prepareRequest, holds the
     * logged-in flag and cache settings, and controls the relay client.
     */
    ClientCore clientCore;
    /**
     * Set by alarmSettings; an opcode of 1 turns notifications on (disableNotify 0) and any other
     * opcode turns them off.
     */
    private int opcode;
    private int[] alarmEvent;
    private String[] alarmDevs;
    private int enablePush;
    private int disablePushOtherUsers;
    private String platformFlag;
    private int unreadCount;
    private String customParam;
    private int updateChannelName;
    private int nodeOrder;
    private int reservedInt;
    private int enableWechatPush;
    private int noticeType;
    private String mac;
    private String time;
    private String email;
    private String phoneArea;
    private String phone;
    private String paramType;
    private String paramContent;


    /**
     * Stores the owning ClientCore, which every later request needs for its Context and relay
     * control.
     */
    public WebRequest(ClientCore clientCore) {
        super();
        this.clientCore = clientCore;
    }
    /**
     * Must run before any request. The values are static, so they apply to all instances and to
     * every PostClient created afterwards.
     */
    public static void setupHost(String Host, int Port, String ClientId,
                                 int LangId, String CustomFlag, String ClientVer, String ClientTime, String DoMainIp){
    	aHost=Host;
        aPort=Port;
        aClientId=ClientId;
        aLangId=LangId;
        aCustomFlag=CustomFlag;
        aClientVer=ClientVer;
        aClientTime=ClientTime;
        sBackDoMainIp = DoMainIp;
    }


    /**
     * Creates a PostClient if there is none or its serverUrl is empty. Otherwise it keeps the
     * client but clears bestServerUrl and bestWSServer, so the next isServerConnected chooses the
     * server again. setMobilePush is the only caller.
     */
    private void initPostClient() {
        if (postClient == null) {
            postClient = new PostClient(aHost, sBackDoMainIp);
        } else {
            if (TextUtils.isEmpty(postClient.serverUrl)) {
                postClient = new PostClient(aHost, sBackDoMainIp);
            } else {
                postClient.bestServerUrl = "";
                postClient.bestWSServer = "";
            }
        }
    }

    /**
     * Same creation rule as initPostClient, but the chosen server is cleared only when isReset is
     * true. Every call in this class passes false, so an already chosen server is kept.
     */
    private void initPostClientOrReset(boolean isReset) {
        if (postClient == null) {
            postClient = new PostClient(aHost, sBackDoMainIp);
        } else {
            if (TextUtils.isEmpty(postClient.serverUrl)) {
                postClient = new PostClient(aHost, sBackDoMainIp);
            } else {
                if (isReset) {
                    postClient.bestServerUrl = "";
                    postClient.bestWSServer = "";
                }
            }
        }
    }

    /**
     * Reuses server info that was saved for this user under the key "userInfo-" plus the user
     * name, but only while the saved month, day and hour equal the current ones. For example, info
     * saved at 14:59 is reused at 14:00–14:59 of the same date and dropped at 15:00. On a match it
     * points PostClient at the saved auth address. It returns the key so callers can save fresh
     * info under it.
     */
    private String checkLoginInfo(String userName, ResponseServer responseServer) {
        String md5UserName = "userInfo-" + userName;

        ResponseServer localResponseServer = SharedPrefsUtil.getLoginInfo(clientCore.getContext(), md5UserName);
        int month = 0;
        int day = 0;
        int hour = 0;
        // The pattern gives strings such as "03-07-14", which split into month 3, day 7 and hour
        // 14 in the device's default time zone.
        SimpleDateFormat sf = new SimpleDateFormat("MM-dd-HH");
        Date date =new Date(System.currentTimeMillis());
        String time = sf.format(date);
        String[] temp=time.split("-");
        // Leaves month, day and hour at 0 if the formatted text does not split into three parts.
        if (temp != null && temp.length == 3) {
            month = Integer.parseInt(temp[0]);
            day = Integer.parseInt(temp[1]);
            hour = Integer.parseInt(temp[2]);
        }
        if (localResponseServer != null && month == localResponseServer.month && day == localResponseServer.day &&
                hour == localResponseServer.hour) {
            // The saved address is used only if it has a body with a non-empty auth_ip and was
            // saved for the same user name, because the key alone is the only link between them.
            if (localResponseServer != null && localResponseServer.b != null && !TextUtils.isEmpty(localResponseServer.b.auth_ip) &&
                    userName.equals(localResponseServer.userName)) {
                if (!postClient.setBestServerUrlFromLocal(localResponseServer.b.auth_ip, localResponseServer.b.http_port)) { //使用本地保存的地址出错，删除掉本地记录，下面重新获取
                    SharedPrefsUtil.clearLoginInfo(clientCore.getContext());
                }
            }
        } else {
            // A saved entry from another hour, or none at all, clears the stored login info, so
            // stale server data does not outlive its hour.
            SharedPrefsUtil.clearLoginInfo(clientCore.getContext());
        }
        return md5UserName;
    }

    /**
     * Sets the static token that logout, push and alarm requests send; it applies to every
     * instance.
     */
    public static void setPushToken(String token){
    	client_token=token;
    }

    //中转默认端口号
    public static int appointUstPort = 8300;

    //发送手机验证码
    public void sendSMS(final int identification_type, final String userId, final String phone_areacode, final Handler handler){
        // Always builds a new PostClient, so any server chosen before is dropped. With
        // ClientCore.isAppointServer it is pinned to aHost:aPort.
        clientCore.prepareRequest();
        postClient = new PostClient(aHost, sBackDoMainIp);
        if (ClientCore.isAppointServer) {
            LogOut.d("isAppointServer", "指定认证服务器连接：" + aHost + ":" + aPort);
            postClient.setBestServerUrl(aHost, aPort);
        }
        new Thread() {
            public void run() {
                boolean connected = true;
                // Area code and id are joined into the server lookup key only for
                // identification_type 1, for example "86" and "123" give "86123". Other types look
                // up with an empty key.
                String phoneNum = phone_areacode + userId;
                if (identification_type != 1) {
                    phoneNum = "";
                }
                if (postClient.isServerConnected(phoneNum, aCustomFlag,
                        aClientId, aClientType, 0)) {
                    // Tells the caller which auth server was chosen before the SMS result arrives.
                    if (ClientCore.isLoginHandlerBackServer && postClient.responseServer != null && postClient.responseServer.b != null) {
                        String ipAddr = postClient.responseServer.b.auth_ip;
                        LogOut.d("isLoginHandlerBackServer", userName + "所在认证服务器连接：" + ipAddr);
                        handler.sendMessage(Message.obtain(handler, AUTH_SERVER_RESPONSE_SUCCEED, ipAddr));
                    }
                    ResponseCommon result = postClient.sendSMS(identification_type, userId, phone_areacode);
                    // The session id is kept only when the header reports 200 and carries a
                    // non-empty session; any other reply clears ClientCore.SESSION_ID.
                    if (result != null && result.h != null && result.h.e == 200 && !TextUtils.isEmpty(result.h.s)) {
                        ClientCore.SESSION_ID = result.h.s;
                    } else {
                        ClientCore.SESSION_ID = "";
                    }
                    handler.sendMessage(Message.obtain(handler,
                            SERVER_RESPONSE_SUCCEED, result));
                } else {
                    connected = false;
                }

                // A failed server lookup is reported with a header whose e field holds
                // postClient.returnState, so the caller can tell why no server was reached.
                if (!connected) {
                    ResponseCommon result = new ResponseCommon();
                    result.h = new Header();
                    result.h.e = postClient.returnState;
                    handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, result));
                }
                // Thread was built without a Runnable, so super.run() does nothing here.
                super.run();
            }
        }.start();
    }

    //用户注册
    public void registeredUser(final String user_id, final String user_password, final String user_email, final String user_nickname,
                               final String user_phone, final String user_id_card, final String verification_code,
                               final String phone_areacode, final Handler handler){
        // Keeps the existing PostClient unless it is missing or has no serverUrl, then looks up a
        // server with an empty key. The fields set below are also what buildRequest reads for
        // REGIST.
        clientCore.prepareRequest();
        // Writes the static userName through this, so the new account becomes the current user for
        // every instance.
        this.userName = user_id;
        this.password = user_password;
        this.userEmail = user_email;
        this.nickName = user_nickname;
        this.userPhone = user_phone;
        this.userIdCard = user_id_card;
        this.registCode = verification_code;
        this.phoneAreaCode = phone_areacode;
        if (postClient == null) {
            postClient = new PostClient(aHost, sBackDoMainIp);
        } else {
            if (TextUtils.isEmpty(postClient.serverUrl)) {
                postClient = new PostClient(aHost, sBackDoMainIp);
            }
        }

        if (ClientCore.isAppointServer) {
            LogOut.d("isAppointServer", "指定认证服务器连接：" + aHost + ":" + aPort);
            postClient.setBestServerUrl(aHost, aPort);
        }

        new Thread() {
            public void run() {
                boolean connected = true;
                if (postClient.isServerConnected("", aCustomFlag,
                        aClientId, aClientType, 0)) {
                    if (ClientCore.isLoginHandlerBackServer && postClient.responseServer != null && postClient.responseServer.b != null) {
                        String ipAddr = postClient.responseServer.b.auth_ip;
                        LogOut.d("isLoginHandlerBackServer", userName + "所在认证服务器连接：" + ipAddr);
                        handler.sendMessage(Message.obtain(handler, AUTH_SERVER_RESPONSE_SUCCEED, ipAddr));
                    }
                    // email_active is a static flag that callers set outside this method; it is
                    // passed as the email activation argument.
                    ResponseCommon result = postClient.regist(userName, password, user_email, user_nickname,
                            user_phone, user_id_card, email_active, aLangId, verification_code, phone_areacode);
                    // Same session rule as sendSMS: a 200 reply with a session sets
                    // ClientCore.SESSION_ID, anything else clears it.
                    if (result != null && result.h != null && result.h.e == 200 && !TextUtils.isEmpty(result.h.s)) {
                        ClientCore.SESSION_ID = result.h.s;
                    } else {
                        ClientCore.SESSION_ID = "";
                    }
                    handler.sendMessage(Message.obtain(handler,
                            SERVER_RESPONSE_SUCCEED, result));
                } else {
                    connected = false;
                }

                if (!connected) {
                    ResponseCommon result = new ResponseCommon();
                    result.h = new Header();
                    result.h.e = postClient.returnState;

                    handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, result));
                }
                super.run();
            }
        }.start();
    }

    //普通登陆
    public void loginServerAtUserId(final boolean locallogin,final String userid_areacode,final String userId,
                                    final String password,final Handler handler) {
        // Logs in with user id and password, or runs a local login that needs no server account.
        // The work runs on one thread: choose the server, cache its info, restart the relay if
        // needed, log in, persist UserInfo, then send the result to the handler.
        clientCore.prepareRequest();
        if (TextUtils.isEmpty(aHost)) {
            LogOut.e("loginServerAtUserId", "服务器地址为空");
            handler.sendEmptyMessage(SERVER_IS_NULL);
            return;
        }
        // The stored user name is area code plus id, for example "86" and "123" give "86123"; for
        // a local login the thread empties it again.
        this.userName = userid_areacode+userId;
        this.password = password;
        this.localLogin=locallogin;
        // A new PostClient for every login, so a server chosen for a previous user is never
        // reused.
        postClient = new PostClient(aHost, sBackDoMainIp);
        new Thread() {
            public void run() {
                if (locallogin) {
                    userName = "";
                }
                ResponseServer responseServer = new ResponseServer();
                if (ClientCore.isAppointServer) {
                    LogOut.d("isAppointServer", "指定认证服务器连接：" + aHost + ":" + aPort);
                    postClient.setBestServerUrl(aHost, aPort);
                }
                // Local login looks up with an empty key and mode 1; a normal login uses the full
                // user name and mode 0.
                if (postClient.isServerConnected(userName, aCustomFlag, aClientId, aClientType, locallogin ? 1 : 0)) {
                    // Later WebSocket requests through excute connect to the server chosen here.
                    ipAddress = postClient.bestWSServer;
                    if (postClient.responseServer != null && postClient.responseServer.b != null && postClient.responseServer.h.e == 200) {
                        // Runs checkLoginInfo after the server lookup; the fresh responseServer is
                        // then stamped and saved under the returned key.
                        String userName_localServer = checkLoginInfo(userName, responseServer);
                        postClient.responseServer.userName = userName;
                        // Publishes the auth, relay, open and pay addresses of the chosen server
                        // to ClientCore.
                        clientCore.setCurrentBestServer(postClient.responseServer.b.auth_ip, postClient.responseServer.b.http_port,
                                postClient.responseServer.b.ust_ip, postClient.responseServer.b.ust_port, postClient.responseServer.b.open_ip,postClient.responseServer.b.open_port,
                                postClient.responseServer.b.pay_ip, postClient.responseServer.b.pay_port, false);
                        // Stamps the saved server info with the current month, day and hour, which
                        // checkLoginInfo compares against to decide whether it can be reused.
                        SimpleDateFormat sf = new SimpleDateFormat("MM-dd-HH");
                        Date date =new Date(System.currentTimeMillis());
                        String time = sf.format(date);
                        String[] temp=time.split("-");
                        if (temp != null && temp.length == 3) {
                            postClient.responseServer.month = Integer.parseInt(temp[0]);
                            postClient.responseServer.day = Integer.parseInt(temp[1]);
                            postClient.responseServer.hour = Integer.parseInt(temp[2]);
                        }

                        SharedPrefsUtil.setLoginInfo(clientCore.getContext(), userName_localServer, postClient.responseServer);

                    } else {
                        if (responseServer != null && responseServer.b != null) {
                            postClient.responseServer = responseServer;
                        }
                    }
                    // Only a remote login reports the auth server IP back to the caller.
                    if (!locallogin && ClientCore.isLoginHandlerBackServer && postClient.responseServer != null && postClient.responseServer.b != null) {
                        String ipAddr = postClient.responseServer.b.auth_ip;
                        LogOut.d("isLoginHandlerBackServer", userName + "所在认证服务器连接：" + ipAddr);
                        LogUtil.LOGE("handler.sendMessage1");
                        handler.sendMessage(Message.obtain(handler, AUTH_SERVER_RESPONSE_SUCCEED, ipAddr));
                    }

                    // Without the back-server mode, the relay connection is checked for up to
                    // about five seconds. If it never reaches the connected state, the relay
                    // client is restarted on the ust address from this server, and that address is
                    // recorded in ClientCore.
                    if (!ClientCore.isLoginHandlerBackServer) {
                        if (postClient.responseServer != null && postClient.responseServer.b != null) {
                            if (!isP2pServerConnected()) {
                                //重连中转
                                clientCore.CLTStopClient();
                                clientCore.CLTStartClient(postClient.responseServer.b.ust_ip, postClient.responseServer.b.ust_port);
                                clientCore.ustServerAddress = postClient.responseServer.b.ust_ip;
                                clientCore.ustServerPort = postClient.responseServer.b.ust_port;
                            }
                        }
                    }

                    ResponseLogin result = null;
                    // A local login makes no server login call. It builds a success header (e 200,
                    // isLocalLogin), stores a UserInfo with no user and no session, and marks
                    // ClientCore as logged in.
                    if(locallogin){
                        LogUtil.LOGE("locallogin true");
                        result = new ResponseLogin();
                        result.h = new Header();
                        result.isLocalLogin=true;
                        result.h.e = 200;
                        // Connection string in the form host-port-domain; for example aHost "a.b",
                        // aPort 80 and an empty domain give "a.b-80-".
                        String input = aHost + "-" + aPort + "-" + sBackDoMainIp;
                        UserInfo userInfo = new UserInfo("", "", "", "", aClientId, true, true, "", input);
                        UserInfo.setUserInfo(clientCore.getContext(), userInfo);
                        clientCore.loggedIn=true;
                    }else {
                        LogUtil.LOGE("locallogin false");
                        result = postClient.Login(userName, password, aCustomFlag,
                                aClientType, aClientId, aClientVer);
                        String input = "";
                        // A remote login counts as successful only with e 200 and a non-empty
                        // session id. Only then is UserInfo saved with the area code, id and
                        // session and loggedIn set; otherwise SESSION_ID is cleared.
                        if (result != null && result.h != null && result.h.e == 200 && !TextUtils.isEmpty(result.h.s)) {
                            ClientCore.SESSION_ID = result.h.s;
                            input = aHost + "-" + aPort + "-" + sBackDoMainIp;
                            UserInfo userInfo = new UserInfo("", userid_areacode, userId, "", aClientId, false, true, ClientCore.SESSION_ID, input);
                            UserInfo.setUserInfo(clientCore.getContext(), userInfo);
                            clientCore.loggedIn=true;
                        } else {
                            ClientCore.SESSION_ID = "";
                        }
                    }
                    LogUtil.LOGE("handler.sendMessage2");
                    handler.sendMessage(Message.obtain(handler,
                            SERVER_RESPONSE_SUCCEED, result));
                } else {
                    // A local login still succeeds when no server can be reached. Here the success
                    // message goes out before UserInfo is stored and loggedIn is set, the reverse
                    // of the connected branch.
                    if(locallogin){
                        ResponseLogin result= new ResponseLogin();
                        result.h = new Header();
                        result.isLocalLogin=true;
                        result.h.e = 200;

                        LogUtil.LOGE("handler.sendMessage3");
                        handler.sendMessage(Message.obtain(handler,
                                SERVER_RESPONSE_SUCCEED, result));
                        String input = aHost + "-" + aPort + "-" + sBackDoMainIp;
                        UserInfo userInfo = new UserInfo("", "", "", "", aClientId, true, true, "", input);
                        UserInfo.setUserInfo(clientCore.getContext(), userInfo);
                        clientCore.loggedIn=true;
                    }else{
                        // A remote login with no reachable server reports SERVER_CONNECT_FAILED,
                        // with returnState in the header.
                        ResponseLogin result = new ResponseLogin();
                        result.h = new Header();
                        result.h.e = postClient.returnState;

                        LogUtil.LOGE("handler.sendMessage4");
                        handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, result));
                    }
                }
                super.run();
            }
        }.start();
    }

    //第三方登陆
   public void loginServerAtUserIdByThirdParty(final String openId,final String openName,final int open_type, final String open_user, final Handler handler){
       // Logs in with an external account: find the server, ask it for the account's own server by
       // openId and open_user, then call LoginThirdParty on that host. The user id from the reply
       // becomes the current userName.
       clientCore.prepareRequest();
       if (TextUtils.isEmpty(aHost)) {
           LogOut.e("loginServerAtUserId", "服务器地址为空");
           handler.sendEmptyMessage(SERVER_IS_NULL);
           return;
       }
       // No local user name is known yet, so the server lookup and the checkLoginInfo key both use
       // an empty name.
       this.userName = "";
       postClient = new PostClient(aHost, sBackDoMainIp);
       new Thread() {
           public void run() {
               ResponseServer responseServer = new ResponseServer();
               if (ClientCore.isAppointServer) {
                   LogOut.d("isAppointServer", "指定认证服务器连接：" + aHost + ":" + aPort);
                   postClient.setBestServerUrl(aHost, aPort);
               }
               // Stays null unless LoginThirdParty runs. When the address lookup returns no
               // header, or no host is found, the handler still gets SERVER_RESPONSE_SUCCEED, with
               // a null object.
               ResponseLoginThirdParty result = null;
               if (postClient.isServerConnected("", aCustomFlag, aClientId, aClientType, 0 )) {
                   ipAddress = postClient.bestWSServer;
                   if (postClient.responseServer != null && postClient.responseServer.b != null && postClient.responseServer.h.e == 200) {
                       String userName_localServer = checkLoginInfo(userName, responseServer);
                       clientCore.setCurrentBestServer(postClient.responseServer.b.auth_ip, postClient.responseServer.b.http_port,
                               postClient.responseServer.b.ust_ip, postClient.responseServer.b.ust_port, postClient.responseServer.b.open_ip,postClient.responseServer.b.open_port,
                               postClient.responseServer.b.pay_ip, postClient.responseServer.b.pay_port, true);
                       LogUtil.LOGE("locallogin false");

                       //获取地址
                       ResponseServer address = postClient.searchAddressByParam(aClientId, aClientType, aCustomFlag, open_user, openId, 1, localLogin, clientCore.getContext().getPackageName());
                       String host = "";
                       if (address != null && address.h != null) {
                           // A 200 reply with a body keeps PostClient's current best URLs and
                           // copies its WebSocket endpoint. A 406 reply keeps only the HTTP URL.
                           // Any other code sends SERVER_CONNECT_FAILED with a null object and
                           // ends the thread.
                           if (address.b != null && address.h.e == 200) {
                               clientCore.setCurrentBestServer(postClient.responseServer.b.auth_ip, postClient.responseServer.b.http_port,
                                       postClient.responseServer.b.ust_ip, postClient.responseServer.b.ust_port, postClient.responseServer.b.open_ip,postClient.responseServer.b.open_port,
                                       postClient.responseServer.b.pay_ip, postClient.responseServer.b.pay_port, true);
                               host = postClient.bestServerUrl;
                               ipAddress = postClient.bestWSServer;
                           } else if (address.h.e == 406) {
                               host = postClient.bestServerUrl;
                           } else {//错误
                               handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, null));
                               return;
                           }


                           if (ClientCore.isLoginHandlerBackServer && postClient.responseServer != null && postClient.responseServer.b != null) {
                               String ipAddr = postClient.responseServer.b.auth_ip;
                               LogOut.d("isLoginHandlerBackServer", userName + "所在认证服务器连接：" + ipAddr);
                               LogUtil.LOGE("handler.sendMessage1");
                               handler.sendMessage(Message.obtain(handler, AUTH_SERVER_RESPONSE_SUCCEED, ipAddr));
                           }

                           // Same relay check and restart as in loginServerAtUserId, run before
                           // the third-party login call.
                           if (!ClientCore.isLoginHandlerBackServer) {
                               if (postClient.responseServer != null && postClient.responseServer.b != null) {
                                   if (!isP2pServerConnected()) {
                                       //重连中转
                                       clientCore.CLTStopClient();
                                       clientCore.CLTStartClient(postClient.responseServer.b.ust_ip, postClient.responseServer.b.ust_port);
                                       clientCore.ustServerAddress = postClient.responseServer.b.ust_ip;
                                       clientCore.ustServerPort = postClient.responseServer.b.ust_port;
                                   }
                               }
                           }

                           String input = "";

                           // Without a host there is no login call, and result stays null.
                           if (!TextUtils.isEmpty(host)) {

                               LogUtil.LOGE("locallogin false");
                               result = postClient.LoginThirdParty(host, aClientId, aClientType, "", aCustomFlag,open_type, openId, openName, open_user, aClientVer);
                               if (result != null && result.h != null && result.h.e == 200 && !TextUtils.isEmpty(result.h.s)) {
                                   ClientCore.SESSION_ID = result.h.s;
                                   input = aHost + "-" + aPort + "-" + sBackDoMainIp;
                                   // The account id from the server reply replaces the empty name
                                   // and becomes the shared static userName.
                                   userName = result.b.user_id;
                                   UserInfo userInfo = new UserInfo("", "", userName, "", aClientId, false, true, ClientCore.SESSION_ID, openId, open_user, open_type, input);
                                   UserInfo.setUserInfo(clientCore.getContext(), userInfo);
                                   clientCore.loggedIn = true;

                                   // The server info saved afterwards is read from the stored
                                   // "loginInfo" entry, not taken from postClient.responseServer.
                                   // It is then stamped with the current hour and written under
                                   // the key built from the empty name.
                                   postClient.responseServer = SharedPrefsUtil.getLoginInfo(clientCore.getContext(), "loginInfo");
                                   postClient.responseServer.userName = userName;
                                   SimpleDateFormat sf = new SimpleDateFormat("MM-dd-HH");
                                   Date date = new Date(System.currentTimeMillis());
                                   String time = sf.format(date);
                                   String[] temp = time.split("-");
                                   if (temp != null && temp.length == 3) {
                                       postClient.responseServer.month = Integer.parseInt(temp[0]);
                                       postClient.responseServer.day = Integer.parseInt(temp[1]);
                                       postClient.responseServer.hour = Integer.parseInt(temp[2]);
                                   }

                                   SharedPrefsUtil.setLoginInfo(clientCore.getContext(), userName_localServer, postClient.responseServer);

                               } else {
                                   ClientCore.SESSION_ID = "";
                               }
                           }


                       } else {
                           if (responseServer != null && responseServer.b != null) {
                               postClient.responseServer = responseServer;
                           }
                       }
                   }
                   handler.sendMessage(Message.obtain(handler,
                           SERVER_RESPONSE_SUCCEED, result));

               } else {

                       // No server reached: the failure message carries returnState, like the
                       // other login paths.
                       result = new ResponseLoginThirdParty();
                       result.h = new Header();
                       result.h.e = postClient.returnState;

                       LogUtil.LOGE("handler.sendMessage4");
                       handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, result));

               }
               super.run();
           }
       }.start();

    }


    //修改密码
    public void modifyUserPassword(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
    /**
     * Also sets the static userName, which MODIFY_PAWSSWORD sends and isServerConnected uses as
     * its key.
     */
    public void modifyUserPassword(String input_userId,String oldPassword, String newPassword) {
        this.userName=input_userId;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
    /**
     * Full variant for changing a password with a verification code; check_type is sent as the
     * verification type.
     */
    public void modifyUserPassword(String input_userId, String old_password, String verify_code,String new_password,int check_type) {
        this.userName=input_userId;
        this.oldPassword = old_password;
        this.verCode = verify_code;
        this.newPassword = new_password;
        this.verType=check_type;
    }

    //重置密码
    public void resetUserPassword(String username, int aLangId) {
        this.userName = username;
        this.aLangId=aLangId;
    }

    //重置密码
    public void resetUserPassword(String username, int aLangId,final Handler handler) {
        // Sends the password reset at once, over a WebSocket or over HTTP. On the HTTP path the
        // reply is parsed here with responseResetPwd rather than through handleResponse, so the
        // session-invalid check does not run for it.
        clientCore.prepareRequest();
        this.userName = username;
        this.aLangId=aLangId;
        if (TextUtils.isEmpty(aHost)) {
              LogOut.e("ClientCore_error", "服务器地址为空");
              handler.sendEmptyMessage(SERVER_IS_NULL);
              return;
        }
        if (ClientCore.isWebSocket) {
            WebSocketConnection webSocket = new WebSocketConnection();
            // With no known endpoint, the host is resolved first and GetAddressHandler connects
            // once an address has answered.
            if (TextUtils.isEmpty(ipAddress)) {
                resolveHostAddress(aHost, new GetAddressHandler(CLIENT_MESSAGE_RESET_PAWSSWORD, webSocket, handler));
            } else {
                LogOut.d("excuteHost", "" + ipAddress);
                try {
                    webSocket.connect(ipAddress,
                            new MyHandler(CLIENT_MESSAGE_RESET_PAWSSWORD, webSocket, handler));
                } catch (WebSocketException e) {
                    LogOut.e("ClientCore_error", "WebSocket连接异常");
                    handler.sendEmptyMessage(SERVER_CONNECT_FAILED);
                    e.printStackTrace();
                }
            }
        } else {
            if (postClient == null) {
                postClient = new PostClient(aHost, sBackDoMainIp);
            } else {
                if (TextUtils.isEmpty(postClient.serverUrl)) {
                    postClient = new PostClient(aHost, sBackDoMainIp);
                }
            }
            new Thread() {
                @Override
                public void run() {
                    boolean connected = true;
                    // Looks up the server by the user being reset, using the current local-login
                    // mode.
                    if (postClient.isServerConnected(userName, aCustomFlag, aClientId, aClientType, localLogin ? 1 : 0)) {
                        String request = buildRequest(CLIENT_MESSAGE_RESET_PAWSSWORD);
                        String response = postClient.httpPost(postClient.bestServerUrl, request);

                        ResponseResetPwd result;
                        try {
                            // An empty HTTP body is reported as SERVER_CONNECT_FAILED with a null
                            // object, not as a parse error.
                            if (TextUtils.isEmpty(response)) {
                                handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, null));
                            } else {
                                result = TextResponse.responseResetPwd(response);
                                handler.sendMessage(Message.obtain(handler,
                                        SERVER_RESPONSE_SUCCEED, result));
                            }

                        } catch (JSONException e) {
                            handler.sendMessage(Message.obtain(handler, PARSE_DATA_FAILED, null));
                        }
                    } else {
                        connected = false;
                    }

                    // No server reached: the reset fails with returnState in the header.
                    if (!connected) {
                        ResponseResetPwd verifyRegist = new ResponseResetPwd();
                        verifyRegist.h = new Header();
                        verifyRegist.h.e = postClient.returnState;

                        handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, verifyRegist));
                    }

                }
            }.start();
        }
    }

    /**
     * Stores the device id that DEV_SHARE_INFO sends.
     */
    public void getDevShareInfo(String dev_id) {
        this.devId = dev_id;
    }

    public void modifyDevNodeOrder(String node_id, int node_order) {
        this.nodeId = node_id;
        this.nodeOrder = node_order;

    }
    /**
     * Stored for LOGOUT, which sends it with the push token and client identity.
     */
    public void logoutServer(int disable_alarm){
    	this.disableAlarm = disable_alarm;
    }

    /**
     * Stores what CLIENT_MESSAGE_CLEAR_USER_BY_DEVICE_ID sends; mac is the same field that
     * getDeviceSuperPasswordInfo sets.
     */
    public void setClearUserByDeviceId(String comp_id, String umid,
                                       String pkid, String mac, String rsaPubKey) {
        this.compId = comp_id;
        this.devUmid = umid;
        this.pkid = pkid;
        this.mac = mac;
        this.rsaPubKey = rsaPubKey;
    }

    /**
     * Receives the signal from resolveHostAddress when the resolve wait ends. If no endpoint
     * answered, the request fails. Otherwise it first fetches server info over one WebSocket,
     * starts the relay client from that info, and only then opens a second WebSocket for the
     * actual function, unless GET_SERVER was the function.
     */
    class GetAddressHandler extends Handler {
        int function;
        Handler handler;

        public GetAddressHandler(int function, WebSocket webSocket,
                                 Handler handler) {
            this.function = function;
            this.handler = handler;

        }

        @Override
        public void handleMessage(Message msg) {
            LogOut.d("ipAddress", "GetAddressHandler:" + ipAddress);
            // The wait in resolveHostAddress may end without any reachable address, and then
            // ipAddress is still empty.
            if (TextUtils.isEmpty(ipAddress)) {
                handler.sendEmptyMessage(SERVER_CONNECT_FAILED);
            } else {
                try {

                    WebSocketConnection webSocket = new WebSocketConnection();
                    webSocket.connect(ipAddress, new MyHandler(
                            CLIENT_MESSAGE_GET_SERVER, webSocket, new Handler() {

                        @Override
                        public void handleMessage(Message msg) {
                            // The reply object was put there by handleResponse for GET_SERVER. It
                            // may be null or have no body when parsing found nothing.
                            ResponseServer responseServer = (ResponseServer) msg.obj;
                            if (responseServer != null
                                    && responseServer.b != null) {
                                // The relay client starts from the server info when it has a body;
                                // otherwise it starts with the fixed address and port written
                                // below.
                                clientCore.CLTStartClient(responseServer);
                            } else {
                                clientCore.CLTStartClient("1.1.1.1", 8300);
                            }
                            // For GET_SERVER the reply is forwarded as is; for any other function
                            // a new connection is opened so that MyHandler sends that function's
                            // request.
                            if (function == CLIENT_MESSAGE_GET_SERVER) {
                                handler.sendMessage(Message.obtain(handler, 200, responseServer));
                            } else {
                                WebSocketConnection webSocket = new WebSocketConnection();
                                try {
                                    webSocket.connect(ipAddress,
                                            new MyHandler(function, webSocket, handler));
                                } catch (WebSocketException e) {
                                    LogOut.e("ClientCore_error", "WebSocket连接异常");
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
     * Main entry point for field-based requests. WebSocket mode connects to ipAddress, resolving
     * aHost first if needed, and MyHandler sends the request and handles the reply. HTTP mode
     * looks up a server on a worker thread, posts buildRequest(function) to
     * postClient.bestServerUrl and passes the body to handleResponse.
     */
    public void excute(final int function, final Handler handler) {
        clientCore.prepareRequest();
        if (TextUtils.isEmpty(aHost)) {
            LogOut.e("ClientCore_error", "服务器地址为空");
            handler.sendEmptyMessage(SERVER_IS_NULL);
            return;
        }
        if (ClientCore.isWebSocket) {
            WebSocketConnection webSocket = new WebSocketConnection();
            if (TextUtils.isEmpty(ipAddress)) {
                resolveHostAddress(aHost, new GetAddressHandler(function,
                        webSocket, handler));
            } else {
                LogOut.d("excuteHost", "" + ipAddress);
                try {

                    webSocket.connect(ipAddress,
                            new MyHandler(function, webSocket, handler));

                } catch (WebSocketException e) {
                    LogOut.e("ClientCore_error", "WebSocket连接异常");
                    handler.sendEmptyMessage(SERVER_CONNECT_FAILED);
                    e.printStackTrace();
                }
            }
        } else {
            if (postClient == null) {
                postClient = new PostClient(aHost, sBackDoMainIp);
            } else {
                if (TextUtils.isEmpty(postClient.serverUrl)) {
                    postClient = new PostClient(aHost, sBackDoMainIp);
                }
            }
            // For an auto-login user the stored full name becomes the lookup key, so requests
            // after an app restart reach that user's server.
            UserInfo userInfo= UserInfo.getUserInfo(clientCore.getContext());
            if(userInfo!=null&&userInfo.isAuto()){
                userName=userInfo.getFullName();
            }
            new Thread() {
                @Override
                public void run() {
                    // GET_SERVER needs no extra round trip: the server info from the lookup is
                    // turned into JSON with fastjson and parsed through handleResponse, which also
                    // updates ipAddress.
                    boolean isServerInfoRequest = (function == CLIENT_MESSAGE_GET_SERVER);
                    if (postClient.isServerConnected(userName, aCustomFlag, aClientId, aClientType, localLogin ? 1 : 0)) {
                        if (isServerInfoRequest) {
                            handleResponse(function, JSON.toJSONString(postClient.responseServer), handler);
                            return;
                        }

                        String request = buildRequest(function);
                        String response = postClient.httpPost(postClient.bestServerUrl, request);

                        try {
                            if (TextUtils.isEmpty(response)) {
                                // An empty body means the HTTP post failed and is reported as
                                // SERVER_CONNECT_FAILED with a null object.
                                handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, null));
                            } else {
                                handleResponse(function, response, handler);
                            }

                        } catch (JSONException e) {
                            handler.sendMessage(Message.obtain(handler, PARSE_DATA_FAILED, null));
                        }
                    } else {
                        // A non-zero returnState turns into TextResponse's network-error text for
                        // -10000, which handleResponse parses. The caller then gets the normal 200
                        // reply object for this function instead of a failure code. A zero
                        // returnState gives SERVER_CONNECT_FAILED.
                        if (postClient.returnState != 0) {
                            String response = TextResponse.responseWithNetErrorToString(-10000);
                            handleResponse(function, response, handler);
                        } else {
                            handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, null));
                        }
                    }

                }
            }.start();

        }
    }

    /**
     * Same as excute, except that the HTTP body is requestJson wrapped by
     * TextRequest.getCommonJsonStr. In WebSocket mode MyHandler still sends buildRequest(function)
     * on open, so requestJson is not sent on that path.
     */
    public void excute(final int function, final String requestJson, final Handler handler) {
        clientCore.prepareRequest();
        if (TextUtils.isEmpty(aHost)) {
            LogOut.e("ClientCore_error", "服务器地址为空");
            handler.sendEmptyMessage(SERVER_IS_NULL);
            return;
        }
        if (ClientCore.isWebSocket) {
            WebSocketConnection webSocket = new WebSocketConnection();
            if (TextUtils.isEmpty(ipAddress)) {
                resolveHostAddress(aHost, new GetAddressHandler(function,
                        webSocket, handler));
            } else {
                LogOut.d("excuteHost", "" + ipAddress);
                try {

                    webSocket.connect(ipAddress,
                            new MyHandler(function, webSocket, handler));

                } catch (WebSocketException e) {
                    LogOut.e("ClientCore_error", "WebSocket连接异常");
                    handler.sendEmptyMessage(SERVER_CONNECT_FAILED);
                    e.printStackTrace();
                }
            }
        } else {
            if (postClient == null) {
                postClient = new PostClient(aHost, sBackDoMainIp);
            } else {
                if (TextUtils.isEmpty(postClient.serverUrl)) {
                    postClient = new PostClient(aHost, sBackDoMainIp);
                }
            }
            UserInfo userInfo= UserInfo.getUserInfo(clientCore.getContext());
            if(userInfo!=null&&userInfo.isAuto()){
                userName=userInfo.getFullName();
            }
            new Thread() {
                @Override
                public void run() {
                    boolean isServerInfoRequest = (function == CLIENT_MESSAGE_GET_SERVER);
                    if (postClient.isServerConnected(userName, aCustomFlag, aClientId, aClientType, localLogin ? 1 : 0)) {
                        if (isServerInfoRequest) {
                            handleResponse(function, JSON.toJSONString(postClient.responseServer), handler);
                            return;
                        }

                        String commonJson = TextRequest.getCommonJsonStr(function, requestJson);
                        String response = postClient.httpPost(postClient.bestServerUrl, commonJson);

                        try {
                            if (TextUtils.isEmpty(response)) {
                                handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, null));
                            } else {
                                handleResponse(function, response, handler);
                            }

                        } catch (JSONException e) {
                            handler.sendMessage(Message.obtain(handler, PARSE_DATA_FAILED, null));
                        }
                    } else {
                        if (postClient.returnState != 0) {
                            String response = TextResponse.responseWithNetErrorToString(-10000);
                            handleResponse(function, response, handler);
                        } else {
                            handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, null));
                        }
                    }
                }
            }.start();

        }
    }

    /**
     * Written by the lookup thread and read by the handler callback in resolveHostAddress; null
     * means no lookup has finished or it failed.
     */
    InetAddress[] addresses = null;
    /**
     * Registration flag passed to TextRequest.regist and PostClient.regist.
     */
    public static int email_active;

    /**
     * Resolves the host on a worker thread and signals the handler twice: once when the lookup
     * returns and once after 5000 ms. The delayed signal still fires if the lookup blocks longer,
     * and in that case addresses is still null.
     */
    void lookupHostAddresses(final String hostName, final Handler handler) {
        addresses = null;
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
                    // An unknown host leaves addresses null, so the callback probes nothing.
                    addresses = InetAddress.getAllByName(hostName);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(0);
                super.run();
            }
        }.start();

    }

    /**
     * Finds a WebSocket endpoint for hostName. Every resolved address is probed in parallel, and
     * the first one that answers is stored in ipAddress. A separate thread checks ipAddress every
     * 100 ms for up to ClientCore.TIME_OUT/100 checks (if TIME_OUT were 10000, 100 checks, about
     * 10 s), then always sends what 1, and the caller decides from ipAddress.
     */
    void resolveHostAddress(String hostName, final Handler handler) {
        lookupHostAddresses(hostName, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The callback may run twice, once for each signal from lookupHostAddresses. A
                // second run probes the same addresses again, but once ipAddress is set it is not
                // overwritten.
                if (addresses != null) {
                    for (int i = 0; i < addresses.length; i++) {
                        tryFastAddress("ws://" + addresses[i].getHostAddress()
                                + ":" + aPort + "/umeye_ws_api");
                    }
                }
                super.handleMessage(msg);
            }
        });
        new Thread() {
            public void run() {
                int i = 0;
                try {
                    while (TextUtils.isEmpty(ipAddress)
                            && i < (ClientCore.TIME_OUT / 100)) {
                        i++;
                        Thread.sleep(100);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                handler.sendEmptyMessage(1);
            };
        }.start();

    }

    /**
     * Probes one endpoint on its own thread and stores it only if ipAddress is still empty, so the
     * first address to answer is the one kept.
     */
    private void tryFastAddress(final String address) {
        try {
            new Thread(){
                @Override
                public void run() {
                    WebSocket websocket=new WebSocketConnection();
                    boolean isAvailabt=websocket.isAvailable(address);
                    if(isAvailabt){
                        if(TextUtils.isEmpty(ipAddress)){
                        ipAddress = address;
                            LogOut.d("getAddress", "快速解析域名，查找能连接的服务器ip:" + ipAddress);
                        }
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * WebSocket callback for one request. It ties a function code and its connection to the
     * caller's Handler: onOpen sends the request, onTextMessage parses the reply and disconnects,
     * and an unexpected close reports failure.
     */
    class MyHandler extends WebSocketConnectionHandler {
        Handler handler;
        private int function;
        private WebSocket webSocket;

        public MyHandler(int function, WebSocket webSocket, Handler handler) {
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
            // Any close code other than 1 is reported to the caller as SERVER_CONNECT_FAILED with
            // arg1 and arg2 0 and a null object; code 1 closes without a message.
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
            // The request is built only at open time, so the fields a setter stored are read when
            // the socket opens, not when excute was called.
            onOpenToSendMessage(function, webSocket);
            super.onOpen();
        }

        @Override
        public void onTextMessage(String result) {
            try {
                // dealMessage disconnects even if parsing throws, so each connection carries
                // exactly one request and one reply.
                dealMessage(function, result, webSocket, handler);
            } catch (JSONException e) {
                // A reply that fastjson cannot parse becomes PARSE_DATA_FAILED with no object.
                handler.sendEmptyMessage(PARSE_DATA_FAILED);
                e.printStackTrace();
            }
            super.onTextMessage(result);
        }

    }

    /**
     * Turns the stored fields into the JSON for a function code. Codes that have no case here, or
     * whose case builds nothing, give an empty string, which onOpenToSendMessage refuses to send.
     */
    String buildRequest(int function) {
        String request = "";
        switch (function) {
            case CLIENT_MESSAGE_GET_SERVER:
                // Server lookup always asks in mode 0, whatever the local-login flag.
                request = TextRequest.getServer(function, userName, aCustomFlag, aClientId, aClientType, 0);
                break;
            case CLIENT_MESSAGE_GET_ADDRESS_BY_PARAM:
                request = TextRequest.searchAddressByParam(function, aClientId, aClientType, aCustomFlag, userName, "", 0, localLogin, clientCore.getContext().getPackageName());
                break;
            case CLIENT_MESSAGE_GET_SERVER_LIST:
                request = TextRequest.getServerList(function, aCustomFlag, aLangId);
                break;
            case CLIENT_MESSAGE_CLEAR_USER_BY_DEVICE_ID:
                request = TextRequest.clearUserByDeviceId(function, compId, devUmid, pkid, mac, rsaPubKey);
                break;
            case CLIENT_MESSAGE_ADD_DEV:
                request = TextRequest.addNodeInfo(function, parentNodeId,
                        nodeType, nodeName, connMode, vendorId, devUmid,
                        devAddr, devPort, devUser, devPasswd, devChNum, devChNo,
                        devStreamNo, devType, subNames, onlyUmid, limitAppId, customParam);
                break;
            case CLIENT_MESSAGE_DELETE_DEV:
                // A non-empty nodeIds array selects the batch delete; otherwise the single nodeId
                // is sent.
                if (nodeIds != null && nodeIds.length > 0) {
                    request = TextRequest.deleteNodeInfos(function, nodeIds,
                            nodeType, idType, devType, fromUser, toUser);
                } else {
                    request = TextRequest.deleteNodeInfo(function, nodeId,
                            nodeType, idType, devType, fromUser, toUser);
                }
                break;
            case CLIENT_MESSAGE_MODIFY_DEV:
                request = TextRequest.modifyNodeInfo(function, nodeId, nodeName,
                        nodeType, idType, vendorId, devUmid, devAddr, devPort,
                        devUser, devPasswd, devChNo, devStreamNo, customParam, updateChannelName);
                break;
            case CLIENT_MESSAGE_REGIST:
                request = TextRequest.regist(function, userName, password, aCustomFlag,
                        aClientType, aClientId, userEmail, nickName, userPhone, userIdCard, email_active, aLangId, registCode,phoneAreaCode);
                break;
            // Builds nothing; third-party login goes through loginServerAtUserIdByThirdParty and
            // PostClient instead.
            case CLIENT_MESSAGE_LOGIN_THIRD_PARTY:
                break;
            case CLIENT_MESSAGE_LOGIN:
                request = TextRequest.login(function, userName, password,
                        aCustomFlag,aClientType,aClientId,aClientVer);
                break;
            case CLIENT_MESSAGE_LOGOUT:
                request = TextRequest.logout(function, aCustomFlag, aClientType,
                        aClientId, client_token, disableAlarm);
                break;
            case CLIENT_MESSAGE_GET_DEV_LIST:
                request = TextRequest.nodeList(function, parentNodeId,
                        pageIndex, pageSize);
                break;
            case CLIENT_MESSAGE_MODIFY_DEV_NUM:
                request = TextRequest.modifyNodeNum(function, nodeId, devId,
                        devChNum);
                break;
            case CLIENT_MESSAGE_RESET_PAWSSWORD:
                request = TextRequest.resetUserPassword(function, userName, aLangId);
                break;
            case CLIENT_MESSAGE_MODIFY_PAWSSWORD:
                request = TextRequest.modifyPassword(function, userName,aCustomFlag, aClientType, aClientId,oldPassword, verCode, newPassword, verType);
                break;
            case CLIENT_MESSAGE_REFRESH_SESSION:
                request = TextRequest.refreshSession(function);
                break;
            case CLIENT_MESSAGE_UNREGISTER_USER_ACCOUNT:
                request = TextRequest.logoutUserAccount(function);
                break;
            case CLIENT_MESSAGE_GET_PUBLIC_ACCOUNT_INFO:
                request = TextRequest.getPublicAccountInfo(function, aCustomFlag);
                break;
            case CLIENT_MESSAGE_QUERY_ALARM_LIST:
                request = TextRequest.queryAlarm(function, pageIndex, pageSize, sort, userId, devId, alarmEvents, startTime, endTime,aCustomFlag, aClientType, aClientId, localLogin);
                break;
            case CLIENT_MESSAGE_DELETE_ALARM_LIST:
                request = TextRequest.deleteAlarm(function, alarmId, alarmIds, userId, devId, alarmEvents, startTime, endTime,
                        aCustomFlag, aClientType, aClientId, localLogin);
                break;
            case CLIENT_MESSAGE_QUERY_ALARM_SETTINGS:
                request = TextRequest.queryAlarmSettings(function, aClientId, aClientType, devIds, aCustomFlag,localLogin);
                break;
            case CLIENT_MESSAGE_ALARM_SETTINGS:
                // Falls back to the push token when no notify parameter was given. The token is
                // written into the field, so it stays for later settings calls.
                if (TextUtils.isEmpty(notifyParam)) {
                    notifyParam = client_token;
                }
                // Always passes 1 in the argument after the client type, together with the static
                // p2pConnectInfos set by the static alarmSettings overload.
                request = TextRequest.alarmSettings(function, opcode, aClientId, aClientType, 1, notifyParam, alarmEvent, disableNotify, aCustomFlag, localLogin, p2pConnectInfos, alarmDevs);
                break;
            // The two device-state codes share a builder but send different lists and arm-state
            // flags, as set by the two getDevState overloads.
            case CLIENT_MESSAGE_QUERY_DEV_STATE:
                request = TextRequest.getDevState(function, aCustomFlag, needArmState, devStates);
                break;
            case CLIENT_MESSAGE_QUERY_DEV_STATE1:
                request = TextRequest.getDevState(function, aCustomFlag, needArmState, devStatesArm);
                break;
            case CLIENT_MESSAGE_QUERY_USER_PUSH:
                request = TextRequest.queryUserPush(function, aClientId, aClientType, aCustomFlag, client_token, localLogin);
                break;
            case CLIENT_MESSAGE_PUSH_SETTINGS:
                request = TextRequest.setUserPush(function, enablePush,aClientId,aClientType, aLangId,client_token,aCustomFlag,disablePushOtherUsers,unreadCount,localLogin,paramType,paramContent,platformFlag, enableWechatPush);
                break;
            case CLIENT_MESSAGE_QUERY_BANNER:
                request = TextRequest.getBanner(function, aClientId, aClientType, aCustomFlag);
                break;

            // These four content queries carry no parameters, only the function code.
            case CLIENT_MESSAGE_QUERY_INFOMATION:
            case CLIENT_MESSAGE_QUERY_BABY_INFO:
            case CLIENT_MESSAGE_QUERY_COOKBOOK:
            case CLIENT_MESSAGE_QUERY_COURSES:
                request = TextRequest.commonRequest(function);
                break;
            case CLIENT_MESSAGE_DEV_SHARE_INFO:
                request = TextRequest.getDevShareInfo(function, devId);
                break;
            case CLIENT_MESSAGE_DEV_NODE_ORDER:
                request = TextRequest.getDevNodeOrder(function, nodeId, nodeOrder);
                break;

            case CLIENT_MESSAGE_GET_CLOUD_STORAGE:
            case CLIENT_MESSAGE_DELETE_CLOUD_STORAGE:
                break;
            // The cloud file cases read the public fields set by setCloudFileList,
            // setCloudFileDetail and setBatchQueryFileUrl, with s as the cloud session.
            case CLIENT_CLOUD_FILE_LIST:
                request = TextRequest.getFileList(function, s, file_type, umid_id, channel, check_sub_file, startTime, endTime, schema);
                break;
            case CLIENT_CLOUD_FILE_DETAIL:
                request = TextRequest.getFileDetail(function, s, file_id, check_sub_file, schema);
                break;
            case CLIENT_CLOUD_BATCH_QUERY_FILE_URL:
                request = TextRequest.batchQueryFileUrl(function, s, file_ids, check_sub_file, schema);
                break;
            case CLIENT_MESSAGE_GET_DEVICE_SUPER_PASSWORD_INFO:
                // This case has no break and falls into default, which only breaks, so the built
                // request is kept.
                request = TextRequest.getDeviceSuperPasswordInfo(function, noticeType, mac, time, email, phoneArea, phone);
            default:
                break;
        }

        // the request body may carry passwords, so only the function id is logged
        LogOut.d("ConnectServer", "sendTextMessage:function=" + function);

        // Only the function id is logged, not the body; the same holds for handleResponse.
        return request;
    }

    /**
     * Sends the body built from the current fields over an open WebSocket, or logs an error and
     * sends nothing if buildRequest returned an empty string.
     */
    public void onOpenToSendMessage(int function, WebSocket webSocket) {

        String request = buildRequest(function);

        if (!TextUtils.isEmpty(request))
            webSocket.sendTextMessage(request);
        else
            LogOut.e("Error", "请求文本为空");
    }

    /**
     * Parses a reply by function code with the matching TextResponse parser and sends it to the
     * handler with what 200. It keeps the parsed header in responseCommon so onIoTTokenInvalid can
     * end the session on 405 or 451, and it always ends the session after a logout.
     */
    void handleResponse(int function, String result, Handler handler) throws JSONException {
        // the response body may carry session tokens, so only the function id is logged
        LogOut.d("ConnectServer", "onTextMessage:function=" + function);
        ResponseCommon responseCommon = null;
        boolean isLogoutServer = false;
        switch (function) {
            case CLIENT_MESSAGE_GET_SERVER:
            case CLIENT_MESSAGE_GET_ADDRESS_BY_PARAM:
                ResponseServer responseServer = TextResponse.getServer(result);
                if (responseServer != null && responseServer.b != null && responseServer.h.e == 200) {
                    ipAddress = "ws://" + responseServer.b.auth_ip + ":" + aPort + "/umeye_ws_api";
                }
                handler.sendMessage(Message.obtain(handler, 200, responseServer));
                responseCommon = responseServer;
                break;
            case CLIENT_MESSAGE_GET_SERVER_LIST:
                ResponseGetServerList responseGetServerList = TextResponse.getServerList(function, result);
                handler.sendMessage(Message.obtain(handler,
                        200, responseGetServerList));
                responseCommon = responseGetServerList;
                break;
            case CLIENT_MESSAGE_CLEAR_USER_BY_DEVICE_ID:
                ResponseCommon clearUser = TextResponse.responseWithNoData(result);
                handler.sendMessage(Message.obtain(handler, 200, clearUser));
                responseCommon = clearUser;
                break;
            case CLIENT_MESSAGE_REGIST:
                ResponseCommon regist = TextResponse.responseWithNoData(result);
                handler.sendMessage(Message.obtain(handler,
                        200, regist));
                responseCommon = regist;
                break;
            case CLIENT_MESSAGE_LOGIN:
                ResponseCommon loginServer = TextResponse.responseWithNoData(result);
                // Same session rule as the HTTP login: only a 200 reply with a session id keeps
                // it.
                if (loginServer != null && loginServer.h != null && loginServer.h.e == 200 && !TextUtils.isEmpty(loginServer.h.s)) {
                    ClientCore.SESSION_ID = loginServer.h.s;
                } else {
                    ClientCore.SESSION_ID = "";
                }
                handler.sendMessage(Message.obtain(handler, 200, loginServer));
                responseCommon = loginServer;
                break;
            case CLIENT_MESSAGE_LOGOUT:
                // Marks the reply so onIoTTokenInvalid clears the session whatever the server
                // answered.
                isLogoutServer = true;
                ResponseCommon logoutServer = TextResponse.responseWithNoData(result);
                responseCommon = logoutServer;
                handler.sendMessage(Message.obtain(handler, 200, logoutServer));
                break;
            case CLIENT_MESSAGE_GET_DEV_LIST:
                devList = TextResponse.nodeList(function, result);
                // An empty parentNodeId or "0" means the list was requested from the root.
                if (devList != null && (TextUtils.isEmpty(parentNodeId) || parentNodeId.equals("0"))) {
                    devList.isRootDir = true;
                }
                // The list is written to the local cache only for a request with pageSize 0, and
                // only when a cache path is set and list caching is on.
                if (devList != null && devList.b != null && devList.b.nodes != null && !TextUtils.isEmpty(clientCore.cacheListPath) && clientCore.isDevListCache && pageSize == 0) {
                    clientCore.writeLocalNodeList(clientCore.cacheListPath, devList.b.nodes);
                }

                handler.sendMessage(Message.obtain(handler, 200, devList));
                responseCommon = devList;
                break;
            case CLIENT_MESSAGE_ADD_DEV:
                ResponseAddNode addDev = TextResponse.responseAddNode(result);
                handler.sendMessage(Message.obtain(handler, 200, addDev));
                responseCommon = addDev;
                break;
            case CLIENT_MESSAGE_DELETE_DEV:
            case CLIENT_MESSAGE_MODIFY_DEV:
                ResponseCommon commonResult = TextResponse.responseWithNoData(result);
                handler.sendMessage(Message.obtain(handler, 200, commonResult));
                responseCommon = commonResult;
                break;
            case CLIENT_MESSAGE_MODIFY_DEV_NUM:
                ResponseCommon commonResult1 = TextResponse.responseWithNoData(result);
                handler.sendMessage(Message.obtain(handler, 200, commonResult1));
                responseCommon = commonResult1;
                break;
            // No parser and no message: the handler gets no reply for this code, and
            // responseCommon stays null.
            case CLIENT_MESSAGE_QUERY_USER_RIGHT:
                break;
            case CLIENT_MESSAGE_RESET_PAWSSWORD:
                ResponseResetPwd resetPwd = TextResponse.responseResetPwd(result);
                handler.sendMessage(Message.obtain(handler, 200, resetPwd));
                responseCommon = resetPwd;
                break;
            case CLIENT_MESSAGE_MODIFY_PAWSSWORD:
                ResponseCommon modifyPassword = TextResponse.responseWithNoData(result);
                handler.sendMessage(Message.obtain(handler, 200, modifyPassword));
                responseCommon = modifyPassword;
                break;
            case CLIENT_MESSAGE_REFRESH_SESSION:
                ResponseRefreshSession refreshSession = TextResponse.refreshSession(result);
                handler.sendMessage(Message.obtain(handler, 200, refreshSession));
                responseCommon = refreshSession;
                break;
            case CLIENT_MESSAGE_UNREGISTER_USER_ACCOUNT:
                ResponseCommon resetAccount = TextResponse.responseWithNoData(result);
                handler.sendMessage(Message.obtain(handler, 200, resetAccount));
                responseCommon = resetAccount;
                break;
            case CLIENT_MESSAGE_SEND_EMAIL_CODE:
                ResponseCommon emailCode = TextResponse.responseWithNoData(result);
                handler.sendMessage(Message.obtain(handler, 200, emailCode));
                responseCommon = emailCode;
                break;
            case CLIENT_MESSAGE_QUERY_ALARM_LIST:
                ResponseQueryAlarm queryAlarm = TextResponse.queryAlarm(function, result);
                handler.sendMessage(Message.obtain(handler, 200, queryAlarm));
                responseCommon = queryAlarm;
                break;
            case CLIENT_MESSAGE_DELETE_ALARM_LIST:
                ResponseCommon commonResult2 = TextResponse.responseWithNoData(result);
                handler.sendMessage(Message.obtain(handler, 200, commonResult2));
                responseCommon = commonResult2;
                break;
            case CLIENT_MESSAGE_QUERY_ALARM_SETTINGS:
                ResponseQueryAlarmSettings queryAlarmSettings = TextResponse.queryAlarmSettings(function, result);
                handler.sendMessage(Message.obtain(handler, 200, queryAlarmSettings));
                responseCommon = queryAlarmSettings;
                break;
            case CLIENT_MESSAGE_ALARM_SETTINGS:
                ResponseCommon commonResult3 = TextResponse.responseWithNoData(result);
                handler.sendMessage(Message.obtain(handler, 200, commonResult3));
                responseCommon = commonResult3;
                break;
            case CLIENT_MESSAGE_QUERY_DEV_STATE:
            case CLIENT_MESSAGE_QUERY_DEV_STATE1:
                com.Player.web.response.ResponseDevState state = TextResponse.getDevState(function, result);
                handler.sendMessage(Message.obtain(handler, 200, state));
                responseCommon = state;
                break;
            case CLIENT_MESSAGE_QUERY_USER_PUSH:
                ResponseQueryUserPush queryUserPush = TextResponse.queryUserPush(result);
                handler.sendMessage(Message.obtain(handler, 200, queryUserPush));
                responseCommon = queryUserPush;
                break;
            case CLIENT_MESSAGE_PUSH_SETTINGS:
                ResponseCommon commonResult4 = TextResponse.responseWithNoData(result);
                handler.sendMessage(Message.obtain(handler, 200, commonResult4));
                responseCommon = commonResult4;
                break;
            case CLIENT_MESSAGE_QUERY_BANNER:
                ResponseBanner banner = TextResponse.getBanner(function, result);
                handler.sendMessage(Message.obtain(handler, 200, banner));
                responseCommon = banner;
                break;
            case CLIENT_MESSAGE_QUERY_INFOMATION:
                ResponseGetInfomation getInfomation = TextResponse.queryInfomation(function, result);
                handler.sendMessage(Message.obtain(handler, 200, getInfomation));
                responseCommon = getInfomation;
                break;
            case CLIENT_MESSAGE_QUERY_BABY_INFO:
                ResponseGetBabyInfo babyInfo = TextResponse.getBabyInfo(function, result);
                handler.sendMessage(Message.obtain(handler, 200, babyInfo));
                responseCommon = babyInfo;
                break;
            case CLIENT_MESSAGE_QUERY_COOKBOOK:
                ResponseGetCookbook cookbook = TextResponse.getCookbook(function, result);
                handler.sendMessage(Message.obtain(handler, 200, cookbook));
                responseCommon = cookbook;
                break;
            case CLIENT_MESSAGE_QUERY_COURSES:
                ResponseGetCourses coursesInfo = TextResponse.getCoursesInfo(function, result);
                handler.sendMessage(Message.obtain(handler, 200, coursesInfo));
                responseCommon = coursesInfo;
                break;
            case CLIENT_MESSAGE_DEV_SHARE_INFO:
                ResponseDevShareInfo responseDevShareInfo = TextResponse.getDevShareInfo(result);
                handler.sendMessage(Message.obtain(handler, 200, responseDevShareInfo));
                responseCommon = responseDevShareInfo;
                break;
            case CLIENT_MESSAGE_DEV_NODE_ORDER:
                ResponseCommon commonResult5 = TextResponse.responseWithNoData(result);
                handler.sendMessage(Message.obtain(handler, 200, commonResult5));
                responseCommon = commonResult5;
                break;
            case CLIENT_MESSAGE_GET_DEVICE_SUPER_PASSWORD_INFO:
                /**   获取设备超级密码的相关信息   */
                ResponseDeviceSuperPasswordInfo responseDeviceSuperPasswordInfo = TextResponse.getDeviceSuperPasswordInfo(result);
                handler.sendMessage(Message.obtain(handler, 200, responseDeviceSuperPasswordInfo));
                responseCommon = responseDeviceSuperPasswordInfo;
                break;
            case CLIENT_MESSAGE_GET_PUBLIC_ACCOUNT_INFO:
                ResponseGetPublicAccountInfo responseGetPublicAccountInfo = TextResponse.getPublicAccountInfo(result);
                handler.sendMessage(Message.obtain(handler, 200, responseGetPublicAccountInfo));
                responseCommon = responseGetPublicAccountInfo;
                break;
            case CLIENT_CLOUD_FILE_LIST:
                ResponseFileList fileList = TextResponse.getFileList(result);
                handler.sendMessage(Message.obtain(handler, 200, fileList));
                responseCommon = fileList;
                break;
            case CLIENT_CLOUD_FILE_DETAIL:
                ResponseFileDetail fileDetail = TextResponse.getFileDetail(result);
                handler.sendMessage(Message.obtain(handler, 200, fileDetail));
                responseCommon = fileDetail;
                break;
            case CLIENT_CLOUD_BATCH_QUERY_FILE_URL:
                ResponseBatchQueryFileUrl batchQueryFileUrl = TextResponse.getBatchQueryFileUrl(result);
                handler.sendMessage(Message.obtain(handler, 200, batchQueryFileUrl));
                responseCommon = batchQueryFileUrl;
                break;
            default:
                // Codes without their own case are parsed as a generic dictionary. Its header is
                // copied into a new ResponseCommon for the session check, and a null parse result
                // is only logged, so the handler gets no message.
                ResponseBaseDictionary baseDictionary = TextResponse.geCommonData(result);
                if (baseDictionary != null) {
                    responseCommon = new ResponseCommon();
                    responseCommon.h = baseDictionary.h;
                    handler.sendMessage(Message.obtain(handler, 200, baseDictionary));
                } else {
                    Log.e("server_response", "convert error");
                }
                break;
        }

        // Runs for every code, including the ones that send nothing, in which case responseCommon
        // is null and only a logout triggers it.
        onIoTTokenInvalid(responseCommon, handler, isLogoutServer);
    }

    /**
     * Ends the local session when the reply header is 405 or 451, or after a logout. The condition
     * reads as (header check) or isLogoutServer. The work is posted to the handler's thread: clear
     * SESSION_ID, replace the shared PostClient, clear loggedIn and the stored session and auto
     * flag. The listener is told the code only when the reset was not caused by a logout.
     */
    public void onIoTTokenInvalid(final ResponseCommon responseCommon, final Handler handler, final boolean isLogoutServer) {
        if (responseCommon != null && (responseCommon.h != null && (responseCommon.h.e == 405 || responseCommon.h.e == 451)) || isLogoutServer) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ClientCore.SESSION_ID = "";
                        WebRequest.postClient = new PostClient(aHost, sBackDoMainIp);
                        clientCore.loggedIn = false;

                        UserInfo userInfo = UserInfo.getUserInfo(clientCore.getContext());
                        if (userInfo != null) {
                            userInfo.setSessionId("");
                            userInfo.setAuto(false);
                            UserInfo.setUserInfo(clientCore.getContext(), userInfo);
                        }
                        if (!isLogoutServer) {
                            if (clientCore.ioTTokenInvalidListener != null) {
                                // Reached only when the header check matched, so responseCommon
                                // and its header are known to be non-null here.
                                clientCore.ioTTokenInvalidListener.onIoTTokenInvalid(responseCommon.h.e);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Same reset as onIoTTokenInvalid, for replies that carry their status in a top-level code
     * field instead of a header.
     */
    public void onNewIoTTokenInvalid(final ResponseNewBaseDictionary responseNewBaseDictionary, final Handler handler, final boolean isLogoutServer) {
        if (responseNewBaseDictionary != null && (responseNewBaseDictionary.code == 405 || responseNewBaseDictionary.code == 451) || isLogoutServer) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ClientCore.SESSION_ID = "";
                        WebRequest.postClient = new PostClient(aHost, sBackDoMainIp);
                        clientCore.loggedIn = false;

                        UserInfo userInfo = UserInfo.getUserInfo(clientCore.getContext());
                        if (userInfo != null) {
                            userInfo.setSessionId("");
                            userInfo.setAuto(false);
                            UserInfo.setUserInfo(clientCore.getContext(), userInfo);
                        }
                        if (!isLogoutServer) {
                            if (clientCore.ioTTokenInvalidListener != null) {
                                clientCore.ioTTokenInvalidListener.onIoTTokenInvalid(responseNewBaseDictionary.code);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Parses one WebSocket reply and always closes that connection, so every request uses a fresh
     * socket.
     */
    public void dealMessage(int function, String result,
                            WebSocket connection, Handler handler)
            throws JSONException {

        try {
            handleResponse(function, result, handler);
        } finally {
            connection.disconnect();
        }

    }

    /**
     * 获取设备列表
     *
     * @param parentNodeId 父节点ID，如果为0表示获取根节点
     * @param pageIndex    第几页
     */
    public void getNodeList(String parentNodeId, int pageIndex, int pageSize) {
        // A parentNodeId of "0" or empty asks for the root list; a pageSize of 0 also allows the
        // reply to be cached.
        this.parentNodeId = parentNodeId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    /**
     * 添加设备
     */
    public void addNodeInfo(String nodeName, String parentNodeId, int nodeType,
                            int connMode, int vendorId, String devUmid, String devAddr,
                            int devPort, String devUser, String devPasswd, int devChNum,
                            int devChNo, int devStreamNo, int devType, List<String> subNames, int onlyUmid, int limitAppId) {
        // This overload leaves customParam as an earlier call set it, and ADD_DEV sends it too.
        this.parentNodeId = parentNodeId;
        this.nodeType = nodeType;
        this.nodeName = nodeName;
        this.connMode = connMode;
        this.vendorId = vendorId;
        this.devUmid = devUmid;
        this.devAddr = devAddr;
        this.devPort = devPort;
        this.devUser = devUser;
        this.devPasswd = devPasswd;
        this.devChNum = devChNum;
        this.devChNo = devChNo;
        this.devStreamNo = devStreamNo;
        this.devType = devType;
        this.subNames = subNames;
        this.onlyUmid = onlyUmid;
        this.limitAppId = limitAppId;
    }

    /**
     * 添加设备, 带自定义属性
     */
    public void addNodeInfo(String nodeName, String parentNodeId, int nodeType,
                            int connMode, int vendorId, String devUmid, String devAddr,
                            int devPort, String devUser, String devPasswd, int devChNum,
                            int devChNo, int devStreamNo, int devType, List<String> subNames, int onlyUmid, int limitAppId, String customParam) {
        // Same as the overload above, plus the custom attribute string that ADD_DEV sends.
        this.parentNodeId = parentNodeId;
        this.nodeType = nodeType;
        this.nodeName = nodeName;
        this.connMode = connMode;
        this.vendorId = vendorId;
        this.devUmid = devUmid;
        this.devAddr = devAddr;
        this.devPort = devPort;
        this.devUser = devUser;
        this.devPasswd = devPasswd;
        this.devChNum = devChNum;
        this.devChNo = devChNo;
        this.devStreamNo = devStreamNo;
        this.devType = devType;
        this.subNames = subNames;
        this.onlyUmid = onlyUmid;
        this.limitAppId = limitAppId;
        this.customParam = customParam;
    }

    /**
     * 修改设备
     */
    public void modifyNodeInfo(String nodeId, String nodeName, int nodeType,
                               int idType, int vendorId, String devUmid, String devAddr,
                               int devPort, String devUser, String devPasswd, int devChNo,
                               int devStreamNo, String customParam, int update_channelname) {
        // update_channelname is sent as the update-channel-name flag of MODIFY_DEV.
        this.nodeId = nodeId;
        this.nodeName = nodeName;
        this.nodeType = nodeType;
        this.idType = idType;
        this.vendorId = vendorId;
        this.devUmid = devUmid;
        this.devAddr = devAddr;
        this.devPort = devPort;
        this.devUser = devUser;
        this.devPasswd = devPasswd;
        this.devChNo = devChNo;
        this.devStreamNo = devStreamNo;
        this.customParam = customParam;
        this.updateChannelName = update_channelname;

    }

    /**
     * 删除设备, 可指定来源用户和目标用户
     *
     * @param nodeType 节点类型
     */
    public void deleteNodeInfoEx(String nodeId, int nodeType, int idType, int devType, String fromuser, String touser) {
        // Single delete that names a source and a target user; DELETE_DEV sends the single nodeId
        // only while nodeIds is empty.
        this.nodeId = nodeId;
        this.nodeType = nodeType;
        this.idType = idType;
        this.devType = devType;
        this.fromUser = fromuser;
        this.toUser = touser;
    }
    /**
     * 删除设备
     *
     * @param nodeType 节点类型
     */
    public void deleteNodeInfo(String nodeId, int nodeType, int idType, int devType) {
        this.nodeId = nodeId;
        this.nodeType = nodeType;
        this.idType = idType;
        this.devType = devType;
        // Empty user names, so the plain delete sends no source or target user.
        this.fromUser = "";
        this.toUser = "";
    }
    /**
     * Batch delete; a non-empty nodeIds array makes DELETE_DEV take the batch branch.
     */
    public void deleteNodeInfoExs(String[] nodeIds, int nodeType, int idType, int devType, String fromuser, String touser) {
        this.nodeIds = nodeIds;
        this.nodeType = nodeType;
        this.idType = idType;
        this.devType = devType;
        this.fromUser = fromuser;
        this.toUser = touser;
    }

    public void deleteNodeInfos(String[] nodeIds, int nodeType, int idType,
                                int devType) {
        this.nodeIds = nodeIds;
        this.nodeType = nodeType;
        this.idType = idType;
        this.devType = devType;
        this.fromUser = "";
        this.toUser = "";
    }

    /**
     * Stores the node, device and channel count that MODIFY_DEV_NUM sends.
     */
    public void modifyDevNum(String nodeId, String devId, int devChNum) {
        this.nodeId = nodeId;
        this.devId = devId;
        this.devChNum = devChNum;
    }

    /**
     * 查询告警
     */
    public void queryAlarm(int pageIndex, int pageSize, String sort,
                           String userId, String devId, int[] alarmEvents, String startTime, String endTime) {
        // Paging, sort, user, device, event and time filters for QUERY_ALARM_LIST; startTime and
        // endTime are shared with setCloudFileList.
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.sort = sort;
        this.userId = userId;
        this.devId = devId;
        this.alarmEvents = alarmEvents;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * 删除告警
     */
    public void deleteAlarm(String alarmId, String alarmIds[], String userId,
                            String devId, int[] alarmEvents, String startTime, String endTime) {
        // Both the single alarmId and the alarmIds array are passed on, together with the same
        // filter fields as queryAlarm.
        this.alarmId = alarmId;
        this.alarmIds = alarmIds;
        this.userId = userId;
        this.devId = devId;
        this.alarmEvents = alarmEvents;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void queryAlarmSettings(Object devIds) {
        this.devIds = devIds;
    }

    /**
     * 设置告警
     */
    public void alarmSettings(int opCode, String notifyParam, int[] alarmEvent,
                              String... alarmDevs) {
        this.opcode = opCode;
        this.notifyParam = notifyParam;
        this.alarmEvent = alarmEvent;
        this.alarmDevs = alarmDevs;
        // opCode 1 gives disableNotify 0; any other opCode, for example 2, gives 1.
        if (this.opcode == 1) {
            disableNotify = 0;
        } else {
            disableNotify = 1;
        }
    }

    /**
     * Same as alarmSettings, but the caller chooses disableNotify instead of it being derived from
     * opCode.
     */
    public void alarmSettingsEx(int opCode, String notifyParam, int[] alarmEvent,
                                int disableNotify, String... alarmDevs) {
        this.opcode = opCode;
        this.notifyParam = notifyParam;
        this.alarmEvent = alarmEvent;
        this.alarmDevs = alarmDevs;
        this.disableNotify = disableNotify;
    }

    /**
     * Static, so the P2P info set once is sent by ALARM_SETTINGS from every instance.
     */
    private static P2pConnectInfo[] p2pConnectInfos;

    public static void alarmSettings(P2pConnectInfo[] p2pConnectInfos) {
        WebRequest.p2pConnectInfos = p2pConnectInfos;
    }

    /**
     * 设置推送
     */
    public void setUserPush(int enablePush, int clientLang,String clientToken,int disablePushOtherUsers,int unreadCount,String param_type, String param_content,String platform_flag, int enable_wechat_push) {
        // Assignments through this to aLangId and client_token change static fields, so the
        // language and token apply to all later requests.
        this.enablePush = enablePush;
        this.platformFlag = platform_flag;
    	this.aLangId = clientLang;
    	this.client_token = clientToken;
    	this.disablePushOtherUsers = disablePushOtherUsers;
    	this.unreadCount = unreadCount;
        this.paramType = param_type;
        this.paramContent = param_content;
        this.enableWechatPush = enable_wechat_push;
    }

    public void getDevState(List<String> devStates) {
        // The plain overload always asks without arm state and fills the list used by
        // QUERY_DEV_STATE.
        this.needArmState = 0;
        this.devStates = devStates;
    }

    public void getDevState(int need_arm_state, List<String> devStates) {
        // This overload fills the separate list used by QUERY_DEV_STATE1.
        this.needArmState = need_arm_state;
        this.devStatesArm = devStates;
    }

    public ClientCore getClientCore() {
        return clientCore;
    }

    public void setClientCore(ClientCore clientCore) {
        this.clientCore = clientCore;
    }

    /**
     * Changes the push setting for userId on its own thread. It uses initPostClient, which clears
     * the chosen server; checkLoginInfo may then point PostClient at a cached server for the same
     * hour before the lookup.
     */
    public void setMobilePush(final String userId, final String clientToken, final int enablePush, final String platformFlag, final int enable_wechat_push, final Handler handler) {
        clientCore.prepareRequest();
        if (TextUtils.isEmpty(aHost)) {
            LogOut.e("setMobilePush", "服务器地址为空");
            handler.sendEmptyMessage(SERVER_IS_NULL);
            return;
        }
        this.enablePush = enablePush;
        initPostClient();
        new Thread() {
            public void run() {
                String md5UserName = checkLoginInfo(userId, new ResponseServer());
                if (postClient.isServerConnected(userId, aCustomFlag, aClientId, aClientType, 0)) {
                    // Passes a literal client type 3 and a 0 where other calls use aClientType and
                    // the language.
                    ResponseCommon result = postClient.setMobilePush(enablePush, aCustomFlag, 3, aClientId, 0, clientToken, platformFlag, enable_wechat_push);
                    handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED, result));
                } else {
                    ResponseCommon result = new ResponseCommon();
                    result.h = new Header();
                    result.h.e = postClient.returnState;
                    handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, result));
                }
                super.run();
            }
        }.start();
    }

    //通过指定用户查询服务器地址
    public void queryServerByUser(final String userName, final Handler handler) {
        // A new PostClient, so the lookup runs from scratch for the given user. The whole server
        // info is returned on success, or a header with returnState on failure.
        clientCore.prepareRequest();
        if (TextUtils.isEmpty(aHost)) {
            LogOut.e("queryServerByUser", "服务器地址为空");
            handler.sendEmptyMessage(SERVER_IS_NULL);
            return;
        }
        postClient = new PostClient(aHost, sBackDoMainIp);
        new Thread() {
            public void run() {
                if (postClient.isServerConnected(userName, aCustomFlag, aClientId, aClientType, 0)) {
                    handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED, postClient.responseServer));
                } else {
                    ResponseServer result = new ResponseServer();
                    result.h = new Header();
                    result.h.e = postClient.returnState;
                    handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, result));
                }
                super.run();
            }
        }.start();
    }

    //获取用户详细信息
    public void queryUserInfo(final String userName, final Handler handler) {
        // Reads the full profile of the given user. The server chosen before is kept, but
        // checkLoginInfo may switch to a cached one from the same hour.
        clientCore.prepareRequest();
        if (TextUtils.isEmpty(aHost)) {
            LogOut.e("queryUserInfo", "服务器地址为空");
            handler.sendEmptyMessage(SERVER_IS_NULL);
            return;
        }

        initPostClientOrReset(false);

        new Thread() {
            public void run() {
                String md5UserName = checkLoginInfo(userName, new ResponseServer());
                if (postClient.isServerConnected(userName, aCustomFlag, aClientId, aClientType, 0)) {
                    ResponseQueryUserInfo result = postClient.queryUserInfo(userName, aCustomFlag, 3, aClientId);
                    handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED, result));
                } else {
                    ResponseQueryUserInfo result = new ResponseQueryUserInfo();
                    result.h = new Header();
                    result.h.e = postClient.returnState;
                    handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, result));
                }
                super.run();
            }
        }.start();
    }




    /**
     * Blocks the calling thread while it polls the relay state: one query, then up to five more
     * with a one-second sleep after each, so the wait is at most about five seconds. For example,
     * 0, 0, then 2 returns true after two sleeps. Call it only from a worker thread.
     */
    protected boolean isP2pServerConnected() {
        int value = clientCore.QueryP2pServerConnState();
        Log.d("QueryP2pServerConnState", "QueryP2pServerConnState:" + value);
        int i = 0;
        // 2 means the relay server is connected
        while (value != 2 && i < 5) {
            value = clientCore.QueryP2pServerConnState();
            Log.d("QueryP2pServerConnState", "QueryP2pServerConnState:" + value);
            ++i;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (value == 2) {
            return true;
        } else {
            return false;
        }
    }

    //添加共享
    public void addShareDevice(final Handler handler, final int opcode, final int shareType, final List<String> node_ids, final String toUserId, final List<Integer> dev_rights) {
        // Shares or unshares nodes with another user; the server is looked up by the shared static
        // userName.
        clientCore.prepareRequest();
        initPostClientOrReset(false);

        new Thread() {
            public void run() {
                if (postClient.isServerConnected(userName, aCustomFlag, aClientId, aClientType, 0)) {
                    ResponseCommon result = postClient.addShareDevice(CLIENT_MESSAGE_ADD_SHARE, opcode, shareType, node_ids, toUserId, dev_rights);
                    handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED, result));
                } else {
                    ResponseCommon result = new ResponseCommon();
                    result.h = new Header();
                    result.h.e = postClient.returnState;
                    handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, result));
                }
                super.run();
            }
        }.start();
    }

    //查询共享设备节点列表
    public void getShareDeviceList(final Handler handler, final int shareType) {
        // Lists shared nodes of the given share type; on failure the object is a plain
        // ResponseCommon, not a ResponseGetShareDeviceList.
        clientCore.prepareRequest();
        initPostClientOrReset(false);

        new Thread() {
            public void run() {
                if (postClient.isServerConnected(userName, aCustomFlag, aClientId, aClientType, 0)) {
                    ResponseGetShareDeviceList result = postClient.getShareDeviceList(CLIENT_MESSAGE_GET_SHARE, shareType);
                    handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED, result));
                } else {
                    ResponseCommon result = new ResponseCommon();
                    result.h = new Header();
                    result.h.e = postClient.returnState;
                    handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, result));
                }
                super.run();
            }
        }.start();
    }

    //添加反馈
    public void addReport(final Handler handler, final String reportContent, final String contact) {
        // Sends feedback text with a contact, under the same server lookup and reply rules as the
        // other PostClient calls.
        clientCore.prepareRequest();
        initPostClientOrReset(false);

        new Thread() {
            public void run() {
                if (postClient.isServerConnected(userName, aCustomFlag, aClientId, aClientType, 0)) {
                    ResponseCommon result = postClient.addReport(CLIENT_MESSAGE_ADD_REPORT, reportContent, contact);
                    handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED, result));
                } else {
                    ResponseCommon result = new ResponseCommon();
                    result.h = new Header();
                    result.h.e = postClient.returnState;
                    handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, result));
                }
                super.run();
            }
        }.start();
    }

    //添加房间
    public void addRoom(final Handler handler, final String roomName, final String path, final List<String> devUmids) {
        // Creates a room from a name, a path and a list of device umids.
        clientCore.prepareRequest();
        initPostClientOrReset(false);

        new Thread() {
            public void run() {
                if (postClient.isServerConnected(userName, aCustomFlag, aClientId, aClientType, 0)) {
                    ResponseCommon result = postClient.addRoom(CLIENT_MESSAGE_ADD_ROOM, roomName, path, devUmids);
                    handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED, result));
                } else {
                    ResponseCommon result = new ResponseCommon();
                    result.h = new Header();
                    result.h.e = postClient.returnState;
                    handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, result));
                }
                super.run();
            }
        }.start();
    }

    //获取房间列表
    public void getRoomList(final Handler handler) {
        // On success obj is a ResponseGetRooms; on failure it is a ResponseCommon that holds only
        // the return state.
        clientCore.prepareRequest();
        initPostClientOrReset(false);

        new Thread() {
            public void run() {
                if (postClient.isServerConnected(userName, aCustomFlag, aClientId, aClientType, 0)) {
                    ResponseGetRooms result = postClient.getRooms(CLIENT_MESSAGE_GET_ROOM_LIST);
                    handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED, result));
                } else {
                    ResponseCommon result = new ResponseCommon();
                    result.h = new Header();
                    result.h.e = postClient.returnState;
                    handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, result));
                }
                super.run();
            }
        }.start();
    }

    //删除房间
    public void deleteRoomList(final Handler handler, final List<String> roomIds) {
        // Deletes the rooms whose ids are listed.
        clientCore.prepareRequest();
        initPostClientOrReset(false);

        new Thread() {
            public void run() {
                if (postClient.isServerConnected(userName, aCustomFlag, aClientId, aClientType, 0)) {
                    ResponseCommon result = postClient.deleteRooms(CLIENT_MESSAGE_DELETE_ROOM, roomIds);
                    handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED, result));
                } else {
                    ResponseCommon result = new ResponseCommon();
                    result.h = new Header();
                    result.h.e = postClient.returnState;
                    handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, result));
                }
                super.run();
            }
        }.start();
    }

    //修改房间
    public void editRoom(final Handler handler, final String roomId, final String roomName, final String path, final List<String> umids){
        // Replaces a room's name, path and device list in one call.
        clientCore.prepareRequest();
        initPostClientOrReset(false);

        new Thread() {
            public void run() {
                if (postClient.isServerConnected(userName, aCustomFlag, aClientId, aClientType, 0)) {
                    ResponseCommon result = postClient.editRoom(CLIENT_MESSAGE_EDIT_ROOM, roomId, roomName, path, umids);
                    handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED, result));
                } else {
                    ResponseCommon result = new ResponseCommon();
                    result.h = new Header();
                    result.h.e = postClient.returnState;
                    handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, result));
                }
                super.run();
            }
        }.start();
    }

    //添加场景
    public void addSence(final Handler handler, final String senceName, final String path, final List<SenceRoom> senceRooms) {
        // Creates a scene that groups the given SenceRoom entries.
        clientCore.prepareRequest();
        initPostClientOrReset(false);

        new Thread() {
            public void run() {
                if (postClient.isServerConnected(userName, aCustomFlag, aClientId, aClientType, 0)) {
                    ResponseCommon result = postClient.addSence(CLIENT_MESSAGE_ADD_SENCE, senceName, path, senceRooms);
                    handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED, result));
                } else {
                    ResponseCommon result = new ResponseCommon();
                    result.h = new Header();
                    result.h.e = postClient.returnState;
                    handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, result));
                }
                super.run();
            }
        }.start();
    }

    //获取场景列表
    public void getSenceList(final Handler handler) {
        // On success obj is a ResponseGetSences; on failure it is a ResponseCommon.
        clientCore.prepareRequest();
        initPostClientOrReset(false);

        new Thread() {
            public void run() {
                if (postClient.isServerConnected(userName, aCustomFlag, aClientId, aClientType, 0)) {
                    ResponseGetSences result = postClient.getSences(CLIENT_MESSAGE_GET_SENCE_LIST);
                    handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED, result));
                } else {
                    ResponseCommon result = new ResponseCommon();
                    result.h = new Header();
                    result.h.e = postClient.returnState;
                    handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, result));
                }
                super.run();
            }
        }.start();
    }

    //删除场景
    public void deleteSenceList(final Handler handler, final List<String> ids) {
        // Deletes the scenes whose ids are listed.
        clientCore.prepareRequest();
        initPostClientOrReset(false);

        new Thread() {
            public void run() {
                if (postClient.isServerConnected(userName, aCustomFlag, aClientId, aClientType, 0)) {
                    ResponseCommon result = postClient.deleteSences(CLIENT_MESSAGE_DELETE_SENCE, ids);
                    handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED, result));
                } else {
                    ResponseCommon result = new ResponseCommon();
                    result.h = new Header();
                    result.h.e = postClient.returnState;
                    handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, result));
                }
                super.run();
            }
        }.start();
    }

    //修改场景
    public void editSence(final Handler handler, final String senceId, final String senceName, final String path, final List<SenceRoom> senceRooms){
        // Replaces a scene's name, path and room list in one call.
        clientCore.prepareRequest();
        initPostClientOrReset(false);

        new Thread() {
            public void run() {
                if (postClient.isServerConnected(userName, aCustomFlag, aClientId, aClientType, 0)) {
                    ResponseCommon result = postClient.editSence(CLIENT_MESSAGE_EDIT_SENCE, senceId, senceName, path, senceRooms);
                    handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED, result));
                } else {
                    ResponseCommon result = new ResponseCommon();
                    result.h = new Header();
                    result.h.e = postClient.returnState;
                    handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, result));
                }
                super.run();
            }
        }.start();
    }

    //修改用户信息
    public void editUserInfo(final Handler handler, final String user_email, final String user_name, final String user_phone,
                             final String img, final String telephone, final String sex,
                             final String address, final String birth_time, final String online_duration) {
        // Sends every profile field in one request, together with the client id, type and custom
        // flag.
        clientCore.prepareRequest();
        initPostClientOrReset(false);

        new Thread() {
            public void run() {
                if (postClient.isServerConnected(userName, aCustomFlag, aClientId, aClientType, 0)) {
                    ResponseCommon result = postClient.editUserInfo(ClIENT_MESSAGE_SET_USER_INFO, aClientId, aClientType, aCustomFlag, user_email, user_name, user_phone, img, telephone, sex, address, birth_time, online_duration);
                    handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED, result));
                } else {
                    ResponseCommon result = new ResponseCommon();
                    result.h = new Header();
                    result.h.e = postClient.returnState;
                    handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, result));
                }
                super.run();
            }
        }.start();
    }

    //获取最新设备固件版本信息
    public void getDeviceLastVersion(final Handler handler, final String deviceId, final String mode,final int languageCode) {
        // Asks for the newest firmware of a device by id, mode and language; failure also returns
        // a ResponseDeviceLastVersion so the handler sees one type.
        clientCore.prepareRequest();
        initPostClientOrReset(false);
        new Thread() {
            public void run() {
                if (postClient.isServerConnected(userName, aCustomFlag, aClientId, aClientType, 0)) {
                    ResponseDeviceLastVersion result = postClient.getDeviceLastVersion(CLIENT_MESSAGE_LAST_VERSON, deviceId, mode, languageCode);
                    handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED, result));
                } else {
                    ResponseDeviceLastVersion result = new ResponseDeviceLastVersion();
                    result.h = new Header();
                    result.h.e = postClient.returnState;
                    handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, result));
                }
                super.run();
            }
        }.start();
    }

    //获取设备支付信息
    public void getDevicePayMessage(final Handler handler, final List<String> umids) {
        // Asks for the payment info of the listed umids.
        clientCore.prepareRequest();
        initPostClientOrReset(false);
        new Thread() {
            public void run() {
                if (postClient.isServerConnected(userName, aCustomFlag, aClientId, aClientType, 0)) {
                    ResponseGetDevicePayMsg result = postClient.getDevicePayMessage(CLIENT_MESSAGE_GET_PAY_MSG, umids);
                    handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED, result));
                } else {
                    ResponseGetDevicePayMsg result = new ResponseGetDevicePayMsg();
                    result.h = new Header();
                    result.h.e = postClient.returnState;
                    handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, result));
                }
                super.run();
            }
        }.start();
    }


    //获取设备的云存储信息
    public void getDeviceCloudStorage(final Handler handler,final List<RequestGetDeviceCloudStorageBody.camera> cameras,final int startIndex,
                                        final int size,final int createVideoType,final int eventType,final String startTime,final String endTime) {
        // Pages through cloud recordings of the given cameras by start index and size, filtered by
        // video type, event type and time range.
        clientCore.prepareRequest();
        initPostClientOrReset(false);
        new Thread() {
            public void run() {
                if (postClient.isServerConnected(userName, aCustomFlag, aClientId, aClientType, 0)) {
                    ResponseGetDeviceCloudStorageMsg result = postClient.getDeviceCloudStorageMessage(CLIENT_MESSAGE_GET_CLOUD_STORAGE,cameras,startIndex,size,createVideoType,eventType,startTime,endTime);
                    handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED, result));
                } else {
                    ResponseGetDeviceCloudStorageMsg result = new ResponseGetDeviceCloudStorageMsg();
                    result.h = new Header();
                    result.h.e = postClient.returnState;
                    handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, result));
                }
                super.run();
            }
        }.start();
    }

    //获取HTML5设备信息
    public void getDeviceHtml5Msg(final Handler handler,final String protocol,final String deviceId,final String username,final String password,
                                      final int channel,final int expireTime,final int stream) {
        // Requests H5 playback info for one device channel and stream, with the login, protocol
        // and expiry time passed through to PostClient.
        clientCore.prepareRequest();
        initPostClientOrReset(false);
        new Thread() {
            public void run() {
                if (postClient.isServerConnected(userName, aCustomFlag, aClientId, aClientType, 0)) {
                    ResponseDeviceHtmlMsg result = postClient.getDeviceHtmlMessage(CLIENT_MESSAGE_GET_HTML_MSG,protocol,deviceId,username,password,channel,expireTime,stream);
                    handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED, result));
                } else {
                    ResponseDeviceHtmlMsg result = new ResponseDeviceHtmlMsg();
                    result.h = new Header();
                    result.h.e = postClient.returnState;
                    handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, result));
                }
                super.run();
            }
        }.start();
    }

    //(同步)检查更新
    public CheckInfo registAll(final Handler handler) {
        // Runs on the caller's thread and returns PostClient's result directly. With no host it
        // returns null without telling the handler.
        clientCore.prepareRequest();
        if (TextUtils.isEmpty(aHost)) {
            LogOut.e("queryUserInfo", "服务器地址为空");
            return null;
        }
        if (postClient == null) {
            postClient = new PostClient(aHost, sBackDoMainIp);
        } else {
            if (TextUtils.isEmpty(postClient.serverUrl)) {
                postClient = new PostClient(aHost, sBackDoMainIp);
            }
        }
        CheckInfo checkInfo = postClient.registAll(handler);
        return checkInfo;
    }


    //(同步)检查更新
    public List<CheckInfo> testRegistAll(final Handler handler) {
        // Same synchronous setup as registAll, but returns PostClient's list of results.
        clientCore.prepareRequest();
        if (TextUtils.isEmpty(aHost)) {
            LogOut.e("queryUserInfo", "服务器地址为空");
            return null;
        }
        if (postClient == null) {
            postClient = new PostClient(aHost, sBackDoMainIp);
        } else {
            if (TextUtils.isEmpty(postClient.serverUrl)) {
                postClient = new PostClient(aHost, sBackDoMainIp);
            }
        }
        List<CheckInfo> checkInfos = postClient.testRegistAll(handler);
        return checkInfos;
    }


    //验证账号
    public void verifyRegist(String userId) {
        // Only sets the static userName; a later request sends it.
        this.userName = userId;
    }

    //获取超级密码信息:相关信息
    public void getDeviceSuperPasswordInfo(int noticeType, String mac, String time, String email, String phoneArea, String phone) {
        // Stores what GET_DEVICE_SUPER_PASSWORD_INFO sends; mac is the same field that
        // setClearUserByDeviceId uses.
        this.noticeType = noticeType;
        this.mac = mac;
        this.time = time;
        this.email = email;
        this.phoneArea = phoneArea;
        this.phone = phone;
    }

    /**
     * HTTP-only version of excute that posts to postClient.bestCloudSerUrl, used with the
     * CLIENT_CLOUD_* codes and the cloud setters. It does not switch to the auto-login user name.
     */
    public void excuteCloudService(final int function, final Handler handler) {
        clientCore.prepareRequest();
        if (TextUtils.isEmpty(aHost)) {
            LogOut.e("ClientCore_error", "服务器地址为空");
            handler.sendEmptyMessage(SERVER_IS_NULL);
            return;
        }

        if (postClient == null) {
            postClient = new PostClient(aHost, sBackDoMainIp);
        } else {
            if (TextUtils.isEmpty(postClient.serverUrl)) {
                postClient = new PostClient(aHost, sBackDoMainIp);
            }
        }

        new Thread() {
            @Override
            public void run() {
                boolean connected = true;
                if (postClient.isServerConnected(userName, aCustomFlag, aClientId, aClientType, localLogin ? 1 : 0)) {
                    String request = buildRequest(function);
                    String response = postClient.httpPost(postClient.bestCloudSerUrl, request);
                    try {
                        if (TextUtils.isEmpty(response)) {
                            handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, null));
                        } else {
                            handleResponse(function, response, handler);
                        }
                    } catch (JSONException e) {
                        handler.sendMessage(Message.obtain(handler, PARSE_DATA_FAILED, null));
                    }
                } else {
                    connected = false;
                }

                if (!connected) {
                    // Same rule as excute: a non-zero returnState becomes the -10000 error reply
                    // parsed by handleResponse, and zero becomes SERVER_CONNECT_FAILED.
                    if (postClient.returnState != 0) {
                        String response = TextResponse.responseWithNetErrorToString(-10000);
                        handleResponse(function, response, handler);
                    } else {
                        handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, null));
                    }
                }
            }
        }.start();
    }

    /**
     * Posts to postClient.bestCloudSerUrl with url appended, with requestJson wrapped together
     * with source by getNewCommonJsonStr. The reply goes through handleNewResponse instead of a
     * per-function parser.
     */
    public void excuteCloudService2(final String url, final String requestJson, final String source, final Handler handler) {
        clientCore.prepareRequest();
        if (TextUtils.isEmpty(aHost)) {
            LogOut.e("ClientCore_error", "服务器地址为空");
            handler.sendEmptyMessage(SERVER_IS_NULL);
            return;
        }

        if (postClient == null) {
            postClient = new PostClient(aHost, sBackDoMainIp);
        } else {
            if (TextUtils.isEmpty(postClient.serverUrl)) {
                postClient = new PostClient(aHost, sBackDoMainIp);
            }
        }

        new Thread() {
            @Override
            public void run() {
                boolean connected = true;
                if (postClient.isServerConnected(userName, aCustomFlag, aClientId, aClientType, localLogin ? 1 : 0)) {
                    String commonJson = TextRequest.getNewCommonJsonStr(requestJson, source);
                    String request = postClient.bestCloudSerUrl + url;
                    String response = postClient.httpPost(request, commonJson);
                    try {
                        if (TextUtils.isEmpty(response)) {
                            handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, null));
                        } else {
                            handleNewResponse(response, handler);
                        }
                    } catch (JSONException e) {
                        handler.sendMessage(Message.obtain(handler, PARSE_DATA_FAILED, null));
                    }
                } else {
                    connected = false;
                }

                if (!connected) {
                    // A lookup failure with a non-zero returnState still reaches the handler as a
                    // parsed -10000 error dictionary.
                    if (postClient.returnState != 0) {
                        String response = TextResponse.responseWithNetErrorToString(-10000);
                        handleNewResponse(response, handler);
                    } else {
                        handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, null));
                    }
                }
            }
        }.start();
    }


    /**
     * Parses the new-style reply into a dictionary and sends it with what SERVER_RESPONSE_SUCCEED.
     * A null parse result is only logged. The session check then looks at the top-level code, and
     * logout is never assumed here.
     */
    void handleNewResponse(String result, Handler handler) throws JSONException {
        LogOut.d("ConnectServer", "onTextMessage:" + result);
        ResponseNewBaseDictionary baseDictionary = TextResponse.getNewCommonData(result);
        boolean isLogoutServer = false;

        if (baseDictionary != null) {
            handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED, baseDictionary));

        } else {
            Log.e("server_response", "convert error");
        }

        onNewIoTTokenInvalid(baseDictionary, handler, isLogoutServer);
    }



    /**
     * Stores the cloud session, file ids, sub-file flag and schema for
     * CLIENT_CLOUD_BATCH_QUERY_FILE_URL.
     */
    public void setBatchQueryFileUrl(String cloudSession, String[] file_ids, int check_sub_file, int schema) {
        this.s = cloudSession;
        this.file_ids = file_ids;
        this.check_sub_file = check_sub_file;
        this.schema = schema;
    }

    /**
     * Stores the fields for CLIENT_CLOUD_FILE_DETAIL; s holds the cloud session, not
     * ClientCore.SESSION_ID.
     */
    public void setCloudFileDetail(String cloudSession, String file_id, int check_sub_file, int schema) {
        this.s = cloudSession;
        this.file_id = file_id;
        this.check_sub_file = check_sub_file;
        this.schema = schema;
    }

    /**
     * Stores the fields for CLIENT_CLOUD_FILE_LIST; the time range goes into startTime and
     * endTime, which alarm queries also use.
     */
    public void setCloudFileList(String cloudSession, int file_type, String umid_id, int channel, int check_sub_file,
                                 String start_time, String end_time, int schema) {
        this.s = cloudSession;
        this.file_type = file_type;
        this.umid_id = umid_id;
        this.channel = channel;
        this.check_sub_file = check_sub_file;
        this.schema = schema;
        this.startTime = start_time;
        this.endTime = end_time;
    }
    /**
     * Function codes for the cloud file requests, which excuteCloudService builds and parses.
     */
    public static final int CLIENT_CLOUD_BATCH_QUERY_FILE_URL = 20002;
    public static final int CLIENT_CLOUD_FILE_DETAIL = 20001;
    public static final int CLIENT_CLOUD_FILE_LIST = 20003;
    /**
     * Public fields for the cloud file requests, set by the three cloud setters above and read by
     * buildRequest.
     */
    public String s;
    public String file_id;
    public int check_sub_file;
    public int schema;
    public String[] file_ids;
    public int file_type;
    public String umid_id;
    public int channel;


    //发送邮箱验证码
    public void sendEmailCode(final String email, final int send_lang, final int type, final Handler handler){
        // Sends an email verification code. It always builds a new PostClient, and the email is
        // the server lookup key only for type 2; other types look up with an empty key.
        clientCore.prepareRequest();
        postClient = new PostClient(aHost, sBackDoMainIp);
        if (ClientCore.isAppointServer) {
            LogOut.d("isAppointServer", "指定认证服务器连接：" + aHost + ":" + aPort);
            postClient.setBestServerUrl(aHost, aPort);
        }
        new Thread() {
            public void run() {
                boolean connected = true;
                String emailName = email;
                if (type != 2) {
                    emailName = "";
                }
                if (postClient.isServerConnected(emailName, aCustomFlag,
                        aClientId, aClientType, 0)) {
                    if (ClientCore.isLoginHandlerBackServer && postClient.responseServer != null && postClient.responseServer.b != null) {
                        String ipAddr = postClient.responseServer.b.auth_ip;
                        LogOut.d("isLoginHandlerBackServer", userName + "所在认证服务器连接：" + ipAddr);
                        handler.sendMessage(Message.obtain(handler, AUTH_SERVER_RESPONSE_SUCCEED, ipAddr));
                    }
                    ResponseCommon result = postClient.sendEmailCode(email, send_lang, type);
                    // Same session rule as sendSMS: only a 200 reply with a session keeps it.
                    if (result != null && result.h != null && result.h.e == 200 && !TextUtils.isEmpty(result.h.s)) {
                        ClientCore.SESSION_ID = result.h.s;
                    } else {
                        ClientCore.SESSION_ID = "";
                    }
                    handler.sendMessage(Message.obtain(handler,
                            SERVER_RESPONSE_SUCCEED, result));
                } else {
                    connected = false;
                }

                if (!connected) {
                    ResponseCommon result = new ResponseCommon();
                    result.h = new Header();
                    result.h.e = postClient.returnState;
                    handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, result));
                }
                super.run();
            }
        }.start();
    }


    /**
     * Deletes cloud records by id without calling prepareRequest, and looks up the server with an
     * empty key instead of userName.
     */
    public void deleteDeviceCloudStorage(final Handler handler, final List<Integer> ids) {
        initPostClientOrReset(false);
        new Thread() {
            public void run() {
                if (postClient.isServerConnected("", aCustomFlag, aClientId, aClientType, 0)) {
                    ResponseDeleteDeviceCloudStorageMsg result = postClient.deleteDeviceCloudStorageMessage(CLIENT_MESSAGE_DELETE_CLOUD_STORAGE, ids);
                    handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED, result));
                } else {
                    ResponseDeleteDeviceCloudStorageMsg result = new ResponseDeleteDeviceCloudStorageMsg();
                    result.h = new Header();
                    result.h.e = postClient.returnState;
                    handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, result));
                }
                super.run();
            }
        }.start();
    }
}
