/*
 * Acts as a process-wide entry point that joins a native stream parser client to a web request
 * class. It chooses and starts the relay (UST) server connection, and it forwards account,
 * device-list, alarm, push, room and scene calls as numbered requests whose results reach the
 * caller's Handler. Startup runs through getCurrentBestServer, which checks a day-stamped server
 * record in shared preferences, probes that server, and otherwise asks for a new one before
 * starting the client. In local list mode, device-list edits skip the network and instead read,
 * change and rewrite a JSON list kept in shared preferences under localFilePath. setupHost, which
 * calls setContext, should run before list work so that localFilePath, appContext, host and the
 * ids used for device-id encryption are filled in.
 */
package com.Player.web.websocket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.Player.Core.PlayerClient;
import com.Player.Core.Utils.CommenUtil;
import com.Player.Source.LogOut;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TFileListNode;
import com.Player.web.request.ConnectInfo;
import com.Player.web.request.P2pConnectInfo;
import com.Player.web.request.RequestGetDeviceCloudStorageBody;
import com.Player.web.request.SenceRoom;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseDevListBody;
import com.Player.web.response.scs.ResponseServerBodySCS;
import com.Player.web.response.scs.ResponseServerSCS;
import com.alibaba.fastjson.JSON;
import com.stream.NewAllStreamParser;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds one shared instance, reached through getInstance. Many fields are static, so session,
 * server and mode flags are shared by every caller in the process whichever instance they hold.
 */
@SuppressLint({"HandlerLeak","SimpleDateFormat"})
public class ClientCoreSCS {

    // Constant for the -1 result that CLTStartClient(ResponseServerSCS) returns when the response
    // has no body or an empty relay IP.
    public static final int LUNCH_FAILED = -1;

    // Created on the first getInstance call; every later call returns this same object.
    static ClientCoreSCS instance;

    // IsLogin reports true exactly when this string is non-empty, and RelaseClient resets it to
    // empty.
    public static String SESSION_ID = "";

    public static int ver_server = 4;

    // Native client wrapper. The constructor builds it, and startClientWithCache rebuilds it if it
    // is null. The methods that query it return -1 or an empty string while it is null.
    NewAllStreamParser streamParser = null;

    // Last relay IP chosen by the lookup flow. restartClientCore restarts with it when it is
    // non-empty and falls back to a full lookup when it is empty.
    public static String ustServerAddress = "";

    // Relay port paired with ustServerAddress. fetchBestServer resets it to 8300 when neither a
    // fresh reply nor a saved record is available.
    public static int ustServerPort = 8300;

    // 获取服务器后台版本号
    public static String ver_api = "1.0.1";

    // addNodeInfo and addNodeInfoEx reject a non-empty umid longer than this with message -104
    // before any other work.
    public static int UMID_MAX_LENGTH = 32;

    // Only read and written through getSaveDirName and setSaveDirName.
    String saveDirName="";

    public static int TIME_OUT = 8000;

    // Log tag used for the input-validation and missing-path errors below.
    public static final String ERROR="ClientCore_error";

    // Log tag used when the lookup flow falls back to LAN mode or the client fails to start.
    public static final String WebSdkApi_Error="WebSdkApi_Error";

    // 是否采用指定服务器模式
    public static boolean isAppointServer = false;

    // 是否采用指定鉴权服务器模式
    public static boolean isAppointAuthServer = false;

    // 指定鉴权注册IP
    public static String AppointAuthServer = "";

    public static boolean needEncryp = false;

    // 是否支持UST后台固定返回，不用访问服务器列表方式获取登陆服务器地址
    public static boolean isLoginHandlerBackServer = false;

    // 是否是WebSocket连接
    public static boolean isWebSocket = false;

    // Message code sent instead of a request when local list mode is on and isSuportLocalAlarmPush
    // is false. Alarm, push and cloud-storage calls use it.
    public static final int CLIENT_UNSUPPORT_LOCAL_PUSH = 4;

    // 是否是需要偏移处理的特定厂商设备
    public static boolean isKeDaDev = false;

    // 本地列表缓存文件路径
    public String localFilePath = "";

    // 是否支持本地推送
    public static boolean isSuportLocalAlarmPush = false;

    // 本地列表模式
    private boolean localListMode;

    // Application context stored by setContext. loadLocalDevList and writeLocalNodeList use it as
    // the SharedPreferences context for the local device list.
    private Context appContext;

    // Runs HostConnectableRunable probes for getCurrentBestServer one at a time on a single
    // background thread.
    ExecutorService singleExecutor = Executors.newSingleThreadExecutor();

    // Set by setupHost. host is compared with the host stored in the saved server record and is
    // part of cacheListPath. customFlag and clientId feed encryptDevId.
    String host, customFlag, clientVer, clientTime, clientId;

    // Stored by setupHost alongside the same values handed to WebRequestSCS.
    String backDoorIp = "", appKey = "";

    // langId is set by setupHost and later sent by getDeviceLastVersion.
    int port, langId, reserved = 0;

    // 是否采用缓存列表数据
    public boolean isDevListCache = false;

    // Built in loginServerAtUserId from the package name, host and user id. getNodeList reads it
    // only when isDevListCache is true.
    public String cacheListPath = "";

    // Each construction also sets a static flag on NewAllStreamParser, so the flag holds for every
    // parser in the process.
    public ClientCoreSCS() {
        streamParser = new NewAllStreamParser();
        NewAllStreamParser.saveModeisRun=true;
    }

    // Lazily creates the shared instance on first use and returns that same object afterwards.
    public static ClientCoreSCS getInstance() {
        if (instance == null) {
            instance = new ClientCoreSCS();
        }
        return instance;
    }

    /**
     * @Title: setupHost
     * @Description: 设置主服务器IP和端口
     * @param aHost 主服务器IP
     * @param aPort 主服务器端口
     * @param sBackDoMainIp 后门IP地址
     * @param appKey
     * @param appId
     */
    public void setupHost(Context context, String aHost, int aPort, String aClientId, int aLangId, String aCustomFlag,
                          String aClientVer, String aClientTime, String sBackDoMainIp, String appKey, String appId) {
        // Runs first so that appContext and localFilePath exist before any list operation uses
        // them.
        setContext(context);
        host = aHost;
        port = aPort;
        clientId = aClientId;
        langId = aLangId;
        customFlag = aCustomFlag;
        clientVer = aClientVer;
        clientTime = aClientTime;
        backDoorIp = sBackDoMainIp;
        this.appKey = appKey;
        // Copies the same settings into WebRequestSCS's static state, so every WebRequestSCS
        // created later carries them.
        WebRequestSCS.setupHost(aHost, aPort, aClientId, aLangId, aCustomFlag,
                aClientVer, aClientTime, sBackDoMainIp, appKey, appId);

        // The host is matched against two fixed API host names, and a match sets vendor flags on
        // NewAllStreamParser's statics. Any other host leaves those flags as they were, so values
        // set by an earlier call remain.
        final String firstVendorHost = "v4.api.vendor-one.example";
        final String secondVendorHost = "api.vendor-two.example";
        LogOut.d("setupHost", "setupHost:" + aHost);
        if (firstVendorHost.equals(aHost)) {
            LogOut.d("sDevVendorFlag", "sDevVendorFlag: hzts");
            NewAllStreamParser.sDevVendorFlag = "hzts";
        } else if (secondVendorHost.equals(aHost)) {
            LogOut.d("sDevVendorFlag", "sDevVendorFlag: tdks");
            NewAllStreamParser.SetVendorClientFlag("tdks",
                    "tiandikuanshi");
        }
    }

    /**
     * 设置sdk返回给推送服务器的参数
     *
     * @param customflag
     * @param flagNums
     */
    public static void setClientCustomFlag(String customflag, int flagNums) {
        // Writes statics on NewAllStreamParser, so the flag and count apply to every parser
        // instance, not only this object's.
        NewAllStreamParser.CustomFlag = customflag;
        NewAllStreamParser.clientFlagNum = flagNums;
    }

    /**
     * 启动UBAS客户端，配合getCurrentBestServer( Context con, final Handler handler)接口使用
     *
     * @param responseServer
     * @return LUNCH_FAILED(-1), 启动客户端失败
     */
    public long CLTStartClient(ResponseServerSCS responseServer) {
        // Returns -1 without stopping or touching any running client when the reply has no body or
        // no relay IP.
        if (responseServer.b == null
                || TextUtils.isEmpty(responseServer.b.ust_ip))
            return -1;
        return startClientWithCache(responseServer.b.ust_ip,
                responseServer.b.ust_port);
    }

    /**
     * 启动UBAS客户端，若地址未变且已连接则直接返回当前客户端
     *
     * @param ust_ip
     * @param ust_port
     * @return
     */
    public long CLTStartClient(String ust_ip, int ust_port) {
        // Starts a client at the given address, or returns the existing handle when the same
        // address is already connected.
        return startClientWithCache(ust_ip, ust_port);
    }

    /**
     * 重启UBAS客户端，使用上次的地址重新创建客户端
     */
    public void CLTRestart() {
        // Passes on the address cached by the last start. Before any start has happened, that
        // address is an empty IP with port 0.
        startClientWithCache(this.cachedUstIp, cachedUstPort);
    }

    // Address of the last client creation. It is written only after RTS_CreateClient returns and
    // is read by the reuse check and by CLTRestart.
    private String cachedUstIp = "";
    private int cachedUstPort = 0;

    // synchronized, so concurrent callers (such as restartClientCore's thread and a lookup
    // handler) cannot interleave the stop and create steps. For example, a client started at
    // A:8300 whose state query returns 2 makes another call with A:8300 return the stored
    // hMonClient, while a call with A:8301 destroys it and creates a new one.
    private synchronized long startClientWithCache(String serverip,
                                                   int serverport) {
        // 2: 已连接到穿透服务器
        if (streamParser != null
                && this.cachedUstPort == serverport
                && this.cachedUstIp.equals(serverip)
                && QueryP2pServerConnState() == 2) {
            return NewAllStreamParser.hMonClient;
        }
        // The old client is destroyed before a new one is created, so only one native client
        // exists at a time.
        CLTStopClient();

        if (streamParser == null) {
            streamParser = new NewAllStreamParser();
        }

        // The raw handle is returned unchanged; getCurrentBestServer treats 0 as a failed start.
        long result = streamParser.RTS_CreateClient(serverip, serverport);

        // The cache is updated whatever result came back, so the next call with the same address
        // still reuses only if the state query reports 2.
        this.cachedUstPort = serverport;
        this.cachedUstIp = serverip;

        return result;
    }

    /**
     * 停止UBAS客户端，配合getCurrentBestServer( Context con, final Handler handler)接口,
     * RelaseClient()接口使用
     *
     * @return -1(streamParser为空)
     */
    public int CLTStopClient() {
        // Passes back RTS_DestroyClient's result, or -1 when no parser exists.
        if (streamParser != null) {
            return streamParser.RTS_DestroyClient();
        }
        return -1;
    }

    /**
     * 查询ubas客户端日志
     * @param timeOut 超时
     * @return 日志数据
     */
    public String CLTLogData(int timeOut) {
        // Returns an empty string when no parser exists, so callers can treat that as "no log".
        if (streamParser == null) {
            return "";
        }
        return streamParser.CLTGetLogData(timeOut);
    }

    public void setPushToken(String client_token) {
        WebRequestSCS.setPushToken(client_token);
    }

    /**
     * 请求UST鉴权服务器
     *
     * @param aUserId
     * @param aIp
     * @param handler
     */
    public void authUstServerAtUserId(String aUserId, String aIp, Handler handler) {
        // Sends request code 20101 on a fresh WebRequestSCS; the reply comes back on handler with
        // the response as the message object.
        new WebRequestSCS(this).excute(20101, handler);
    }

