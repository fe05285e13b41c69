/*
 * Turns JSON text from the server into typed response objects with fastjson, one static method per
 * response type. Each parser returns null for a null or zero-length string, and also returns null
 * when fastjson throws, after printing the stack trace, so callers must null-check every result.
 * The device-list parser does one extra step: it expands each node's packed conn_params string
 * into flat connection fields. The responseWithNetError methods work the other way, building a
 * response whose header carries only an error code, and responseWithNetErrorToString turns that
 * into JSON text.
 */
package com.Player.web.websocket;

import android.text.TextUtils;
import android.util.Log;

import com.Player.Source.LogOut;
import com.Player.web.request.ConnectInfo;
import com.Player.web.response.DevItemInfo;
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
import com.Player.web.response.ResponseServer1;
import com.Player.web.response.scs.ResponseLoginSCS;
import com.Player.web.response.scs.ResponseServerSCS;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.List;

/**
 * Holds no state and has only static methods, so no instance or setup call is needed before use.
 */
public class TextResponse {

	/**
	 * Unlike most parsers below, this one catches any Exception rather than only JSONException, so
	 * any runtime failure while parsing also ends in a null result.
	 */
	public static ResponseBaseDictionary geCommonData(String strData) {
		ResponseBaseDictionary responseBaseDictionary = null;
		try {
			// TextUtils.isEmpty is true for both null and zero-length input, so no parse is
			// attempted and the initial null is returned.
			if(!TextUtils.isEmpty(strData)) {
				responseBaseDictionary =JSON.parseObject(strData,ResponseBaseDictionary.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseBaseDictionary;
	}

	/**
	 * Same as geCommonData but targets the newer dictionary type, and it also catches every
	 * Exception.
	 */
	public static ResponseNewBaseDictionary getNewCommonData(String strData) {
		ResponseNewBaseDictionary responseBaseDictionary = null;
		try {
			if(!TextUtils.isEmpty(strData)) {
				responseBaseDictionary =JSON.parseObject(strData,ResponseNewBaseDictionary.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseBaseDictionary;
	}

	/**
	 * Only JSONException is caught here, so any other runtime exception thrown during parsing
	 * reaches the caller instead of becoming null.
	 */
	public static ResponseServer getServer(String strData) {
		ResponseServer rs = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rs = JSON.parseObject(strData,ResponseServer.class);
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}

		return rs;
	}

	/**
	 * Parses the SCS server reply with the same rule: null on empty input or malformed JSON.
	 */
	public static ResponseServerSCS getServerSCS(int iSessionID, String strData) {
		ResponseServerSCS rs = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rs = JSON.parseObject(strData,ResponseServerSCS.class);
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}

		return rs;
	}

	/**
	 * Same null-on-empty, null-on-JSONException pattern, targeting ResponseServer1.
	 */
	public static ResponseServer1 getServer1(int iSessionID, String strData) {
		ResponseServer1 rs = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rs = JSON.parseObject(strData,ResponseServer1.class);
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}

		return rs;
	}

	/**
	 * Parses a reply into the base ResponseCommon type alone; any fields specific to a subclass
	 * are not mapped.
	 */
	public static ResponseCommon responseWithNoData(String strData) {
		ResponseCommon rc = null;

		try {
			if (!TextUtils.isEmpty(strData)){
				rc = JSON.parseObject(strData,ResponseCommon.class);
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return rc;
	}


	/**
	 * Builds an error-only response and serializes it, so an iErrFlag of -1 yields JSON whose h
	 * object has e equal to -1; how fastjson writes the remaining null fields depends on its
	 * default settings.
	 */
	public static String responseWithNetErrorToString(int iErrFlag) {
        ResponseCommon rc= responseWithNetError(iErrFlag);
		// rc is never null here because responseWithNetError always creates a new object.
		return JSON.toJSONString(rc);
	}
	
	
	//生成带错误码的 ResponseCommon
    public static ResponseCommon responseWithNetError(int irrFlag) {

        // Only the header gets a value; every other field keeps the default from the
        // ResponseCommon constructor, so callers must read h.e to see the failure.
        ResponseCommon rc = new ResponseCommon();
        // A new Header is created so that the error code is the only value set in it.
        rc.h = new Header();
        rc.h.e = irrFlag;
        return rc;
    }

    /**
     * Generic form for subclass responses: it replaces rc's header in place and returns the same
     * object, so passing a new ResponseLogin gives back that ResponseLogin with h.e set. A null rc
     * makes the field write throw NullPointerException.
     */
    public static <T extends ResponseCommon> T responseWithNetError(T rc, int irrFlag) {
        rc.h = new Header();
        rc.h.e = irrFlag;
        return rc;
    }


    /**
     * Parses the login reply; the caller gets null both for empty input and for bad JSON and
     * cannot tell the two apart from the return value.
     */
    public static ResponseLogin responseLogin(String strData) {
		ResponseLogin rl=null;
		 try{
			 if (!TextUtils.isEmpty(strData)){
				 rl = JSON.parseObject(strData,ResponseLogin.class);
			 }
		 }catch(JSONException e) {
			 e.printStackTrace();
		 }

		return rl;
	}
    
    
	/**
	 * Login parser for the SCS reply type, with the same null rules as responseLogin.
	 */
	public static ResponseLoginSCS responseLoginSCS(String strData) {
		ResponseLoginSCS rl=null;
		try{
			if (!TextUtils.isEmpty(strData)){
				rl = JSON.parseObject(strData,ResponseLoginSCS.class);
			}
		}catch(JSONException e) {
			e.printStackTrace();
		}
		return rl;
	}

	/**
	 * Parses the device list, then walks each node and unpacks its conn_params through
	 * ConnectInfo, so the flat fields on each DevItemInfo are filled before the list is returned.
	 */
	public static ResponseDevList nodeList(int iSessionID, String strData) {
		ResponseDevList rdl = null;

		try{
			if (!TextUtils.isEmpty(strData)){

				rdl = JSON.parseObject(strData,ResponseDevList.class);
				// A reply without b or nodes is returned as parsed, with no expansion.
				if (rdl != null) {
					if (rdl.b != null && rdl.b.nodes != null) {
						List<DevItemInfo> nodeList = rdl.b.nodes;
						DevItemInfo devItemInfo;

						// Each DevItemInfo is changed in place, so the returned rdl carries the
						// unpacked fields; an empty nodes list skips the loop and returns the list
						// as parsed.
						for(int i = 0; i < nodeList.size(); i++) {
							devItemInfo = nodeList.get(i);
							// A node with missing parameters is only logged as a warning with its
							// name and type; it stays in the list with whatever fields the JSON
							// gave it.
							if (TextUtils.isEmpty (devItemInfo.conn_params)) {
								LogOut.w ("conn_params", devItemInfo.node_name+", conn_params is NULL，devItemInfo.node_type:"+devItemInfo.node_type);
							} else {
								//解析云或者P2P的地址
								if (devItemInfo.conn_mode == 2) {
									// Mode 2 fills umid from the device id, along with the user,
									// password, channel and stream number; ip and port are not
									// touched in this branch.
									ConnectInfo ci = ConnectInfo.changetoConnectInfo(devItemInfo.conn_params);
									devItemInfo.umid = ci.DevId;
									devItemInfo.dev_passaword = ci.DevUserPwd;
									devItemInfo.dev_user = ci.DevUserName;
									devItemInfo.dev_ch_no = ci.DevChNo;
									devItemInfo.dev_stream_no = ci.DevStreamNo;
								}
								else if (devItemInfo.conn_mode == 0) {
									//解析IP地址
									ConnectInfo ci = ConnectInfo.changetoConnectInfo(devItemInfo.conn_params);
									// Mode 0 fills ip and port instead of umid, plus the same
									// user, password, channel and stream fields; nodes with any
									// other conn_mode keep their parsed values unchanged.
									devItemInfo.ip = ci.DevIp;
									devItemInfo.dev_passaword = ci.DevUserPwd;
									devItemInfo.dev_user = ci.DevUserName;
									devItemInfo.dev_ch_no = ci.DevChNo;
									devItemInfo.dev_stream_no = ci.DevStreamNo;
									devItemInfo.port =ci.DevPort;
								}
							}
						}

					}
				}
			}
		}catch(JSONException e) {
			// Only JSONException is caught, so any other exception thrown in the unpacking loop
			// reaches the caller rather than producing null.
			e.printStackTrace();
		}

		return rdl;
	}

	/**
	 * Parses the server list reply; null on empty input or malformed JSON.
	 */
	public static ResponseGetServerList getServerList(int iSessionID, String strData) {
		ResponseGetServerList rgsl = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rgsl = JSON.parseObject(strData,ResponseGetServerList.class);
			}
		}catch(JSONException e) {
			e.printStackTrace();
		}
		return rgsl;
	}


	/**
	 * Alarm query parser; the result is null when strData is empty or fastjson rejects it.
	 */
	public static ResponseQueryAlarm queryAlarm(int iSessionID, String strData) {
		ResponseQueryAlarm rsl = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rsl = JSON.parseObject(strData,ResponseQueryAlarm.class);
			}
		}catch(JSONException e) {
			e.printStackTrace();
		}
		return rsl;
	}

	/**
	 * Parses the alarm settings reply with the same null rules.
	 */
	public static ResponseQueryAlarmSettings queryAlarmSettings(int iSessionID, String strData) {
		ResponseQueryAlarmSettings rsl = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rsl = JSON.parseObject(strData,ResponseQueryAlarmSettings.class);
			}
		}catch(JSONException e) {
			e.printStackTrace();
		}
		return rsl;
	}

	/**
	 * Information query parser following the shared pattern.
	 */
	public static ResponseGetInfomation queryInfomation(int iSessionID, String strData) {
		ResponseGetInfomation rsl = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rsl = JSON.parseObject(strData,ResponseGetInfomation.class);
			}
		}catch(JSONException e) {
			e.printStackTrace();
		}
		return rsl;
	}

	/**
	 * Same pattern for the ResponseGetBabyInfo reply.
	 */
	public static ResponseGetBabyInfo getBabyInfo(int iSessionID, String strData) {
		ResponseGetBabyInfo rsl = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rsl = JSON.parseObject(strData,ResponseGetBabyInfo.class);
			}
		}catch(JSONException e) {
			e.printStackTrace();
		}
		return rsl;
	}

	/**
	 * Same pattern for the ResponseGetCookbook reply.
	 */
	public static ResponseGetCookbook getCookbook(int iSessionID, String strData) {
		ResponseGetCookbook rsl = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rsl = JSON.parseObject(strData,ResponseGetCookbook.class);
			}
		}catch(JSONException e) {
			e.printStackTrace();
		}
		return rsl;
	}

	/**
	 * Same pattern for the ResponseGetCourses reply.
	 */
	public static ResponseGetCourses getCoursesInfo(int iSessionID, String strData) {
		ResponseGetCourses rsl = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rsl = JSON.parseObject(strData,ResponseGetCourses.class);
			}
		}catch(JSONException e) {
			e.printStackTrace();
		}
		return rsl;
	}
	
	/**
	 * ResponseDevState is referenced by its fully qualified name because it is not imported;
	 * parsing otherwise follows the shared pattern.
	 */
	public static com.Player.web.response.ResponseDevState getDevState(int iSessionID, String strData) {
		com.Player.web.response.ResponseDevState rs = null;
		try{
			if (!TextUtils.isEmpty(strData)){
				rs = JSON.parseObject(strData,com.Player.web.response.ResponseDevState.class);
			}
		}catch(JSONException e) {
			e.printStackTrace();
		}
		return rs;
	}

	/**
	 * Banner reply parser; null on empty input or a JSONException.
	 */
	public static ResponseBanner getBanner(int iSessionID, String strData) {
		ResponseBanner rgsl = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rgsl =JSON.parseObject(strData, ResponseBanner.class);
			}
		}catch(JSONException e) {
			e.printStackTrace();
		}
		return rgsl;
	}

	//获取用户信息
	public static ResponseQueryUserInfo queryUserInfo(String strData) {
		// Only a JSONException becomes null; other runtime exceptions from parsing propagate.
		ResponseQueryUserInfo rgui = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rgui=JSON.parseObject(strData,ResponseQueryUserInfo.class);
			}
		}catch(JSONException e) {
			e.printStackTrace();
		}
		return rgui;
	}

	//获取分享设备列表
	public static ResponseGetShareDeviceList getShareList(String strData) {
		// Returns null for empty input so callers need no separate check on strData.
		ResponseGetShareDeviceList rgsl = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rgsl=JSON.parseObject(strData,ResponseGetShareDeviceList.class);
			}
		}catch(JSONException e) {
			e.printStackTrace();
		}
		return rgsl;
	}
	
	/**
	 * Rooms reply parser, same null rules.
	 */
	public static ResponseGetRooms getRooms(String strData) {
		ResponseGetRooms rgr = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rgr= JSON.parseObject(strData,ResponseGetRooms.class);
			}
		}catch(JSONException e) {
			e.printStackTrace();
		}
		return rgr;
	}
	
	
	/**
	 * From here on, several parsers also log the exception text under the tag "json deocode"
	 * through android.util.Log before printing the stack trace; the return value is still null.
	 */
	public static ResponseGetSences getSences(String strData) {
		ResponseGetSences rgr = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rgr=JSON.parseObject(strData,ResponseGetSences.class);
			}
		}catch(JSONException e) {
			Log.i("json deocode", e.toString());
			e.printStackTrace();
		}
		
		return rgr;
	}

	/**
	 * Parses the latest-version reply for a device; a parse failure is logged and gives null.
	 */
	public static ResponseDeviceLastVersion getDeviceLastVersion(String strData) {
		ResponseDeviceLastVersion rgr = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rgr =JSON.parseObject(strData, ResponseDeviceLastVersion.class);
			}
		}catch(JSONException e) {
			Log.i("json deocode", e.toString());
			e.printStackTrace();
		}
		return rgr;
	}
	//获取缴费状态
	public static ResponseGetDevicePayMsg getDevicePayMsg(String strData) {
		ResponseGetDevicePayMsg rgr = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rgr =JSON.parseObject(strData, ResponseGetDevicePayMsg.class);
			}
		}catch(JSONException e) {
			Log.i("json deocode", e.toString());
			e.printStackTrace();
		}
		return rgr;
	}
	//获取查询设备云存储状态
	public static ResponseGetDeviceCloudStorageMsg getDeviceCloudMsg(String strData) {
		// Cloud storage status parser; failures are logged and give null like the pay-status
		// parser above.
		ResponseGetDeviceCloudStorageMsg rgr = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rgr =JSON.parseObject(strData, ResponseGetDeviceCloudStorageMsg.class);
			}
		}catch(JSONException e) {
			Log.i("json deocode", e.toString());
			e.printStackTrace();
		}
		return rgr;
	}

    //后台跳转h5页面
	public static ResponseDeviceHtmlMsg getDeviceHtmlMsg(String strData) {
		// A parse failure is logged under the same tag and gives null.
		ResponseDeviceHtmlMsg rdhm = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rdhm =JSON.parseObject(strData, ResponseDeviceHtmlMsg.class);
			}
		}catch(JSONException e) {
			Log.i("json deocode", e.toString());
			e.printStackTrace();
		}
		return rdhm;
	}

	/**
	 * Password reset reply parser; null on empty input or malformed JSON.
	 */
	public static ResponseResetPwd responseResetPwd(String strData) {
		ResponseResetPwd rl=null;
		try{
			if (!TextUtils.isEmpty(strData)){
				rl = JSON.parseObject(strData,ResponseResetPwd.class);
			}
		}catch(JSONException e) {
			e.printStackTrace();
		}
		return rl;
	}

	/**
	 * Parses the add-node reply; callers must null-check it like every other result here.
	 */
	public static ResponseAddNode responseAddNode(String strData) {
		ResponseAddNode ran=null;
		try{
			if (!TextUtils.isEmpty(strData)){
				ran = JSON.parseObject(strData,ResponseAddNode.class);
			}
		}catch(JSONException e) {
			e.printStackTrace();
		}
		return ran;
	}

	/**
	 * Batch file URL query parser following the shared pattern.
	 */
	public static ResponseBatchQueryFileUrl getBatchQueryFileUrl(String strData) {
		ResponseBatchQueryFileUrl rbqfu = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rbqfu =JSON.parseObject(strData, ResponseBatchQueryFileUrl.class);
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return rbqfu;
	}

	/**
	 * Same pattern for the ResponseFileDetail reply.
	 */
	public static ResponseFileDetail getFileDetail(String strData) {
		ResponseFileDetail rfd = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rfd =JSON.parseObject(strData, ResponseFileDetail.class);
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return rfd;
	}
	/**
	 * Same pattern for the ResponseFileList reply.
	 */
	public static ResponseFileList getFileList(String strData) {
		ResponseFileList rfl = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rfl =JSON.parseObject(strData, ResponseFileList.class);
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return rfl;
	}


	/**
	 * Parses the device share info reply; null on empty input or a JSONException.
	 */
	public static ResponseDevShareInfo getDevShareInfo(String strData) {
		ResponseDevShareInfo rdsi = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rdsi =JSON.parseObject(strData, ResponseDevShareInfo.class);
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return rdsi;
	}
	/**
	 * Session refresh reply parser; the caller sees null both when nothing was received and when
	 * the JSON was invalid.
	 */
	public static ResponseRefreshSession refreshSession(String strData) {
		ResponseRefreshSession rrs = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rrs =JSON.parseObject(strData, ResponseRefreshSession.class);
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return rrs;
	}
	/**
	 * Same pattern for the ResponseDeviceSuperPasswordInfo reply.
	 */
	public static ResponseDeviceSuperPasswordInfo getDeviceSuperPasswordInfo(String strData) {
		ResponseDeviceSuperPasswordInfo rgpi = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rgpi =JSON.parseObject(strData, ResponseDeviceSuperPasswordInfo.class);
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return rgpi;
	}


	/**
	 * Public account info parser following the shared pattern.
	 */
	public static ResponseGetPublicAccountInfo getPublicAccountInfo(String strData) {
		ResponseGetPublicAccountInfo rgpi = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rgpi =JSON.parseObject(strData, ResponseGetPublicAccountInfo.class);
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return rgpi;
	}

	/**
	 * Parses the user push settings reply with the same null rules.
	 */
	public static ResponseQueryUserPush queryUserPush(String strData) {
		ResponseQueryUserPush rqup = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rqup =JSON.parseObject(strData, ResponseQueryUserPush.class);
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return rqup;
	}

	
	/**
	 * Parses the cloud storage delete reply; failures are logged under the "json deocode" tag as
	 * well as printed.
	 */
	public static ResponseDeleteDeviceCloudStorageMsg deleteDeviceCloudMsg(String strData) {
		ResponseDeleteDeviceCloudStorageMsg rddcsm = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rddcsm =JSON.parseObject(strData, ResponseDeleteDeviceCloudStorageMsg.class);
			}
		}catch(JSONException e) {
			Log.i("json deocode", e.toString());
			e.printStackTrace();
		}
		return rddcsm;
	}
	
	

	/**
	 * Maps into the same ResponseServer type as getServer, so both replies share one model and one
	 * set of fields.
	 */
	public static ResponseServer searchAddressByParam(String strData) {
		ResponseServer rs = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rs = JSON.parseObject(strData,ResponseServer.class);
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}

		return rs;
	}

	/**
	 * Third-party login reply parser; null on empty input or malformed JSON.
	 */
	public static ResponseLoginThirdParty loginThirdParty(String strData) {
		ResponseLoginThirdParty rltp = null;
		try {
			if (!TextUtils.isEmpty(strData)){
				rltp = JSON.parseObject(strData,ResponseLoginThirdParty.class);
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}

		return rltp;
	}

}
