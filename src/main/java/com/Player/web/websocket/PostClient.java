/*
 * Sends JSON requests to a remote API over HTTP or HTTPS and turns the replies into response
 * objects. isServerConnected resolves serverUrl, or falls back to backIp, and posts a server
 * query. setCurrentBestServerSuccess then stores bestServerUrl, bestWSServer and bestCloudSerUrl
 * on the shared instance. Most request methods first run that check and then post to bestServerUrl
 * through httpPost, which picks plain or TLS transport from ClientCore.useHttps and can RSA-wrap
 * both body and reply. registAll and testRegistAll form a self-test that registers, logs in and
 * lists nodes against each resolved address, reporting each step through a Handler. Every call
 * blocks on the network, so on Android callers must run it off the main thread.
 */
package com.Player.web.websocket;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.Player.Source.LogOut;
import com.Player.web.request.RequestGetDeviceCloudStorageBody;
import com.Player.web.request.SenceRoom;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDeleteDeviceCloudStorageMsg;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseDeviceHtmlMsg;
import com.Player.web.response.ResponseDeviceLastVersion;
import com.Player.web.response.ResponseGetDeviceCloudStorageMsg;
import com.Player.web.response.ResponseGetDevicePayMsg;
import com.Player.web.response.ResponseGetRooms;
import com.Player.web.response.ResponseGetSences;
import com.Player.web.response.ResponseGetShareDeviceList;
import com.Player.web.response.ResponseLogin;
import com.Player.web.response.ResponseLoginThirdParty;
import com.Player.web.response.ResponseQueryUserInfo;
import com.Player.web.response.ResponseServer;
import com.alibaba.fastjson.JSON;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ConnectTimeoutException;

public class PostClient {
	/**
	 * Shared instance created lazily by getInstansea; the server fields below live on it, so every
	 * caller of the singleton sees the same chosen server.
	 */
	public static PostClient postClient;
	public static int TIME_OUT = 6000;
	/**
	 * Domain name resolved by isServerConnected and registAll. An empty value makes
	 * isServerConnected return false without any network call.
	 */
	public String serverUrl = "";
	/**
	 * Last parsed server-query reply; its userName is what getUserId returns, which drives the
	 * cache check in isServerConnected.
	 */
	public ResponseServer responseServer;
	/**
	 * Reset to 0 at the start of each uncached server check. It becomes -10000 when neither DNS
	 * nor backIp yields an address, or the reply's h.e code when the query is rejected. A cached
	 * early return leaves it unchanged.
	 */
	public int returnState = 0;
	/**
	 * Empty until a server query succeeds; the request methods post here, so while it is empty
	 * isServerConnected keeps re-querying.
	 */
	public String bestServerUrl = "";
	public String bestWSServer = "";
	public String bestCloudSerUrl = "";	
	/**
	 * Set once a query succeeds and never cleared in this class. Together with a non-empty
	 * bestServerUrl and a matching user id, it lets isServerConnected skip the network.
	 */
	public boolean hasCheckedServer;
	/**
	 * Fallback host used in place of a failed DNS lookup; it is put straight into the URL with
	 * WebRequest.aPort.
	 */
	public String backIp = "";
	/**
	 * Remembered from the last normal (non-open-user) server reply and copied back into open-user
	 * replies by setCurrentBestServerSuccess; "" and 0 until such a reply arrives.
	 */
	public String ust_ip = "";
	public int ust_port = 0;
	
	/**
	 * Only the first call's arguments take effect; later calls return the existing object even
	 * with a different serverUrl or backIp, so use setServerUrl to change the domain afterwards.
	 */
	public static PostClient getInstansea(String serverUrl,String backIp) {
		if (postClient == null) {
			postClient = new PostClient(serverUrl,backIp);
		}
		return postClient;
	}
	
	public PostClient(String serverUrl,String backIp) {
		// An empty domain is only logged here; the object is still built, and isServerConnected
		// later refuses to run until setServerUrl supplies one.
		if (TextUtils.isEmpty(serverUrl)) {
			LogOut.e("PostClient", "域名传入空");
		}
		this.serverUrl = serverUrl;
		this.backIp = backIp;
	}

	/**
	 * Returns "" before any successful query, so the no-argument isServerConnected passes "" as
	 * the user id on the first call.
	 */
	public String getUserId() {
		String userId = "";
		if (responseServer != null) {
			userId = responseServer.userName;
		}
		return userId;
	}
	
	/**
	 * 连接服务器，获取最优服务器信息
	 * 
	 * @return 是否成功挑选出服务器
	 */
	public boolean isServerConnected(){
		// Uses the user id saved in the last reply, an empty custom flag and client id, client
		// type 3 and no_login_mode 0. Once a server is chosen, this call returns true at once
		// without touching the network.
		return isServerConnected(getUserId(), "", "", 3, 0);
	}
	
