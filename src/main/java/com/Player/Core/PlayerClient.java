package com.Player.Core;

import android.text.TextUtils;
import android.util.Log;
import com.Player.Source.DeviceGetVersionCallBack;
import com.Player.Source.LogOut;
import com.Player.Source.TFileListNode;
import com.Player.Source.TLoginBackParam;
import com.Player.Source.TLoginParam;
import com.stream.NewAllStreamParser;

public class PlayerClient {
    public static int NPC_D_MPI_MON_USER_POP_ADD_CAMERA = 1;/**< 添加摄像头 */
    public static int NPC_D_MPI_MON_USER_POP_DEL_CAMERA = 2;/**< 删除摄像头 */
    public static int NPC_D_MPI_MON_USER_POP_CH_CAMERA_CONN_PARAM = 3;/**< 修改摄像头连接参数 */
    public static int NPC_D_MPI_MON_USER_POP_CH_CAMERA_NAME = 4;/**< 修改摄像头名称 */
    public static int NPC_D_MPI_MON_USER_POP_TRY_DISABLE = 60;/**< 试用过期 */
    public static int NPC_D_MPI_MON_USER_POP_REALPLAY = 61;/**< 实时监控 */
    public static int NPC_D_MPI_MON_USER_POP_MANUAL_RECORD = 62;/**< 手动录像 */
    public static int NPC_D_MPI_MON_USER_POP_PTZ = 63;/**< 远程PTZ控制 */
    public static int NPC_D_MPI_MON_USER_POP_BACKPLAY = 64;/**< 远程回放录像 */
    public static int NPC_D_MPI_MON_USER_POP_RECV_ALARM = 65;/**< 远程接收告警 */
    public static int NPC_D_MPI_MON_USER_POP_DEV_EMP = 66;/**< 远程模拟PTZ及告警 */
    public static int NPC_D_MPI_MON_USER_POP_ARMING = 67;/**< 进入/退出布防 */
    public static int NPC_D_MPI_MON_USER_POP_VOC_TALK = 68;/**< 语音对讲 */
    public static int NPC_D_MPI_MON_USER_POP_LOCAL_RECORD = 69;/**< 本地录像 */
    public static int NPC_D_MPI_MON_USER_POP_LOCAL_PHOTO = 70;/**< 本地拍照 */
    public static int NPC_D_MPI_MON_PUSH_TYPE_CONFIG = 1;/**< 设备配置 */
    public static int NPC_D_MPI_MON_PUSH_TYPE_ORDER = 2;/**< 命令相关 */
    public static int NPC_D_MPI_MON_PUSH_TYPE_PROMPT = 3;/**< 推送提示 */
    public static int NPC_D_MPI_MON_PUSH_TYPE_DEVN_UPDATE_NODE = 4;/**< 更新设备节点 */
    public static int NPC_D_MPI_MON_PUSH_TYPE_DEVN_DEL_NODE = 5;/**< 删除设备节点 */
    public static int NPC_D_MPI_MON_PUSH_TYPE_UPDATE_GPOP = 6;/**< 更新用户权限 */
    public static int NPC_D_MPI_MON_PUSH_TYPE_DEV_ALARM = 7;/**< 摄像头告警信息 */
    public static int NPC_D_MPI_MON_PUSH_TYPE_ANNO_MSG = 11;/**< 系统公告 */
    public static int NPC_D_MPI_MON_PUSH_TYPE_REQU_REFRESH_DEVLIST = 9;/**< 设备刷新列表 */
    public static int NPC_D_MPI_MON_PUSH_TYPE_PWD_MODIFYED = 10; /**< 密码被修改 */
    public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_NO_CONNECT = 0;/**< 未连接 */
    public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECTING = 1;/**< 正在连接网络 */
    public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECT_OK = 2; /**< 网络连接成功 */
    public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK = 3;/**< 登录成功 */
    public static int NPC_D_MPI_MON_CLIENT_CONN_STATE_DISCONNECT= 4; /**< 网络已关闭 */
    /**< 设备故障告警 */
    public static final int NPC_D_MON_ALARM_TYPE_DEV_FAULT = 1;
    /**< 移动侦测告警 */
    public static final int NPC_D_MON_ALARM_TYPE_MOTION = 2;
    /**< 镜头遮挡告警 */
    public static final int NPC_D_MON_ALARM_TYPE_VIDEO_BLIND = 3;
    /**< 视频丢失告警 */
    public static final int NPC_D_MON_ALARM_TYPE_VIDEO_LOSS = 4;
    /**< 探头告警 */
    public static final int NPC_D_MON_ALARM_TYPE_PROBE = 5;
    /**< 人体红外告警 */
    public static final int NPC_D_MON_ALARM_TYPE_PIR = 6;
    /**< 门铃告警 */
    public static final int NPC_D_MON_ALARM_TYPE_DOORBELL = 7;
    /**< 磁盘错误告警 */
    public static final int NPC_D_MON_ALARM_TYPE_DISK_ERROR = 8;
    /**< 磁盘满告警 */
    public static final int NPC_D_MON_ALARM_TYPE_DISK_FULL = 9;
    /**< 越界侦测告警 */
    public static final int NPC_D_MON_ALARM_TYPE_CROSS_LINE = 10;
    /**< 区域侦测告警 */
    public static final int NPC_D_MON_ALARM_TYPE_AREA_INTRUSION = 11;
    /**< 进入区域侦测告警 */
    public static final int NPC_D_MON_ALARM_TYPE_AREA_IN = 12;
    /**< 离开区域侦测告警 */
    public static final int NPC_D_MON_ALARM_TYPE_AREA_OUT = 13;
    /**< 物品丢失告警 */
    public static final int NPC_D_MON_ALARM_TYPE_LOSS = 14;
    /**< 物品拿取告警 */
    public static final int NPC_D_MON_ALARM_TYPE_PICKUP = 15;
    /**< 快速移动告警 */
    public static final int NPC_D_MON_ALARM_TYPE_FAST_MOVE = 16;
    /**< 人脸告警 */
    public static final int NPC_D_MON_ALARM_TYPE_FACE = 17;
    /**< 敲击告警 */
    public static final int NPC_D_MON_ALARM_TYPE_KNOCK = 18;
    /**< 徘徊告警 */
    public static final int NPC_D_MON_ALARM_TYPE_LINGER = 19;
    /**< 停车告警 */
    public static final int NPC_D_MON_ALARM_TYPE_STOP_CAR = 20;
    /**< 人群聚集告警 */
    public static final int NPC_D_MON_ALARM_TYPE_CROWDE = 21;
    /**< 黑名单告警 */
    public static final int NPC_D_MON_ALARM_TYPE_BLACK_LIST = 22;
    /**< 白名单告警 */
    public static final int NPC_D_MON_ALARM_TYPE_WHITE_LIST = 23;
    /**< 非白名单告警 */
    public static final int NPC_D_MON_ALARM_TYPE_NON_WHITE_LIST = 24;

