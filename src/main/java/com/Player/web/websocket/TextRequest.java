/*
 * Builds the JSON text of requests that the client sends over its websocket link, with one static
 * method for each server operation. Each method creates a request object and a matching body,
 * copies its arguments into the body, and attaches a new Header. The Header holds the action code,
 * ClientCore.ver_server and, for most calls, ClientCore.SESSION_ID. The method then returns the
 * request's toJsonString output. The class keeps no state: version and session values are read
 * from the static ClientCore or ClientCoreSCS fields when each call runs. Account passwords in the
 * login, registration, password-change and SCS reset builders go through AesEncryptionUtil before
 * they enter a body.
 */
package com.Player.web.websocket;

import android.text.TextUtils;

import com.Player.web.request.HeaderNew;
import com.Player.web.request.P2pConnectInfo;
import com.Player.web.request.RequestAddAdvice;
import com.Player.web.request.RequestAddAdviceBody;
import com.Player.web.request.RequestAddDev;
import com.Player.web.request.RequestAddDevBody;
import com.Player.web.request.RequestAddDeviceShareInfo;
import com.Player.web.request.RequestAddDeviceShareInfoBody;
import com.Player.web.request.RequestAddRoom;
import com.Player.web.request.RequestAddRoomBody;
import com.Player.web.request.RequestAddSence;
import com.Player.web.request.RequestAddSenceBody;
import com.Player.web.request.RequestAlarmSetting;
import com.Player.web.request.RequestAlarmSettingBody;
import com.Player.web.request.RequestBanner;
import com.Player.web.request.RequestBannerBody;
import com.Player.web.request.RequestBaseDictionary;
import com.Player.web.request.RequestBatchQueryFileUrl;
import com.Player.web.request.RequestBatchQueryFileUrlBody;
import com.Player.web.request.RequestClearUserByDeviceId;
import com.Player.web.request.RequestClearUserByDeviceIdBody;
import com.Player.web.request.RequestCommon;
import com.Player.web.request.RequestDeleteAlarm;
import com.Player.web.request.RequestDeleteAlarmBody;
import com.Player.web.request.RequestDeleteDev;
import com.Player.web.request.RequestDeleteDevBody;
import com.Player.web.request.RequestDeleteDeviceCloudStorage;
import com.Player.web.request.RequestDeleteDeviceCloudStorageBody;
import com.Player.web.request.RequestDeleteRooms;
import com.Player.web.request.RequestDeleteRoomsBody;
import com.Player.web.request.RequestDevList;
import com.Player.web.request.RequestDevListBody;
import com.Player.web.request.RequestDevNodeOrder;
import com.Player.web.request.RequestDevNodeOrderBody;
import com.Player.web.request.RequestDevShareInfo;
import com.Player.web.request.RequestDevShareInfoBody;
import com.Player.web.request.RequestDevState;
import com.Player.web.request.RequestDevStateBody;
import com.Player.web.request.RequestDeviceSuperPasswordInfo;
import com.Player.web.request.RequestDeviceSuperPasswordInfoBody;
import com.Player.web.request.RequestEditRoom;
import com.Player.web.request.RequestEditRoomBody;
import com.Player.web.request.RequestEditSence;
import com.Player.web.request.RequestEditSenceBody;
import com.Player.web.request.RequestFileDetail;
import com.Player.web.request.RequestFileDetailBody;
import com.Player.web.request.RequestFileList;
import com.Player.web.request.RequestFileListBody;
import com.Player.web.request.RequestFindPwd;
import com.Player.web.request.RequestFindPwdBody;
import com.Player.web.request.RequestGetDevcieLastVersion;
import com.Player.web.request.RequestGetDevcieLastVersionBody;
import com.Player.web.request.RequestGetDeviceCloudStorage;
import com.Player.web.request.RequestGetDeviceCloudStorageBody;
import com.Player.web.request.RequestGetDeviceHtmlMsg;
import com.Player.web.request.RequestGetDeviceHtmlMsgBody;
import com.Player.web.request.RequestGetDevicePayMsg;
import com.Player.web.request.RequestGetDevicePayMsgBody;
import com.Player.web.request.RequestGetDeviceShareInfo;
import com.Player.web.request.RequestGetDeviceShareInfoBody;
import com.Player.web.request.RequestGetPublicAccountInfo;
import com.Player.web.request.RequestGetPublicAccountInfoBody;
import com.Player.web.request.RequestGetServerList;
import com.Player.web.request.RequestGetServerListBody;
import com.Player.web.request.RequestLogin;
import com.Player.web.request.RequestLoginBody;
import com.Player.web.request.RequestLoginThirdParty;
import com.Player.web.request.RequestLoginThirdPartyBody;
import com.Player.web.request.RequestLogout;
import com.Player.web.request.RequestLogoutBody;
import com.Player.web.request.RequestLogoutUserAccount;
import com.Player.web.request.RequestLogoutUserAccountBody;
import com.Player.web.request.RequestModifyDev;
import com.Player.web.request.RequestModifyDevBody;
import com.Player.web.request.RequestModifyDevBodyNum;
import com.Player.web.request.RequestModifyDevNum;
import com.Player.web.request.RequestModifyPwd;
import com.Player.web.request.RequestModifyPwdBody;
import com.Player.web.request.RequestNewBaseDictionary;
import com.Player.web.request.RequestPushSetting;
import com.Player.web.request.RequestPushSettingBody;
import com.Player.web.request.RequestQueryAlarm;
import com.Player.web.request.RequestQueryAlarmBody;
import com.Player.web.request.RequestQueryAlarmSetting;
import com.Player.web.request.RequestQueryAlarmSettingBody;
import com.Player.web.request.RequestQueryUserInfo;
import com.Player.web.request.RequestQueryUserInfoBody;
import com.Player.web.request.RequestQueryUserPush;
import com.Player.web.request.RequestQueryUserPushBody;
import com.Player.web.request.RequestRefreshSession;
import com.Player.web.request.RequestRegist;
import com.Player.web.request.RequestRegistBody;
import com.Player.web.request.RequestResetPassword;
import com.Player.web.request.RequestResetPasswordBody;
import com.Player.web.request.RequestSearchAddressByParam;
import com.Player.web.request.RequestSearchAddressByParamBody;
import com.Player.web.request.RequestSendEmailCode;
import com.Player.web.request.RequestSendEmailCodeBody;
import com.Player.web.request.RequestSendSMS;
import com.Player.web.request.RequestSendSMSBody;
import com.Player.web.request.RequestServer;
import com.Player.web.request.RequestServerBody;
import com.Player.web.request.RequestSetUserInfo;
import com.Player.web.request.RequestSetUserInfoBody;
import com.Player.web.request.SenceRoom;
import com.Player.web.request.scs.RequestLoginBodySCS;
import com.Player.web.request.scs.RequestLoginSCS;
import com.Player.web.request.scs.RequestRegistBodySCS;
import com.Player.web.request.scs.RequestRegistSCS;
import com.Player.web.request.scs.RequestResetPwdBodySCS;
import com.Player.web.request.scs.RequestResetPwdSCS;
import com.Player.web.request.scs.RequestServerBodySCS;
import com.Player.web.request.scs.RequestServerSCS;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Holds only static builders and no fields. Each call allocates its own request, body and Header
 * objects, so two calls never share a mutable object and the order of calls does not matter to
 * this class.
 */
