/*
 * Holds login and connection settings in a lazily created process-wide singleton, reached through
 * static setters and getters that all go through getInstance. setOptionInfo saves a whole object
 * as JSON in SharedPreferences under the key Options, and getOptionInfo parses it back into a
 * separate instance with fastjson. setContext must run before either of them, because both use the
 * static context. clearLastOptionInfo drops the singleton and overwrites the saved copy, so the
 * next getter or setter starts again from the field defaults.
 */
package com.Player.web.websocket;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializeConfig;

import java.io.Serializable;

/**
 * 记录当前登录配置，用于获取基本配置信息
 */
public class Option implements Serializable {
    /**
     * 当前主机地址
     */
    private String ipAddress = "";
    /**
     * 外网ip地址
     */
    private String aHost;
    /**
     * 端口号
     */
    private int aPort;
    //std ，　客户端id
    private String aClientId = "";
    //语言id
    private int aLangId;
    //定制标识
    private String aCustomFlag = "";
    //动态库编译版本信息
    private String aClientVer = "";
    //分区时间？？
    private String aClientTime = "";
    //服务器IP？？
    private String sBackDoMainIp = "";
    //是否支持email激活
    private int email_active;
    //注册 token
    private String client_token = "";
    //是否使用https登录
    private boolean useHttps = false;
    //账号后台指定服务
    private boolean isAppointServer = false;
    /**
     * Holds the address stored by the String overload of setAppointAuthServer; the boolean
     * overload with the same name sets isAppointAuthServer instead.
     */
    private String AppointAuthServer = "";
    //是否获取通过http 获取服务配置信息
    private boolean isAppointAuthServer = false;
    //是否需要加密
    private boolean needEncryp = false;
    //是否是登录时，通过http获取的后台服务信息
    private boolean isLoginHandlerBackServer = false;
    //是否使用了本地登录
    private boolean localLogin;
    //当前服务器是否支持本地告警消息推送
    private boolean isSuportLocalAlarmPush = false;
    //是否是websocket信令协议交互
    private boolean isWebSocket = false;
    //是否是科达设备
    private boolean isKeDaDev = false;
    //Umid长度，默认设置限制，32位
    private boolean limitUmidLength = true;
    //登陆的http服务ID？？
    private String SESSION_ID = "";
    //ust 服务地址
    private String ustServerAddress = "";
    //ust 服务端口号
    private int ustServerPort = 8300;

    //登陆设备的umid长度，决定针对不同长度umid的服务器地址
    private int UMID_MAX_LENGTH = 32;
    /**
     * 解码CPU数目，默认使用 2　核，现在手机基本都是4核以上，可以选择4核进行解码
     */
    private int decodeCpuNums = 2;
    /**
     * 最大接收数据帧数目，用于检测设备服务端推流帧率不匹配，超出之后提示设置帧率
     */
    private int LostFrameMax = 75;
    /**
     * 最大h264数据丢帧数目，用于h264解码时，丢失部分数据，但是实际decoder没有数据时，触发强制关键帧请求
     */
    private int LoseYuvMax = 10;
    /**
     * 数据数据包接收间隔时间超时时间，基本上要满足最低帧率的要求，
     */
    private int CONNECT_OUTTIME = 30000;

    /**
     * 单例
     */
    private static Option instance;
    //应用上下文，用于读写保存的配置
    public static Context context;
    /**
     * WebRTC P2P通信的enable标志符
     */
    private boolean WebRTC_enbaleUse = false;

    /**
     * 私有化
     */
    private Option() {

    }

    /**
     * The singleton is created on first use, so values start from the field initialisers, for
     * example ustServerPort 8300, UMID_MAX_LENGTH 32, decodeCpuNums 2 and CONNECT_OUTTIME 30000.
     */
    public static Option getInstance() {
        if (instance == null) {
            instance = new Option();
        }
        return instance;
    }

    public static void setContext(Context con) {
        // Keeps the application context rather than the one passed in, so the static field does
        // not hold on to an Activity; a null argument throws here.
        Option.context = con.getApplicationContext();
    }


    /**
     * 获取保存的配置信息
     */
    public static Option getOptionInfo() {
        Option option = null;
        try {
            // Parses the JSON saved under Options. SupportNonPublicField lets fastjson fill the
            // private fields, because the class has no instance setters. The result is a new
            // object that does not replace the singleton, and the static getters keep reading the
            // singleton rather than this object.
            option = JSON.parseObject(SharedPrefsUtil.getValue(context, "Options", ""), Option.class, Feature.SupportNonPublicField);
        } catch (Exception e) {
            // Any parse failure yields null, so callers must handle null as well as a parsed
            // object.
            return null;
        }

        return option;
    }