    /**< 通知类型-手机推送 */
    public static int NPC_D_MON_ALARM_NOTIFY_TYPE_PHONE_PUSH = 1;
    /**< 通知类型-短信 */
    public static int NPC_D_MON_ALARM_NOTIFY_TYPE_SMS = 2;
    /**< 通知类型-EMAIL */
    public static int NPC_D_MON_ALARM_NOTIFY_TYPE_EMAIL = 3;

    /**< 联动动作-拍照 */
    public static int NPC_D_MON_ALARM_ACTION_TYPE_PHOTO = 1;
    /**< 联动动作-录像 */
    public static int NPC_D_MON_ALARM_ACTION_TYPE_VIDEO = 2;
    /**< 联动动作-联动预置点 */
    public static int NPC_D_MON_ALARM_ACTION_TYPE_PTZ = 3;

    /**< 撤布防-暂停布防 */
    public static int NPC_D_MON_ALARM_CTRL_ARM_PAUSE = 1;
    /**< 撤布防-继续布防 */
    public static int NPC_D_MON_ALARM_CTRL_ARM_CONTINUE = 2;
    /**< 撤布防-暂停通知 */
    public static int NPC_D_MON_ALARM_CTRL_NFT_PAUSE = 3;
    /**< 撤布防-继续通知 */
    public static int NPC_D_MON_ALARM_CTRL_NFT_CONTINUE = 4;
    /**< 撤布防-暂停联动动作 */
    public static int NPC_D_MON_ALARM_CTRL_ACT_PAUSE = 5;
    /**< 撤布防-继续联动动作 */
    public static int NPC_D_MON_ALARM_CTRL_ACT_CONTINUE = 6;