public class TextRequest {
    
    /**
     * Wraps a body that the caller has already serialized in the older envelope, tagged with the
     * action and the global session. This lets an operation be sent without a typed body class.
     */
    public static String getCommonJsonStr(int action, String jsonBody) {
        RequestBaseDictionary base = new RequestBaseDictionary();
        // The body text is parsed into a fastjson JSONObject, so it is carried as structured data.
        // Text that is not a JSON object makes parseObject throw here, before any Header is
        // created.
        base.b = JSONObject.parseObject(jsonBody);
        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        // The session comes from the shared static field at call time. If nothing has been stored
        // there yet, the header simply carries whatever the field holds.
        h.s = ClientCore.SESSION_ID;
        base.h = h;
        return base.toJsonString();
    }

    /**
     * Same envelope as the two-argument overload, except that the caller supplies the session
     * value. A request can therefore carry a session other than the one currently held in
     * ClientCore.
     */
    public static String getCommonJsonStr(int action, String jsonBody, String sid) {
        RequestBaseDictionary base = new RequestBaseDictionary();
        base.b = JSONObject.parseObject(jsonBody);
        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        // The sid argument replaces ClientCore.SESSION_ID. Everything else matches the overload
        // above line for line.
        h.s = sid;
        base.h = h;
        return base.toJsonString();
    }

    /**
     * Builds the newer envelope shape: a RequestNewBaseDictionary with params and request members
     * instead of the letter-named members used by every other builder here. Unlike the others, it
     * puts no action code in its header.
     */
    public static String getNewCommonJsonStr(String jsonBody, String sid) {
        RequestNewBaseDictionary base = new RequestNewBaseDictionary();
        base.params = JSONObject.parseObject(jsonBody);
        HeaderNew h = new HeaderNew();
        // The API version is read from ClientCore.ver_api, a different static field from the
        // ver_server used by all the other builders in this class.
        h.api_ver = ClientCore.ver_api;
        h.acc_token = sid;
        // The app key is the Android package name of the context held by the ClientCore singleton.
        // If that context is null, this line throws NullPointerException before anything is
        // serialized.
        h.app_key = ClientCore.getInstance().getContext().getPackageName();
        // The language is fixed to "cn" on every call. Callers cannot choose it through this
        // method.
        h.language = "cn";
        base.request = h;
        return base.toJsonString();
    }

