/*
 * Picks the ust server for the stream client, starts the client through NewAllStreamParser, and
 * reports to the caller's Handler as SERVER_RESPONSE_SUCCEED with the server object or as
 * SERVER_CONNECT_FAILED. setupHost must run first, because aHost, aPort and the client fields feed
 * the request client and the cache check. getCurrentBestServer reuses the record cached in shared
 * preferences if it was saved today for the same host and still answers. Otherwise fetchBestServer
 * queries PostClient1 on a worker thread, caches the answer and starts the client.
 */
package com.Player.web.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.Player.Source.LogOut;
import com.Player.web.response.ResponseServer1;
import com.stream.NewAllStreamParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 流客户端接口
 */
public class ChainClient {

	static ChainClient instance;
	private Context context;
	/**
	 * Returns one shared instance created on first call, though the public constructor still
	 * allows separate instances with their own parser.
	 */
	public static ChainClient getInstance() {
		if (instance == null) {
			instance = new ChainClient();
			return instance;
		}
		return instance;
	}

	public ChainClient() {
		streamParser = new NewAllStreamParser();
	}
	NewAllStreamParser streamParser = null;

	private String storagePath = "";
	public final static String WebSdkApi_Error = "WebSdkApi_Error";
	public final static int CLIENT_MESSAGE_GET_SERVER = 41001;
	public final static int SERVER_RESPONSE_SUCCEED = 200;
	public final static int SERVER_CONNECT_FAILED = -101;

	public String userName = "";
	public String aHost;
	public int aPort;
	public String aClientId = "";
	public int aLangId;
	public String aCustomFlag = "";
	public String aClientVer = "";
	public String aClientTime = "";
	public int aClientType = 3;

	public PostClient1 postClient;
	public String ustServerAddress = "";
	public int ustServerPort = 8300;
	public ResponseServer1 responseServer1;

	/**
	 * A single worker thread, so queued reachability checks of cached servers run one after
	 * another.
	 */
	ExecutorService executor = Executors.newSingleThreadExecutor();

	public void setupHost(Context con, String host, int port, String clientID, int langID, String customFlag,
			String clientVer, String clientTime) {
		setContext(con);
		this.aHost = host;
		this.aPort = port;
		this.aClientId = clientID;
		this.aLangId = langID;
		this.aCustomFlag = customFlag;
		this.aClientVer = clientVer;
		this.aClientTime = clientTime;
	}

	public void setContext(Context context) {
		this.context = context;
		String packageName = context.getPackageName();
		//代码根据当前App的包名配置文件存放路径local;可自定义
		storagePath = "//data//data//" + packageName + "//localFile.data";
	}

	public void getCurrentBestServer(final Context con, final Handler handler) {
		getCurrentBestServer(con, "", handler);
	}