    /**< 设备厂商ID-NSP-BAS */
    public static int NPC_D_MON_VENDOR_ID_NSPB = 1001;
    /**< 设备厂商ID-NSP-EXT */
    public static int NPC_D_MON_VENDOR_ID_NSPX = 1002;
    /**< 设备厂商ID-NSP-JAS */
    public static int NPC_D_MON_VENDOR_ID_NSPJ = 1003;
    /**< 设备厂商ID-OWSP */
    public static int NPC_D_MON_VENDOR_ID_OWSP = 1004;
    /**< 设备厂商ID-HKSP */
    public static int NPC_D_MON_VENDOR_ID_HKSP = 1005;
    /**< 设备厂商ID-FCAM */
    public static int NPC_D_MON_VENDOR_ID_FCAM = 1006;
    /**< 厂商类型-HMCP */
    public static int NPC_D_MON_VENDOR_ID_HMCP = 1007;
    /**< 厂商类型-HDTP */
    public static int NPC_D_MON_VENDOR_ID_HDTP = 1008;
    /**< 厂商类型-UMSP */
    public static int NPC_D_MON_VENDOR_ID_UMSP = 1009;
    /**< 厂商类型-RTSP */
    public static int NPC_D_MON_VENDOR_ID_RTSP = 1010;
    /**< 厂商类型-HTTP */
    public static int NPC_D_MON_VENDOR_ID_HTTP = 1011;
    /**< 厂商类型-SIP */
    public static int NPC_D_MON_VENDOR_ID_SIP = 1012;
    /**< 厂商类型-RTMP */
    public static int NPC_D_MON_VENDOR_ID_RTMP = 1013;
    /**< 厂商类型-HZHK */
    public static int NPC_D_MON_VENDOR_ID_HZHK = 2010;
    /**< 厂商类型-HKPU */
    public static int NPC_D_MON_VENDOR_ID_HKPU = 2011;
    /**< 厂商类型-HZDH */
    public static int NPC_D_MON_VENDOR_ID_HZDH = 2020;
    /**< 厂商类型-SZRM */
    public static int NPC_D_MON_VENDOR_ID_SZRM = 2030;
    /**< 厂商类型-SZHH */
    public static int NPC_D_MON_VENDOR_ID_SZHH = 2040;
    /**< 厂商类型-SZHB */
    public static int NPC_D_MON_VENDOR_ID_SZHB = 2050;
    /**< 厂商类型-HZXM */
    public static int NPC_D_MON_VENDOR_ID_HZXM = 2060;
    /**< 厂商类型-ZSLB */
    public static int NPC_D_MON_VENDOR_ID_ZSLB = 2070;
    /**< 厂商类型-CDSB */
    public static int NPC_D_MON_VENDOR_ID_CDSB = 2080;
    /**< 厂商类型-SHHW */
    public static int NPC_D_MON_VENDOR_ID_SHHW = 2090;
    /**< 厂商类型-JSLP */
    public static int NPC_D_MON_VENDOR_ID_JSLP = 2100;
    /**< 厂商类型-SHTL */
    public static int NPC_D_MON_VENDOR_ID_SHTL = 2110;
    /**< 厂商类型-SZLC */
    public static int NPC_D_MON_VENDOR_ID_SZLC = 2120;
    /**< 厂商类型-WST */
    public static int NPC_D_MON_VENDOR_ID_WST = 2130;
    /**< 厂商类型-GZQH */
    public static int NPC_D_MON_VENDOR_ID_GZQH = 2140;
    /**< 厂商类型-ALRS */
    public static int NPC_D_MON_VENDOR_ID_ALRS = 2150;
    /**< 厂商类型-GZJK */
    public static int NPC_D_MON_VENDOR_ID_GZJK = 2160;
    /**< 厂商类型-SZQH */
    public static int NPC_D_MON_VENDOR_ID_SZQH = 2170;
    /**< 厂商类型-HHWS */
    public static int NPC_D_MON_VENDOR_ID_HHWS = 2180;
    /**< 设备节点类型-目录 */
    public static int NPC_D_MPI_MON_DEV_NODE_TYPE_DIR = 0;
    /**< 设备节点类型-DVR */
    public static int NPC_D_MPI_MON_DEV_NODE_TYPE_DVR = 1;
    /**< 设备节点类型-摄像头 */
    public static int NPC_D_MPI_MON_DEV_NODE_TYPE_CAMERA = 2;
    /**< 设备节点类型-IPC */
    public static int NPC_D_MPI_MON_DEV_NODE_TYPE_IPC = 3;
    /**< 设备节点连接方式-直连 */
    public static int NPC_D_MPI_MON_DEV_NODE_CONNECT_DER = 0;
    /**< 设备节点连接方式-转发 */
    public static int NPC_D_MPI_MON_DEV_NODE_CONNECT_SERVER = 1;
    /**< 设备节点连接方式-云端 */
    public static int NPC_D_MPI_MON_DEV_NODE_CONNECT_CLOUD = 2;