    /**
     * 保存配置信息，传入null时清空
     */
    public static void setOptionInfo(Option option) {
        // A missing context is only logged through the caught exception; the method then goes on
        // and still calls SharedPrefsUtil with the null context.
        if (context == null) {
            try {
                throw new NullPointerException("context is null");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (option != null) {
            // SerializeConfig(true) serialises by field rather than by getter. This is what
            // captures the values, since every getter is static and so is not treated as a bean
            // property.
            SharedPrefsUtil.putValue(context, "Options", JSON.toJSONString(option, new SerializeConfig(true)));

        } else {
            // A null option overwrites the saved entry with null rather than leaving the previous
            // JSON in place.
            SharedPrefsUtil.putValue(context, "Options", null);
        }
    }

    /**
     * 清除历史配置信息
     */
    public static void clearLastOptionInfo() {
        // The in-memory singleton is dropped first, then the saved copy, so later getters start
        // from the defaults and the stored JSON is no longer there.
        instance = null;
        setOptionInfo(null);
    }


    /**
     * 设置当前配置文件的属性
     */
    public static void setWebRTCEnable(boolean WebRTC_enbaleUse) {
        // Each setter goes through getInstance, so calling one before any getter creates the
        // singleton. Values live only in memory until setOptionInfo is called with the singleton.
        Option.getInstance().WebRTC_enbaleUse = WebRTC_enbaleUse;
    }

    public static void setDecodeCpuNums(int nums) {
        Option.getInstance().decodeCpuNums = nums;
    }

    public static void setLostFrameMax(int nums) {
        Option.getInstance().LostFrameMax = nums;
    }

    public static void setLoseYuvMax(int nums) {
        Option.getInstance().LoseYuvMax = nums;
    }

    public static void setCONNECT_OUTTIME(int CONNECT_OUTTIME) {
        Option.getInstance().CONNECT_OUTTIME = CONNECT_OUTTIME;
    }

    public static void setLocalLogin(boolean localLogin) {
        Option.getInstance().localLogin = localLogin;
    }

    public static void setAppointServer(boolean isAppointServer) {
        Option.getInstance().isAppointServer = isAppointServer;
    }

    /**
     * Overloaded by name with the boolean setter below: this one stores the server address, and
     * the other stores only the flag.
     */
    public static void setAppointAuthServer(String address) {
        Option.getInstance().AppointAuthServer = address;
    }

    public static void setAppointAuthServer(boolean isAppointAuthServer) {
        Option.getInstance().isAppointAuthServer = isAppointAuthServer;
    }

    public static void setNeedEncryp(boolean needEncryp) {
        Option.getInstance().needEncryp = needEncryp;
    }

    public static void setIsLoginHandlerBackServer(boolean isLoginHandlerBackServer) {
        Option.getInstance().isLoginHandlerBackServer = isLoginHandlerBackServer;
    }

    public static void setUseHttps(boolean useHttps) {
        Option.getInstance().useHttps = useHttps;
    }

    public static void setClient_token(String client_token) {
        Option.getInstance().client_token = client_token;
    }

    public static void setEmail_active(int email_active) {
        Option.getInstance().email_active = email_active;
    }

    public static void setIpAddress(String ipAddress) {
        Option.getInstance().ipAddress = ipAddress;
    }

    public static void setaHost(String aHost) {
        Option.getInstance().aHost = aHost;
    }

    public static void setaPort(int aPort) {
        Option.getInstance().aPort = aPort;
    }

    public static void setaClientId(String aClientId) {
        Option.getInstance().aClientId = aClientId;
    }

    public static void setaLangId(int aLangId) {
        Option.getInstance().aLangId = aLangId;
    }

    public static void setaCustomFlag(String aCustomFlag) {
        Option.getInstance().aCustomFlag = aCustomFlag;
    }

    public static void setaClientVer(String aClientVer) {
        Option.getInstance().aClientVer = aClientVer;
    }

    public static void setaClientTime(String aClientTime) {
        Option.getInstance().aClientTime = aClientTime;
    }

    public static void setsBackDoMainIp(String sBackDoMainIp) {
        Option.getInstance().sBackDoMainIp = sBackDoMainIp;
    }

    public static void setSuportLocalAlarmPush(boolean isSuportLocalAlarmPush) {
        Option.getInstance().isSuportLocalAlarmPush = isSuportLocalAlarmPush;
    }

    public static void setWebSocket(boolean isWebSocket) {
        Option.getInstance().isWebSocket = isWebSocket;
    }

    public static void setKeDaDev(boolean isKeDa) {
        Option.getInstance().isKeDaDev = isKeDa;
    }


    public static void setLimitUmidLength(boolean limitUmidLength) {
        Option.getInstance().limitUmidLength = limitUmidLength;
    }

    public static void setSESSION_ID(String SESSION_ID) {
        Option.getInstance().SESSION_ID = SESSION_ID;
    }

    public static void setUstServerAddress(String ustServerAddress) {
        Option.getInstance().ustServerAddress = ustServerAddress;
    }

    public static void setUstServerPort(int ustServerPort) {
        Option.getInstance().ustServerPort = ustServerPort;
    }

    /**
     * Only stores the number; this class does not combine it with isLimitUmidLength or enforce it
     * anywhere.
     */
    public static void setUMID_MAX_LENGTH(int UMID_MAX_LENGTH) {
        Option.getInstance().UMID_MAX_LENGTH = UMID_MAX_LENGTH;
    }


    //**************************get 获取******************
    public static String getIpAddress() {
        // Each getter reads the singleton and creates it if needed, so none of them returns values
        // loaded by getOptionInfo unless those values are set again.
        return Option.getInstance().ipAddress;
    }

    public static String getaHost() {
        // aHost has no initialiser, so this returns null until setaHost is called, unlike most
        // other string fields.
        return Option.getInstance().aHost;
    }

    public static int getaPort() {
        // aPort is 0 until it is set, as are aLangId and email_active.
        return Option.getInstance().aPort;
    }

    public static String getaClientId() {
        return Option.getInstance().aClientId;
    }

    public static int getaLangId() {
        return Option.getInstance().aLangId;
    }

    public static String getaCustomFlag() {
        return Option.getInstance().aCustomFlag;
    }

    public static String getaClientVer() {
        return Option.getInstance().aClientVer;
    }

    public static String getaClientTime() {
        return Option.getInstance().aClientTime;
    }

    public static String getsBackDoMainIp() {
        return Option.getInstance().sBackDoMainIp;
    }


    public static int getEmail_active() {
        return Option.getInstance().email_active;
    }

    public static String getClient_token() {
        return Option.getInstance().client_token;
    }

    public static boolean isUseHttps() {
        return Option.getInstance().useHttps;
    }

    public static boolean isAppointServer() {
        return Option.getInstance().isAppointServer;
    }


    public static String getAppointAuthServer() {
        return Option.getInstance().AppointAuthServer;
    }

    public static boolean isAppointAuthServer() {
        return Option.getInstance().isAppointAuthServer;
    }

    public static boolean isNeedEncryp() {
        return Option.getInstance().needEncryp;
    }

    public static boolean isLoginHandlerBackServer() {
        return Option.getInstance().isLoginHandlerBackServer;
    }


    public static boolean isLocalLogin() {
        return Option.getInstance().localLogin;
    }


    public static boolean isSuportLocalAlarmPush() {
        return Option.getInstance().isSuportLocalAlarmPush;
    }

    public static boolean isWebSocket() {
        return Option.getInstance().isWebSocket;
    }

    public static boolean isKeDaDev() {
        return Option.getInstance().isKeDaDev;
    }


    public static boolean isLimitUmidLength() {
        return Option.getInstance().limitUmidLength;
    }

    public static String getSESSION_ID() {
        return Option.getInstance().SESSION_ID;
    }

    public static String getUstServerAddress() {
        return Option.getInstance().ustServerAddress;
    }

    public static int getUstServerPort() {
        // Returns 8300 when never set.
        return Option.getInstance().ustServerPort;
    }

    public static int getUMID_MAX_LENGTH() {
        return Option.getInstance().UMID_MAX_LENGTH;
    }


    /**
     * Returns 2 when never set.
     */
    public static int getDecodeCpuNums() {
        return Option.getInstance().decodeCpuNums;
    }

    public static int getLostFrameMax() {
        return Option.getInstance().LostFrameMax;
    }

    public static int getLoseYuvMax() {
        return Option.getInstance().LoseYuvMax;
    }

    /**
     * Returns 30000 when never set.
     */
    public static int getCONNECT_OUTTIME() {
        return Option.getInstance().CONNECT_OUTTIME;
    }


    /**
     * Returns false until setWebRTCEnable(true) is called on the current singleton.
     */
    public static boolean isWebRTCEnable() {
        return Option.getInstance().WebRTC_enbaleUse;
    }

}
