/*
 * Sends JSON commands to a remote service over HTTP POST, after first asking an entry server which
 * host should handle them. Every request method except nodeList first calls isServerConnected.
 * That call resolves serverUrl (falling back to backIp), posts a lookup request, and stores the
 * returned host in bestServerUrl and bestWSServer; later calls reuse that result while
 * serverConnected stays true. Request bodies come from TextRequest, and replies become response
 * objects through TextResponse or fastjson. All traffic goes through httpPost, which writes
 * ClientCoreSCS.SESSION_ID into each body and, when enabled, encrypts it with RSAUtils.
 */
package com.Player.web.websocket;

import android.text.TextUtils;

import com.Player.Source.LogOut;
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
import com.Player.web.response.scs.ResponseLoginSCS;
import com.Player.web.response.scs.ResponseServerSCS;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class PostClientSCS {
    /**
     * Host name of the entry server, resolved by DomainParser on each lookup. A new value set
     * through setServerUrl only takes effect on the next lookup, and a lookup runs only while
     * serverConnected is false or bestServerUrl is empty.
     */
    public String serverUrl = "";
    /**
     * Port used both for domain resolution and for the lookup address; it is copied from
     * WebRequestSCS.aPort when the instance is built, so later changes to aPort don't reach an
     * existing instance.
     */
    public int port = WebRequestSCS.aPort;
    /**
     * Full POST address of the chosen server, host:port followed by /v1/c. It is empty until
     * setBestServerUrl or setBestServerUrlFromLocal fills it, and every request method except
     * nodeList posts here.
     */
    public String bestServerUrl = "";
    public String bestWSServer = "";
    public static int TIME_OUT = 6000;
    /**
     * Shared instance, created by getInstansea on first use.
     */
    public static PostClientSCS postClient;
    /**
     * Last parsed lookup reply, kept even when the lookup was not accepted so callers can inspect
     * it.
     */
    public ResponseServerSCS responseServer;
    /**
     * Reset to 0 at the start of each lookup. It holds the reply's h.e when a parsed lookup reply
     * is rejected, and stays 0 for resolution, transport or parse failures.
     */
    public int returnState = 0;
    /**
     * Fallback host, used only when DomainParser returns nothing for serverUrl.
     */
    public String backIp = "";
    /**
     * User id passed by the no-argument isServerConnected. It is updated only after a successful
     * lookup, so until then lookups run with an empty id.
     */
    public String currentUserId = "";
    /**
     * Set true by a successful lookup and not cleared anywhere in this class, so once true the
     * lookup is skipped for the rest of the instance's life.
     */
    private boolean serverConnected;

    /**
     * Only the first call's arguments are used; later calls return the existing instance and
     * ignore the new server name and fallback host.
     */
    public static PostClientSCS getInstansea(String aServerUrl,String aBackIp) {
        if (postClient == null) {
            postClient = new PostClientSCS(aServerUrl,aBackIp);
        }
        return postClient;
    }

    public PostClientSCS(String aServerUrl,String aBackIp) {
        // An empty name is only logged and the instance is still built; isServerConnected then
        // returns false until setServerUrl supplies a name.
        if (TextUtils.isEmpty(aServerUrl)) {
            LogOut.e("PostClient", "域名传入空");
        }
        this.serverUrl = aServerUrl;
        this.backIp = aBackIp;
    }

    public boolean isServerConnected() {
        // Reuses the id from the last successful lookup, with fixed values for the custom flag,
        // client id, client type and mode.
        return isServerConnected(currentUserId, "", "", 3, 0);
    }

    public boolean isServerConnected(String user_id, String custom_flag, String client_id, int client_type, int no_login_mode) {
        // Short-circuits on a cached result: when bestServerUrl is non-empty and the flag is set,
        // no network call is made, even if the arguments differ from the earlier lookup.
        if (!TextUtils.isEmpty(bestServerUrl) && serverConnected) {
            return true;
        }
        if (TextUtils.isEmpty(serverUrl)) {
            LogOut.e("serverUrl", "serverUrl is NULL, calll setServerUrl(String serverUrl)");
            return false;
        }
        returnState = 0;
        // Resolves the entry host; when that yields nothing, backIp is tried, and if there is
        // neither, the method fails before sending any request.
        DomainParser domainParser = new DomainParser();
        String ip = domainParser.parser(serverUrl, port);

        if (TextUtils.isEmpty(ip)) {
            LogOut.e("serverUrl", "没有解析到可用IP地址，采用备用地址" + backIp);
            if (TextUtils.isEmpty(backIp)) {
                LogOut.e("serverUrl", "没有解析到可用IP地址，备用ip为空，域名解析失败");
                return false;
            }
            ip = backIp;
        }
        // The lookup always goes to the resolved address on port at /v1/c, not to bestServerUrl,
        // because bestServerUrl is what this lookup is about to fill.
        String request = TextRequest.getServerSCS(20101, user_id, custom_flag, client_id, client_type, no_login_mode, WebRequestSCS.appKey, WebRequestSCS.appId);
        LogOut.d("serverUrl", "查询最优服务器：" + request);
        String result = httpPost(WebRequestSCS.HTTP + ip + ":" + port + "/v1/c", request);
        if(TextUtils.isEmpty(result)){
            return false;
        }
        LogOut.d("serverUrl", "查询最优服务器返回：" + result);
        responseServer = TextResponse.getServerSCS(20101, result);
        // The reply is accepted only when it has both b and h and h.e is 200. The host and port
        // from b then become the target; for example, scs_ip H and scs_port P give a bestServerUrl
        // ending in H:P/v1/c.
        if (responseServer != null) {
            if (responseServer.b != null && responseServer.h != null && responseServer.h.e == 200) {
                setBestServerUrl(responseServer.b.scs_ip, responseServer.b.scs_port);
                // Stored only here, so the no-argument overload repeats the id of the last
                // successful lookup.
                currentUserId = user_id;
                serverConnected = true;
                LogOut.d("getServerSCS", "bestServerUrl=" + bestServerUrl + ",bestWSServer=" + bestWSServer);
            } else {
                // A rejected reply without h leaves returnState at 0, the same value a transport
                // failure gives.
                if (responseServer.h != null){
                    returnState = responseServer.h.e;
                }
                return false;
            }
        } else {
            return false;
        }

        return true;
    }


    /**
     * Builds both target addresses from one host and port. When ClientCoreSCS.isAppointAuthServer
     * is on and AppointAuthServer is non-empty, that host replaces the given ip while the given
     * port is kept.
     */
    public void setBestServerUrl(String ip, int port) {
        if (ClientCoreSCS.isAppointAuthServer && !TextUtils.isEmpty(ClientCoreSCS.AppointAuthServer)) {
            ip = ClientCoreSCS.AppointAuthServer;
        }
        bestServerUrl = WebRequestSCS.HTTP + ip + ":" + port + "/v1/c";
        bestWSServer = "http://" + ip + ":" + port + "/umeye_ws_api";
        LogOut.d("getServerSCS", "bestServerUrl=" + bestServerUrl + ",bestWSServer=" + bestWSServer);
    }

    /**
     * Sets the target from a known host without a lookup, but only if NetTool.isHostConnectable
     * reports it reachable. Unlike setBestServerUrl, it ignores AppointAuthServer and leaves
     * serverConnected unchanged, so the next isServerConnected call still runs a lookup that
     * overwrites these addresses.
     */
    public boolean setBestServerUrlFromLocal(String ip, int port) {
        if (NetTool.isHostConnectable(ip, port)) {
            bestServerUrl = WebRequestSCS.HTTP + ip + ":" + port + "/v1/c";
            bestWSServer = "http://" + ip + ":" + port + "/umeye_ws_api";
            LogOut.d("getServerSCS", "bestServerUrl=" + bestServerUrl + ",bestWSServer=" + bestWSServer);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Shows the pattern every request method follows: ensure a target server, build the body with
     * TextRequest, post to bestServerUrl, and parse a non-empty reply. This one parses with
     * fastjson straight into ResponseDevState instead of going through TextResponse.
     */
    public com.Player.web.response.ResponseDevState getDevState(String aCustomFlag, List<String> umidList) {
        if (!isServerConnected()) {
            LogOut.e("serverUrl", "未连接服务器");
            return null;
        }
        String requestjson = TextRequest.getDevStateContent(237, aCustomFlag, umidList);
        LogOut.i("getDevState", "requestjson:" + requestjson);
        String l_result = httpPost(bestServerUrl, requestjson);
        if (!TextUtils.isEmpty(l_result)) {
            LogOut.d("getDevState", ":" + l_result);
            com.Player.web.response.ResponseDevState devState = JSON.parseObject(l_result, com.Player.web.response.ResponseDevState.class);
            return devState;
        } else {
            return null;
        }
    }

    /**
     * A null return covers both the not-connected case and a failed or empty post, so callers
     * can't tell them apart from the return value alone.
     */
    public ResponseCommon resetPassword(String user_id, String client_id) {
        if (!isServerConnected()) {
            LogOut.e("serverUrl", "未连接服务器");
            return null;
        }
        String requestjson = TextRequest.resetPasswordContent(212, user_id, client_id);
        LogOut.i("resetPassword", "requestjson:" + requestjson);
        String l_result = httpPost(bestServerUrl, requestjson);
        if (!TextUtils.isEmpty(l_result)) {
            LogOut.d("resetPassword", ":" + l_result);
            return JSON.parseObject(l_result, ResponseCommon.class);
        } else {
            return null;
        }
    }

    /**
     * The lookup triggered by isServerConnected uses currentUserId, not the user_id given here, so
     * a first login looks up with an empty id.
     */
    public ResponseLoginSCS login(String user_id, String user_passwd, String custom_flag, int client_type, String client_id, String client_ver, String app_id, int client_lang, String app_key) {
        if (!isServerConnected()) {
            LogOut.e("serverUrl", "未连接服务器");
            return null;
        }
        String requestjson = TextRequest.loginSCS(20202, user_id, user_passwd, custom_flag, client_type, client_id, client_ver, app_id, client_lang, app_key);
        // the request carries the password, so only the address is logged
        LogOut.i("Login", "bestServerUrl:" + bestServerUrl);
        String l_result = httpPost(bestServerUrl, requestjson);
        if (TextUtils.isEmpty(l_result)) {
            return null;
        } else {
            LogOut.d("Login", ":" + l_result);
            return TextResponse.responseLoginSCS(l_result);
        }
    }

    /**
     * The custom flag comes from WebRequestSCS.aCustomFlag, not from the caller.
     */
    public ResponseCommon sendSMS(int type, String phone, String areaCode) {
        if (!isServerConnected()) {
            LogOut.e("serverUrl", "未连接服务器");
            return null;
        }
        String requestjson = TextRequest.sendSMS(213, type, phone, WebRequestSCS.aCustomFlag, areaCode);
        LogOut.i("sendSMS", "requestjson:" + requestjson);
        String l_result = httpPost(bestServerUrl, requestjson);
        if (!TextUtils.isEmpty(l_result)) {
            LogOut.d("sendSMS", ":" + l_result);
            return TextResponse.responseWithNoData(l_result);
        } else {
            return null;
        }
    }

    /**
     * The reply is parsed with responseWithNoData, so only the ResponseCommon fields come back.
     */
    public ResponseCommon regist(String aCustomFlag, String client_id, int client_type, String app_id, String user_id, String user_passwd, String user_email, String user_name, String user_phone, int client_lang, int active_type, String var_code) {
        if (!isServerConnected()) {
            LogOut.e("serverUrl", "未连接服务器");
            return null;
        }
        String requestjson = TextRequest.registSCS(aCustomFlag, 20201, client_id, client_type, app_id, user_id, user_passwd, user_email, user_name, user_phone, client_lang, active_type, var_code);
        // the request carries the password, so only the address is logged
        LogOut.i("regist", "bestServerUrl:" + bestServerUrl);
        String l_result = httpPost(bestServerUrl, requestjson);
        if (!TextUtils.isEmpty(l_result)) {
            LogOut.d("regist", ":" + l_result);
            return TextResponse.responseWithNoData(l_result);
        } else {
            return null;
        }
    }

    /**
     * Skips isServerConnected and posts straight to the address the caller gives, so it works
     * without any lookup.
     */
    public ResponseDevList nodeList(String serverAddress) {
        String requestjson = TextRequest.nodeList(231, "0", 0, 0);
        LogOut.i("regist", "requestjson:" + requestjson);
        String l_result = httpPost(serverAddress, requestjson);
        if (!TextUtils.isEmpty(l_result)) {
            LogOut.d("regist", ":" + l_result);
            // Every literal {} in the reply text becomes []; for example, "list":{} then parses as
            // an empty list. The swap is purely textual, so it also changes {} inside string
            // values.
            String l_result_replace = l_result.replace("{}", "[]");
            return TextResponse.nodeList(231, l_result_replace);
        } else {
            return null;
        }
    }

    /**
     * Several setUserPush arguments are fixed here (1, 0, false and two empty strings); only the
     * listed parameters vary per call.
     */
    public ResponseCommon setMobilePush(int enable_push, String custom_flag, int client_type, String client_id, int aLangId, String client_token, String platform_flag, int enable_wechat_push) {
        if (!isServerConnected()) {
            LogOut.e("serverUrl", "未连接服务器");
            return null;
        }
        String requestjson = TextRequest.setUserPush(279, enable_push, client_id, client_type, aLangId, client_token, custom_flag, 1, 0, false, "", "", platform_flag, enable_wechat_push);
        LogOut.i("setMobilePush", "requestjson:" + requestjson);
        String l_result = httpPost(bestServerUrl, requestjson);
        if (!TextUtils.isEmpty(l_result)) {
            LogOut.d("setMobilePush", ":" + l_result);
            return TextResponse.responseWithNoData(l_result);
        } else {
            return null;
        }
    }

    /**
     * Posts one JSON body and returns the reply as text, or null on any connection, I/O or
     * decryption error. requestjson must parse to an object holding an object under key h;
     * otherwise the session step throws before the try block, and the exception reaches the
     * caller.
     */
    public String httpPost(String urlstr, String requestjson) {
        // OrderedField keeps the builder's key order, so the re-serialised text keeps the same
        // layout apart from the s entry written into h.
        JSONObject request = JSON.parseObject(requestjson, Feature.OrderedField);
        request.getJSONObject("h").put("s", ClientCoreSCS.SESSION_ID);
        String paramBuilder = request.toJSONString();
        // request bodies may carry passwords, so only the address is logged
        LogOut.i("server_request", urlstr);
        boolean l_bAesEncrypt = false;
        // When encryption is on, m is rewritten from 1 to 2 only in the text being encrypted, and
        // only where it appears exactly as ,"m":1, between two other keys. If encryption throws,
        // the original text is sent with m unchanged.
        if (ClientCoreSCS.needEncryp) {
            try {
                paramBuilder = RSAUtils.NetDataEncryptWithRSA(paramBuilder.replace(",\"m\":1,", ",\"m\":2,"));
                l_bAesEncrypt = true;
                LogOut.i("server_request", "加密数据成功，发送加密数据");
            } catch (Exception e) {
                l_bAesEncrypt = false;
                LogOut.i("server_request", "加密数据失败，发送原始数据");
            }
        }

        String result = "";
        HttpURLConnection conn = null;
        try {
            /* 建立HTTP Post连线 */

            URL url = new URL(urlstr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            // Connect and read may each wait 20 seconds, so one post can block for about 40
            // seconds plus transfer time; this call does network I/O and cannot run on the Android
            // main thread.
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);

            conn.setDoOutput(true);
            conn.setDoInput(true);
            // PrintWriter writes the body in the platform default charset, while the reply below
            // is decoded as UTF-8.
            PrintWriter out = new PrintWriter(conn.getOutputStream());
            out.write(paramBuilder);
            out.flush();
            out.close();

            BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int bytelen;
            // Reads the whole reply into memory in 1 KB chunks until the end of the stream.
            while ((bytelen = bis.read(buffer)) != -1) {
                bao.write(buffer, 0, bytelen);
                bao.flush();
            }
            bis.close();
            bao.close();
            result = bao.toString("utf-8");//返回收到地信息
            // Decrypts only if the request was actually sent encrypted; a failed decrypt turns the
            // result into null, which callers treat like a failed post.
            if (l_bAesEncrypt) {
                try {
                    result = RSAUtils.NetDataDecryptWithRSA(result);
                    LogOut.i("server_response", "加密数据接收解密成功，使用加密数据");
                } catch (Exception e) {
                    result = null;
                    LogOut.i("server_response", "加密数据接收失败，置空处理" + e.toString());
                }
            } else {
                LogOut.i("server_response", "未加密数据接收成功，使用未加密数据");
            }
            LogOut.i("server_response", urlstr + "->" + result);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            // Disconnects in every outcome, success or failure, once the reply is read.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * Changes only the entry host for future lookups; it doesn't clear serverConnected, so an
     * instance that already has a target keeps using it.
     */
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * Parsed by TextResponse.queryUserInfo; the log tag is shared with login.
     */
    public ResponseQueryUserInfo queryUserInfo(String userName, String aCustomFlag, int client_type, String aClientId) {
        if (!isServerConnected()) {
            LogOut.e("serverUrl", "未连接服务器");
            return null;
        }
        String requestjson = TextRequest.queryUserInfo(208, userName, aCustomFlag, client_type, aClientId);
        LogOut.i("Login", "requestjson:" + requestjson);
        String l_result = httpPost(bestServerUrl, requestjson);
        if (!TextUtils.isEmpty(l_result)) {
            LogOut.d("Login", ":" + l_result);
            return TextResponse.queryUserInfo(l_result);
        } else {
            return null;
        }
    }

    /**
     * function and opcode are passed through unchanged, so the caller chooses the command; the
     * reply is reduced to the common fields.
     */
    public ResponseCommon addShareDevice(int function, int opcode, int shareType, List<String> umids, String userId, List<Integer> rights) {
        if (!isServerConnected()) {
            LogOut.e("request_error", "未连接服务器");
            return null;
        }
        String requestjson = TextRequest.addShareDevice(function, opcode, shareType, umids, userId, rights);
        LogOut.i("request_begin->", requestjson);
        String l_result = httpPost(bestServerUrl, requestjson);
        if (!TextUtils.isEmpty(l_result)) {
            LogOut.d("request_end->", l_result);
            return TextResponse.responseWithNoData(l_result);
        } else {
            return null;
        }
    }

    /**
     * The reply is parsed by TextResponse.getShareList into a share-list response.
     */
    public ResponseGetShareDeviceList getShareDeviceList(int function, int shareType) {
        if (!isServerConnected()) {
            LogOut.e("request_error", "未连接服务器");
            return null;
        }
        String requestjson = TextRequest.getShareDeviceList(function, shareType);
        LogOut.i("request_begin->", requestjson);
        String l_result = httpPost(bestServerUrl, requestjson);
        if (!TextUtils.isEmpty(l_result)) {
            LogOut.d("request_end->", l_result);
            return TextResponse.getShareList(l_result);
        } else {
            return null;
        }
    }

    /**
     * Room and scene changes (add, edit, delete) all parse with responseWithNoData, so success
     * shows only in the common fields; getRooms and getSences are the reads that return lists.
     */
    public ResponseCommon addRoom(int function, String name, String icon, List<String> umids) {
        if (!isServerConnected()) {
            LogOut.e("request_error", "未连接服务器");
            return null;
        }
        String requestjson = TextRequest.addRoom(function, name, icon, umids);
        LogOut.i("request_begin->", requestjson);
        String l_result = httpPost(bestServerUrl, requestjson);
        if (!TextUtils.isEmpty(l_result)) {
            LogOut.d("request_end->", l_result);
            return TextResponse.responseWithNoData(l_result);
        } else {
            return null;
        }
    }

    public ResponseGetRooms getRooms(int function) {
        if (!isServerConnected()) {
            LogOut.e("request_error", "未连接服务器");
            return null;
        }
        String requestjson = TextRequest.getRooms(function);
        LogOut.i("request_begin->", requestjson);
        String l_result = httpPost(bestServerUrl, requestjson);
        if (!TextUtils.isEmpty(l_result)) {
            LogOut.d("request_end->", l_result);
            return TextResponse.getRooms(l_result);
        } else {
            return null;
        }
    }

    /**
     * All ids go into a single request; the list is passed to TextRequest as given.
     */
    public ResponseCommon deleteRooms(int function, List<String> ids) {
        if (!isServerConnected()) {
            LogOut.e("request_error", "未连接服务器");
            return null;
        }
        String requestjson = TextRequest.deleteRooms(function, ids);
        LogOut.i("request_begin->", requestjson);
        String l_result = httpPost(bestServerUrl, requestjson);
        if (!TextUtils.isEmpty(l_result)) {
            LogOut.d("request_end->", l_result);
            return TextResponse.responseWithNoData(l_result);
        } else {
            return null;
        }
    }

    public ResponseCommon editRoom(int function, String id, String name, String icon, List<String> umids) {
        if (!isServerConnected()) {
            LogOut.e("request_error", "未连接服务器");
            return null;
        }
        String requestjson = TextRequest.editRoom(function, id, name, icon, umids);
        LogOut.i("request_begin->", requestjson);
        String l_result = httpPost(bestServerUrl, requestjson);
        if (!TextUtils.isEmpty(l_result)) {
            LogOut.d("request_end->", l_result);
            return TextResponse.responseWithNoData(l_result);
        } else {
            return null;
        }
    }

    /**
     * Each SenceRoom in rooms is serialised by TextRequest.addSence into the one request body.
     */
    public ResponseCommon addSence(int function, String name, String icon, List<SenceRoom> rooms) {
        if (!isServerConnected()) {
            LogOut.e("request_error", "未连接服务器");
            return null;
        }
        String requestjson = TextRequest.addSence(function, name, icon, rooms);
        LogOut.i("request_begin->", requestjson);
        String l_result = httpPost(bestServerUrl, requestjson);
        if (!TextUtils.isEmpty(l_result)) {
            LogOut.d("request_end->", l_result);
            return TextResponse.responseWithNoData(l_result);
        } else {
            return null;
        }
    }

    public ResponseGetSences getSences(int function) {
        if (!isServerConnected()) {
            LogOut.e("request_error", "未连接服务器");
            return null;
        }
        String requestjson = TextRequest.getSences(function);
        LogOut.i("request_begin->", requestjson);
        String l_result = httpPost(bestServerUrl, requestjson);
        if (!TextUtils.isEmpty(l_result)) {
            LogOut.d("request_end->", l_result);
            return TextResponse.getSences(l_result);
        } else {
            return null;
        }
    }

    public ResponseCommon deleteSences(int function, List<String> ids) {
        if (!isServerConnected()) {
            LogOut.e("request_error", "未连接服务器");
            return null;
        }
        String requestjson = TextRequest.deleteSences(function, ids);
        LogOut.i("request_begin->", requestjson);
        String l_result = httpPost(bestServerUrl, requestjson);
        if (!TextUtils.isEmpty(l_result)) {
            LogOut.d("request_end->", l_result);
            return TextResponse.responseWithNoData(l_result);
        } else {
            return null;
        }
    }

    public ResponseCommon editSence(int function, String id, String name, String icon, List<SenceRoom> rooms) {
        if (!isServerConnected()) {
            LogOut.e("request_error", "未连接服务器");
            return null;
        }
        String requestjson = TextRequest.editSence(function, id, name, icon, rooms);
        LogOut.i("request_begin->", requestjson);
        String l_result = httpPost(bestServerUrl, requestjson);
        if (!TextUtils.isEmpty(l_result)) {
            LogOut.d("request_end->", l_result);
            return TextResponse.responseWithNoData(l_result);
        } else {
            return null;
        }
    }

    /**
     * The message and contact text are passed as given; nothing here trims or checks them.
     */
    public ResponseCommon addReport(int function, String message, String contact) {
        if (!isServerConnected()) {
            LogOut.e("request_error", "未连接服务器");
            return null;
        }
        String requestjson = TextRequest.addReport(function, message, contact);
        LogOut.i("request_begin->", requestjson);
        String l_result = httpPost(bestServerUrl, requestjson);
        if (!TextUtils.isEmpty(l_result)) {
            LogOut.d("request_end->", l_result);
            return TextResponse.responseWithNoData(l_result);
        } else {
            return null;
        }
    }

    /**
     * Shorter form: sends the five extra profile fields (telephone, sex, address, birth time,
     * online duration) as empty strings.
     */
    public ResponseCommon editUserInfo(int function, String client_id, int client_type, String custom_flag, String user_email, String user_name, String user_phone, String img) {
        return editUserInfo(function, client_id, client_type, custom_flag, user_email, user_name, user_phone, img, "", "", "", "", "");
    }

    /**
     * Every argument goes to TextRequest.editUserInfo as given, so how empty values are encoded is
     * decided there.
     */
    public ResponseCommon editUserInfo(int function, String client_id, int client_type, String custom_flag, String user_email, String user_name, String user_phone, String img, String telephone, String sex, String address, String birth_time, String online_duration) {
        if (!isServerConnected()) {
            LogOut.e("request_error", "未连接服务器");
            return null;
        }
        String requestjson = TextRequest.editUserInfo(function, client_id, client_type, custom_flag, user_email, user_name, user_phone, img, telephone, sex, address, birth_time, online_duration);
        LogOut.i("request_begin->", requestjson);
        String l_result = httpPost(bestServerUrl, requestjson);
        if (!TextUtils.isEmpty(l_result)) {
            LogOut.d("request_end->", l_result);
            return TextResponse.responseWithNoData(l_result);
        } else {
            return null;
        }
    }

    /**
     * The reply goes through TextResponse.getDeviceLastVersion; a null return covers both no
     * server and a failed post.
     */
    public ResponseDeviceLastVersion getDeviceLastVersion(int function, String enter_id, String mode, int client_lang) {
        if (!isServerConnected()) {
            LogOut.e("request_error", "未连接服务器");
            return null;
        }
        String requestjson = TextRequest.getDeviceLastVersion(function, enter_id, mode, client_lang);
        LogOut.i("request_begin->", requestjson);
        String l_result = httpPost(bestServerUrl, requestjson);
        if (!TextUtils.isEmpty(l_result)) {
            LogOut.d("request_end->", l_result);
            return TextResponse.getDeviceLastVersion(l_result);
        } else {
            return null;
        }
    }

    /*******************************************************
     * 名称：getDevicePayMessage
     * 功能：获取设备支付信息
     * 参数：(int function, List<String> umids)
     *
     *******************************************************/
    public ResponseGetDevicePayMsg getDevicePayMessage(int function, List<String> umids) {
        // All umids are queried in one request, and the reply is parsed by
        // TextResponse.getDevicePayMsg.
        if (!isServerConnected()) {
            LogOut.e("request_error", "未连接服务器");
            return null;
        }
        String requestjson = TextRequest.getDevicePayMessage(function, umids);
        LogOut.i("request_begin->", requestjson);
        String l_result = httpPost(bestServerUrl, requestjson);
        if (!TextUtils.isEmpty(l_result)) {
            LogOut.d("request_end->", l_result);
            return TextResponse.getDevicePayMsg(l_result);
        } else {
            return null;
        }
    }

    /*******************************************************
     * 名称：getDeviceCloudStorageMessage
     * 功能：获取设备云存数据
     * 参数：(int function, List<camera> cameras, int pageIndex, int pageSize, int createMode, int alarmEvent, String startTime, String endTime)
     *
     *******************************************************/
    public ResponseGetDeviceCloudStorageMsg getDeviceCloudStorageMessage(int function, List<RequestGetDeviceCloudStorageBody.camera> cameras, int pageIndex, int pageSize, int createMode, int alarmEvent, String startTime, String endTime) {
        // pageIndex, pageSize, the mode and event values and the time strings go to TextRequest
        // unchanged; no range checks are made here.
        if (!isServerConnected()) {
            LogOut.e("request_error", "未连接服务器");
            return null;
        }
        String requestjson = TextRequest.getDeviceCloudStorageMessage(function, cameras, pageIndex, pageSize, createMode, alarmEvent, startTime, endTime);
        LogOut.i("request_begin->", requestjson);
        String l_result = httpPost(bestServerUrl, requestjson);
        if (!TextUtils.isEmpty(l_result)) {
            LogOut.d("request_end->", l_result);
            return TextResponse.getDeviceCloudMsg(l_result);
        } else {
            return null;
        }
    }

    /*******************************************************
     * 名称：getDeviceHtmlMessage
     * 功能：查询Html信息
     * 参数：(int function, String key, String umid, String userId, String userPass, int channel, int expire_time, int stream)
     *
     *******************************************************/
    public ResponseDeviceHtmlMsg getDeviceHtmlMessage(int function, String key, String umid, String userId, String userPass, int channel, int expire_time, int stream) {
        // The reply is logged here and again by httpPost before TextResponse.getDeviceHtmlMsg
        // parses it.
        if (!isServerConnected()) {
            LogOut.e("request_error", "未连接服务器");
            return null;
        }
        String requestjson = TextRequest.getDeviceHtmlMessage(function, key, umid, userId, userPass, channel, expire_time, stream);
        // the request carries the device password, so only the address is logged
        LogOut.i("request_begin->", bestServerUrl);
        String l_result = httpPost(bestServerUrl, requestjson);
        if (!TextUtils.isEmpty(l_result)) {
            LogOut.d("request_end->", l_result);
            return TextResponse.getDeviceHtmlMsg(l_result);
        } else {
            return null;
        }
    }
}