    public static int NPC_D_DPS_CUSTOM_NI_Direction_UP = 1;	//云台向上转
    public static int NPC_D_DPS_CUSTOM_NI_Direction_DOWN = 2;	//云台向下转
    public static int NPC_D_DPS_CUSTOM_NI_Direction_LEFT = 3;	//云台向左转
    public static int NPC_D_DPS_CUSTOM_NI_Direction_RIGHT = 4;	//云台向右转
    public static int NPC_D_DPS_CUSTOM_NI_Direction_STOP = 5;	//云台停止

    public static int NPC_D_DPS_CUSTOM_NI_MODEL_SPOT = 1;//定点
    public static int NPC_D_DPS_CUSTOM_NI_MODEL_AUTO = 2;//自动
    public static int NPC_D_DPS_CUSTOM_NI_MODEL_STOP = 6;//停止
    public static int NPC_D_DPS_CUSTOM_NI_MODEL_CHARGE_STATION = 10;//充电桩
    public static int NPC_D_DPS_CUSTOM_NI_MODEL_SLEEP = 11;//休眠

    public static int NPC_D_MON_VEDIO_RESOLUTION_1080P = 1;      /**< 1080P */
    public static int NPC_D_MON_VEDIO_RESOLUTION_720P = 2;       /**< 720P */
    public static int NPC_D_MON_VEDIO_RESOLUTION_D1 = 3;         /**< D1 */
    public static int NPC_D_MON_VEDIO_RESOLUTION_HD1 = 4;        /**< HD1 */
    public static int NPC_D_MON_VEDIO_RESOLUTION_BCIF = 5;        /**< BCIF */
    public static int NPC_D_MON_VEDIO_RESOLUTION_CIF = 6;        /**< CIF */
    public static int NPC_D_MON_VEDIO_RESOLUTION_QCIF = 7;       /**< QCIF */
    public static int NPC_D_MON_VEDIO_RESOLUTION_VGA = 8;       /**< VGA */
    public static int NPC_D_MON_VEDIO_RESOLUTION_QVGA = 9;     /**< QVGA */
    public static int NPC_D_MON_VEDIO_RESOLUTION_SVCD = 10;      /**< SVCD */
    public static int NPC_D_MON_VEDIO_RESOLUTION_QQVGA = 11;     /**< QQVGA */
    public static int NPC_D_MON_VEDIO_RESOLUTION_SXVGA = 12;    /**< SXVGA */
    public static int NPC_D_MON_VEDIO_RESOLUTION_UXGA = 13;     /**< UXGA */

