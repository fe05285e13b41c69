/*
 * Sends JSON requests by HTTP POST to a web API, after first finding a preferred server and then
 * routing each later call to it. isServerConnected is the gate that every request method calls
 * first. It returns at once when bestServerUrl is already set. Otherwise it resolves serverUrl
 * with NetTool, posts a server query built from the fields that setPara fills, and stores the
 * chosen HTTP and websocket addresses. Request methods build their body with TextRequest, post it
 * through httpPost and parse the reply with fastjson or TextResponse. They return null, or "" for
 * sendRequst, when the gate fails or the reply body is empty.
 */
package com.Player.web.websocket;

import android.text.TextUtils;

import com.Player.Source.LogOut;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseQueryUserInfo;
import com.Player.web.response.ResponseServer1;
import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;

public class PostClient1 {
	public String serverUrl = "";

	/**
	 * Once this is non-empty, isServerConnected returns true without any network call, so the
	 * discovery query runs only until one succeeds. Every request method posts here.
	 */
	public String bestServerUrl = "";
	/**
	 * Websocket address built from the discovered auth_ip and the same port used for discovery.
	 */
	public String bestWSServer = "";

	String customFlag;
	String clientId;
	String clientVer;
	int clientType;
	int port;
	/**
	 * Holds the last parsed discovery reply. It is overwritten on each discovery attempt and is
	 * null after a reply that cannot be parsed.
	 */
	public ResponseServer1 responseServer;

	public static PostClient1 postClient;
	public static int TIME_OUT = 10 * 1000;// 超时时间

	/**
	 * Creates the shared instance lazily on the first call. Later calls ignore the argument and
	 * return the existing instance, so use setServerUrl to change the address afterwards.
	 */
	public static PostClient1 getInstanse(String serverUrl) {
		if (postClient == null) {
			postClient = new PostClient1(serverUrl);
		}
		return postClient;
	}