    /**
     * Builds a RequestServer whose header carries the action and version but no session value.
     * Which user id goes into the body depends on no_login_mode, as the branch below shows.
     */
    public static String getServer(int action, String user_id, String custom_flag,String client_id,int client_type,int no_login_mode) {
        RequestServer request = new RequestServer();
        RequestServerBody body = new RequestServerBody();
        body.client_id = client_id;
        body.client_type = client_type;
        body.custom_flag = custom_flag;
        body.no_login_mode = no_login_mode;
        // Only mode 1 replaces the caller's user id with
        // AesEncryptionUtil.encryptUser(custom_flag, client_type, client_id), and the user_id
        // argument is then ignored. Any other mode, for example 0 or 2, sends user_id exactly as
        // passed, including null.
        if (no_login_mode == 1) {
            body.user_id = AesEncryptionUtil.encryptUser(custom_flag,client_type,client_id);
        } else {
            body.user_id = user_id;
        }

        // No session is assigned to this header, so that member keeps the Header default.
        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * SCS form of getServer. It applies the same user id rule and also leaves the session off the
     * header. It adds app_key and app_id to a RequestServerBodySCS body. The version still comes
     * from ClientCore, not ClientCoreSCS.
     */
    public static String getServerSCS(int action, String user_id, String custom_flag, String clientId, int client_type, int no_login_mode ,String appKey,String app_id) {
        RequestServerSCS requestServer = new RequestServerSCS();
        RequestServerBodySCS RequestServerBodySCS = new RequestServerBodySCS();
        RequestServerBodySCS.client_id = clientId;
        RequestServerBodySCS.client_type = client_type;
        RequestServerBodySCS.custom_flag = custom_flag;
        RequestServerBodySCS.no_login_mode = no_login_mode;
        // As in getServer, mode 1 discards user_id and derives a value from custom_flag,
        // client_type and clientId. Other modes pass user_id through unchanged.
        if (no_login_mode == 1) {
            RequestServerBodySCS.user_id = AesEncryptionUtil.encryptUser(custom_flag, client_type, clientId);
        } else {
            RequestServerBodySCS.user_id = user_id;
        }
        // app_key and app_id are set after the user id branch and do not depend on no_login_mode.
        RequestServerBodySCS.app_key = appKey;
        RequestServerBodySCS.app_id = app_id;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        requestServer.b = RequestServerBodySCS;
        requestServer.h = h;
        return requestServer.toJsonString();
    }

    /**
     * Lighter server request. It sends the client id, type and version, but no user id, no
     * no_login_mode and no session value.
     */
    public static String getServer1(int action, String custom_flag,String client_id,int client_type,String client_ver) {
        RequestServer request = new RequestServer();
        RequestServerBody body = new RequestServerBody();
        body.client_id = client_id;
        body.client_type = client_type;
        body.client_ver = client_ver;
        // The custom_flag argument fills the body's app_id. The body's own custom_flag field is
        // never assigned by this method.
        body.app_id = custom_flag;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }
    /**
     * Builds an SMS request from a type code, phone number, area code and custom flag. The header
     * carries the action and version but no session value.
     */
    public static String sendSMS(int action, int type, String phone_num, String custom_flag,String phone_areacode) {
        RequestSendSMS request = new RequestSendSMS();
        RequestSendSMSBody body = new RequestSendSMSBody();
        body.type = type;
        body.phone_num = phone_num;
        body.custom_flag = custom_flag;
        body.phone_areacode = phone_areacode;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * Registration request. Every argument is copied into the body unchanged except the password,
     * and the header carries no session value.
     */
    public static String regist(int action, String user_id, String user_passwd, String custom_flag, int client_type, String client_id, String user_email, String user_name, String user_phone, String user_id_card, int email_active, int client_lang, String verification_code,
                                String phone_areacode) {
        RequestRegist request = new RequestRegist();
        RequestRegistBody body = new RequestRegistBody();
        body.user_id = user_id;
        body.client_id = client_id;
        body.custom_flag = custom_flag;
        body.client_type = client_type;
        body.user_name = user_name;
        body.user_phone = user_phone;
        body.user_email = user_email;
        body.user_id_card = user_id_card;
        body.email_active = email_active;
        body.client_lang = client_lang;
        // The password is stored only in encrypted form. encryptPassword takes custom_flag,
        // client_type and client_id, the same three values that are also written into this body.
        body.user_passwd = AesEncryptionUtil.encryptPassword(custom_flag, client_type, client_id, user_passwd);
        body.code = verification_code;
        body.phone_areacode = phone_areacode;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * Login request for the standard server. The header has no session, and the body carries
     * client identity, client version and the encrypted password.
     */
    public static String login(int action, String user_id, String user_passwd, String custom_flag, int client_type, String client_id, String client_ver) {
        RequestLogin request = new RequestLogin();
        RequestLoginBody body = new RequestLoginBody();
        body.user_id = user_id;
        body.client_id = client_id;
        body.custom_flag = custom_flag;
        body.client_type = client_type;
        body.client_ver = client_ver;
        // Encryption uses the same custom_flag, client_type and client_id arguments that fill the
        // body, in the same argument order as regist and modifyPassword.
        body.user_passwd = AesEncryptionUtil.encryptPassword(custom_flag, client_type, client_id, user_passwd);

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * Logout request. Unlike login, it attaches ClientCore.SESSION_ID. client_token and
     * disable_push are copied as given.
     */
    public static String logout(int action, String custom_flag, int client_type, String client_id, String client_token, int disable_push) {
        RequestLogout request = new RequestLogout();
        RequestLogoutBody body = new RequestLogoutBody();
        body.client_id = client_id;
        body.custom_flag = custom_flag;
        body.client_type = client_type;
        body.client_token = client_token;
        body.disable_push = disable_push;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * Password-change request. The custom_id argument fills body.client_id and is also the client
     * id used when encrypting both the old and the new password.
     */
    public static String modifyPassword(int action, String user_id, String custom_flag, int client_type, String custom_id, String user_passwd, String verification_code, String new_passwd, int passwd_type) {
        RequestModifyPwd request = new RequestModifyPwd();
        RequestModifyPwdBody body = new RequestModifyPwdBody();
        body.user_id = user_id;
        body.client_id = custom_id;
        body.custom_flag = custom_flag;
        body.client_type = client_type;
        // TextUtils.isEmpty is true for null and for "". In those cases old_passwd stays unset,
        // while ver_code and ver_type are still written below.
        if (!TextUtils.isEmpty(user_passwd)) {
            body.old_passwd = AesEncryptionUtil.encryptPassword(custom_flag, client_type, custom_id, user_passwd);
        }
        body.ver_code = verification_code;
        // The new password is encrypted without any emptiness check. An empty or null new_passwd
        // is still handed to encryptPassword.
        body.new_passwd = AesEncryptionUtil.encryptPassword(custom_flag, client_type, custom_id, new_passwd);
        body.ver_type = passwd_type;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * Password recovery request keyed only by user id and a send_lang code. No session is
     * attached.
     */
    public static String resetUserPassword(int action, String user_id, int send_lang) {
        RequestFindPwd request = new RequestFindPwd();
        RequestFindPwdBody body = new RequestFindPwdBody();
        body.user_id = user_id;
        body.send_lang = send_lang;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * Requests one page of child nodes. pageIndex and pageSize are copied unchanged, with no range
     * check here.
     */
    public static String nodeList(int action, String pid, int pageIndex, int pageSize) {
        RequestDevList request = new RequestDevList();
        RequestDevListBody body = new RequestDevListBody();
        // Both null and "" become "0", so the body never carries an empty parent id. A pid such as
        // "17" is sent as given.
        if (TextUtils.isEmpty(pid)) {
            pid = "0";
        }
        body.parent_node_id = pid;
        body.page_index = pageIndex;
        body.page_size = pageSize;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * Builds the add-node request. Eighteen values are copied straight into RequestAddDevBody, and
     * only the parent id is normalized. dev_passwd is placed in the body as given, without
     * AesEncryptionUtil.
     */
    public static String addNodeInfo(int action, String parent_node_id, int node_type, String node_name, int conn_mode, int vendor_id, String dev_umid, String dev_addr, int dev_port, String dev_user, String dev_passwd, int dev_ch_num, int dev_ch_no, int dev_stream_no, int dev_type, List<String> sub_names, int only_umid, int limit_appid, String custom_param) {
        RequestAddDev request = new RequestAddDev();
        RequestAddDevBody body = new RequestAddDevBody();
        // Same empty-to-"0" rule as nodeList: null or "" becomes "0", and any other value is kept.
        if (TextUtils.isEmpty(parent_node_id)) {
            parent_node_id = "0";
        }
        body.parent_node_id = parent_node_id;
        body.node_type = node_type;
        body.node_name = node_name;
        body.conn_mode = conn_mode;
        body.vendor_id = vendor_id;
        body.dev_umid = dev_umid;
        body.dev_addr = dev_addr;
        body.dev_port = dev_port;
        body.dev_user = dev_user;
        body.dev_passwd = dev_passwd;
        body.dev_ch_num = dev_ch_num;
        body.dev_ch_no = dev_ch_no;
        body.dev_stream_no = dev_stream_no;
        body.dev_type = dev_type;
        body.sub_names = sub_names;
        body.only_umid = only_umid;
        body.limit_appid = limit_appid;
        body.custom_param = custom_param;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * Deletes one node identified by node_id. deleteNodeInfos builds the same body type with
     * node_ids instead. share_sou and share_to are copied as given.
     */
    public static String deleteNodeInfo(int action, String node_id, int node_type, int id_type, int dev_type, String share_sou, String share_to) {
        RequestDeleteDev request = new RequestDeleteDev();
        RequestDeleteDevBody body = new RequestDeleteDevBody();
        body.node_id = node_id;
        body.node_type = node_type;
        body.id_type = id_type;
        body.dev_type = dev_type;
        body.share_to = share_to;
        body.share_sou = share_sou;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * Modify-node request that sets every body field on each call. A caller changing only the name
     * must still supply the other values, because whatever is passed, including null or 0, is
     * written.
     */
    public static String modifyNodeInfo(int action, String node_id, String node_name, int node_type, int id_type, int vendor_id, String dev_umid, String dev_addr, int dev_port, String dev_user, String dev_passwd, int dev_ch_no, int dev_stream_no, String custom_param,int update_channelname) {
        RequestModifyDev request = new RequestModifyDev();
        RequestModifyDevBody body = new RequestModifyDevBody();
        body.node_type = node_type;
        body.id_type = id_type;
        body.vendor_id = vendor_id;
        body.node_id = node_id;
        body.dev_addr = dev_addr;
        body.node_name = node_name;
        body.dev_umid = dev_umid;
        body.dev_port = dev_port;
        body.dev_user = dev_user;
        body.dev_passwd = dev_passwd;
        body.dev_ch_no = dev_ch_no;
        body.dev_stream_no = dev_stream_no;
        body.custom_param = custom_param;
        body.update_channelname = update_channelname;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * Server-list request for a custom flag and language code. It is sent without a session value.
     */
    public static String getServerList(int action, String custom_flag, int client_lang) {
        RequestGetServerList request = new RequestGetServerList();
        RequestGetServerListBody body = new RequestGetServerListBody();
        body.custom_flag = custom_flag;
        body.client_lang = client_lang;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * Paged alarm query. Page values, sort, device, event codes and time range are copied as
     * given; only no_login_mode is derived.
     */
    public static String queryAlarm(int action, int page_index, int page_size, String sort, String user_id, String dev_id, int[] alarm_events, String start_time, String end_time, String custom_flag,
                                    int client_type, String client_id, boolean isLocalLogin) {
        RequestQueryAlarm request = new RequestQueryAlarm();
        RequestQueryAlarmBody body = new RequestQueryAlarmBody();
        body.page_index = page_index;
        body.page_size = page_size;
        body.sort = sort;
        body.user_id = user_id;
        body.dev_id = dev_id;
        body.alarm_events = alarm_events;
        body.start_time = start_time;
        body.end_time = end_time;
        body.client_id = client_id;
        body.custom_flag = custom_flag;
        body.client_type = client_type;
        // The boolean becomes the integer the body holds: true gives 1 and false gives 0. Every
        // builder here that takes isLocalLogin uses this same mapping.
        body.no_login_mode = isLocalLogin ? 1 : 0;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * Alarm deletion. Both the single alarm_id and the alarm_ids array are set, together with the
     * same filter fields as queryAlarm, so whichever of them the caller filled is sent.
     */
    public static String deleteAlarm(int action, String alarm_id, String[] alarm_ids, String user_id, String dev_id, int[] alarm_events, String start_time, String end_time, String custom_flag,
                                     int client_type, String client_id, boolean isLocalLogin) {
        RequestDeleteAlarm request = new RequestDeleteAlarm();
        RequestDeleteAlarmBody body = new RequestDeleteAlarmBody();
        body.alarm_ids = alarm_ids;
        body.alarm_id = alarm_id;
        body.user_id = user_id;
        body.dev_id = dev_id;
        body.alarm_events = alarm_events;
        body.start_time = start_time;
        body.end_time = end_time;
        body.client_id = client_id;
        body.custom_flag = custom_flag;
        body.client_type = client_type;
        body.no_login_mode = isLocalLogin ? 1 : 0;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * Alarm-setting query. dev_id is typed Object, so it is stored as the caller passes it and
     * serialized according to its runtime type.
     */
    public static String queryAlarmSettings(int action, String client_id, int client_type, Object dev_id, String custom_flag, boolean isLocalLogin) {
        RequestQueryAlarmSetting request = new RequestQueryAlarmSetting();
        RequestQueryAlarmSettingBody body = new RequestQueryAlarmSettingBody();
        body.dev_id = dev_id;
        body.client_id = client_id;
        body.client_type = client_type;
        body.custom_flag = custom_flag;
        body.no_login_mode = isLocalLogin ? 1 : 0;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * Writes alarm settings. devs is a varargs parameter, so a call with no trailing arguments
     * yields an empty array rather than null.
     */
    public static String alarmSettings(int action, int opcode, String client_id, int client_type, int notify_type, String notify_param, int[] alarm_events, int disable_notify, String custom_flag,
                                       boolean isLocalLogin, P2pConnectInfo[] no_login_devs, String... devs) {
        RequestAlarmSetting request = new RequestAlarmSetting();
        RequestAlarmSettingBody body = new RequestAlarmSettingBody();
        body.opcode = opcode;
        body.alarm_events = alarm_events;
        body.notify_type = notify_type;
        body.notify_param = notify_param;
        body.disable_notify = disable_notify;
        body.client_id = client_id;
        body.client_type = client_type;
        body.custom_flag = custom_flag;
        body.no_login_mode = isLocalLogin ? 1 : 0;
        // Exactly one device list is filled. No-login mode sends no_login_devs and ignores devs;
        // logged-in mode sends devs and ignores no_login_devs. The unused body field keeps its
        // default.
        if (isLocalLogin) {
            body.no_login_devs = no_login_devs;
        } else {
            body.devs = devs;
        }
        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * Push-setting request. All arguments are copied into RequestPushSettingBody as given, and
     * only no_login_mode is derived from isLocalLogin.
     */
    public static String setUserPush(int action, int enable_push, String client_id, int client_type, int client_lang, String client_token, String custom_flag, int disable_push_other_users, int unread_count,
                                     boolean isLocalLogin, String param_type, String param_content, String platform_flag, int enable_wechat_push) {
        RequestPushSetting request = new RequestPushSetting();
        RequestPushSettingBody body = new RequestPushSettingBody();
        body.client_lang = client_lang;
        body.client_token = client_token;
        body.custom_flag = custom_flag;
        body.disable_push_other_users = disable_push_other_users;
        body.enable_push = enable_push;
        body.client_id = client_id;
        body.client_type = client_type;
        body.unread_count = unread_count;
        body.no_login_mode = isLocalLogin ? 1 : 0;
        body.param_type = param_type;
        body.param_content = param_content;
        body.platform_flag = platform_flag;
        body.enable_wechat_push = enable_wechat_push;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * Header-only request: RequestCommon is given no body here. getRooms and getSences build the
     * identical structure, and they differ only in the action the caller passes.
     */
    public static String commonRequest(int action) {
        RequestCommon request = new RequestCommon();

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * Device-state query. Unlike getDevStateContent, it also sets need_arm_state.
     */
    public static String getDevState(int action, String custom_flag, int need_arm_state, List<String> devs) {
        RequestDevState request = new RequestDevState();
        RequestDevStateBody body = new RequestDevStateBody();
        body.custom_flag = custom_flag;
        body.devs = devs;
        body.need_arm_state = need_arm_state;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.h = h;
        request.b = body;
        return request.toJsonString();
    }

    /**
     * Banner request carrying client identity and custom flag under the current session.
     */
    public static String getBanner(int action, String client_id, int client_type, String custom_flag) {
        RequestBanner request = new RequestBanner();
        RequestBannerBody body = new RequestBannerBody();
        body.custom_flag = custom_flag;
        body.client_id = client_id;
        body.client_type = client_type;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.h = h;
        request.b = body;
        return request.toJsonString();
    }

    /**
     * Reset-content request. Unlike resetUserPassword, it carries the session and a client id and
     * has no language code.
     */
    public static String resetPasswordContent(int action, String user_id, String client_id) {
        RequestResetPassword request = new RequestResetPassword();
        RequestResetPasswordBody body = new RequestResetPasswordBody();
        body.user_id = user_id;
        body.client_id = client_id;

        Header header = new Header();
        header.i = action;
        header.v = ClientCore.ver_server;
        header.s = ClientCore.SESSION_ID;
        request.h = header;
        request.b = body;
        return request.toJsonString();
    }

    /**
     * Same RequestDevState shape as getDevState, but need_arm_state is never assigned here, so it
     * keeps the body class default.
     */
    public static String getDevStateContent(int action, String custom_flag, List<String> umids) {
        RequestDevState request = new RequestDevState();
        RequestDevStateBody body = new RequestDevStateBody();
        body.custom_flag = custom_flag;
        body.devs = umids;

        Header header = new Header();
        header.i = action;
        header.v = ClientCore.ver_server;
        header.s = ClientCore.SESSION_ID;
        request.h = header;
        request.b = body;
        return request.toJsonString();
    }

    /**
     * User-info query under the current session, carrying the user id and the three client
     * identity values.
     */
    public static String queryUserInfo(int action, String user_id, String custom_flag, int client_type, String client_id) {
        RequestQueryUserInfo request = new RequestQueryUserInfo();
        RequestQueryUserInfoBody body = new RequestQueryUserInfoBody();
        body.user_id = user_id;
        body.client_id = client_id;
        body.client_type = client_type;
        body.custom_flag = custom_flag;

        Header header = new Header();
        header.i = action;
        header.v = ClientCore.ver_server;
        header.s = ClientCore.SESSION_ID;
        request.h = header;
        request.b = body;
        return request.toJsonString();
    }

    /**
     * Changes a node's channel count. node_id, dev_id and ch_num go into a RequestModifyDevBodyNum
     * body.
     */
    public static String modifyNodeNum(int action, String node_id, String dev_id, int ch_num) {
        RequestModifyDevNum request = new RequestModifyDevNum();
        RequestModifyDevBodyNum body = new RequestModifyDevBodyNum();
        body.dev_id = dev_id;
        body.node_id = node_id;
        body.dev_ch_num = ch_num;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * Device-share request. opcode, share_type, the node id list, the target user and the rights
     * list are copied as given.
     */
    public static String addShareDevice(int action, int opcode, int share_type, List<String> node_ids, String to_userid, List<Integer> dev_rights) {
        RequestAddDeviceShareInfo request = new RequestAddDeviceShareInfo();
        RequestAddDeviceShareInfoBody body = new RequestAddDeviceShareInfoBody();

        body.node_ids = node_ids;
        body.opcode = opcode;
        body.dev_rights = dev_rights;
        body.to_userid = to_userid;
        body.share_type = share_type;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.h = h;
        request.b = body;
        return request.toJsonString();
    }

    /**
     * Lists shares of the kind given by share_type, under the current session.
     */
    public static String getShareDeviceList(int action, int share_type) {
        RequestGetDeviceShareInfo request = new RequestGetDeviceShareInfo();
        RequestGetDeviceShareInfoBody body = new RequestGetDeviceShareInfoBody();
        body.share_type = share_type;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.h = h;
        request.b = body;
        return request.toJsonString();
    }

    /**
     * Feedback request carrying free-text content and a contact string as given.
     */
    public static String addReport(int action, String content, String contact) {
        RequestAddAdvice request = new RequestAddAdvice();
        RequestAddAdviceBody body = new RequestAddAdviceBody();
        body.content = content;
        body.contact = contact;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.h = h;
        request.b = body;
        return request.toJsonString();
    }

    /**
     * Creates a room from a name, an image value and a list of linked ids.
     */
    public static String addRoom(int action, String name, String img, List<String> link_ids) {
        RequestAddRoom request = new RequestAddRoom();
        RequestAddRoomBody body = new RequestAddRoomBody();
        body.name = name;
        body.img = img;
        body.link_ids = link_ids;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.h = h;
        request.b = body;
        return request.toJsonString();
    }

    /**
     * Creates a scene from a name, an image value and SenceRoom items.
     */
    public static String addSence(int action, String name, String img, List<SenceRoom> scene_items) {
        RequestAddSence request = new RequestAddSence();
        RequestAddSenceBody body = new RequestAddSenceBody();
        body.img = img;
        body.name = name;
        body.scene_items = scene_items;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.h = h;
        request.b = body;
        return request.toJsonString();
    }

    /**
     * Structurally identical to commonRequest: a header with action, version and session, and no
     * body.
     */
    public static String getRooms(int action) {
        RequestCommon request = new RequestCommon();

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.h = h;
        return request.toJsonString();
    }

    public static String getSences(int action) {
        RequestCommon request = new RequestCommon();

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * Room deletion by a list of ids. deleteSences below builds the very same request and body
     * types.
     */
    public static String deleteRooms(int action, List<String> ids) {
        RequestDeleteRooms request = new RequestDeleteRooms();
        RequestDeleteRoomsBody body = new RequestDeleteRoomsBody();
        body.ids = ids;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.h = h;
        request.b = body;
        return request.toJsonString();
    }

    /**
     * Reuses RequestDeleteRooms and RequestDeleteRoomsBody, so the action value passed in is the
     * only thing that separates a scene deletion from a room deletion.
     */
    public static String deleteSences(int action, List<String> ids) {
        RequestDeleteRooms request = new RequestDeleteRooms();
        RequestDeleteRoomsBody body = new RequestDeleteRoomsBody();
        body.ids = ids;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.h = h;
        request.b = body;
        return request.toJsonString();
    }

    /**
     * Edits a room by id. It sets the same fields as addRoom plus the id.
     */
    public static String editRoom(int action, String id, String name, String img, List<String> link_ids) {
        RequestEditRoom request = new RequestEditRoom();
        RequestEditRoomBody body = new RequestEditRoomBody();
        body.id = id;
        body.img = img;
        body.name = name;
        body.link_ids = link_ids;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.h = h;
        request.b = body;
        return request.toJsonString();
    }

    /**
     * Edits a scene by id. It sets the same fields as addSence plus the id.
     */
    public static String editSence(int action, String id, String name, String img, List<SenceRoom> scene_items) {
        RequestEditSence request = new RequestEditSence();
        RequestEditSenceBody body = new RequestEditSenceBody();
        body.img = img;
        body.name = name;
        body.scene_items = scene_items;
        body.id = id;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.h = h;
        request.b = body;
        return request.toJsonString();
    }

    /**
     * Profile update. Every text field is copied as given, including null, so the body always
     * holds all twelve user fields.
     */
    public static String editUserInfo(int action, String client_id, int client_type, String custom_flag, String user_email, String user_name, String user_phone, String img, String telephone,
                                      String sex, String address, String birth_time, String online_duration) {
        RequestSetUserInfo request = new RequestSetUserInfo();
        RequestSetUserInfoBody body = new RequestSetUserInfoBody();
        body.client_id = client_id;
        body.client_type = client_type;
        body.custom_flag = custom_flag;
        body.user_email = user_email;
        body.user_name = user_name;
        body.user_phone = user_phone;
        body.img = img;
        body.telephone = telephone;
        body.sex = sex;
        body.address = address;
        body.online_duration = online_duration;
        body.birth_time = birth_time;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.h = h;
        request.b = body;
        return request.toJsonString();
    }

    /**
     * Version lookup for a device identified by enter_id and model, with a language code, under
     * the current session.
     */
    public static String getDeviceLastVersion(int action, String enter_id, String model, int client_lang) {
        RequestGetDevcieLastVersion request = new RequestGetDevcieLastVersion();
        RequestGetDevcieLastVersionBody body = new RequestGetDevcieLastVersionBody();
        body.enter_id = enter_id;
        body.model = model;
        body.client_lang = client_lang;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.h = h;
        request.b = body;
        return request.toJsonString();
    }

    /**
     * Payment-information query for the listed devices. The list is stored in the body as passed.
     */
    public static String getDevicePayMessage(int action, List<String> devs) {
        RequestGetDevicePayMsg request = new RequestGetDevicePayMsg();
        RequestGetDevicePayMsgBody body = new RequestGetDevicePayMsgBody();
        body.devs = devs;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.h = h;
        request.b = body;
        return request.toJsonString();
    }

    /**
     * Paged cloud-storage query over RequestGetDeviceCloudStorageBody.camera entries, filtered by
     * creation mode, alarm event and time range.
     */
    public static String getDeviceCloudStorageMessage(int action, List<RequestGetDeviceCloudStorageBody.camera> cameras, int page_index, int page_size, int create_mode, int alarm_event, String start_time, String end_time) {
        RequestGetDeviceCloudStorage request = new RequestGetDeviceCloudStorage();
        RequestGetDeviceCloudStorageBody body = new RequestGetDeviceCloudStorageBody();
        body.cameras = cameras;
        body.alarm_event = alarm_event;
        body.page_index = page_index;
        body.page_size = page_size;
        body.create_mode = create_mode;
        body.start_time = start_time;
        body.end_time = end_time;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.h = h;
        request.b = body;
        return request.toJsonString();
    }

    /**
     * Device HTML message request. The device password goes into user_passwd as given, without
     * AesEncryptionUtil, alongside key, channel, stream and expire_time.
     */
    public static String getDeviceHtmlMessage(int action, String key, String dev_id, String user_id, String user_passwd, int channel, int expire_time, int stream) {
        RequestGetDeviceHtmlMsg request = new RequestGetDeviceHtmlMsg();
        RequestGetDeviceHtmlMsgBody body = new RequestGetDeviceHtmlMsgBody();
        body.key = key;
        body.dev_id = dev_id;
        body.channel = channel;
        body.stream = stream;
        body.user_id = user_id;
        body.user_passwd = user_passwd;
        body.expire_time = expire_time;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.h = h;
        request.b = body;
        return request.toJsonString();
    }

    /**
     * Batch form of deleteNodeInfo. It fills node_ids from the ids array and never assigns
     * node_id.
     */
    public static String deleteNodeInfos(int action, String[] ids, int node_type, int id_type, int dev_type, String share_sou, String share_to) {
        RequestDeleteDev request = new RequestDeleteDev();
        RequestDeleteDevBody body = new RequestDeleteDevBody();
        body.node_ids = ids;
        body.node_type = node_type;
        body.id_type = id_type;
        body.dev_type = dev_type;
        body.share_to = share_to;
        body.share_sou = share_sou;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * Wraps any body object in RequestCommon. Both session and version come from ClientCoreSCS,
     * whereas every other builder here reads them from ClientCore.
     */
    public static String buildCommonRequest(int action, Object data) {
        RequestCommon request = new RequestCommon();
        Header header = new Header();
        header.i = action;
        header.s = ClientCoreSCS.SESSION_ID;
        header.v = ClientCoreSCS.ver_server;
        request.b = data;
        request.h = header;
        return request.toJsonString();
    }

    /**
     * SCS login request. The password is encrypted with encryptPasswordSCS from user_id alone, not
     * from client identity as in login.
     */
    public static String loginSCS(int action, String user_id, String user_passwd, String custom_flag, int client_type, String client_id, String client_ver, String app_id, int client_lang, String app_key) {
        RequestLoginSCS request = new RequestLoginSCS();
        RequestLoginBodySCS requestLoginBodySCS = new RequestLoginBodySCS();
        requestLoginBodySCS.user_id = user_id;
        requestLoginBodySCS.client_id = client_id;
        requestLoginBodySCS.custom_flag = custom_flag;
        requestLoginBodySCS.client_type = client_type;
        requestLoginBodySCS.client_ver = client_ver;
        requestLoginBodySCS.user_passwd = AesEncryptionUtil.encryptPasswordSCS(user_id, user_passwd);

        requestLoginBodySCS.client_lang = client_lang;
        requestLoginBodySCS.app_id = app_id;
        requestLoginBodySCS.app_key = app_key;
        Header header = new Header();
        header.i = action;
        // Even this SCS builder takes its version from ClientCore.ver_server, and it sets no
        // session on the header.
        header.v = ClientCore.ver_server;
        request.b = requestLoginBodySCS;
        request.h = header;
        return request.toJsonString();
    }

    /**
     * SCS registration. Its first parameter is custom_flag and action is second, unlike the other
     * builders where action comes first, so positional callers must follow this order.
     */
    public static String registSCS(String custom_flag, int action, String client_id, int client_type, String app_id, String user_id, String user_passwd, String user_email, String user_name, String user_phone, int client_lang, int
            active_type,String var_code) {
        RequestRegistSCS requestRegist = new RequestRegistSCS();
        RequestRegistBodySCS RequestRegistBodySCS = new RequestRegistBodySCS();
        RequestRegistBodySCS.user_id = user_id;
        RequestRegistBodySCS.client_id = client_id;
        RequestRegistBodySCS.app_id = app_id;
        RequestRegistBodySCS.client_type = client_type;
        RequestRegistBodySCS.user_name = user_name;
        RequestRegistBodySCS.user_phone = user_phone;
        RequestRegistBodySCS.user_email = user_email;
        RequestRegistBodySCS.custom_flag = custom_flag;
        RequestRegistBodySCS.active_type = active_type;

        RequestRegistBodySCS.client_lang = client_lang;
        // Encrypts with the same two inputs, user id and plain password, that loginSCS uses.
        RequestRegistBodySCS.user_passwd = AesEncryptionUtil.encryptPasswordSCS(user_id, user_passwd);
        RequestRegistBodySCS.var_code = var_code;
        Header header = new Header();
        header.i = action;
        header.v = ClientCore.ver_server;
        requestRegist.b = RequestRegistBodySCS;
        requestRegist.h = header;
        return requestRegist.toJsonString();
    }

    /**
     * SCS password reset. The account value is both the body's user_id and the first input to
     * encryptPasswordSCS. No session is set.
     */
    public static String resetPwdSCS(int action, String app_id, String client_id, String account, int client_type, String user_passwd, String var_code) {
        RequestResetPwdSCS requestResetPwdSCS = new RequestResetPwdSCS();
        RequestResetPwdBodySCS RequestResetPwdBodySCS = new RequestResetPwdBodySCS();
        RequestResetPwdBodySCS.app_id = app_id;
        RequestResetPwdBodySCS.client_id = client_id;
        RequestResetPwdBodySCS.client_type = client_type;
        RequestResetPwdBodySCS.user_passwd = AesEncryptionUtil.encryptPasswordSCS(account, user_passwd);
        RequestResetPwdBodySCS.var_code = var_code;
        RequestResetPwdBodySCS.user_id = account;

        Header header = new Header();
        header.i = action;
        header.v = ClientCore.ver_server;
        requestResetPwdSCS.b = RequestResetPwdBodySCS;
        requestResetPwdSCS.h = header;
        return requestResetPwdSCS.toJsonString();
    }

    /**
     * Batch file-URL lookup. The session comes from the caller's sid, not from ClientCore, as in
     * getFileDetail and getFileList.
     */
    public static String batchQueryFileUrl(int action,String sid, String[] file_ids, int check_sub_file, int schema) {
        RequestBatchQueryFileUrl request = new RequestBatchQueryFileUrl();
        RequestBatchQueryFileUrlBody body = new RequestBatchQueryFileUrlBody();
        body.file_ids = file_ids;
        body.check_sub_file = check_sub_file;
        body.schema = schema;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = sid;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * Single-file detail lookup, using the caller-supplied sid as the session.
     */
    public static String getFileDetail(int action,String sid, String file_id, int check_sub_file, int schema) {
        RequestFileDetail request = new RequestFileDetail();
        RequestFileDetailBody body = new RequestFileDetailBody();
        body.file_id = file_id;
        body.check_sub_file = check_sub_file;
        body.schema = schema;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = sid;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * File list for one device channel and time range. The chanel parameter fills body.channel,
     * and the session is the caller's sid.
     */
    public static String getFileList(int action,String sid, int file_type, String umid_id, int chanel, int check_sub_file, String start_time, String end_time, int schema) {
        RequestFileList request = new RequestFileList();
        RequestFileListBody body = new RequestFileListBody();
        body.channel = chanel;
        body.check_sub_file = check_sub_file;
        body.schema = schema;
        body.file_type = file_type;
        body.umid_id = umid_id;
        body.start_time = start_time;
        body.end_time = end_time;
        
        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = sid;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * Share-info query for one device id under the current session.
     */
    public static String getDevShareInfo(int action,String dev_id) {
        RequestDevShareInfo request = new RequestDevShareInfo();
        RequestDevShareInfoBody body = new RequestDevShareInfoBody();
        body.dev_id = dev_id;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * Sets the display order value of one node.
     */
    public static String getDevNodeOrder(int action,String node_id, int node_order) {
        RequestDevNodeOrder request = new RequestDevNodeOrder();
        RequestDevNodeOrderBody body = new RequestDevNodeOrderBody();
        body.node_id = node_id;
        body.node_order = node_order;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * Session refresh. It is header only and carries the current ClientCore.SESSION_ID.
     */
    public static String refreshSession(int action) {
        RequestRefreshSession requestRefreshSession = new RequestRefreshSession();
        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        requestRefreshSession.h = h;
        return requestRefreshSession.toJsonString();
    }

    /**
     * Unlike commonRequest, this attaches a RequestLogoutUserAccountBody, but no field of that
     * body is set here.
     */
    public static String logoutUserAccount(int action) {
        RequestLogoutUserAccount request = new RequestLogoutUserAccount();
        RequestLogoutUserAccountBody body = new RequestLogoutUserAccountBody();
        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * Email code request carrying the address, language code, type code and custom flag under the
     * current session.
     */
    public static String sendEmailCode(int action, String email, int send_lang,int type,String custom_flag) {
        RequestSendEmailCode request = new RequestSendEmailCode();
        RequestSendEmailCodeBody body = new RequestSendEmailCodeBody();
        body.email = email;
        body.send_lang = send_lang;
        body.custom_flag = custom_flag;
        body.type = type;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * Super-password info request. The notice type, mac, time, email and phone fields are copied
     * as given.
     */
    public static String getDeviceSuperPasswordInfo(int action, int notice_type, String mac, String time, String email,String phone_area,String phone) {
        RequestDeviceSuperPasswordInfo request = new RequestDeviceSuperPasswordInfo();
        RequestDeviceSuperPasswordInfoBody body = new RequestDeviceSuperPasswordInfoBody();
        body.notice_type = notice_type;
        body.mac = mac;
        body.time = time;
        body.email = email;
        body.phone_area = phone_area;
        body.phone = phone;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * Public account info lookup keyed only by custom flag.
     */
    public static String getPublicAccountInfo(int action, String custom_flag) {
        RequestGetPublicAccountInfo request = new RequestGetPublicAccountInfo();
        RequestGetPublicAccountInfoBody body = new RequestGetPublicAccountInfoBody();
        body.custom_flag = custom_flag;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    /**
     * Reads push settings for a client and token, with no_login_mode derived from isLocalLogin.
     */
    public static String queryUserPush(int action, String client_id, int client_type, String custom_flag, String client_token, boolean isLocalLogin) {
        RequestQueryUserPush request = new RequestQueryUserPush();
        RequestQueryUserPushBody body = new RequestQueryUserPushBody();
        body.client_id = client_id;
        body.client_type = client_type;
        body.custom_flag = custom_flag;
        body.client_token = client_token;
        body.no_login_mode = isLocalLogin ? 1 : 0;

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.b = body;
        request.h = h;
        return request.toJsonString();
    }

    public static String deleteDeviceCloudStorageMessage(int action, List<Integer> cs_files) {
        RequestDeleteDeviceCloudStorage request = new RequestDeleteDeviceCloudStorage();
        RequestDeleteDeviceCloudStorageBody body = new RequestDeleteDeviceCloudStorageBody();
        // The list is passed through the body's setter rather than by direct field assignment as
        // elsewhere in this class.
        body.setCs_files(cs_files);

        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        request.h = h;
        request.b = body;
        return request.toJsonString();
    }

    /**
     * Builds a request whose device fields are packed into JSON together with an MD5 check value
     * and then encrypted with the given server public key. Only comp_id is set on the body
     * directly.
     */
    public static String clearUserByDeviceId(int action, String comp_id,String umid, String pkid, String mac, String serverPublicKey) {
        RequestClearUserByDeviceId requestClearUserByDeviceId = new RequestClearUserByDeviceId();
        RequestClearUserByDeviceIdBody body = new RequestClearUserByDeviceIdBody();
        body.comp_id = comp_id;
        // pkid, umid, mac and time_stamp are gathered into one JSONObject, so they are encrypted
        // together as a single JSON string.
        JSONObject jsonData = new JSONObject();
        jsonData.put("pkid", pkid);
        jsonData.put("umid", umid);
        jsonData.put("mac", mac);
        // Seconds since the epoch: dividing by 1000L truncates, so 1234567890 ms gives "1234567".
        String timeStamp = String.valueOf(System.currentTimeMillis()/1000L);
        jsonData.put("time_stamp", timeStamp);
        // The check value is the MD5 of action, umid, pkid and the time stamp joined by newlines.
        // For action 5, umid "U", pkid "P" and stamp "1234567", the hashed text is
        // "5\nU\nP\n1234567". mac is not part of it.
        jsonData.put("ver_code", MD5Util.stringToMD5(action +"\n" +umid + "\n" + pkid + "\n" + timeStamp));

        // If RSA encryption throws, the stack trace is printed and body.data stays unassigned. The
        // request is still built and returned.
        try {
            body.data = RSAUtils.localDataEncryptWithRSA(jsonData.toJSONString(),serverPublicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        requestClearUserByDeviceId.b = body;
        requestClearUserByDeviceId.h = h;
        return requestClearUserByDeviceId.toJsonString();
    }

    public static String searchAddressByParam(int action, String client_id, int client_type, String custom_flag,String open_user,String param_key,int type, boolean isLocalLogin,String app_key) {
        RequestSearchAddressByParam requestSearchAddressByParam = new RequestSearchAddressByParam();
        RequestSearchAddressByParamBody body = new RequestSearchAddressByParamBody();
        body.client_id = client_id;
        body.client_type = client_type;
        body.custom_flag = custom_flag;
        // The open_user argument fills body.param, not a field named after it.
        body.param = open_user;
        body.param_key = param_key;
        body.type = type;
        body.app_key = app_key;
        body.no_login_mode = isLocalLogin ? 1 : 0;
        Header h = new Header();
        h.i = action;
        h.v = ClientCore.ver_server;
        h.s = ClientCore.SESSION_ID;
        requestSearchAddressByParam.b = body;
        requestSearchAddressByParam.h = h;
        return requestSearchAddressByParam.toJsonString();
    }

    /**
     * Third-party login. Unlike login and loginSCS, it attaches ClientCore.SESSION_ID and sends no
     * password, only the open id, name, user and type values.
     */
    public static String loginThirdParty(int action,String client_id,int client_type,String user_id,String custom_flag,int open_type,String open_id,String open_name,String open_user,String client_ver){
        RequestLoginThirdParty requestLoginThirdParty = new RequestLoginThirdParty();
        RequestLoginThirdPartyBody requestLoginThirdPartyBody = new RequestLoginThirdPartyBody();
        requestLoginThirdPartyBody.client_id = client_id;
        requestLoginThirdPartyBody.client_type = client_type;
        requestLoginThirdPartyBody.custom_flag = custom_flag;
        requestLoginThirdPartyBody.user_id = user_id;
        requestLoginThirdPartyBody.open_type = open_type;
        requestLoginThirdPartyBody.open_id = open_id;
        requestLoginThirdPartyBody.open_name = open_name;
        requestLoginThirdPartyBody.open_user = open_user;
        requestLoginThirdPartyBody.client_ver = client_ver;

        Header header = new Header();
        header.i = action;
        header.v = ClientCore.ver_server;
        header.s = ClientCore.SESSION_ID;
        requestLoginThirdParty.b = requestLoginThirdPartyBody;
        requestLoginThirdParty.h = header;
        return requestLoginThirdParty.toJsonString();
    }

}