    public static int NPC_D_DPS_JSON_FUNCID_SUPPORT_LIST = 1; /**< 设备功能查询 */
    public static int NPC_D_DPS_JSON_FUNCID_DEV_CODEC = 2;	    /**< 设备编码协议 */
    public static int NPC_D_DPS_JSON_FUNCID_DEV_IP = 3;		    /**< 设备IP协议 */
    public static int NPC_D_DPS_JSON_FUNCID_DEV_WIFI = 4;	    /**< 设备WIFI */
    public static int NPC_D_DPS_JSON_FUNCID_GET_WIFIAP_LIST = 5;/**< 获取WIFI AP列表 */
    public static int NPC_D_DPS_JSON_FUNCID_DEV_ALARM = 6;	    /**< 设备告警管理 */
    public static int NPC_D_DPS_JSON_FUNCID_DEV_INFO = 7;	    /**< 设备信息 */
    public static int NPC_D_DPS_JSON_FUNCID_RECORD_PLAY = 8; 	/**< 录像回放 */
    public static int NPC_D_DPS_JSON_FUNCID_STORAGE = 9;        /**< 存储管理 */
    public static int NPC_D_DPS_JSON_FUNCID_COLOR = 10;    	    /**< 图像配置 */
    public static int NPC_D_DPS_JSON_FUNCID_MANAGEMENT = 11;    /**< 设备管理 */



    //存储管理
    public static int NPC_D_CHILD_JSON_STORAGE_FUNCID_QUERY = 1;/**< 查询   */
    public static int NPC_D_CHILD_JSON_STORAGE_FUNCID_FORMATTING = 2;/**< 格式化  */

    //设备管理
    public static int NPC_D_CHILD_JSON_MANAGE_FUNCID_RESTART = 1;/**< 重启设备   */
    public static int NPC_D_CHILD_JSON_MANAGE_FUNCID_RESET = 2;/**< 重置设备  */


    public static final int NPC_D_USER_WHITE_LIST = 0x02;			/**< 白名单 */
    public static final int NPC_D_USER_BLACK_LIST = 0x01;			/**< 黑名单 */


    public NewAllStreamParser Newstreamparser = null;
    public static int NO_INTERNET = -4;
    private String serverAddress;
    private int serverPort;
    private String userName;
    private String deviceId;
    private String armAlarmParam;


    public static long ClientID = 0;
    private TLoginParam loginParam;
    private TLoginBackParam loginBackParam;
    private int connectStatus = 0;
    private long lastLoginTime = 0;
    private boolean pingBeforeLogin;
    public boolean needRequestResult;
    public DeviceGetVersionCallBack deviceGetVersionCallBack;

    private boolean connected = false;

    public PlayerClient() {
        LogOut.i("Version:", Constants.Version);
        Newstreamparser = new NewAllStreamParser();
        CLTInitClientEnv();
        loginBackParam = new TLoginBackParam();
    }

    public void InitParam(String Address, int Port, String UserName,
                          String PassWord, String DeviceFlag, TLoginParam tmpLoginParam) {
        serverAddress = Address;
        serverPort = Port;
        userName = UserName;
        deviceId = PassWord;
        armAlarmParam = DeviceFlag;
        loginParam = tmpLoginParam;
    }

    public boolean InitParam(String Address, int Port) {
        serverAddress = Address;
        serverPort = Port;
        ClientID = Newstreamparser.CreateClient(Address, Port);
        if (ClientID == 0) {
            return false;
        }
        if (Newstreamparser.ClientConnectServer(ClientID) < 0) {
            return false;
        }
        return true;
    }

