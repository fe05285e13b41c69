/*
 * Connects an Android app to a monitoring server and to single devices through one native wrapper,
 * NewAllStreamParser. Server work uses the static ClientID: CreateClient makes a client,
 * ClientConnectServer connects it and LoginEx logs it in. Node, permission, alarm and account
 * calls then pass ClientID through, and many node edits call IsLogin and log in again on demand.
 * Device work opens a camera session in the same parser (Create_Camera or the RTS_CreateCameraOf
 * calls, then Camera_Connect) and closes it with Camera_Disconnect and DestroyCamera or
 * RTS_DestroyCamera. Most device methods open a session for one operation and close it, while
 * CameraConnect keeps one open for later calls. The custom-function wrappers send a JSON request
 * through CallCustomFuncExEx and parse the reply with fastjson.
 */
package com.Player.Core;

import android.text.TextUtils;
import android.util.Log;
import com.Player.Source.DeviceGetVersionCallBack;
import com.Player.Source.LogOut;
import com.Player.Source.TFileListNode;
import com.Player.Source.TLoginBackParam;
import com.Player.Source.TLoginParam;
import com.stream.NewAllStreamParser;
import com.Player.Source.TAccepterUser;
import com.Player.Source.TAlarmPushInfor;
import com.Player.Source.TAlarmSetInfor;
import com.Player.Source.TSearchDev;
import android.os.Handler;
import android.os.Message;
import com.Player.Source.Date_Time;
import com.Player.Source.TDateTime;
import com.Player.Source.TDevIpInfo;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TDevStorageInfo;
import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TGroupInfor;
import com.Player.Source.TVendor;
import com.Player.Source.TWifiApInfor;
import com.Player.Source.TBabyInfo;
import com.Player.Source.TCameraParam;
import com.Player.Source.TCurriculumInfo;
import com.Player.Source.TDemoDevInfo;
import com.Player.Source.TDemoSrvInfo;
import com.Player.Source.TDevCodeInfo;
import com.Player.Source.TFileOpOrder;
import com.Player.Source.TFoodInfo;
import com.Player.Source.TNewVerInfo;
import com.Player.Source.TSystemMsg;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TDCleanPlanInfo;
import com.Player.Core.CoustomFun.Entity.CFResponse;
import com.Player.Source.TDevCodeSuport;
import com.Player.Source.TDevSystemInfo;
import com.Player.Source.TDevUpgradeInfo;
import com.Player.Source.TDevVersionInfo;
import com.Player.Source.TEmailConfig;
import com.Player.Source.TVideoAttribute;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import com.Player.Core.CoustomFun.Entity.CFChlidChannel;
import com.Player.Core.CoustomFun.Entity.CFChlidCommand;
import com.Player.Core.CoustomFun.Entity.CFCodeConfig;
import com.Player.Core.CoustomFun.Entity.CFOpCodeDef;
import com.Player.Core.CoustomFun.Entity.CFRecordPlan;
import com.Player.Core.CoustomFun.Entity.CFVideoImg;
import com.Player.Core.CoustomFun.Entity.CFWifi;
import com.Player.Core.CoustomFun.Entity.CFWiredNet;
import com.Player.Core.CoustomFun.Request.CFGetCodeConfigRequest;
import com.Player.Core.CoustomFun.Request.CFGetDeviceInfoRequest;
import com.Player.Core.CoustomFun.Request.CFGetRecordPlanRequest;
import com.Player.Core.CoustomFun.Request.CFGetStorageFormatRequest;
import com.Player.Core.CoustomFun.Request.CFGetStorageInfoRequest;
import com.Player.Core.CoustomFun.Request.CFGetSupportListRequest;
import com.Player.Core.CoustomFun.Request.CFGetVideoImgConfigRequest;
import com.Player.Core.CoustomFun.Request.CFGetWifiConfigRequest;
import com.Player.Core.CoustomFun.Request.CFGetWiredNetRequest;
import com.Player.Core.CoustomFun.Request.CFSetCodeConfigRequest;
import com.Player.Core.CoustomFun.Request.CFSetDeviceRestartRequest;
import com.Player.Core.CoustomFun.Request.CFSetRecordPlanRequest;
import com.Player.Core.CoustomFun.Request.CFSetVideoImgConfigRequest;
import com.Player.Core.CoustomFun.Request.CFSetWifiConfigRequest;
import com.Player.Core.CoustomFun.Request.CFSetWiredNetRequest;
import com.Player.Core.CoustomFun.Response.CFComResponse;
import com.Player.Core.CoustomFun.Response.CFGetCodeConfigResponse;
import com.Player.Core.CoustomFun.Response.CFGetDeviceInfoResponse;
import com.Player.Core.CoustomFun.Response.CFGetRecordPlanResponse;
import com.Player.Core.CoustomFun.Response.CFGetStorageInfoResponse;
import com.Player.Core.CoustomFun.Response.CFGetSupportFuncListResponse;
import com.Player.Core.CoustomFun.Response.CFGetVideoImgConfigResponse;
import com.Player.Core.CoustomFun.Response.CFGetWifiConfgResponse;
import com.Player.Core.CoustomFun.Response.CFGetWiredNetResponse;
import com.Player.Source.TDevRecordPlanEx;
import com.Player.Source.TDevSnapShot;
import com.alibaba.fastjson.JSON;
import android.graphics.Bitmap;
import com.Player.Core.CoustomFun.Entity.CFLastVersion;
import com.Player.Core.CoustomFun.Entity.CFRemoteRecord;
import com.Player.Core.CoustomFun.Entity.CFSetUpdateResult;
import com.Player.Core.CoustomFun.Entity.CFUpdateInfo;
import com.Player.Core.CoustomFun.Request.CFCheckUpdateRequest;
import com.Player.Core.CoustomFun.Request.CFGetUpdateProcessRequest;
import com.Player.Core.CoustomFun.Request.CFSetDeviceRecoveryRequest;
import com.Player.Core.CoustomFun.Request.CFSetDeviceUpdateRequest;
import com.Player.Core.CoustomFun.Request.CFSetRemoteRecordRequest;
import com.Player.Core.CoustomFun.Request.CFSetRemoteSnapRequest;
import com.Player.Core.CoustomFun.Response.CFCheckUpdateResponse;
import com.Player.Core.CoustomFun.Response.CFGetUpdateProcessResponse;
import com.Player.Core.CoustomFun.Response.CFSetRemoteRecordResponse;
import com.Player.Core.CoustomFun.Response.CFSetUpdateResponse;
import com.Player.Core.UserImg.UserImgEntity.AddImgStruct;
import com.Player.Core.UserImg.UserImgEntity.DelImgStruct;
import com.Player.Core.UserImg.UserImgEntity.UserImgCompareInfo;
import com.Player.Core.UserImg.UserImgEntity.UserImgSnapImgInfo;
import com.Player.Core.UserImg.UserImgEntity.UserImgStruct;
import com.Player.Core.Utils.CommenUtil;
import com.Player.Core.Utils.LogUtil;
import com.Player.Source.AttendRecordRequest;
import com.Player.Source.AttendRecordResponse;
import com.Player.Source.AttendTimeWeek;
import com.Player.Source.DevInfo;
import com.Player.Source.FaceContrastRecordRequest;
import com.Player.Source.FaceContrastRecordResponse;
import com.Player.Source.OnThumbDataListener;
import java.io.File;
import java.util.ArrayList;

//PlayerClient类是完成连接连接服务器操作的类，该类完成的操作包括有：
// 登录服务器，创建设备节点（可以添加监控前端设备和IPCamera），修改设备节点，删除设备节点，查询设备节点
// 权限管理与转接，服务器转发音视频数据传输，推送消息与接收，搜索监控前端设备
public class PlayerClient {
    /**
     * Permission item IDs that QueryUserGlobalPopIfExist and CheckPoporNot compare against iPopId
     * by exact value. Values 5 to 59 have no constant here, so the node items use 1 to 4 and the
     * feature items use 60 to 70.
     */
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
    /**
     * Push message type codes. No constant has the value 8, and 11 is declared before 9 and 10, so
     * match these by value, not by their order.
     */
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
    /**
     * Connection state codes of the kind ClientGetState returns. IsLogin and
     * RequestSendSecurityCode compare against the names in Constants, not these fields, so
     * changing a value here does not change those checks.
     */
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

    /**
     * Direction codes 1 to 5 for the NPC_D_DPS_CUSTOM_NI interface; 5 stops movement instead of
     * naming a direction.
     */
    public static int NPC_D_DPS_CUSTOM_NI_Direction_UP = 1;	//云台向上转
    public static int NPC_D_DPS_CUSTOM_NI_Direction_DOWN = 2;	//云台向下转
    public static int NPC_D_DPS_CUSTOM_NI_Direction_LEFT = 3;	//云台向左转
    public static int NPC_D_DPS_CUSTOM_NI_Direction_RIGHT = 4;	//云台向右转
    public static int NPC_D_DPS_CUSTOM_NI_Direction_STOP = 5;	//云台停止

    /**
     * Mode codes for the same interface. The values have gaps (1, 2, 6, 10, 11), so they cannot
     * serve as array indexes.
     */
    public static int NPC_D_DPS_CUSTOM_NI_MODEL_SPOT = 1;//定点
    public static int NPC_D_DPS_CUSTOM_NI_MODEL_AUTO = 2;//自动
    public static int NPC_D_DPS_CUSTOM_NI_MODEL_STOP = 6;//停止
    public static int NPC_D_DPS_CUSTOM_NI_MODEL_CHARGE_STATION = 10;//充电桩
    public static int NPC_D_DPS_CUSTOM_NI_MODEL_SLEEP = 11;//休眠

    /**
     * Resolution codes run from 1 to 13 with no gaps.
     */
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

    /**
     * Top-level function IDs 1 to 11 for the JSON function interface. The child IDs below are
     * counted inside one of these, so the same child number means different things under different
     * parents.
     */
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
    /**
     * Child IDs under NPC_D_DPS_JSON_FUNCID_STORAGE: 1 queries and 2 formats.
     */
    public static int NPC_D_CHILD_JSON_STORAGE_FUNCID_FORMATTING = 2;/**< 格式化  */

    //设备管理
    public static int NPC_D_CHILD_JSON_MANAGE_FUNCID_RESTART = 1;/**< 重启设备   */
    /**
     * Child IDs under NPC_D_DPS_JSON_FUNCID_MANAGEMENT. setDeviceRecovery sends the reset value 2
     * as its Child field.
     */
    public static int NPC_D_CHILD_JSON_MANAGE_FUNCID_RESET = 2;/**< 重置设备  */


    /**
     * The two list flags sit in different bits, 0x02 for the white list and 0x01 for the black
     * list. Unlike most constants above, they are final.
     */
    public static final int NPC_D_USER_WHITE_LIST = 0x02;			/**< 白名单 */
    public static final int NPC_D_USER_BLACK_LIST = 0x01;			/**< 黑名单 */


    /**
     * The one native wrapper this instance drives, for both the server client and the device
     * camera session. Camera state such as PCamera and PCameraVersion lives inside it, so a
     * session opened by one method is seen by the next. Several methods create a new one when it
     * is null. A few device methods build a private parser instead and leave this one alone.
     */
    public NewAllStreamParser Newstreamparser = null;
    /**
     * LoginEx returns this when both pings to serverAddress fail. It differs from -1, -2 and -3,
     * which mark the native create, connect and login failures.
     */
    public static int NO_INTERNET = -4;
    private String serverAddress;    //连接的服务器地址
    private int serverPort;    //连接的服务器端口
    private String userName;
    /**
     * Holds the PassWord argument of the six-argument InitParam. LoginEx passes it to
     * ClientLoginEx right after userName.
     */
    private String deviceId;
    /**
     * Holds the DeviceFlag argument of InitParam. LoginEx passes it to ClientLoginEx, and
     * ARMSetAlarm sends it as the extra argument of the native ARMSetAlarmEx.
     */
    private String armAlarmParam;  //布防参数 "{T1/ }"


    /**
     * Static, so every PlayerClient instance shares one server client handle, and creating a
     * client in any instance replaces it for all. Zero means no client exists, and many server
     * calls below return early on zero. Many device methods also pass this value to DestroyCamera.
     */
    public static long ClientID = 0;//客户端ID
    /**
     * Set only by the six-argument InitParam; LoginEx hands it to ClientLoginEx.
     */
    private TLoginParam loginParam;
    /**
     * ClientLoginEx fills this during LoginEx, and QueryUserGlobalPopIfExist reads it. It is
     * created in the constructor and never reassigned, so it is never null.
     */
    private TLoginBackParam loginBackParam;
    /**
     * Holds the positive result of Client_RequestSendSecurityCode, which RegisterBySecurityCode
     * sends back to native code. The request must therefore run first on the same instance; until
     * then this stays 0.
     */
    private int connectStatus = 0;
    /**
     * Set when LoginEx succeeds. RealseClient waits until four seconds have passed since this
     * time. It is 0 before any login, so that wait ends at once.
     */
    private long lastLoginTime = 0;
    /**
     * Only LoginEx reads this. While it is false, its default, no ping runs before connecting.
     */
    private boolean pingBeforeLogin;
    /**
     * Decides what CameraGetFaceContrastRecords returns on failure: a response that carries the
     * error code when true, and null when false.
     */
    public boolean needRequestResult;
    /**
     * Receives PCameraVersion after successful Camera_Connect calls throughout this class,
     * including those made on private parsers. When null, no callback is made.
     */
    public DeviceGetVersionCallBack deviceGetVersionCallBack;

    /* set while a release is requested; a connect finishing meanwhile is undone */
    private volatile boolean releasing = false;

    /**
     * The order matters: the parser must exist before CLTInitClientEnv, which returns -1 for a
     * null parser. The init result is not checked.
     */
    public PlayerClient() {
        LogOut.i("Version:", Constants.Version);
        Newstreamparser = new NewAllStreamParser();
        CLTInitClientEnv();
        loginBackParam = new TLoginBackParam();
    }

    /**
     * Only stores the values; nothing connects until LoginEx reads these fields. Call it before
     * Login or before any method that may log in again on demand.
     */
    public void InitParam(String Address, int Port, String UserName,
                          String PassWord, String DeviceFlag, TLoginParam tmpLoginParam) {
        serverAddress = Address;
        serverPort = Port;
        userName = UserName;
        deviceId = PassWord;
        armAlarmParam = DeviceFlag;
        loginParam = tmpLoginParam;
    }