	/**
	 * 获得地址
	 * @param con
	 * @param userName
	 * @param handler
	 */
	public void getCurrentBestServer(final Context con, final String userName, final Handler handler) {
		// The cache lives under "loginInfo_chanClient", the same key that setCurrentBestServer
		// writes and fetchBestServer falls back on.
		final ResponseServer1 server = SharedPrefsUtil.getLoginInfo1(con,
				"loginInfo_chanClient");
		
		if (server == null) {
			fetchBestServer(con, handler);
		} else {
			int month = 0;
			int day = 0;
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
			String[] mfs = sdf.format(new Date(System.currentTimeMillis())).split("-");// "08-12"
			if (mfs != null && mfs.length == 2) {
				// Parses the zero-padded parts, e.g. "03" and "05" give month 3 and day 5, for
				// comparison with the stamp saved by setCurrentBestServer.
				month = Integer.parseInt(mfs[0]);
				day = Integer.parseInt(mfs[1]);
			}
			//测试判断上次ust开是否正确
			if (month == server.month && day == server.day && !TextUtils.isEmpty(aHost) && aHost.equals(server.host)) {

				// The no-argument Handler binds to the calling thread's Looper, so this method
				// must be called from a thread that has one; what 1 from the check means the saved
				// ust address answered.
				executor.execute(new HostConnectableRunable(server.b.ust_ip,server.b.ust_port, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						if (msg.what == 1) {
							LogOut.i("getCurrentBestServer",
									"读取到" + server.month + "-" + server.day + "号保存记录：" + server.b.ust_ip);
							ustServerAddress = server.b.ust_ip;
							ustServerPort = server.b.ust_port;
							responseServer1 = server;
							initPostClient(server);
							//启动流客户端
							long clientError = CLTStartClient(server);
							// A non-zero value from starting the stream client is reported as
							// success, with the cached server attached.
							if (clientError != 0) {
								handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED, server));
							} else {
								handler.sendEmptyMessage(SERVER_CONNECT_FAILED);
								LogOut.e(WebSdkApi_Error, "启动客户端失败");
							}
						} else {
							LogOut.e("getCurrentBestServer",
									"读取到保存记录：" + server.b.ust_ip + ",该服务器无法连接，正在重新获取ust服务器");
							// An unreachable cached server falls back to a fresh lookup, which may
							// still reuse this record if the request returns no body.
							fetchBestServer(con, handler);
						}
						super.handleMessage(msg);
					}
				}));

			} else {
				LogOut.i("getCurrentBestServer",
						"读取到" + server.month + "-" + server.day + ",保存记录超过一天，重新获取ust服务器");
				fetchBestServer(con, handler);
			}

		}
	}
	
	private void fetchBestServer(final Context context, final Handler handler) {
		// Builds postClient from aHost only if none exists yet; an earlier client, possibly aimed
		// at a cached auth address, is reused.
		initPostClient(null);
		new Thread() {
			public void run() {
				// A working request leads to one of three outcomes: a fresh server is cached and
				// started; failing that, the cached record is started and reported as success;
				// failing both, the client starts on the built-in address at port 8300 and failure
				// is reported.
				if (postClient.isServerConnected()) {
					ResponseServer1 response = postClient.responseServer;
					if (response != null && response.b != null) {
						ustServerAddress = response.b.ust_ip;
						ustServerPort = response.b.ust_port;
						responseServer1 = response;
						setCurrentBestServer(context, response);
						long clientError = CLTStartClient(response);
						LogOut.i("getCurrentBestServer", "获取到新的认证服务器：" + response.b.ust_ip + ",启动客户端：" + clientError);
						handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED, response));
					} else {
						ResponseServer1 server = SharedPrefsUtil.getLoginInfo1(context,
								"loginInfo_chanClient");
						if (server != null && server.b !=null) {
							ustServerAddress = server.b.ust_ip;
							ustServerPort = server.b.ust_port;
							responseServer1 = server;
							CLTStartClient(server);
							handler.sendMessage(Message.obtain(handler, SERVER_RESPONSE_SUCCEED, server));

						} else {
							ustServerAddress = "1.1.1.1";
							ustServerPort = 8300;
							LogOut.e("getCurrentBestServer", "获取到新的ust服务器失败,启动局域网连接，外网不可访问！！！");
							CLTStartClient(ustServerAddress, ustServerPort);
							handler.sendEmptyMessage(SERVER_CONNECT_FAILED);
						}
					}
				} else {
					// A failed connection reports SERVER_CONNECT_FAILED with no server and leaves
					// the stream client untouched.
					handler.sendMessage(Message.obtain(handler, SERVER_CONNECT_FAILED, null));
				}
				super.run();
			}
		}.start();
	}
	
	/**
	 * 根据认证服务器ResponseServer，启动流客户端
	 * 
	 * @param response
	 * @return
	 */
	public long CLTStartClient(ResponseServer1 response) {
		if(streamParser == null)
		{
			streamParser = new NewAllStreamParser();
		}
		// Returns -1 without calling the parser when the response lacks a body or a ust address.
		if (null == response.b || TextUtils.isEmpty(response.b.ust_ip)) {
			return -1;
		}
		return streamParser.RTS_CreateClient(response.b.ust_ip, response.b.ust_port);
	}

	/**
	 * 根据ust服务器ip，端口，启动流客户端
	 * 
	 * @param ust_ip
	 * @param ust_port
	 * @return
	 */
	public long CLTStartClient(String ust_ip, int ust_port) {
		if(streamParser == null)
		{
			streamParser = new NewAllStreamParser();
		}
		return streamParser.RTS_CreateClient(ust_ip, ust_port);
	}

	public int CLTStopClient() {
		if (streamParser != null) {
			return streamParser.RTS_DestroyClient();
		}
		return -1;
	}

	public String CLTLogData(int timeOut) {
		if (streamParser == null) {
			return "";
		}
		return streamParser.CLTGetLogData(timeOut);
	}

	/**
	 * 保存在当前手机本地，作为下一次登陆的参考
	 * 
	 * @param context
	 * @param response
	 * @return 是否成功
	 */
	public boolean setCurrentBestServer(Context context, ResponseServer1 response) {

		// Changes the passed response, stamping aHost and today's month and day, the exact fields
		// getCurrentBestServer checks before reusing the record.
		response.host = aHost;
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		String[] mfs = sdf.format(new Date(System.currentTimeMillis())).split("-");// "08-12"
		if (mfs != null && mfs.length == 2) {
			response.month = Integer.parseInt(mfs[0]);
			response.day = Integer.parseInt(mfs[1]);
		}

		return SharedPrefsUtil.setLoginInfo1(context, "loginInfo_chanClient", response);
	}

	private void initPostClient(ResponseServer1 server) {
		if (postClient == null) {
			// Runs only while postClient is null; a cached record with an auth address targets
			// that address and its best-server URL, otherwise aHost is used.
			if (null != server && null!=server.b && !TextUtils.isEmpty(server.b.auth_ip)) {
				postClient = new PostClient1(server.b.auth_ip);
				postClient.port = aPort;
				postClient.setBestServerUrl(server);
			} else {
				postClient = new PostClient1(aHost);
			}
			postClient.setPara(aCustomFlag, aClientId, aClientVer);
			postClient.port = aPort;
			postClient.clientType = aClientType;
		}
	}

	/**
	 * Returns an empty string when no server lookup has built postClient yet or when the request
	 * is empty; otherwise passes the request to postClient.
	 */
	public String sendRequst(String request) {
		if (postClient == null) {
			LogOut.e("sendRequst", "未初始化postClient");
			return "";
		}
		if (TextUtils.isEmpty(request)) {
			LogOut.e("sendRequst", "请求参数为空");
			return "";
		}
		return postClient.sendRequst(request);
	}
}