    // 保存录像
    public void SetSaveMode(int i_iSaveMode) {
        NewAllStreamParser.SetSaveMode(i_iSaveMode);
        LogOut.d("SetSaveMode", "SetSaveMode:" + i_iSaveMode);
    }

    // 保存文件路径
    public void SetSaveDirName(String i_sDirName) {
        NewAllStreamParser.SetSaveDirName(i_sDirName);
    }

    public void SetVendorClientFlag(String sDevVendorFlag,
                                    String sClientCustomFlag) {
        NewAllStreamParser
                .SetVendorClientFlag(sDevVendorFlag, sClientCustomFlag);
    }

    public void SetMD5Flag(boolean isMD5) {
        NewAllStreamParser
                .SetMd5Flag(isMD5);
    }

    public void SetClientCode(String code) {
        NewAllStreamParser
                .SetClientCode(code);
    }

    /**
     * 登陆
     *
     * @return
     */
    public int Login() {
        return LoginEx();
    }


    public synchronized int LoginEx() {
        long lBegin = 0;
        if (pingBeforeLogin && !(TextUtils.isEmpty(serverAddress))) {
            lBegin = System.currentTimeMillis();
            if (!ping(serverAddress)) {
                Log.e("LoginEx", "第一次 ping  服务器地址：" + serverAddress + "  失败");
                if (!ping(serverAddress)) {
                    Log.e("LoginEx", "第二次，ping  服务器地址：" + serverAddress + "  失败");
                    return NO_INTERNET;
                }
            }
            Log.e("LoginEx", "ping  服务器地址：" + serverAddress + "  花费" + (System.currentTimeMillis() - lBegin) + "毫秒");
        }
        ClientID = Newstreamparser.CreateClient(serverAddress, serverPort);
        if (ClientID == 0) {
            LogOut.e("PlayerClient", "Newstreamparser CreateClient fail");
            return -1;
        }
        if (Newstreamparser.ClientConnectServer(ClientID) < 0) {
            LogOut.e("PlayerClient", "Newstreamparser ClientConnectServer fail");

            return -2;
        }
        LogOut.d("PlayerClient", "连接服务器成功.");

        if (Newstreamparser.ClientLoginEx(ClientID, userName, deviceId,
                armAlarmParam, loginParam, loginBackParam) < 0) {
            LogOut.e("PlayerClient", "Newstreamparser ClientLoginEx fail");

            return -3;
        }
        lastLoginTime = System.currentTimeMillis();
        LogOut.d("PlayerClient", "登录服务器成功.");
        return 1;
    }

    /**
     * 注销
     *
     * @return
     */
    public int Logout() {
        int iRet = Newstreamparser.ClientLogout(ClientID);
        return iRet;
    }