    /**
     * Unlike the six-argument form, this creates and connects a client at once and replaces the
     * shared ClientID. If the connect fails it returns false, but ClientID stays set to the new,
     * unconnected client.
     */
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
        // SetSaveMode, SetSaveDirName and the flag setters below call static methods of
        // NewAllStreamParser. They therefore affect every parser, including the private ones some
        // device methods create.
        NewAllStreamParser.SetSaveMode(i_iSaveMode);
        LogOut.d("SetSaveMode", "SetSaveMode:" + i_iSaveMode);
    }

    // 保存文件路径
    public void SetSaveDirName(String i_sDirName) {
        NewAllStreamParser.SetSaveDirName(i_sDirName);
    }

    /**
     * Hands the vendor flag and the client custom flag to the static native setting; no client or
     * camera has to exist.
     */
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
        // Same as LoginEx, with the same return codes.
        return LoginEx();
    }


    /**
     * Builds a new server session from the fields InitParam set: an optional ping check, then
     * CreateClient, ClientConnectServer and ClientLoginEx. Returns NO_INTERNET (-4) after two
     * failed pings, -1, -2 or -3 when the create, connect or login step fails, and 1 on success.
     * Because it is synchronized, it cannot overlap RealseClient or CameraConnect on the same
     * instance.
     */
    public synchronized int LoginEx() {
        long lBegin = 0;
        // TextUtils.isEmpty treats null as empty, so a missing address skips the ping instead of
        // failing it.
        if (pingBeforeLogin && !(TextUtils.isEmpty(serverAddress))) {
            lBegin = System.currentTimeMillis();
            // A failed first ping is followed by a second, so login gives up only after two
            // failures in a row.
            if (!ping(serverAddress)) {
                Log.e("LoginEx", "第一次 ping  服务器地址：" + serverAddress + "  失败");
                if (!ping(serverAddress)) {
                    Log.e("LoginEx", "第二次，ping  服务器地址：" + serverAddress + "  失败");
                    return NO_INTERNET;
                }
            }
            Log.e("LoginEx", "ping  服务器地址：" + serverAddress + "  花费" + (System.currentTimeMillis() - lBegin) + "毫秒");
        }
        // Each call replaces the shared ClientID with a new client, even when one already exists.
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

        // Only a negative result counts as failure. Zero or a positive result counts as success,
        // and the login reply lands in loginBackParam.
        if (Newstreamparser.ClientLoginEx(ClientID, userName, deviceId,
                armAlarmParam, loginParam, loginBackParam) < 0) {
            LogOut.e("PlayerClient", "Newstreamparser ClientLoginEx fail");

            return -3;
        }
        // Recorded only on success, so a failed attempt does not delay RealseClient.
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
        // ClientID is kept, so a later call can log in again or clean up through RealseClient.
        int iRet = Newstreamparser.ClientLogout(ClientID);
        return iRet;
    }

    /**
     * Exceptions from RealseClient are printed and swallowed, so the caller gets no sign of
     * failure.
     */
    public synchronized void Realse() {
        try {
            RealseClient();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the native client environment and stops the client. The saveModeisRun flag is cleared
     * here, and CLTUninitClientEnv then sets it to true when the parser exists.
     */
    public void CLTStopClient() {
        NewAllStreamParser.saveModeisRun = false;
        CLTUninitClientEnv();
        Newstreamparser.CLTStopClient();
    }

    /**
     * Stops only the native client. Unlike CLTStopClient it leaves the client environment and the
     * save-mode flag as they are, and it skips a null parser.
     */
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
            // Waits until four seconds have passed since the last successful login. Example: a
            // login 1.3 s ago leads to about 14 sleeps of 200 ms before cleanup. The method is
            // synchronized, so LoginEx and CameraConnect on this instance block during the wait.
            long tmp = System.currentTimeMillis() - lastLoginTime;
            while (tmp < 4 * 1000) {
                Thread.sleep(200);
                tmp = System.currentTimeMillis() - lastLoginTime;
            }

            // Cleans up the shared client and clears ClientID, so later calls see no client. If
            // ClientID is already 0, the cleanup still runs with 0.
            Newstreamparser.ClientCleanup(ClientID, false);
            ClientID = 0;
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
        // Message text for the given event type from the shared client; there is no check for
        // ClientID 0.
        return Newstreamparser.Client_GetMessage(ClientID, MessageID);
    }

    /**
     * Needs a server connection but no login. A native result of zero or less is returned as it
     * is. A positive result is stored in connectStatus and reported as 1; for example, a native 5
     * gives connectStatus 5 and a return of 1.
     */
    public int RequestSendSecurityCode(String phoneNo) {
        int ret = -1;
        if (ClientID != 0) {
            int state = Newstreamparser.ClientGetState(ClientID);
            // A client that is logged in or just connected is used as it is. A client in any other
            // state, such as disconnected, is connected again first.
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
            // With no client yet, one is created from serverAddress and serverPort, which
            // InitParam or CLTStartClient must have set.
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

    /**
     * Sends connectStatus from the last RequestSendSecurityCode together with the code; without
     * that call it sends 0. If no client exists it creates and connects one first, and returns -1
     * if either step fails.
     */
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
        // Works on the cached login reply, so the answer reflects the last LoginEx and no server
        // request is made. bIfAllPop above 0 grants everything (1); otherwise the first
        // iUserPopNum entries are searched. Example: with bIfAllPop 0 and table {61, 63}, iPopId
        // 63 returns 2 and iPopId 62 returns 0.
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
        // Asks the native layer for a global grant first and returns any positive answer without a
        // device check.
        int iGlobalPopResult = 0;
        iGlobalPopResult = Newstreamparser.Client_CheckGlobalPop(ClientID, iPopId);
        if (iGlobalPopResult > 0) {
            return iGlobalPopResult;
        }
        // With no node, the non-positive global answer is the result.
        if (tmpFileListNode == null) {
            return iGlobalPopResult;
        }
        // This loop only logs the node's permission table; Client_CheckDevPop below makes the
        // decision.
        for (int i = 0; i < tmpFileListNode.iDevPopNum; i++) {
            Log.w("tmpFileListNode.ucDevPopTable", "tmpFileListNode.ucDevPopTable[" + i + "] is:" + tmpFileListNode.ucDevPopTable[i]);
        }
        return Newstreamparser.Client_CheckDevPop(ClientID, tmpFileListNode, iPopId);
    }

    /**
     * Raw native state of the shared client, to compare with the connection state codes.
     */
    public int ClientGetState() {
        return Newstreamparser.ClientGetState(ClientID);
    }

    /**
     * Only the login-OK state counts. A client that is connected but not logged in gives false,
     * which makes the node methods below log in again.
     */
    public boolean IsLogin() {
        int status = Newstreamparser
                .ClientGetState(ClientID);
        if (status != Constants.NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Changes a user's password on the server, with no ClientID check and no re-login.
     */
    public int ModifyUserPwd(String UserID, String OldPassword,
                             String NewPassword) {
        int ret = -1;
        ret = Newstreamparser.Client_ModifyUserPwd(ClientID, UserID,
                OldPassword, NewPassword);
        return ret;
    }

	// 添加文件夹节点函数：用于创建文件夹节点
	// 参数：myFileListNode 用于获取新创建的节点的父节点ID，父节点用于获取新创建节点的管理服务器IP地址 管理服务器端口及连接类型，连接类型：1
	//                     表示TCP连接，0 表示UDP连接
	// 参数：pNodeName 指针指向的新创建的文件夹名称，以'\0'为结束符
	// 返回值：小于等于0 失败，大于0 添加文件夹成功并返回新创建的文件夹ID
	public int AddFileFoldNode(TFileListNode myFileListNode, String pNodeName) {
		int status = -1;
		// Pattern shared by the node methods: act at once when logged in; otherwise run LoginEx
		// with the stored InitParam fields and act only if it returns 1. Here a failed login
		// returns the LoginEx code (-1 to -4).
		if (IsLogin() == true) {
			status = Newstreamparser.Client_AddFileFoldNode(ClientID,
					myFileListNode, pNodeName);
		} else {
			final int result = LoginEx();
			if (result > 0) {
				status = Newstreamparser.Client_AddFileFoldNode(ClientID,
						myFileListNode, pNodeName);
			} else {
				status = result;
			}
		}
		return status;
	}

	// 添加设备节点函数：用于创建前端设备节点
	// 参数：myFileListNode 用于获取新创建的节点的父节点ID，父节点用于获取新创建节点的管理服务器IP地址 管理服务器端口及连接类型，连接类型：1
	//                     表示TCP连接，0 表示UDP连接
	// 参数：NodeType 新创建设备的节点类型，0：表示监控设备，1：表示门禁设备
	// 参数：pNodeName 指针指向的新创建的设备名称，以'\0'为结束符
	// 参数：pDevId 指针指向的设备ID号，以'\0'为结束符
	// 参数：pDevPwd 指针指向的访问设备的密码，以'\0'为结束符
	// 参数：iChNo 新创建的设备的编号，主要指定设备的视频通道号
	// 返回值：NULL 失败，其它值 添加设备成功并返回新创建设备节点ID
	public String AddDevNode(TFileListNode myFileListNode, int NodeType,
			String pNodeName, String pDevId, String pDevPwd, int iChNo) {
		// Same re-login pattern, but a failed login gives null, which cannot be told apart from a
		// native failure.
		String status = null;
		if (IsLogin() == true) {
			status = Newstreamparser.Client_AddDevNode(ClientID, myFileListNode,
					NodeType, pNodeName, pDevId, pDevPwd, iChNo);
		} else {
			final int result = LoginEx();
			if (result > 0) {
				status = Newstreamparser.Client_AddDevNode(ClientID, myFileListNode,
						NodeType, pNodeName, pDevId, pDevPwd, iChNo);
			}
		}
		return status;
	}

	// 添加设备节点函数：用于创建前端设备节点
	// 参数：myFileListNode 用于获取新创建的节点的父节点ID，父节点用于获取新创建节点的管理服务器IP地址 管理服务器端口及连接类型，连接类型：1
	//                     表示TCP连接，0 表示UDP连接
	// 参数：NodeType 新创建设备的节点类型，0：表示监控设备，1：表示门禁设备
	// 参数：pNodeName 指针指向的新创建的设备名称，以'\0'为结束符
	// 参数：iConnMode 连接模式，即媒体视频连接方式，0：服务器转发方式 1：点对点方式
	// 参数：dwVendorId 厂商ID号
	// 参数：pDevId 设备地址以'\0'结束。p2p云设备时为设备ID，一般设备时为服务器地址或IP地址。
	// 参数：pDevUsername 访问设备的用户名，以'\0'结束符
	// 参数：pDevPwd 访问设备的密码，以'\0'为结束符
	// 参数：iChNo 新创建的设备的编号，主要指定设备的视频通道号
	// 参数：streamtype 主次码流,0 主码流，1次码流
	// 返回值：NULL 失败，其它值 添加设备成功并返回新创建设备节点ID
	public String AddDevNodeEx(TFileListNode myFileListNode, int NodeType,
			String pNodeName, int iConnMode, int dwVendorId, String pDevId, String pDevUsername, String pDevPwd,int iChNo,int streamtype){
		// Like AddDevNode, but also sends connection mode, vendor, user name and stream type.
		// Returns null on a failed re-login or a native failure.
		String status = null;
		if (IsLogin() == true) {
				status = Newstreamparser.Client_AddDevNodeEx(ClientID, myFileListNode,NodeType, pNodeName, iConnMode, dwVendorId, pDevId, pDevUsername, pDevPwd, iChNo, streamtype);
		} else {
			final int result = LoginEx();
			if (result > 0) {
				status = Newstreamparser.Client_AddDevNodeEx(ClientID, myFileListNode,NodeType, pNodeName, iConnMode, dwVendorId, pDevId, pDevUsername, pDevPwd, iChNo, streamtype);
			}
		}
		return status;
	}

	// 添加设备节点函数：用于创建前端设备节点
	// 参数：myFileListNode 用于获取新创建的节点的父节点ID，父节点用于获取新创建节点的管理服务器IP地址 管理服务器端口及连接类型，连接类型：1
	//                     表示TCP连接，0 表示UDP连接
	// 参数：NodeType 新创建设备的节点类型，0：表示监控设备，1：表示门禁设备
	// 参数：pNodeName 指针指向的新创建的设备名称，以'\0'为结束符
	// 参数：iConnMode 连接模式，即媒体视频连接方式，0：服务器转发方式 1：点对点方式
	// 参数：dwVendorId 厂商ID号
	// 参数：pDevId 设备ID号，以'\0'为结束符
	// 参数：pAddress 设备地址以'\0'结束，一般设备时为服务器地址或IP地址。
    // 参数：devport 设备端口号
	// 参数：pDevUsername 访问设备的用户名，以'\0'结束符
	// 参数：pDevPwd 访问设备的密码，以'\0'为结束符
	// 参数：iChNo 新创建的设备的编号，主要指定设备的视频通道号
	// 参数：streamtype 主次码流,0 主码流，1次码流
	// 参数：devicetype 1 普通设备，2云设备
	// 返回值：NULL 失败，其它值 添加设备成功并返回新创建设备节点ID
	public String AddDevNodeExEx(TFileListNode myFileListNode, int NodeType,
								 String pNodeName, int iConnMode, int dwVendorId, String pDevId, String pAddress, int devport, String pDevUsername, String pDevPwd,
								  int iChNo, int streamtype, int devicetype){
		// Adds an explicit address and port beside the device ID, plus a device type. Same
		// re-login pattern, and null on failure.
		String status = null;
		if (IsLogin() == true) {
			status = Newstreamparser.Client_AddDevNodeExEx(ClientID, myFileListNode,NodeType, pNodeName, iConnMode, dwVendorId, pDevId, pAddress,devport, pDevUsername, pDevPwd, iChNo, streamtype, devicetype);
		} else {
			final int result = LoginEx();
			if (result > 0) {
				status = Newstreamparser.Client_AddDevNodeExEx(ClientID, myFileListNode,NodeType, pNodeName, iConnMode, dwVendorId, pDevId, pAddress,devport, pDevUsername, pDevPwd, iChNo, streamtype, devicetype);
			}
		}
		return status;
	}

//	允许添加P2P类型云设备（硬盘录像机等）和IPCCamera（网络摄像头等）；允许添加普通SDK一般设备和IPCCamera
//	添加IPC不需要DevID,但是需要v_pDevId输入4个F；pDevUsername pDevUserPwd;必须为P2P IPC的设备用户名和密码
//	添加CMSV6一般设备，需要v_pDevId（5-20字符），pDevUsername RTSP连接设备用户名；pUserPwd RTSP连接设备密码
//	添加直连设备包括普通SDK一般设备，设备调试工具配置 两种服务器地址配置，优先级依次降低

//	参数：tmpFileListNode 用于获取新创建的节点的父节点ID，父节点用于获取新创建节点的管理服务器IP地址 管理服务器端口及连接类型，连接类型：1
//	表示TCP连接，0 表示UDP连接
//	参数：pNodeName 新创建的设备节点名称，不能为空，以'\0'为结束符
//	参数：pDevId P2P设备ID号，以'\0'为结束符
//	参数：pDevUsername 设备用户名称，例如DVR、NVR等设备用户名，或网络摄像头Web访问用户名等
//	参数：pDevPwd 设备登录密码
//	参数：iChNo 设备通道号（0、1、2...）
//	参数：streamtype 码流类型（0 主 1 辅）

//	创建设备节点，创建完成之后会返回创建设备节点值小于0表示创建失败，大于0为所创建或修改设备节点所对应的数据库节点ID
//	注：创建普通设备节点时，创建完成之后立即连接该设备，判断设备账号密码是否正确 返回
//	 return ClientCreateCma.CMA_ADD_DEV_P_USERorAPSW_ERROR(-778)设备的用户名或密码错误
	public int UMEye_AddP2pCloudDev(TFileListNode tmpFileListNode,
									String pNodeName, String pDevId, String pDevUsername,
									String pDevPwd, int iChNo, int streamtype){
		// Returns the native node ID, or 0 when the re-login fails. A native failure can also give
		// 0, so the caller cannot tell the two cases apart.
		int iNodeId = 0;
		int status = 0;
		if (IsLogin() == true) {
			iNodeId = Newstreamparser.Client_AddP2pCloudDev(ClientID, tmpFileListNode, pNodeName, pDevId, pDevUsername, pDevPwd, iChNo, streamtype);
		} else {
			final int result = LoginEx();
			if (result > 0) {
				iNodeId = Newstreamparser.Client_AddP2pCloudDev(ClientID, tmpFileListNode, pNodeName, pDevId, pDevUsername, pDevPwd, iChNo, streamtype);
			}
		}
		return iNodeId;
	}

	public int UMEye_AddP2pCloudCamera(TFileListNode tmpFileListNode,
									   String pNodeName, String pDevId, String pDevUsername,
									   String pDevPwd, int iChNo, int streamtype){
		// Camera form of UMEye_AddP2pCloudDev, with the same re-login pattern and the same 0 on a
		// failed login.
		int iNodeId = 0;
		int status = 0;
		if (IsLogin() == true) {
			iNodeId = Newstreamparser.Client_AddP2pCloudCamera(ClientID, tmpFileListNode, pNodeName, pDevId, pDevUsername, pDevPwd, iChNo, streamtype);
		} else {
			final int result = LoginEx();
			if (result > 0) {
				iNodeId = Newstreamparser.Client_AddP2pCloudCamera(ClientID, tmpFileListNode, pNodeName, pDevId, pDevUsername, pDevPwd, iChNo, streamtype);
			}
		}
		return iNodeId;
	}

	public int UMEye_AddDirectDev(TFileListNode tmpFileListNode,
								  String pNodeName, int dwVendorId, String pAddress,int devport,
								  String pDevUser, String pDevPwd, int iChNo, int streamtype){
		// A direct device is identified by vendor, address and port instead of a cloud ID. Returns
		// 0 on a failed re-login.
		int iNodeId = 0;
		int status = 0;
		if (IsLogin() == true) {
			iNodeId = Newstreamparser.Client_AddDirectDev(ClientID, tmpFileListNode, pNodeName, dwVendorId, pAddress,devport, pDevUser, pDevPwd, iChNo, streamtype);
		} else {
			final int result = LoginEx();
			if (result > 0) {
				iNodeId = Newstreamparser.Client_AddDirectDev(ClientID, tmpFileListNode, pNodeName, dwVendorId, pAddress,devport, pDevUser, pDevPwd, iChNo, streamtype);
			}
		}
		return iNodeId;

	}

	public int UMEye_AddDirectCamera(TFileListNode tmpFileListNode,
									 String pNodeName, int dwVendorId, String pAddress,int devport,
									 String pDevUser, String pDevPwd, int iChNo, int streamtype){
		// Camera form of UMEye_AddDirectDev, with the same inputs and the same 0 on a failed
		// re-login.
		int iNodeId = 0;
		int status = 0;
		if (IsLogin() == true) {
			iNodeId = Newstreamparser.Client_AddDirectCamera(ClientID, tmpFileListNode, pNodeName, dwVendorId, pAddress,devport, pDevUser, pDevPwd, iChNo, streamtype);
		} else {
			final int result = LoginEx();
			if (result > 0) {
				iNodeId = Newstreamparser.Client_AddDirectCamera(ClientID, tmpFileListNode, pNodeName, dwVendorId, pAddress,devport, pDevUser, pDevPwd, iChNo, streamtype);
			}
		}
		return iNodeId;
	}


	//修改直连监控设备(普通SDK设备和IPCamera)
	// 参数：pNodeName 指针指向的新创建的设备名称，以'\0'为结束符
	// 参数：dwVendorId 厂商ID号
	// 参数：pAddress 直连设备服务器地址以'\0'结束
	// 参数：devport 直连设备服务器端口
	// 参数：pDevUser 访问设备的用户名，以'\0'为结束符
	// 参数：pDevPwd 访问设备的密码，以'\0'为结束符
	// 参数：iChNo 设备通道号: 0 1 2...
	// 参数：in_bIfModStreamNo 是否修改配置文件中的数据 0:修改数据库,但不修改配置文件 1:修改数据库,同时修改配置 2:不修改数据库,只修改配置
	// 参数：streamtype 主次码流,0 主码流，1次码流
//	// 返回值：返回代码
//	//返回代码	返回描述
//	//0	失败
//	//-2	网络错误或服务器未接收到该命令包
//	//-1	未登录服务器CMS
//	//>0	修改设备信息成功 超时时间（秒）
	public int UMEye_ModifyDirectCamera(TFileListNode tmpFileListNode, String pNodeName, int dwVendorId, String pAddress, int devport,
						String pDevUser, String pDevPwd, int iChNo,
						int in_bIfModStreamNo, int streamtype){
		// Returns 0 when the re-login fails, which the table above lists as plain failure. The
		// wrapper itself never produces the -1 not-logged-in code; only the native call can.
		int iStatus = 0;
		if (IsLogin() == true) {
			iStatus = Newstreamparser.Client_ModifyDirectCamera(ClientID, tmpFileListNode, pNodeName, dwVendorId,  pAddress,
					devport, pDevUser, pDevPwd, iChNo, in_bIfModStreamNo, streamtype);

		} else {
			final int result = LoginEx();
			if (result > 0) {
				iStatus = Newstreamparser.Client_ModifyDirectCamera(ClientID, tmpFileListNode, pNodeName, dwVendorId,  pAddress,
						devport, pDevUser, pDevPwd, iChNo, in_bIfModStreamNo, streamtype);
			}
		}
		return iStatus;
	}

	//修改直连监控设备(普通SDK设备和IPCamera)
	// 参数：pNodeName 指针指向的新创建的设备名称，以'\0'为结束符
	// 参数：dwVendorId 厂商ID号
	// 参数：pAddress 直连设备服务器地址以'\0'结束
	// 参数：devport 直连设备服务器端口
	// 参数：pDevUser 访问设备的用户名，以'\0'为结束符
	// 参数：pDevPwd 访问设备的密码，以'\0'为结束符
	// 参数：in_bIfModStreamNo 是否修改配置文件中的数据 0:修改数据库,但不修改配置文件 1:修改数据库,同时修改配置 2:不修改数据库,只修改配置
	// 参数：streamtype 主次码流,0 主码流，1次码流
//	// 返回值：返回代码
//	//返回代码	返回描述
//	//0	失败
//	//-2	网络错误或服务器未接收到该命令包
//	//-1	未登录服务器CMS
//	//>0	修改设备信息成功 超时时间（秒）
	public int UMEye_ModifyDirectDev(TFileListNode tmpFileListNode, String pNodeName, int dwVendorId, String pAddress, int devport,
					   String pDevUser, String pDevPwd,
					   int in_bIfModStreamNo, int streamtype){
		// Same as UMEye_ModifyDirectCamera without a channel number; 0 on a failed re-login.
		int iStatus = 0;
		if (IsLogin() == true) {
			iStatus = Newstreamparser.Client_ModifyDirectDev(ClientID, tmpFileListNode, pNodeName, dwVendorId,  pAddress,
					devport, pDevUser, pDevPwd, in_bIfModStreamNo, streamtype);
		} else {
			final int result = LoginEx();
			if (result > 0) {
				iStatus = Newstreamparser.Client_ModifyDirectDev(ClientID, tmpFileListNode, pNodeName, dwVendorId,  pAddress,
						devport, pDevUser, pDevPwd, in_bIfModStreamNo, streamtype);
			}
		}
		return iStatus;
	}

	//修改P2P云设备（硬盘录像机等）状态
	// 参数：pDevId 指针指向P2P设备ID号，以'\0'为结束符
	// 参数：pNodeName 指针指向的新创建的设备名称，以'\0'为结束符
	// 参数：pDevUsername RTSP连接设备用户名
	// 参数：pDevPwd 访问设备的密码，以'\0'为结束符
	// 参数：in_bIfModStreamNo 是否修改配置文件中的数据 0:修改数据库,但不修改配置文件 1:修改数据库,同时修改配置 2:不修改数据库,只修改配置
	// 参数：streamtype 主次码流,0 主码流，1次码流
//	// 返回值：返回代码
//	//返回代码	返回描述
//	//0	失败
//	//-2	网络错误或服务器未接收到该命令包
//	//-1	未登录服务器CMS
//	//>0	修改设备信息成功 超时时间（秒）
	public int UMEye_ModifyP2pCloudDev(TFileListNode tmpFileListNode, String pNodeName, String pDevId, String pDevUsername, String pDevPwd, int in_bIfModStreamNo, int streamtype){
		// Edits a cloud device identified by its P2P ID; 0 on a failed re-login.
		int iStatus = 0;
		if (IsLogin() == true) {
			iStatus = Newstreamparser.Client_ModifyP2pCloudDev(ClientID, tmpFileListNode, pNodeName, pDevId, pDevUsername, pDevPwd, in_bIfModStreamNo, streamtype);
		} else {
			final int result = LoginEx();
			if (result > 0) {
				iStatus = Newstreamparser.Client_ModifyP2pCloudDev(ClientID, tmpFileListNode, pNodeName, pDevId, pDevUsername, pDevPwd, in_bIfModStreamNo, streamtype);
			}
		}
		return iStatus;
	}

	//修改P2P设备(IPCamera)状态
	// 参数：pDevId 指针指向的设备ID号，以'\0'为结束符
	// 参数：pNodeName 指针指向的新创建的设备名称，以'\0'为结束符
	// 参数：pDevUsername IPCamera Web访问用户名
	// 参数：pDevPwd 访问设备的密码，以'\0'为结束符
	// 参数：iChNo 设备通道号: 0 1 2...
	// 参数：in_bIfModStreamNo 是否修改配置文件中的数据 0:修改数据库,但不修改配置文件 1:修改数据库,同时修改配置 2:不修改数据库,只修改配置
	// 参数：streamtype 主次码流,0 主码流，1次码流
//	// 返回值：返回代码
//	//返回代码	返回描述
//	//0	失败
//	//-2	网络错误或服务器未接收到该命令包
//	//-1	未登录服务器CMS
//	//>0	修改设备信息成功 超时时间（秒）
	public int UMEye_ModifyP2pCloudCamera(TFileListNode tmpFileListNode, String pNodeName, String pDevId, String pDevUsername, String pDevPwd, int iChNo, int in_bIfModStreamNo, int streamtype){
		// Edits a cloud camera, including its channel number; 0 on a failed re-login.
		int iStatus = 0;
		if (IsLogin() == true) {
			iStatus = Newstreamparser.Client_ModifyP2pCloudCamera(ClientID, tmpFileListNode, pNodeName, pDevId, pDevUsername, pDevPwd, iChNo, in_bIfModStreamNo, streamtype);
		} else {
			final int result = LoginEx();
			if (result > 0) {
				iStatus = Newstreamparser.Client_ModifyP2pCloudCamera(ClientID, tmpFileListNode, pNodeName, pDevId, pDevUsername, pDevPwd, iChNo, in_bIfModStreamNo, streamtype);
			}
		}
		return iStatus;
	}



	// 节点名称修改函数：用于修改节点的名称
	// 参数：myFileListNode 用于指定要修改的节点对象
	// 参数：pNodeName 要修改的节点名称，以'\0'为结束符
	public int ModifyNodeName(TFileListNode myFileListNode, String pNodeName) {
		int status = -1;
		// Returns the LoginEx code when the re-login fails, so a negative value can come from
		// either the login or the native call.
		if (IsLogin() == true) {
			status = Newstreamparser.Client_ModifyNodeName(ClientID,
					myFileListNode, pNodeName);
		} else {
			final int result = LoginEx();
			if (result > 0) {
				status = Newstreamparser.Client_ModifyNodeName(ClientID,
						myFileListNode, pNodeName);
			} else {
				status = result;
			}
		}
		return status;
	}

	// 删除节点函数：用于删除已创建的节点
	// 参数：myFileListNode 用于指定要删除的节点对象。这儿指定节点时也可以仅仅指定该对象包含该节点ID就可以了，其他的对象成员没有什么作用
	public int DelDevNode(TFileListNode myFileListNode) {
		int status = -1;
		// Only the node ID inside the node is needed. Same re-login pattern and return codes as
		// ModifyNodeName.
		if (IsLogin() == true) {
			status = Newstreamparser.Client_DelDevNode(ClientID, myFileListNode);
		} else {
			final int result = LoginEx();
			if (result > 0) {
				status = Newstreamparser.Client_DelDevNode(ClientID, myFileListNode);
			} else {
				status = result;
			}
		}
		return status;
	}

	// 获取最后的错误信息函数：用于在CMS_Client_ThreadFuncStart启动线程失败之后得到相关错误提示
	// 返回值：字符串形式的错误信息
	public String GetLastError() {
		// Returns null without a native call when no client exists.
		if (ClientID == 0) {
			return null;
		} else {
			return Newstreamparser.GetLastError(ClientID);
		}
	}

	public int GetLastErrorEx() {
		// Returns -1 when no client exists; otherwise the native numeric error.
		if (ClientID == 0) {
			return -1;
		} else {
			return Newstreamparser.GetLastErrorEx(ClientID);
		}
	}

	/************************* 设备列表操作 ******************************/
	// 创建节点列表函数：用于创建指定类型和指定父ID号的节点列表
	// 参数：dwQueryNodeId 指定的节点类型和父节点ID号，见前面的概念定义部分。ROOT_NODE表示根节点ID值，ALL_MONITOR_NODE表示获取根节点下所有的第一级监控设备节点（含文件夹节点），ALL_CHILD_MONITOR_NODE表示获取根节点下所有的子节点（含子文件夹节点）。
	// 返回值：0 失败，其它值 创建成功，并返回创建的节点列表句柄
	public long DevListQuery(int dwQueryNodeId) {
		// The returned handle drives a cursor: DevListMoveFirst, then DevListGetNextNode until it
		// returns null, then DevListRelease. Zero means failure. There is no ClientID or login
		// check.
		long m_NodeListHandle;
		m_NodeListHandle = Newstreamparser.ClientListQuery(ClientID, dwQueryNodeId);
		return m_NodeListHandle;
	}

	// 移动列表头函数：用于将节点列表头移动到列表首位置
	// 参数：hDevList 函数CMS_Client_ListQuery 响应返回的列表句柄。
	// 返回值：0 失败，其它值 移动成功
	public int DevListMoveFirst(long hDevList) {
		int status = -1;
		// Moves the cursor of a list handle back to the start so the list can be walked again.
		status = Newstreamparser.ClientListMoveFirst(ClientID, hDevList);
		return status;
	}

	// 获取节点函数：用于获取列表中的下一个节点信息
	// 参数：hDevList 函数CMS_Client_ListQuery 响应返回的列表句柄。
	// 返回值：NULL 获取节点失败，其它值 返回相应节点信息
	public TFileListNode DevListGetNextNode(long hDevList) {
		TFileListNode myFileListNode = null;
		// Returns the next node and moves the cursor on; null marks the end or a failure.
		myFileListNode = Newstreamparser.ClientListGetNextNode(ClientID, hDevList);
		return myFileListNode;
	}

	// 销毁节点列表函数：用于销毁已创建的节点列表
	// 参数：hDevList 函数CMS_Client_ListQuery 响应返回的列表句柄。
	public int DevListRelease(long hDevList) {
		// Releases the handle; do not use it afterwards.
		return Newstreamparser.ClientList_Release(ClientID, hDevList);
	}



	/*********************权限管理和权限转接相关操作和函数********************************/
	// 添加设备权限设置的函数：添加连接服务器的按键用户ID对指定的监控设备节点的使用权限，设置后ClientUserId指定的帐号即可以通过服务器使用该设备进行监控，但不能配置设备和调用智能设备的其它功能
	// 参数：pDevId 指向的监控设备ID号，以'\0'为结束符 
	// 参数：pPopIdTable 指向的按键用户ID列表数据，其中每一个ID号以'\0'为结束符，整个数据以两个连续的'\0'为结束符
	// 参数：pAccepterUserIdTable 指向的按键用户ID列表数据，其中每一个ID号以'\0'为结束符，整个数据以两个连续的'\0'为结束符
	// 返回值：小于等于0 失败，大于0 添加设备权限设置成功，返回数据的是设置成功的个数
	public int EMPDevEmpower(String pDevId, String pPopIdTable, String pAccepterUserIdTable){
		// The tables are passed as given, so the caller must build the zero-separated format
		// described above. No ClientID check.
		return Newstreamparser.EMPDevEmpower(ClientID, pDevId, pPopIdTable, pAccepterUserIdTable);
	}

	/************************** 设备权限清除函数：清除设备对指定的用户ID权限 ***************************/
	// 参数：pDevId 指向的监控设备ID号，以'\0'为结束符
	// 参数：pAccepterUserIdTable 指向的权限转接的帐号(按键用户ID)列表数据，其中每一个ID号以'\0'为结束符，整个数据以两个连续的'\0'为结束符;如果该参数为空，则表示清除所有权限转接帐号
	//返回值：小于0表示出错，其他值表示成功；
	public int CancelDevEmpower(String pDevId, String pAccepterUserIdTable){
		return Newstreamparser.CancelDevEmpower(ClientID, pDevId, pAccepterUserIdTable);
	}


	/************************* 指定的监控设备权限接收ID列表查询，返回的权限接收ID列表 *************************/
	// 参数：pDevId 指向的监控设备ID号，以'\0'为结束符
	//返回值：小于0表示出错，其他值表示权限接收ID的个数；
	public int QueryDevAccepterUserList(String pDevId){
		// Returns a count and keeps the list in the native layer. Read it with
		// GetAccepterUserByIndex and free it with ReleaseDevAccepterUserList.
		return Newstreamparser.QueryDevAccepterUserList(ClientID, pDevId);
	}

	/****************** CMS_Client_QueryDevAccepterUserList函数返回的权限接收ID列表，根据索引取ID ********************/
	// 参数：index 权限接收ID的索引号
	// 返回值：NULL 失败，其它值 权限接收ID
	public TAccepterUser GetAccepterUserByIndex(int index){
		// Reads from the list kept by the last QueryDevAccepterUserList; the index should stay
		// below the count that call returned.
		return Newstreamparser.GetAccepterUserByIndex(index);
	}

	//参数：无参数
	// 功能：释放CMS_Client_QueryDevAccepterUserList函数返回的权限接收ID列表
	// 返回值：小于等于0 表示失败，大于0 表示执行成功
	public int ReleaseDevAccepterUserList() {
		return Newstreamparser.ReleaseDevAccepterUserList();
	}

	//参数：pDevId 指向的监控设备ID号，以'\0'为结束符
	// 返回值： NULL 表示失败，其他返回权限接收的ID;
	public String QueryDevEmpowerUserId(String pDevId){
		return Newstreamparser.QueryDevEmpowerUserId(ClientID, pDevId);
	}



	/************************** 协助设置经纬度坐标函数 ***************************/
	// 参数：pDevId 指向的监控设备ID号，以'\0'为结束符
	// 参数：iLongitude 经度坐标值
	// 参数：iLatitude 纬度坐标值
	//返回值：小于等于0 表示失败，大于0 表示执行成功
	public int CoordinateSetDevCoor(String pDevId, int iLongitude , int iLatitude){
		// No ClientID check here, unlike the ARM methods below.
		return  Newstreamparser.CoordinateSetDevCoor(ClientID, pDevId, iLongitude, iLatitude);
	}



	/************************** 协助清除经纬度坐标函数 ***************************/
	// 参数：pDevId 指向的监控设备ID号，以'\0'为结束符
	//返回值：小于等于0 表示失败，大于0 表示执行成功
	public int CoordinateDelDevCoor(String pDevId){
		return  Newstreamparser.CoordinateDelDevCoor(ClientID, pDevId);
	}
	// 参数：pDevId 指向的监控设备ID号，以'\0'为结束符
// 参数：pAlarmTypeTable 指向的报警类型列表，见报警类型定义，每个报警类型定义值一个INT值，列表的每一个INT值添一个字节0x00(C/C++，后台库处理时忽略该字节)
//    返回值：小于等于0 表示布防失败，大于0 表示执行布防成功
	/************************** 对指定的报警设备进行布防 ***************************/
	public int ARMSetAlarmEx(String pDevId, String pAlarmTypeTable){
		// This Ex wrapper calls the native ARMSetAlarm without the stored parameter. ARMSetAlarm
		// below calls the native ARMSetAlarmEx and adds armAlarmParam. Returns -1 when no client
		// exists.
		if (ClientID == 0)
			return -1;

		return Newstreamparser.ARMSetAlarm(ClientID,pDevId, pAlarmTypeTable);
	}

	/***
	 * 根据设备ID以及布防类型参数，进行布防.
	 * @param pDevId 设备ID.
	 * @param pAlarmTypeTable 报警类型, 见TAlarmType.
	 * @return
	 */
	public int ARMSetAlarm(String pDevId, String pAlarmTypeTable){
		if (ClientID == 0)
			return -1;
		// armAlarmParam comes from the DeviceFlag given to InitParam and is null if InitParam was
		// never called.
		return Newstreamparser.ARMSetAlarmEx(ClientID,pDevId, pAlarmTypeTable, armAlarmParam);
	}

	/***
	 * 根据设备ID，撤销布防.
	 * @param pDevId 设备ID.
	 * @return
	 */
	public int ARMCancelAlarm(String pDevId){
		if (ClientID == 0)
			return -1;

		// Returns -1 without a client; otherwise the native result.
		return Newstreamparser.ARMCancelAlarm(ClientID, pDevId);
	}

	/**
	 * 根据设备ID，设置布防报警联动,设置某种布防报警的Email接收地址；
	 * @param pDevId 设备ID.
	 * @param iNotifyType 通知类型
	 * @param pNotifyParam 通知接收地址；
	 * @return
	 */
	public int ARMSetNotifyParam(String pDevId, int iNotifyType, String pNotifyParam){
		if (ClientID == 0)
			return -1;

		return Newstreamparser.ARMSetNotifyParam(ClientID, pDevId, iNotifyType, pNotifyParam);
	}

	/**
	 * 根据设备ID，设置布防报警联动中Email地址,设置某种布防报警的Email接收地址；
	 * @param pDevId 设备ID.
	 * @param iNotifyType 通知类型
	 * @return
	 */
	public int CancelNotifyParam(String pDevId, int iNotifyType, String pNotifyParam){
		if (ClientID == 0)
			return -1;

		return Newstreamparser.CancelNotifyParam(ClientID, pDevId, iNotifyType, pNotifyParam);
	}

	/***
	 * 根据指定ID查询服务器报警布防参数.
	 * @param pDevId 设备ID.
	 * @return 返回TAlarmSetInfor类的实例，若返回值为空，则可能为其他原因不能获取数据.
	 */
	public TAlarmSetInfor QueryArmInfo(String pDevId){
		// Returns null both when there is no client and when there is no parser.
		if (ClientID == 0 || Newstreamparser == null){
			return null;
		}
		return Newstreamparser.Client_QueryArmInfo(ClientID,pDevId);
	}

	public int GetPushMsg(){
		// Returns -200 when no client exists; 0 is passed as the second native argument.
		if (ClientID == 0)
		{
			return -200;
		}
		return Newstreamparser.Client_GetPushMsg(ClientID, 0);
	}

	/**
	 * Gets alarm push details from the shared client; returns null and logs a line when no client
	 * exists.
	 */
	public TAlarmPushInfor GetPushAlarmInfo(){
		if (ClientID == 0)
		{
			LogOut.e("GetPushAlarmInfo", "PlayerClient GetPushAlarmInfo ClientID<=0.");
			return null;
		}
		return Newstreamparser.Client_GetPushAlarmInfo(ClientID);
	}

	/**
	 * Gets the changed node from the shared client; returns null when no client exists.
	 */
	public TFileListNode GetModifyNode()
	{
		if (ClientID == 0)
		{
			LogOut.e("GetModifyNode", "PlayerClient GetModifyNode ClientID<=0.");
			return null;
		}
		return Newstreamparser.Client_GetModifyNode(ClientID);
	}

	// 客户端忘记登录密码函数：该函数用于客户端忘记登录密码时执行漫游服务器获取，该函数执行会有延时，请客户端不要连续执行该函数（获取密码间隔最小 为60秒），漫游服务器会通过提前注册的邮箱把密码发送给客户端，客户端用该秘密登录服务器
	// 返回值：-1  表示失败，有可能是和漫游服务器连接不上，或是该用户ID没有注册密码重置邮箱，请查看提供的用户ID和密码一致，并在给定时间间隔内确认密码获取的邮件 1  表示成功，具体还要看注册的邮箱邮件提示。
	public int CLTForgetPwd(String myAddress, int myPort, String in_pUserId){
		// An existing client is reused and the address arguments are ignored. On that path the
		// native result is returned as it is, while with a new client it is reduced to 1 or -1.
		// Example: a native 3 returns 3 on the first path and 1 on the second.
		if (ClientID != 0){
			return Newstreamparser.Client_ForgetPwd(ClientID, in_pUserId);
		}
		ClientID = Newstreamparser.CreateClient(myAddress, myPort);
		if (ClientID == 0){
			return -1;
		}
		if (Newstreamparser.ClientConnectServer(ClientID) < 0){
			return -1;
		}
		if (Newstreamparser.Client_ForgetPwd(ClientID, in_pUserId) > 0){
			return 1;
		}else{
			return -1;
		}
	}

	//账号注册，
//	参数： in_pClientId 指定的客户端ID号，24字节长（3+4+6+8+3），以'\0'为结束符 客户分类ID+客户ID+Mac + 3位顺序号，如：123456789abcdefghijklmn001
//	in_iClientType 指定的客户端类型，1--登录客户端，2--转发服务器
//	in_pUserId 访问服务器的登录用户ID，一个ClientId下的最大编号为99个，服务器可根据该字段进行对登录的转发服务器和客户端进行映射
//	in_pUserPwd 访问服务器的密码，该密码只绑定指定的UserId
//	in_pFindPwdEmail 找回访问服务器密码的电子邮箱
//	in_pUserName 指定的用户真实姓名
//	in_pLinkTelno 指定的用户的联系电话
	// 返回值：-1 表示参数错误，0 表示失败，该帐号已经存在，1 表示注册成功并激活账号，2表示注册成功，但未激活账号
	public int RegisterAccountByNoActive(String in_pClientId, int in_iClientType, String in_pUserId, String in_pUserPwd, String in_pFindPwdEmail, String in_pUserName, String in_pLinkTelno){
		//            参数：  服务器地址                服务器端口
		ClientID = Newstreamparser.CreateClient(serverAddress, serverPort);
		// ClientID has just been replaced by a new client built from serverAddress and serverPort,
		// even if one already existed. RegisterAccountByNoActiveV2 reuses an existing client
		// instead.
		Log.i("Register","ClientID:"+ClientID+"CreateClient：创建客户端");
		if (ClientID == 0){
			return -1;
		}
		if (Newstreamparser.ClientConnectServer(ClientID) < 0){
			LogOut.e("Register","ClientID:"+ClientID+"ClientConnectServer：连接服务器失败");
			return -1;
		}
		return Newstreamparser.Client_RegisterAccountByNoActive(ClientID, in_pClientId,in_iClientType, in_pUserId, in_pUserPwd, in_pFindPwdEmail, in_pUserName, in_pLinkTelno);
	}

	//账号注册，
//	参数： in_pUserId 访问服务器的登录用户ID，一个ClientId下的最大编号为99个，服务器可根据该字段进行对登录的转发服务器和客户端进行映射
//	in_pUserPwd 访问服务器的密码，该密码只绑定指定的UserId
//	in_pFindPwdEmail 找回访问服务器密码的电子邮箱
//	in_pUserName 指定的用户真实姓名
//	in_pLinkTelno 指定的用户的联系电话
//	in_pIdentityCard 证件信息
	// 返回值：-1 表示参数错误或账户已存在，1表示注册成功
	public int RegisterAccountByNoActiveV2(String in_pClientId, int in_iClientType, String in_pUserId, String in_pUserPwd, String in_pFindPwdEmail, String in_pUserName, String in_pLinkTelno, String in_pIdentityCard){
		// Creates and connects a client only when none exists; returns -1 if either step fails.
		if (ClientID == 0){
			ClientID = Newstreamparser.CreateClient(serverAddress, serverPort);
			if (ClientID == 0){
				return -1;
			}
			if (Newstreamparser.ClientConnectServer(ClientID) < 0){
				return -1;
			}
		}
		return Newstreamparser.Client_RegisterAccountByNoActiveV2(ClientID, in_pClientId,in_iClientType, in_pUserId, in_pUserPwd, in_pFindPwdEmail, in_pUserName, in_pLinkTelno, in_pIdentityCard);
	}

	// 客户端查询密码设置邮件信息函数：该函数用于客户端查询服务器上保存的指定帐号密码设置邮箱信息
	// 参数：in_pUserId 指定的要查询设置服务器访问密码的重置邮件的用户ID，以'\0'为结束符
	// 返回值： 返回服务器上保存的密码重置邮箱信息
	public String QueryRegEmail(String in_pUserId){
		// An existing client is used directly; otherwise one is created from the stored address. A
		// create or connect failure returns an empty string, not null.
		if (ClientID != 0){
			/*---------------------- 调用函数查询密码邮箱 ----------------------*/
			return Newstreamparser.Client_QueryRegEmail(ClientID, in_pUserId);

		}
		ClientID = Newstreamparser.CreateClient(serverAddress, serverPort);
		if (ClientID == 0){
			return "";
		}
		if (Newstreamparser.ClientConnectServer(ClientID) < 0){
			return "";
		}
		/*---------------------- 调用函数查询密码邮箱 ----------------------*/
		return Newstreamparser.Client_QueryRegEmail(ClientID, in_pUserId);
	}

	/**
	 * Handle for the reset-password flow, separate from ClientID. QueryRegEmailEx or
	 * SendResetPasswordEmailEx creates it on first use, and destroySendResetPWDHandle clears it.
	 */
	long cameraHandle = 0;
	private final static int retryCount = 3;

	/**
	 * Once cameraHandle exists, later Address, Port and deviceID arguments are ignored; call
	 * destroySendResetPWDHandle to reach another server or device. Returns an empty string when
	 * the handle cannot be made.
	 */
	public String QueryRegEmailEx(String Address, int Port, String in_pUserId, String deviceID) {
		String email = "";
		if (Newstreamparser == null) {
			Newstreamparser = new NewAllStreamParser();
		}
		if (cameraHandle != 0) {
			return Newstreamparser.queryRegEmailSendResetPWD(cameraHandle, in_pUserId, "");
		} else {
			cameraHandle = Newstreamparser.createSendResetPWDHandle(Address, Port, in_pUserId, deviceID);
			if (cameraHandle == 0) {
				return "";
			}
			String reply = Newstreamparser.queryRegEmailSendResetPWD(cameraHandle, in_pUserId, "");
			Log.w("QueryRegEmailEx", "QueryRegEmailEx:" + reply);
			return reply;
		}
	}

	/**
	 * Shares cameraHandle with QueryRegEmailEx. Returns -1 when the handle cannot be made,
	 * otherwise the native result.
	 */
	public int SendResetPasswordEmailEx(String Address, int Port, String in_pUserId, String deviceID, String language) {
		if (Newstreamparser == null) {
			Newstreamparser = new NewAllStreamParser();
		}
		if (cameraHandle != 0) {
			return Newstreamparser.SendResetPasswordEmail(cameraHandle, in_pUserId, language);
		} else {
			cameraHandle = Newstreamparser.createSendResetPWDHandle(Address, Port, in_pUserId, deviceID);
			if (cameraHandle == 0) {
				return -1;
			}
			return Newstreamparser.SendResetPasswordEmail(cameraHandle, in_pUserId, language);
		}
	}

	/**
	 * Resets cameraHandle to 0 so the next reset-password call builds a new handle; does nothing
	 * when no handle exists.
	 */
	public void destroySendResetPWDHandle() {
		if (cameraHandle != 0) {
			Newstreamparser.destroySendResetPWDHandle(cameraHandle);
			cameraHandle = 0;
		}
	}


	// 发送密码重置邮件函数：需要时先创建客户端并连接服务器
	// 返回值：-1  表示失败或没连接上服务器
	public int SendResetPasswordEmail(String Address, int Port, String in_pUserId){
		// Same shape as CLTForgetPwd: an existing client takes priority over the given address.
		// Otherwise a client is created and connected, with -1 on failure.
		if (ClientID != 0){
			return Newstreamparser.Client_SendResetPasswordEmail(ClientID, in_pUserId);
		}
		ClientID = Newstreamparser.CreateClient(Address, Port);
		if (ClientID == 0){
			return -1;
		}
		if (Newstreamparser.ClientConnectServer(ClientID) < 0){
			return -1;
		}
		return Newstreamparser.Client_SendResetPasswordEmail(ClientID, in_pUserId);
	}

	// 发送密码重置邮件函数：仅在已创建客户端时执行
	// 返回值：-1  表示失败或没连接上服务器
	public int SendResetPasswordEmail(String in_pUserId){
		// Never creates a client; returns -1 when none exists.
		if (ClientID != 0){
			return Newstreamparser.Client_SendResetPasswordEmail(ClientID, in_pUserId);
		}
		return -1;
	}



	/***************************** UDP直接连接监控设备搜索操作函数 *******************************/
    /************************************ UDP广播搜索可以连接的监控设备 **************************************/
//    参数：waitsec 广播后等待搜索的设备应答时间最长为10秒，建议在1秒以上
//	返回值：小于等于0 失败或没有搜索到可以连接的监控设备，或已处于搜索状态中，大于0 表示已执行搜索
	public int StartSearchDev(int waitsec){
		// A LAN search needs no server client; waitsec limits how long replies are collected.
		return Newstreamparser.Client_StartSearchDev(waitsec);
	}
	public int StartSearchDev(){
		// Searches with the native default wait.
		return Newstreamparser.Client_StartSearchDev();
	}


	/**************************************** 获取已经搜索到的可以直接连接的监控设备个数 ****************************************/
//	功能：获取已经搜索到的可以直接连接的监控设备个数，在调用CMS_Client_StartSearchDev启动搜索可以连接的监控设备之后调用，在完成广播搜索之后，再调用CMS_Client_SearchDevByIndex获取指定的搜索到设备的具体信息
//参数：无
//	返回值：-1 未搜索或一个都没有搜索到，其它值 为已经搜索到设备个数
	public int GetSearchDevNum(){
		// Returns how many devices were found. Read each with SearchDevByIndex, keeping the index
		// below that count.
		return Newstreamparser.Client_GetSearchDevTable();
	}

	/***************************************** 停止搜索可以连接的监控设备 ******************************************/
//	参数：无
//	返回：小于0 失败，0 已经处于搜索完毕或没有搜索状态的空闲状态，大于0 已经执行停止搜索动作
	public int StopSearchDev(){
		return Newstreamparser.Client_StopSearchDev();
	}



	/************************************** 根据索引获取到搜索到的监控设备信息 ****************************************/
	//参数：index 索引值
	//返回值：NULL 失败或没有设备信息，可能索引值在获取到的设备数之外，非NULL表示设备信息句柄，可以从该返回值获取到搜索到的设备信息
	public TSearchDev SearchDevByIndex(int index){
		return Newstreamparser.Client_SearchDevByIndex(index);
	}


	/********************************* 局域网监控设备IP地址修改设置 **************************************/
	//	参数：in_dwVendorId 需要修改设备的厂商ID号
	//参数：in_pDevId 需要修改设备的ID号
//	参数：in_pAdapterMac 设备的MAC地址
//	参数：in_pOldIpaddr 设备修改前的IP地址
//	参数：in_pNewIpaddr 设备修改后的IP地址
//	参数：in_pNewNetmask 修改后设备使用的子网掩码
//	参数：in_pNewGateway 修改后设备使用的网关地址
	public int ModifyDevIpaddr(int in_dwVendorId, String in_pDevId, String in_pAdapterMac, String in_pOldIpaddr,
			String in_pNewIpaddr, String in_pNewNetmask, String in_pNewGateway){
		// Targets a LAN device found by search, identified by vendor, ID and MAC; no server client
		// is involved.
		return Newstreamparser.Client_ModifyDevIpaddr(in_dwVendorId, in_pDevId, in_pAdapterMac, in_pOldIpaddr, in_pNewIpaddr, in_pNewNetmask, in_pNewGateway);
	}

	//	参数：in_dwVendorId 需要修改设备的厂商ID号
	//参数：in_pDevId 需要修改设备的ID号
//	参数：in_pAdapterMac 设备的MAC地址
//	参数：in_pAdapterName 适配器名称
//	参数：in_bEnable 是否使能DHCP服务 0 关闭DHCP  1：开启DHCP
	public int EnableDevDhcp(int in_dwVendorId, String in_pDevId, String in_pAdapterMac, String in_pAdapterName, int in_bEnable){
		// Same LAN addressing; in_bEnable 1 turns DHCP on and 0 turns it off.
		return Newstreamparser.Client_EnableDevDhcp(in_dwVendorId, in_pDevId, in_pAdapterMac, in_pAdapterName, in_bEnable);
	}

	public int ModifyDevPwd(int in_dwVendorId, String in_pDevId, String in_pAdapterMac, String in_pOldPwd, String in_pNewPwd) {
		// Changes a LAN device's password by MAC. Client_ModifyDevPwd below makes the change
		// through the server instead.
		return Newstreamparser.Client_ModifyDevPwd(in_dwVendorId, in_pDevId, in_pAdapterMac, in_pOldPwd, in_pNewPwd);
	}

	public int ModifyDevName(int in_dwVendorId, String in_pDevId, String in_pAdapterMac, String in_pDevName) {
		return Newstreamparser.Client_ModifyDevName(in_dwVendorId, in_pDevId, in_pAdapterMac, in_pDevName);
	}

    public int GetQueryMnVendor() {
        // Returns 0 without a client; otherwise the native result, after which GetMnVendor reads
        // entries by index.
        if(0!=ClientID) {
            return Newstreamparser.Client_GetQueryMnVendor(ClientID);
        }
        return 0;
    }

    public TVendor GetMnVendor(int index) {
        return Newstreamparser.Client_GetMnVendor(index);
    }

	public TDevNodeInfor QueryDevNodeInfo(TFileListNode obj)
	{
        // Checks only that the parser exists; a zero ClientID is passed through.
        if(Newstreamparser!=null) {
            return Newstreamparser.Client_QueryDevNodeInfo(ClientID, obj);
        }
		return null;
	}

	public int ModifyDevNodeInfo(TFileListNode FileListNodeobj, TDevNodeInfor DevNodeInforobj)
	{
		// Returns -1 when there is no client or no parser.
		if (0 != ClientID)
		{
            if (Newstreamparser != null) {
                return Newstreamparser.Client_ModifyDevNodeInfo(ClientID, FileListNodeobj, DevNodeInforobj);
            }
            return -1;
		}
		return -1;
	}

	public int Client_ModifyDevPwd(String in_pDevId, String in_pOldPwd, String in_pNewPwd)
	{
		// Changes a device password through the server; -1 without a client or parser.
		if (0 != ClientID)
		{
			if (Newstreamparser!=null)
				return Newstreamparser.Client_ModifyDevPwd(ClientID, in_pDevId, in_pOldPwd, in_pNewPwd);
			return -1;
		}
		return -1;
	}

	public int ARMSetAlarmAction(String in_pDevId, int in_iEventAction, int in_iStopType, int in_iPhotoSpaceTime, int in_iActionTotalTime, int in_iCruiseID)
	{
		// Sets the linked actions for one event type; -1 without a client or parser.
		if (0 != ClientID)
		{
			if (Newstreamparser!=null)
				return Newstreamparser.Client_ARMSetAlarmAction(ClientID, in_pDevId, in_iEventAction, in_iStopType, in_iPhotoSpaceTime, in_iActionTotalTime, in_iCruiseID);
			return -1;
		}
		return -1;
	}

	public int ARMCancelAlarmAction(String in_pDevId, int in_iEventAction)
	{
		if (0 != ClientID)
		{
			if (Newstreamparser!=null)
				return Newstreamparser.Client_ARMCancelAlarmAction(ClientID, in_pDevId, in_iEventAction);
			return -1;
		}
		return -1;
	}

	public long AlarmRecordQuery(String in_pQueryDevId, int in_iQueryAlarmEvent, Date_Time Starttimeobj, Date_Time Endtimeobj)
	{
		// Returns a record list handle, or 0 without a client. Walk it with
		// Client_AlarmRecordGetNext and free it with AlarmRecordRelease.
		if (0 != ClientID)
			return Newstreamparser.Client_AlarmRecordQuery(ClientID, in_pQueryDevId, in_iQueryAlarmEvent, Starttimeobj, Endtimeobj);
		return 0;
	}

	public long AlarmRecordQueryAll(String in_pQueryDevId)
	{
		// Same handle contract as AlarmRecordQuery, without event or time filters.
		if (0 != ClientID)
			return Newstreamparser.Client_AlarmRecordQueryAll(ClientID, in_pQueryDevId);
		return 0;
	}

	public int AlarmRecordRelease(long in_AlarmRecordList)
	{
		if (0 != ClientID)
			return Newstreamparser.Client_AlarmRecordRelease(ClientID, in_AlarmRecordList);
		return -1;
	}

	public TAlarmPushInfor Client_AlarmRecordGetNext(long in_AlarmRecordList)
	{
		// Next alarm record from the handle; null at the end or without a client.
		if (0 != ClientID)
			return Newstreamparser.Client_AlarmRecordGetNext(ClientID, in_AlarmRecordList);
		return null;
	}

	public int Client_AlarmRecordDelete(String in_pAlarmRecordId)
	{
		if (0 != ClientID)
			return Newstreamparser.Client_AlarmRecordDelete(ClientID, in_pAlarmRecordId);
		return -1;
	}

	public int Client_AlarmRecordDeleteAll(int iDelMode, String in_pDevId)
	{
		// iDelMode is passed as given; -1 without a client.
		if (0 != ClientID)
			return Newstreamparser.Client_AlarmRecordDeleteAll(ClientID, iDelMode, in_pDevId);
		return -1;
	}

	public int PlayerClient_GetClientAlarmNotifyParam()
	{
		// The notify setting lives in the native layer for the whole process and needs no client.
		return Newstreamparser.Client_GetClientAlarmNotifyParam();
	}

	public int PlayerClient_SetClientAlarmNotifyParam(int iIfMsgNotify)
	{
		return Newstreamparser.Client_SetClientAlarmNotifyParam(iIfMsgNotify);
	}

	public int DevGroupAddDevGroup(String in_pDevGroupId, String in_pAuthPwd)
	{
		// The group calls need a client and return -1 without one.
		if (0 != ClientID)
			return Newstreamparser.Client_DevGroupAddDevGroup(ClientID, in_pDevGroupId, in_pAuthPwd);
		return -1;
	}

	public int DevGroupDelDevGroup(String in_pDevGroupId)
	{
		if (0 != ClientID)
			return Newstreamparser.Client_DevGroupDelDevGroup(ClientID, in_pDevGroupId);
		return -1;
	}

	public int DevGroupQueryDevGroupList()
	{
		// Returns -1 without a client. The list functions below take an int list value and do not
		// check ClientID.
		if (0 != ClientID)
			return Newstreamparser.Client_DevGroupQueryDevGroupList(ClientID);
		return -1;
	}

	public int DevGroupListRelease(int in_DevGroupList)
	{
		return Newstreamparser.Client_DevGroupListRelease(in_DevGroupList);
	}

	public TGroupInfor Client_DevGroupListGetNextData(int in_DevGroupList)
	{
		return Newstreamparser.Client_DevGroupListGetNextData(in_DevGroupList);
	}

	public int DevGroupListGetFirsNodetPos(int in_DevGroupList)
	{
		return Newstreamparser.Client_DevGroupListGetFirsNodetPos(in_DevGroupList);
	}

	/**
	 * One-shot session: create, connect and read, then disconnect and destroy on every path, so no
	 * camera stays open. Returns null unless the connect succeeds.
	 */
	public TDevWifiInfor CameraGetWIFIConfig(String DeviceId) {
		TDevWifiInfor retobj = null;
		if ( Newstreamparser.Create_Camera(DeviceId) != 0 ){
			LogOut.e("CreateCamera","CreateCamera success....");
			if (Newstreamparser.Camera_Connect() > 0) {
				if(null != deviceGetVersionCallBack)
				{
					// The version is reported before the read, so the listener hears it even if
					// the read fails.
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				LogOut.e("CreateCamera","Camera_Connect success....");
				retobj = Newstreamparser.CameraGetWIFIConfig();
           }
		}
		// Teardown runs even when Create_Camera failed. DestroyCamera receives ClientID, the
		// server client value.
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.DestroyCamera(ClientID);
		LogOut.e("CameraConnect","Camera_Connect failed....");
		return retobj;
	}

	/**
	 * retobj holds the create handle, then the connect result, then the set result, so the return
	 * value shows which step stopped. Example: a successful create with connect 0 returns 0, and a
	 * create of 0 also returns 0. Teardown happens only when the create succeeded.
	 */
	public int CameraSetWIFIConfig(String DeviceId, TDevWifiInfor DevWifiInforobj) {
		long retobj = -1;
		if ( (retobj = Newstreamparser.Create_Camera(DeviceId)) != 0 ) {
			LogOut.e("CreateCamera", "CreateCamera success....");
			if ((retobj = Newstreamparser.Camera_Connect()) > 0) {
				if(null != deviceGetVersionCallBack)
				{
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				retobj = Newstreamparser.CameraSetWIFIConfig(DevWifiInforobj);
			}
			Newstreamparser.Camera_Stop();
			Newstreamparser.Camera_Disconnect();
			Newstreamparser.DestroyCamera(ClientID);
		}
		// The create handle is never returned, because a successful create is always followed by
		// the connect result replacing it.
		return (int)retobj;
	}

	/**
	 * Fetches one access point entry by index from the native layer; it opens no camera session.
	 */
	public TWifiApInfor CLTGetWifiApInfo(int iApNum) {
		return Newstreamparser.CLTGetWifiApInfo(iApNum);
	}

	/**
	 * Like CameraSetWIFIConfig, but teardown runs on every path. Returns the search result, or the
	 * value of the step that failed.
	 */
	public int CameraSearchWifiAp(String DeviceId) {
		long retobj = -1;
		if ( (retobj = Newstreamparser.Create_Camera(DeviceId)) != 0 ) {
			LogOut.e("CreateCamera", "CreateCamera success....");
			if ((retobj = Newstreamparser.Camera_Connect()) > 0) {
				if(null != deviceGetVersionCallBack)
				{
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				retobj = Newstreamparser.CameraSearchWifiAp();
			}
		}
		Newstreamparser.Camera_Stop();
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.DestroyCamera(ClientID);
		return (int)retobj;
	}

	/**
	 * Uses the shared CameraConnect session and leaves it open for later calls; -1 unless
	 * connected.
	 */
	public int CameraSearchWifiApEx(String DeviceId) {
		int retobj = -1;
		if ( CameraConnect(DeviceId) == 1 ){
			retobj = Newstreamparser.CameraSearchWifiAp();
		}
		return retobj;
	}

	/**
	 * One session per call. The device name, old password and new password go to
	 * CameraSetDevPassword, and teardown runs on every path.
	 */
	public int CameraSetPassword(String DeviceId, String in_pDevName, String in_pOldPwd, String in_pNewPwd) {
		long retobj = -1;
		if ( (retobj = Newstreamparser.Create_Camera(DeviceId)) != 0 ) {
			LogOut.e("CreateCamera", "CreateCamera success....");
			if ( (retobj = Newstreamparser.Camera_Connect()) > 0 ) {
				if(null != deviceGetVersionCallBack)
				{
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				retobj = Newstreamparser.CameraSetDevPassword(in_pDevName, in_pOldPwd, in_pNewPwd);
			}
		}
		Newstreamparser.Camera_Stop();
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.DestroyCamera(ClientID);
		return (int)retobj;
	}

	public int CameraSetPasswordByUmid(String sDevUmid, String in_pDevName, String in_pOldPwd, String in_pNewPwd) {
		long retobj = -1;
		// Cloud session: the vendor comes from getVendorId, in_pDevName and in_pOldPwd serve as
		// the login, with channel 0 and stream 1.
		if ( (retobj = Newstreamparser.RTS_CreateCameraOfCloud(getVendorId(sDevUmid),sDevUmid, in_pDevName, in_pOldPwd, 0, 1)) != 0 ) {
			LogOut.e("CreateCamera", "CreateCamera success....");
			if ((retobj = Newstreamparser.Camera_Connect()) > 0) {
				if(null != deviceGetVersionCallBack)
				{
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				LogOut.e("CreateCamera", "Camera_Connect success....");
				retobj = Newstreamparser.CameraSetDevPassword(in_pDevName, in_pOldPwd, in_pNewPwd);
			}
		}
		Newstreamparser.Camera_Stop();
		Newstreamparser.Camera_Disconnect();
		// Cloud sessions end with RTS_DestroyCamera, not DestroyCamera.
		Newstreamparser.RTS_DestroyCamera();
		return (int)retobj;
	}


	/**
	 * Returns the set result when connected, otherwise the value of the step that failed; each
	 * branch logs through LogOut.
	 */
	public int CameraSetDevTime(String DeviceId, TDateTime in_dateTime) {
		long retobj = -1;
		if ( (retobj = Newstreamparser.Create_Camera(DeviceId)) != 0 ) {
			LogOut.f("CameraSetDevTime CreateCamera success....");
			if ( (retobj = Newstreamparser.Camera_Connect()) > 0 ) {
				if(null != deviceGetVersionCallBack)
				{
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				retobj = Newstreamparser.CameraSetDevTime(in_dateTime);
				if (retobj > 0) {
					LogOut.d("CameraSetDevTime","设置设备时间成功");
				} else {
					LogOut.e("CameraSetDevTime","设置设备时间失败");
				}
			}
			else {
				LogOut.f("CameraSetDevTime Camera_Connect fail....");
			}
		}
		else {
			LogOut.f("CameraSetDevTime CreateCamera fail....");
		}
		Newstreamparser.Camera_Stop();
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.DestroyCamera(ClientID);
		return (int)retobj;
	}

	/**
	 * Teardown disconnects and destroys without Camera_Stop. Returns null unless the read returns
	 * a value.
	 */
	public TDateTime CameraGetDevTime(String DeviceId) {
		TDateTime retobj = null;
		if ( Newstreamparser.Create_Camera(DeviceId) != 0 ) {
			LogOut.d("CameraGetDevTime","CameraGetDevTime CreateCamera success....");
			long connectRet =  Newstreamparser.Camera_Connect();
			if (connectRet > 0) {
				if(null != deviceGetVersionCallBack)
				{
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				retobj = Newstreamparser.CameraGetDevTime();
				if (retobj != null) {
					LogOut.d("CameraGetDevTime","获取设备时间成功："+retobj.toString());
				} else {
					LogOut.e("CameraGetDevTime","获取设备时间失败");
				}
			}
			else {
				LogOut.e("CameraGetDevTime","CameraGetDevTime Camera_Connect fail...."+connectRet);
			}
		}else{
			LogOut.e("CameraGetDevTime","CameraGetDevTime CreateCamera fail....");
		}
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.DestroyCamera(ClientID);
		return retobj;
	}

	public TDevWifiInfor CameraGetWIFIConfig(String sDevUmid, String sDevUserName, String sDevPwd) {
		// On success the method returns right after stop and disconnect; only the two failure
		// paths reach RTS_DestroyCamera below.
		if (PlayerClient_RTS_CreateCameraOfCloud(getVendorId(sDevUmid),sDevUmid, sDevUserName, sDevPwd, 0, 1) != 0 ) {
			LogOut.f("CameraGetWIFIConfig CreateCamera success....");
			if (Newstreamparser.Camera_Connect() > 0) {
				if(null != deviceGetVersionCallBack)
				{
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				TDevWifiInfor retobj = Newstreamparser.CameraGetWIFIConfig();
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
				return retobj;
			}
			else {
				LogOut.f("CameraGetWIFIConfig Camera_Connect fail....");
			}
		}else{
			LogOut.f("CameraGetWIFIConfig CreateCamera fail....");
		}
		Newstreamparser.RTS_DestroyCamera();
		return null;
	}

	/**
	 * Same cloud pattern. After a successful connect the session is stopped and disconnected,
	 * while RTS_DestroyCamera runs only when the connect fails; a failed create gets no teardown.
	 */
	public TDevIpInfo CameraGetIpConfig(String sDevUmid, String sDevUserName, String sDevPwd) {
		TDevIpInfo retobj = null;
		if ((PlayerClient_RTS_CreateCameraOfCloud(getVendorId(sDevUmid),sDevUmid, sDevUserName, sDevPwd, 0, 1)) != 0 ) {
			LogOut.f("CameraGetWIFIConfig CreateCamera success....");
			if (Newstreamparser.Camera_Connect() > 0) {
				if(null != deviceGetVersionCallBack)
				{
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				retobj = Newstreamparser.CameraGetIpConfig();
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
				if (retobj != null) {
					LogOut.d("CameraGetIpConfig","获取ip地址成功："+retobj.toString());
				} else {
					LogOut.e("CameraGetIpConfig","获取ip地址失败");
				}
			}
			else {
				LogOut.f("CameraGetWIFIConfig Camera_Connect fail....");
				Newstreamparser.RTS_DestroyCamera();
			}
		}else{
			LogOut.f("CameraGetWIFIConfig CreateCamera fail....");
		}
		return retobj;
	}

	/**
	 * Reads the device time over a cloud session, with the same teardown rules as
	 * CameraGetIpConfig.
	 */
	public TDateTime CameraGetDevTime(String sDevUmid, String sDevUserName, String sDevPwd) {
		TDateTime retobj = null;
		if ( PlayerClient_RTS_CreateCameraOfCloud(getVendorId(sDevUmid),sDevUmid, sDevUserName, sDevPwd, 0, 1) != 0 ) {
			LogOut.f("CameraGetDevTime CreateCamera success....");
			if (Newstreamparser.Camera_Connect() > 0) {
				if(null != deviceGetVersionCallBack)
				{
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				retobj = Newstreamparser.CameraGetDevTime();
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
				if (retobj != null) {
					LogOut.d("CameraGetDevTime","获取ip地址成功："+retobj.toString());
				} else {
					LogOut.e("CameraGetDevTime","获取ip地址失败");
				}
			}
			else {
				LogOut.f("CameraGetDevTime Camera_Connect fail....");
				Newstreamparser.RTS_DestroyCamera();
			}
		}else{
			LogOut.f("CameraGetDevTime CreateCamera fail....");
		}
		return retobj;
	}


	/**
	 * Returns 0 when create or connect fails, otherwise the native set result.
	 */
	public long CameraSetDevTime(String sDevUmid, String sDevUserName, String sDevPwd, TDateTime in_dateTime) {
		long retobj = 0;
		if ( PlayerClient_RTS_CreateCameraOfCloud(getVendorId(sDevUmid),sDevUmid, sDevUserName, sDevPwd, 0, 1) != 0 ) {
			LogOut.f("CameraSetDevTime CreateCamera success....");
			if (Newstreamparser.Camera_Connect() > 0) {
				if(null != deviceGetVersionCallBack)
				{
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				retobj = Newstreamparser.CameraSetDevTime(in_dateTime);
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
				if (retobj > 0) {
					LogOut.d("CameraSetDevTime","设置设备时间成功");
				} else {
					LogOut.e("CameraSetDevTime","设置设备时间失败");
				}
			}
			else {
				LogOut.f("CameraSetDevTime Camera_Connect fail....");
				Newstreamparser.RTS_DestroyCamera();
			}
		}else{
			LogOut.f("CameraSetDevTime CreateCamera fail....");
		}
		return retobj;
	}


	/**
	 * Reads storage details with the CameraGetIpConfig teardown rules; null on any failure.
	 */
	public TDevStorageInfo CameraGetDevStorage(String sDevUmid, String sDevUserName, String sDevPwd) {
		TDevStorageInfo retobj = null;
		if ((PlayerClient_RTS_CreateCameraOfCloud(getVendorId(sDevUmid),sDevUmid, sDevUserName, sDevPwd, 0, 1)) != 0) {
			LogOut.f("CameraGetDevStorage CreateCamera success....");
			if (Newstreamparser.Camera_Connect() > 0) {
				if(null != deviceGetVersionCallBack)
				{
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				retobj = Newstreamparser.CameraGetDevStorage();
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
				if (retobj != null) {
					LogOut.d("CameraGetDevStorage", "CameraGetDevStorage:"+retobj.toString());
				} else {
					LogOut.e("CameraGetDevStorage","获取ip地址失败");
				}
			}
			else {
				LogOut.f("CameraGetDevStorage Camera_Connect fail....");
				Newstreamparser.RTS_DestroyCamera();
			}
		}else{
			LogOut.f("CameraGetDevStorage CreateCamera fail....");
		}
		return retobj;
	}

	/**
	 * Formats each listed disk in turn on one session. For each serial, myCallback gets a Message
	 * on the calling thread with arg1 set to the serial and what set to 0 for success or 1 for
	 * failure, then the thread sleeps 3 s, so three disks take at least 9 s. Returns the last
	 * format result, 0 if the connect fails, or the connect result when no serial is given.
	 */
	public long CameraFormateStorage(String sDevUmid, String sDevUserName, String sDevPwd, Handler.Callback myCallback, int... iSerialNo) throws InterruptedException {
		long retobj = 0;
		if ( PlayerClient_RTS_CreateCameraOfCloud(getVendorId(sDevUmid),sDevUmid, sDevUserName, sDevPwd, 0, 1) != 0 ) {
			LogOut.f("CameraFormateStorage CreateCamera success....");
			retobj = Newstreamparser.Camera_Connect();
			if (retobj > 0) {
				if(null != deviceGetVersionCallBack)
				{
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				for (int i=0;i<iSerialNo.length;i++) {
					retobj = Newstreamparser.CameraFormateStorage(iSerialNo[i]);
					Message message = new Message();
					message.arg1 = iSerialNo[i];
					if (retobj > 0) {
						message.what = 0;
					} else {
						message.what = 1;
					}

					// handleMessage runs right here, not through a Handler queue, so a slow
					// callback delays the next format.
					myCallback.handleMessage(message);

					// An interrupt during this sleep leaves the method before Camera_Stop runs.
					Thread.sleep(3000);
				}
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
			}
			else {
				LogOut.f("CameraFormateStorage Camera_Connect fail....");
				Newstreamparser.RTS_DestroyCamera();
				return 0;
			}
		}else{
			LogOut.f("CameraFormateStorage CreateCamera fail....");
		}
		return retobj;
	}

	long handle = 0;

	/**
	 * Reads the encoding of channel iChNo over a cloud session. After a successful connect the
	 * session stays connected; only a failed connect runs RTS_DestroyCamera.
	 */
	public TDevCodeInfo CameraGetDevCode(String sDevUmid, String sDevUserName, String sDevPwd, int iChNo)
	{
		TDevCodeInfo tmpDevCode = null;
		long CameraID = PlayerClient_RTS_CreateCameraOfCloud(getVendorId(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0,1);
		if (CameraID != 0)
		{
			LogOut.f("CameraGetDevCode CreateCamera success....");
			long lStatus = Newstreamparser.Camera_Connect();
			if (lStatus > 0)
			{
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				tmpDevCode = Newstreamparser.CameraGetDevCode(iChNo);
				if(null != tmpDevCode)
					LogOut.d("CameraGetDevCode",tmpDevCode.toString());
				else
					LogOut.e("CameraGetDevCode", "获取设备编码失败");
			} else
			{
				LogOut.f("CameraGetDevCode Camera_Connect fail....");
				Newstreamparser.RTS_DestroyCamera();
			}
		} else
		{
			LogOut.f("CameraGetDevStorage CreateCamera fail....");
		}

		return tmpDevCode;
	}
	/**
	 * Sets IP settings over a cloud session; 0 when create or connect fails, otherwise the native
	 * result.
	 */
	public long CameraSetIpConfig(String sDevUmid, String sDevUserName, String sDevPwd, TDevIpInfo tmpDevWifiInfo)
	{
		long lRet = 0;
		long CameraID = PlayerClient_RTS_CreateCameraOfCloud(getVendorId(sDevUmid), sDevUmid, sDevUserName, sDevPwd,0 ,1);
		if (CameraID != 0)
		{
			LogOut.f("CameraSetIpConfig CreateCamera success....");
			long lStatus = Newstreamparser.Camera_Connect();
			if (lStatus > 0)
			{
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				lRet = Newstreamparser.CameraSetIpConfig(tmpDevWifiInfo);
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
			} else
			{
				LogOut.f("CameraSetIpConfig Camera_Connect fail....");
				Newstreamparser.RTS_DestroyCamera();
			}
		} else
		{
			LogOut.f("CameraSetIpConfig CreateCamera fail....");
		}

		return lRet;
	}
	public long CameraSetWIFIConfig(String sDevUmid, String sDevUserName,String sDevPwd, TDevWifiInfor DevWifiInforobj)
	{
		long lRet = 0;
		// Unlike the other cloud helpers, this one requires a server client and returns 0 without
		// one.
		if (ClientID != 0)
		{
			long CameraID = PlayerClient_RTS_CreateCameraOfCloud(getVendorId(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);
			if (CameraID != 0)
			{
				LogOut.f("CameraSetWIFIConfig CreateCamera success....");
				long lStatus = Newstreamparser.Camera_Connect();
				if (lStatus > 0)
				{
					if (deviceGetVersionCallBack != null) {
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					lRet = Newstreamparser.CameraSetWIFIConfig(DevWifiInforobj);
					Newstreamparser.Camera_Stop();
					Newstreamparser.Camera_Disconnect();
				} else
				{
					LogOut.f("CameraSetWIFIConfig Camera_Connect fail....");
					Newstreamparser.RTS_DestroyCamera();
				}
			}
		}

		return lRet;
	}
	/**
	 * The session is built from vendor, address and port instead of a cloud ID, and no server
	 * client is required.
	 */
	public long CameraSetWIFIConfig(String sDevAddr,int iDevPort , int iVendorId,String sDevUserName, String sDevPwd, TDevWifiInfor DevWifiInforobj)
	{
		long lRet = 0;
		LogOut.d("CameraSetWIFIConfig","ClientID is "+ClientID+",iVendorId"+iVendorId+",sDevAddr"+sDevAddr+"，iDevPort"+iDevPort);
		long CameraID = PlayerClient_RTS_CreateCameraOfAddr(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd, 0, 1);
		if (CameraID != 0)
		{
			long lStatus = Newstreamparser.Camera_Connect();
			if (lStatus > 0)
			{
				if (deviceGetVersionCallBack != null) {
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				LogOut.d("CameraSetWIFIConfig", "CameraSetWIFIConfig CreateCamera success....sDevAddr:" + sDevAddr+",sDevUserName:"+sDevUserName+",iDevPort:"+iDevPort);
				lRet = Newstreamparser.CameraSetWIFIConfig(DevWifiInforobj);
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
			} else
			{
				LogOut.d("CameraSetWIFIConfig", "CameraSetWIFIConfig Camera_Connect fail...."+lStatus);
				Newstreamparser.RTS_DestroyCamera();
			}
		} else
		{
			LogOut.d("CameraSetWIFIConfig", "CameraSetWIFIConfig Camera_Create fail...."+CameraID);
		}
		return lRet;
	}

	/**
	 * Drops any cloud camera first, because RtsCameraConnect treats an existing camera as
	 * connected. The new session stays open afterwards.
	 */
	public int CameraSearchWifiApEx(String sDevUmid, String sDevUserName, String sDevPwd)
	{
		int lRet = -1;
		RtsCameraDisconnect();
		if(RtsCameraConnect(sDevUmid, sDevUserName, sDevPwd) == 1)
		{
			lRet = Newstreamparser.CameraSearchWifiAp();
		}

		return lRet;
	}

	/**
	 * On success the session stays open after the search; a failed connect stops, disconnects and
	 * destroys it. Returns 0 when create or connect fails.
	 */
	public long CameraSearchWifiAp(String sDevUmid, String sDevUserName, String sDevPwd)
    {
        long lRet = 0;
		if(Newstreamparser != null)
		{
			long CameraID = PlayerClient_RTS_CreateCameraOfCloud(getVendorId(sDevUmid), sDevUmid, sDevUserName, sDevPwd,0 ,1);
			if (CameraID != 0)
			{
				LogOut.d("CameraSearchWifiAp", "CreateCamera success....UMID:"+sDevUmid+
						",sDevUserName"+sDevUserName);
				long lStatus = Newstreamparser.Camera_Connect();
				if (lStatus > 0)
				{
					if (deviceGetVersionCallBack != null) {
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					lRet = Newstreamparser.CameraSearchWifiAp();
				}else
				{
					LogOut.f("CameraSearchWifiAp Camera_Connect fail....");
					Newstreamparser.Camera_Stop();
					Newstreamparser.Camera_Disconnect();
					Newstreamparser.RTS_DestroyCamera();
				}
			}else
			{
				LogOut.f("CameraSearchWifiAp CreateCamera fail....");
			}

		}

        return lRet;
    }

	/**
	 * lRet holds the create handle, then the connect result, then the param result. After a
	 * successful read the session is disconnected but not destroyed; a failed connect destroys it.
	 * Returns -1 when no parser exists.
	 */
	public int CameraGetCameraParam(String sDevUmid, String sDevUserName, String sDevPwd, TCameraParam joCfgObj)
	{
		long lRet = -1;
		if(Newstreamparser != null)
		{
			lRet = PlayerClient_RTS_CreateCameraOfCloud(getVendorId(sDevUmid), sDevUmid, sDevUserName, sDevPwd,0 ,1);
			if (lRet != 0)
			{
				LogOut.e("CameraGetCameraParam", "CreateCamera success....");
				lRet = Newstreamparser.Camera_Connect();
				if (lRet > 0)
				{
					if (deviceGetVersionCallBack != null) {
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					LogOut.e("CameraGetCameraParam", "CameraConnect success....");
					lRet = Newstreamparser.Camera_GetCameraParam(joCfgObj);
					LogOut.e("CameraGetCameraParam", "getCameraParam success....");
					Newstreamparser.Camera_Disconnect();
				}else
				{
					Newstreamparser.RTS_DestroyCamera();
				}
			}
		}

		return (int)lRet;
	}
	/**
	 * Write form of CameraGetCameraParam, with the same lRet order and teardown.
	 */
	public long CameraSetCameraParam(String sDevUmid, String sDevUserName, String sDevPwd, TCameraParam joCfgObj)
	{
		long lRet = -1;
		if(Newstreamparser != null)
		{
			//imp_CreateCamera
			lRet = PlayerClient_RTS_CreateCameraOfCloud(getVendorId(sDevUmid), sDevUmid, sDevUserName, sDevPwd,0 ,1);
			if (lRet != 0)
			{
				LogOut.d("CameraSetCameraParam", "CreateCamera success....");
				lRet = Newstreamparser.Camera_Connect();
				LogOut.d("CameraSetCameraParam", "CameraConnect success....");
				if (lRet > 0)
				{
					if (deviceGetVersionCallBack != null) {
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					lRet = Newstreamparser.Camera_SetCameraParam(joCfgObj);
					LogOut.d("CameraSetCameraParam", "getCameraParam success....");
					Newstreamparser.Camera_Disconnect();
				}else
				{
					Newstreamparser.RTS_DestroyCamera();
				}
			}
		}

		return lRet;
	}
	/**
	 * Works by device number. Teardown runs only after a successful connect. Returns the param
	 * result, the connect result or -1.
	 */
	public long CameraGetCameraParam(String DeviceNo, TCameraParam joCfgObj)
	{
		long lRet = -1;

		if(Newstreamparser != null)
		{
			//imp_CreateCamera
			lRet = Newstreamparser.Create_Camera(DeviceNo);
			if (lRet != 0)
			{
				LogOut.e("CreateCamera", "CreateCamera success....");
				lRet = Newstreamparser.Camera_Connect();
				if (lRet > 0)
				{
					if (deviceGetVersionCallBack != null) {
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					LogOut.e("CreateCamera", "CameraConnect success....");
					lRet = Newstreamparser.Camera_GetCameraParam(joCfgObj);
					LogOut.e("CreateCamera", "getCameraParam success....");
					Newstreamparser.Camera_Disconnect();
					Newstreamparser.DestroyCamera(ClientID);
				}
			}
		}
		return lRet;
	}
	/**
	 * Write form of the device-number CameraGetCameraParam, with the same teardown rule.
	 */
	public int CameraSetCameraParam(String DeviceNo, TCameraParam joCfgObj)
	{
		long lRet = -1;
		if(Newstreamparser != null)
		 {
			//imp_CreateCamera
			lRet = Newstreamparser.Create_Camera(DeviceNo);
			if (lRet != 0)
			{
				LogOut.d("CreateCamera", "CreateCamera success....");
				lRet = Newstreamparser.Camera_Connect();
				LogOut.d("CreateCamera", "CameraConnect success....");
				if (lRet > 0)
				{
					if (deviceGetVersionCallBack != null) {
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					lRet = Newstreamparser.Camera_SetCameraParam(joCfgObj);
					LogOut.d("CreateCamera", "getCameraParam success....");
					Newstreamparser.Camera_Disconnect();
					Newstreamparser.DestroyCamera(ClientID);
				}
			}
		}
		return (int)lRet;
	}



	//向升级服务器查询软件新版本信息
	//入参：iClientType：客户端类型
	// sCurVerNo：当前软件版本信息
	//返回值：TNewVerInfo：新版本信息
	public TNewVerInfo QueryNewVerInfo(int iClientType, String sCurVerNo)
	{
		// The custom flag is always empty here; use QueryNewVerInfoEx to send one. Returns null
		// without a parser or client.
		final String sClientCustomFlag = "";
		if(Newstreamparser != null && ClientID != 0)
		{
			return Newstreamparser.ClientGetNewVerInfo(ClientID, iClientType, sCurVerNo, sClientCustomFlag);
		}
		return null;
	}
	//向升级服务器查询软件新版本信息，未创建客户端时先创建并连接服务器
	//入参：iClientType：客户端类型
	// sCurVerNo：当前软件版本信息
	//返回值：TNewVerInfo：新版本信息
	public TNewVerInfo QueryNewVerInfoEx(String iAddress,int iPort,int iClientType, String sCurVerNo,String sClientCustomFlag)
	{
		// Creates and connects a client from the given address only when none exists; an existing
		// client is used whatever iAddress says.
		if(ClientID == 0)
		{
			ClientID= Newstreamparser.CreateClient(iAddress,iPort);
			if(ClientID == 0)
				return null;
			int lRet = Newstreamparser.ClientConnectServer(ClientID);
			if(lRet < 0)
				return null;
		}
		return Newstreamparser.ClientGetNewVerInfo(ClientID, iClientType, sCurVerNo, sClientCustomFlag);
	}
	//获取绑定登录用户配置信息
	//返回值：iResult 绑定标识
	public int GetBindLoginUser()
	{
		// -8 means no parser and -9 means no client; the three methods below use the same two
		// codes.
		if(Newstreamparser == null)
		{
			return -8;
		}
		else if(ClientID == 0)
		{
			return -9;
		}

		return Newstreamparser.Client_CLTGetBindLoginUser(ClientID);
	}

    //设置绑定登录用户配置信息
	//入参：bIfBindLogin：绑定标识
	public int SetBindLoginUser(int bIfBindLogin)
	{
		if(Newstreamparser == null)
		{
			return -8;
		}
		else if(ClientID == 0)
		{
			return -9;
		}

		return Newstreamparser.Client_CLTSetBindLoginUser(ClientID,bIfBindLogin);
	}

	//获取是否允许添加弹出对应的设备信息
	//入参：sDevId:设备库ID
	public int GetDevLimitAddPop(String sDevId)
	{
		if(Newstreamparser == null)
		{
			return -8;
		}
		else if(ClientID == 0)
		{
			return -9;
		}

		return Newstreamparser.Client_CLTGetDevLimitAddPop(ClientID,sDevId);
	}

    //设置允许或禁止添加弹出对应的设备信息
	//入参：sDevId:设备库ID
	//	   iIfLimitAddPop：限制标识
	public int SetDevLimitAddPop(String sDevId, int iIfLimitAddPop)
	{
		if(Newstreamparser == null)
		{
			return -8;
		}
		else if(ClientID == 0)
		{
			return -9;
		}

		return Newstreamparser.Client_CLTSetDevLimitAddPop(ClientID,sDevId,iIfLimitAddPop);
	}

	//SFI接口：平台获取需要设备执行的文件传输命令
	//返回值：文件命令包
	public byte[] PlayerClient_SFIGetOpFileOrder(TFileOpOrder out_joObj, int in_iTimeout)
	{
		// Asks the native layer for a pending file command, fills out_joObj and returns the
		// packet; null without a parser. No server client is checked.
		if (Newstreamparser == null)
			return null;

		return Newstreamparser.Client_SFIGetOpFileOrder(out_joObj, in_iTimeout);

	}

	//SFI接口：设备执行完读文件操作后通知平台读取的结果
	//入参：in_iResult：错误码
	//     in_iRequId：文件命令ID
	//     in_sFileName：平台请求读取的文件名称
	//     in_jbFileDataBuf：文件数据缓冲区
	//     in_iFileDataLen：实际数据区字节数
	//返回值：错误码
	public int PlayerClient_SFIReturnReadFileResp(int in_iResult, int in_iRequId,
												  String in_sFileName, byte[] in_jbFileDataBuf, int in_iFileDataLen)
	{
		// Returns -2 without a parser; otherwise the native result for the read reply.
		if (Newstreamparser == null)
			return -2;

		return Newstreamparser.Client_SFIReturnReadFileResp(in_iResult, in_iRequId,
				in_sFileName, in_jbFileDataBuf, in_iFileDataLen);

	}

	//SFI接口：设备执行完写文件操作后通知平台写文件的结果
	//入参：in_iResult：错误码
	//     in_iRequId：文件命令ID
	//     in_sFileName：平台请求写入的文件名称
	//返回值：错误码
	public int PlayerClient_SFIReturnWriteFileResp(int in_iResult, int in_iRequId,
												   String in_sFileName)
	{
		if (Newstreamparser == null)
			return -2;

		return Newstreamparser.Client_SFIReturnWriteFileResp(in_iResult,
				in_iRequId, in_sFileName);
	}

	/**
	 * Replaces the shared ClientID with an RTS client. Returns -2 without a parser and leaves
	 * ClientID unchanged in that case.
	 */
	public synchronized long PlayerClient_RTS_CreateClient(String sServerAddr, int iServerPort)
	{
		if (Newstreamparser == null) return -2;

		ClientID = Newstreamparser.RTS_CreateClient(sServerAddr, iServerPort);
		return ClientID;
	}

	/**
	 * Destroys the RTS client in the native layer but leaves ClientID as it was.
	 */
	public int PlayerClient_RTS_DestroyClient()
	{
		if (Newstreamparser == null) return -2;
		return Newstreamparser.RTS_DestroyClient();
	}

	public int PlayerClient_RTS_DestroyCamera()
	{
		if (Newstreamparser == null) return -2;
		return Newstreamparser.RTS_DestroyCamera();
	}

	/**
	 * Returns -2 without a parser, unlike the cloud form below, which returns 0.
	 */
	public long PlayerClient_RTS_CreateCameraOfAddr(int iVendorId, String sDevAddr,
								  int iDevPort, String sDevUserName, String sDevPwd,
								  int iChNo, int iStreamNo)
	{
		if (Newstreamparser == null) return -2;
		return  Newstreamparser.RTS_CreateCameraOfAddr(iVendorId,sDevAddr,iDevPort,
				sDevUserName,sDevPwd,iChNo,iStreamNo);
	}

	/**
	 * Returns 0 without a parser, so callers that test for a nonzero handle skip the connect step.
	 */
	public long PlayerClient_RTS_CreateCameraOfCloud(int iVendorId, String sDevUmid,
							  String sDevUserName, String sDevPwd, int iChNo,
							  int iStreamNo)
	{
		if (Newstreamparser == null) return 0;
		return  Newstreamparser.RTS_CreateCameraOfCloud(iVendorId,sDevUmid,
				sDevUserName,sDevPwd,iChNo, iStreamNo);
	}

	/*
	 * CLT系消息库操作接口封装
	 */
	// 获取系统消息列表句柄，用完通过Release接口释放
	public long Client_SMLQuerySysMsgList(String sCustomFlag)
	{
		// List handle order: query, Client_SMLMoveFirstMsg, Client_SMLGetNextMsg until null, then
		// Client_SMLRelSysMsgList. A result of 0 means no list or no parser.
		if(Newstreamparser == null)
			return 0;

		return Newstreamparser.Parser_SMLQuerySysMsgList(sCustomFlag);
	}

	// 释放获取的系统消息列表句柄
	public int Client_SMLRelSysMsgList(long iSysMsgList)
	{
		if(Newstreamparser == null)
			return 0;

		return Newstreamparser.Parser_SMLRelSysMsgList(iSysMsgList);
	}

	// 获取系统消息个数
	public int Client_SMLQueryMsgNum(long iSysMsgList)
	{
		if(Newstreamparser == null)
			return 0;

		// Message count in the list. It is also 0 when no parser exists, so it cannot signal that
		// case.
		return Newstreamparser.Parser_SMLQueryMsgNum(iSysMsgList);
	}

	// 移到系统消息列表头部
	public int Client_SMLMoveFirstMsg(long iSysMsgList)
	{
		if(Newstreamparser == null)
			return 0;

		return Newstreamparser.Parser_SMLMoveFirstMsg(iSysMsgList);
	}

	// 遍历系统消息列表，返回值：系统消息结构
	public TSystemMsg Client_SMLGetNextMsg(long iSysMsgList)
	{
		if(Newstreamparser == null)
			return null;

		return Newstreamparser.Parser_SMLGetNextMsg(iSysMsgList);
	}


	/*
     * 演示视频系统服务器接口封装
	 */
	//获取演示视频列表句柄，未创建客户端时先创建并连接服务器
	//入参：tDemoSrvInfo:演示视频系统服务器信息
	//	   iLangKind:语言类别
	//	   sCustomFlag:设备个性化标识
	public long Client_DLQueryVideodemoList(String Address,int Port,
											TDemoSrvInfo tDemoSrvInfo, int iLangKind,
								String sCustomFlag)
	{
		// An existing client is used and the address arguments are ignored; otherwise a client is
		// created and connected, with -1 on failure. The null-parser check applies only on the
		// existing-client path, where it returns 0.
		if(ClientID != 0)
		{
			if(Newstreamparser == null)
				return 0;
			return Newstreamparser.Parser_DLQueryVideodemoList(tDemoSrvInfo, iLangKind, sCustomFlag);
		}
		else
		{
			ClientID= Newstreamparser.CreateClient(Address, Port);
			if(ClientID == 0)
				return -1;
			int lRet = Newstreamparser.ClientConnectServer(ClientID);
			if(lRet < 0)
				return -1;
			return Newstreamparser.Parser_DLQueryVideodemoList(tDemoSrvInfo, iLangKind, sCustomFlag);
		}


	}

	//释放获取的演示视频列表句柄
	public int Client_DLReleaseList(long iDemoList)
	{
		// Same handle order as the system message list: move first, get next until null, then
		// release.
		if(Newstreamparser == null)
			return 0;

		return Newstreamparser.Parser_DLReleaseList(iDemoList);
	}

	//移到演示视频列表头部
	public int Client_DLMoveFirstDev(long iDemoList)
	{
		if(Newstreamparser == null)
			return 0;

		return Newstreamparser.Parser_DLMoveFirstDev(iDemoList);
	}

	//遍历演示视频列表，返回值：演示视频设备结构
	public TDemoDevInfo Client_DLGetNextDev(long iDemoList)
	{
		if(Newstreamparser == null)
			return null;

		return Newstreamparser.Parser_DLGetNextDev(iDemoList);
	}


	//获取P2P服务器连接状态
	public int QueryP2pServerConnState()
	{
		if(Newstreamparser == null)
			return 0;

		return Newstreamparser.QueryP2pServerConnState();
	}

	public String CLTGetLogData(int timeOut)
	{
		// Returns an empty string without a parser; timeOut is passed through.
		if(Newstreamparser == null)
			return "";

		return Newstreamparser.CLTGetLogData(timeOut);
	}

		// 初始化客户端环境
	public int CLTInitClientEnv()
	{
		// The constructor calls this. Returns -1 without a parser, otherwise the native init
		// result.
		if (Newstreamparser == null)
			return -1;

		if(NewAllStreamParser.saveModeisRun == false)
		{
		}

		return Newstreamparser.CLTInitClientEnv();
	}

	//开启客户端
	public int CLTStartClient(String server, int port)
	{
		// Address and port are stored first, so later create calls use them even when this returns
		// -1 for a missing parser.
		serverAddress = server;
		serverPort = port;
		if(Newstreamparser == null)
			return -1;
		return Newstreamparser.CLTStartClient(server, port);
	}

	//释放客户端环境
	public int CLTUninitClientEnv()
	{
		// Sets saveModeisRun to true before releasing the environment. Without a parser it returns
		// -1 and the flag is unchanged.
		if(Newstreamparser == null)
			return -1;
		NewAllStreamParser.saveModeisRun = true;
		return Newstreamparser.CLTUninitClientEnv();
	}

	//设置当前网络连接状况
	public int CLTSetNetState(int state)
	{
		if(Newstreamparser == null)
			return 0;
		return Newstreamparser.CLTSetNetState(state);
	}

	int getVendorId(String umid)
	{
		// Picks a vendor ID from a cloud ID. Exactly 16 characters gives HZXM. Otherwise, first
		// two characters of xm, Xm or xM also give HZXM, and anything else, including XM, gives
		// UMSP. Example: a 10-character ID starting with Xm gives HZXM. The substring is taken
		// before the length test, so an ID shorter than 2 characters throws.
		String substring1 = umid.substring(0, 2);

		if(umid.length() == 16)
		{
			return Constants.NPC_D_MON_VENDOR_ID_HZXM;
		}
		else
		{
			if(substring1.contains("xm") || substring1.contains("Xm") || substring1.contains("xM"))
			{
				return Constants.NPC_D_MON_VENDOR_ID_HZXM;
			}
			else
			{
				return Constants.NPC_D_MON_VENDOR_ID_UMSP;
			}
		}
	}
	////////////////////////////////////////学前教育/////////////////////////////////////////////////////////////
	public long preSchoolGetFoodList() {
		// Returns a list handle for the current client. Walk it with the MoveFirst and Next
		// methods below and free it with Release.
		return Newstreamparser.preSchoolGetFoodList(ClientID);
	}

	public int preSchoolGetFoodListMoveFirst(long hFoodList) {
		return Newstreamparser.preSchoolGetFoodListMoveFirst(hFoodList);
	}

	public TFoodInfo preSchoolGetFoodListNext(long hFoodList) {
		// A new TFoodInfo is passed to the native call on each step.
		return Newstreamparser.preSchoolGetFoodListNext(hFoodList,new TFoodInfo());
	}

	public int preSchoolGetFoodListRelease(long hFoodList) {
		return Newstreamparser.preSchoolGetFoodListRelease(hFoodList);
	}

	public long preSchoolGetCurriculumTable() {
		// Same handle contract, for the curriculum table.
		return Newstreamparser.preSchoolGetCurriculumTable(ClientID);
	}

	public int preSchoolGetCurriculumMoveFirst(long hList) {
		return Newstreamparser.preSchoolGetCurriculumMoveFirst(hList);
	}

	public TCurriculumInfo preSchoolGetCurriculumNext(long hDTList) {
		return Newstreamparser.preSchoolGetCurriculumNext(hDTList,new TCurriculumInfo());
	}

	public int preSchoolGetCurriculumRelease(long hDTList) {
		return Newstreamparser.preSchoolGetCurriculumRelease(hDTList);
	}

	public boolean checkServerState() {
		return Newstreamparser.checkServerState(ClientID);
	}

	public TBabyInfo preSchoolGetBabyInfo(){
		 // Passes a new TBabyInfo together with the current ClientID.
		 return Newstreamparser.preSchoolGetBabyInfo(ClientID,new TBabyInfo());
	}

    public int SetCharset(int in_iCharset) {
    	// Always returns 0; a native exception is printed and swallowed.
    	try {
    		Newstreamparser.Client_SetCharset(in_iCharset);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return 0;
    }

    /**
     * Uses its own NewAllStreamParser, so the shared session kept for CameraConnect is not
     * touched. DestroyCamera runs on every path that does not throw. The return value is the
     * create, connect or read value cast to int.
     */
    public int CameraGetAlarmMotion(String DeviceNo,
                                    TAlarmMotionDetect joCfgObj) {
        long ret = -1;
        NewAllStreamParser myNewAllStreamParser = null;

        try {

            myNewAllStreamParser = new NewAllStreamParser();

            ret = myNewAllStreamParser.Create_Camera(DeviceNo);

            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = myNewAllStreamParser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(myNewAllStreamParser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    ret = myNewAllStreamParser.Camera_GetAlarmMotion(joCfgObj);

                    myNewAllStreamParser.Camera_Disconnect();
                }
            }

            myNewAllStreamParser.DestroyCamera(ClientID);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return (int) ret;
    }

    /**
     * Private parser as in CameraGetAlarmMotion, reading the motion settings of channel iChNo.
     */
    public int CameraGetAlarmMotionEx(String DeviceNo, int iChNo,
                                      TAlarmMotionDetect joCfgObj) {
        long ret = -1;
        NewAllStreamParser myNewAllStreamParser = null;

        try {

            myNewAllStreamParser = new NewAllStreamParser();

            ret = myNewAllStreamParser.Create_Camera(DeviceNo);

            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = myNewAllStreamParser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(myNewAllStreamParser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    TDevNodeInfor pDevNodeInfor = TDevNodeInfor.changeToTDevNodeInfor(DeviceNo, 2);

                    if (TextUtils.isEmpty(pDevNodeInfor.pAddress) && TextUtils.isEmpty(pDevNodeInfor.pDevId)) {
                        ret = myNewAllStreamParser.CameraGetAlarmMotionEx(iChNo, joCfgObj);
                    } else {
                        ret = myNewAllStreamParser.CameraGetAlarmMotionEx(iChNo, joCfgObj);
                    }

                    myNewAllStreamParser.Camera_Disconnect();
                }
            }

            myNewAllStreamParser.DestroyCamera(ClientID);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return (int) ret;
    }


    /**
     * Cloud session on the shared parser. RTS_DestroyCamera runs on every path that does not
     * throw, without a disconnect. Returns the channel count from CameraGetDevChNum, or the value
     * of the step that failed.
     */
    public int CameraGetDevChNum(String umid, String sDevUserName, String sDevPwd) {
        long ret = -1;
        try {
            if (Newstreamparser == null) {
                Newstreamparser = new NewAllStreamParser();
            }
            ret = Newstreamparser.RTS_CreateCameraOfCloud(getVendorId(umid), umid, sDevUserName, sDevPwd, 0, 1);

            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    ret = Newstreamparser.CameraGetDevChNum();
                } else {
                    Log.e("Camera_Connect", "Camera_Connect failed...." + ret);
                }
            }

            Newstreamparser.RTS_DestroyCamera();

        } catch (Exception e) {

            e.printStackTrace();
        }

        return (int) ret;
    }


    /**
     * Works by device number. Stop, disconnect and destroy run only after a successful connect.
     */
    public int CameraGetDevChNum(String devID) {
        long ret = -1;
        try {
            if (Newstreamparser == null) {
                Newstreamparser = new NewAllStreamParser();
            }
            ret = Newstreamparser.Create_Camera(devID);
            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    ret = Newstreamparser.CameraGetDevChNum();
                    Newstreamparser.Camera_Stop();
                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);
                } else {
                    Log.e("Camera_Connect", "Camera_Connect failed...." + ret);
                }

            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return (int) ret;
    }


    /**
     * Works by vendor and address. Stop and disconnect run only after a successful connect;
     * RTS_DestroyCamera runs on every path that does not throw.
     */
    public int CameraGetDevChNum(int vendor, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd) {

        long ret = -1;

        try {

            if (Newstreamparser == null) {
                Newstreamparser = new NewAllStreamParser();
            }

            ret = Newstreamparser.RTS_CreateCameraOfAddr(vendor, sDevAddr, iDevPort, sDevUserName, sDevPwd, 0, 1);

            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    ret = Newstreamparser.CameraGetDevChNum();
                    Newstreamparser.Camera_Stop();
                    Newstreamparser.Camera_Disconnect();
                } else {
                    Log.e("Camera_Connect", "Camera_Connect failed...." + ret);
                }
            }

            Newstreamparser.RTS_DestroyCamera();

        } catch (Exception e) {

            e.printStackTrace();
        }

        return (int) ret;
    }


    /**
     * Write form of CameraGetAlarmMotion, on a private parser.
     */
    public int CameraSetAlarmMotion(String DeviceNo, TAlarmMotionDetect joCfgObj) {
        long ret = -1;
        NewAllStreamParser myNewAllStreamParser = null;

        try {

            myNewAllStreamParser = new NewAllStreamParser();

            ret = myNewAllStreamParser.Create_Camera(DeviceNo);

            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = myNewAllStreamParser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(myNewAllStreamParser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    ret = myNewAllStreamParser.Camera_SetAlarmMotion(joCfgObj);

                    myNewAllStreamParser.Camera_Disconnect();
                }
            }

            myNewAllStreamParser.DestroyCamera(ClientID);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return (int) ret;
    }

    /**
     * 获取扫地机电源状态
     */
    public int KlGetPowerState(String DeviceNo) {
        // The Kl methods share one shape: create a camera by device number on the shared parser,
        // connect, run one command, then disconnect and destroy. Teardown happens only after a
        // successful connect. The int result is the command's value, or the create or connect
        // value that stopped it.
        long ret = -1;

        try {
            if (Newstreamparser == null) {
                Newstreamparser = new NewAllStreamParser();
            }
            ret = Newstreamparser.Create_Camera(DeviceNo);
            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    ret = Newstreamparser.KlGetPowerState();
                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) ret;
    }

    /**
     * 关机扫地机
     */
    public int KlPowerOff(String DeviceNo) {
        // Same Kl shape; the power-off command takes no argument.
        long ret = -1;

        try {
            if (Newstreamparser == null)
                Newstreamparser = new NewAllStreamParser();

            ret = Newstreamparser.Create_Camera(DeviceNo);
            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");

                    ret = Newstreamparser.KlPowerOff();

                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) ret;
    }

    /**
     * 启动扫地机
     */
    public int KlPowerOn(String DeviceNo) {
        // Same Kl shape; the power-on command takes no argument.
        long ret = -1;

        try {
            if (Newstreamparser == null)
                Newstreamparser = new NewAllStreamParser();

            ret = Newstreamparser.Create_Camera(DeviceNo);
            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");

                    ret = Newstreamparser.KlPowerOn();

                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) ret;
    }

    /**
     * 获取扫地机电池状态
     */
    public int KlGetBatteryState(String DeviceNo) {
        // Same Kl shape, returning the native battery value.
        long ret = -1;

        try {
            if (Newstreamparser == null) {
                Newstreamparser = new NewAllStreamParser();
            }

            ret = Newstreamparser.Create_Camera(DeviceNo);
            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");

                    ret = Newstreamparser.KlGetBatteryState();

                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) ret;
    }

    /**
     * 获取扫地机清洁工作状态
     */
    public int KlGetWorkState(String DeviceNo) {
        // Same Kl shape, returning the native work-state value.
        long ret = -1;

        try {
            if (Newstreamparser == null) {
                Newstreamparser = new NewAllStreamParser();
            }

            ret = Newstreamparser.Create_Camera(DeviceNo);

            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");

                    ret = Newstreamparser.KlGetWorkState();

                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return (int) ret;
    }

    /**
     * 修改扫地机工作状态
     */

    public int KlSetWorkState(String DeviceNo, int workMode) {
        // workMode goes to the native layer unchecked.
        long ret = -1;

        try {
            if (Newstreamparser == null)
                Newstreamparser = new NewAllStreamParser();

            ret = Newstreamparser.Create_Camera(DeviceNo);

            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");

                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");

                    ret = Newstreamparser.KlSetWorkState(workMode);

                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (int) ret;
    }

    /**
     * 同步扫地机时间
     */
    public int KlSyncTime(String DeviceNo, TDateTime tDateTime) {
        // tDateTime goes to KlSyncTime unchanged.
        long ret = -1;

        try {
            if (Newstreamparser == null)
                Newstreamparser = new NewAllStreamParser();

            ret = Newstreamparser.Create_Camera(DeviceNo);
            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");

                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");

                    ret = Newstreamparser.KlSyncTime(tDateTime);

                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) ret;
    }

    /**
     * 控制扫地机机体移动方向
     */
    public int KlControlDirection(String DeviceNo, int KlControlDirection) {
        // The parameter shares the method's name and holds the direction value that is sent.
        long ret = -1;

        try {
            if (Newstreamparser == null)
                Newstreamparser = new NewAllStreamParser();

            ret = Newstreamparser.Create_Camera(DeviceNo);


            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");

                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");

                    ret = Newstreamparser.KlControlDirection(KlControlDirection);
                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) ret;
    }

    /**
     * 获取扫地机清洁计划
     */
    public TDCleanPlanInfo[] KlGetCleanPlan(String DeviceNo) {

        // Returns the plan array after a successful connect, otherwise null. DestroyCamera runs on
        // every path that does not throw, including a failed create.
        long ret = -1;

        try {
            if (Newstreamparser == null) {
                Newstreamparser = new NewAllStreamParser();
            }
            ret = Newstreamparser.Create_Camera(DeviceNo);

            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");

                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");

                    TDCleanPlanInfo[] lpCleanPlan = Newstreamparser.KlGetCleanPlan();

                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);

                    return lpCleanPlan;

                }
            }

            Newstreamparser.DestroyCamera(ClientID);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置扫地机清洁计划
     */
    public int KlSetCleanPlan(String DeviceNo, TDCleanPlanInfo[] lpCleanPlan, TDateTime time, boolean setTime) {
        // When setTime is true the clock is synced first and that result is ignored; only
        // KlSetCleanPlan sets the return value. DestroyCamera runs at the end on every path that
        // does not throw.
        long ret = -1;

        try {
            if (Newstreamparser == null) {
                Newstreamparser = new NewAllStreamParser();
            }

            ret = Newstreamparser.Create_Camera(DeviceNo);

            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");

                    if (setTime) Newstreamparser.KlSyncTime(time);

                    ret = Newstreamparser.KlSetCleanPlan(lpCleanPlan, setTime);

                    Newstreamparser.Camera_Disconnect();

                }
            }
            Newstreamparser.DestroyCamera(ClientID);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) ret;
    }


    /**
     * 获取AP Key
     */
    public String KlGetApPassword(String DeviceNo) {
        // Returns the password only after a successful connect; null on any failure.
        long ret = -1;

        try {
            if (Newstreamparser == null) {
                Newstreamparser = new NewAllStreamParser();
            }

            ret = Newstreamparser.Create_Camera(DeviceNo);

            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");

                    String password = Newstreamparser.KlGetApPassword();

                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);

                    return password;
                }

                Newstreamparser.DestroyCamera(ClientID);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置AP密码
     */
    public int KlSetApPassword(String DeviceNo, String apPassword) {

        // Returns the set result, or the create or connect value that stopped it.
        long ret = -1;

        try {

            if (Newstreamparser == null) {
                Newstreamparser = new NewAllStreamParser();

            }

            ret = Newstreamparser.Create_Camera(DeviceNo);
            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    ret = Newstreamparser.KlSetApPassword(apPassword);
                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);

                }

                Newstreamparser.DestroyCamera(ClientID);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return (int) ret;
    }


    /**
     * Needs no camera session; ssid and password go straight to the native call.
     */
    public int YXSmartWifiConfig(String ssid, String password) {

        if (Newstreamparser == null) {
            Newstreamparser = new NewAllStreamParser();
        }

        return Newstreamparser.YXSmartWifiConfig(ssid, password);
    }

    /**
     * 自定义功能
     * 1.发送自定义功能数据给设备
     */
    public byte[] CallCustomFunc(String DeviceNo, int command, byte[] inputData) {

        // Sends command and inputData to the device by number and returns its reply bytes, or null
        // if the connect fails. The teardown after the try block runs on every path, including a
        // failed create or an exception.
        long ret = -1;

        byte[] outData = null;

        try {
            if (Newstreamparser == null) {
                Newstreamparser = new NewAllStreamParser();
            }

            ret = Newstreamparser.Create_Camera(DeviceNo);
            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");

                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");


                    outData = Newstreamparser.CallCustomFunc(command, inputData);
                }
                Newstreamparser.Camera_Disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Newstreamparser.Camera_Stop();
        Newstreamparser.Camera_Disconnect();
        Newstreamparser.DestroyCamera(ClientID);

        return outData;
    }

    /**
     * 自定义功能
     * 1.发送自定义功能数据给设备
     */
    public byte[] CallCustomFunc(String sDevUmid, String sDevUserName, String sDevPwd, int command, byte[] inputData) {

        // Cloud form; it ends with RTS_DestroyCamera on every path.
        long ret = -1;

        byte[] outData = null;

        try {
            if (Newstreamparser == null) {
                Newstreamparser = new NewAllStreamParser();
            }

            ret = PlayerClient_RTS_CreateCameraOfCloud(getVendorId(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);
            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");

                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");


                    outData = Newstreamparser.CallCustomFunc(command, inputData);
                }
                Newstreamparser.Camera_Disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Newstreamparser.RTS_DestroyCamera();

        return outData;
    }

	public byte[] CallCustomFunc(int iVendorId,String sDevAddr,int iDevPort,String sDevUserName,String sDevPwd,int function_op,byte[] input_info){
		// Address form with the same teardown. The local named PlayerClient holds the create
		// handle.
		long PlayerClient = -1;
		byte[] res=null;
		try {
			if (Newstreamparser == null)
				Newstreamparser = new NewAllStreamParser();
			PlayerClient = PlayerClient_RTS_CreateCameraOfAddr(iVendorId,sDevAddr,iDevPort, sDevUserName, sDevPwd,0,1);
			if (PlayerClient != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				if (Newstreamparser.Camera_Connect() > 0) {
					if(deviceGetVersionCallBack != null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					res = Newstreamparser.CallCustomFunc(function_op, input_info);

				}
			}
			Newstreamparser.Camera_Disconnect();
		}catch (Exception e){
			e.printStackTrace();
		}
		Newstreamparser.RTS_DestroyCamera();
		return res;
	}

	
	public int CallCustomFuncEx(String DeviceNo,int function_op,byte[] input_info){
		// Logs the input as text and returns the native int result. One session per call, with
		// teardown on every path.
		Log.i("custom",new String(input_info));
		long res=-1;
		try {
			if (Newstreamparser == null)
				Newstreamparser = new NewAllStreamParser();
			res = Newstreamparser.Create_Camera(DeviceNo);
			if (res != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				res = Newstreamparser.Camera_Connect();
				if (res > 0) {
					if(deviceGetVersionCallBack != null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					res = Newstreamparser.CallCustomFuncEx(function_op, input_info);

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Newstreamparser.Camera_Stop();
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.DestroyCamera(ClientID);
		return (int)res;
	}

	/**
	 * One-session-per-call transport behind every CF wrapper below: create by device number,
	 * connect, send, then stop, disconnect and destroy. It never returns null; without a reply it
	 * returns a CFResponse with ret -1. So each CF call pays for a full connect.
	 */
	public CFResponse CallCustomFuncExEx(String DeviceNo,int function_op,byte[] input_info){
		Log.i("custom",new String(input_info));
		long res=-1;
		CFResponse response = null;
		try {
			if (Newstreamparser == null)
				Newstreamparser = new NewAllStreamParser();
			res = Newstreamparser.Create_Camera(DeviceNo);
			if (res != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				if (Newstreamparser.Camera_Connect() > 0) {
					if(deviceGetVersionCallBack != null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					response = Newstreamparser.CallCustomFuncExEx(function_op, input_info);
					Log.i("custom_response",response.responseJson);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Newstreamparser.Camera_Stop();
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.DestroyCamera(ClientID);
		if(response==null){
			response = new CFResponse();
			response.ret = -1;
		}
		return response;
	}
	/**
	 * Uses the shared CameraConnect session and leaves it open. ret is -1 when the connect fails
	 * or no reply comes.
	 */
	public CFResponse CallCustomFuncExExHaveConnect(String DeviceNo,int function_op,byte[] input_info){
		Log.i("custom",new String(input_info));
		CFResponse response = null;
		if(CameraConnect(DeviceNo)==1){
			response = Newstreamparser.CallCustomFuncExEx(function_op, input_info);
		}
		if(response==null){
			response = new CFResponse();
			response.ret = -1;
		}
		return response;
	}
	/**
	 * Reuses the CameraConnect session as above, but catches exceptions and first creates a parser
	 * when none exists.
	 */
	public CFResponse CallCustomFuncExExEx(String DeviceNo,int function_op,byte[] input_info){
		Log.i("custom",new String(input_info));
		long res=-1;
		CFResponse response = null;
		try {
			if (Newstreamparser == null)
				Newstreamparser = new NewAllStreamParser();
				if (CameraConnect(DeviceNo) == 1) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					response = Newstreamparser.CallCustomFuncExEx(function_op, input_info);
					Log.i("custom_response",response.responseJson);
				}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(response==null){
			response = new CFResponse();
			response.ret = -1;
		}
		return response;
	}
	
	/**
	 * Reads the native custom-function data without opening a session; null without a parser or on
	 * an exception.
	 */
	public byte[] CallCustomFuncData(){
		byte[] res=null;
		try {
			if (Newstreamparser != null)
				
				res = Newstreamparser.CallCustomFuncData();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	public int GetLoginStatus(){
		if (Newstreamparser == null)
		return 0;
		return Newstreamparser.GetLoginStatus();
	}
	/**
	 * Returns false without a parser.
	 */
	public boolean SetClientPush(boolean bIfReciveMessage){
		if (Newstreamparser == null)
		return false;
		return Newstreamparser.SetClientPush(bIfReciveMessage);
	}

	/**
	 * One session per call on the shared parser; DestroyCamera runs on every path that does not
	 * throw.
	 */
	public int CameraGetEmailConfig(String DeviceNo,TEmailConfig tEmailConfig){
		long res=-1;
		try {
			if (Newstreamparser == null)
				Newstreamparser = new NewAllStreamParser();
			res = Newstreamparser.Create_Camera(DeviceNo);
			if (res != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				res = Newstreamparser.Camera_Connect();
				if (res > 0) {
					if(deviceGetVersionCallBack != null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					res = Newstreamparser.CameraGetEmailConfig(tEmailConfig);
					Newstreamparser.Camera_Disconnect();
				}
			}
			
			Newstreamparser.DestroyCamera(ClientID);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int)res;
	}
	
	
	public int CameraSetEmailConfig(String DeviceNo,TEmailConfig tEmailConfig){
		long res=-1;
		try {
			if (Newstreamparser == null)
				Newstreamparser = new NewAllStreamParser();
			res = Newstreamparser.Create_Camera(DeviceNo);
			if (res != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				res = Newstreamparser.Camera_Connect();
				if (res > 0) {
					if(deviceGetVersionCallBack != null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					res = Newstreamparser.CameraSetEmailConfig(tEmailConfig);
					Newstreamparser.Camera_Disconnect();
				}
			}
			
			Newstreamparser.DestroyCamera(ClientID);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int)res;
	}
	
	/**
	 * Runs the system ping for one packet with a -w 100 deadline and treats exit status 0 as
	 * reachable. result only feeds the log line in the finally block. LoginEx calls this at most
	 * twice per login.
	 */
	public boolean ping(String Server){
		   String result = null;
		   try {
		    // single ping; the host is passed as one argument so it cannot add options
		    Process p = Runtime.getRuntime().exec(new String[] { "ping", "-c", "1", "-w", "100", Server });
		    InputStream input = p.getInputStream();
		    BufferedReader in = new BufferedReader(new InputStreamReader(input));
		    StringBuffer stringBuffer = new StringBuffer();
		    String content = "";
		    while ((content = in.readLine()) != null) {
		     stringBuffer.append(content);
		    }
		    Log.d("------ping-----", "result content : " + stringBuffer.toString());
		    // The output has already been read to the end, so the child cannot stall on a full
		    // pipe while waitFor blocks. An interrupt is caught and gives false.
		    int status = p.waitFor();
		 
		    if (status == 0) {
		     result = "success";
		     return true;
		    } else {
		     result = "failed";
		    }
		   } catch (IOException e) {
		    result = "IOException";
		   } catch (InterruptedException e) {
		    result = "InterruptedException";
		   } finally {
		    Log.d("----result---", "result = " + result);
		   }
				return false;
	}
	
	/**
	 * One session per call on the shared parser; DestroyCamera runs on every path that does not
	 * throw.
	 */
	public int CameraGetVideoWidgetAttribute(String DeviceNo,TVideoAttribute tVideoWidget){
		long res=-1;
		try {
			if (Newstreamparser == null)
				Newstreamparser = new NewAllStreamParser();
			res = Newstreamparser.Create_Camera(DeviceNo);
			if (res != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				res = Newstreamparser.Camera_Connect();
				if (res > 0) {
					if(deviceGetVersionCallBack != null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					res = Newstreamparser.CameraGetVideoWidgetAttribute(tVideoWidget);
					Newstreamparser.Camera_Disconnect();
				}
			}
			Newstreamparser.DestroyCamera(ClientID);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int)res;
	}
	
	/**
	 * Write form of CameraGetVideoWidgetAttribute, with the same session and teardown.
	 */
	public int CameraSetVideoWidgetAttribute(String DeviceNo,TVideoAttribute tVideoWidget){
		long res=-1;
		try {
			if (Newstreamparser == null)
				Newstreamparser = new NewAllStreamParser();
			res = Newstreamparser.Create_Camera(DeviceNo);
			if (res != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				res = Newstreamparser.Camera_Connect();
				if (res > 0) {
					if(deviceGetVersionCallBack != null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					res = Newstreamparser.CameraSetVideoWidgetAttribute(tVideoWidget);
					Newstreamparser.Camera_Disconnect();
				}
			}
			Newstreamparser.DestroyCamera(ClientID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int)res;
	}
	
	/**
	 * Renames channel iChNo over a session opened for this call, with the same teardown.
	 */
	public int CameraSetChName(String DeviceNo,int iChNo,String szName){
		long res=-1;
		try {
			if (Newstreamparser == null)
				Newstreamparser = new NewAllStreamParser();
			res = Newstreamparser.Create_Camera(DeviceNo);
			if (res != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				res = Newstreamparser.Camera_Connect();
				if (res > 0) {
					if(deviceGetVersionCallBack != null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					res = Newstreamparser.CameraSetChName(iChNo,szName);
					Newstreamparser.Camera_Disconnect();
				}
			}
			Newstreamparser.DestroyCamera(ClientID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int)res;
	}
	
	/**
	 * Closes any open session first so CameraConnect creates a new one, then leaves that session
	 * open.
	 */
	public TDevWifiInfor CameraGetWIFIConfigEx(String deviceid)
	{
		TDevWifiInfor DevWifiInforobj=null;
		this.CameraDisconnect();
		if(this.CameraConnect(deviceid)==1){
			DevWifiInforobj=Newstreamparser.CameraGetWIFIConfig();
		}
		return DevWifiInforobj;
	}
	
	
	/**
	 * Reuses whatever session CameraConnect keeps, with no disconnect before or after.
	 */
	public int CameraSetWIFIConfigEx(String deviceid,TDevWifiInfor DevWifiInforobj)
	{
		int res=-1;
		if(this.CameraConnect(deviceid)==1){
			res=Newstreamparser.CameraSetWIFIConfig(DevWifiInforobj);//传入参数为DevWifiInforobj
		}
		return res;
	}
	/**
	 * Opens or reuses the shared camera session and returns 1 when it can be used. With no camera
	 * it creates and connects one. A camera whose state fails isCameraStateValid is torn down and
	 * rebuilt. A valid camera is reused as it is, whatever device ID it was created for. Other
	 * results: 0 when the create fails, the connect value when the connect fails, and -1 without a
	 * parser or during a release.
	 */
	public int CameraConnect(String deviceid)
	{
		synchronized (this) {
			
			long res = -1;
			if (Newstreamparser != null) {

				// PCamera 0 means the shared parser holds no camera object.
				if (Newstreamparser.PCamera == 0) {

					res = Newstreamparser.Create_Camera(deviceid);
					if (res != 0) {
						LogOut.e("CreateCamera", "CreateCamera success....");
						res = Newstreamparser.Camera_Connect();
						if (res > 0) {
							if (deviceGetVersionCallBack != null) {
								deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
							}
							LogOut.e("CreateCamera", "Camera_Connect success....");
							res = 1;
						}else{
							LogOut.e("CameraConnect", "Camera_Connect failed....");
						}
					}

				} else {

					if (!isCameraStateValid()) {
						Newstreamparser.Camera_Disconnect();
						// The literal 1 is passed here, not ClientID, as in CameraDisconnect.
						Newstreamparser.DestroyCamera(1);
						res = Newstreamparser.Create_Camera(deviceid);
						if (res != 0) {
							LogOut.e("CreateCamera", "CreateCamera success....");
							res = Newstreamparser.Camera_Connect();
							if (res > 0) {
								if (deviceGetVersionCallBack != null) {
									deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
								}
								LogOut.e("CreateCamera", "Camera_Connect success....");
								res = 1;
							}else{
								LogOut.e("CameraConnect", "Camera_Connect failed....");
							}
						}
					} else {
						res = 1;
					}

				}

			}
			// CameraDisconnectAsyncAndRelease sets releasing before its thread waits for this
			// monitor. A connect that finishes in that window is undone and reported as -1.
			if (releasing) {
				CameraDisconnect();
				return -1;
			} else
				return (int) res;
		}
	}

	/**
	 * Address form for RTS sessions. Any existing camera counts as connected and returns 1 without
	 * a state check. Not synchronized, and releasing is ignored. Otherwise returns 1 on a good
	 * connect, 0 when the create fails, or the connect value.
	 */
	public int RtsCameraConnect(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd)
	{
		long res=-1;
		if (Newstreamparser != null){
			if (Newstreamparser.PCamera == 0){
				res = PlayerClient_RTS_CreateCameraOfAddr(iVendorId,sDevAddr,iDevPort, sDevUserName, sDevPwd,0,1);
				if (res != 0) {
					LogOut.e("CreateCamera", "CreateCamera success....");
					res = Newstreamparser.Camera_Connect();
					if (res > 0) {
						if (deviceGetVersionCallBack != null) {
							deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						LogOut.e("CreateCamera", "Camera_Connect success....");
						return 1;
					} else {
						LogOut.e("CameraConnect", "Camera_Connect failed....");
					}
				}
			}else{
				return 1;
			}
		}
		return (int) res;
	}
	public int RtsCameraDisconnect()
	{
		// Always returns -1; the disconnect and RTS destroy run whenever a parser exists.
		int res=-1;
		if(Newstreamparser!=null)
		{
			Newstreamparser.Camera_Disconnect();
			Newstreamparser.RTS_DestroyCamera();
		}
		return res;
	}
	
	/**
	 * Drops the current camera first so the address session is built new, then leaves it open.
	 */
	public TDevWifiInfor CameraGetWIFIConfigEx(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd)
	{
		TDevWifiInfor DevWifiInforobj=null;
		this.RtsCameraDisconnect();
		if(this.RtsCameraConnect(iVendorId,sDevAddr,iDevPort, sDevUserName, sDevPwd)==1){
			DevWifiInforobj=Newstreamparser.CameraGetWIFIConfig();
		}
		return DevWifiInforobj;
	}

	/**
	 * Cloud form: drops the current camera, connects by ID and leaves the session open.
	 */
	public TDevWifiInfor CameraGetWIFIConfigEx(String sDevUmid, String sDevUserName, String sDevPwd)
	{
		TDevWifiInfor DevWifiInforobj=null;
		this.RtsCameraDisconnect();
		if(this.RtsCameraConnect(sDevUmid, sDevUserName, sDevPwd)==1){
			DevWifiInforobj=Newstreamparser.CameraGetWIFIConfig();
		}
		return DevWifiInforobj;
	}

	/**
	 * Cloud form of RtsCameraConnect. The vendor comes from getVendorId, and any existing camera
	 * again counts as connected.
	 */
	public int RtsCameraConnect(String sDevUmid, String sDevUserName, String sDevPwd)
	{
		long res=-1;
		if (Newstreamparser != null){
			if (Newstreamparser.PCamera == 0){
				res = PlayerClient_RTS_CreateCameraOfCloud(getVendorId(sDevUmid),sDevUmid, sDevUserName, sDevPwd,0,1);
				if (res != 0) {
					LogOut.e("CreateCamera", "CreateCamera success....");
					res = Newstreamparser.Camera_Connect();
					if (res > 0) {
						if (deviceGetVersionCallBack != null) {
							deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						LogOut.e("CreateCamera", "Camera_Connect success....");
						return 1;
					} else {
						LogOut.e("CameraConnect", "Camera_Connect failed....");
					}
				}
			}else{
				return 1;
			}
		}
		return (int) res;
	}
	/**
	 * Uses the existing RTS session if there is one and does not close it afterwards.
	 */
	public int CameraSetWIFIConfigEx(String sDevUmid, String sDevUserName, String sDevPwd,TDevWifiInfor DevWifiInforobj)
	{
		int res=-1;
		if(this.RtsCameraConnect(sDevUmid, sDevUserName, sDevPwd)==1){
			res=Newstreamparser.CameraSetWIFIConfig(DevWifiInforobj);//传入参数为DevWifiInforobj
		}
		return res;
	}
	public int CameraSetWIFIConfigEx(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd,TDevWifiInfor DevWifiInforobj)
	{
		int res=-1;
		if(this.RtsCameraConnect(iVendorId,sDevAddr,iDevPort, sDevUserName, sDevPwd)==1){
			res=Newstreamparser.CameraSetWIFIConfig(DevWifiInforobj);//传入参数为DevWifiInforobj
		}
		return res;
	}

	/**
	 * Disconnects and destroys the shared camera while holding this monitor; always returns -1.
	 */
	public int CameraDisconnect() {
		synchronized (this) {
			int res = -1;
			if(Newstreamparser!=null)
			{
				Newstreamparser.Camera_Disconnect();
				Newstreamparser.DestroyCamera(1);
			}
			return res;
		}
	}

	/**
	 * Runs the same teardown on a new thread. The thread waits for this object's monitor, so it
	 * runs after any CameraConnect in progress. Exceptions are printed.
	 */
	public void CameraDisconnectAsync() {
		new Thread() {
			public void run() {
				try {
					synchronized (PlayerClient.this) {
						int res = -1;
						if (Newstreamparser != null) {
							Newstreamparser.Camera_Disconnect();
							Newstreamparser.DestroyCamera(1);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * releasing is set before the thread starts, so a CameraConnect that already holds the monitor
	 * undoes its own session. The thread then tears down and clears the flag while holding the
	 * monitor.
	 */
	public void CameraDisconnectAsyncAndRelease() {
		releasing = true;
		new Thread() {
			public void run() {
				try {

					synchronized (PlayerClient.this) {
						int res = -1;
						if (Newstreamparser != null) {
							Newstreamparser.Camera_Disconnect();
							Newstreamparser.DestroyCamera(1);
						}
						releasing = false;

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}


	/**
	 * Closes any session first, so the info always comes from a new connect. Returns the info
	 * result, or the CameraConnect value.
	 */
	public long CameraGetCameraSystemInfo(String deviceid,TDevSystemInfo tDevSystemInfo)
	{
		this.CameraDisconnect();
		long lres = CameraConnect(deviceid);
		if(lres == 1){
			lres = Newstreamparser.CameraGetCameraSystemInfo(tDevSystemInfo);
		}
		return lres;
	}
	
	/**
	 * Reuses the session. CameraConnect result 1 runs the call, 0 (create failed) becomes -1, and
	 * any other value, such as -1 during a release or a failed connect code, is returned as it is.
	 */
	public long CameraSetDevCode(String deviceid,TDevCodeInfo tDevCodeInfo){
		long res = CameraConnect(deviceid);
		if(res == 1){
			return Newstreamparser.CameraSetDevCode(tDevCodeInfo);
		}else if(res!=0){
			return res;
		}
		return -1;
	}
	/**
	 * A new session for each call, as in CameraGetCameraSystemInfo; null unless connected.
	 */
	public TDevCodeInfo CameraGetDevCode(String deviceid,int iChNo)
	{
		TDevCodeInfo tDevCodeInfo=null;
		this.CameraDisconnect();
		long lres = CameraConnect(deviceid);
		if(lres == 1){
			tDevCodeInfo=Newstreamparser.CameraGetDevCode(iChNo);
			if(tDevCodeInfo != null){
				LogOut.d("CameraGetDevCode",tDevCodeInfo.toString());
			}
		}
		return tDevCodeInfo;
	}

	/**
	 * A new session for each call; returns the query result or the CameraConnect value.
	 */
	public long CameraGetCodeSuportParam(String deviceid,TDevCodeSuport tDevSystemInfo){
		this.CameraDisconnect();
		long lres = CameraConnect(deviceid);
		if(lres == 1){
			lres = Newstreamparser.CameraGetCodeSuportParam(tDevSystemInfo);
		}
		return lres;
	}
	/**
	 * A new session for each call; device_no and tDevUpgradeInfo go to the version query.
	 */
	public long CameraQueryDevVersion(String deviceid,String device_no,TDevUpgradeInfo tDevUpgradeInfo){
		this.CameraDisconnect();
		long lres = CameraConnect(deviceid);
		if(lres == 1){
			lres = Newstreamparser.CameraQueryDevVersion(device_no,tDevUpgradeInfo);
		}
		return lres;
	}

	/**
	 * Reuses the session, with the same result mapping as CameraSetDevCode.
	 */
	public long CameraSendUpgrade(String deviceid, TDevVersionInfo tDevVersionInfo) {
		long res = CameraConnect(deviceid);
		if(res == 1){
			return Newstreamparser.CameraSendUpgrade(tDevVersionInfo);
		}else if(res!=0){
			return res;
		}
		return -1;
	}

    /**
     * The same mapping written another way: 1 runs the download, 0 becomes -1, and other values
     * pass through.
     */
    public long CameraDownloadNewVersion(String deviceid, int dwUpgradeId) {
        long result=-1;

        result=CameraConnect(deviceid);

        if(result==1)
            result = Newstreamparser.CameraDownloadNewVersion(dwUpgradeId);
        else if(result==0)
            result=-1;
        return result;

    }


    /**
     * Uses a private parser and tears down with RTS_DestroyCamera. ret is 0 only when dwSession
     * ends at 0 and a snapshot object was given; every other outcome gives -1. Example: a create
     * of 0 sets dwSession to -1, so ret is -1.
     */
    public int remoteSnapShot(String deviceid,TDevSnapShot tDevSnapShot){
        int ret = -1;

        NewAllStreamParser streamparser = new NewAllStreamParser();
        long dwSession = -1;
        dwSession = streamparser.Create_Camera(deviceid);

        if (dwSession != 0){
            LogOut.e("CreateCamera", "CreateCamera success....");
            dwSession = streamparser.Camera_Connect();
            if (dwSession > 0){
                if (deviceGetVersionCallBack!=null) {
                    deviceGetVersionCallBack.onVersion(streamparser.PCameraVersion);
                }
                LogOut.e("CreateCamera", "Camera_Connect success....");
                dwSession = streamparser.remoteSnapShot(tDevSnapShot);

            }else{
                LogOut.e("CameraConnect", "Camera_Connect failed....");
            }
        } else {
            dwSession = -1;
        }

        streamparser.Camera_Disconnect();
        streamparser.RTS_DestroyCamera();

        if (dwSession != 0 || tDevSnapShot == null){
            ret = -1;
        }else {
            ret = (int) dwSession;
        }

        return ret;
    }


    /**
     * Reuses the session: 1 runs the read for channel channl, 0 becomes -1, and other values pass
     * through.
     */
    public long CameraGetRecordPlan(String deviceid,int channl,TDevRecordPlanEx ptDevRecordPlan) {
        long result = -1;
        result = CameraConnect(deviceid);
        if (result == 1)
            result = Newstreamparser.CameraGetRecordPlan(channl, ptDevRecordPlan);
        else if (result == 0)
            result = -1;
        return result;
    }

    /**
     * Reuses the session, with the same mapping as CameraGetRecordPlan.
     */
    public long CameraSetRecordPlan(String deviceid,TDevRecordPlanEx ptDevRecordPlan) {
        long result = -1;
        result = CameraConnect(deviceid);
        if (result == 1)
            result = Newstreamparser.CameraSetRecordPlan(ptDevRecordPlan);
        else if (result == 0)
            result = -1;
        return result;
    }


    /**
     * The smart switch calls are synchronized on this instance, so they do not overlap
     * CameraConnect or LoginEx.
     */
    public synchronized int initSmartSwitch(String jsServerAddr, int jsServerPort)
    {
         return Newstreamparser.initSmartSwitch(jsServerAddr, jsServerPort);
    }

    public synchronized String SmartSwitchSendRequest(String request, int functionId)
    {
        return Newstreamparser.SmartSwitchSendRequest(request,functionId);

    }

    public synchronized int SmartSwitchStop()
    {
        return  Newstreamparser.SmartSwitchStop();
    }

    /**
     * Registers the listener with the native layer; not synchronized.
     */
    public void setSwitchCallBack(SwitchCallBackDateListener switchCallBackDateListener) {
     Newstreamparser.setSwitchCallBack(switchCallBackDateListener);

    }




    /**
     * Template for the CF wrappers: fill in Operation and Request_Type, send the request JSON as
     * bytes with COUSTOM_FUNC_COMMAND through CallCustomFuncExEx, then parse the reply with
     * fastjson. A failed send or a parse exception returns the default response with Result set to
     * RESPONSE_FAIL. Each call opens and closes its own device session.
     */
    public CFGetSupportFuncListResponse getDeviceSupportCoustomFun(String conn_parm){
        CFGetSupportListRequest cmd = new CFGetSupportListRequest();
        cmd.Operation = CFOpCodeDef.GET_SUPPORT_FUNCTION_LIST;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_GET;
        // getBytes uses the platform default charset.
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFGetSupportFuncListResponse configResponse =new CFGetSupportFuncListResponse();
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                configResponse = JSON.parseObject(response.responseJson, CFGetSupportFuncListResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;


    }

    /**
     * chNo is wrapped in a CFChlidChannel as the request Value.
     */
    public CFGetCodeConfigResponse getDeviceCodeConfig(String conn_parm, int chNo) {
        CFGetCodeConfigRequest cmd = new CFGetCodeConfigRequest();
        cmd.Operation = CFOpCodeDef.CODE_CONFIG;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_GET;
        CFChlidChannel channel = new CFChlidChannel();
        channel.Channel = chNo;
        cmd.Value = channel;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFGetCodeConfigResponse configResponse =new CFGetCodeConfigResponse();
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                configResponse = JSON.parseObject(response.responseJson, CFGetCodeConfigResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;

    }

    public CFComResponse setDeviceCodeConfig(String conn_parm, int chNo, CFCodeConfig codeConfig) {
        CFSetCodeConfigRequest cmd = new CFSetCodeConfigRequest();
        cmd.Operation = CFOpCodeDef.CODE_CONFIG;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_SET;
        // Writes chNo into the caller's codeConfig, so the object passed in is changed.
        codeConfig.iChNo = chNo;
        cmd.Value = codeConfig;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFComResponse configResponse =new CFComResponse();
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                configResponse = JSON.parseObject(response.responseJson, CFComResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;

    }

    /**
     * Reading the wired network settings needs no request Value.
     */
    public CFGetWiredNetResponse getDeviceWiredNetConfig(String conn_parm) {
        CFGetWiredNetRequest cmd = new CFGetWiredNetRequest();
        cmd.Operation = CFOpCodeDef.WIRED_NET_CONFIG;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_GET;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFGetWiredNetResponse configResponse =new CFGetWiredNetResponse();
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                configResponse = JSON.parseObject(response.responseJson, CFGetWiredNetResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;

    }

    /**
     * mCFWiredNet is sent as the Value exactly as given.
     */
    public CFComResponse setDeviceWiredNetConfig(String conn_parm, CFWiredNet mCFWiredNet) {
        CFSetWiredNetRequest cmd = new CFSetWiredNetRequest();
        cmd.Operation = CFOpCodeDef.WIRED_NET_CONFIG;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_SET;
        cmd.Value = mCFWiredNet;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFComResponse configResponse =new CFComResponse();
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                configResponse = JSON.parseObject(response.responseJson, CFComResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;

    }




    /**
     * Reading the Wi-Fi settings needs no request Value.
     */
    public CFGetWifiConfgResponse getDeviceWifiConfig(String conn_parm) {
        CFGetWifiConfigRequest cmd = new CFGetWifiConfigRequest();
        cmd.Operation = CFOpCodeDef.WIFI_NET_CONFIG;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_GET;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFGetWifiConfgResponse configResponse =new CFGetWifiConfgResponse();
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                configResponse = JSON.parseObject(response.responseJson, CFGetWifiConfgResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;

    }

    /**
     * mCFWifi is sent as the Value exactly as given.
     */
    public CFComResponse setDeviceWifiConfig(String conn_parm, CFWifi mCFWifi) {
        CFSetWifiConfigRequest cmd = new CFSetWifiConfigRequest();
        cmd.Operation = CFOpCodeDef.WIFI_NET_CONFIG;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_SET;
        cmd.Value = mCFWifi;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFComResponse configResponse =new CFComResponse();
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                configResponse = JSON.parseObject(response.responseJson, CFComResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;

    }

    public CFGetDeviceInfoResponse getDeviceInfo(String conn_parm) {
        CFGetDeviceInfoRequest cmd = new CFGetDeviceInfoRequest();
        cmd.Operation = CFOpCodeDef.DEVICE_MESSAGE;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_GET;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFGetDeviceInfoResponse configResponse =new CFGetDeviceInfoResponse();
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                // The raw reply is logged before parsing.
                String json=response.responseJson;
                Log.i("coustom",json);
                configResponse = JSON.parseObject(json, CFGetDeviceInfoResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;

    }


    /**
     * chNo travels in a CFChlidChannel, as in getDeviceCodeConfig.
     */
    public CFGetRecordPlanResponse getDeviceRecordPlan(String conn_parm, int chNo) {
        CFGetRecordPlanRequest cmd = new CFGetRecordPlanRequest();
        cmd.Operation = CFOpCodeDef.RECORD_PLAN;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_GET;
        CFChlidChannel channel = new CFChlidChannel();
        channel.Channel = chNo;
        cmd.Value = channel;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFGetRecordPlanResponse configResponse =new CFGetRecordPlanResponse();
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                configResponse = JSON.parseObject(response.responseJson, CFGetRecordPlanResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;

    }
    /**
     * Despite its name, this overload sends a RECORD_PLAN set request that carries mCFRecordPlan.
     */
    public CFComResponse setDeviceWifiConfig(String conn_parm, CFRecordPlan mCFRecordPlan) {
        CFSetRecordPlanRequest cmd = new CFSetRecordPlanRequest();
        cmd.Operation = CFOpCodeDef.RECORD_PLAN;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_SET;
        cmd.Value = mCFRecordPlan;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFComResponse configResponse =new CFComResponse();
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                configResponse = JSON.parseObject(response.responseJson, CFComResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;

    }

    /**
     * The storage read is a GET with child STORAGE_GET_INFO.
     */
    public CFGetStorageInfoResponse getDeviceStorageInfo(String conn_parm) {
        CFGetStorageInfoRequest cmd = new CFGetStorageInfoRequest();
        cmd.Operation = CFOpCodeDef.STORAGE_MESSAGE;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_GET;
        CFChlidCommand command = new CFChlidCommand();
        command.Child = CFOpCodeDef.STORAGE_GET_INFO;
        cmd.Value = command;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFGetStorageInfoResponse configResponse =new CFGetStorageInfoResponse();
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                configResponse = JSON.parseObject(response.responseJson, CFGetStorageInfoResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;

    }

    /**
     * Formatting is a SET on STORAGE_MESSAGE with child STORAGE_FORMAT, built with
     * CFGetStorageFormatRequest.
     */
    public CFComResponse setDeviceStorageFormat(String conn_parm) {
        CFGetStorageFormatRequest cmd = new CFGetStorageFormatRequest();
        cmd.Operation = CFOpCodeDef.STORAGE_MESSAGE;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_SET;
        CFChlidCommand command = new CFChlidCommand();
        command.Child = CFOpCodeDef.STORAGE_FORMAT;
        cmd.Value = command;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFComResponse configResponse =new CFComResponse();
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                configResponse = JSON.parseObject(response.responseJson, CFComResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;


    }

    public CFGetVideoImgConfigResponse getDeviceVideoImgConfig(String conn_parm, int chNo) {
        CFGetVideoImgConfigRequest cmd = new CFGetVideoImgConfigRequest();
        cmd.Operation = CFOpCodeDef.IMAGE_MANAGEMENT;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_GET;
        CFChlidChannel childChannel=new CFChlidChannel();
        childChannel.Channel = chNo;
        cmd.Value = childChannel;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFGetVideoImgConfigResponse configResponse =new CFGetVideoImgConfigResponse();
        // The channel is set only on the default object; a successful parse replaces that object
        // with whatever the reply holds.
        configResponse.Value.Channel = chNo;
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                configResponse = JSON.parseObject(response.responseJson, CFGetVideoImgConfigResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;

    }


    public CFComResponse setDeviceVideoImgConfig(String conn_parm, CFVideoImg mCFVideoImg) {
        CFSetVideoImgConfigRequest cmd = new CFSetVideoImgConfigRequest();
        cmd.Operation = CFOpCodeDef.IMAGE_MANAGEMENT;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_SET;
        cmd.Value = mCFVideoImg;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFComResponse configResponse =new CFComResponse();
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                configResponse = JSON.parseObject(response.responseJson, CFComResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;

    }

    public CFComResponse setDeviceRestart(String conn_parm) {
        CFSetDeviceRestartRequest cmd = new CFSetDeviceRestartRequest();
        cmd.Operation = CFOpCodeDef.DEVICE_MANAGEMENT;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_SET;
        // Writes into the Value the request already holds; Child selects DEVICE_RESTART.
        cmd.Value.Child = CFOpCodeDef.DEVICE_RESTART;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFComResponse configResponse =new CFComResponse();
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                configResponse = JSON.parseObject(response.responseJson, CFComResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;


    }

    /**
     * The Username argument is the connection parameter, passed on as DeviceNo. Child uses the
     * class constant for reset (2), not a CFOpCodeDef value.
     */
    public CFComResponse setDeviceRecovery(String Username){
        CFSetDeviceRecoveryRequest setDeviceRecoveryRequest = new CFSetDeviceRecoveryRequest();
        setDeviceRecoveryRequest.Operation = CFOpCodeDef.DEVICE_MANAGEMENT;
        setDeviceRecoveryRequest.Request_Type = CFOpCodeDef.OP_CODE_SET;
        setDeviceRecoveryRequest.Value.Child = NPC_D_CHILD_JSON_MANAGE_FUNCID_RESET;
        CFResponse cfResponse = CallCustomFuncExEx(Username, CFOpCodeDef.COUSTOM_FUNC_COMMAND, setDeviceRecoveryRequest.toJsonString().getBytes());
        CFComResponse cfComResponse = new CFComResponse();
        if (cfResponse.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                cfComResponse = JSON.parseObject(cfResponse.responseJson, CFComResponse.class);
            } catch (Exception e) {
                cfComResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            cfComResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return cfComResponse;
    }

    public CFCheckUpdateResponse checkDeviceUpdate(String username,String lastVersion) {
        CFCheckUpdateRequest cfCheckUpdateRequest = new CFCheckUpdateRequest();
        cfCheckUpdateRequest.Operation = CFOpCodeDef.CHECK_UPDATE;
        cfCheckUpdateRequest.Request_Type = CFOpCodeDef.OP_CODE_GET;
        cfCheckUpdateRequest.Value = new CFLastVersion();
        // lastVersion travels in the nsv field.
        cfCheckUpdateRequest.Value.nsv = lastVersion;
        CFResponse cfResponse = CallCustomFuncExEx(username, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cfCheckUpdateRequest.toJsonString().getBytes());
        CFCheckUpdateResponse cfCheckUpdateResponse = new CFCheckUpdateResponse();
        if (cfResponse.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                cfCheckUpdateResponse = JSON.parseObject(new String(cfResponse.responseJson), CFCheckUpdateResponse.class);
            } catch (Exception e) {
                cfCheckUpdateResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            cfCheckUpdateResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return cfCheckUpdateResponse;
    }


    /**
     * cfUpdateInfo is sent as the request Value as given.
     */
    public CFSetUpdateResponse setDeviceUpdate(String Username, CFUpdateInfo cfUpdateInfo) {
        CFSetDeviceUpdateRequest cfSetDeviceUpdateRequest = new CFSetDeviceUpdateRequest();
        cfSetDeviceUpdateRequest.Operation = CFOpCodeDef.REQUEST_UPDATE;
        cfSetDeviceUpdateRequest.Request_Type = CFOpCodeDef.OP_CODE_SET;
        cfSetDeviceUpdateRequest.Value = cfUpdateInfo;
        CFResponse cfResponse = CallCustomFuncExEx(Username, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cfSetDeviceUpdateRequest.toJsonString().getBytes());
        CFSetUpdateResponse cfSetUpdateResponse = new CFSetUpdateResponse();
        if (cfResponse.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                cfSetUpdateResponse = JSON.parseObject(cfResponse.responseJson, CFSetUpdateResponse.class);
            } catch (Exception e) {
                cfSetUpdateResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            cfSetUpdateResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return cfSetUpdateResponse;
    }


    public CFGetUpdateProcessResponse getDeviceUpdateProcess(String Username, int ugid) {
        CFGetUpdateProcessRequest cfGetUpdateProcessRequest = new CFGetUpdateProcessRequest();
        cfGetUpdateProcessRequest.Operation = CFOpCodeDef.GET_UPDATE_PROGRESS;
        cfGetUpdateProcessRequest.Request_Type = CFOpCodeDef.OP_CODE_GET;
        cfGetUpdateProcessRequest.Value = new CFSetUpdateResult();
        // ugid is sent inside a CFSetUpdateResult Value.
        cfGetUpdateProcessRequest.Value.ugid = ugid;

        CFResponse cfResponse = CallCustomFuncExEx(Username, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cfGetUpdateProcessRequest.toJsonString().getBytes());
        CFGetUpdateProcessResponse cfGetUpdateProcessResponse = new CFGetUpdateProcessResponse();
        if (cfResponse.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                cfGetUpdateProcessResponse = JSON.parseObject(cfResponse.responseJson, CFGetUpdateProcessResponse.class);
            } catch (Exception e) {
                cfGetUpdateProcessResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            cfGetUpdateProcessResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return cfGetUpdateProcessResponse;
    }


    public CFSetRemoteRecordResponse setDeviceRemoteRecord(String Username,int swtich){
        CFSetRemoteRecordRequest setRemoteRecordRequest = new CFSetRemoteRecordRequest();
        setRemoteRecordRequest.Operation = CFOpCodeDef.REMOTE_RECORD;
        setRemoteRecordRequest.Request_Type = CFOpCodeDef.OP_CODE_SET;
        setRemoteRecordRequest.Value = new CFRemoteRecord();
        // The switch value goes into the field swtich as given.
        setRemoteRecordRequest.Value.swtich = swtich;
        CFResponse cfResponse = CallCustomFuncExEx(Username, CFOpCodeDef.COUSTOM_FUNC_COMMAND, setRemoteRecordRequest.toJsonString().getBytes());
        CFSetRemoteRecordResponse cfComResponse = new CFSetRemoteRecordResponse();
        if (cfResponse.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                cfComResponse = JSON.parseObject(cfResponse.responseJson, CFSetRemoteRecordResponse.class);
            } catch (Exception e) {
                cfComResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            cfComResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return cfComResponse;
    }

    /**
     * The remote snapshot request carries no Value.
     */
    public CFComResponse setDeviceRemoteSnap(String Username){
        CFSetRemoteSnapRequest setRemoteSnapRequest = new CFSetRemoteSnapRequest();
        setRemoteSnapRequest.Operation = CFOpCodeDef.REMOTE_SNAP;
        setRemoteSnapRequest.Request_Type = CFOpCodeDef.OP_CODE_SET;
        CFResponse cfResponse = CallCustomFuncExEx(Username, CFOpCodeDef.COUSTOM_FUNC_COMMAND, setRemoteSnapRequest.toJsonString().getBytes());
        CFComResponse cfComResponse = new CFComResponse();
        if (cfResponse.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                cfComResponse = JSON.parseObject(cfResponse.responseJson, CFComResponse.class);
            } catch (Exception e) {
                cfComResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            cfComResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return cfComResponse;
    }




    /**
     * Both checks run, so a missing file replaces an empty-name code: an empty name plus a missing
     * file gives -2. The device call happens only when both checks pass and CameraGetDevInfo
     * returns 0. A PCameraVersion at or below DEVICE_VERSION picks the first API, a higher one
     * picks the 2 variant, and -1 gives -1.
     */
    public int addUserImg(String username, AddImgStruct addImgStruct, String imgName) {
        int res = 0;
        if(TextUtils.isEmpty(username)){
            LogUtil.LOGD("conn_parm emputy");
            res = -1;
        }
        if(!new File(imgName).exists()){
            LogUtil.LOGD("file not exsit");
            res = -2;
        }

        if(res==0 && CameraGetDevInfo(username)==0){
            if(Newstreamparser.PCameraVersion!=-1){
                if(Newstreamparser.PCameraVersion <= NewAllStreamParser.DEVICE_VERSION){
                    res = Newstreamparser.CallCustomFuncAddUserImg(addImgStruct,imgName);
                }else {
                    res = Newstreamparser.CallCustomFuncAddUserImg2(addImgStruct,imgName);
                }
            }
            else res = -1;
        }
        return res;
    }

    /**
     * An empty name returns 0 without contacting the device; otherwise the same version split as
     * addUserImg applies.
     */
    public int deleteUserImg(String username, DelImgStruct imgStruct){
        int res = 0;
        if(TextUtils.isEmpty(username)){
            LogUtil.LOGD("conn_parm emputy");
        }else if(CameraGetDevInfo(username)==0){
            if(Newstreamparser.PCameraVersion!=-1){
                if(Newstreamparser.PCameraVersion <= NewAllStreamParser.DEVICE_VERSION){
                    res =  Newstreamparser.CallCustomFuncDelUserImg(imgStruct);
                }else {
                    res =  Newstreamparser.CallCustomFuncDelUserImg2(imgStruct);
                }
            }
            else res = -1;
        }
        return res;
    }

    /**
     * Returns null for an empty name or when CameraGetDevInfo fails. The 2 variant is asked for
     * channel 0.
     */
    public ArrayList<UserImgStruct> getAllUserImg(String username,int type){
        int res = 0;
        ArrayList<UserImgStruct> userImgStructList = null;
        if(TextUtils.isEmpty(username)){
            LogUtil.LOGD("conn_parm emputy");
        }else {
            res =CameraGetDevInfo(username);
            if(res==0){
                if(Newstreamparser.PCameraVersion!=-1){
                    if(Newstreamparser.PCameraVersion <= NewAllStreamParser.DEVICE_VERSION){
                        userImgStructList = Newstreamparser.CallCustomFuncGetUserImg(type);
                    }else {
                        userImgStructList = Newstreamparser.CallCustomFuncGetUserImg2(type,0);
                    }
                }
            }
        }
        return userImgStructList;
    }

    /**
     * channel reaches only the 2 variant; older devices get the call without a channel.
     */
    public ArrayList<UserImgStruct> getAllUserImg(String username,int type, int channel){
        int res = 0;
        ArrayList<UserImgStruct> userImgStructList = null;
        if(TextUtils.isEmpty(username)){
            LogUtil.LOGD("conn_parm emputy");
        }else {
            res =CameraGetDevInfo(username);
            if(res==0){
                if(Newstreamparser.PCameraVersion!=-1){
                    if(Newstreamparser.PCameraVersion <= NewAllStreamParser.DEVICE_VERSION){
                        userImgStructList = Newstreamparser.CallCustomFuncGetUserImg(type);
                    }else {
                        userImgStructList = Newstreamparser.CallCustomFuncGetUserImg2(type,channel);
                    }
                }
            }
        }
        return userImgStructList;
    }

    /**
     * States 0, 1, 2, 7, 10, 111, -101 and -102 keep the session. PlayCoreGetCameraPlayerState
     * maps -201 and -222 to 0, so those pass too. State 3 with disconnect cause 6 becomes -10 and
     * makes CameraConnect rebuild the camera.
     */
    boolean isCameraStateValid() {
        int status = PlayCoreGetCameraPlayerState();
        if ( status == 0 || status == 1 || status == 2 ||status == 10 ||
                status ==7 || status == -101 || status == -102 ||status ==111) {
            return true;
        }else {
            return false;
        }
    }
    /**
     * Same version split as getAllUserImg. CommenUtil turns the reply bytes into a Bitmap; null on
     * any failure.
     */
    public Bitmap getUserImgByIndex(String username,UserImgStruct imgStruct){
        int res = 0;
        byte[] userImg = null;
        if(TextUtils.isEmpty(username)){
            LogUtil.LOGD("conn_parm emputy");
        }else {
            res =CameraGetDevInfo(username);
            if(res==0){
                if(Newstreamparser.PCameraVersion!=-1){
                    if(Newstreamparser.PCameraVersion <= NewAllStreamParser.DEVICE_VERSION){
                        userImg = Newstreamparser.CallCustomFuncGetUserImg(imgStruct);
                        return CommenUtil.getBitmapFromByte(userImg);
                    }else {
                        userImg = Newstreamparser.CallCustomFuncGetUserImg2(imgStruct);
                        return CommenUtil.getBitmapFromByte(userImg);
                    }
                }
            }
        }
        return null;
    }
    /**
     * Turns a native alarm data handle and its length into compare info without a session. The 2
     * forms call the NativeChange...2 counterparts.
     */
    public UserImgCompareInfo JLImageCompareInfo(long mtendSnapAlarmInfoHandle, int nLen){
        if (Newstreamparser == null) {
            Newstreamparser = new NewAllStreamParser();
        }
        return Newstreamparser.NativeChangeCompareImg(mtendSnapAlarmInfoHandle,nLen);
    }

    public UserImgCompareInfo JLImageCompareInfo2(long mtendSnapAlarmInfoHandle, int nLen){
        if (Newstreamparser == null) {
            Newstreamparser = new NewAllStreamParser();
        }
        return Newstreamparser.NativeChangeCompareImg2(mtendSnapAlarmInfoHandle,nLen);
    }

    public UserImgSnapImgInfo JLImageSnapInfo(long mtendSnapAlarmInfoHandle, int nLen){
        if (Newstreamparser == null) {
            Newstreamparser = new NewAllStreamParser();
        }
        return Newstreamparser.NativeChangeSnapImg(mtendSnapAlarmInfoHandle,nLen);
    }

    public UserImgSnapImgInfo JLImageSnapInfo2(long mtendSnapAlarmInfoHandle, int nLen){
        if (Newstreamparser == null) {
            Newstreamparser = new NewAllStreamParser();
        }
        return Newstreamparser.NativeChangeSnapImg2(mtendSnapAlarmInfoHandle,nLen);
    }

    /**
     * Returns CameraGetDevInfo's code when it fails. After success the default is -1, which the
     * version-selected read replaces unless PCameraVersion is -1.
     */
    public int CameraGetAttendTime(String username, AttendTimeWeek attendTimeWeek){
        int res = -1;

        res = CameraGetDevInfo(username);
        if (res == 0){
            res = -1;
            if(Newstreamparser.PCameraVersion!=-1){
                if(Newstreamparser.PCameraVersion <= NewAllStreamParser.DEVICE_VERSION){
                    res = Newstreamparser.CameraGetAttendTime(attendTimeWeek);
                }else {
                    res = Newstreamparser.CameraGetAttendTime2(attendTimeWeek);
                }
            }
        }else if(res!=0){
            return res;
        }


        return res;
    }

    /**
     * Write form, with the same result rules.
     */
    public int CameraSetAttendTime(String username, AttendTimeWeek attendTimeWeek){
        int res = -1;
        res= CameraGetDevInfo(username);
        if (res == 0){
            res = -1;
            if(Newstreamparser.PCameraVersion!=-1){
                if(Newstreamparser.PCameraVersion <= NewAllStreamParser.DEVICE_VERSION){
                    res = Newstreamparser.CameraSetAttendTime(attendTimeWeek);
                }else {
                    res = Newstreamparser.CameraSetAttendTime2(attendTimeWeek);
                }
            }
        }else if(res!=0){
            return res;
        }
        return res;
    }

    /**
     * Returns null unless CameraGetDevInfo succeeds and a version is known.
     */
    public AttendRecordResponse CameraGetAttendRecords(String username, AttendRecordRequest attendRecordRequest){
        if(CameraGetDevInfo(username)==0){
            if(Newstreamparser.PCameraVersion!=-1){
                if(Newstreamparser.PCameraVersion <= NewAllStreamParser.DEVICE_VERSION){
                    return Newstreamparser.CameraGetAttendRecords(attendRecordRequest);
                }else {
                    return Newstreamparser.CameraGetAttendRecords2(attendRecordRequest);
                }
            }
        }
        return null ;
    }

    /**
     * On success it returns the version-selected records. Otherwise res is -99999999 for an
     * unknown version, or CameraGetDevInfo's code passed through PlayCoreGetCameraPlayerState,
     * which turns -201 or -222 into 0. Example: -222 gives a response with ret 0 when
     * needRequestResult is true.
     */
    public FaceContrastRecordResponse CameraGetFaceContrastRecords(String username, FaceContrastRecordRequest faceContrastRecordRequest) {
        int res = CameraGetDevInfo(username);
        if (res == 0){
            if(Newstreamparser.PCameraVersion!=-1){
                if(Newstreamparser.PCameraVersion <= NewAllStreamParser.DEVICE_VERSION){
                    return Newstreamparser.CameraGetFaceContrastRecords(faceContrastRecordRequest);
                }else {
                    return Newstreamparser.CameraGetFaceContrastRecords2(faceContrastRecordRequest);
                }
            }else {
                res = -99999999;
            }
        }else {
            res = PlayCoreGetCameraPlayerState(res);
        }
        if(needRequestResult) {
            FaceContrastRecordResponse response = new FaceContrastRecordResponse();
            response.ret = res;
            return response;

        }else {
            return null;
        }
    }
    /**
     * The disconnect cause that GetCameraPlayState maps to state -10.
     */
    private static int disconnectCauseCode = 6;

    /**
     * Asks for the live state by passing 0.
     */
    public int PlayCoreGetCameraPlayerState(){
        return PlayCoreGetCameraPlayerState(0);
    }
    /**
     * Maps -201 and -222 to 0, so callers treat them like state 0.
     */
    public int PlayCoreGetCameraPlayerState(int CameraState){
        int status = GetCameraPlayState(CameraState);
        if(status == -201 || status == -222){
            status = 0;
        }
        return status;
    }

    /**
     * A nonzero CameraState is returned as it is, so callers can pass an earlier error through.
     * With 0 the live state is read: state 3 with cause 6 becomes -10, and a null parser gives
     * -201.
     */
    public int GetCameraPlayState(int CameraState){

        if(CameraState !=0){
            Log.e("GetCameraPlayState", "CameraErroState is "+CameraState);
            return CameraState;
        }
        if(Newstreamparser!=null){
            int status = Newstreamparser.CameraGetState();
            if(status == 3){
                int cause = Newstreamparser.CameraGetDisconnectCause();
                Log.w("CameraGetDisconnectCause","摄像机断开"+cause);
                if(cause == disconnectCauseCode){
                    status = -10;
                }
            }
            return status;
        }else {
            return  -201;
        }
    }



    /**
     * Playing means state 2 after the mapping above.
     */
    public boolean isPlayed() {
        return PlayCoreGetCameraPlayerState() == 2;
    }


    /**
     * Connects through CameraConnect and caches the device version in PCameraVersion. A known
     * version returns 0 with no query; otherwise DevInfo is read and usDevVerNo is stored.
     * Results: 0 on success, the failing connect or read code, or -1 when CameraConnect returned
     * 0.
     */
    public int CameraGetDevInfo(String PDeviceID) {
        int connect_result = CameraConnect(PDeviceID);
        if (connect_result == 1){
            if(-1 != Newstreamparser.PCameraVersion){
                return 0;
            }
            DevInfo pDevInfo = new DevInfo();
            connect_result = Newstreamparser.CameraGetDevInfo(pDevInfo);
            if (connect_result == 0){
                Newstreamparser.PCameraVersion = pDevInfo.usDevVerNo;
                Log.d("PlayerClient","获取版本号成功"+pDevInfo.usDevVerNo);
                return connect_result;
            }
        }
        if(connect_result!=0){
            return connect_result;
        }else {
            return -1;
        }
    }
    /**
     * Reads device info for an explicit camera handle and caches the version; any nonzero native
     * result becomes -1.
     */
    public int CameraGetDevInfo(long PCamera) {

        DevInfo pDevInfo = new DevInfo();
        int connect_result = Newstreamparser.CameraGetDevInfo(pDevInfo, PCamera);
        if (connect_result == 0){
            Newstreamparser.PCameraVersion = pDevInfo.usDevVerNo;
            Log.d("PlayerClient","获取版本号成功"+pDevInfo.usDevVerNo);
            return connect_result;
        }
        else {
            return -1;
        }
    }

    /**
     * Returns the raw DevInfo result, or CameraConnect's value when that is not 1. The version is
     * not cached here.
     */
    public int CameraGetDevInfo(String pUsername, DevInfo pDevInfo) {

        int connect_result = CameraConnect(pUsername);

        if (connect_result == 1){
            return Newstreamparser.CameraGetDevInfo(pDevInfo);
        }
        return connect_result;
    }


    /**
     * Private parser, as in CameraSetAlarmMotion. DestroyCamera with ClientID runs on every path
     * that does not throw.
     */
    public int CameraSetFaceDetectAlarm(String deviceId,TAlarmMotionDetect mTAlarmMotionDetect) {
        long result = -1;
        try {
            NewAllStreamParser cameraSetDetectAlarm = new NewAllStreamParser();
            result = cameraSetDetectAlarm.Create_Camera(deviceId);
            if (result != 0){
                Log.e("CreateCamera","CreateCamera success....");
                result = cameraSetDetectAlarm.Camera_Connect();
                if (result > 0){
                    if (deviceGetVersionCallBack != null){
                        deviceGetVersionCallBack.onVersion(cameraSetDetectAlarm.PCameraVersion);
                    }
                    Log.e("Camera_Connect","Camera_Connect success....");
                    result = cameraSetDetectAlarm.Camera_SetFaceDetectAlarm(mTAlarmMotionDetect);
                    cameraSetDetectAlarm.Camera_Disconnect();
                }
            }
            cameraSetDetectAlarm.DestroyCamera(ClientID);
        }catch (Exception e){
            e.printStackTrace();
        }
        return (int) result;

    }
    /**
     * Hands the listener to the shared parser.
     */
    public void setOnThumbDataListener(OnThumbDataListener mOnThumbDataListener){
        Newstreamparser.setJavaThumbDataCallback(mOnThumbDataListener);
    }
    /**
     * Replaces the callback used after each successful connect; null turns it off.
     */
    public void setVersionCallBack(DeviceGetVersionCallBack deviceGetVersionCallBack){
        this.deviceGetVersionCallBack = deviceGetVersionCallBack;
    }
}
