/*
 * Holds one account's credentials, mode flags, session and third-party login data, and keeps a
 * single copy as fastjson JSON in shared preferences under the fixed key "loginInfoSingle".
 * setUserInfo writes or clears that entry. The two getUserInfo overloads read it back, and the
 * keyed one discards a record whose saveKey differs from the caller's key. All three static
 * methods share that one key, so saving any account replaces the one stored before.
 */
package com.Player.web.response;

import android.content.Context;

import com.Player.web.websocket.SharedPrefsUtil;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class UserInfo{
	
	
	 
	String userName = "";
	String password = "";
	String imsi = "";
	boolean localMode = false;
	String areaCode="";//区域代码
	/**
	 * Unlike the other string fields, email starts as null, so a constructor that does not take it
	 * leaves getEmail returning null.
	 */
	String email;//邮箱
	boolean auto = false;
	String sessionId = "";
	String saveKey = "";//用以标记是否是同一个帐号
	/**
	 * Defaults to 0; only the twelve-argument constructor or setLoginType assigns it.
	 */
	int loginType;
	String open_id="";//三方登录id
	String open_user="";//三方登录昵称
	
	/**
	 * Public extra data with no accessors; fastjson includes public fields, so these entries
	 * travel with the stored JSON.
	 */
	public Map<Object, Object>extras=new HashMap<Object, Object>();
	
	/**
	 * The no-argument constructor lets fastjson's parseObject build instances from the stored
	 * JSON.
	 */
	public UserInfo(){}
	
	/**
	 * Each constructor fills a larger set of fields; anything not passed keeps its field default,
	 * such as auto false and loginType 0.
	 */
	public UserInfo(String userName,String password,String imsi,boolean isLocalMode){
		this.userName=userName;
		this.password=password;
		this.imsi=imsi;
		this.localMode=isLocalMode;
	}
	public UserInfo(String email,String areaCode,String userName,String password,String imsi,boolean isLocalMode){
		this.email=email;
		this.areaCode=areaCode;
		this.userName=userName;
		this.password=password;
		this.imsi=imsi;
		this.localMode=isLocalMode;
	}
	
	public UserInfo(String email,String areaCode,String userName,String password,String imsi,boolean isLocalMode,boolean isAuto){
		this.email=email;
		this.areaCode=areaCode;
		this.userName=userName;
		this.password=password;
		this.imsi=imsi;
		this.localMode=isLocalMode;
		this.auto=isAuto;
	}
	
	public UserInfo(String email,String areaCode,String userName,String password,String imsi,boolean isLocalMode,boolean isAuto,String sessionId){
		this.email=email;
		this.areaCode=areaCode;
		this.userName=userName;
		this.password=password;
		this.imsi=imsi;
		this.localMode=isLocalMode;
		this.auto=isAuto;
		this.sessionId=sessionId;
	}
	public UserInfo(String email,String areaCode,String userName,String password,String imsi,boolean isLocalMode,boolean isAuto,String sessionId,String saveKey){
		this.email=email;
		this.areaCode=areaCode;
		this.userName=userName;
		this.password=password;
		this.imsi=imsi;
		this.localMode=isLocalMode;
		this.auto=isAuto;
		this.sessionId=sessionId;
		this.saveKey=saveKey;
	}
	
	/**
	 * Mind the argument order: saveKey comes last, after loginType, unlike the nine-argument form
	 * where it follows sessionId.
	 */
	public UserInfo(String email,String areaCode,String userName,String password,String imsi,boolean isLocalMode,boolean isAuto,String sessionId,String open_id, String open_user, int loginType,String saveKey){
		this.email=email;
		this.areaCode=areaCode;
		this.userName=userName;
		this.password=password;
		this.imsi=imsi;
		this.localMode=isLocalMode;
		this.auto=isAuto;
		this.sessionId=sessionId;
		this.open_id=open_id;
		this.open_user=open_user;
		this.loginType = loginType;
		this.saveKey=saveKey;
	}
	
	
	/**
	 * 根据上下文，在SharedPreferences中取出UserInfo对象<br>
	 * 该key是直接全局统一 一个 在其他地方也要获取需要用这个key
	 * @param context 上下文
	 * @return UserInfo对象
	 */
	public static  UserInfo getUserInfo(Context context){
		// A parse exception is swallowed and leaves null, so callers cannot tell a damaged record
		// from a missing one.
		UserInfo userInfo=null;
		try {
			userInfo = JSON.parseObject(SharedPrefsUtil.getValue(context, "loginInfoSingle",""), UserInfo.class);
		} catch (Exception e) {

		}
		
		return userInfo;
	}
	
	/**
	 * 根据上下文，在SharedPreferences中取出UserInfo对象<br>
	 * 该key是直接全局统一 一个 在其他地方也要获取需要用这个key
	 * @param context 上下文
	 * @param key 保存标记，与保存的不一致时清除保存的信息
	 * @return UserInfo对象
	 */
	public static  UserInfo getUserInfo(Context context,String key){
		UserInfo userInfo=null;
		try {
			userInfo = JSON.parseObject(SharedPrefsUtil.getValue(context, "loginInfoSingle",""), UserInfo.class);
			// A missing record comes back as null. A record is kept only when its saveKey equals
			// key: saved "A" with key "A" returns it, while key "B" clears the entry and returns
			// null.
			if(userInfo==null||userInfo.getSaveKey().equals(key)){
				return userInfo;
			}else{
				// Writes null under the shared key, discarding the other account's record before
				// returning.
				setUserInfo(context, null);
				return null;
			}
			
		} catch (Exception e) {

		}
		
		return userInfo;
	}
	/**
	 * 根据上下文，设置SharedPreferences中的UserInfo对象<br>
	 * 该key是直接全局统一 一个 在其他地方也要获取需要用这个key
	 * @param context 上下文
	 * @param userInfo 登录对象信息
	 */
	public static void setUserInfo(Context context,UserInfo userInfo){
		
		// A non-null object is stored as fastjson JSON built from its getters and public fields;
		// null is passed straight to putValue to drop the entry.
		if(null != userInfo)
			SharedPrefsUtil.putValue(context, "loginInfoSingle", JSON.toJSONString(userInfo));
		else
			SharedPrefsUtil.putValue(context, "loginInfoSingle", null);
		
	}

	
	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * 是否是本地登录
	 */
	public boolean isLocalMode() {
		return localMode;
	}

	public void setLocalMode(boolean localMode) {
		this.localMode = localMode;
	}

	/**
	 *  登录成功后的用户名
	 */
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * 
	 * @return 全名  区域代码+用户名
	 */
	public String getFullName() {
		// Joins with no separator, e.g. area code "86" and user name "user01" give "86user01"; a
		// null part appears as the text "null".
		return getAreaCode()+getUserName();
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * 获取手机唯一码
	 * @return
	 */
	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	
	/**
	 *  是否是自动登录
	 */
	public boolean isAuto() {
		return auto;
	}

	public void setAuto(boolean auto) {
		this.auto = auto;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSaveKey() {
		return saveKey;
	}

	public void setSaveKey(String saveKey) {
		this.saveKey = saveKey;
	}

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public String getOpen_id() {
		return open_id;
	}

	public void setOpen_id(String open_id) {
		this.open_id = open_id;
	}

	public String getOpen_user() {
		return open_user;
	}

	public void setOpen_user(String open_user) {
		this.open_user = open_user;
	}

	

}