	public PostClient1(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public void setPara(String custom_flag, String client_id, String client_ver) {
		customFlag = custom_flag;
		clientId = client_id;
		clientVer = client_ver;
	}

	/**
	 * Holds the header status code e of a discovery reply whose status is not 200. It is reset to
	 * 0 at each attempt that gets past the serverUrl check.
	 */
	public int returnState = 0x0;
	
	/* 检查服务器是否已连接 */
	public boolean isServerConnected() {
		// A server that was already chosen counts as connected with no reachability check.
		if(!TextUtils.isEmpty(bestServerUrl))return true;
		if (TextUtils.isEmpty(serverUrl)) {
			LogOut.e("serverUrl", "serverUrl is NULL, calll setServerUrl(String serverUrl)");
			return false;
		}
		returnState = 0x0;
		
		String respone1;
		// 解析服务器地址
		String serverIP = NetTool.HostConnectable(serverUrl, port);
		// An empty result from HostConnectable means no address was reachable, so discovery stops
		// before any request is sent.
		if (TextUtils.isEmpty(serverIP)) {
			LogOut.e("serverUrl", "没有解析到可用IP地址");
			return false;
		}
		// The same request code 41001 is passed to TextResponse.getServer1 below, so building the
		// request and parsing the reply use matching formats.
		String requestjson1 = TextRequest.getServer1(41001, customFlag, clientId, clientType, clientVer);
		LogOut.d("serverUrl", "查询最优服务器：" + requestjson1);
		// The discovery URL uses the resolved IP, not the host name, and the field port on path
		// /umeye_api.
		String url = WebRequest.HTTP + serverIP + ":" + port + "/umeye_api";
		respone1 = httpPost(url, requestjson1);
	    if(TextUtils.isEmpty(respone1))return false;
	    
		LogOut.d("serverUrl", "查询最优服务器返回：" + respone1);
		responseServer = TextResponse.getServer1(41001, respone1);
		if (responseServer == null) {
			return false;
		}
		// Discovery succeeds only when both body and header are present and header e equals 200.
		// Any other code from a present header is kept in returnState for callers.
		if (responseServer.b == null || responseServer.h == null
				|| responseServer.h.e != 200) {
			if (responseServer.h != null) {
				returnState = responseServer.h.e;
			}
			return false;
		} else {
			setBestServerUrl(responseServer);
			bestWSServer = "ws://" + responseServer.b.auth_ip + ":" + port + "/umeye_ws_api";
			return true;
		}
	}

	/**
	 * When WebRequest.USER_HTTPS is set, the URL is built as WebRequest.HTTPS + ssl_domain + ":" +
	 * ssl_port + "/umeye_api". Otherwise it is WebRequest.HTTP + auth_ip + ":" + port +
	 * "/umeye_api". bestServerUrl is left unchanged when the chosen host field is empty.
	 */
	public void setBestServerUrl(ResponseServer1 responseServer) {
		if (responseServer == null) {
			return;
		}
		if (responseServer.b == null) {
			return;
		}

		if (WebRequest.USER_HTTPS) {
			if (!TextUtils.isEmpty(responseServer.b.ssl_domain)) {
				bestServerUrl = WebRequest.HTTPS + responseServer.b.ssl_domain
						+ ":" + responseServer.b.ssl_port + "/umeye_api";
			}
		} else {
			if (!TextUtils.isEmpty(responseServer.b.auth_ip)) {
				bestServerUrl = WebRequest.HTTP + responseServer.b.auth_ip
						+ ":" + port + "/umeye_api";
			}
		}
		LogOut.d("getServer", "bestServerUrl=" + responseServer.b.ssl_domain + ","
						+ "bestWSServer=" + bestWSServer);
 
	}

	/**
	 * @param custom_flag
	 * @param devs
	 *            设备ID的列表
	 *            返回获取设备在线状态的响应数据
	 */
	public com.Player.web.response.ResponseDevState getDevState(String custom_flag,
			List<String> devs) {
		// 检测服务器是否已连接
		if (!isServerConnected()) {
			LogOut.e("serverUrl", "未连接服务器");
			return null;
		}
		// The reply is parsed by fastjson into com.Player.web.response.ResponseDevState, not into
		// the class of the same name in this package.
		String requestjson = TextRequest.getDevStateContent(237, custom_flag, devs);
		LogOut.i("getDevState", "requestjson:" + requestjson);

		String respone = httpPost(bestServerUrl, requestjson);
		if (!TextUtils.isEmpty(respone)) {
			LogOut.d("getDevState", ":" + respone);
			com.Player.web.response.ResponseDevState devState = JSON.parseObject(respone,
					com.Player.web.response.ResponseDevState.class);
			return devState;
		} else
			return null;
	}

	/**
	 * @param user_id
	 * @param client_id
	 * @return
	 */
	public ResponseCommon resetPassword(String user_id, String client_id) {
		// 检测服务器是否已连接
		if (!isServerConnected()) {
			LogOut.e("serverUrl", "未连接服务器");
			return null;
		}
		String requestjson = TextRequest.resetPasswordContent(212, user_id, client_id);
		LogOut.i("resetPassword", "requestjson:" + requestjson);

		String respone = httpPost(bestServerUrl, requestjson);
		if (!TextUtils.isEmpty(respone)) {
			LogOut.d("resetPassword", ":" + respone);
			ResponseCommon common = JSON.parseObject(respone,
					ResponseCommon.class);
			return common;
		} else
			return null;
	}


	/**
	 * @param userName
	 * @param password
	 * @param custom_flag
	 * @param client_type
	 * @param client_id
	 * @param version
	 * @return
	 */
	public ResponseCommon Login(String userName, String password, String custom_flag,
			int client_type, String client_id, String version) {
		// 检测服务器是否已连接
		if (!isServerConnected()) {
			LogOut.e("serverUrl", "未连接服务器");
			return null;
		}

		// Only the user name is logged here, not the request body that carries the password.
		String requestjson = TextRequest.login(202, userName, password,
				custom_flag, client_type, client_id, version);
		LogOut.i("Login", "requestjson for user:" + userName);

		String respone = httpPost(bestServerUrl, requestjson);
		if (!TextUtils.isEmpty(respone)) {
			LogOut.d("Login", ":" + respone);
			// The reply is parsed as a header-only response, with no data body.
			ResponseCommon common = TextResponse.responseWithNoData(respone);
			return common;
		} else
			return null;
	}

	/**
	 * 设置用户推送开关
	 * 
	 * @param enable_push
	 *            开关
	 * @param custom_flag
	 * @param client_type
	 * @param client_id
	 * @param aLangId
	 * @param client_token
	 * @param platform_flag
	 * @param enable_wechat_push
	 * @return
	 */
	public ResponseCommon setMobilePush(int enable_push, String custom_flag,
			int client_type, String client_id, int aLangId, String client_token, String platform_flag, int enable_wechat_push) {
		// 检测服务器是否已连接
		if (!isServerConnected()) {
			LogOut.e("serverUrl", "未连接服务器");
			return null;
		}
		// Apart from the caller's values, the remaining arguments are passed to
		// TextRequest.setUserPush as fixed constants.
		String Body = TextRequest.setUserPush(279, enable_push,
				client_id, client_type, aLangId, client_token, custom_flag,
				1, 0, false, "", "", platform_flag, enable_wechat_push);

		LogOut.i("Login", "requestjson:" + Body);

		String respone = httpPost(bestServerUrl, Body);
		if (!TextUtils.isEmpty(respone)) {
			LogOut.d("Login", ":" + respone);
			ResponseCommon common = TextResponse.responseWithNoData(respone);
			return common;
		} else
			return null;
	}

	/**
	 * Posts caller-built JSON unchanged. It returns "" both when discovery fails and when the POST
	 * fails, so the result alone does not tell the two apart.
	 */
	public String sendRequst(String requestjson) {
		// 检测服务器是否已连接
		if (!isServerConnected()) {
			LogOut.e("serverUrl", "未连接服务器");
			return "";
		}

		LogOut.i("sendRequst", bestServerUrl + "->requestjson:" + requestjson);
		String respone = httpPost(bestServerUrl, requestjson);
		if (!TextUtils.isEmpty(respone)) {
			LogOut.d("sendRequst", ":" + respone);
		}
		return respone;
	}

	/**
	 * Builds a new client on each call, with its own thread-safe connection manager, http on port
	 * 80, https on port 443, UTF-8 content and expect-continue enabled. Any exception falls back
	 * to a default client with empty parameters.
	 */
	public static HttpClient getHttpClient() {
		try {
			BasicHttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpProtocolParams.setUseExpectContinue(params, true);

			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			ThreadSafeClientConnManager conMgr = new ThreadSafeClientConnManager(
					params, schReg);

			return new DefaultHttpClient(conMgr, params);
		} catch (Exception e) {
			return new DefaultHttpClient(new BasicHttpParams());
		}
	}
 
	public String httpPost(String serverUrl, String pairList) {
		try {
			HttpPost request = new HttpPost(serverUrl);
			// The body is sent as a UTF-8 string entity.
			StringEntity entity = new StringEntity(pairList, "UTF-8");
			request.setEntity(entity);

			HttpClient client = getHttpClient();
			// Connection and socket timeouts are both set to 20000 ms on this client.
			client.getParams().setParameter("http.connection.timeout", 20000);
			client.getParams().setParameter("http.socket.timeout", 20000);
			try {
			HttpResponse response = client.execute(request);
			if(null == response)return "";
			HttpEntity ent = response.getEntity();
	        InputStream in;
	        try {
	            in = ent.getContent();
	            BufferedReader r = new BufferedReader(new InputStreamReader(in));
	            StringBuilder total = new StringBuilder();
	            String line;
	            // readLine drops line terminators and they are not added back, so a multi-line
	            // body comes back joined into one line.
	            while (null != (line = r.readLine())) {
	                total.append(line);
	            }
	            return total.toString();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        // Reached only after a read IOException, which has already been printed.
	        return "";
			} finally {
				// Each call shuts down the connection manager of its own client, because clients
				// are never reused between calls.
				client.getConnectionManager().shutdown();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	/**
	 * @param userName
	 * @param aCustomFlag
	 * @param client_type
	 * @param aClientId
	 * @return
	 */
	public ResponseQueryUserInfo queryUserInfo(String userName, String aCustomFlag, int client_type, String aClientId) {
		// 检测服务器是否已连接
		if (!isServerConnected()) {
			LogOut.e("serverUrl", "未连接服务器");
			return null;
		}
		// Query-user-info request code 208, parsed below by TextResponse.queryUserInfo.
		String requestjson = TextRequest.queryUserInfo(208, userName, aCustomFlag, client_type, aClientId);
		LogOut.i("Login", "requestjson:" + requestjson);
		String respone = httpPost(bestServerUrl, requestjson);
		if (!TextUtils.isEmpty(respone)) {
			LogOut.d("Login", ":" + respone);
			ResponseQueryUserInfo common = TextResponse.queryUserInfo(respone);
			return common;
		} else
			return null;
	}

}