	/**
	 * 连接服务器，获取最优服务器信息
	 * 
	 * @return 是否成功挑选出服务器
	 */
	public synchronized boolean isServerConnected(String user_id,String custom_flag,String client_id,int client_type,int no_login_mode) {
		// Cache hit needs all three: a chosen URL, a completed check and the same user id as the
		// stored reply. Example: after searchAddressByParam stores userName "", a call with
		// user_id "" returns true here. user_id must be non-null because equals is called on it.
		// The method is synchronized, so concurrent callers wait here instead of querying twice.
		if (!TextUtils.isEmpty(bestServerUrl) && hasCheckedServer && user_id.equals(getUserId())) {
			return true;
		}
		if (TextUtils.isEmpty(serverUrl)) {
			LogOut.e("serverUrl", "serverUrl is NULL, calll setServerUrl(String serverUrl)");
			return false;
		}
		// 连接服务器获取最优服务器信息
		returnState = 0;
		//解析域名，再去认证服务器请求相关信息
		DomainParser domainParser = new DomainParser();
		// The resolved address is used directly in the query URL, so the query goes to one chosen
		// IP on WebRequest.aPort rather than back through the domain name.
		String ip = domainParser.parser(serverUrl, WebRequest.aPort);
	
		if (TextUtils.isEmpty(ip)) {
			LogOut.e("serverUrl", "没有解析到可用IP地址，采用备用地址"+backIp);
			if (TextUtils.isEmpty(backIp)) {
				LogOut.e("serverUrl", "没有解析到可用IP地址，备用ip为空，域名解析失败");
				returnState = -10000;
				return false;
			}
			ip = backIp;
		}
		
		String request = TextRequest.getServer(100, user_id, custom_flag, client_id, client_type,no_login_mode);
		LogOut.d("serverUrl", "查询最优服务器：" + request);
		String httpServer = ClientCore.useHttps?WebRequest.HTTPS:WebRequest.HTTP;
		// An empty reply means the transport returned null or ""; bestServerUrl then stays as it
		// was and returnState keeps 0.
		String result = httpPost(httpServer + ip + ":" + WebRequest.aPort + "/umeye_api",
				request);
		if (TextUtils.isEmpty(result)) {
			return false;
		}
		LogOut.d("serverUrl", "查询最优服务器返回：" + result);
		// The parsed reply replaces responseServer before validation, so a rejected reply still
		// overwrites the previous one even though the URLs are not updated.
		responseServer = TextResponse.getServer(result);
	
		return setCurrentBestServerSuccess(responseServer, user_id, false);
	}
	
	/**
	 * 搜索用户相关信息
	 */
	public ResponseServer searchAddressByParam(String client_id,int client_type,String custom_flag,String open_user, String open_id, int type,boolean localLogin,String app_key){
		// Skips isServerConnected and posts to whatever bestServerUrl currently holds, so a server
		// should already have been chosen. A successful reply is stored with user id "" and
		// treated as an open-user reply, which redirects the auth URL to umh_ip and umh_port.
		String request = TextRequest.searchAddressByParam(103,client_id, client_type, custom_flag, open_user, open_id,type,localLogin,app_key);
		LogOut.i("Login", "bestServerUrl:"+bestServerUrl+",requestjson:"+request);
		String result = httpPost(bestServerUrl, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("Login", ":"+result);
			responseServer = TextResponse.searchAddressByParam(result);
			setCurrentBestServerSuccess(responseServer,"",true);
			return responseServer;
		}else{
			return null;
		}
	}

	public void setBestServerUrl(String auth_ip,int auth_port){
		String httpServer = ClientCore.useHttps?WebRequest.HTTPS:WebRequest.HTTP;
		if (ClientCore.isAppointAuthServer&&!TextUtils.isEmpty(ClientCore.AppointAuthServer)) {
			auth_ip = ClientCore.AppointAuthServer;
		}
		bestServerUrl = httpServer + auth_ip + ":" + auth_port + "/umeye_api";
		bestWSServer = "ws://" + auth_ip + ":" + auth_port + "/umeye_ws_api";
		LogOut.d("getServer", "bestServerUrl=" + bestServerUrl+",bestWSServer="+bestWSServer);	
	}
	
