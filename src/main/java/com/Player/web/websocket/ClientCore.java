/*
 * Acts as the SDK's one entry point. A lazily created singleton holds the application context, the
 * server settings and a NewAllStreamParser. Each account, device, alarm, push or cloud call does
 * one of two things: it fills a WebRequest and passes it the caller's Handler, or, in local list
 * mode, it edits a device list stored in shared preferences and answers the Handler itself. init
 * must run first, then setupHost, then getCurrentBestServer, which picks a UST server and starts
 * the parser client on a single-thread executor. In the replies this class builds itself, success
 * is what 200.
 */
package com.Player.web.websocket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.Player.web.response.ResponseAddNode;
import com.Player.web.response.ResponseAddNodeBody;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseDevListBody;
import com.Player.web.response.ResponseServer;
import com.Player.web.response.ResponseServerBody;
import com.Player.web.response.UserInfo;
import com.alibaba.fastjson.JSON;
import com.stream.NewAllStreamParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * State lives either in static fields shared across the process (session id, UST address and port,
 * mode flags) or in the single object returned by getInstance. The private constructor keeps every
 * caller on that object.
 */
@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class ClientCore {
	public static final int LUNCH_FAILED = -1;
	public static final String ERROR = "ClientCore_error";
	public static final String WebSdkApi_Error = "WebSdkApi_Error";
	// init sets this to a file-style path under the app's data directory. The path names a legacy
	// file and is also the shared-preferences key for the local device list. Every local edit
	// answers what -102 while it is empty.
	public String localFilePath = "";
	// When true, a cloud getNodeList first replies with the list stored under cacheListPath. The
	// Handler can therefore get that copy and then the network reply.
	public boolean isDevListCache = false;
	// loginServerAtUserId builds this from host and user id when it sends a cloud login. It is
	// empty until then.
	public String cacheListPath = "";
	static ClientCore instance;
	// While false, alarm, push and cloud-storage calls made in local list mode are not sent, and
	// the Handler gets CLIENT_UNSUPPORT_LOCAL_PUSH instead. loginServerAtUserId builds a local
	// login only while this is false.
	public static boolean isSuportLocalAlarmPush = false;
	public static final int CLIENT_UNSUPPORT_LOCAL_PUSH = 4;
	
	public static String getSdkVersion() {
		return "6.3";
	}
	
	public static boolean isWebSocket = false;
	public static boolean isKeDaDev = false;
	public static boolean limitUmidLength = true;

	// Trusts exactly one X.509 certificate from the stream. It stores the certificate under alias
	// ca in an empty in-memory keystore and builds a TLS context from that store's trust managers.
	// Returns false at once for a null stream or one whose available() reports zero. Returns false
	// after printing the stack trace for any caught exception. useHttps is set only on success.
	public static boolean setHttps(InputStream certInputStream,HostnameVerifier hostnameVerifier) {
		try {
			if (certInputStream == null || certInputStream.available() <= 0) {
				return false;
			}
			SSLContext sslcontext = SSLContext.getInstance("TLS");
			TrustManagerFactory trustManagerFactory = null;
			KeyStore keyStore = null;
			CertificateFactory cf = null;
			Certificate ca;
			keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with a null stream starts an empty keystore. Without this step
			// setCertificateEntry would throw KeyStoreException.
			keyStore.load(null, null);
			cf = CertificateFactory.getInstance("X.509");
			ca = cf.generateCertificate(certInputStream);
			keyStore.setCertificateEntry("ca", ca);
			trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init(keyStore);
			sslcontext.init(null, trustManagerFactory.getTrustManagers(), null);
			// These are HttpsURLConnection defaults, so they apply to every HTTPS connection the
			// process opens afterwards, not only to this SDK's. The hostname verifier is replaced
			// only when one is given.
			HttpsURLConnection.setDefaultSSLSocketFactory(sslcontext.getSocketFactory());
			if (hostnameVerifier != null) {
				HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
			}
			useHttps = true;
			return true;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	// Installs, as process-wide HttpsURLConnection defaults, a TLS context whose only trust
	// manager is an EasyX509TrustManager built with a null keystore. The hostname verifier is also
	// installed when it is non-null. Sets useHttps and returns true. Returns false after printing
	// the stack trace if the context or the manager cannot be created.
	public static boolean setHttps(HostnameVerifier hostnameVerifier) {
		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, new TrustManager[]{new EasyX509TrustManager(null)}, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
			if (hostnameVerifier != null) {
				HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
			}
			useHttps = true;
			return true;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}
		return false;
	}

	// One worker thread. Each client start posted by the server-selection paths and by
	// restartClientCore runs here in turn. A reachability check and the start it leads to are
	// therefore queued behind earlier starts, not run in parallel with them.
	ExecutorService executor = Executors.newSingleThreadExecutor();

	// Static session token. setupHost and cloud getNodeList restore it from stored UserInfo, and
	// RelaseClient clears it. IsLoginEx treats any non-empty value as logged in.
	public static String SESSION_ID = "";
	String host;
	int port;
	String clientId;
	int langId;
	String customFlag;
	String clientVer;
	String clientTime;
	String backDoorIp = "";

	// UST server last chosen by authUstServer or the cached path, or set to host for an appointed
	// server. While it is empty, restartClientCore runs a full server search instead of
	// reconnecting.
	public static String ustServerAddress = "";
	public static int ustServerPort = 8300;
	
	// Each addNodeInfo and addNodeInfoEx variant rejects a non-empty dev_umid longer than this
	// with what -104 before anything else runs.
	public static int UMID_MAX_LENGTH=32;
	
	// When true, getCurrentBestServer(Handler) skips all selection and starts the client on host
	// with WebRequest.appointUstPort.
	public static boolean isAppointServer = false;
	public static String AppointAuthServer = "";
	public static boolean isAppointAuthServer = false;
	
	String saveDirName = "";

	Context context;

	int pendingCount;

	// True while the device list is kept on the device, not in the cloud. setLocalList,
	// getNodeList, logoutServer and RelaseClient change it. Most device, alarm and push calls read
	// it to choose the local branch or the network branch.
	private boolean localListMode;

	// Created in the constructor. startClient recreates it when null. The stop, log, state,
	// timeout and private-transport wrappers return -1 or an empty string instead of calling it
	// while it is null.
	NewAllStreamParser streamParser = null;
	// Creating the parser here also sets its static saveModeisRun flag, which applies to the whole
	// process.
	private ClientCore() {
		streamParser= new NewAllStreamParser();
		NewAllStreamParser.saveModeisRun=true;
	}

	// Synchronized, so concurrent first calls still create only one instance. RelaseClient resets
	// state but keeps the same object.
	@SuppressWarnings("static-access")
	public static synchronized ClientCore getInstance() {
		if (instance == null) {
			instance = new ClientCore();
		}
		return instance;
	}

	public static int TIME_OUT = 8000;

	public static boolean needEncryp = false;

	public static boolean isLoginHandlerBackServer;
	
	// Set only by init and never cleared. checkInitialized throws while it is false.
	private boolean initialized = false;

	// Idempotent: the first call stores the application context, derives localFilePath and
	// registers the lifecycle callbacks, so the UST service thread starts with the first started
	// activity. Later calls return at once, even with another context. Most other methods call
	// checkInitialized and throw until this has run.
	public void init(Context ctx) {
		if (initialized) {
			return;
		}
		String version = ClientCore.getSdkVersion();
		Log.d("huashi", "sdk version: " + version);
			
		initContext(ctx);

		((Application) ctx.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
		
		initialized = true;
	}

	// Stores the server parameters in this object and in WebRequest's static copy. A match with
	// either of two fixed host names sets the parser's vendor flag; other hosts leave the flag
	// unchanged. It then restores the session saved for this server, so a second call with new
	// values switches to the account saved for them.
	public void setupHost(String aHost, int aPort, String aClientId, int aLangId, String aCustomFlag,String aClientVer, String aClientTime, String sBackDoMainIp) {
		checkInitialized();
		host = aHost;
		// Zero means no port was given. 8888 is used instead, and WebRequest receives the replaced
		// value too.
		if (aPort == 0) {
			aPort = 8888;
		}
		port = aPort;
		clientId = aClientId;
		langId = aLangId;
		customFlag = aCustomFlag;
		clientVer = aClientVer;
		clientTime = aClientTime;
		backDoorIp = sBackDoMainIp;
		WebRequest.setupHost(aHost, aPort, aClientId, aLangId, aCustomFlag,aClientVer, aClientTime, sBackDoMainIp);
		
		final String hztsString = "v4.api.umeye.com";
		final String tdksString="api.qvcloud.net";
		LogOut.d("setupHost", "setupHost:"+aHost);
	//初始化vendorClientFlag
		if(hztsString.equals(aHost))
		{
			LogOut.d("sDevVendorFlag", "sDevVendorFlag: hzts");
			NewAllStreamParser.sDevVendorFlag="hzts";
		}else if(tdksString.equals(aHost))
		{
			LogOut.d("sDevVendorFlag", "sDevVendorFlag: tdks");
			NewAllStreamParser.SetVendorClientFlag("tdks", "tiandikuanshi");
		}
		
		// Example: host h, port 8888 and an empty back-door ip give the key h-8888-.
		// loginServerAtUserId builds the same key for its local user, so that record is found
		// here.
		String storageKey = host + "-" + port + "-" + backDoorIp;
		UserInfo userInfo = UserInfo.getUserInfo(context,storageKey);
		if (userInfo != null) {
			SESSION_ID = userInfo.getSessionId();
			// This can only turn local mode on. A stored non-local user leaves the current mode
			// unchanged.
			if (userInfo.isLocalMode()) {
				setLocalList(true);
			}
		}
	}

	public static volatile boolean isAPLanMode = false;
	
	// Static and needs no init. It writes straight into the parser's static custom flag and flag
	// count.
	public static void setClientCustomFlag(String customflag,int flagNums)
	{
		NewAllStreamParser.CustomFlag = customflag;
		NewAllStreamParser.clientFlagNum = flagNums;
	}
	
	// Returns -1 when the response has no body or an empty ust_ip. Otherwise it starts the parser
	// client on the body's ust address and port.
	public long CLTStartClient(ResponseServer info) {
		if (info.b == null||TextUtils.isEmpty(info.b.ust_ip)) {
			return -1L;
		}
		return startClient(info.b.ust_ip, info.b.ust_port);
	}
	public long CLTStartClient(String ust_ip, int ust_port) {
		return startClient(ust_ip, ust_port);
	}
	
	// Restarts on the host and port recorded by the last startClient. Before any start these are
	// an empty host and port 0.
	public void CLTRestart() {
		startClient(ustServerHost, ustServerPortCache);
	}
	
	// Target of the last startClient. It is recorded after RTS_CreateClient returns, whatever the
	// result, and both the same-target check and CLTRestart use it.
	private String ustServerHost="";
	private int ustServerPortCache=0;
	//新的启动端口方法
	private synchronized long startClient(String ustIp, int ustPort) {
		// The method is synchronized with QueryP2pServerConnState on this object. Fast path: if
		// the parser exists, the target equals the recorded host and port, and the state is 2, the
		// existing client handle is returned without a restart. restartClientCore treats state 2
		// as still connected.
		if(!(streamParser==null))
		{
			if(ustServerPortCache == ustPort && ustServerHost.equals(ustIp)){
				int state = QueryP2pServerConnState();
				if(state == 2)
					return NewAllStreamParser.hMonClient;
			}
		}
		// In every other case the existing client is destroyed before a new one is created, so a
		// new target replaces the client instead of adding a second one.
		CLTStopClient();
		if(streamParser==null)
		{
			streamParser= new NewAllStreamParser();
		}
		long ret = streamParser.RTS_CreateClient(ustIp, ustPort);
		ustServerPortCache = ustPort;
		ustServerHost=ustIp;
		return ret;
	}

	// Returns -1 without touching anything when no parser exists.
	public int CLTStopClient() {
		
		return streamParser != null ? streamParser.RTS_DestroyClient() : -1;
	}

	public String CLTLogData(int len) {
		return streamParser!=null?streamParser.CLTGetLogData(len):"";
		
	}

	public void setPushToken(String client_token) {
		WebRequest.setPushToken(client_token);
	}
	public void authUstServerAtUserId(String aUserId, String aIp, Handler handler) {
		WebRequest td = new WebRequest(this);
		td.excute(100, handler);
	}
	//按参数列表返回UST服务器
	public void searchAddressByParam(Handler handler) {
		WebRequest td = new WebRequest(this);
		td.excute(103, handler);
	}

	// Clears WebRequest.ipAddress and sends the server request through authUstServerAtUserId. Each
	// outcome ends with a client start on the executor and exactly one message to the caller's
	// Handler. A server body in the reply gives what 200 with that server. With no body, the saved
	// login info gives what 200 with that record. With neither, the reply is -101.
	public void authUstServer(final String userName, final Handler handler) {

		WebRequest.ipAddress = "";
		authUstServerAtUserId(userName, "", new Handler() {
			public void handleMessage(android.os.Message msg) {
				final ResponseServer server = (ResponseServer) msg.obj;
				// A usable reply must carry a body. Its UST address and port become the static
				// current server before the client is started.
				if (server != null && server.b != null) {
					ustServerAddress = server.b.ust_ip;
					ustServerPort = server.b.ust_port;
					// Saves every server address stamped with the current month, day and hour.
					// getCurrentBestServer reuses such a record only within that same hour.
					setCurrentBestServer(server.b.auth_ip, server.b.http_port, server.b.ust_ip, server.b.ust_port,
							server.b.open_ip, server.b.open_port,server.b.pay_ip, server.b.pay_port, false);
					// The start runs off the Handler's thread. The caller gets what 200 once
					// CLTStartClient returns, whatever value it returned.
					executor.execute(new Runnable() {
						
						@Override
						public void run() {
							long ustsucc = CLTStartClient(server);
							LogOut.i("getCurrentBestServer", "获取到新的UST服务器：" + server.b.ust_ip + ",启动客户端：" + ustsucc);
							
							handler.sendMessage(android.os.Message.obtain(handler, 200, server));
						}
					});
				} else {
					final ResponseServer upLoginInfo = SharedPrefsUtil.getLoginInfo(context, "loginInfo");
					// With neither a reply nor saved info, ustServerPort goes back to 8300 and the
					// client starts on a fixed literal address. The caller gets what -101 instead
					// of 200.
					if (upLoginInfo == null || upLoginInfo.b == null) {
						ustServerPort = 8300;
						LogOut.e("getCurrentBestServer", "获取到新的ust服务器失败" + ",启动局域网连接，外网不可访问！！！");
						executor.execute(new Runnable() {

							@Override
							public void run() {
								CLTStartClient("1.1.1.1", 8300);
								handler.sendEmptyMessage(-101);
							}
						});
					} else {
						// Falls back to the last saved server, whatever its age, and reports it
						// with what 200.
						ustServerAddress = upLoginInfo.b.ust_ip;
						ustServerPort = upLoginInfo.b.ust_port;
						executor.execute(new Runnable() {

							@Override
							public void run() {
								CLTStartClient(upLoginInfo);
								handler.sendMessage(android.os.Message.obtain(handler, 200, upLoginInfo));
							}
						});
					}
				}
				super.handleMessage(msg);
			};
		});
	}

	// Chooses how to pick a server. An appointed server is used directly: ustServerAddress becomes
	// host and the caller gets what 200 with an empty ResponseServer. Otherwise the name of a
	// stored auto-login user, or an empty name, is passed to the full selection below.
	public void getCurrentBestServer(Handler handler) {
		checkInitialized();
		if(isAppointServer){
			LogOut.d("isAppointServer", "指定穿透服务器连接：" + host+":"+WebRequest.appointUstPort);
			ustServerAddress = host;
			executor.execute(new Runnable() {

				@Override
				public void run() {
					CLTStartClient(host, WebRequest.appointUstPort);
					handler.sendMessage(android.os.Message.obtain(handler, 200, new ResponseServer()));
				}
			});
			return;
		}
		String name = "";
		UserInfo userInfo = UserInfo.getUserInfo(context);
		if (userInfo != null && userInfo.isAuto()) {
			name = userInfo.getFullName();
		}
		getCurrentBestServer(name, handler);

	}
	
	static boolean useHttps = false;

	// Selection order: AP LAN mode starts a local client at once. With no saved server, a network
	// check decides between a local start and a fresh server request. With a saved server, the
	// network check, the age of the record and a reachability test decide whether to reuse it.
	public void getCurrentBestServer(String userName, final Handler handler) {
		checkInitialized();
		// In AP LAN mode no network call is made. The client starts on a fixed literal address
		// with port 8888, and the caller gets what 200 with a null object.
		if(isAPLanMode){
			LogOut.e(WebSdkApi_Error, "客户端没有检测到外网！启动局域网模式");
			executor.execute(new Runnable() {

				@Override
				public void run() {
					CLTStartClient("1.1.1.1", 8888);
					handler.sendMessage(android.os.Message.obtain(handler, 200, null));
				}
			});
			return;
		}
		// Read once here. Both inner Handlers below capture this same value.
		final ResponseServer infoCache = SharedPrefsUtil.getLoginInfo(context, "loginInfo");
	
		// With no saved server, what 0 from the network check (the no-network case, as its log
		// line states) starts the local client and sends what 200 with the null cache. Any other
		// result asks the servers.
		if (null == infoCache) {
			
			//检测外网
			NetTool.isNetWorkAvailable(new Handler() {
				public void handleMessage(android.os.Message msg) {
					if(msg.what == 0){
						LogOut.e(WebSdkApi_Error, "客户端没有检测到外网！启动局域网模式");
						executor.execute(new Runnable() {

							@Override
							public void run() {
								CLTStartClient("1.1.1.1", 8888);
								handler.sendMessage(android.os.Message.obtain(handler, 200, infoCache));
							}
						});
					}else{//外网开启后继续流程
						authUstServer(userName, handler);
					}
				}
			});
			return;
		}
		Log.d("LoginInfo", JSON.toJSONString(infoCache));
		// With a saved server, being offline still starts the client on the saved UST address. The
		// reply is what 200 with a null object, unlike the online reuse path, which sends the
		// record.
		NetTool.isNetWorkAvailable(new Handler() {
			public void handleMessage(android.os.Message msg) {
				if(msg.what == 0){
					LogOut.e(WebSdkApi_Error, "客户端没有检测到外网！启动缓存服务器局域网模式");
					executor.execute(new Runnable() {

						@Override
						public void run() {
							CLTStartClient(infoCache);
							handler.sendMessage(android.os.Message.obtain(handler, 200, null));
						}
					});
				}else{//外网
					// The clock is formatted as MM-dd-HH and split into three ints. If the split
					// does not give three parts, all three stay 0 and cannot match a saved record,
					// so the servers are asked again.
					SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-HH");
					String month_day_hour = sdf.format(new Date(System.currentTimeMillis()));
					String[] sss = month_day_hour.split("-");
					int month = 0;
					int day = 0;
					int hour = 0;
					if (sss == null || sss.length != 3) {

					} else {
						month = Integer.parseInt(sss[0]);
						day = Integer.parseInt(sss[1]);
						hour = Integer.parseInt(sss[2]);
					}
					

					// The saved server is reused only when month, day and hour all equal the saved
					// ones and host is set and equal to the saved host. Example: a record saved in
					// hour 9 is reused at 9:59, but at 10:00 a new server is requested.
					if (!(month == infoCache.month && day == infoCache.day && hour == infoCache.hour)
							|| TextUtils.isEmpty(host) || !host.equals(infoCache.host)) {

						LogOut.i("getCurrentBestServer", "读取到" + infoCache.month + "-" + infoCache.day + "-"
								+ infoCache.hour + "号保存记录：" + infoCache.b.ust_ip + ",保存记录超过一小时，重新获取ust服务器");
						authUstServer(userName, handler);
						return;
					}

					// The reachability test for the saved UST address runs on the executor. Its
					// result comes back to this Handler, which may queue the start behind it on
					// the same executor.
					executor.execute(new HostConnectableRunable(infoCache.b.ust_ip, infoCache.b.ust_port, new Handler() {
						public void handleMessage(android.os.Message msg) {
							// what 1 means the saved UST server answered. Its address and port
							// become current, and the websocket URL is rebuilt from the saved
							// auth_ip and the port given to setupHost.
							if (msg.what == 1) {
								LogOut.i("getCurrentBestServer", "读取到" + infoCache.month + "-" + infoCache.day + "-"
										+ infoCache.hour + "号保存记录：" + infoCache.b.ust_ip);
								ustServerAddress = infoCache.b.ust_ip;
								ustServerPort = infoCache.b.ust_port;

								WebRequest.ipAddress = "ws://" + infoCache.b.auth_ip + ":" + port + "/umeye_ws_api";
								executor.execute(new Runnable() {

									@Override
									public void run() {
										long ustsucc = CLTStartClient(infoCache);
										// Unlike authUstServer, this path checks the start result.
										// A zero handle is reported as -101, and only a non-zero
										// one as what 200 with the saved record.
										if (ustsucc != 0L)
											handler.sendMessage(android.os.Message.obtain(handler, 200, infoCache));
										else {
											handler.sendEmptyMessage(-101);
											LogOut.e(WebSdkApi_Error, "启动客户端失败");
										}
									}
								});

							} else {
								// Any other result means the saved server cannot be reached, so
								// the servers are asked again instead of retrying it.
								LogOut.e("getCurrentBestServer",
										"读取到保存记录：" + infoCache.b.ust_ip + ",该服务器无法连接，正在重新获取ust服务器");
								authUstServer(userName, handler);
							}
							super.handleMessage(msg);
						};
					}));
				}
			}
		});
	}

	/**
	 * 设置登录保存的服务器信息
	 *
	 * @param ust_ip
	 * @param ust_port
	 */
	public boolean setCurrentBestServer(String ust_ip, int ust_port) {
		// Saves only the UST address. A new record gets header code 200, empty auth fields,
		// isSelect true and the current host. An existing record keeps its other addresses and
		// gets only the UST pair and host updated.
		checkInitialized();
		ResponseServer loginInfoCache = SharedPrefsUtil.getLoginInfo(context, "loginInfo");
		if (loginInfoCache == null) {
			loginInfoCache = new ResponseServer();
			Header header = new Header();
			header.e = 200;
			loginInfoCache.h = header;
			ResponseServerBody b = new ResponseServerBody();
			b.ust_ip = ust_ip;
			b.ust_port = ust_port;
			b.auth_ip = "";
			b.http_port = 0;
			loginInfoCache.b = b;
			loginInfoCache.isSelect = true;
			loginInfoCache.userName = "";
			loginInfoCache.host = host;
			
		}else{
			loginInfoCache.b.ust_ip = ust_ip;
			loginInfoCache.b.ust_port = ust_port;
			loginInfoCache.host = host;
		}
		// The same month, day and hour stamp that getCurrentBestServer compares. If the split
		// fails, the old stamp is kept, or zeros on a new record.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-HH");
		String month_day_hour = sdf.format(new Date(System.currentTimeMillis()));
		String[] sss = month_day_hour.split("-");
		if (sss == null || sss.length != 3) {

		} else {
			loginInfoCache.month = Integer.parseInt(sss[0]);
			loginInfoCache.day = Integer.parseInt(sss[1]);
			loginInfoCache.hour = Integer.parseInt(sss[2]);
		}
		Log.d("LoginInfo", JSON.toJSONString(loginInfoCache));
		// The returned value is the result of saving to shared preferences, not of any network
		// action.
		return SharedPrefsUtil.setLoginInfo(context, "loginInfo", loginInfoCache);
	}

	// Same create-or-update flow as the two-argument overload, but it sets the auth, UST, cloud
	// and pay address pairs and the third-party login flag together, so one call replaces the
	// whole saved server set.
	public boolean setCurrentBestServer(String auth_ip, int auth_port, String ust_ip, int ust_port, String cloud_ip,int cloud_port, String pay_ip,int pay_port, boolean loginIsThirdParty) {
		checkInitialized();
		ResponseServer loginInfoCache = SharedPrefsUtil.getLoginInfo(context, "loginInfo");
		if (loginInfoCache == null) {
			loginInfoCache = new ResponseServer();
			Header header = new Header();
			header.e = 200;
			loginInfoCache.h = header;
			ResponseServerBody b = new ResponseServerBody();
			b.auth_ip = auth_ip;
			b.http_port = auth_port;

			b.ust_ip = ust_ip;
			b.ust_port = ust_port;

			b.open_ip = cloud_ip;
			b.open_port = cloud_port;
			
			b.pay_ip = pay_ip;
			b.pay_port = pay_port;

			loginInfoCache.b = b;
			loginInfoCache.isSelect = true;
			loginInfoCache.userName = "";
			loginInfoCache.host = host;
			loginInfoCache.loginIsThirdParty = loginIsThirdParty;
		}else{
			loginInfoCache.b.auth_ip = auth_ip;
			loginInfoCache.b.http_port = auth_port;
			
			loginInfoCache.b.ust_ip = ust_ip;
			loginInfoCache.b.ust_port = ust_port;
			
			loginInfoCache.b.open_ip = cloud_ip;
			loginInfoCache.b.open_port = cloud_port;
			
			loginInfoCache.b.pay_ip = pay_ip;
			loginInfoCache.b.pay_port = pay_port;
			
			loginInfoCache.host = host;
			loginInfoCache.loginIsThirdParty = loginIsThirdParty;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-HH");
		String month_day_hour = sdf.format(new Date(System.currentTimeMillis()));
		String[] sss = month_day_hour.split("-");
		if (sss == null || sss.length != 3) {

		} else {
			loginInfoCache.month = Integer.parseInt(sss[0]);
			loginInfoCache.day = Integer.parseInt(sss[1]);
			loginInfoCache.hour = Integer.parseInt(sss[2]);
		}
		Log.d("LoginInfo", JSON.toJSONString(loginInfoCache));
		return SharedPrefsUtil.setLoginInfo(context, "loginInfo", loginInfoCache);
	}

	// Returns the saved login record, the same one the selection paths read, or whatever
	// getLoginInfo returns when none is saved.
	public ResponseServer getServer() {
		return SharedPrefsUtil.getLoginInfo(context, "loginInfo");
	}

	// An empty phone number or area code is answered with what 0 and no request is sent. Both are
	// checked before the request.
	public void sendSMS(int type, String phone_num, String phone_areacode, final Handler handler) {
		WebRequest td = new WebRequest(this);
		if (TextUtils.isEmpty(phone_num)) {
			LogOut.e(ClientCore.ERROR, "手机号为空");
			handler.sendEmptyMessage(0);
			return;
		}
		if (TextUtils.isEmpty(phone_areacode)) {
			LogOut.e(ClientCore.ERROR, "国家手机编码为空");
			handler.sendEmptyMessage(0);
			return;
		}
		td.sendSMS(type, phone_num, phone_areacode, handler);
	}

	// Short form: email_active 0, no code, empty area code. The language id already set in
	// WebRequest is used.
	public void registeredUser(String aUserId, String aPassword, String user_email, String nickName,
			String user_phone, String user_id_card, final Handler handler) {
		registeredUser(aUserId, aPassword, user_email, nickName, user_phone, user_id_card, 0, null, "",handler);
	}
	// Writes client_lang into WebRequest's static aLangId. The value stays set after this call
	// returns.
	public void registeredUser(String aUserId, String aPassword, String user_email, String nickName,
			String user_phone, String user_id_card, int email_active,int client_lang, final Handler handler) {
		WebRequest.aLangId = client_lang;
		registeredUser(aUserId, aPassword, user_email, nickName, user_phone, user_id_card, email_active, null, "",handler);
	}

	// The user id also serves as the email address, and email_active is passed as 4 with the given
	// code.
	public void registeredEmail(String aUserId, String aPassword, String nickName,
								String user_phone, String user_id_card, String code, final Handler handler) {
		registeredUser(aUserId, aPassword, aUserId, nickName, user_phone, user_id_card, 4, code, "",handler);
	}

	/**
	 * @param aUserId
	 * @param aPassword
	 * @param user_email
	 * @param nickName
	 * @param user_phone
	 * @param user_id_card
	 * @param email_active
	 * @param code           验证码
	 * @param handler
	 *
	 * @param  phone_areacode 手机区域编码
	 */
	@Deprecated
	public void registeredUser(String aUserId, String aPassword, String user_email, String nickName,
							   String user_phone, String user_id_card, int email_active, String code, String phone_areacode, final Handler handler) {
		// email_active goes into a static WebRequest field before validation, so it changes even
		// when an empty user id or password makes the call answer what 0.
		WebRequest.email_active = email_active;
		WebRequest td = new WebRequest(this);
		if (TextUtils.isEmpty(aUserId)) {
			LogOut.e(ClientCore.ERROR, "用户名为空");
			handler.sendEmptyMessage(0);
			return;
		}
		if (TextUtils.isEmpty(aPassword)) {
			LogOut.e(ClientCore.ERROR, "密码为空");
			handler.sendEmptyMessage(0);
			return;
		}
		td.registeredUser(aUserId, aPassword, user_email, nickName, user_phone, user_id_card, code, phone_areacode, handler);
	}

	public void registeredPhone(String phone_areacode, String phone, String aPassword, String user_email, String nickName,
						   String user_id_card, String code, final Handler handler) {
		// The area code and number are joined directly, so area code A with number N gives user id
		// AN. The number alone is still passed as user_phone.
		String userId = phone_areacode + phone; //手机注册以将国家编码和号码为全名
		registeredUser(userId, aPassword, user_email, nickName, phone, user_id_card, 3, code, phone_areacode,handler);
	}

	boolean loggedIn = false;

	// In local list mode without local push support, no network login happens. A local UserInfo is
	// saved under the host-port-backDoorIp key, loggedIn is set, and a built ResponseCommon with
	// isLocalLogin is sent as what 200. Otherwise WebRequest logs in and cacheListPath is derived
	// for this host and user.
	public void loginServerAtUserId(String aUserCode, String aUserId, String aPassword, final Handler handler) {
		checkInitialized();
		WebRequest td = new WebRequest(this);
		if (!isSuportLocalAlarmPush&&localListMode) {
			String storageKey = host + "-" + port + "-" + backDoorIp;
			UserInfo userInfo = new UserInfo("", "", "", "", clientId, true, true, "", storageKey);
			UserInfo.setUserInfo(context, userInfo);
			loggedIn = true;
			ResponseCommon response = new ResponseCommon();
			response.h = new Header();
			response.isLocalLogin = true;
			response.h.e = 200;
			handler.sendMessage(android.os.Message.obtain(handler, 200, response));
		} else {
			td.loginServerAtUserId(localListMode, aUserCode, aUserId, aPassword, handler);
			cacheListPath = "//data//data//" + context.getPackageName() + "//" + "devlist" + host + aUserId + ".data";
		}

	}
	
	public void loginServerAtUserIdByThirdParty(String open_id, String open_name, int open_type, String open_user, final Handler handler) {
		checkInitialized();
		WebRequest td = new WebRequest(this);
		td.loginServerAtUserIdByThirdParty(open_id, open_name, open_type, open_user, handler);
	}
	
	// A local logout calls onIoTTokenInvalid with a null first argument, replies what 200 with a
	// built response, and only then leaves local list mode. A cloud logout sends request 203 with
	// the disableAlarm setting.
	public void logoutServer(int disableAlarm, final Handler handler) {
		WebRequest td = new WebRequest(this);
		if (localListMode) {
			td.onIoTTokenInvalid(null, handler, true);
			ResponseCommon response = new ResponseCommon();
			response.h = new Header();
			response.h.e = 200;
			handler.sendMessage(android.os.Message.obtain(handler, 200, response));
			localListMode = false;
		} else {
			td.logoutServer(disableAlarm);
			td.excute(203, handler);
		}
	}

	public void getDevShareInfo(String dev_id, final Handler handler) {
		WebRequest td = new WebRequest(this);
		td.getDevShareInfo(dev_id);
		td.excute(230, handler);
	}

	// In local mode every node whose id matches as a string gets the new order, and the whole list
	// is written back. The reply is what 200 on a successful write and 0 otherwise; a missing id
	// still counts as success.
	public void modifyDevNodeOrder(String node_id, int node_order, final Handler handler) {
		WebRequest td = new WebRequest(this);
		if (localListMode) {
			if (TextUtils.isEmpty(localFilePath)) {
				handler.sendEmptyMessage(-102);
				LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
				return;
			}
			List<DevItemInfo> devs = loadLocalDevList(localFilePath);
			for (int i = 0; i < devs.size(); i++) {
				DevItemInfo devItemInfo = devs.get(i);
				if (String.valueOf(devItemInfo.node_id).equals(node_id)) {
					devItemInfo.node_order = node_order;
				}
			}
			if (writeLocalNodeList(localFilePath, devs)) {
				ResponseCommon response = new ResponseCommon();
				Header header = new Header();
				header.e = 200;
				response.h = header;
				handler.sendMessage(android.os.Message.obtain(handler, 200, response));
			} else {
				handler.sendEmptyMessage(0);
			}
		} else {
			td.modifyDevNodeOrder(node_id, node_order);
			td.excute(2301, handler);
		}
	}

	/**
	 * 
	 * @param local
	 *            true 本地设备 false 云端设备
	 * @param parent_node_id
	 * @param page_index
	 * @param page_size
	 * @param handler
	 */
	public void getNodeList(final boolean local, final String parent_node_id, int page_index, int page_size, final Handler handler) {
		// Also sets localListMode to local, so later calls follow the chosen list. Local reads run
		// on a new thread and always reply what 200, even with an empty list. Cloud reads may
		// first reply with the cached list, then send request 231.
		localListMode = local;
		if (local) {
			new Thread() {
				@Override
				public void run() {
					// Concurrent local reads started here take turns on the localFilePath string
					// used as a lock.
					synchronized (localFilePath) {
						ResponseDevList result = readLocalNodeList(localFilePath);
						// An empty parent id or "0" means the root level. Only then is isRootDir
						// set on the result.
						if (null != result && (TextUtils.isEmpty(parent_node_id) || parent_node_id.equals("0"))) {
							result.isRootDir = true;
						}
						handler.sendMessage(android.os.Message.obtain(handler, 200, result));
					}
					super.run();
				}
			}.start();
		} else {
			UserInfo userInfo = UserInfo.getUserInfo(context);
			if (userInfo != null) {
				SESSION_ID = userInfo.getSessionId();
			}
			// When caching is on and the cache holds nodes, the cached list is sent first with
			// isDevListCache set. The network request is still made, so the Handler should expect
			// two what 200 messages.
			if(isDevListCache)
			{
				//获取本地缓存的设备列表
				ResponseDevList result = readLocalNodeList(cacheListPath);
				if (null != result && result.b.nodes != null) {
					result.isDevListCache=true;
					if((TextUtils.isEmpty(parent_node_id) || parent_node_id.equals("0"))){
						result.isRootDir = true;
					}
					handler.sendMessage(android.os.Message.obtain(handler, 200, result));
				}				
			}
			//获取云端设备列表
			WebRequest td = new WebRequest(this);
			td.getNodeList(parent_node_id, page_index, page_size);
			td.excute(231, handler);
		}

	}

	// Keeps the current mode. The overload above would switch it.
	public void getNodeList(final String parent_node_id, int page_index, int page_size, final Handler handler) {
		getNodeList(localListMode, parent_node_id, page_index, page_size, handler);
	}
	public void modifyUserPassword(String aOldPassword, String aNewPassword, final Handler handler) {
		WebRequest td = new WebRequest(this);
		td.modifyUserPassword(aOldPassword, aNewPassword);
		td.excute(210, handler);
	}
	
	public void modifyUserPassword(String userName,String aOldPassword, String aNewPassword, final Handler handler) {
		WebRequest td = new WebRequest(this);
		td.modifyUserPassword(userName,aOldPassword, aNewPassword);
		td.excute(210, handler);
	}
	
	// All three modifyUserPassword variants fill different fields on the WebRequest and share
	// request code 210. This one adds a verification code and its type.
	public void modifyUserPassword(String userName,String aOldPassword, String ver_code, String aNewPassword, int ver_type, final Handler handler) {
		WebRequest td = new WebRequest(this);
		td.modifyUserPassword(userName, aOldPassword, ver_code, aNewPassword, ver_type);
		td.excute(210, handler);
	}
	
	public void resetUserPassword(String user_id,int language,final Handler handler){
		WebRequest td = new WebRequest(this);
		td.resetUserPassword(user_id,language,handler);
	}

	public static String ver_api = "1.0.1";

	public static int ver_server = 4;

	// The UMID is checked for length and stripped of blanks first. Local mode creates the node
	// and, for node_type 1, one child per channel, then writes the list back and replies what 200
	// with the new node_id, or 0 if the write fails. Cloud mode sends request 232 with dev_type
	// DEVICE_DVR for node_type 1 and DEVICE_CAMREA otherwise.
	public void addNodeInfo(String node_name, final String parent_node_id, final int node_type, int conn_mode, int vendor_id, String dev_umid,
			String dev_addr, int dev_port, String dev_user, String dev_passwd, int dev_ch_num, int dev_ch_no, int dev_stream_no, int only_umid,int limit_appid, final Handler handler) {
		if(!TextUtils.isEmpty(dev_umid)&&dev_umid.length()>UMID_MAX_LENGTH)
		{
			handler.sendEmptyMessage(-104);
			LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
			return;
		}

		dev_umid	= CommenUtil.replaceBlank(dev_umid);
		if (dev_umid.contains("\n")||dev_umid.contains("\r\n")) {
			Log.i("dev_umid", "存在换行符");
		}
		WebRequest td = new WebRequest(this);
		if (localListMode) {
			if (TextUtils.isEmpty(localFilePath)) {
				handler.sendEmptyMessage(-102);
				LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
				return;
			}
			List<DevItemInfo> devs = loadLocalDevList(localFilePath);

			if (TextUtils.isEmpty(dev_addr)) {
				dev_addr = "";
			}
			if (TextUtils.isEmpty(dev_umid)) {
				dev_umid = "";
			}
			// Node ids are the current list size plus the clock in milliseconds modulo 2147483647.
			// Example: with 3 stored devices and an offset of 1000, the node gets id 1003. Its
			// channels, read after each add, get 1004, 1005 and so on.
			int nodeIdOffset = (int) (System.currentTimeMillis() % 2147483647L);
			DevItemInfo target = FileUtils.toDevItemInfo(node_name, parent_node_id, node_type, conn_mode, vendor_id, devs.size() + nodeIdOffset + "", dev_umid, dev_addr,
					dev_port, dev_user, dev_passwd, dev_ch_num, dev_ch_no, dev_stream_no, node_type == 1 ? DeviceTypeDef.DEVICE_DVR : DeviceTypeDef.DEVICE_CAMREA, null, null);

			// For node_type 1, dev_id is encrypted with the channel count as its channel argument.
			// For node_type 2, the channel number is used. Other types keep the dev_id set by
			// toDevItemInfo.
			if (node_type == 1) {
				target.dev_id = encryptDevId(String.valueOf(target.node_id), dev_umid, dev_ch_num);
			}else if(node_type == 2){
				target.dev_id = encryptDevId(String.valueOf(target.node_id), dev_umid, dev_ch_no);
			}

			devs.add(target);

			// Each channel child is named with the parent name and a 1-based number. Channel
			// number and channel count are both set to the 0-based index i, and its dev_id uses i.
			if (node_type == 1) {
				for (int i = 0; i < dev_ch_num; i++) {
					DevItemInfo chatarget = FileUtils.toDevItemInfo(node_name + " " + String.valueOf(i + 1), target.node_id, 2, conn_mode,
							vendor_id, devs.size() + nodeIdOffset + "", dev_umid, dev_addr, dev_port, dev_user, dev_passwd, i, i, dev_stream_no, DeviceTypeDef.DEVICE_CAMREA, null,
							 null);
					chatarget.dev_id = encryptDevId(String.valueOf(chatarget.node_id), dev_umid, i);
					devs.add(chatarget);
				}
			}
			if (writeLocalNodeList(localFilePath, devs)) {
				ResponseAddNode response = new ResponseAddNode();
				Header header = new Header();
				header.e = 200;
				response.h = header;
				response.b = new ResponseAddNodeBody();
				response.b.node_id = target.node_id;
				handler.sendMessage(android.os.Message.obtain(handler, 200, response));
			} else {
				handler.sendEmptyMessage(0);
			}

		} else {
			td.addNodeInfo(node_name, parent_node_id, node_type, conn_mode, vendor_id, dev_umid, dev_addr, dev_port, dev_user, dev_passwd, dev_ch_num,
					dev_ch_no, dev_stream_no, node_type == 1 ? DeviceTypeDef.DEVICE_DVR : DeviceTypeDef.DEVICE_CAMREA, null, only_umid,limit_appid);
			td.excute(232, handler);
		}
	}

	// 增加  自定义参数custom_param
	public void addNodeInfo(String node_name, final String parent_node_id, final int node_type, int conn_mode, int vendor_id, String dev_umid,
							String dev_addr, int dev_port, String dev_user, String dev_passwd, int dev_ch_num, int dev_ch_no, int dev_stream_no, int only_umid,int limit_appid, String custom_param,
							final Handler handler) {
		// Same local and cloud flow as the overload above. The only difference is that
		// custom_param is passed into the new node, every channel child and the cloud request.
		if(!TextUtils.isEmpty(dev_umid)&&dev_umid.length()>UMID_MAX_LENGTH)
		{
			handler.sendEmptyMessage(-104);
			LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
			return;
		}

		dev_umid	= CommenUtil.replaceBlank(dev_umid);
		if (dev_umid.contains("\n")||dev_umid.contains("\r\n")) {
			Log.i("dev_umid", "存在换行符");
		}
		WebRequest td = new WebRequest(this);
		if (localListMode) {
			if (TextUtils.isEmpty(localFilePath)) {
				handler.sendEmptyMessage(-102);
				LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
				return;
			}
			List<DevItemInfo> devs = loadLocalDevList(localFilePath);

			if (TextUtils.isEmpty(dev_addr)) {
				dev_addr = "";
			}
			if (TextUtils.isEmpty(dev_umid)) {
				dev_umid = "";
			}
			int nodeIdOffset = (int) (System.currentTimeMillis() % 2147483647L);
			DevItemInfo target = FileUtils.toDevItemInfo(node_name, parent_node_id, node_type, conn_mode, vendor_id, devs.size() + nodeIdOffset + "", dev_umid, dev_addr,
					dev_port, dev_user, dev_passwd, dev_ch_num, dev_ch_no, dev_stream_no, node_type == 1 ? DeviceTypeDef.DEVICE_DVR : DeviceTypeDef.DEVICE_CAMREA, null,custom_param);

			if (node_type == 1) {
				target.dev_id = encryptDevId(String.valueOf(target.node_id), dev_umid, dev_ch_num);
			}else if(node_type == 2){
				target.dev_id = encryptDevId(String.valueOf(target.node_id), dev_umid, dev_ch_no);
			}

			devs.add(target);

			if (node_type == 1) {
				for (int i = 0; i < dev_ch_num; i++) {
					DevItemInfo chatarget = FileUtils.toDevItemInfo(node_name + " " + String.valueOf(i + 1), target.node_id, 2, conn_mode,
							vendor_id, devs.size() + nodeIdOffset + "", dev_umid, dev_addr, dev_port, dev_user, dev_passwd, i, i, dev_stream_no, DeviceTypeDef.DEVICE_CAMREA, null, custom_param);
					chatarget.dev_id = encryptDevId(String.valueOf(chatarget.node_id), dev_umid, i);
					devs.add(chatarget);
				}
			}
			if (writeLocalNodeList(localFilePath, devs)) {
				ResponseAddNode response = new ResponseAddNode();
				Header header = new Header();
				header.e = 200;
				response.h = header;
				response.b = new ResponseAddNodeBody();
				response.b.node_id = target.node_id;
				handler.sendMessage(android.os.Message.obtain(handler, 200, response));
			} else {
				handler.sendEmptyMessage(0);
			}

		} else {
			td.addNodeInfo(node_name, parent_node_id, node_type, conn_mode, vendor_id, dev_umid, dev_addr, dev_port, dev_user, dev_passwd, dev_ch_num,
					dev_ch_no, dev_stream_no, node_type == 1 ? DeviceTypeDef.DEVICE_DVR : DeviceTypeDef.DEVICE_CAMREA, null, only_umid,limit_appid, custom_param);
			td.excute(232, handler);
		}
	}
	
	/**
	 * @param sub_names 通道名称
	 */
	public void addNodeInfoEx(String node_name, final String parent_node_id, final int node_type, final int conn_mode, int vendor_id,
							String dev_umid, String dev_addr, final int dev_port, final String dev_user, final String dev_passwd, int dev_ch_num,
							int dev_ch_no, int dev_stream_no, int dev_type,List<String> sub_names, int only_umid, int limit_appid, final Handler handler) {
		// Like addNodeInfo, except that the caller sets dev_type and may name channels through
		// sub_names. Locally, a channel named from sub_names gets DEVICE_CAMREA, while one with a
		// generated name gets dev_type. When node_type is 1 in local mode, sub_names must not be
		// null, because its size is read for each channel.
		if(!TextUtils.isEmpty(dev_umid)&&dev_umid.length()>UMID_MAX_LENGTH)
		{
			handler.sendEmptyMessage(-104);
			LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
			return;
		}

		dev_umid	= CommenUtil.replaceBlank(dev_umid);
		WebRequest td = new WebRequest(this);
		if (localListMode) {
			if (TextUtils.isEmpty(localFilePath)) {
				handler.sendEmptyMessage(-102);
				LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
				return;
			}
			List<DevItemInfo> devs = loadLocalDevList(localFilePath);

			if (TextUtils.isEmpty(dev_addr)) {
				dev_addr = "";
			}
			if (TextUtils.isEmpty(dev_umid)) {
				dev_umid = "";
			}
			int nodeIdOffset = (int) (System.currentTimeMillis() % 2147483647L);
			DevItemInfo target = FileUtils.toDevItemInfo(node_name, parent_node_id, node_type, conn_mode, vendor_id, devs.size() + nodeIdOffset + "", dev_umid, dev_addr,
					dev_port, dev_user, dev_passwd, dev_ch_num, dev_ch_no, dev_stream_no, dev_type, sub_names, null);

			if (node_type == 1) {
				target.dev_id = encryptDevId(String.valueOf(target.node_id), dev_umid, dev_ch_num);
			}else if(node_type == 2){
				target.dev_id = encryptDevId(String.valueOf(target.node_id), dev_umid, dev_ch_no);
			}

			devs.add(target);

			if (node_type == 1) {
				for (int i = 0; i < dev_ch_num; i++) {
					DevItemInfo chatarget ;
					// Channel i uses sub_names[i] only if the list is long enough and the entry is
					// not empty. Otherwise it falls back to the parent name plus i+1.
					if(sub_names.size()>i && !TextUtils.isEmpty(sub_names.get(i))){
						chatarget = FileUtils.toDevItemInfo(sub_names.get(i), target.node_id, 2, conn_mode,
								vendor_id, devs.size() + nodeIdOffset + "", dev_umid, dev_addr, dev_port, dev_user, dev_passwd, i, i, dev_stream_no, DeviceTypeDef.DEVICE_CAMREA, null, null);
					}else{
						chatarget = FileUtils.toDevItemInfo(node_name + " " + String.valueOf(i + 1), target.node_id, 2, conn_mode,
								vendor_id, devs.size() + nodeIdOffset + "", dev_umid, dev_addr, dev_port, dev_user, dev_passwd, i, i, dev_stream_no, dev_type, null, null);
					}
					chatarget.dev_id = encryptDevId(String.valueOf(chatarget.node_id), dev_umid, i);
					devs.add(chatarget);
				}
			}
			if (writeLocalNodeList(localFilePath, devs)) {
				ResponseAddNode response = new ResponseAddNode();
				Header header = new Header();
				header.e = 200;
				response.h = header;
				response.b = new ResponseAddNodeBody();
				response.b.node_id = target.node_id;
				handler.sendMessage(android.os.Message.obtain(handler, 200, response));
			} else {
				handler.sendEmptyMessage(0);
			}
		} else {
			td.addNodeInfo(node_name, parent_node_id, node_type, conn_mode, vendor_id, dev_umid, dev_addr, dev_port, dev_user, dev_passwd, dev_ch_num,
					dev_ch_no, dev_stream_no, dev_type, sub_names, only_umid, limit_appid);
			td.excute(232, handler);
		}
	}

	// Same as the addNodeInfoEx above, with custom_param also passed to the node, each channel
	// child and the cloud request.
	public void addNodeInfoEx(String node_name, final String parent_node_id, final int node_type, final int conn_mode, int vendor_id,
							  String dev_umid, String dev_addr, final int dev_port, final String dev_user, final String dev_passwd, int dev_ch_num,
							  int dev_ch_no, int dev_stream_no, int dev_type,List<String> sub_names, int only_umid, int limit_appid, String custom_param,final Handler handler) {

		if(!TextUtils.isEmpty(dev_umid)&&dev_umid.length()>UMID_MAX_LENGTH)
		{
			handler.sendEmptyMessage(-104);
			LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
			return;
		}

		dev_umid	= CommenUtil.replaceBlank(dev_umid);
		WebRequest td = new WebRequest(this);
		if (localListMode) {
			if (TextUtils.isEmpty(localFilePath)) {
				handler.sendEmptyMessage(-102);
				LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
				return;
			}
			List<DevItemInfo> devs = loadLocalDevList(localFilePath);

			if (TextUtils.isEmpty(dev_addr)) {
				dev_addr = "";
			}
			if (TextUtils.isEmpty(dev_umid)) {
				dev_umid = "";
			}
			int nodeIdOffset = (int) (System.currentTimeMillis() % 2147483647L);
			DevItemInfo target = FileUtils.toDevItemInfo(node_name, parent_node_id, node_type, conn_mode, vendor_id, devs.size() + nodeIdOffset + "", dev_umid, dev_addr,
					dev_port, dev_user, dev_passwd, dev_ch_num, dev_ch_no, dev_stream_no, dev_type, sub_names, custom_param);

			if (node_type == 1) {
				target.dev_id = encryptDevId(String.valueOf(target.node_id), dev_umid, dev_ch_num);
			}else if(node_type == 2){
				target.dev_id = encryptDevId(String.valueOf(target.node_id), dev_umid, dev_ch_no);
			}

			devs.add(target);

			if (node_type == 1) {
				for (int i = 0; i < dev_ch_num; i++) {
					DevItemInfo chatarget ;
					if(sub_names.size()>i && !TextUtils.isEmpty(sub_names.get(i))){
						chatarget = FileUtils.toDevItemInfo(sub_names.get(i), target.node_id, 2, conn_mode,
								vendor_id, devs.size() + nodeIdOffset + "", dev_umid, dev_addr, dev_port, dev_user, dev_passwd, i, i, dev_stream_no, DeviceTypeDef.DEVICE_CAMREA, null, custom_param);
					}else{
						chatarget = FileUtils.toDevItemInfo(node_name + " " + String.valueOf(i + 1), target.node_id, 2, conn_mode,
								vendor_id, devs.size() + nodeIdOffset + "", dev_umid, dev_addr, dev_port, dev_user, dev_passwd, i, i, dev_stream_no, dev_type, null, custom_param);
					}
					chatarget.dev_id = encryptDevId(String.valueOf(chatarget.node_id), dev_umid, i);
					devs.add(chatarget);
				}
			}
			if (writeLocalNodeList(localFilePath, devs)) {
				ResponseAddNode response = new ResponseAddNode();
				Header header = new Header();
				header.e = 200;
				response.h = header;
				response.b = new ResponseAddNodeBody();
				response.b.node_id = target.node_id;
				handler.sendMessage(android.os.Message.obtain(handler, 200, response));
			} else {
				handler.sendEmptyMessage(0);
			}
		} else {
			td.addNodeInfo(node_name, parent_node_id, node_type, conn_mode, vendor_id, dev_umid, dev_addr, dev_port, dev_user, dev_passwd, dev_ch_num,
					dev_ch_no, dev_stream_no, dev_type, sub_names, only_umid, limit_appid, custom_param);
			td.excute(232, handler);
		}
	}

	/**
	 *
	 * @param node_id 设备节点
	 * @param node_name 节点名称
	 * @param dev_port 	设备端口
	 * @param dev_user 	用户名
	 * @param dev_passwd 密码
	 * @param handler
	 */
	public void modifyNodeInfo(final String node_id, String node_name, final int node_type, final int id_type, final int vendor_id, String dev_umid,
			String dev_addr, int dev_port, String dev_user, String dev_passwd, int dev_ch_no, int dev_stream_no,  String custom_param, int update_channelname,final Handler handler) {
		// Local mode rewrites the matched node's name and connection parameters and updates the
		// connection parameters of its direct children. Cloud mode sends request 234 with every
		// field, including update_channelname.
		WebRequest td = new WebRequest(this);
		if (localListMode) {
			if (TextUtils.isEmpty(localFilePath)) {
				handler.sendEmptyMessage(-102);
				LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
				return;
			}

			List<DevItemInfo> devs = loadLocalDevList(localFilePath);

			for (int i = 0; i < devs.size(); i++) {
				DevItemInfo d = devs.get(i);
				if (String.valueOf(d.node_id).equals(node_id)) {
					d.node_name = node_name;
					// The matched node's channel number and channel count in its connection
					// parameters are both set from dev_ch_no.
					d.conn_params = DevItemInfo.toConnectParams(vendor_id, dev_umid, dev_addr, dev_port, dev_user, dev_passwd, dev_ch_no, dev_ch_no,
							dev_stream_no);
				} else if (String.valueOf(d.parent_node_id).equals(node_id)) {
					// Each direct child keeps the channel number parsed from its own parameters
					// but takes the new address, credentials and stream number. The child's name
					// is not changed.
					ConnectInfo c = ConnectInfo.changetoConnectInfo(d.conn_params);
					d.conn_params = DevItemInfo.toConnectParams(vendor_id, dev_umid, dev_addr, dev_port, dev_user, dev_passwd, c.DevChNo, c.DevChNo,
							dev_stream_no);
				}
			}
			if (writeLocalNodeList(localFilePath, devs)) {
				ResponseCommon response = new ResponseCommon();
				Header header = new Header();
				header.e = 200;
				response.h = header;
				handler.sendMessage(android.os.Message.obtain(handler, 200, response));
			} else {
				handler.sendEmptyMessage(0);
			}
		} else {
			td.modifyNodeInfo(node_id,node_name,node_type,id_type,vendor_id,dev_umid,dev_addr,dev_port,dev_user,dev_passwd,dev_ch_no ,dev_stream_no,custom_param,update_channelname);
			td.excute(234, handler);
		}
	}

	// Local removal drops the node and its direct children from the list. Before the write, the
	// camera entries among them are handed to alarmSettings so they stop getting alarms.
	public void deleteNodeInfoEx(String node_id,int node_type, int id_type, int dev_type, String from_user, String to_user, final Handler handler) {
		WebRequest td = new WebRequest(this);
		if (localListMode) {
			if (TextUtils.isEmpty(localFilePath)) {
				handler.sendEmptyMessage(-102);
				LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
				return;
			}

			List<DevItemInfo> devs = loadLocalDevList(localFilePath);
			List<DevItemInfo> delete = new ArrayList<DevItemInfo>();
			List<DevItemInfo> iPCList = new ArrayList<DevItemInfo>();
			// A matched node joins the delete list, and also the alarm list if it is a camera
			// node. Any direct child of it joins both lists. Deeper levels are not searched.
			for (int i = 0; i < devs.size(); i++) {
				DevItemInfo d = devs.get(i);
				if (String.valueOf(d.node_id).equals(node_id)) {
					delete.add(d);
					if(d.node_type==NodeTypeDef.CAMREA_NODE){
						iPCList.add(d);
					}
				} else if (String.valueOf(d.parent_node_id).equals(node_id)) {
					delete.add(d);
					iPCList.add(d);
				}
			}
			
			int[] alarmEvents = new int[]{};
			
			// One P2pConnectInfo per collected camera, built from its umid, credentials, name,
			// dev_id and channel.
			P2pConnectInfo[] notNotifyList = new P2pConnectInfo[iPCList.size()];

			for (int i = 0; i < notNotifyList.length; i++) {
				DevItemInfo ch = iPCList.get(i);
				P2pConnectInfo p = new P2pConnectInfo();
				p.umid = ch.umid;
				p.user = ch.dev_user;
				p.passwd = ch.dev_passaword;
				p.dev_name = ch.node_name;
				p.dev_id = ch.dev_id;
				p.channel = ch.dev_ch_no;
				notNotifyList[i] = p;
			}
			// The second call builds a new Handler on the current thread, so that thread needs a
			// Looper. In local mode without local push support that call only posts
			// CLIENT_UNSUPPORT_LOCAL_PUSH to this throwaway Handler.
			alarmSettings(notNotifyList);
			alarmSettings(2, "", alarmEvents, new Handler(), "");

			// removeAll compares entries with equals. The removal happens after the alarm calls,
			// so those calls still see the full list.
			devs.removeAll(delete);

			if (writeLocalNodeList(localFilePath, devs)) {
				ResponseCommon response = new ResponseCommon();
				Header header = new Header();
				header.e = 200;
				response.h = header;
				handler.sendMessage(android.os.Message.obtain(handler, 200, response));
			} else {
				handler.sendEmptyMessage(0);
			}
		} else {
			td.deleteNodeInfoEx(node_id, node_type, id_type, dev_type, from_user, to_user);
			td.excute(233, handler);
		}

	}

	// Same local removal as deleteNodeInfoEx. The cloud request derives dev_type from node_type,
	// DEVICE_DVR for 1 and DEVICE_CAMREA otherwise, instead of taking it from the caller.
	public void deleteNodeInfo(String node_id, final int node_type, int id_type, final Handler handler) {
		WebRequest td = new WebRequest(this);
		if (localListMode) {
			if (TextUtils.isEmpty(localFilePath)) {
				handler.sendEmptyMessage(-102);
				LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
				return;
			}

			List<DevItemInfo> devs = loadLocalDevList(localFilePath);
			List<DevItemInfo> delete = new ArrayList<DevItemInfo>();
			List<DevItemInfo> iPCList = new ArrayList<DevItemInfo>();
			for (int i = 0; i < devs.size(); i++) {
				DevItemInfo d = devs.get(i);
				if (String.valueOf(d.node_id).equals(node_id)) {
					delete.add(d);
					if(d.node_type==NodeTypeDef.CAMREA_NODE){
						iPCList.add(d);
					}
				} else if (String.valueOf(d.parent_node_id).equals(node_id)) {
					delete.add(d);
					iPCList.add(d);
				}
			}
			
			int[] alarmEvents = new int[]{};
			
			P2pConnectInfo[] notNotifyList = new P2pConnectInfo[iPCList.size()];

			for (int i = 0; i < notNotifyList.length; i++) {
				DevItemInfo ch = iPCList.get(i);
				P2pConnectInfo p = new P2pConnectInfo();
				p.umid = ch.umid;
				p.user = ch.dev_user;
				p.passwd = ch.dev_passaword;
				p.dev_name = ch.node_name;
				p.dev_id = ch.dev_id;
				p.channel = ch.dev_ch_no;
				notNotifyList[i] = p;
			}
			alarmSettings(notNotifyList);
			alarmSettings(2, "", alarmEvents, new Handler(), "");

			devs.removeAll(delete);

			if (writeLocalNodeList(localFilePath, devs)) {
				ResponseCommon response = new ResponseCommon();
				Header header = new Header();
				header.e = 200;
				response.h = header;
				handler.sendMessage(android.os.Message.obtain(handler, 200, response));
			} else {
				handler.sendEmptyMessage(0);
			}
		} else {
			td.deleteNodeInfo(node_id, node_type, id_type, node_type == 1 ? DeviceTypeDef.DEVICE_DVR : DeviceTypeDef.DEVICE_CAMREA);
			td.excute(233, handler);
		}
	}
	
	// Batch version of deleteNodeInfoEx. Any node whose id is in node_ids is removed, and so is
	// any direct child of one.
	public void deleteNodeInfoExs(String[] node_ids,int node_type, int id_type, int dev_type, String from_user, String to_user, final Handler handler) {
		WebRequest td = new WebRequest(this);
		if (localListMode) {
			if (TextUtils.isEmpty(localFilePath)) {
				handler.sendEmptyMessage(-102);
				LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
				return;
			}

			List<DevItemInfo> devs = loadLocalDevList(localFilePath);
			List<DevItemInfo> delete = new ArrayList<DevItemInfo>();
			List<DevItemInfo> iPCList = new ArrayList<DevItemInfo>();
			// Ids are compared as strings through List.contains. Duplicate ids in the array change
			// nothing.
			List<String> nodeIdList = Arrays.asList(node_ids);
			for (int i = 0; i < devs.size(); i++) {
				DevItemInfo d = devs.get(i);
				if (nodeIdList.contains(String.valueOf(d.node_id))) {
					delete.add(d);
					if(d.node_type==NodeTypeDef.CAMREA_NODE){
						iPCList.add(d);
					}
				} else if (nodeIdList.contains(String.valueOf(d.parent_node_id))) {
					delete.add(d);
					iPCList.add(d);
				}
			}

			int[] alarmEvents = new int[]{};

			P2pConnectInfo[] notNotifyList = new P2pConnectInfo[iPCList.size()];

			for (int i = 0; i < notNotifyList.length; i++) {
				DevItemInfo ch = iPCList.get(i);
				P2pConnectInfo p = new P2pConnectInfo();
				p.umid = ch.umid;
				p.user = ch.dev_user;
				p.passwd = ch.dev_passaword;
				p.dev_name = ch.node_name;
				p.dev_id = ch.dev_id;
				p.channel = ch.dev_ch_no;
				notNotifyList[i] = p;
			}
			alarmSettings(notNotifyList);
			alarmSettings(2, "", alarmEvents, new Handler(), "");

			devs.removeAll(delete);

			if (writeLocalNodeList(localFilePath, devs)) {
				ResponseCommon response = new ResponseCommon();
				Header header = new Header();
				header.e = 200;
				response.h = header;
				handler.sendMessage(android.os.Message.obtain(handler, 200, response));
			} else {
				handler.sendEmptyMessage(0);
			}
		} else {
			td.deleteNodeInfoExs(node_ids,node_type, id_type, dev_type, from_user, to_user);
			td.excute(233, handler);
		}
		
	}

	// Batch version of deleteNodeInfo, with the same string-id matching and the same rule for
	// deriving dev_type in the cloud request.
	public void deleteNodeInfos(String[] node_ids,final int node_type, int id_type, final Handler handler) {
		WebRequest td = new WebRequest(this);
		if (localListMode) {
			if (TextUtils.isEmpty(localFilePath)) {
				handler.sendEmptyMessage(-102);
				LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
				return;
			}

			List<DevItemInfo> devs = loadLocalDevList(localFilePath);
			List<DevItemInfo> delete = new ArrayList<DevItemInfo>();
			List<DevItemInfo> iPCList = new ArrayList<DevItemInfo>();
			List<String> nodeIdList = Arrays.asList(node_ids);
			for (int i = 0; i < devs.size(); i++) {
				DevItemInfo d = devs.get(i);
				if (nodeIdList.contains(String.valueOf(d.node_id))) {
					delete.add(d);
					if(d.node_type==NodeTypeDef.CAMREA_NODE){
						iPCList.add(d);
					}
				} else if (nodeIdList.contains(String.valueOf(d.parent_node_id))) {
					delete.add(d);
					iPCList.add(d);
				}
			}

			int[] alarmEvents = new int[]{};

			P2pConnectInfo[] notNotifyList = new P2pConnectInfo[iPCList.size()];

			for (int i = 0; i < notNotifyList.length; i++) {
				DevItemInfo ch = iPCList.get(i);
				P2pConnectInfo p = new P2pConnectInfo();
				p.umid = ch.umid;
				p.user = ch.dev_user;
				p.passwd = ch.dev_passaword;
				p.dev_name = ch.node_name;
				p.dev_id = ch.dev_id;
				p.channel = ch.dev_ch_no;
				notNotifyList[i] = p;
			}
			alarmSettings(notNotifyList);
			alarmSettings(2, "", alarmEvents, new Handler(), "");

			devs.removeAll(delete);

			if (writeLocalNodeList(localFilePath, devs)) {
				ResponseCommon response = new ResponseCommon();
				Header header = new Header();
				header.e = 200;
				response.h = header;
				handler.sendMessage(android.os.Message.obtain(handler, 200, response));
			} else {
				handler.sendEmptyMessage(0);
			}
		} else {
			td.deleteNodeInfos(node_ids,node_type, id_type, node_type == 1 ? DeviceTypeDef.DEVICE_DVR : DeviceTypeDef.DEVICE_CAMREA);
			td.excute(233, handler);
		}
	}

	// Only in local mode, and only when the list is not empty, is the matching node marked for
	// playback and all others unmarked. The return value is the result of the write. It is false
	// in cloud mode, with an empty path or with an empty list.
	public boolean setPlayHistory(String node_id) {
		if (localListMode) {
			if (TextUtils.isEmpty(localFilePath)) {
				LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
				return false;
			}
			List<DevItemInfo> devs = loadLocalDevList(localFilePath);
			for (int i = 0; i < devs.size(); i++) {
				DevItemInfo d = devs.get(i);
				if (String.valueOf(d.node_id).equals(node_id)) {
					d.isSelectToPlay = true;
				} else {
					d.isSelectToPlay = false;
				}
			}
			if (!devs.isEmpty()) {
				return writeLocalNodeList(localFilePath, devs);
			}
		}
		return false;

	}

	public void getServerList(final Handler handler) {
		WebRequest td = new WebRequest(this);
		td.excute(101, handler);
	}

	// Has no local-mode guard. It always sends request 261 with the fixed field name alarm_time
	// and the given filters.
	public void queryAlarm(int page_index, int page_size, String user_id, String dev_id, int[] alarm_events, String start_time, String end_time , Handler handler) {
		WebRequest td = new WebRequest(this);
		td.queryAlarm(page_index, page_size, "alarm_time", user_id, dev_id, alarm_events, start_time, end_time);
		td.excute(261, handler);
	}

	// In local mode without local push support, the Handler gets only what
	// CLIENT_UNSUPPORT_LOCAL_PUSH. The alarm, alarm-setting, push and cloud-storage calls below
	// use the same guard.
	public void queryAlarmList(Handler handler) {
		WebRequest td = new WebRequest(this);
		if (!isSuportLocalAlarmPush && localListMode) {
			handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
		} else {
			td.queryAlarm(0, 0, "alarm_time", null, null, null, null, null);
			td.excute(261, handler);
		}
	}

	public void queryAlarmList(String dev_id, Handler handler) {
		WebRequest td = new WebRequest(this);
		if (!isSuportLocalAlarmPush && localListMode) {
			handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
		} else {
			td.queryAlarm(0, 0, "alarm_time", null, dev_id, null, null, null);
			td.excute(261, handler);
		}
	}

	public void deleteAlarm(String alarm_id, Handler handler) {
		WebRequest td = new WebRequest(this);
		if (!isSuportLocalAlarmPush && localListMode) {
			handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
		} else {
			td.deleteAlarm(alarm_id, null, null, null, null, null, null);
			td.excute(262, handler);
		}
	}

	public void deleteAlarm(String[] alarm_ids, Handler handler) {
		WebRequest td = new WebRequest(this);
		if (!isSuportLocalAlarmPush && localListMode) {
			handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
		} else {
			td.deleteAlarm(null, alarm_ids, null, null, null, null, null);
			td.excute(262, handler);
		}
	}

	/**
	 * 
	 * @param alarm_id 单一报警ID
	 * @param user_id 用户id
	 * @param dev_id 设备id、
	 * @param alarm_events 报警类型
	 * @param start_time
	 * @param end_time
	 * @param handler
	 */
	public void deleteAllAlarm(String alarm_id, String user_id, String dev_id, int[] alarm_events, String start_time, String end_time, Handler handler) {
		// Passes every filter through. Null ones are left for WebRequest to handle, and the
		// parameterless overload below sets them all to null.
		WebRequest td = new WebRequest(this);
		if (!isSuportLocalAlarmPush && localListMode) {
			handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
		} else {
			td.deleteAlarm(alarm_id, null, user_id, dev_id, alarm_events, start_time, end_time);
			td.excute(262, handler);
		}
	}

	public void deleteAllAlarm(Handler handler) {
		WebRequest td = new WebRequest(this);
		if (!isSuportLocalAlarmPush && localListMode) {
			handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
		} else {
			td.deleteAlarm(null, null, null, null, null, null, null);
			td.excute(262, handler);
		}
	}

	public void queryAlarmSettings(String dev_id, Handler handler) {
		WebRequest td = new WebRequest(this);
		if (!isSuportLocalAlarmPush && localListMode) {
			handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
		} else {
			td.queryAlarmSettings(dev_id);
			td.excute(271, handler);
		}
	}

	public void queryAlarmSettings(String[] dev_ids, Handler handler) {
		WebRequest td = new WebRequest(this);
		if (!isSuportLocalAlarmPush && localListMode) {
			handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
		} else {
			td.queryAlarmSettings(dev_ids);
			td.excute(271, handler);
		}
	}

	public void queryInfomation(Handler handler) {
		WebRequest td = new WebRequest(this);
		td.excute(401, handler);
	}

	public void getBabyInfo(Handler handler) {
		WebRequest td = new WebRequest(this);
		td.excute(402, handler);
	}

	public void getCookbook(Handler handler) {
		WebRequest td = new WebRequest(this);
		td.excute(403, handler);
	}

	public void getCoursesInfo(Handler handler) {
		WebRequest td = new WebRequest(this);
		td.excute(404, handler);
	}

	// Reports the loggedIn field. loginServerAtUserId sets it in its local branch.
	public boolean IsLogin() {
		return loggedIn;
	}

	// A stored local user counts as logged in only if marked for auto login. Any other case
	// depends on whether SESSION_ID is non-empty.
	public boolean IsLoginEx() {
		UserInfo userInfo = UserInfo.getUserInfo(context);
		if (userInfo != null && userInfo.isLocalMode()) {
			return userInfo.isAuto();
		}
		return !TextUtils.isEmpty(SESSION_ID);
	}

	public UserInfo getUserInfo() {
		return UserInfo.getUserInfo(context);
	}

	// Stops the parser client, leaves local list mode, clears the websocket address, sets
	// WebRequest.postClient to null and empties the session. The singleton and its context stay.
	public void RelaseClient() {
		CLTStopClient();
		localListMode = false;
		WebRequest.ipAddress = "";
		WebRequest.postClient = null;
		SESSION_ID = "";
	}

	// Builds an alarm-setting request from the opcode, notify parameter, events and device ids,
	// and sends request 272.
	public void alarmSettings(int opcode, String notify_param, int[] alarm_event, Handler handler, String... devs) {
		WebRequest td = new WebRequest(this);
		if (!isSuportLocalAlarmPush && localListMode) {
			handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
		} else {
			td.alarmSettings(opcode, notify_param, alarm_event, devs);
			td.excute(272, handler);
		}
	}
	
	public void alarmSettingsEx(int opcode, String notify_param, int[] alarm_event, int disable_notify , Handler handler, String... devs) {
		WebRequest td = new WebRequest(this);
		if (!isSuportLocalAlarmPush && localListMode) {
			handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
		} else {
			td.alarmSettingsEx(opcode, notify_param, alarm_event,disable_notify, devs);
			td.excute(272, handler);
		}
	}
	/**
	 * 
	 * @param p2pConnectInfos 不需要接受报警信息的设备
	 */
	public void alarmSettings(P2pConnectInfo[] p2pConnectInfos) {
		// Static hand-off to WebRequest. It does not check local mode, so the delete paths can
		// call it in any mode.
		WebRequest.alarmSettings(p2pConnectInfos);
	}
	

	/**
	 * 存储推送信息
	 * 
	 * @param enable_push 是否推送信息开关
	 * @param client_lang
	 * @param disable_push_other_users  是否关闭其他终端推送
	 * @param unread_count 未读信息数量
	 * @param client_token
	 * @param handler
	 */
	public void setUserPush(int enable_push, int client_lang, String client_token, int disable_push_other_users, int unread_count, int enable_wechat_push, Handler handler) {
		// In the unsupported local case, the reply is a built ResponseCommon whose header code and
		// message what are both CLIENT_UNSUPPORT_LOCAL_PUSH, not an empty message.
		WebRequest td = new WebRequest(this);
		if (!isSuportLocalAlarmPush && localListMode) {
			ResponseCommon common = new ResponseCommon();
			common.h = new Header();
			common.h.e = CLIENT_UNSUPPORT_LOCAL_PUSH;
			handler.sendMessage(android.os.Message.obtain(handler, CLIENT_UNSUPPORT_LOCAL_PUSH, common));
		} else {
			td.setUserPush(enable_push, client_lang, client_token, disable_push_other_users, unread_count, null, null, null,enable_wechat_push);
			td.excute(279, handler);
		}
	}
	
	/**
	 * 存储推送信息
	 * 
	 * @param enable_push 是否推送信息开关
	 * @param client_lang
	 * @param disable_push_other_users  是否关闭其他终端推送
	 * @param unread_count 未读信息数量
	 * @param param_type 自定义参数
	 * @param param_content 自定义参数
	 * @param client_token
	 * @param handler
	 */
	public void setUserPush(int enable_push, int client_lang, String client_token, int disable_push_other_users, int unread_count, String param_type,String param_content, int enable_wechat_push, Handler handler) {
		WebRequest td = new WebRequest(this);
		if (!isSuportLocalAlarmPush && localListMode) {
			ResponseCommon common = new ResponseCommon();
			common.h = new Header();
			common.h.e = CLIENT_UNSUPPORT_LOCAL_PUSH;
			handler.sendMessage(android.os.Message.obtain(handler, CLIENT_UNSUPPORT_LOCAL_PUSH, common));
		} else {
			td.setUserPush(enable_push, client_lang, client_token, disable_push_other_users, unread_count, param_type, param_content, null,enable_wechat_push);
			td.excute(279, handler);
		}
	}
	
	/**
	 * 存储推送信息
	 * 
	 * @param enable_push 是否推送信息开关
	 * @param client_lang
	 * @param disable_push_other_users  是否关闭其他终端推送
	 * @param unread_count 未读信息数量
	 * @param client_token
	 * @param platform_flag 平台标识
	 * @param handler
	 */
	public void setUserPush(int enable_push, int client_lang, String client_token, int disable_push_other_users, int unread_count, String platform_flag, int enable_wechat_push, Handler handler) {
		// Delegates to the full overload below with no custom parameter type or content.
		setUserPush(enable_push, client_lang, client_token, disable_push_other_users, unread_count, null, null, platform_flag, enable_wechat_push,handler);

	}
	
	public void setUserPush(int enable_push, int client_lang, String client_token, int disable_push_other_users, int unread_count, String param_type,String param_content, String platform_flag, int enable_wechat_push, Handler handler) {
		WebRequest td = new WebRequest(this);
		if (!isSuportLocalAlarmPush && localListMode) {
			ResponseCommon common = new ResponseCommon();
			common.h = new Header();
			common.h.e = CLIENT_UNSUPPORT_LOCAL_PUSH;
			handler.sendMessage(android.os.Message.obtain(handler, CLIENT_UNSUPPORT_LOCAL_PUSH, common));
		} else {
			td.setUserPush(enable_push, client_lang, client_token, disable_push_other_users, unread_count, param_type, param_content, platform_flag,enable_wechat_push);
			td.excute(279, handler);
		}
	}
	
	// Keeps the application context, not the one passed in. localFilePath is derived from the
	// package name.
	private void initContext(Context ctx) {
		context = ctx.getApplicationContext();
		localFilePath = "//data//data//" + context.getPackageName() + "//" + "localFile.data";
	}

	public Context getContext() {
		return context;
	}

	// Always returns a response with header code 200. The node list is whatever loadLocalDevList
	// gives, including an empty list.
	public ResponseDevList readLocalNodeList(String aCachePath) {
		ResponseDevList rsp = new ResponseDevList();
		Header header = new Header();
		header.e = 200;
		ResponseDevListBody body = new ResponseDevListBody();
		body.nodes = loadLocalDevList(aCachePath);
		rsp.b = body;
		rsp.h = header;
		return rsp;
	}
	private static final String prefsName = "Umeye_Option";

	// Migrates and then reads a stored list. A legacy file at the path is copied into preferences
	// under the same path key, encrypted when possible and raw otherwise, and then deleted. The
	// stored value is then read, decrypted if needed, parsed, and each entry's umid or ip is
	// filled in from its connection parameters.
	private List<DevItemInfo> loadLocalDevList(String aCachePath) {
		checkInitialized();
		String content = "";
		try {
			File file = new File(aCachePath);
			if (file.exists()) {
				content = FileUtils.readFile(aCachePath);
				if (!TextUtils.isEmpty(content)) {
					LogOut.i("local", "读取到之前设备列表，转存中");
					try {
						LogOut.i("local", "存在文件数据，转写加密数据");
						SharedPrefsUtil.putDeviceValue(context, aCachePath,RSAUtils.localDataEncryptWithRSA(content));
					} catch (Exception e1) {
						LogOut.i("local", "存在文件数据，转写失败写入原始数据");
						SharedPrefsUtil.putDeviceValue(context, aCachePath,content);
					}
				}
				// Deleted even when it was empty, so the migration happens at most once per path.
				file.delete();
			} else {
				LogOut.i("local", "未采用本地文件保存，文件查找失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// A missing entry reads as an empty array. A value that starts with [ and ends with ] is
		// taken as plain JSON; anything else goes to decryption, and a failed decryption falls
		// back to an empty list.
		content = SharedPrefsUtil.getDeviceValue(context, aCachePath, "[]");
		if (content.startsWith("[") && content.endsWith("]")) {
			LogOut.i("local", "读取未加密数据，使用原始数据");
		} else {
			try {
				LogOut.i("local", "读取加密数据，开始解密");
				content = RSAUtils.localDataDecryptWithRSA(content);
			} catch (Exception e) {
				LogOut.i("local", "解密失败，数据置空");
				content = "[]";
				e.printStackTrace();
			}
		}
		
		// When JSON.parseArray returns null, that null is what this method returns.
		List<DevItemInfo> result = new ArrayList<DevItemInfo>();
		if (!TextUtils.isEmpty(content)) {
			result = JSON.parseArray(content, DevItemInfo.class);
			if (null != result) {
				LogOut.d("DevItemInfo", "DevItemInfo size:"+result.size());
				for (int i = 0; i < result.size(); i++) {
					DevItemInfo devItemInfo = result.get(i);
					
					// Entries without connection parameters are skipped but stay in the list.
					// conn_mode 2 takes umid from DevId and conn_mode 0 takes ip from DevIp; other
					// modes change neither.
					if (TextUtils.isEmpty(devItemInfo.conn_params)) {
						LogOut.w("conn_params", devItemInfo.node_name+", conn_params is NULL，devItemInfo.node_type:"+devItemInfo.node_type);
						continue;
					} else {
						ConnectInfo info = ConnectInfo.changetoConnectInfo(devItemInfo.conn_params);
						if (devItemInfo.conn_mode == 2) {
							devItemInfo.umid = info.DevId;
						}else if(devItemInfo.conn_mode == 0){
							devItemInfo.ip = info.DevIp;
						}

					}

				}
			} else {
				LogOut.e("readLocalNodeList", "读取记录出错");
			}

		}
		return result;
	}

	// Returns false for a null list or an empty serialised string. Otherwise it stores the
	// encrypted JSON, or the plain JSON if encryption throws, and returns the preferences result.
	// loadLocalDevList reads either form.
	public boolean writeLocalNodeList(String aCachePath, List<DevItemInfo> aCacheContent) {
		checkInitialized();
		if (null == aCacheContent) {
			LogOut.e("writeLocalNodeList", "写入记录出错，设备列表为null");
			return false;
		}
		String cacheContent = JSON.toJSONString(aCacheContent);
		if (!TextUtils.isEmpty(cacheContent)) {
			try {
				LogOut.e("writeLocalNodeList", "写入加密数据");
				return SharedPrefsUtil.putDeviceValue(context, aCachePath, RSAUtils.localDataEncryptWithRSA(cacheContent));
			} catch (Exception e) {
				LogOut.e("writeLocalNodeList", "写入加密数据失败，写入原始数据");
				return SharedPrefsUtil.putDeviceValue(context, aCachePath, cacheContent);
			}
		} else {
			LogOut.e("writeLocalNodeList", "写入记录出错，设备列表json串为null");
		}
		return false;
	}

	public boolean isLocalList() {
		return localListMode;
	}

	// Also mirrors the flag into WebRequest's static localLogin.
	public void setLocalList(boolean localListMode) {
		this.localListMode = localListMode;
		WebRequest.localLogin = localListMode;
	}

	// When isKeDaDev is set, each id goes through NewAllStreamParser.kedaOffset before request 235
	// is sent. A null list skips that step.
	public void getDevState(List<String> devs, Handler handler) {
		WebRequest td = new WebRequest(this);
		if(isKeDaDev&&devs !=null){
			for (int i = 0; i < devs.size(); i++) {
				NewAllStreamParser.kedaOffset(devs.get(i));
			}
		}
		td.getDevState(devs);
		td.excute(235, handler);
	}

	// Sends request 237 with need_arm_state and does not go through kedaOffset.
	public void getDevState(int need_arm_state, List<String> devs, Handler handler) {
		WebRequest td = new WebRequest(this);
		td.getDevState(need_arm_state, devs);
		td.excute(237, handler);
	}

	public void getBanners(Handler handler) {
		WebRequest td = new WebRequest(this);
		td.excute(312, handler);
	}

	public String getSaveDirName() {
		return saveDirName;
	}

	public void setSaveDirName(String saveDirName) {
		this.saveDirName = saveDirName;
	}

	// Synchronized with startClient, so a state query never runs while a start is under way.
	// Returns -1 without a parser.
	public synchronized int QueryP2pServerConnState(){
		if(streamParser==null)
		{
			return -1;
		}
		return streamParser.QueryP2pServerConnState();
	}
	
	// The dev_id comes from customFlag, the constant 3, clientId, node id, UMID and channel, so
	// dev_ids built before setupHost use whatever customFlag and clientId hold at that time.
	public String encryptDevId(String node_id,String umid,int ch){
		return AesEncryptionUtil.encryptDevId(customFlag, 3, clientId, node_id, umid, ch);
	}
	
	public String[] getCurrentServer(){
		String[] result = new String[2];
		result[0] = ustServerAddress;
		
		if(WebRequest.ipAddress.contains("ws://")){
			String str = WebRequest.ipAddress;
			str = str.substring(str.indexOf("//")+2, str.lastIndexOf(":"));
			result[1] = str;
		}else{
			result[1] = WebRequest.ipAddress;
		}
		
		return result;
		
	}

	/**
	 * 界面退出前，设置推送信息
	 * 
	 * @param enable_push
	 * @param userName
	 * @param client_token
	 * @param platform_flag 平台标识
	 * @param enable_wechat_push 是否开启公众号消息
	 * @param handler
	 */
	public void setUserPushWithNoLogin(int enable_push, String userName, String client_token,String platform_flag, int enable_wechat_push, final Handler handler) {
		// Has no local-mode guard and no login check. The user name is passed directly to
		// setMobilePush.
		WebRequest td = new WebRequest(this);
		td.setMobilePush(userName, client_token, enable_push, platform_flag, enable_wechat_push, handler);
	}

	/**
	 * 查询用户信息
	 * 
	 * @param userName
	 * @param handler
	 */
	public void queryUserInfo(String userName, final Handler handler) {
		WebRequest td = new WebRequest(this);
		td.queryUserInfo(userName, handler);
	}

	/**
	 * 
	 * @param node_id 设备节点ID
	 * @param dev_id  设备ID
	 * @param dev_ch_num DVR或NVR的通道数量
	 * @param handler
	 */
	public void modifyDevNum(final String node_id, String dev_id, final int dev_ch_num, final Handler handler) {

		// Changes the channel count of a local device node. Removing channels deletes children at
		// or above the new count. Adding channels appends new children after the existing ones. A
		// missing node, or one whose node_type is not 1, is answered with -103.
		WebRequest td = new WebRequest(this);
		if (localListMode) {
			if (TextUtils.isEmpty(localFilePath)) {
				handler.sendEmptyMessage(-102);
				LogOut.e(ERROR, "本地设备列表缓存路径为空，请重新初始化客户端");
				return;
			}

			List<DevItemInfo> devs = loadLocalDevList(localFilePath);
			DevItemInfo delete = null;
			int pisition = 0;
			for (int i = 0; i < devs.size(); i++) {
				DevItemInfo d = devs.get(i);
				if (String.valueOf(d.node_id).equals(node_id)) {
					delete = d;
					pisition = i;
					break;
				}
			}
			if (null == delete) {
				handler.sendEmptyMessage(-103);
				return;
			}
			if (delete.node_type != 1) {
				LogOut.e("modifyDevNum", "修改的不是设备节点");
				handler.sendEmptyMessage(-103);
				return;
			}

			if (delete.dev_ch_num == dev_ch_num) {
				LogOut.w("modifyDevNum", "设备通道数已经是" + dev_ch_num);
			}

			// Example: going from 8 to 4 channels removes the children with channel numbers 4 to
			// 7. Matching uses each child's dev_ch_no, not its position in the list.
			if (delete.dev_ch_num > dev_ch_num) {
				List<DevItemInfo> iPCList = new ArrayList<DevItemInfo>();
				for (int i = 0; i < devs.size(); i++) {
					DevItemInfo d = devs.get(i);
					if (String.valueOf(d.parent_node_id).equals(node_id) && d.dev_ch_no >= dev_ch_num) {
						iPCList.add(d);
					}
				}
				devs.removeAll(iPCList);
			} else if (delete.dev_ch_num < dev_ch_num) {
				List<DevItemInfo> news = new ArrayList<DevItemInfo>();
				// New channels reuse the parent's connection parameters. Example: going from 4 to
				// 8 creates channels 4 to 7, named with the parent name and 5 to 8. Each id is the
				// clock offset plus i.
				for (int i = delete.dev_ch_num; i < dev_ch_num; i++) {
					ConnectInfo c = ConnectInfo.changetoConnectInfo(delete.conn_params);
					DevItemInfo chatarget = FileUtils.toDevItemInfo(delete.node_name + " " + String.valueOf(i + 1), delete.node_id, 2,
							delete.conn_mode, delete.vendor_id, (int)(System.currentTimeMillis() % 2147483647L) + i + "", delete.umid, delete.ip, c.DevPort, c.DevUserName, c.DevUserPwd, i, i, c.DevStreamNo, delete.dev_type, null,delete.custom_param);
					chatarget.dev_id = encryptDevId(String.valueOf(chatarget.node_id), delete.umid, i);
					news.add(chatarget);
				}
				// Inserted right after the parent's last existing channel. This assumes the
				// parent's old children follow it in the list, which is how the add methods store
				// them.
				devs.addAll(pisition + delete.dev_ch_num + 1, news);
			}
			delete.dev_ch_num = dev_ch_num;

			// Any node whose id is "0" gets a new id from the clock plus its index. A null node_id
			// throws here, because equals is called before the empty check.
			for (int i = 0; i < devs.size(); i++) {
				DevItemInfo p = devs.get(i);

				if(p.node_id.equals("0") || TextUtils.isEmpty(p.node_id) ){
					String PlayNodeIdOffset = (int)(System.currentTimeMillis() % 2147483647L) + i + "";
					Log.d("currentTimeMillis", "PlayNode.dwNodeId"+PlayNodeIdOffset);
					p.node_id = PlayNodeIdOffset;
				}
			}


			if (writeLocalNodeList(localFilePath, devs)) {
				ResponseCommon response = new ResponseCommon();
				Header header = new Header();
				header.e = 200;
				response.h = header;
				handler.sendMessage(android.os.Message.obtain(handler, 200, response));
			} else {
				handler.sendEmptyMessage(0);
			}

		} else {

			
			td.modifyDevNum(node_id,dev_id,dev_ch_num); 
			td.excute(238, handler);
		}

	}

	// Collects up to maxPreconnect P2P connection strings, conn_mode 2 only: device nodes, plus
	// channel nodes that sit at the root level. Collection stops when the last slot is filled.
	// Then one PreConnectDevThread starts for each filled slot.
	public void preConnectDev(List<DevItemInfo> devs,int maxPreconnect){
		String[] infos = new String[maxPreconnect];
		if(devs!=null){
			int i = 0;
			for (int j = 0; j < devs.size(); j++) {
				DevItemInfo node = devs.get(j);
				if(node.conn_mode==2 ){
					if(node.node_type == 1){
						infos[i] =node.conn_params;
						if(i == infos.length-1){
							break;
						}else{
							i++;
						}
						continue;
					}else if(node.node_type == 2){
						if(TextUtils.isEmpty(node.parent_node_id)||node.parent_node_id.equals("0")){
							infos[i] =node.conn_params;
							if(i == infos.length-1){
								break;
							}else{
								i++;
							}
							continue;
						}
					}
				}
			}

			// Slots from index 10 on are never started. With maxPreconnect 15, at most 10 threads
			// run.
			for (int j = 0; j < infos.length; j++) {
				if(!TextUtils.isEmpty(infos[j]) && j<10){
					String connect = infos[j];
					new PreConnectDevThread(connect).start();
				}
			}
		}
	}
	
	// Turns player-library nodes into DevItemInfo entries with dev_type 1, skipping nodes whose
	// info query returns null. The list is stored under localFilePath only if at least one entry
	// was built, so an empty result does not erase the stored list.
	private ResponseDevList buildDevListFromNodes(PlayerClient playerClient, List<TFileListNode> NodeList) {
		TDevNodeInfor PlayNodeInfor = null;
		TFileListNode PlayNode = null;

		//根据NodeList连接构建DevItemInfo
		Log.d("getLocalDevParaList", "NodeList.size():" + NodeList.size());
		List<DevItemInfo> devs = new ArrayList<DevItemInfo>();
		for (int i = 0; i < NodeList.size(); i++) {
			PlayNode = NodeList.get(i);
			PlayNodeInfor= playerClient.QueryDevNodeInfo(PlayNode);
			Log.d("getLocalDevParaList", "TFileListNode.sNodeName:"+PlayNode.sNodeName + ",tmpFileListNode.iNodeType:" + PlayNode.iNodeType);

			if(PlayNodeInfor != null){
				Log.d("getLocalDevParaList", "TFileListNode.sNodeName:"+PlayNode.sNodeName + ",info.pDevId:"+PlayNodeInfor.pDevId + ",tmpFileListNode.dwNodeId:" + PlayNode.dwNodeId + ",tmpFileListNode.iConnMode:" + PlayNode.iConnMode);
				DevItemInfo target = FileUtils.toDevItemInfo(
						PlayNode.sNodeName,
						PlayNode.dwParentNodeId,
						PlayNode.iNodeType,
						PlayNodeInfor.iConnMode,
						PlayNodeInfor.dwVendorId,
						PlayNode.dwNodeId,
						PlayNodeInfor.pDevId,
						PlayNodeInfor.pAddress,
						PlayNodeInfor.devport,
						PlayNodeInfor.pDevUser,
						PlayNodeInfor.pDevPwd,
						PlayNodeInfor.iChNo,
						PlayNodeInfor.iChNo,
						PlayNodeInfor.streamtype,
						1,
						null,
						null
						);
				devs.add(target);
			}else{
				Log.e("getLocalDevParaList", "获取参数错误");
			}
			PlayNodeInfor = null;
			PlayNode = null;
		}

		Log.d("getLocalDevParaList", "devItemInfos.size():" + devs.size());
		ResponseDevList result = new ResponseDevList();
		Header header = new Header();
		header.e = 200;
		ResponseDevListBody body = new ResponseDevListBody();
		body.nodes = devs;
		result.b = body;
		result.h = header;
		if (devs.size() > 0) { //在有设备导入的时候才进行本地缓存！
			boolean ret = writeLocalNodeList(localFilePath, devs);
			LogOut.d("writeLocalNodeList", "writeLocalNodeList:" + ret);
		}
		return result;
	}

	/**
	 *
	 * @param NodeList
	 * @param playerClient	播放库客户端
	 * 获取旧版本本地设备列表
	 */
	public List<TFileListNode> GetDevList(PlayerClient playerClient, String parent_node_id,List<TFileListNode> NodeList){
		//parent_node_id: 父节点ID，根节点为0
		long handle = 0;
		// parent_node_id goes through Integer.parseInt, so it must be a decimal number string. A
		// zero handle returns NodeList unchanged.
		handle = playerClient.DevListQuery(Integer.parseInt(parent_node_id));
		if(handle != 0) {
			Log.d("GetDevList","GetOldVersionLocalDevList LocalDeviceList:"+ handle);

			int moveFirstResult = playerClient.DevListMoveFirst(handle);
			Log.d("GetDevList","GetOldVersionLocalDevList DevListMoveFirst:" + moveFirstResult);
			TFileListNode playNode = null;
			// Depth-first: a device node is appended and then its children are fetched recursively
			// before the next sibling, so each device is followed by its channels. That is the
			// order modifyDevNum relies on.
			for (; (playNode = playerClient.DevListGetNextNode(handle)) != null; ) {
				Log.d("GetDevList","GetOldVersionLocalDevList DevListGetNextNode:" + playNode.sNodeName);
				//根节点设备的parent_node_id取为0
				if (parent_node_id.equals("0")  || TextUtils.isEmpty(parent_node_id)) {
					playNode.dwParentNodeId = "0";
				}
				// Types 0 and 1 are expanded, type 2 is added as a leaf, and any other type is
				// only printed.
				switch (playNode.iNodeType) {
					case 0:
					case 1://DVR设备节点
						NodeList.add(playNode);
						GetDevList(playerClient, playNode.dwNodeId, NodeList);
						break;
					case 2://通道节点
						NodeList.add(playNode);
						break;
					default:
						System.out.println("其他类型的节点");
						break;
				}
			}
			// The handle is released only after the loop, so each recursive call holds its own
			// handle until its level is done.
			playerClient.DevListRelease(handle);

			return NodeList;
		}
		return NodeList;


	}

	// Passes the timeout in seconds to the parser. Returns -1 when none exists.
	public int SetDevP2pConnTimeout(int connTimeoutSec) {		
		return streamParser != null ? streamParser.SetDevP2pConnTimeout(connTimeoutSec) : -1;
	}

	// Does nothing without a parser. In AP LAN mode, or with no known UST address, it runs the
	// full getCurrentBestServer with a throwaway Handler. It returns if the state is 2. Otherwise
	// it restarts on the stored UST address and port on the executor.
	public void restartClientCore() {
		if(streamParser != null) {
			if(isAPLanMode || TextUtils.isEmpty(ClientCore.ustServerAddress)){
				getCurrentBestServer(new Handler());
				return;
			}

			// 连接未断开不需要重连
			if(QueryP2pServerConnState()==2) {
				return;
			}
			executor.execute(new Runnable() {

				@Override
				public void run() {
					// State 1 adds a two-second pause before the restart. Other states restart at
					// once.
					if(QueryP2pServerConnState()== 1){
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					CLTStartClient(ustServerAddress, ustServerPort);
				}
			});


		}
	}

	public void queryServerByUser(String userName,Handler handler) {
		WebRequest td = new WebRequest(this);
		td.queryServerByUser(userName,handler);
	}

	// Unlike most calls, this returns the WebRequest result directly besides receiving the
	// Handler.
	public CheckInfo registAll(Handler handler) {
		WebRequest td = new WebRequest(this);
		return td.registAll(handler);
	}

	public List<CheckInfo> registAlls(Handler handler) {
		WebRequest td = new WebRequest(this);
		return td.testRegistAll(handler);
	}

	public void addShareDevice(final Handler handler,int opcode,int shareType,List<String> node_ids,String toUserId,List<Integer> dev_rights){
		WebRequest td = new WebRequest(this);
		td.addShareDevice(handler,opcode,shareType,node_ids,toUserId,dev_rights);
	}

	public void getShareDeviceList(final Handler handler,int shareType){
		WebRequest td = new WebRequest(this);
		td.getShareDeviceList(handler,shareType);
	}

	public void addReport(final String content,String contact,final Handler handler){
		WebRequest td = new WebRequest(this);
		td.addReport(handler,content,contact);
	}

	public void addRoom(final Handler handler,String roomName, String roomIcon,List<String> devs){
		WebRequest td = new WebRequest(this);
		td.addRoom(handler,roomName,roomIcon,devs);
	}

	public void getRooms(final Handler handler){
		WebRequest td = new WebRequest(this);
		td.getRoomList(handler);
	}

	public void deleteRooms(final Handler handler,List<String> ids){
		WebRequest td = new WebRequest(this);
		td.deleteRoomList(handler,ids);
	}


	public void editRoom(final Handler handler,String roomId,String roomName, String roomIcon,List<String> devs){
		WebRequest td = new WebRequest(this);
		td.editRoom(handler,roomId,roomName,roomIcon,devs);
	}

	public void addSence(final Handler handler,String senceName, String senceIcon,List<SenceRoom> rooms){
		WebRequest td = new WebRequest(this);
		td.addSence(handler,senceName,senceIcon,rooms);
	}

	public void getSences(final Handler handler){
		WebRequest td = new WebRequest(this);
		td.getSenceList(handler);
	}

	public void deleteSences(final Handler handler,List<String> ids){
		WebRequest td = new WebRequest(this);
		td.deleteSenceList(handler,ids);
	}

	public void editSences(final Handler handler,String senceId, String senceName, String senceIcon,List<SenceRoom> rooms){
		WebRequest td = new WebRequest(this);
		td.editSence(handler,senceId,senceName,senceIcon,rooms);
	}

	public void editUserInfo(Handler handler,String user_email,String user_name, String user_phone, String img){
		WebRequest td = new WebRequest(this);
		td.editUserInfo(handler,user_email,user_name,user_phone,img,"","","","","");
	}

	public void editUserInfo(Handler handler,String user_email,String user_name,String user_phone,String img,String telephone,String sex,String address,String birth_time,String online_duration) {
		WebRequest td = new WebRequest(this);
		td.editUserInfo(handler,user_email,user_name,user_phone,img,telephone,sex,address,birth_time,online_duration);
	}

	// langId is the one given to setupHost.
	public void getDeviceLastVersion(Handler handler,String enter_id,String mode) {
		WebRequest td = new WebRequest(this);
		td.getDeviceLastVersion(handler,enter_id,mode,langId);
	}

	public void getDeviceServiceList(Handler handler,List<String> umids) {
		WebRequest td = new WebRequest(this);
		td.getDevicePayMessage(handler,umids);
	}
	public void getDeviceCloudStorage(Handler handler, List<RequestGetDeviceCloudStorageBody.camera> cameras, int pageIndex, int pageSize, int createMode , int alarmEvent , String startTime, String endTime) {
		if (!isSuportLocalAlarmPush && localListMode) {
			handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
		} else {
			WebRequest td = new WebRequest(this);
			td.getDeviceCloudStorage(handler, cameras, pageIndex , pageSize , createMode , alarmEvent , startTime , endTime);
		}
	}
	public void getDeviceHtmlMsg(Handler handler,String key,String umid,String userId,String userPass,int channel,int expire_time,int stream) {
		WebRequest td = new WebRequest(this);
		td.getDeviceHtml5Msg(handler,key,umid,userId,userPass,channel,expire_time,stream);
	}

	// Uses request code 100, the same one authUstServerAtUserId sends.
	public void verifyRegist(String aUserId, Handler handler) {
		WebRequest td = new WebRequest(this);
		td.verifyRegist(aUserId);
		td.excute(100, handler);
	}

	public int SetPrivateTrans(boolean ifUsePriTrans, int enterId) {
		return streamParser!=null?streamParser.SetPrivateTrans(ifUsePriTrans,enterId):-1;
	}

	public void refreshSession(final Handler handler) {
		WebRequest td = new WebRequest(this);
		td.excute(215, handler);
	}

	public void logoutUserAccount(final Handler handler) {
		WebRequest td = new WebRequest(this);

		td.excute(216, handler);
	}

	public void sendEmailCode(String email,int send_lang,int type, final Handler handler) {
		WebRequest td = new WebRequest(this);
		td.sendEmailCode(email,send_lang,type,handler);
	}

	public void getDeviceSuperPasswordInfo(final int notice_type, final String mac, final String time, final String email,
										   final String phone_area, final String phone, final Handler handler) {
		WebRequest td = new WebRequest(this);
		td.getDeviceSuperPasswordInfo(notice_type,mac,time,email,phone_area,phone);
		td.excute(2302, handler);
	}

	// The caller supplies both the request code and the JSON body. Nothing is checked here.
	public void sendCommonJsonStr(int function, String jonStr, Handler handler) {
		WebRequest td = new WebRequest(this);
		td.excute(function, jonStr, handler);
	}

	/**
	 * 向云服务器发送RSA带加密的json串的方式
	 * @param path
	 * @param json
	 * @param handler
	 */
	public void sendCloudJsonStr(String path, String json, Handler handler) {
		// Works only for a stored auto-login user. Otherwise nothing is sent and the Handler gets
		// no message. An encryption failure is only logged, which also leaves the Handler without
		// a reply.
		WebRequest td = new WebRequest(this);
		UserInfo userInfo = UserInfo.getUserInfo(context);
		if (userInfo != null && userInfo.isAuto()) {
			String token = userInfo.getFullName();
			String rsaHeader = "GetCloudServiceDataRsaPublicKey";
			String rsaSeed = "";
			String rsa = "";
			try {
				// The seed is customFlag, the user's full name, client type, client id and Unix
				// time in seconds, joined with CRLF. Each call therefore encrypts a different
				// value.
				rsaSeed = customFlag + "\r\n" + token + "\r\n" + WebRequest.aClientType + "\r\n" + WebRequest.aClientId + "\r\n"
						+ System.currentTimeMillis() / 1000;
				rsa = RSAUtils2.encryptRSAForBase64(rsaHeader, "", rsaSeed);
				Log.d("sendCloudJsonStr", rsaSeed);
				td.excuteCloudService2(path, json, rsa, handler);

			} catch (Exception e) {
				e.printStackTrace();
				Log.e("encrypt", "encrypt failed");
			}
		}
	}
	
	// Like sendCloudJsonStr, it needs a stored auto-login user and is silent otherwise. It sends
	// request 20002 with the encrypted seed and file ids.
	public void batchCloudQueryFileURL(String[] file_ids,int check_sub_file,int schema,String select_key, final Handler handler) {
		WebRequest td = new WebRequest(this);
		UserInfo userInfo = UserInfo.getUserInfo(context);
		String rsaString = "";
		if (userInfo != null && userInfo.isAuto()) {

			String token = userInfo.getFullName();
			try {
				String rsaSeed = customFlag + "\r\n" + token + "\r\n" + WebRequest.aClientType + "\r\n" + WebRequest.aClientId + "\r\n"
						+ System.currentTimeMillis() / 1000;
				// A non-empty select_key is used as the key for RSAUtils. Otherwise RSAUtils2
				// encrypts using the named cloud-service key header.
				if (!TextUtils.isEmpty(select_key)) {
					rsaString = RSAUtils.localDataEncryptWithRSA(rsaSeed, select_key);
				} else {
					String rsaHeader = "GetCloudServiceDataRsaPublicKey";
					rsaString = RSAUtils2.encryptRSAForBase64(rsaHeader, "", rsaSeed);
				}
				td.setBatchQueryFileUrl(rsaString, file_ids, check_sub_file, schema);
				td.excuteCloudService(20002,handler);

			} catch (Exception e) {
				e.printStackTrace();
				Log.e("encrypt", "encrypt failed");
			}
		}
	}
	
	// Same login requirement and key choice as batchCloudQueryFileURL, for one file with request
	// 20001.
	public void getCloudFileDetail(String file_id, int check_sub_file,int schema,String select_key, final Handler handler) {
		WebRequest td = new WebRequest(this);
		UserInfo userInfo = UserInfo.getUserInfo(context);
		String rsaString = "";
		if (userInfo != null && userInfo.isAuto()) {
			String token = userInfo.getFullName();
			try {
				String rsaSeed = customFlag + "\r\n" + token + "\r\n" + WebRequest.aClientType + "\r\n" + WebRequest.aClientId + "\r\n"
						+ System.currentTimeMillis() / 1000;
				if (!TextUtils.isEmpty(select_key)) {
					rsaString = RSAUtils.localDataEncryptWithRSA(rsaSeed, select_key);
				} else {
					String rsaHeader = "GetCloudServiceDataRsaPublicKey";
					rsaString = RSAUtils2.encryptRSAForBase64(rsaHeader, "", rsaSeed);
				}
				td.setCloudFileDetail(rsaString, file_id, check_sub_file, schema);
				td.excuteCloudService(20001,handler);

			} catch (Exception e) {
				e.printStackTrace();
				Log.e("encrypt", "encrypt failed");
			}
		}
	}
	
	// Same login requirement and key choice, for a filtered file list with request 20003.
	public void getCloudFileList(int file_type,String umid_id,String start_time,String end_time,int channel,int check_sub_file,int schema,String select_key, final Handler handler) {
		WebRequest td = new WebRequest(this);
		UserInfo userInfo = UserInfo.getUserInfo(context);
		String rsaString = "";
		if (userInfo != null && userInfo.isAuto()) {
			String token = userInfo.getFullName();
			try {
				String rsaSeed = customFlag + "\r\n" + token + "\r\n" + WebRequest.aClientType + "\r\n" + WebRequest.aClientId + "\r\n"
						+ System.currentTimeMillis() / 1000;
				if (!TextUtils.isEmpty(select_key)) {
					rsaString = RSAUtils.localDataEncryptWithRSA(rsaSeed, select_key);
				} else {
					String rsaHeader = "GetCloudServiceDataRsaPublicKey";
					rsaString = RSAUtils2.encryptRSAForBase64(rsaHeader, "", rsaSeed);
				}
				td.setCloudFileList(rsaString, file_type, umid_id, channel, check_sub_file, start_time, end_time, schema);
				td.excuteCloudService(20003,handler);

			} catch (Exception e) {
				e.printStackTrace();
				Log.e("encrypt", "encrypt failed");
			}
		}
	}

	IoTTokenInvalidListener ioTTokenInvalidListener;

	public void setIotTokenInvalidListener(IoTTokenInvalidListener listener) {
		ioTTokenInvalidListener = listener;
	}

	// Number of activities currently started. The UST service thread runs while it is above zero.
	private int startedActivityCount = 0;
	
	// Registered once in init. The first started activity creates and starts the UST service
	// thread, and the last stopped one tells it to stop and drops it. onActivityCreated sends the
	// app back to its launch activity when a new process starts on another screen.
	Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
		
		private UstServiceThread ustServiceThread;

		@Override
		public void onActivityStopped(Activity arg0) {
			// Reaching zero stops the thread, so the next start creates a new one instead of
			// reusing the old one.
			startedActivityCount--;
			
			if (startedActivityCount == 0 && ustServiceThread != null) {
				ustServiceThread.setRun(false);
				ustServiceThread = null;
			}
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void onActivityStarted(Activity arg0) {
			startedActivityCount++;
			
			if (startedActivityCount == 1) {
				ustServiceThread = new UstServiceThread();
				ustServiceThread.start();
			}
		}

		@Override
		public void onActivitySaveInstanceState(Activity arg0, Bundle arg1) {

		}

		@Override
		public void onActivityResumed(Activity arg0) {

		}

		@Override
		public void onActivityPaused(Activity arg0) {

		}

		@Override
		public void onActivityDestroyed(Activity arg0) {

		}

		// Until the state is ready, an activity other than the launch activity, created first,
		// causes a restart. The launch activity is started in a new cleared task, or, if
		// recycleCallback is set, only that callback runs. Any exception is printed and the state
		// becomes ready.
		@Override
		public void onActivityCreated(Activity arg0, Bundle arg1) {
			Intent launchIntent = arg0.getPackageManager().getLaunchIntentForPackage(arg0.getPackageName());
			try {
				// 首个创建的不是启动页时，重新打开启动页或交给回收回调处理
				if (!launchIntent.getComponent().getClassName().equals(arg0.getClass().getName())) {
					Log.e("activityName", launchIntent.getComponent().getClassName() + "----" + arg0.getClass().getName());
					// Once STATE_READY is set it is never reset, so later non-launch activities
					// pass through.
					if (activityState != STATE_READY) {
						Log.e("activityName", "restart...");

						if (recycleCallback == null) {
							launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							arg0.startActivity(launchIntent);
						} else {
							recycleCallback.onRecycled();
						}

						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
			activityState = STATE_READY;
		}
	};
	
	public void getPublicAccountInfo(Handler handler){
		WebRequest td = new WebRequest(this);
		td.excute(221, handler);
	}
	
	public void queryUserPush(final Handler handler) {
		WebRequest td = new WebRequest(this);
		td.excute(278, handler);
	}
	
	private static final int STATE_NONE = 0;
	private static final int STATE_READY = 1;
	// STATE_NONE until the first activity creation that does not trigger a restart.
	private int activityState = STATE_NONE;
	// When set, it replaces the automatic launch-activity restart in onActivityCreated.
	private OnRecycleMemoryCallBack recycleCallback;

	public void setOnRecycleMemoryCallBack(OnRecycleMemoryCallBack recycleCallback) {
		this.recycleCallback = recycleCallback;
	}
	
	// Guards every method that needs the context. Calling one before init throws a
	// RuntimeException that says so.
	void checkInitialized() {
		if (!initialized) {
			throw new RuntimeException("You must invoke init(Context context) first");
		}
	}

	// Only runs the init check.
	void prepareRequest() {
		checkInitialized();
	}

	// Prepares the device-based user clearing with the given ids, MAC and public key, and sends
	// request 164. There is no login or local-mode check.
	public void clearUserByDeviceId(String comp_id, String umid, String pkid,String mac, String rsaPubKey,final Handler handler)
	{
		WebRequest td = new WebRequest(this);
		td.setClearUserByDeviceId(comp_id, umid, pkid, mac, rsaPubKey);
		td.excute(164, handler);
	}
	/**
	 *
	 * @param handler
	 * @param cs_files 云服务文件id
	 */
	public void deleteDeviceCloudStorage(Handler handler, List<Integer> cs_files){
		// Uses the local-mode guard. Otherwise it passes the file ids to WebRequest, which answers
		// the Handler.
		if (!isSuportLocalAlarmPush && localListMode) {
			handler.sendEmptyMessage(CLIENT_UNSUPPORT_LOCAL_PUSH);
		} else {
			WebRequest td = new WebRequest(this);
			td.deleteDeviceCloudStorage(handler, cs_files);
		}
	}
}