    /**
     * 服务器配置请求
     *
     * @param con
     * @param userName
     */
    private void fetchBestServer(final Context con, final String userName, final Handler handler) {

        // Clears WebRequestSCS.ipAddress before the new lookup, in the same way RelaseClient does.
        WebRequestSCS.ipAddress = "";

        authUstServerAtUserId(userName, "", new Handler() {

            public void handleMessage(android.os.Message msg) {

                // The reply object is cast to ResponseServerSCS. A null object or a missing body
                // sends control to the fallbacks below.
                final ResponseServerSCS obj = (ResponseServerSCS) msg.obj;

                if ((obj != null) && (obj.b != null)) {

                    // On success the new address is stored, saved with today's date, and used to
                    // start the client, and the caller gets message 200 with the fresh response.
                    ustServerAddress = obj.b.ust_ip;
                    ustServerPort = obj.b.ust_port;

                    setCurrentBestServer(con, obj.b.ust_ip, obj.b.ust_port);
                    long result = CLTStartClient(obj);

                    LogOut.i("getCurrentBestServer", "获取到新的UST服务器：" + obj.b.ust_ip + ",启动客户端："+result);

                    handler.sendMessage(Message.obtain(handler, 200, obj));

                } else {

                    // First fallback: the last saved record is used without refreshing its date,
                    // so the next getCurrentBestServer call on another day looks up again.
                    final ResponseServerSCS loginInfo = SharedPrefsUtil.getLoginInfoSCS(con, "loginInfo");

                    if ((loginInfo != null) && (loginInfo.b != null)) {

                        ustServerAddress = loginInfo.b.ust_ip;
                        ustServerPort = loginInfo.b.ust_port;

                        CLTStartClient(loginInfo);

                        handler.sendMessage(Message.obtain(handler, 200, loginInfo));
                    } else {

                        // Second fallback, used when there is no reply and no record: a client
                        // starts on a fixed hard-coded IP at port 8300, and the caller gets -101
                        // instead of 200.
                        ustServerPort = 8300;

                        LogOut.e("getCurrentBestServer", "获取到新的ust服务器失败,启动局域网连接，外网不可访问！！！");
                        CLTStartClient("1.1.1.1", ustServerPort);
                        handler.sendEmptyMessage(-101);
                    }
                }
                // Runs after the caller has already been notified, so the caller's message order
                // is not affected.
                super.handleMessage(msg);
            }
        });
    }

    /**
     * 返回最佳服务器
     **/
    public void getCurrentBestServer(Context con, Handler handler) {

        // In appointed-server mode the lookup is skipped. The client starts at host with
        // WebRequestSCS.appointUstPort, and the caller gets 200 with an empty ResponseServerSCS
        // whose body is null.
        if (isAppointServer) {

            LogOut.d("isAppointServer", "指定穿透服务器连接：" + host+ ":" + WebRequestSCS.appointUstPort);

            ustServerAddress = host;

            CLTStartClient(host, WebRequestSCS.appointUstPort);

            handler.sendMessage(Message.obtain(handler, 200, new ResponseServerSCS()));
        } else {
            // Normal mode passes on to the lookup flow with an empty user name.
            getCurrentBestServer(con, "", handler);
        }
    }