	/**
	 * Same URL building as setBestServerUrl, but only after NetTool.isHostConnectable succeeds,
	 * and without the appointed-server override. It returns false and leaves both URLs unchanged
	 * when the host is unreachable.
	 */
	public boolean setBestServerUrlFromLocal(String auth_ip,int auth_port){
		if(NetTool.isHostConnectable(auth_ip, auth_port)){
			String httpServer = ClientCore.useHttps?WebRequest.HTTPS:WebRequest.HTTP;
			bestServerUrl = httpServer + auth_ip + ":" + auth_port + "/umeye_api";
			bestWSServer = "ws://" + auth_ip + ":" + auth_port + "/umeye_ws_api";
			LogOut.d("getServer", "bestServerUrl=" + bestServerUrl+",bestWSServer="+bestWSServer);	
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Only the HTTP(S) cloud API base is built here; there is no socket counterpart.
	 */
	public void setBestCloudSerUrl(String cloud_ip,int cloud_port){
		String httpServer = ClientCore.useHttps?WebRequest.HTTPS:WebRequest.HTTP;
		bestCloudSerUrl = httpServer + cloud_ip + ":" + cloud_port + "/api";
		LogOut.d("getServer", "bestCloudSerUrl=" + bestCloudSerUrl);	
	}
	
	/**
	 * Succeeds only when b and h are both present and h.e is 200; any other h.e is copied into
	 * returnState. On success it marks the server checked, stamps userName and updates
	 * bestServerUrl, bestWSServer and bestCloudSerUrl. It mutates the passed reply in place.
	 */
	public boolean setCurrentBestServerSuccess(ResponseServer responseServer,String user_id,boolean isOpenUser){
		if (responseServer != null){
			if (responseServer.b == null || responseServer.h == null || responseServer.h.e != 200) {
				if (responseServer.h != null) {
					returnState = responseServer.h.e;
					Log.e("getServerError", returnState + "");
				}
				return false;
			} else {
				hasCheckedServer = true;
				responseServer.userName = user_id;
				// Open-user replies take their auth endpoint from umh_ip and umh_port and reuse
				// ust values from an earlier normal reply. Normal replies do the reverse and save
				// their ust values. The order therefore matters: an open-user login before any
				// normal query gets ust_ip "" and ust_port 0.
				if (isOpenUser) {
					//如果是开放用户登陆(user_id等于"")，则认证服务器使用umh进行连接
					responseServer.b.auth_ip = responseServer.b.umh_ip;
					responseServer.b.http_port = responseServer.b.umh_port;
					
					responseServer.b.ust_ip = ust_ip;
					responseServer.b.ust_port = ust_port;
				}else{
					ust_ip = responseServer.b.ust_ip;
					ust_port = responseServer.b.ust_port;
				}
				setBestServerUrl(responseServer.b.auth_ip, responseServer.b.http_port);
				setBestCloudSerUrl(responseServer.b.open_ip, responseServer.b.open_port);
				LogOut.d("getServer", "bestServerUrl=" + bestServerUrl+",bestWSServer="+bestWSServer);
				return true;
			}
		}else{
			return false;
		}
	}
	
	/**
	 * 获取设备状态
	 * @return 设备状态
	 */
	public com.Player.web.response.ResponseDevState getDevState(String custom_flag,List<String> devs) {
		// Unlike most methods here, the reply is parsed by fastjson directly into the response
		// class rather than through TextResponse.
		if (!isServerConnected()) {
			LogOut.e("serverUrl", "未连接服务器");
			return null;
		}
		String request = TextRequest.getDevStateContent(237, custom_flag,devs) ;
		LogOut.i("getDevState", "requestjson:" + request);
		String result = httpPost(bestServerUrl, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("getDevState", ":" + result);
			return JSON.parseObject(result,com.Player.web.response.ResponseDevState.class);
		}
		return null;
	}

	/**
	 * 重置密码
	 * 
	 * @return 操作结果
	 */
	public ResponseCommon resetPassword(String user_id,String client_id) {
		// Shares the pattern of the methods below: ensure a server is chosen, build the request
		// with a fixed command code, post it to bestServerUrl, and parse a non-empty reply. null
		// means either no server could be chosen or the transport returned null or "".
		if (!isServerConnected()) {
			LogOut.e("serverUrl", "未连接服务器");
			return null;
		}
		String request = TextRequest.resetPasswordContent(212, user_id, client_id) ;
		LogOut.i("resetPassword", "requestjson:" + request);
		String result = httpPost(bestServerUrl, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("resetPassword", ":" + result);
			return JSON.parseObject(result,ResponseCommon.class);
		}
		return null;
	}
	
	/**
	 * 登录接口
	 */
	public ResponseLogin Login(String userName, String password, String custom_flag,
			int client_type, String client_id,String version) {
		// The reply goes through TextResponse.responseLogin. The request body is not logged here,
		// only the target URL.
		if (!isServerConnected()) {
			LogOut.e("serverUrl", "未连接服务器");
			return null;
		}
		String request = TextRequest.login(202, userName, password, custom_flag, client_type, client_id,version);
		LogOut.i("Login", "bestServerUrl:"+bestServerUrl);
		String result = httpPost(bestServerUrl, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("Login", ":"+result);
			return TextResponse.responseLogin(result);
		}
		return null;
	}
	
	/**
	 * 第三方登录接口
	 * 
	 * @param ip 请求地址
	 */
	public ResponseLoginThirdParty LoginThirdParty(String ip,String client_id, int client_type, String user_id,
			String custom_flag,int open_type,String open_id,String open_name,String open_user,String client_ver) {
		// The server check still runs, but the request is posted to the caller's ip argument, not
		// to bestServerUrl, so the caller chooses the endpoint.
		if (!isServerConnected()) {
			LogOut.e("serverUrl", "未连接服务器");
			return null;
		}
		
		String request = TextRequest.loginThirdParty(204,client_id, client_type, user_id, custom_flag, open_type, open_id, open_name, open_user,client_ver);
		LogOut.i("Login", "bestServerUrl:"+bestServerUrl+",requestjson:"+request);
		String result = httpPost(ip, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("Login", ":"+result);
			return TextResponse.loginThirdParty(result);
		}
		return null;
	}

	/**
	 * 发送短信验证码
	 * 
	 * @return 发送结果
	 */
	public ResponseCommon sendSMS(int type, String phone_num, String phone_areacode) {
		if (!isServerConnected()) {
			LogOut.e("serverUrl", "未连接服务器");
			return null;
		}
		// The custom flag comes from the global WebRequest.aCustomFlag, not from a parameter.
		String request = TextRequest.sendSMS(213, type,phone_num, WebRequest.aCustomFlag,phone_areacode) ;
		LogOut.i("sendSMS", "requestjson:" + request);
		String result = httpPost(bestServerUrl, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("sendSMS", ":" + result);
			return TextResponse.responseWithNoData(result);
		}
		return null;
	}
	
	
	/**
	 * Like sendSMS, it uses WebRequest.aCustomFlag and parses a reply with no data part; only the
	 * command code and fields differ.
	 */
	public ResponseCommon sendEmailCode(String email, int send_lang,int type) {
		if (!isServerConnected()) {
			LogOut.e("serverUrl", "未连接服务器");
			return null;
		}
		String request = TextRequest.sendEmailCode(217, email,send_lang,type, WebRequest.aCustomFlag) ;
		LogOut.i("sendSMS", "requestjson:" + request);
		String result = httpPost(bestServerUrl, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("sendSMS", ":" + result);
			return TextResponse.responseWithNoData(result);
		}
		return null;
	}
	
	/**
	 * 注册
	 * c = 201
	 * @return 注册结果
	 */
	public ResponseCommon regist(String aUserId,
			String aPassword, String user_email, String nickName,
			String user_phone, String user_id_card, int email_active,
			int client_lang, String code,String phone_areacode) {
		if (!isServerConnected()) {
			LogOut.e("serverUrl", "未连接服务器");
			return null;
		}
		// Client type is fixed at 3 and the client id comes from WebRequest.aClientId, matching
		// the defaults used by the no-argument isServerConnected.
		String request = TextRequest.regist(
				201, aUserId, aPassword,
				WebRequest.aCustomFlag, 3,
				WebRequest.aClientId, user_email, nickName, user_phone,
				user_id_card, email_active, client_lang, code,phone_areacode) ;
		// Unlike the other request methods, the request JSON carrying the password is not written
		// to the log.
		LogOut.i("regist", "request sent");
		String result = httpPost(bestServerUrl, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("regist", ":" + result);
			return TextResponse.responseWithNoData(result);
		}
		return null;
	}
	
	/**
	 * 获取下级结点列表
	 * c = 231
	 * @param serverAddress 请求地址
	 * @return 结点列表
	 */
	public ResponseDevList nodeList(String serverAddress) {
		// Needs no prior server check; it posts to the given address, which registAll uses to
		// target one resolved IP.
		String request = TextRequest.nodeList(231, "0", 0, 0) ;
		LogOut.i("regist", "requestjson:" + request);
		String result = httpPost(serverAddress, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("regist", ":" + result);
			// Every "{}" in the raw reply becomes "[]" before parsing, so any empty object
			// anywhere in the text, not only the list field, is turned into an empty array.
			return TextResponse.nodeList(231, result.replace("{}", "[]"));
		}
		return null;
	}
	
	/**
	 * 测试所有返回地址环境，最多测试3次，通过handler返回各次未全部通过的检测结果
	 * 
	 * @param handler
	 */
	public List<CheckInfo> testRegistAll(Handler handler) {
		// Collects only the runs that failed; a clean run ends the loop and is not added.
		List<CheckInfo> returnList = new ArrayList<CheckInfo>();
		for (int i = 0; i < 3; i++) {
			CheckInfo returnObj = registAll(handler);
			// A run counts as failed when it is null (DNS failure), found no addresses, or had any
			// register, login or node-list error. Example: run 1 has registError 1 and is added;
			// run 2 is clean, so the loop breaks and the list holds one entry. If all three runs
			// fail, the list holds three entries, and some may be null.
			if (returnObj == null || returnObj.checkNum == 0 || returnObj.loginError > 0 || returnObj.registError > 0 || returnObj.getNodeListError > 0) {
				returnList.add(returnObj);
			}else{
				break;
			}
		}
		// Message code 9 carries the list of failed runs; it is sent even when the list is empty.
		if (handler != null) {
			handler.sendMessage(Message.obtain(handler, 9, returnList));
		}
		return returnList;
	}
	
	/**
	 * 遍历域名解析出的所有地址，进行注册、登录及获取结点列表操作，返回检测结果
	 * 
	 * @param handler
	 */
	@SuppressLint("SimpleDateFormat")
	public CheckInfo registAll(Handler handler) {
		// Fixed test profile reused for every address; only the user id changes per address.
		String aPassword = "123456";
		String email = "tester@mail.example";
		String nickname = "apptest";
		String phononeNum = "13800000000";
		String identityCard = "";
		int lang = 2;
				
		// Counters start at zero and are summed over all addresses, so one bad address is enough
		// for testRegistAll to treat the run as failed.
		CheckInfo returnObj = new CheckInfo();
		List<Map<String, Object>> returnList = new ArrayList<Map<String, Object>>();
		try {
			// Every address the domain resolves to is tested, not just the first. An
			// UnknownHostException jumps to the catch, which sends code 0 and returns null.
			InetAddress[] detectors = DomainParser.getAllByName(serverUrl);
			returnObj.checkNum = detectors.length;
			for (int i = 0; i < detectors.length; i++) {
				// A fresh id from the current time down to the millisecond, so each address
				// registers a new account, e.g. selftest20240101120000123 for a run at that
				// instant.
				String aUserId = "selftest" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(System.currentTimeMillis()));
				// The same map instance is sent with codes 1, 2, 4, 5 and 6 and filled in between,
				// so a receiver that reads it later also sees keys added after its own message.
				Map<String, Object> returnMap = new HashMap<String, Object>();
				returnMap.put("userName", aUserId);
				returnMap.put("server", detectors[i].getHostAddress());
				LogOut.d("DomainParser", "DomainParser:" + returnMap.get("server"));
				if (handler != null) {
					handler.sendMessage(Message.obtain(handler, 1, returnMap));
				}
				
				String request = TextRequest.regist(201, aUserId,
						aPassword, WebRequest.aCustomFlag, 3,
						WebRequest.aClientId, email, nickname, phononeNum,
						identityCard, 0, lang, null,"") ;
				LogOut.i("regist", "requestjson:" + request);
				// The URL targets the resolved IP with WebRequest.aPort rather than the domain or
				// bestServerUrl, so the chosen server is neither used nor changed.
				String result = httpPost(WebRequest.HTTP + detectors[i].getHostAddress() + ":" + WebRequest.aPort + "/umeye_api", request);
				if (!TextUtils.isEmpty(result)) {
					LogOut.d("regist", ":" + result);
					ResponseCommon regist = TextResponse.responseWithNoData(result);
					returnMap.put("registObj", regist);
					if (handler != null) {
						handler.sendMessage(Message.obtain(handler, 2, returnMap));
					}
					// Login is tried only after registration returns h.e 200; any other code, or a
					// null reply, counts as a register error.
					if (regist != null && regist.h != null && regist.h.e == 200) {
						if (handler != null) {
							handler.sendMessage(Message.obtain(handler, 4, returnMap));
						}
						// Logs in with the same fixed credentials and the global client id and
						// version, and parses the reply as a plain common response rather than a
						// login response.
						request = TextRequest.login(202, aUserId, aPassword, WebRequest.aCustomFlag, 3, WebRequest.aClientId,WebRequest.aClientVer);
						LogOut.i("Login", ",requestjson:" + request);
						result = httpPost(WebRequest.HTTP + detectors[i].getHostAddress() + ":" + WebRequest.aPort + "/umeye_api", request);
						if (!TextUtils.isEmpty(result)) {
							LogOut.d("Login", ":" + result);
							ResponseCommon loginObj = TextResponse.responseWithNoData(result);
							returnMap.put("loginObj", loginObj);
							if (handler != null) {
								handler.sendMessage(Message.obtain(handler, 5, returnMap));
							}
							if (loginObj != null && loginObj.h != null && loginObj.h.e == 200) {
								// Stores h.s in the global ClientCore.SESSION_ID before calling
								// nodeList, so the node-list request sent next runs under this
								// login.
								ClientCore.SESSION_ID = loginObj.h.s;
								ResponseDevList getNodeListObj = nodeList(WebRequest.HTTP + detectors[i].getHostAddress() + ":" + WebRequest.aPort + "/umeye_api");
								// Only this step counts a node-list error, and it is reached only
								// after a successful login, so a failed login never adds one.
								if (getNodeListObj == null || getNodeListObj.h == null || getNodeListObj.h.e != 200) {
									returnObj.getNodeListError++;
								}
								returnMap.put("getNodeListObj", getNodeListObj);
								if (handler != null) {
									handler.sendMessage(Message.obtain(handler, 6, returnMap));
								}
							}else{
								// A failed login clears the global SESSION_ID so that a session
								// from an earlier address does not stay in place.
								ClientCore.SESSION_ID = "";
								returnObj.loginError++;
							}
						}else{
							ClientCore.SESSION_ID = "";
							returnObj.loginError++;
						}
					}else{
						// A reply without h.e 200 is counted but sends no further message; the
						// empty-reply case below still sends code 2.
						returnObj.registError++;
					}
				}else{
					returnObj.registError++;
					if (handler != null) {
						handler.sendMessage(Message.obtain(handler, 2, returnMap));
					}
				}
				returnList.add(returnMap);
			}
			returnObj.returnObj = returnList;
			if (handler != null) {
				// Code 3 reports the whole run: counters plus the per-address maps in
				// returnObj.returnObj.
				handler.sendMessage(Message.obtain(handler, 3, returnObj));
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			if (handler != null) {
				handler.sendMessage(Message.obtain(handler, 0, null));
			}
			returnObj = null;
		}
		return returnObj;
    }
	
	/**
	 * 手机推送设置
	 * c = 279
	 */
	public ResponseCommon setMobilePush(int enable_push,String custom_flag,int client_type,String client_id,int aLangId,String client_token,String platform_flag,int enable_wechat_push){
		if (!isServerConnected()) {
			LogOut.e("serverUrl", "未连接服务器");
			return null;
		}
		// Passes fixed literal values for several request fields, so only the parameters listed in
		// the signature vary per call.
		String request = TextRequest.setUserPush(279,enable_push,client_id, client_type, aLangId, client_token,custom_flag,1,0,false,"","",platform_flag,enable_wechat_push);
		LogOut.i("setMobilePush", "requestjson:"+request);
		String result = httpPost(bestServerUrl, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("setMobilePush", ":"+result);
			return TextResponse.responseWithNoData(result);
		}
		return null;
	}
	
	/**
	 * 判断是否使用https协议
	 */
    private boolean isHttps() {
		// Read on every request, so changing ClientCore.useHttps takes effect on the next post
		// without rebuilding the client.
		return ClientCore.useHttps;
	}
   
	/**
	 * Returns the reply text, decrypted when the body was encrypted. On a connect or socket
	 * timeout, or a refused connection, it returns an error reply built from -10000, which is
	 * non-empty, so callers go on to parse it. It returns null on any other failure, including a
	 * failed decrypt.
	 */
	public String httpPost(String serverUrl, String pairList) {
       // HTTPS goes to httpsPost before any logging or encryption, so that path does its own
       // encryption once rather than twice.
       if(isHttps()){
       	return httpsPost(serverUrl, pairList);
       }
		LogOut.i("server_request", serverUrl);

		boolean isSucessEncrypt = false;
		// Encryption is optional per ClientCore.needEncryp. If it throws, the plain body is sent
		// and the reply is later read as plain text, so the two sides always agree on whether to
		// decrypt.
		if (ClientCore.needEncryp) {
			// 发送前加密
			try {
				// Before encrypting, ",\"m\":1," becomes ",\"m\":2,". This matches only when the
				// field sits between two other fields, so a body where it comes first or last is
				// encrypted unchanged.
				pairList = RSAUtils.NetDataEncryptWithRSA(pairList.replace(",\"m\":1,", ",\"m\":2,"));
				isSucessEncrypt = true;
				LogOut.i("server_request", "加密数据成功，发送加密数据");
			} catch (Exception e1) {
				isSucessEncrypt = false;
				LogOut.i("server_request", "加密数据失败，发送原始数据");
			}
		}
		
		HttpURLConnection con = null;
		BufferedInputStream bis = null;
		String result = "";
		// 创建远程url连接对象
		try {
			 URL url = new URL(serverUrl);
			 con = (HttpURLConnection) url.openConnection();
			 con.setRequestMethod("POST");
			 // Both connect and read wait up to 20 seconds each, so one call can block for roughly
			 // 40 seconds in the worst case.
			 con.setConnectTimeout(20 * 1000);// 20秒
			 con.setReadTimeout(20 * 1000);// 20秒
			 con.setDoOutput(true);
			 con.setDoInput(true);
			 con.setRequestProperty("Content-Type", "application/json");
			 OutputStream out = con.getOutputStream();
			 PrintWriter writer = new PrintWriter(out);
			 writer.write(pairList);
			 writer.flush();
			 writer.close();
			 // getResponseCode sends the request and waits for the status line. For an error
			 // status, getInputStream on the next line throws an IOException, which the generic
			 // catch turns into null.
			 LogOut.d("server_recode", con.getResponseCode() + "-" + con.getResponseMessage());
			 bis = new BufferedInputStream(con.getInputStream());
			 ByteArrayOutputStream baos = new ByteArrayOutputStream();
			 byte[] buf = new byte[1024];
			 int len = -1;
			 // Reads the body in 1024-byte chunks until end of stream, then decodes all the bytes
			 // at once as UTF-8, so multi-byte characters split across chunks are still decoded
			 // correctly.
			 while ((len = bis.read(buf)) != -1) {
				 baos.write(buf, 0, len);
				 baos.flush();
			 }
			 baos.close();
			 result = baos.toString("utf-8");
			 // Decrypts only when this call's own body was encrypted, not whenever
			 // ClientCore.needEncryp is set.
			 if (isSucessEncrypt) {
				// 接收后解密
				try {
					result = RSAUtils.NetDataDecryptWithRSA(result);
					LogOut.i("server_response", "加密数据接收解密成功，使用加密数据");
				} catch (Exception e1) {
					// A reply that cannot be decrypted becomes null, which every caller treats the
					// same as no reply.
					result = null;
					LogOut.i("server_response", "加密数据接收失败，置空处理"+e1.toString());
				}
			}else {
				LogOut.i("server_response", "未加密数据接收成功，使用未加密数据");
			}
			 LogOut.i("server_response", serverUrl + "->" + result);
		} catch (ConnectTimeoutException | SocketTimeoutException |ConnectException e) {
			e.printStackTrace();
			return TextResponse.responseWithNetErrorToString(-10000);
		}catch (Exception e) {
			e.printStackTrace();
			// Covers a bad URL, I/O errors and error statuses; the caller sees null.
			result = null;
		} finally {
			// Runs on every path, including the early return from the timeout catch. A failure
			// while closing is ignored so that disconnect still runs.
			if (bis != null) {
				try {
					bis.close();
				} catch (Exception e) {
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}
		return result;
	}

	/**
	 * Mirrors httpPost step for step, including the encryption fallback, the -10000 reply on
	 * timeouts and null on other failures. The difference is that the connection is cast to
	 * HttpsURLConnection, so the URL must use https.
	 */
	public String httpsPost(String serverUrl, String pairList) {
		LogOut.i("server_request", serverUrl);
		
		boolean isSucessEncrypt = false;
		if (ClientCore.needEncryp) {
			// 发送前加密
			try {
				pairList = RSAUtils.NetDataEncryptWithRSA(pairList.replace(",\"m\":1,", ",\"m\":2,"));
				isSucessEncrypt = true;
				LogOut.i("server_request", "加密数据成功，发送加密数据");
			} catch (Exception e1) {
				isSucessEncrypt = false;
				LogOut.i("server_request", "加密数据失败，发送原始数据");
			}
		}
		
		HttpsURLConnection con = null;
		BufferedInputStream bis = null;
		String result = "";
		// 创建远程url连接对象
		try {
			URL url = new URL(serverUrl);
			// The cast fails for a non-https URL. That ClassCastException lands in the generic
			// catch, so the method returns null instead of throwing.
			con = (HttpsURLConnection) url.openConnection();
			//设置请求超时
			con.setConnectTimeout(20 * 1000);// 20秒
			con.setReadTimeout(20 * 1000);// 20秒
			//设置以post方式传递数据
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setRequestProperty("Content-Type", "application/json");
			OutputStream out = con.getOutputStream();
			PrintWriter writer = new PrintWriter(out);
			writer.write(pairList);
			writer.flush();
			writer.close();
			LogOut.d("server_recode", con.getResponseCode() + "-" + con.getResponseMessage());
			bis = new BufferedInputStream(con.getInputStream());
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len = -1;
			while ((len = bis.read(buf)) != -1) {
				baos.write(buf, 0, len);
				baos.flush();
			}
			baos.close();
			result = baos.toString("utf-8");
			if (isSucessEncrypt) {
				// 接收后解密
				try {
					result = RSAUtils.NetDataDecryptWithRSA(result);
					LogOut.i("server_response", "加密数据接收解密成功，使用加密数据");
				} catch (Exception e1) {
					result = null;
					LogOut.i("server_response", "加密数据接收失败，置空处理"+e1.toString());
				}
			}else {
				LogOut.i("server_response", "未加密数据接收成功，使用未加密数据");
			}
			LogOut.i("server_response", serverUrl + "->" + result);
		} catch (ConnectTimeoutException |SocketTimeoutException|ConnectException e) {
			e.printStackTrace();
			return TextResponse.responseWithNetErrorToString(-10000);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (Exception e) {
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}
		return result;
	}
	
	public String getServerUrl() {
		return serverUrl;
	}
	
	/**
	 * Does not clear bestServerUrl or hasCheckedServer, so once a server has been chosen,
	 * isServerConnected keeps returning the cached result for the same user instead of resolving
	 * the new domain.
	 */
	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}
	
	/**
	 * 查询用户账号信息
	 * c = 208
	 * @return 用户信息
	 */

	public ResponseQueryUserInfo queryUserInfo(String userName,String aCustomFlag,int client_type,String aClientId) {
		// The user id passed here goes only into the request; the server check still uses the id
		// stored from the last reply.
		if (!isServerConnected()) {
			LogOut.e("serverUrl", "未连接服务器");
			return null;
		}
		String aclid = aClientId;
		String request = TextRequest.queryUserInfo(208, userName, aCustomFlag, client_type, aclid);
		LogOut.i("Login", "requestjson:"+request);
		String result = httpPost(bestServerUrl, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("Login", ":"+result);
			return TextResponse.queryUserInfo(result);
		}
		return null;
	}
	
	/**
	 * 设备分享操作
	 * @return 操作结果
	 */
	public ResponseCommon addShareDevice(int function,int opcode,int shareType,List<String> node_ids,String toUserId,List<Integer> dev_rights) {
		if (!isServerConnected()) {
			LogOut.e("request_error", "未连接服务器");
			return null;
		}
		// The function code comes from the caller, as it does for the room, scene, report, device
		// and cloud-storage methods below, rather than being fixed inside the method.
		String request = TextRequest.addShareDevice(function, opcode, shareType, node_ids, toUserId, dev_rights);
		LogOut.i("request_begin->", request);
		String result = httpPost(bestServerUrl, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("request_end->", result);
			return TextResponse.responseWithNoData(result);
		}
		return null;
	}
	
	/**
	 * 获取设备分享列表
	 * @return 操作结果
	 */
	public ResponseGetShareDeviceList getShareDeviceList(int function,int shareType) {
		if (!isServerConnected()) {
			LogOut.e("request_error", "未连接服务器");
			return null;
		}
		String request = TextRequest.getShareDeviceList(function,shareType);
		LogOut.i("request_begin->", request);
		String result = httpPost(bestServerUrl, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("request_end->", result);
			return TextResponse.getShareList(result);
		}
		return null;
	}
	
	/**
	 * 添加房间
	 * @return 操作结果
	 */
	public ResponseCommon addRoom(int function,String roomName,String roomIcon,List<String> devs) {
		if (!isServerConnected()) {
			LogOut.e("request_error", "未连接服务器");
			return null;
		}
		String request = TextRequest.addRoom(function,roomName,roomIcon,devs);
		LogOut.i("request_begin->", request);
		String result = httpPost(bestServerUrl, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("request_end->", result);
			return TextResponse.responseWithNoData(result);
		}
		return null;
	}
	
	/**
	 * 获取房间列表
	 * @return 操作结果
	 */
	public ResponseGetRooms getRooms(int function) {
		if (!isServerConnected()) {
			LogOut.e("request_error", "未连接服务器");
			return null;
		}
		String request = TextRequest.getRooms(function);
		LogOut.i("request_begin->", request);
		String result = httpPost(bestServerUrl, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("request_end->", result);
			return TextResponse.getRooms(result);
		}
		return null;
	}
	
	/**
	 * 删除房间功能
	 * @return 操作结果
	 */
	public ResponseCommon deleteRooms(int function,List<String> ids) {
		if (!isServerConnected()) {
			LogOut.e("request_error", "未连接服务器");
			return null;
		}
		String request = TextRequest.deleteRooms(function, ids);
		LogOut.i("request_begin->", request);
		String result = httpPost(bestServerUrl, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("request_end->", result);
			return TextResponse.responseWithNoData(result);
		}
		return null;
	}
	
	/**
	 * 编辑房间接口
	 * @return 操作结果
	 */
	public ResponseCommon editRoom(int function,String roomId,String roomName,String roomIcon,List<String> devs) {
		if (!isServerConnected()) {
			LogOut.e("request_error", "未连接服务器");
			return null;
		}
		String request = TextRequest.editRoom(function, roomId, roomName, roomIcon, devs);
		LogOut.i("request_begin->", request);
		String result = httpPost(bestServerUrl, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("request_end->", result);
			return TextResponse.responseWithNoData(result);
		}
		return null;
	}
	
	/**
	 * 添加场景功能
	 * @return 操作结果
	 */
	public ResponseCommon addSence(int function,String senceName,String senceIcon,List<SenceRoom> rooms) {
		if (!isServerConnected()) {
			LogOut.e("request_error", "未连接服务器");
			return null;
		}
		String request = TextRequest.addSence(function, senceName, senceIcon, rooms);
		LogOut.i("request_begin->", request);
		String result = httpPost(bestServerUrl, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("request_end->", result);
			return TextResponse.responseWithNoData(result);
		}
		return null;
	}
	
	/**
	 * 获取所有场景组
	 * @return 操作结果
	 */
	public ResponseGetSences getSences(int function) {
		if (!isServerConnected()) {
			LogOut.e("request_error", "未连接服务器");
			return null;
		}
		String request = TextRequest.getSences(function);
		LogOut.i("request_begin->", request);
		String result = httpPost(bestServerUrl, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("request_end->", result);
			return TextResponse.getSences(result);
		}
		return null;
	}
	
	/**
	 * 删除场景组
	 */
	public ResponseCommon deleteSences(int function, List<String> ids) {
		if (!isServerConnected()) {
			LogOut.e("request_error", "未连接服务器");
			return null;
		}
		String request = TextRequest.deleteSences(function, ids);
		LogOut.i("request_begin->", request);
		String result = httpPost(bestServerUrl, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("request_end->", result);
			return TextResponse.responseWithNoData(result);
		}
		return null;
	}
	
	/**
	 * 编辑场景功能
	 * @return 操作结果
	 */
	public ResponseCommon editSence(int function,String senceId,String senceName,String senceIcon,List<SenceRoom> rooms) {
		if (!isServerConnected()) {
			LogOut.e("request_error", "未连接服务器");
			return null;
		}
		String request = TextRequest.editSence(function, senceId, senceName, senceIcon, rooms);
		LogOut.i("request_begin->", request);
		String result = httpPost(bestServerUrl, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("request_end->", result);
			return TextResponse.responseWithNoData(result);
		}
		return null;
	}
	
	/**
	 * 反馈功能
	 * @return 操作结果
	 */
	public ResponseCommon addReport(int function,String advice,String contact) {
		if (!isServerConnected()) {
			LogOut.e("request_error", "未连接服务器");
			return null;
		}
		String request = TextRequest.addReport(function, advice, contact);
		LogOut.i("request_begin->", request);
		String result = httpPost(bestServerUrl, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("request_end->", result);
			return TextResponse.responseWithNoData(result);
		}
		return null;
	}
	
	/**
	 * 用户编辑功能
	 * @return 操作结果
	 */
	public ResponseCommon editUserInfo(int function,String client_id,int client_type,String custom_flag,String user_email,String user_name,String user_phone,String img) {
		// Fills the five extra profile fields with "" and delegates to the full overload.
		return editUserInfo(function, client_id, client_type, custom_flag, user_email, user_name, user_phone, img, "", "", "", "", "");
	}
	
	/**
	 * 用户编辑功能
	 * @return 操作结果
	 */
	public ResponseCommon editUserInfo(int function,String client_id,int client_type,String custom_flag,String user_email,
							String user_name,String user_phone,String img,
							String telephone, String sex, String address, String birth_time, String online_duration) {
		// As with the other request methods, null means either no server was chosen or the
		// transport returned null or "". An error reply from a timeout is parsed and returned.
		if (!isServerConnected()) {
			LogOut.e("request_error", "未连接服务器");
			return null;
		}
		String request = TextRequest.editUserInfo(function, client_id, client_type, custom_flag, user_email, 
												user_name, user_phone, img,
												telephone, sex, address, birth_time, online_duration);
		LogOut.i("request_begin->", request);
		String result = httpPost(bestServerUrl, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("request_end->", result);
			return TextResponse.responseWithNoData(result);
		}
		return null;
	}
	
	/**
	 * 获取设备的最新版本信息
	 * @return 操作结果
	 */
	public ResponseDeviceLastVersion getDeviceLastVersion(int function,String enter_id,String mode,int client_lang) {
		if (!isServerConnected()) {
			LogOut.e("request_error", "未连接服务器");
			return null;
		}
		String request = TextRequest.getDeviceLastVersion(function, enter_id, mode, client_lang);
		LogOut.i("request_begin->", request);
		String result = httpPost(bestServerUrl, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("request_end->", result);
			return TextResponse.getDeviceLastVersion(result);
		}
		return null;
	}
	
	/**
	 * 获取设备付费信息
	 * @return 操作结果
	 */
	public ResponseGetDevicePayMsg getDevicePayMessage(int function,List<String> umids) {
		if (!isServerConnected()) {
			LogOut.e("request_error", "未连接服务器");
			return null;
		}
		String request = TextRequest.getDevicePayMessage(function, umids);
		LogOut.i("request_begin->", request);
		String result = httpPost(bestServerUrl, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("request_end->", result);
			return TextResponse.getDevicePayMsg(result);
		}
		return null;
	}
	
	/**
	 * 获取设备云存储的云录像信息
	 * @return 操作结果
	 */
	public ResponseGetDeviceCloudStorageMsg getDeviceCloudStorageMessage(int function,
			List<RequestGetDeviceCloudStorageBody.camera> cameras,
			int pageIndex,int pageSize,int createMode,int alarmEvent,
			String startTime,String endTime) {
		if (!isServerConnected()) {
			LogOut.e("request_error", "未连接服务器");
			return null;
		}
		String request = TextRequest.getDeviceCloudStorageMessage(function, cameras, pageIndex, pageSize,
				createMode, alarmEvent, startTime, endTime);
		LogOut.i("request_begin->", request);
		String result = httpPost(bestServerUrl, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("request_end->", result);
			return TextResponse.getDeviceCloudMsg(result);
		}
		return null;
	}
	
	/**
	 * 获取设备云录像h5播放链接地址
	 * @return 操作结果
	 */
	public ResponseDeviceHtmlMsg getDeviceHtmlMessage(int function,String key,String umid,String userId,String userPass,int channel,int expire_time,int stream) {
		if (!isServerConnected()) {
			LogOut.e("request_error", "未连接服务器");
			return null;
		}
		String request = TextRequest.getDeviceHtmlMessage(function, key, umid, userId, userPass, channel, expire_time, stream);
		// Logs only the method name, not the request, which carries userPass.
		LogOut.i("request_begin->", "getDeviceHtmlMessage");
		String result = httpPost(bestServerUrl, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("request_end->", result);
			return TextResponse.getDeviceHtmlMsg(result);
		}
		return null;
	}

	/**
	 * 删除设备和用户间的绑定关系
	 * 
	 * @return 操作结果
	 */
	public ResponseCommon clearUserByDeviceId(int function,String comp_id,String umid,String pkid,String mac,String rsaPubKey) {
		if (!isServerConnected()) {
			LogOut.e("request_error", "未连接服务器");
			return null;
		}
		// The umid, mac and RSA public key go into the request as given; no check is made on them
		// here.
		String request = TextRequest.clearUserByDeviceId(function, comp_id, umid, pkid, mac, rsaPubKey);
		LogOut.i("request_begin->", request);
		String result = httpPost(bestServerUrl, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("request_end->", result);
			return TextResponse.responseWithNoData(result);
		}
		return null;
	}
	
	/**
	 * 删除设备云录像
	 * @return 操作结果
	 */
	public ResponseDeleteDeviceCloudStorageMsg deleteDeviceCloudStorageMessage(int function,List<Integer> cs_files) {
		if (!isServerConnected()) {
			LogOut.e("request_error", "未连接服务器");
			return null;
		}
		// The reply is parsed into a dedicated delete response type rather than the common one
		// used by most other delete methods here.
		String request = TextRequest.deleteDeviceCloudStorageMessage(function, cs_files);
		LogOut.i("request_begin->", request);
		String result = httpPost(bestServerUrl, request);
		if (!TextUtils.isEmpty(result)) {
			LogOut.d("request_end->", result);
			return TextResponse.deleteDeviceCloudMsg(result);
		}
		return null;
	}

}