    public synchronized void Realse() {
        try {
            RealseClient();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void CLTStopClient() {
        NewAllStreamParser.saveModeisRun = false;
        CLTUninitClientEnv();
        Newstreamparser.CLTStopClient();
    }

    public void CLTStopClientEX() {
        if (Newstreamparser != null) {
            Newstreamparser.CLTStopClient();
        }

    }

    /**
     * 关闭客户端，释放资源（距上次登录不足4秒时先等待）
     */
    public synchronized void RealseClient() {
        try {
            long tmp = System.currentTimeMillis() - lastLoginTime;
            while (tmp < 4 * 1000) {
                Thread.sleep(200);
                tmp = System.currentTimeMillis() - lastLoginTime;
            }

            Newstreamparser.ClientCleanup(ClientID, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 指定事件类型获取消息内容
     *
     * @param MessageID
     * @return
     */
    public String GetMessage(int MessageID) {
        return Newstreamparser.Client_GetMessage(ClientID, MessageID);
    }

    public int RequestSendSecurityCode(String phoneNo) {
        int ret = -1;
        if (ClientID != 0) {
            int state = Newstreamparser.ClientGetState(ClientID);
            if (state == Constants.NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK
                    || state == Constants.NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECT_OK) {
                ret = Newstreamparser.Client_RequestSendSecurityCode(
                        ClientID, phoneNo);
            } else {
                ret = Newstreamparser.ClientConnectServer(ClientID);
                if (ret < 0) {
                    return -1;
                }
                ret = Newstreamparser.Client_RequestSendSecurityCode(
                        ClientID, phoneNo);
            }
            if (ret <= 0) {
                return ret;
            }
            connectStatus = ret;
            return 1;
        } else {
            ClientID = Newstreamparser.CreateClient(serverAddress, serverPort);
            if (ClientID == 0) {
                ret = -1;
                return ret;
            }
            if (Newstreamparser.ClientConnectServer(ClientID) < 0) {
                ret = -1;
                return ret;
            }
            ret = Newstreamparser.Client_RequestSendSecurityCode(
                    ClientID, phoneNo);
            if (ret <= 0) {
                return ret;
            }
            connectStatus = ret;
            return 1;
        }
    }

    public int RegisterBySecurityCode(String pUserName, String pPassWord,
                                      String pSecurityCode, String pDeviceflag) {
        int ret = -1;
        if (ClientID != 0) {
            ret = Newstreamparser.Client_RegisterBySecurityCode(ClientID,
                    pUserName, pPassWord, pSecurityCode, connectStatus,
                    pDeviceflag);
            return ret;
        } else {
            ClientID = Newstreamparser.CreateClient(serverAddress, serverPort);
            if (ClientID == 0) {
                ret = -1;
                return ret;
            }
            if (Newstreamparser.ClientConnectServer(ClientID) < 0) {
                ret = -1;
                return ret;
            }
            ret = Newstreamparser.Client_RegisterBySecurityCode(ClientID,
                    pUserName, pPassWord, pSecurityCode, connectStatus,
                    pDeviceflag);
            return ret;
        }
    }

    /*****************************************************************************
     函 数 名  : QueryUserGlobalPopIfExist
     功能描述  : 查询权限
     输入参数  : int iPopId  权限项
     输出参数  : 无
     返 回 值  : 0:无权限 1:全局无限权限 2:全局有权限但非无限权限
     *****************************************************************************/
    public int QueryUserGlobalPopIfExist(int iPopId) {
        if (loginBackParam.bIfAllPop > 0) {
            return 1;
        }
        for (int i = 0; i < loginBackParam.iUserPopNum; i++) {
            if (loginBackParam.ucUserPopTable[i] == iPopId) {
                return 2;
            }
        }
        return 0;
    }


    /*****************************************************************************
     函 数 名  : CheckPoporNot
     功能描述  : 判断有无权限(按设备)
     输入参数  : TFileListNode tmpFileListNode  设备节点, int iPopId  权限项
     输出参数  : 无
     *****************************************************************************/
    public int CheckPoporNot(TFileListNode tmpFileListNode, int iPopId) {
        int iGlobalPopResult = 0;
        iGlobalPopResult = Newstreamparser.Client_CheckGlobalPop(ClientID, iPopId);
        if (iGlobalPopResult > 0) {
            return iGlobalPopResult;
        }
        if (tmpFileListNode == null) {
            return iGlobalPopResult;
        }
        for (int i = 0; i < tmpFileListNode.iDevPopNum; i++) {
            Log.w("tmpFileListNode.ucDevPopTable", "tmpFileListNode.ucDevPopTable[" + i + "] is:" + tmpFileListNode.ucDevPopTable[i]);
        }
        return Newstreamparser.Client_CheckDevPop(ClientID, tmpFileListNode, iPopId);
    }

    public int ClientGetState() {
        return Newstreamparser.ClientGetState(ClientID);
    }

    public boolean IsLogin() {
        int status = Newstreamparser
                .ClientGetState(ClientID);
        if (status != Constants.NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK) {
            return false;
        } else {
            return true;
        }
    }

    public int ModifyUserPwd(String UserID, String OldPassword,
                             String NewPassword) {
        int ret = -1;
        ret = Newstreamparser.Client_ModifyUserPwd(ClientID, UserID,
                OldPassword, NewPassword);
        return ret;
    }


}