    // Picks the relay server in four branches. No record and no network starts LAN mode. A record
    // with no network reuses the record. A record from today for the same host is probed and then
    // reused or refetched. Anything else is refetched. Every branch ends with exactly one message
    // to handler from this flow or from fetchBestServer.
    public void getCurrentBestServer(final Context con, final String userName, final Handler handler) {

        this.setContext(con);

        // Null on first run, before setCurrentBestServer has ever saved a record.
        final ResponseServerSCS loginInfo = SharedPrefsUtil.getLoginInfoSCS(con,"loginInfo");

        if (loginInfo == null) {
            // The network check replies through a Handler; what 0 is handled as "no external
            // network".
            NetTool.isNetWorkAvailable(new Handler() {

                public void handleMessage(android.os.Message msg) {

                    if (msg.what == 0) {
                        LogOut.e(WebSdkApi_Error, "客户端没有检测到外网！启动局域网模式");
                        // No record and no network: a client starts on a fixed hard-coded IP at
                        // port 8300, and the caller still gets 200, with a null object because
                        // loginInfo is null in this branch.
                        ClientCoreSCS.this.CLTStartClient("1.1.1.1", 8300);

                        handler.sendMessage(Message.obtain(handler,200, loginInfo));

                    } else {
                        // No record but a network is present: a fresh lookup runs and saves its
                        // result.
                        fetchBestServer(con, userName, handler);
                    }
                }
            });
        } else {
            NetTool.isNetWorkAvailable(new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 0) {
                        LogOut.e(WebSdkApi_Error, "客户端没有检测到外网！启动缓存服务器局域网模式");
                        // A record exists but there is no network: the recorded server is started
                        // and the caller gets 200 with that record, whatever its date.
                        ClientCoreSCS.this.CLTStartClient(loginInfo);
                        handler.sendMessage(Message.obtain(handler,200, loginInfo));

                    } else {

                        // Today's month and day are computed the same way setCurrentBestServer
                        // stamps them, so the two can be compared directly.
                        int cacheMonth = 0;
                        int cacheDay = 0;

                        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
                        Date date = new Date(System.currentTimeMillis());

                        // For example, "03-15" splits into {"03","15"} and parses to month 3 and
                        // day 15. A result without exactly two parts leaves both values at 0.
                        String[] time = sdf.format(date).split("-");
                        if (time != null && time.length == 2) {
                            cacheMonth = Integer.parseInt(time[0]);
                            cacheDay = Integer.parseInt(time[1]);
                        }
                        // The record is reused only if it was stamped with today's month and day
                        // and was saved for the same non-empty host. A record for 3-15 and host H
                        // is probed on 3-15 when host is H, and is refetched on 3-16 or under
                        // another host.
                        if (cacheMonth == loginInfo.month && cacheDay == loginInfo.day
                                && !TextUtils.isEmpty(host) && host.equals(loginInfo.host)) {
                            // 联网有效期内，判断缓存存在且是同一个注册服
                            singleExecutor.execute(new HostConnectableRunable(loginInfo.b.ust_ip, loginInfo.b.ust_port, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {
                                        // 连通
                                        LogOut.i("getCurrentBestServer", "读取到" + loginInfo.month + "-" + loginInfo.day + "号保存记录：" + loginInfo.b.ust_ip);
                                        ustServerAddress = loginInfo.b.ust_ip;
                                        // A start result of 0 is treated as failure and reported
                                        // as -101; any other value reports 200 with the record.
                                        long result = ClientCoreSCS.this.CLTStartClient(loginInfo);
                                        if(result!=0) {
                                            handler.sendMessage(Message.obtain(handler,200, loginInfo));
                                        }else {
                                            handler.sendEmptyMessage(-101);
                                            LogOut.e(WebSdkApi_Error, "启动客户端失败");
                                        }
                                    } else {
                                        // 不连通
                                        LogOut.e("getCurrentBestServer", "读取到保存记录：" + loginInfo.b.ust_ip + ",该服务器无法连接，正在重新获取ust服务器");
                                        // The recorded server could not be reached, so a fresh
                                        // lookup replaces it.
                                        fetchBestServer(con, userName, handler);
                                    }
                                    super.handleMessage(msg);
                                }
                            }));
                        } else {
                            // 联网有效期以外或当前注册服和上次注册服不是同一个
                            LogOut.i("getCurrentBestServer", "读取到" + loginInfo.month + "-" + loginInfo.day + "号保存记录：" + loginInfo.b.ust_ip + ",保存记录超过一天，重新获取ust服务器");
                            fetchBestServer(con, userName, handler);
                        }
                    }
                }
            });
        }
    }

    /**
     * 缓存当前的最佳服务器及当天日期
     *
     * @param ust_ip
     * @param ust_port
     * @return
     */
    public boolean setCurrentBestServer(Context con, String ust_ip,
                                        int ust_port) {

        // Reads the existing record so that fields other than the address, host and date survive
        // the update.
        ResponseServerSCS loginInfo = SharedPrefsUtil.getLoginInfoSCS(con, "loginInfo");

        if (loginInfo == null) {//第一次缓存

            // First save: a record is built with header code 200, an empty scs address, isSelect
            // true and an empty user name.
            loginInfo = new ResponseServerSCS();
            Header header = new Header();//状态码
            header.e = 200;
            loginInfo.h = header;
            ResponseServerBodySCS body = new ResponseServerBodySCS();//服务器IP和Port
            body.ust_ip = ust_ip;
            body.ust_port = ust_port;
            body.scs_ip = "";
            body.scs_port = 0;
            loginInfo.b = body;
            loginInfo.isSelect = true;
            loginInfo.userName = "";
            loginInfo.host = host;
        } else { // 缓存过联网信息了
            // Later saves change only the relay address and host on the existing body and keep
            // everything else.
            loginInfo.b.ust_ip = ust_ip;
            loginInfo.b.ust_port = ust_port;
            loginInfo.host = host;
        }

        // The month and day stamped here are what getCurrentBestServer compares to decide whether
        // the record is still usable today.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        Date date = new Date(System.currentTimeMillis());

        String[] time = sdf.format(date).split("-");
        if (time != null && time.length == 2) {
            loginInfo.month = Integer.parseInt(time[0]);
            loginInfo.day = Integer.parseInt(time[1]);
        }

        // 保存更新的数据
        return SharedPrefsUtil.setLoginInfo(con, "loginInfo", loginInfo);
    }

    /**
     * 手机短信验证码
     *
     * @param type
     * @param phone_num
     * @param phone_areacode
     * @param handler
     */
    public void sendSMS(int type, String phone_num, String phone_areacode, Handler handler) {
        // An empty phone number or area code sends message 0 and returns before any request is
        // made.
        WebRequestSCS webRequest = new WebRequestSCS(this);

        if (TextUtils.isEmpty(phone_num)) {

            LogOut.e(ERROR, "手机号为空");
            handler.sendEmptyMessage(0);
            return;

        } else if (TextUtils.isEmpty(phone_areacode)) {

            LogOut.e(ERROR, "国家手机编码为空");
            handler.sendEmptyMessage(0);
            return;
        }

        // Only reached when both inputs are non-empty.
        webRequest.sendSMS(type, phone_num, phone_areacode, handler);
    }

    /**
     * 注册用户
     *
     * @param client_id              客户端id
     * @param client_type
     * @param user_id                用户名
     * @param user_passwd            用户密码
     * @param user_email             用户邮箱
     * @param user_name              昵称
     * @param user_phone             联系方式
     * @param client_lang            语言标识码
     * @param active_type            用户激活方式
     * @param var_code               验证码
     * @param handler
     */
    public void registeredUser(String client_id, int client_type, String user_id, String user_passwd, String user_email,
                               String user_name, String user_phone, int client_lang, int active_type, String var_code, Handler handler) {
        // Only user id, password and email are checked here; each empty one sends message 0 and
        // stops before the request.
        WebRequestSCS webRequest = new WebRequestSCS(this);

        if (TextUtils.isEmpty(user_id)) {
            LogOut.e(ERROR, "用户名为空");
            handler.sendEmptyMessage(0);
            return;
        } else if (TextUtils.isEmpty(user_passwd)) {
            LogOut.e(ERROR, "密码为空");
            handler.sendEmptyMessage(0);
            return;
        } else if (TextUtils.isEmpty(user_email)) {
            LogOut.e(ERROR, "邮箱为空");
            handler.sendEmptyMessage(0);
            return;
        }

        // Every other field, including the verification code, is passed through unchecked.
        webRequest.registeredUser(client_id, client_type, user_id, user_passwd, user_email, user_name, user_phone,
                client_lang, active_type, var_code, handler);

    }

    /**
     * 登录服务器 添加本地选项
     *
     * @param user_id
     * @param user_passwd
     * @param handler
     */
    public void loginServerAtUserId(Context context, String user_id, String user_passwd, Handler handler) {

        // Stores the raw context given here, replacing the application context set by setContext.
        WebRequestSCS webRequest = new WebRequestSCS(this);
        appContext = context;


        // With local list mode on and local push unsupported, no server login happens. The handler
        // gets a synthesized 200 response flagged isLocalLogin.
        if (!isSuportLocalAlarmPush && localListMode) {

            ResponseCommon responseCommon = new ResponseCommon();
            responseCommon.h = new Header();
            responseCommon.isLocalLogin = true;
            responseCommon.h.e = 200;
            handler.sendMessage(Message.obtain(handler, 200, responseCommon));

        } else {
            // Server login runs in every other case, with localListMode passed along.
            webRequest.loginServerAtUserId(context, localListMode, user_id, user_passwd, handler);
            // The cache path joins package, host and user id with no separator. For example,
            // package p, host h and user u give "//data//data//p//devlisthu.data".
            cacheListPath = "//data//data//" + context.getPackageName() + "//" + "devlist" + host + user_id + ".data";
        }
    }

    // Logs out either locally or through the server, depending on localListMode.
    public void logoutServer(int disableAlarm, Handler handler) {

        WebRequestSCS webRequest = new WebRequestSCS(this);
        // In local list mode the handler gets a synthesized 200 and local mode is switched off;
        // disableAlarm is not sent in this case.
        if (localListMode) {

            ResponseCommon responseCommon = new ResponseCommon();
            responseCommon.h = new Header();
            responseCommon.h.e = 200;
            handler.sendMessage(Message.obtain(handler, 200, responseCommon));
            localListMode = false;
        } else {
            // Server logout sets up the request and then sends request code 203.
            webRequest.logoutServer(disableAlarm);
            webRequest.excute(203, handler);
        }
    }

    /**
     * 查询设备的所有节点列表 加了本地列表接口
     */
    public void getNodeList(boolean isLocalList, final String parent_node_id, int page_index, int page_size, final Handler handler) {

        // Stores the mode as a side effect, so later add, modify, delete and alarm calls follow
        // the mode chosen here.
        this.localListMode = isLocalList;

        if (isLocalList) {

            // The local list is read on a new thread so that SharedPreferences access and any
            // decryption stay off the caller's thread.
            new Thread(){
                @Override
                public void run() {
                    // Locks on the current localFilePath string object, so readers holding the
                    // same instance run one at a time.
                    synchronized (localFilePath) {
                        ResponseDevList list = readLocalNodeList(localFilePath);
                        // An empty or "0" parent id marks the reply as the root directory.
                        if (list != null && (TextUtils.isEmpty(parent_node_id) || parent_node_id.equals("0"))) {
                            list.isRootDir = true;
                        }
                        handler.sendMessage(Message.obtain(handler, 200, list));
                    }
                    super.run();
                }
            }.start();

        } else {

            // When caching is on, the cached list is posted first and then the network request is
            // still sent, so the handler can get two 200 messages for one call.
            if (isDevListCache) {
                ResponseDevList list = readLocalNodeList(cacheListPath);//读取当前用户路径下缓存的设备列表
                // nodes can be null when the stored JSON fails to parse, and in that case nothing
                // is posted from the cache.
                if (list != null && list.b.nodes != null) {
                    list.isDevListCache = true;
                    if (TextUtils.isEmpty(parent_node_id) || parent_node_id.equals("0")) {
                        list.isRootDir = true;
                    }
                    handler.sendMessage(Message.obtain(handler, 200, list));
                }
            }

            // The server list is requested with request code 231 whether or not a cached copy was
            // posted.
            WebRequestSCS webRequest = new WebRequestSCS(this);
            webRequest.getNodeList(parent_node_id, page_index, page_size);
            webRequest.excute(231, handler);
        }
    }

    /**
     * 兼容之前老接口
     *
     * @param parent_node_id
     * @param page_index
     * @param page_size
     * @param handler
     */
    public void getNodeList(final String parent_node_id, int page_index, int page_size, final Handler handler) {
        // Keeps whatever list mode was last set.
        getNodeList(this.localListMode, parent_node_id, page_index, page_size, handler);
    }

    /**
     * 修改用户密码
     *
     * @param aOldPassword
     * @param aNewPassword
     * @param handler
     */
    public void modifyUserPassword(String aOldPassword, String aNewPassword, Handler handler) {

        // All three password-change overloads send request code 210 and differ only in the fields
        // set on the request.
        WebRequestSCS webRequest = new WebRequestSCS(this);
        webRequest.modifyUserPassword(aOldPassword, aNewPassword);
        webRequest.excute(210, handler);
    }

    /**
     * 修改指定用户的密码
     *
     * @param userName     用户名
     * @param aOldPassword 原密码
     * @param aNewPassword 新密码
     * @param handler
     */
    public void modifyUserPassword(String userName, String aOldPassword, String aNewPassword, Handler handler) {

        WebRequestSCS webRequest = new WebRequestSCS(this);
        webRequest.modifyUserPassword(userName, aOldPassword, aNewPassword);
        webRequest.excute(210, handler);
    }

    /**
     * 使用验证码修改密码
     *
     * @param userName    用户名
     * @param aOldPassword 原密码
     * @param ver_code     验证码
     * @param aNewPassword 新密码
     * @param handler
     */
    public void modifyUserPassword(String userName, String aOldPassword, String ver_code, String aNewPassword,
                                   Handler handler) {

        WebRequestSCS webRequest = new WebRequestSCS(this);
        webRequest.modifyUserPassword(userName, aOldPassword, ver_code, aNewPassword);
        webRequest.excute(210, handler);

    }

    /**
     * 重设用户密码
     *
     * @param app_id
     * @param client_id
     * @param user_id
     * @param client_type
     * @param user_passwd
     * @param var_code
     * @param handler
     */
    public void resetUserPassword(String app_id, String client_id, String user_id, int client_type, String user_passwd,
                                  String var_code, Handler handler) {

        // Passes request code 20203 and the handler straight to WebRequestSCS, which sends it.
        WebRequestSCS webRequest = new WebRequestSCS(this);
        webRequest.resetUserPassword(20203, app_id, client_id, user_id, client_type,
                user_passwd, var_code, handler);

    }

    /**
     * 添加节点信息
     *
     * @param node_name
     * @param parent_node_id
     * @param node_type         1表示DVR，2表示通道
     * @param conn_mode         连接方式
     * @param vendor_id         厂家编号
     * @param dev_umid          umid
     * @param dev_addr          设备地址
     * @param dev_port          端口
     * @param dev_user          用户名
     * @param dev_passwd        密码
     * @param dev_ch_num        通道数
     * @param dev_ch_no         通道
     * @param dev_stream_no     码流
     * @param only_umid
     * @param limit_appid
     * @param handler
     */
    public void addNodeInfo(String node_name, String parent_node_id, int node_type, int conn_mode, int vendor_id,
                            String dev_umid, String dev_addr, int dev_port, String dev_user, String dev_passwd, int dev_ch_num,
                            int dev_ch_no, int dev_stream_no, int only_umid, int limit_appid, Handler handler) {

        // A non-empty umid longer than UMID_MAX_LENGTH (32 by default) is rejected with -104
        // before any list access.
        if (!TextUtils.isEmpty(dev_umid) && (dev_umid.length() > UMID_MAX_LENGTH)) {
            handler.sendEmptyMessage(-104);
            LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
            return;
        }

        // Strips blanks from the umid. The newline check after it only logs and never rejects.
        dev_umid = CommenUtil.replaceBlank(dev_umid);

        if (dev_umid.contains("\n") || dev_umid.contains("\r\n")) {
            Log.i("dev_umid", "存在换行符");
        }

        WebRequestSCS webRequest = new WebRequestSCS(this);

        // Local mode builds the device and channel entries here and stores them instead of calling
        // the server.
        if (localListMode) {

            // An empty path means setContext never ran, so the handler gets -102.
            if (TextUtils.isEmpty(localFilePath)) {
                handler.sendEmptyMessage(-102);
                LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
                return;
            }

            // 从本地取出所有的设备列表
            List<DevItemInfo> devItemInfos = loadLocalDevList(localFilePath);

            // Null or empty address and umid are normalised to empty strings before they are
            // stored.
            if (TextUtils.isEmpty(dev_addr)) {
                dev_addr = "";
            }
            if (TextUtils.isEmpty(dev_umid)) {
                dev_umid = "";
            }

            // 以当前时间为tree_id
            int Tree_id = (int) (System.currentTimeMillis() % 2147483647);
            // The node id is the int sum of the time-based Tree_id and the current list size,
            // turned into a string. For example, Tree_id 123456 with 4 existing entries gives
            // "123460". Node type 1 is stored as a DVR and any other type as a camera.
            DevItemInfo devItemInfo = FileUtils.toDevItemInfo(node_name, parent_node_id, node_type, conn_mode, vendor_id,
                    Tree_id + devItemInfos.size() + "", dev_umid, dev_addr, dev_port, dev_user, dev_passwd, dev_ch_num,
                    dev_ch_no, dev_stream_no, node_type == 1 ? DeviceTypeDef.DEVICE_DVR
                            : DeviceTypeDef.DEVICE_CAMREA,null);

            // 如果添加的是设备需要重新加密
            if (node_type == 1) {// DVR

                // For a device, the encrypted dev_id is built from its node id, umid and channel
                // count. For a single channel it uses the channel number, and other node types
                // keep the dev_id that toDevItemInfo set.
                devItemInfo.dev_id = encryptDevId(String.valueOf(devItemInfo.node_id), dev_umid, dev_ch_num);

            } else if (node_type == 2) {// 若添加的是通道需要重新加密

                devItemInfo.dev_id = encryptDevId(String.valueOf(devItemInfo.node_id), dev_umid, dev_ch_no);

            }

            // The device is appended before its channels, so its channels sit right after it.
            // modifyDevNum relies on that layout when it inserts new channels.
            devItemInfos.add(devItemInfo);

            if (node_type == 1) {

                // 添加DVR通道
                for (int i = 0; i < dev_ch_num; i++) {
                    // Each channel is named "<name> <i+1>" with parent set to the device's node id
                    // and 0-based channel number i. Because the list grows by one per add, the ids
                    // run on consecutively: after "123460", the first channel gets "123461".
                    DevItemInfo info = FileUtils.toDevItemInfo(node_name + " " + String.valueOf(i + 1), devItemInfo.node_id,
                            2, conn_mode, vendor_id, Tree_id + devItemInfos.size() + "", dev_umid, dev_addr,
                            dev_port, dev_user, dev_passwd, i, i, dev_stream_no, DeviceTypeDef.DEVICE_CAMREA,null);
                    info.dev_id = encryptDevId(String.valueOf(info.node_id), dev_umid, i);
                    devItemInfos.add(info);
                }
            }

            // The handler gets 200 only when the rewritten list is saved; a failed save sends 0.
            if (writeLocalNodeList(localFilePath, devItemInfos)) {

                ResponseCommon common = new ResponseCommon();
                Header header = new Header();
                header.e = 200;
                common.h = header;
                handler.sendMessage(Message.obtain(handler, 200, common));

            } else {
                handler.sendEmptyMessage(0);
            }

            return;
        }
        // Server mode sends the same fields with a derived device type and no channel names as
        // request code 232.
        webRequest.addNodeInfo(node_name, parent_node_id, node_type, conn_mode, vendor_id, dev_umid, dev_addr, dev_port,
                dev_user, dev_passwd, dev_ch_num, dev_ch_no, dev_stream_no,
                node_type == 1 ? DeviceTypeDef.DEVICE_DVR : DeviceTypeDef.DEVICE_CAMREA,null, only_umid, limit_appid);
        webRequest.excute(232, handler);

    }

    // Works like addNodeInfo, but the caller gives the device type and optional per-channel names.
    public void addNodeInfoEx(String node_name, String parent_node_id, int node_type, int conn_mode, int vendor_id,
                              String dev_umid, String dev_addr, int dev_port, String dev_user, String dev_passwd, int dev_ch_num,
                              int dev_ch_no, int dev_stream_no,int dev_type, List<String>sub_names, int only_umid, int limit_appid, Handler handler) {

        if (!TextUtils.isEmpty(dev_umid) && (dev_umid.length() > UMID_MAX_LENGTH)) {
            handler.sendEmptyMessage(-104);
            LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
            return;
        }

        dev_umid = CommenUtil.replaceBlank(dev_umid);

        WebRequestSCS webRequest = new WebRequestSCS(this);

        if (localListMode) {

            if (TextUtils.isEmpty(localFilePath)) {
                handler.sendEmptyMessage(-102);
                LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
                return;
            }

            // 从本地取出所有的设备列表
            List<DevItemInfo> devItemInfos = loadLocalDevList(localFilePath);

            if (TextUtils.isEmpty(dev_addr)) {
                dev_addr = "";
            }
            if (TextUtils.isEmpty(dev_umid)) {
                dev_umid = "";
            }

            // 以当前时间为tree_id
            int Tree_id = (int) (System.currentTimeMillis() % 2147483647);
            DevItemInfo devItemInfo = FileUtils.toDevItemInfo(node_name, parent_node_id, node_type, conn_mode, vendor_id,
                    Tree_id + devItemInfos.size() + "", dev_umid, dev_addr, dev_port, dev_user, dev_passwd, dev_ch_num,
                    dev_ch_no, dev_stream_no, dev_type,sub_names);

            // 如果添加的是设备需要重新加密
            if (node_type == 1) {// DVR

                devItemInfo.dev_id = encryptDevId(String.valueOf(devItemInfo.node_id), dev_umid, dev_ch_num);

            } else if (node_type == 2) {// 若添加的是通道需要重新加密

                devItemInfo.dev_id = encryptDevId(String.valueOf(devItemInfo.node_id), dev_umid, dev_ch_no);

            }

            devItemInfos.add(devItemInfo);

            if (node_type == 1) {

                // 添加DVR通道
                for (int i = 0; i < dev_ch_num; i++) {

                    DevItemInfo info = null;

                    // A channel takes sub_names[i] when it exists and is non-empty, and then gets
                    // the camera device type. Otherwise it falls back to "<name> <i+1>" with the
                    // caller's dev_type.
                    if (sub_names.size() <= i || TextUtils.isEmpty(sub_names.get(i))) {
                        // 没有设置通道名
                         info = FileUtils.toDevItemInfo(node_name + " " + String.valueOf(i + 1), devItemInfo.node_id,
                                2, conn_mode, vendor_id, Tree_id + devItemInfos.size() + "", dev_umid, dev_addr,
                                dev_port, dev_user, dev_passwd, i, i, dev_stream_no, dev_type, null);

                    } else {
                        // 设置通道名
                        info = FileUtils.toDevItemInfo(sub_names.get(i), devItemInfo.node_id,
                                2, conn_mode, vendor_id, Tree_id + devItemInfos.size() + "", dev_umid, dev_addr,
                                dev_port, dev_user, dev_passwd, i, i, dev_stream_no, DeviceTypeDef.DEVICE_CAMREA, null);
                    }

                    info.dev_id = encryptDevId(String.valueOf(info.node_id), dev_umid, i);
                    devItemInfos.add(info);
                }
            }

            if (writeLocalNodeList(localFilePath, devItemInfos)) {

                ResponseCommon common = new ResponseCommon();
                Header header = new Header();
                header.e = 200;
                common.h = header;
                handler.sendMessage(Message.obtain(handler, 200, common));

            } else {
                handler.sendEmptyMessage(0);
            }

            return;
        }
        // Server mode passes the caller's dev_type and sub_names through unchanged.
        webRequest.addNodeInfo(node_name, parent_node_id, node_type, conn_mode, vendor_id, dev_umid, dev_addr, dev_port,
                dev_user, dev_passwd, dev_ch_num, dev_ch_no, dev_stream_no,
                dev_type,sub_names, only_umid, limit_appid);
        webRequest.excute(232, handler);
    }

    /**
     * 修改节点信息
     *
     * @param node_id
     * @param node_name
     * @param node_type
     * @param id_type
     * @param vendor_id
     * @param dev_umid
     * @param dev_addr
     * @param dev_port
     * @param dev_user
     * @param dev_passwd
     * @param dev_ch_no
     * @param dev_stream_no
     * @param custom_param
     * @param update_channelname 是否修改通道名
     * @param handler
     */
    public void modifyNodeInfo(String node_id, String node_name, int node_type, int id_type, int vendor_id,
                               String dev_umid, String dev_addr, int dev_port, String dev_user, String dev_passwd, int dev_ch_no, int dev_stream_no,
                               String custom_param, int update_channelname, Handler handler) {
        // Applies the change either to the stored local list or through the server.
        WebRequestSCS webRequest = new WebRequestSCS(this);

        if (localListMode) {

            if (TextUtils.isEmpty(localFilePath)) {
                handler.sendEmptyMessage(-102);
                LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
                return;
            }

            // 从本地取出所有的设备列表
            List<DevItemInfo> devItemInfos = loadLocalDevList(localFilePath);

            // One pass updates both the matching node and every entry whose parent is that node.
            for (int i = 0; i < devItemInfos.size(); i++) {

                DevItemInfo info = devItemInfos.get(i);

                // The matching node gets the new name, and its connection parameters are rebuilt
                // using dev_ch_no for both channel fields.
                if (String.valueOf(info.node_id).equals(node_id)) {

                    // 修改节点本身
                    info.node_name = node_name;

                    info.conn_params = DevItemInfo.toConnectParams(vendor_id, dev_umid, dev_addr, dev_port, dev_user, dev_passwd,
                            dev_ch_no, dev_ch_no, dev_stream_no);

                } else if (String.valueOf(info.parent_node_id).equals(node_id)) {

                    // 修改该节点下的通道，保留原通道号

                    ConnectInfo changetoConnectInfo = ConnectInfo.changetoConnectInfo(info.conn_params);

                    // Each child keeps the channel number parsed from its own current conn_params
                    // and takes the new shared connection data. Child names are not changed in
                    // this branch.
                    info.conn_params = DevItemInfo.toConnectParams(vendor_id, dev_umid, dev_addr, dev_port, dev_user, dev_passwd,
                            changetoConnectInfo.DevChNo, changetoConnectInfo.DevChNo, dev_stream_no);
                }

            }

            // The whole list is rewritten; 200 on a successful save, 0 otherwise.
            if (writeLocalNodeList(localFilePath, devItemInfos)) {

                ResponseCommon common = new ResponseCommon();
                Header header = new Header();
                header.e = 200;
                common.h = header;
                handler.sendMessage(Message.obtain(handler, 200, common));

            } else {
                handler.sendEmptyMessage(0);
            }

            return;

        }
        // Server mode sends every field, including custom_param and update_channelname, as request
        // code 234.
        webRequest.modifyNodeInfo(node_id, node_name, node_type, id_type, vendor_id, dev_umid, dev_addr, dev_port,
                dev_user, dev_passwd, dev_ch_no, dev_stream_no, custom_param, update_channelname);
        webRequest.excute(234, handler);
    }

    /**
     * 删除节点信息
     *
     * @param node_id
     * @param node_type
     * @param id_type
     * @param dev_type
     * @param from_user
     * @param to_user
     * @param handler
     */
    public void deleteNodeInfoEx(String node_id, int node_type, int id_type, int dev_type, String from_user, String to_user, Handler handler) {
        // Local deletion removes the node whose id matches plus its direct children. Entries two
        // levels down are not matched by this loop.
        WebRequestSCS webRequest = new WebRequestSCS(this);
        if (localListMode) {
            if (TextUtils.isEmpty(localFilePath)) {
                handler.sendEmptyMessage(-102);
                LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
                return;
            }
            // 从本地取出所有的设备列表
            List<DevItemInfo> devItemInfos = loadLocalDevList(localFilePath);

            List<DevItemInfo> delteInfos = new ArrayList<>();
            List<DevItemInfo> cameraInfos = new ArrayList<>();
            for (int i = 0; i < devItemInfos.size(); i++) {
                DevItemInfo info = devItemInfos.get(i);
                if (String.valueOf(info.node_id).equals(node_id)) {
                    delteInfos.add(info);
                    // The matched node joins the alarm-cancel list only if it is a camera node,
                    // while each direct child is always added.
                    if (info.node_type == NodeTypeDef.CAMREA_NODE) {
                        cameraInfos.add(info);
                    }
                } else if (String.valueOf(info.parent_node_id).equals(node_id)) {
                    // 同时删除该节点下的子节点
                    delteInfos.add(info);
                    cameraInfos.add(info);
                }
            }

            int[] alarming_cfg = new int[0];
            // Each collected entry becomes a P2pConnectInfo, so the static alarm call can
            // unsubscribe it without a session.
            P2pConnectInfo[] devInfos = new P2pConnectInfo[cameraInfos.size()];
            for (int i = 0; i < devInfos.length; i++) {
                DevItemInfo info = cameraInfos.get(i);
                P2pConnectInfo p2pConnectInfo = new P2pConnectInfo();
                p2pConnectInfo.umid = info.umid;
                p2pConnectInfo.user = info.dev_user;
                p2pConnectInfo.passwd = info.dev_passaword;
                p2pConnectInfo.dev_name = info.node_name;
                p2pConnectInfo.dev_id = info.dev_id;
                p2pConnectInfo.channel = info.dev_ch_no;
                devInfos[i] = p2pConnectInfo;
            }

            // 删除前先取消这些通道的告警设置
            alarmSettings(devInfos);
            // This branch only runs in local list mode. When local push is unsupported, this call
            // just posts CLIENT_UNSUPPORT_LOCAL_PUSH to the throwaway Handler. new Handler() needs
            // a Looper on the calling thread.
            alarmSettings(2, "", alarming_cfg, new Handler(), "");

            // The collected entries are dropped and the remaining list is written back as the new
            // stored list.
            devItemInfos.removeAll(delteInfos);

            // 将留下来的设备信息列表写入到本地
            if (writeLocalNodeList(localFilePath, devItemInfos)) {

                ResponseCommon common = new ResponseCommon();
                Header header = new Header();
                header.e = 200;
                common.h = header;
                handler.sendMessage(Message.obtain(handler, 200, common));

            } else {
                handler.sendEmptyMessage(0);
            }

            return;

        }
        // Server mode sends the share-related fields as request code 233.
        webRequest.deleteNodeInfoEx(node_id, node_type, id_type, dev_type, from_user, to_user);
        webRequest.excute(233, handler);
    }

    // Same local flow as deleteNodeInfoEx. The server path derives the device type from node_type,
    // with 1 meaning DVR.
    public void deleteNodeInfo(String node_id, int node_type, int id_type, Handler handler) {
        WebRequestSCS webRequest = new WebRequestSCS(this);
        if (localListMode) {
            if (TextUtils.isEmpty(localFilePath)) {
                handler.sendEmptyMessage(-102);
                LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
                return;
            }
            // 从本地取出所有的设备列表
            List<DevItemInfo> devItemInfos = loadLocalDevList(localFilePath);

            List<DevItemInfo> delteInfos = new ArrayList<>();
            List<DevItemInfo> cameraInfos = new ArrayList<>();
            for (int i = 0; i < devItemInfos.size(); i++) {
                DevItemInfo info = devItemInfos.get(i);
                if (String.valueOf(info.node_id).equals(node_id)) {
                    delteInfos.add(info);
                    if (info.node_type == NodeTypeDef.CAMREA_NODE) {
                        cameraInfos.add(info);
                    }
                } else if (String.valueOf(info.parent_node_id).equals(node_id)) {
                    // 同时删除该节点下的子节点
                    delteInfos.add(info);
                    cameraInfos.add(info);
                }
            }

            int[] alarming_cfg = new int[0];
            P2pConnectInfo[] devInfos = new P2pConnectInfo[cameraInfos.size()];
            for (int i = 0; i < devInfos.length; i++) {
                DevItemInfo info = cameraInfos.get(i);
                P2pConnectInfo p2pConnectInfo = new P2pConnectInfo();
                p2pConnectInfo.umid = info.umid;
                p2pConnectInfo.user = info.dev_user;
                p2pConnectInfo.passwd = info.dev_passaword;
                p2pConnectInfo.dev_name = info.node_name;
                p2pConnectInfo.dev_id = info.dev_id;
                p2pConnectInfo.channel = info.dev_ch_no;
                devInfos[i] = p2pConnectInfo;
            }

            // 删除前先取消这些通道的告警设置
            alarmSettings(devInfos);
            alarmSettings(2, "", alarming_cfg, new Handler(), "");

            devItemInfos.removeAll(delteInfos);

            // 将留下来的设备信息列表写入到本地
            if (writeLocalNodeList(localFilePath, devItemInfos)) {

                ResponseCommon common = new ResponseCommon();
                Header header = new Header();
                header.e = 200;
                common.h = header;
                handler.sendMessage(Message.obtain(handler, 200, common));

            } else {
                handler.sendEmptyMessage(0);
            }

            return;

        }
        // Request code 233 carries DVR for node_type 1 and camera for any other type.
        webRequest.deleteNodeInfo(node_id, node_type, id_type, node_type == 1 ? DeviceTypeDef.DEVICE_DVR : DeviceTypeDef.DEVICE_CAMREA);
        webRequest.excute(233, handler);
    }

    /**
     * 批量删除节点
     * @param node_ids
     * @param node_type
     * @param id_type
     * @param dev_type
     * @param from_user
     * @param to_user
     * @param handler
     */
    public void deleteNodeInfoExs(String[] node_ids,int node_type, int id_type, int dev_type, String from_user, String to_user, Handler handler) {
        // Batch version: an entry is removed when its own id or its parent id appears in node_ids,
        // compared as strings.
        WebRequestSCS webRequest = new WebRequestSCS(this);
        if (localListMode) {
            if (TextUtils.isEmpty(localFilePath)) {
                handler.sendEmptyMessage(-102);
                LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
                return;
            }
            // 从本地取出所有的设备列表
            List<DevItemInfo> devItemInfos = loadLocalDevList(localFilePath);

            List<DevItemInfo> delteInfos = new ArrayList<>();
            List<DevItemInfo> cameraInfos = new ArrayList<>();
            // The id array is wrapped as a list so contains can test each entry's id against every
            // requested id.
            List<String> node_idList = Arrays.asList(node_ids);
            for (int i = 0; i < devItemInfos.size(); i++) {
                DevItemInfo info = devItemInfos.get(i);
                if (node_idList.contains(String.valueOf(info.node_id))) {
                    delteInfos.add(info);
                    if (info.node_type == NodeTypeDef.CAMREA_NODE) {
                        cameraInfos.add(info);
                    }
                } else if (node_idList.contains(String.valueOf(info.parent_node_id))) {
                    // 同时删除该节点下的子节点
                    delteInfos.add(info);
                    cameraInfos.add(info);
                }
            }

            int[] alarming_cfg = new int[0];
            P2pConnectInfo[] devInfos = new P2pConnectInfo[cameraInfos.size()];
            for (int i = 0; i < devInfos.length; i++) {
                DevItemInfo info = cameraInfos.get(i);
                P2pConnectInfo p2pConnectInfo = new P2pConnectInfo();
                p2pConnectInfo.umid = info.umid;
                p2pConnectInfo.user = info.dev_user;
                p2pConnectInfo.passwd = info.dev_passaword;
                p2pConnectInfo.dev_name = info.node_name;
                p2pConnectInfo.dev_id = info.dev_id;
                p2pConnectInfo.channel = info.dev_ch_no;
                devInfos[i] = p2pConnectInfo;
            }

            // 删除前先取消这些通道的告警设置
            alarmSettings(devInfos);
            alarmSettings(2, "", alarming_cfg, new Handler(), "");

            devItemInfos.removeAll(delteInfos);

            // 将留下来的设备信息列表写入到本地
            if (writeLocalNodeList(localFilePath, devItemInfos)) {

                ResponseCommon common = new ResponseCommon();
                Header header = new Header();
                header.e = 200;
                common.h = header;
                handler.sendMessage(Message.obtain(handler, 200, common));

            } else {
                handler.sendEmptyMessage(0);
            }

            return;

        }
        // Server mode sends the id array as request code 233.
        webRequest.deleteNodeInfoExs(node_ids, node_type, id_type, dev_type, from_user, to_user);
        webRequest.excute(233, handler);
    }

    // Batch version without the share fields. Its local flow is the same as deleteNodeInfoExs.
    public void deleteNodeInfos(String[] node_ids,int node_type, int id_type, Handler handler) {
        WebRequestSCS webRequest = new WebRequestSCS(this);
        if (localListMode) {
            if (TextUtils.isEmpty(localFilePath)) {
                handler.sendEmptyMessage(-102);
                LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
                return;
            }
            // 从本地取出所有的设备列表
            List<DevItemInfo> devItemInfos = loadLocalDevList(localFilePath);

            List<DevItemInfo> delteInfos = new ArrayList<>();
            List<DevItemInfo> cameraInfos = new ArrayList<>();
            List<String> node_idList = Arrays.asList(node_ids);
            for (int i = 0; i < devItemInfos.size(); i++) {
                DevItemInfo info = devItemInfos.get(i);
                if (node_idList.contains(String.valueOf(info.node_id))) {
                    delteInfos.add(info);
                    if (info.node_type == NodeTypeDef.CAMREA_NODE) {
                        cameraInfos.add(info);
                    }
                } else if (node_idList.contains(String.valueOf(info.parent_node_id))) {
                    // 同时删除该节点下的子节点
                    delteInfos.add(info);
                    cameraInfos.add(info);
                }
            }

            int[] alarming_cfg = new int[0];
            P2pConnectInfo[] devInfos = new P2pConnectInfo[cameraInfos.size()];
            for (int i = 0; i < devInfos.length; i++) {
                DevItemInfo info = cameraInfos.get(i);
                P2pConnectInfo p2pConnectInfo = new P2pConnectInfo();
                p2pConnectInfo.umid = info.umid;
                p2pConnectInfo.user = info.dev_user;
                p2pConnectInfo.passwd = info.dev_passaword;
                p2pConnectInfo.dev_name = info.node_name;
                p2pConnectInfo.dev_id = info.dev_id;
                p2pConnectInfo.channel = info.dev_ch_no;
                devInfos[i] = p2pConnectInfo;
            }

            // 删除前先取消这些通道的告警设置
            alarmSettings(devInfos);
            alarmSettings(2, "", alarming_cfg, new Handler(), "");

            devItemInfos.removeAll(delteInfos);

            // 将留下来的设备信息列表写入到本地
            if (writeLocalNodeList(localFilePath, devItemInfos)) {

                ResponseCommon common = new ResponseCommon();
                Header header = new Header();
                header.e = 200;
                common.h = header;
                handler.sendMessage(Message.obtain(handler, 200, common));

            } else {
                handler.sendEmptyMessage(0);
            }

            return;

        }
        // Request code 233 with the device type derived from node_type.
        webRequest.deleteNodeInfos(node_ids, node_type, id_type, node_type == 1 ? DeviceTypeDef.DEVICE_DVR:DeviceTypeDef.DEVICE_CAMREA);
        webRequest.excute(233, handler);
    }

    /**
     * 缓存最新的播放记录
     *
     * @param node_id
     * @return
     */
    public boolean setPlayHistory(String node_id) {

        // Only acts in local list mode; otherwise it returns false without reading anything.
        if (localListMode) {

            if (TextUtils.isEmpty(localFilePath)) {
                LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
                return false;
            }

            // 从本地取出所有的设备列表
            List<DevItemInfo> devItemInfos = loadLocalDevList(localFilePath);

            // Exactly the entries whose id matches are flagged for play, and every other entry is
            // cleared, so at most one node id is marked.
            for (int i = 0; i < devItemInfos.size(); i++) {
                DevItemInfo info = devItemInfos.get(i);
                if (String.valueOf(info.node_id).equals(node_id)) {
                    info.isSelectToPlay = true;
                } else {
                    info.isSelectToPlay = false;
                }
            }

            // An empty list is not rewritten and the method returns false.
            if (!devItemInfos.isEmpty()) {
                return writeLocalNodeList(localFilePath, devItemInfos);
            }
        }

        return false;
    }

    /**
     * 获得服务器列表
     *
     * @param handler
     */
    public void getServerList(Handler handler) {
        // Sends request code 101 with no extra fields.
        WebRequestSCS webRequest = new WebRequestSCS(this);
        webRequest.excute(101, handler);
    }

    /**
     * 查询告警信息，按告警时间排序
     *
     * @param page_index
     * @param page_size
     * @param user_id
     * @param dev_id
     * @param alarm_events
     * @param start_time
     * @param end_time
     * @param handler
     */
    public void queryAlarm(int page_index, int page_size, String user_id, String dev_id, int[] alarm_events,
                           String start_time, String end_time, Handler handler) {
        // Results are ordered by the "alarm_time" field and fetched with request code 261.
        WebRequestSCS webRequest = new WebRequestSCS(this);
        webRequest.queryAlarm(page_index, page_size, "alarm_time", user_id, dev_id, alarm_events, start_time, end_time);
        webRequest.excute(261, handler);

    }

    /**
     * 查询所有告警
     *
     * @param handler
     */
    public void queryAlarmList(Handler handler) {
        WebRequestSCS webRequest = new WebRequestSCS(this);

        // Alarm calls share this gate: in local list mode without local push support they only
        // send CLIENT_UNSUPPORT_LOCAL_PUSH and make no request.
        if (!isSuportLocalAlarmPush && localListMode) {
            handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
        } else {
            // Zero paging values and null filters are passed for the unfiltered query.
            webRequest.queryAlarm(0, 0, "alarm_time", null, null, null, null, null);
            webRequest.excute(261, handler);
        }

    }

    /**
     * 查询对设备的告警
     *
     * @param dev_id
     * @param handler
     */
    public void queryAlarmList(String dev_id, Handler handler) {
        WebRequestSCS webRequest = new WebRequestSCS(this);
        if (!isSuportLocalAlarmPush && localListMode) {
            handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
        } else {
            // Same query, with only the device filter set.
            webRequest.queryAlarm(0, 0, "alarm_time", null, dev_id, null, null, null);
            webRequest.excute(261, handler);
        }
    }

    /**
     * 删除告警信息
     *
     * @param alarm_id
     * @param handler
     */
    public void deleteAlarm(String alarm_id, Handler handler) {
        WebRequestSCS webRequest = new WebRequestSCS(this);

        if (!isSuportLocalAlarmPush && localListMode) {
            handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
        } else {
            // The four deleteAlarm forms all send request code 262 and differ only in which of the
            // single id, id array, user, device, events and time range are non-null.
            webRequest.deleteAlarm(alarm_id, null, null, null, null, null, null);
            webRequest.excute(262, handler);
        }
    }

    /**
     * 删除告警信息
     *
     * @param alarm_ids
     * @param handler
     */
    public void deleteAlarm(String[] alarm_ids, Handler handler) {
        WebRequestSCS webRequest = new WebRequestSCS(this);
        if (!isSuportLocalAlarmPush && localListMode) {
            handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
        } else {
            // Only the id array is set.
            webRequest.deleteAlarm(null, alarm_ids, null, null, null, null, null);
            webRequest.excute(262, handler);
        }
    }

    /**
     * 删除告警信息
     *
     * @param alarm_id
     * @param user_id
     * @param dev_id
     * @param start_time
     * @param end_time
     * @param handler
     */
    public void deleteAllAlarm(String alarm_id, String user_id, String dev_id, int[] alarm_events,
                               String start_time, String end_time, Handler handler) {
        WebRequestSCS webRequest = new WebRequestSCS(this);
        if (!isSuportLocalAlarmPush && localListMode) {
            handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
        } else {
            // Filters by single id, user, device, events and time range together.
            webRequest.deleteAlarm(alarm_id, null, user_id, dev_id, alarm_events, start_time, end_time);
            webRequest.excute(262, handler);
        }
    }

    /**
     * 删除所有告警信息
     *
     * @param handler
     */
    public void deleteAllAlarm(Handler handler) {
        WebRequestSCS webRequest = new WebRequestSCS(this);

        if (!isSuportLocalAlarmPush && localListMode) {
            handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
        } else {
            // All filters are null.
            webRequest.deleteAlarm(null, null, null, null, null, null, null);
            webRequest.excute(262, handler);
        }
    }

    /**
     * 查询告警设置
     *
     * @param dev_id
     * @param handler
     */
    public void queryAlarmSettings(String dev_id, Handler handler) {
        WebRequestSCS webRequest = new WebRequestSCS(this);
        if (!isSuportLocalAlarmPush && localListMode) {
            handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
        } else {
            // Request code 271, gated the same way as the other alarm calls.
            webRequest.queryAlarmSettings(dev_id);
            webRequest.excute(271, handler);
        }

    }

    public void queryInfomation(Handler handler) {
        // Requests 401 to 404 are sent with no fields; their replies go straight to the handler.
        new WebRequestSCS(this).excute(401, handler);
    }

    public void getBabyInfo(Handler handler) {
        new WebRequestSCS(this).excute(402, handler);
    }

    public void getCookbook(Handler handler) {
        new WebRequestSCS(this).excute(403, handler);
    }

    public void getCoursesInfo(Handler handler) {
        new WebRequestSCS(this).excute(404, handler);
    }

    /**
     * 是否已登录（存在会话ID）
     */
    public boolean IsLogin() {
        // Only checks the static session string, not the server.
        return !TextUtils.isEmpty(SESSION_ID);
    }

    /**
     * 停止客户端并清空登录状态
     */
    public void RelaseClient() {
        // Stops the native client and clears local mode, the request client state and the session.
        // The cached start address in startClientWithCache is kept.
        CLTStopClient();
        localListMode = false;
        WebRequestSCS.ipAddress = "";
        WebRequestSCS.postClient = null;
        SESSION_ID = "";
    }

    /**
     * 设置告警方式
     *
     * @param opcode
     * @param notify_param
     * @param alarm_event
     * @param handler
     * @param devs
     */
    public void alarmSettings(int opcode, String notify_param, int[] alarm_event, Handler handler, String... devs) {
        // Request code 272, behind the local-push gate.
        WebRequestSCS webRequest = new WebRequestSCS(this);

        if (!isSuportLocalAlarmPush && localListMode) {
            handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
        } else {
            webRequest.alarmSettings(opcode, notify_param, alarm_event, devs);
            webRequest.excute(272, handler);
        }
    }

    /**
     * 设置告警方式
     *
     * @param opcode
     * @param notify_param
     * @param alarm_event
     * @param disable_notify
     * @param handler
     * @param devs
     */
    public void alarmSettingsEx(int opcode, String notify_param, int[] alarm_event, int disable_notify, Handler handler, String... devs) {
        WebRequestSCS webRequest = new WebRequestSCS(this);

        if (!isSuportLocalAlarmPush && localListMode) {
            handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
        } else {
            // Same request code 272 as alarmSettings, with disable_notify added.
            webRequest.alarmSettingsEx(opcode, notify_param, alarm_event, disable_notify, devs);
            webRequest.excute(272, handler);
        }
    }

    // 免登陆设置告警订阅
    public void alarmSettings(P2pConnectInfo[] p2pConnectInfos) {
        // Static call with no local-push gate; the deletion methods use it to unsubscribe channels
        // in local mode.
        WebRequestSCS.alarmSettings(p2pConnectInfos);
    }

    /**
     * 设置用户推送
     *
     * @param enable_push                 0不允许推送，1允许推送
     * @param client_lang
     * @param client_token
     * @param disable_push_other_users
     * @param unread_count
     * @param param_type                  可以为空
     * @param param_content               可以为空
     * @param platform_flag               平台标识
     * @param enable_wechat_push          是否允许微信推送
     * @param handler
     */
    public void setUserPush(int enable_push, int client_lang, String client_token, int disable_push_other_users,
                            int unread_count, String param_type, String param_content, String platform_flag,
                            int enable_wechat_push, Handler handler) {
        WebRequestSCS webRequest = new WebRequestSCS(this);

        // Unlike the alarm gates, this gate posts a ResponseCommon whose header code, like the
        // message what, is CLIENT_UNSUPPORT_LOCAL_PUSH.
        if (!isSuportLocalAlarmPush && localListMode) {

            ResponseCommon responseCommon = new ResponseCommon();
            responseCommon.h = new Header();
            responseCommon.h.e = CLIENT_UNSUPPORT_LOCAL_PUSH;
            handler.sendMessage(Message.obtain(handler, CLIENT_UNSUPPORT_LOCAL_PUSH, responseCommon));

        } else {
            webRequest.setUserPush(enable_push, client_lang, client_token, disable_push_other_users, unread_count,
                    param_type, param_content, platform_flag, enable_wechat_push);
            // Request code 279.
            webRequest.excute(279, handler);
        }
    }

    public void setUserPush(int enable_push, int client_lang, String client_token, int disable_push_other_users,
                            int unread_count, String platform_flag, int enable_wechat_push, Handler handler) {
        // Passes null for the parameter type and content.
        setUserPush(enable_push, client_lang, client_token, disable_push_other_users, unread_count, null, null,
                platform_flag, enable_wechat_push, handler);
    }

    /******************************************************************************************************************
     * 本地配置文件设备配置列表
     */

    /**
     * 初始化客户端时候，设置上下文及本地列表路径
     *
     * @param context
     */
    public void setContext(Context context) {
        // The path is "//data//data//<package>//localFile.data". loadLocalDevList also uses the
        // same string as the SharedPreferences key.
        appContext = context.getApplicationContext();
        localFilePath = "//data//data//" + context.getPackageName() + "//" + "localFile.data";
    }

    public Context getContext() {
        return appContext;
    }

    // Fixed version string.
    public static String getSdkVersion() {
        return "6.3";
    }

    // Always returns a non-null wrapper with header code 200. Its nodes list can be empty, or null
    // when parsing fails.
    public ResponseDevList readLocalNodeList(String localFilePath) {
        ResponseDevList req = new ResponseDevList();
        Header h = new Header();//创建一个新的状态码
        h.e = 200;
        ResponseDevListBody body = new ResponseDevListBody();//创建一个新的设备结点列表
        body.nodes = loadLocalDevList(localFilePath);//从sp读取到设备结点列表
        req.b = body;
        req.h = h;//响应的头
        return req;
    }

    // First moves any legacy plain file into SharedPreferences under the path as key, then reads
    // the stored value.
    private List<DevItemInfo> loadLocalDevList(String configPath) {

        try {
            File file = new File(configPath);
            if (file.exists()) {
                String text = FileUtils.readFile(configPath);
                if (!TextUtils.isEmpty(text)) {
                    // 存在数据
                    LogOut.i("local", "读取到之前设备列表，转存中");
                    try {
                        // 存在文件数据，转写加密数据
                        LogOut.i("local", "存在文件数据，转写加密数据");
                        // The file text is stored RSA-encrypted. If encryption throws, the raw
                        // text is stored instead so that it is not lost.
                        SharedPrefsUtil.putDeviceValue(appContext, configPath, RSAUtils.localDataEncryptWithRSA(text));
                    } catch (Exception e) {
                        LogOut.i("local", "存在文件数据，转写失败写入原始数据");
                        SharedPrefsUtil.putDeviceValue(appContext, configPath, text);
                    }
                }
                // 删除
                file.delete();
            } else {
                // 本地文件不存在
                LogOut.i("local", "未采用本地文件保存，文件查找失败");
            }
        } catch (Exception e) {
            // Any file error is only printed; reading from SharedPreferences still goes ahead.
            e.printStackTrace();
        }

        // 读取SP文件数据
        String devLists = SharedPrefsUtil.getDeviceValue(appContext, configPath, "[]");
        // A value that starts with "[" and ends with "]" is taken as plain JSON, and anything else
        // is decrypted first. For example, a missing key gives the default "[]", which is parsed
        // directly.
        if (devLists.startsWith("[") && devLists.endsWith("]")) {
            LogOut.i("local", "读取未加密数据，使用原始数据");
        } else {
            try {
                LogOut.i("local", "读取加密数据，开始解密");
                devLists = RSAUtils.localDataDecryptWithRSA(devLists);
            } catch (Exception e) {
                LogOut.i("local", "解密失败，数据置空");
                // A failed decryption falls back to "[]", so the caller sees an empty list.
                devLists = "[]";
                e.printStackTrace();
            }
        }

        List<DevItemInfo> devItemInfos = new ArrayList<>();
        if (!TextUtils.isEmpty(devLists)) {// 如果读取数值不为空
            // parseArray can give null, and that null is returned as-is after the error log below.
            devItemInfos = JSON.parseArray(devLists, DevItemInfo.class);
            if (devItemInfos != null) {
                LogOut.d("DevItemInfo", "DevItemInfo size:" + devItemInfos.size());
                for (int i = 0; i < devItemInfos.size(); i++) {
                    DevItemInfo devItemInfo = devItemInfos.get(i);

                    // Entries with empty conn_params stay in the list but get no umid or ip filled
                    // in.
                    if (TextUtils.isEmpty(devItemInfo.conn_params)) {
                        LogOut.w("conn_params", devItemInfo.node_name + ", conn_params is NULL，devItemInfo.node_type:"
                                + devItemInfo.node_type);
                        continue;
                    }

                    ConnectInfo connectInfo = ConnectInfo.changetoConnectInfo(devItemInfo.conn_params);

                    // 2: umid连接，0: 局域网连接
                    if (devItemInfo.conn_mode == 2) {
                        // conn_mode 2 fills umid from the device id and conn_mode 0 fills ip from
                        // the address. Other modes are left unchanged.
                        devItemInfo.umid = connectInfo.DevId;
                    } else if (devItemInfo.conn_mode == 0) {
                        devItemInfo.ip = connectInfo.DevIp;
                    }
                }
            } else {
                LogOut.e("readLocalNodeList", "读取记录出错");
            }
        }
        return devItemInfos;
    }

    // Returns the SharedPreferences put result. It returns false for a null list or empty JSON. An
    // empty list serialises to "[]" and is still written.
    public boolean writeLocalNodeList(String localFilePath, List<DevItemInfo> devItemInfos) {
        if (devItemInfos != null) {
            String devlist = JSON.toJSONString(devItemInfos);
            if (!TextUtils.isEmpty(devlist)) {
                try {
                    LogOut.e("writeLocalNodeList", "写入加密数据");
                    // The plain fallback text below starts and ends with brackets, which is how
                    // loadLocalDevList tells it apart from the encrypted form.
                    return SharedPrefsUtil.putDeviceValue(appContext, localFilePath, RSAUtils.localDataEncryptWithRSA(devlist));
                } catch (Exception e) {
                    LogOut.e("writeLocalNodeList", "写入加密数据失败，写入原始数据");
                    return SharedPrefsUtil.putDeviceValue(appContext, localFilePath, devlist);
                }
            } else {
                LogOut.e("writeLocalNodeList", "写入记录出错，设备列表json串为null");
            }
        } else {
            LogOut.e("writeLocalNodeList", "写入记录出错，设备列表为null");
        }
        return false;
    }

    /**
     * 判断设备列表是在本地还是服务器拿取数据
     *
     * @return
     */
    public boolean isLocalList() {
        // Mode flag that the add, modify, delete and alarm methods read to choose between local
        // and server handling.
        return localListMode;
    }

    /**
     * 设置列表数据是在服务器还是本地
     *
     * @param isLocalList
     */
    public void setLocalList(boolean isLocalList) {
        // Changes the mode without reading or writing any list.
        this.localListMode = isLocalList;
    }

    /**
     * p2p设备状态查询
     *
     * @param devs
     * @param handler
     */
    public void getDevState(List<String> devs, Handler handler) {
        // When isKeDaDev is set, each id is passed to kedaOffset before the status request with
        // code 235 is sent.
        WebRequestSCS webRequest = new WebRequestSCS(this);

        if (isKeDaDev && devs != null) {
            for (String info : devs) {
                NewAllStreamParser.kedaOffset(info);
            }
        }

        webRequest.getDevState(devs);
        webRequest.excute(235, handler);

    }

    /**
     * @param need_arm_state 是否需要获得布防状态
     * @param devs
     * @param handler
     */
    public void getDevState(int need_arm_state, List<String> devs, Handler handler) {
        // Request code 237 without the kedaOffset step.
        WebRequestSCS webRequest = new WebRequestSCS(this);
        webRequest.getDevState(need_arm_state, devs);
        webRequest.excute(237, handler);

    }

    /**
     * @param handler
     */
    public void getBanners(Handler handler) {
        WebRequestSCS webRequest = new WebRequestSCS(this);
        // Request code 312 with no fields.
        webRequest.excute(312, handler);
    }

    public String getSaveDirName() {
        return saveDirName;
    }

    public void setSaveDirName(String saveDirName) {
        this.saveDirName = saveDirName;
    }

    // Returns -1 with no parser. The callers here treat 2 as connected, and restartClientCore
    // waits when it sees 1.
    public int QueryP2pServerConnState() {
        if (this.streamParser==null) return -1;
        return this.streamParser.QueryP2pServerConnState();
    }

    /**
     * 设备ID加密
     * @param node_id
     * @param umid
     * @param ch
     */
    public String encryptDevId(String node_id, String umid, int ch) {
        // Encryption also uses customFlag and clientId from setupHost, so dev ids made before
        // setupHost use whatever those fields hold then.
        return AesEncryptionUtil.encryptDevId(customFlag, 3,clientId, node_id, umid, ch);
    }

    /**
     * 未登录的设置推送
     *
     * @param enable_push       0不允许推送，1允许推送
     * @param userName
     * @param client_token      推送用的token
     * @param platform_flag     平台标识
     * @param enable_wechat_push 是否允许微信推送
     * @param handler
     */
    public void setUserPushWithNoLogin(int enable_push, String userName, String client_token, String platform_flag,
                                       int enable_wechat_push, Handler handler) {
        WebRequestSCS webRequest = new WebRequestSCS(this);
        // Passes the stored application context and the push settings to setMobilePush, which
        // needs no login.
        webRequest.setMobilePush(appContext, userName, client_token, enable_push, platform_flag, enable_wechat_push, handler);

    }

    /**
     * 获取用户信息
     *
     * @param context
     * @param userName
     * @param handler
     */
    public void queryUserInfo(Context context, String userName, Handler handler) {
        WebRequestSCS webRequest = new WebRequestSCS(this);

        // Passes the given context and user name straight through.
        webRequest.queryUserInfo(context, userName, handler);
    }

    /**
     * 修改节点下的设备最大通道
     *
     * @param node_id      节点Id
     * @param dev_id       设备ID
     * @param dev_ch_num   修改的通道数
     * @param handler
     */
    public void modifyDevNum(String node_id, String dev_id, int dev_ch_num, Handler handler) {

        // Local mode changes the device's channel entries directly; server mode sends request code
        // 238.
        WebRequestSCS webRequest = new WebRequestSCS(this);

        if (localListMode) {

            if (TextUtils.isEmpty(localFilePath)) {
                handler.sendEmptyMessage(-102);
                LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
                return;
            }

            // 从本地取出所有的设备列表
            List<DevItemInfo> devItemInfos = loadLocalDevList(localFilePath);

            int index = 0;
            DevItemInfo devItemInfo = null;

            // Takes the first entry with a matching id and keeps its position for the insert step.
            for (int i = 0; i < devItemInfos.size(); i++) {
                DevItemInfo candidate = devItemInfos.get(i);
                if (String.valueOf(candidate.node_id).equals(node_id)) {
                    devItemInfo = candidate;
                    index = i;
                    break;
                }
            }

            // A missing node or a node that is not a device (type 1) sends -103. An unchanged
            // count only logs a warning and still rewrites the list.
            if (devItemInfo == null) {
                handler.sendEmptyMessage(-103);
                return;
            } else if (devItemInfo.node_type != 1) {
                LogOut.e("modifyDevNum", "修改的不是设备节点");
                handler.sendEmptyMessage(-103);
                return;
            } else if (devItemInfo.dev_ch_num == dev_ch_num) {
                LogOut.w("modifyDevNum", "设备通道数已经是" + dev_ch_num);
            }

            // Shrinking removes children whose channel number is at or above the new count. For
            // example, 8 down to 4 removes channels 4 to 7.
            if (devItemInfo.dev_ch_num > dev_ch_num) {

                List<DevItemInfo> channelInfo = new ArrayList<DevItemInfo>();

                for (int i = 0; i < devItemInfos.size(); i++) {
                    DevItemInfo info = devItemInfos.get(i);
                    if (String.valueOf(info.parent_node_id).equals(node_id) && info.dev_ch_no >= dev_ch_num) {
                        channelInfo.add(info);
                    }
                }
                devItemInfos.removeAll(channelInfo);

            } else if (devItemInfo.dev_ch_num < dev_ch_num) {

                List<DevItemInfo> channelInfo = new ArrayList<DevItemInfo>();

                // Growing builds channels from the old count up to the new count minus one. They
                // copy port, credentials and stream number from the device's conn_params, and each
                // gets a time-based id plus i.
                for (int i = devItemInfo.dev_ch_num; i < dev_ch_num; i++) {

                    ConnectInfo info = ConnectInfo.changetoConnectInfo(devItemInfo.conn_params);

                    DevItemInfo info1 = FileUtils.toDevItemInfo(devItemInfo.node_name + " " + String.valueOf(i + 1), devItemInfo.node_id, 2,  devItemInfo.conn_mode,
                            devItemInfo.vendor_id, (int) (System.currentTimeMillis() % 2147483647) + i + "",  devItemInfo.umid, devItemInfo.ip, info.DevPort, info.DevUserName, info.DevUserPwd, i, i, info.DevStreamNo, devItemInfo.dev_type,null);
                    info1.dev_id = encryptDevId(String.valueOf(info1.node_id), devItemInfo.umid, i);
                    channelInfo.add(info1);
                }

                // Inserts right after the device's existing channel entries, which assumes they
                // directly follow the device. For example, with the device at 10 and channels at
                // 11 to 14, growing to 6 inserts at 15.
                devItemInfos.addAll(index + devItemInfo.dev_ch_num + 1, channelInfo);
            }

            // Set after both branches, so it also runs in the unchanged case.
            devItemInfo.dev_ch_num = dev_ch_num;

            for (int i = 0; i < devItemInfos.size(); i++) {
                DevItemInfo item = devItemInfos.get(i);
                // Any entry with an empty or "0" node id gets a time-based id plus its index, so
                // it can be matched later.
                if (TextUtils.isEmpty(item.node_id) || item.node_id.equals("0")) {

                    String Tree_id = (int) (System.currentTimeMillis() % 2147483647) + i + "";

                    Log.d("currentTimeMillis", "PlayNode.dwNodeId" + Tree_id);
                    item.node_id = Tree_id;
                }
            }

            // 200 on a successful save, 0 otherwise.
            if (writeLocalNodeList(localFilePath, devItemInfos)) {

                ResponseCommon common = new ResponseCommon();
                Header header = new Header();
                header.e = 200;
                common.h = header;
                handler.sendMessage(Message.obtain(handler, 200, common));
            } else {
                handler.sendEmptyMessage(0);
            }
            return;
        }
        webRequest.modifyDevNum(node_id, dev_id, dev_ch_num);
        webRequest.excute(238, handler);
    }

    /**
     * 预连接设备，最多启动10个预连接线程
     *
     * @param devs
     * @param maxPreconnect
     */
    public void preConnectDev(List<DevItemInfo> devs, int maxPreconnect) {

        // Collects up to maxPreconnect connection strings for umid-mode devices and for top-level
        // umid-mode channels, and stops once the array is full.
        String[] arr = new String[maxPreconnect];

        if (devs != null) {
            for (int i = 0, j = 0; i < devs.size(); i++) {
                DevItemInfo info = devs.get(i);

                if (info.conn_mode == 2) {
                    if (info.node_type == 1) {
                        arr[j] = info.conn_params;
                        if (j == arr.length - 1) {
                            break;
                        } else {
                            j++;
                        }
                    } else if (info.node_type == 2) {
                        // A channel counts only when it has no parent, meaning an empty or "0"
                        // parent id.
                        if (TextUtils.isEmpty(info.parent_node_id) || info.parent_node_id.equals("0")) {
                            arr[j] = info.conn_params;
                            if (j == arr.length - 1) {
                                break;
                            } else {
                                j++;
                            }
                        }
                    }
                }
            }

            // Starts one thread for each collected string, capped at the first 10 slots. For
            // example, maxPreconnect 15 with 15 matches starts 10 threads.
            for (int i = 0; i < arr.length; i++) {
                if (!TextUtils.isEmpty(arr[i]) && i < 10) {
                    final String conn_params = arr[i];
                    new PreConnectDevThread(conn_params).start();
                }
            }
        }

    }

    /**
     * 将旧版本本地设备节点转换为设备列表并写入本地
     *
     * @param client
     * @param nodeList
     * @return
     */
    private ResponseDevList convertOldVersionDevList(PlayerClient client, List<TFileListNode> nodeList) {
        // Looks up details for each legacy node. Nodes without details are logged and skipped.
        Log.d("GetOldVersionLocalDevList", "NodeList.size():" + nodeList.size());
        List<DevItemInfo> devItemInfos = new ArrayList<>();
        for (int i = 0; i < nodeList.size(); i++) {
            TFileListNode tmpFileListNode = nodeList.get(i);
            TDevNodeInfor info = client.QueryDevNodeInfo(tmpFileListNode);
            Log.d("GetOldVersionLocalDevList",
                    "TFileListNode.sNodeName:" + tmpFileListNode.sNodeName + ",tmpFileListNode.iNodeType:" + tmpFileListNode.iNodeType);
            if (info != null) {
                Log.d("GetOldVersionLocalDevList",
                        "TFileListNode.sNodeName:" + tmpFileListNode.sNodeName + ",info.pDevId:" + info.pDevId
                        + ",tmpFileListNode.dwNodeId:" + tmpFileListNode.dwNodeId + ",tmpFileListNode.iConnMode:" + tmpFileListNode.iConnMode);
                // Converted entries keep the legacy node and parent ids and use device type 1 for
                // every entry.
                devItemInfos.add(FileUtils.toDevItemInfo(tmpFileListNode.sNodeName, tmpFileListNode.dwParentNodeId, tmpFileListNode.iNodeType, info.iConnMode,
                        info.dwVendorId, tmpFileListNode.dwNodeId, info.pDevId, info.pAddress, info.devport, info.pDevUser,
                        info.pDevPwd, info.iChNo, info.iChNo, info.streamtype, 1, null));
            } else {
                Log.e("GetOldVersionLocalDevList", "获取参数错误");
            }
        }
        Log.d("GetOldVersionLocalDevList", "devItemInfos.size():" + devItemInfos.size());
        ResponseDevList responseDevList = new ResponseDevList();
        Header header = new Header();
        header.e = 200;
        ResponseDevListBody body = new ResponseDevListBody();
        body.nodes = devItemInfos;
        responseDevList.b = body;
        responseDevList.h = header;
        if (devItemInfos.size() > 0) {
            // The save happens inside this log call, so removing the log line would also remove
            // the write. Nothing is written when no entries converted.
            LogOut.d("writeLocalNodeList", "writeLocalNodeList:" + writeLocalNodeList(localFilePath, devItemInfos));
        }
        return responseDevList;
    }

    /**
     * @param playerclient
     * @param dwQueryNodeId 	0 查询根目录 ， 否则查询子目录信息
     * @param NodeList 获取到的设备数据存入这个链表中
     * @return 获取到的本地所有设备数据
     */
    public List<TFileListNode> GetDevList(PlayerClient playerclient, String dwQueryNodeId, List<TFileListNode> NodeList) {
        // The id must parse as an int. A query handle of 0 returns the list unchanged.
        long LocalDeviceList = playerclient.DevListQuery(Integer.parseInt(dwQueryNodeId));
        if (LocalDeviceList == 0L) {
            return NodeList;
        }
        Log.d("GetOldVersionLocalDevList", "GetOldVersionLocalDevList LocalDeviceList:" + LocalDeviceList);

        // The cursor is reset before iterating with DevListGetNextNode until it returns null.
        int DevListMoveFirst = playerclient.DevListMoveFirst(LocalDeviceList);
        Log.d("GetOldVersionLocalDevList", "GetOldVersionLocalDevList DevListMoveFirst:" + DevListMoveFirst);

        while (true) {
            TFileListNode tmpFileListNode = playerclient.DevListGetNextNode(LocalDeviceList);
            if (tmpFileListNode == null) {
                break;
            }
            Log.d("GetOldVersionLocalDevList", "GetOldVersionLocalDevList DevListGetNextNode:" + tmpFileListNode.sNodeName);
            // Nodes read from the root get parent "0", which later code treats as top level.
            if (dwQueryNodeId.equals("0") || TextUtils.isEmpty(dwQueryNodeId)) {
                tmpFileListNode.dwParentNodeId = "0";
            }
            // Types 0 and 1 are added and then searched depth-first, so each one's children follow
            // it in the list. Type 2 is added as a leaf, and other types are skipped.
            if (tmpFileListNode.iNodeType == 0 || tmpFileListNode.iNodeType == 1) {
                // 递归获取
                NodeList.add(tmpFileListNode);
                GetDevList(playerclient, tmpFileListNode.dwNodeId, NodeList);
            } else if (tmpFileListNode.iNodeType == 2) {
                NodeList.add(tmpFileListNode);
            } else {
                System.out.println("其他类型的节点");
            }
        }
        // The handle is released only after the whole level, including the recursion, has been
        // read.
        playerclient.DevListRelease(LocalDeviceList);

        return NodeList;
    }

    /**
     * 建立连接超时时间
     *
     * @param timeOut
     * @return streamParser为空时返回-1
     */
    public int SetDevP2pConnTimeout(int timeOut) {
        // Returns the parser's result, or -1 when there is no parser.
        if (this.streamParser!=null) {
            return this.streamParser.SetDevP2pConnTimeout(timeOut);
        }
        return -1;
    }


    /**
     * 客户端未处于已连接(2)状态时重新启动客户端
     * @param con
     */
    public void restartClientCore(final Context con) {

        // Does nothing with no parser or when the state is already 2.
        if (streamParser != null) {

            if (QueryP2pServerConnState() == 2) {
                return;
            }

            if (!TextUtils.isEmpty(ustServerAddress)) {
                new Thread() {
                    @Override
                    public void run() {
                        // When the state is 1, waits 2 seconds before restarting. The restart then
                        // goes through the address-reuse check in startClientWithCache.
                        if (QueryP2pServerConnState() == 1) {
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        CLTStartClient(ustServerAddress, ustServerPort);
                    }
                }.start();
            } else {
                // With no known relay address, the full lookup runs with a throwaway Handler,
                // which needs a Looper on the calling thread.
                getCurrentBestServer(con, new Handler());
            }
        }
    }

    // 获取某一用户的最新可用UST
    public void queryServerByUser(Context context, String userName, Handler handler) {
        // The lookup and its reply are handled entirely by WebRequestSCS.
        new WebRequestSCS(this).queryServerByUser(context, userName, handler);
    }

    /**
     * 执行远程分享任务
     *
     * @param handler
     */
    public void addShareDevice(Handler handler,int opcode, int shareType, List<String> node_ids, String toUserId, List<Integer> dev_rights) {
        // Passes the handler, opcode, share type, node ids, target user and rights straight
        // through.
        new WebRequestSCS(this).addShareDevice(handler,opcode, shareType, node_ids, toUserId, dev_rights);
    }

    /**
     * 查询分享列表
     *
     * @param shareType
     * @param handler
     */
    public void getShareDeviceList(Handler handler, int shareType) {

        // Share-list query passed straight through.
        new WebRequestSCS(this).getShareDeviceList(handler, shareType);
    }

    /**
     * 意见反馈
     *
     * @param content 内容：用户输入的提交信息
     * @param contact 联系方式：用户预留的联系方式
     * @param handler
     */
    public void addReport(String content, String contact, Handler handler) {

        // Sends content and contact in handler-first order.
        new WebRequestSCS(this).addReport(handler, content, contact);
    }

    /**
     * 新增房间
     * @param handler
     * @param roomName
     * @param roomIcon
     * @param devs
     */
    public void addRoom(Handler handler, String roomName, String roomIcon, List<String> devs) {
        // Room and scene methods below each create a WebRequestSCS and pass their arguments
        // through unchanged.
        new WebRequestSCS(this).addRoom(handler, roomName, roomIcon, devs);
    }

    /**
     * 获取房间列表
     * @param handler
     */
    public void getRooms(Handler handler) {
        new WebRequestSCS(this).getRoomList(handler);
    }

    /**
     * 删除房间
     * @param handler
     * @param ids
     */
    public void deleteRooms(Handler handler, List<String> ids) {
        new WebRequestSCS(this).deleteRoomList(handler, ids);
    }

    /**
     * 编辑房间
     * @param handler
     * @param roomId
     * @param roomName
     * @param roomIcon
     * @param devs
     */
    public void editRoom(Handler handler, String roomId, String roomName, String roomIcon, List<String> devs) {
        new WebRequestSCS(this).editRoom(handler, roomId, roomName, roomIcon, devs);
    }

    /**
     * 新增情景
     * @param handler
     * @param senceName
     * @param senceIcon
     * @param rooms
     */
    public void addSence(Handler handler, String senceName, String senceIcon, List<SenceRoom> rooms) {
        new WebRequestSCS(this).addSence(handler, senceName, senceIcon, rooms);
    }

    /**
     * 获取情景列表<br>
     * @param handler
     */
    public void getSences(Handler handler) {
        new WebRequestSCS(this).getSenceList(handler);
    }

    /**
     * 删除情景
     * @param handler
     * @param ids
     */
    public void deleteSences(Handler handler, List<String> ids) {
        new WebRequestSCS(this).deleteSenceList(handler, ids);
    }

    /**
     * 编辑情景
     * @param handler
     * @param senceId
     * @param senceName
     * @param senceIcon
     * @param rooms
     */
    public void editSences(Handler handler, String senceId, String senceName, String senceIcon, List<SenceRoom> rooms) {
        new WebRequestSCS(this).editSence(handler, senceId, senceName, senceIcon, rooms);
    }

    /**
     * 更新用户信息
     * @param handler
     * @param user_email
     * @param user_name
     * @param user_phone
     * @param img 头像地址
     */
    public void editUserInfo(Handler handler, String user_email, String user_name, String user_phone,
                             String img) {
        // Shorter form passes empty strings for telephone, sex, address, birth time and online
        // duration.
        new WebRequestSCS(this).editUserInfo(handler, user_email, user_name, user_phone,
                img, "", "", "", "", "");
    }

    /**
     * 更新用户信息
     * @param handler
     * @param user_email
     * @param user_name
     * @param user_phone
     * @param img 头像地址
     * @param telephone 固定电话
     * @param sex 性别
     * @param address 地址
     * @param birth_time 生日时间
     * @param online_duration 在线时长
     */
    public void editUserInfo(Handler handler, String user_email, String user_name, String user_phone,
                             String img, String telephone, String sex, String address, String birth_time, String online_duration) {
        // Full form passes every field through.
        new WebRequestSCS(this).editUserInfo(handler, user_email, user_name, user_phone,
                img, telephone, sex, address, birth_time, online_duration);
    }

    /**
     * 获取最新固件版本、APP版本信息<br>
     *
     * @param handler
     * @param enter_id 厂商入口标识
     * @param mode 型号
     */
    public void getDeviceLastVersion(Handler handler, String enter_id, String mode) {
        // Adds langId set by setupHost to the version query.
        new WebRequestSCS(this).getDeviceLastVersion(handler, enter_id, mode, langId);
    }

    /**
     * 按umid返回相关的服务项<br>
     *
     * @param handler
     * @param umids 是对应的umid码
     */
    public void getDeviceServiceList(Handler handler, List<String> umids) {
        // Forwards to getDevicePayMessage with the umid list.
        new WebRequestSCS(this).getDevicePayMessage(handler, umids);
    }

    /**
     * 查询设备云存状态<br>
     *
     * @param handler
     * @param cameras 设备列表
     * @param pageIndex 截取页码
     * @param pageSize 页码数量
     * @param createMode
     * @param alarmEvent
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    public void getDeviceCloudStorage(Handler handler, List<RequestGetDeviceCloudStorageBody.camera> cameras,
                                      int pageIndex, int pageSize, int createMode, int alarmEvent, String startTime, String endTime) {
        // Behind the same local-push gate as the alarm methods.
        if (!isSuportLocalAlarmPush && localListMode) {
            handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
        } else {
            new WebRequestSCS(this).
                    getDeviceCloudStorage(handler, cameras, pageIndex, pageSize,
                            createMode, alarmEvent, startTime, endTime);
        }
    }

    /**
     * 获取Html5设备信息<br>
     *
     * @param handler
     * @param key
     * @param umid 设备序列号
     * @param userId 设备用户名
     * @param userPass 设备密码
     * @param channel 通道号
     * @param expire_time 失效时间
     * @param stream 码流类型
     */
    public void getDeviceHtmlMsg(Handler handler, String key, String umid, String userId, String userPass,
                                 int channel, int expire_time, int stream) {
        // All device and credential fields are passed through unchanged.
        new WebRequestSCS(this).getDeviceHtml5Msg(handler, key, umid, userId, userPass, channel, expire_time, stream);
    }

    /**
     * 手机号码验证注册
     *
     * @param aUserId
     * @param handler
     */
    public void verifyRegist(String aUserId, Handler handler) {
        // Uses the same request code 20101 as authUstServerAtUserId, after setting the user id on
        // the request.
        WebRequestSCS webRequest = new WebRequestSCS(this);
        webRequest.verifyRegist(aUserId);
        webRequest.excute(20101, handler);
    }

    /**
     * SCS转发异步请求接口<br>
     * @param function 协议指令
     * @param requestBody 请求对象
     * @param handler
     */
    public void asyncSendRequest(int function,Object requestBody,Handler handler){
        // Passes any function code and body to WebRequestSCS without validating them.
        new WebRequestSCS(this).asyncSendRequest(function, requestBody, handler);
    }
}
