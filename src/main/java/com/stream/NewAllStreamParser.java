/*
 * Wraps a native library and exposes its client, camera and device functions as Java methods, most
 * of which check a handle and then forward the call. Two handles carry all the state. The static
 * hMonClient is the server client session and is shared by every instance, while the per-instance
 * PCamera is one device connection. When the handle a method needs is zero, the method returns a
 * sentinel such as -1, 0, null, -111 or -9 instead of calling native code. The expected call order
 * is: create a client, connect and log in, create a camera, connect it, play and pull frames, then
 * stop, disconnect and destroy the camera before the client. The static flags isConnected and
 * isLoggedIn short-circuit repeated connect and login calls, and the background disconnect clears
 * them. Many getters reuse per-instance holder objects, and callback methods forward native data
 * to listeners set on this object or on PlayerCore.
 */
package com.stream;

import android.text.TextUtils;
import android.util.Log;

import com.Player.Core.CoustomFun.Entity.CFResponse;
import com.Player.Core.PlayerCore;
import com.Player.Core.SwitchCallBackDateListener;
import com.Player.Core.UserImg.UserImgEntity.AddImgStruct;
import com.Player.Core.UserImg.UserImgEntity.DelImgStruct;
import com.Player.Core.UserImg.UserImgEntity.UserImgCompareInfo;
import com.Player.Core.UserImg.UserImgEntity.UserImgSnapImgInfo;
import com.Player.Core.UserImg.UserImgEntity.UserImgStruct;
import com.Player.Source.AttendRecordRequest;
import com.Player.Source.AttendRecordResponse;
import com.Player.Source.AttendTimeWeek;
import com.Player.Source.Date_Time;
import com.Player.Source.DevInfo;
import com.Player.Source.FaceContrastRecordRequest;
import com.Player.Source.FaceContrastRecordResponse;
import com.Player.Source.LogOut;
import com.Player.Source.OnThumbDataListener;
import com.Player.Source.TAccepterUser;
import com.Player.Source.TAlarmFrame;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TAlarmProbe;
import com.Player.Source.TAlarmPushInfor;
import com.Player.Source.TAlarmSetInfor;
import com.Player.Source.TBabyInfo;
import com.Player.Source.TCameraParam;
import com.Player.Source.TCurriculumInfo;
import com.Player.Source.TCustomConfig;
import com.Player.Source.TDCleanPlanInfo;
import com.Player.Source.TDateTime;
import com.Player.Source.TDemoDevInfo;
import com.Player.Source.TDemoSrvInfo;
import com.Player.Source.TDevAlarmEvent;
import com.Player.Source.TDevChannelInfo;
import com.Player.Source.TDevCodeInfo;
import com.Player.Source.TDevCodeSuport;
import com.Player.Source.TDevCodec;
import com.Player.Source.TDevIpInfo;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TDevRecordPlanEx;
import com.Player.Source.TDevRecordType;
import com.Player.Source.TDevSnapShot;
import com.Player.Source.TDevStorageInfo;
import com.Player.Source.TDevSystemInfo;
import com.Player.Source.TDevUpgradeInfo;
import com.Player.Source.TDevVersionInfo;
import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TDownFile;
import com.Player.Source.TDownFrame;
import com.Player.Source.TEmailConfig;
import com.Player.Source.TFileListNode;
import com.Player.Source.TFileOpOrder;
import com.Player.Source.TFoodInfo;
import com.Player.Source.TGroupInfor;
import com.Player.Source.TImageColor;
import com.Player.Source.TKeyboardCmd;
import com.Player.Source.TLockControl;
import com.Player.Source.TLoginBackParam;
import com.Player.Source.TLoginParam;
import com.Player.Source.TMediaFrameInfo;
import com.Player.Source.TMp3FileInfo;
import com.Player.Source.TNewVerInfo;
import com.Player.Source.TRecFileInfo;
import com.Player.Source.TSearchDev;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TSystemMsg;
import com.Player.Source.TUpMp3Info;
import com.Player.Source.TVendor;
import com.Player.Source.TVendorInfo;
import com.Player.Source.TVideoAttribute;
import com.Player.Source.TVideoFile;
import com.Player.Source.TWifiApInfor;
import com.Player.web.request.ConnectInfo;
import com.Player.web.websocket.ClientCore;

import java.util.ArrayList;

/**
 * @brief 该类封装了所有和底层库交互
 * 
 */
public class NewAllStreamParser {

	/**
	 * Native camera handle; zero means no camera exists. Every camera-creating method returns
	 * early with the current value when this is non-zero, so one instance holds at most one camera
	 * at a time. DestroyCamera, TestDestroyCamera and RTS_DestroyCamera are the only places that
	 * set it back to zero.
	 */
	public long PCamera = 0; // 摄像机对象

	/**
	 * Handle of the most recent device search. Each start call overwrites it, and
	 * Client_GetSearchDevTable and Client_StopSearchDev act on whatever value it holds at that
	 * moment.
	 */
	private long searchHandle = 0; // 搜索句柄

	/**
	 * Holds -1 until queryCameraVersion succeeds and caches DevInfo.usDevVerNo here. Every camera
	 * destroy path resets it to -1, so the next camera is queried afresh.
	 */
	public  int PCameraVersion = -1; // 设备当前版本号

	public  static final int DEVICE_VERSION = 0x214;
	// 定制客户端标志
	public  static int NPC_D_MON_CLIENT_FLAG_TDKS = 10;
	/**
	 * SetVendorClientFlag compares the client custom flag with this value. Only on a match does it
	 * send NPC_D_MON_CLIENT_FLAG_TDKS to the library.
	 */
	private static String tdkCustomFlag = "tiandikuanshi";
	/**
	 * Static, so one parser creating, replacing or destroying the client changes it for every
	 * other parser instance. Most wrappers ignore their PMonClient argument and use this field.
	 * Client_GetPushMsg and TestDestroyCamera are the exceptions and check the argument instead.
	 */
	public static long hMonClient = 0;  // 客户端对象
	/**
	 * SetIfUdpTransConn forwards its setting only when the caller passes exactly this string.
	 */
	private final static String suningFlag = "suning";
	/**
	 * Set after CLTConnectServer succeeds. It is cleared by the disconnect thread, by CreateClient,
	 * or when ClientConnectServer gives up waiting for that thread. While it is true, ClientConnectServer
	 * returns 1 without contacting the server, and Client_Disconnect is the only path that starts
	 * a disconnect.
	 */
	private static volatile boolean isConnected = false;
	/**
	 * Set after a successful login. While it is true, both login methods return 1 without sending
	 * credentials, even for a different user. ClientLogout, CreateClient and the disconnect thread
	 * clear it.
	 */
	private static volatile boolean isLoggedIn = false;
	/**
	 * Only 0 or 1 is accepted by SetSaveMode. It is read as iDevListSaveMode when CreateClient
	 * runs, so it must be set before the client is created to have any effect.
	 */
	private static int saveMode = 0;
	public static String sSaveModeDirName = ""; // 文件离线保存模式的路径
	/**
	 * Cleared by RTS_DestroyClient when the client handle is released.
	 */
	public static boolean saveModeisRun = false;
	
	/**
	 * This flag and sClientCustomFlag below are sent to the library each time CreateClient or
	 * RTS_CreateClient obtains a new handle. They must therefore be set through
	 * SetVendorClientFlag before the client is created.
	 */
	public  static String sDevVendorFlag = "";
	public  static String sClientCustomFlag = "";
	/**
	 * When non-empty, client creation uses the extended vendor-flag call, which also passes this
	 * string and clientFlagNum. When empty, the plain call is used.
	 */
	public static String CustomFlag = "";
	public static int clientFlagNum = 0 ;
	/**
	 * When true, Camera_Connect first connects with client flag NPC_D_MON_CLIENT_FLAG_TDKS and
	 * falls back to flag 0 if that attempt returns -102.
	 */
	public static boolean isMD5 = false;
	/**
	 * This field and in_headType below are passed to RTSCreateClientEx only inside
	 * RTS_CreateClient. Changing them afterwards does not affect a client that already exists.
	 */
	public static boolean in_usLocalDevUdp = false;
	public static int in_headType = 1;
	
	public static  boolean needEncrypt = false ;
	// DLL开放对象
	public TAlarmFrame tempAlarmFrame = new TAlarmFrame();
	public TVideoFile tempVideoFile = new TVideoFile();
	/**
	 * The same holder object is passed to the native video frame call on every GetNextVideoFrame.
	 * Fields a caller needs must be taken before the next call; Clean sets this to null.
	 */
	public TSourceFrame tempVideoSourceFrame = new TSourceFrame();
	public TSourceFrame tempAudioSourceFrame = new TSourceFrame();
	/**
	 * Each holder in this group is handed to one native getter every time it runs.
	 * tempAccepterUser goes to GetAccepterUserByIndex, tempTWifiApInfor to CLTGetWifiApInfo(int),
	 * tempVendor to Client_GetMnVendor and tempAlarmPushInfor_Record to Client_AlarmRecordGetNext.
	 * tempGroupInfor, tMp3FileInfo and tDevChannelInfo serve the group, mp3 and channel iterators.
	 * A later call overwrites results kept from an earlier one.
	 */
	public TAccepterUser tempAccepterUser = new TAccepterUser();
	public TWifiApInfor tempTWifiApInfor = new TWifiApInfor();
	public TVendor tempVendor = new TVendor();
	public TDownFile tempDownFil = new TDownFile();
	public TDownFrame tempDownFrame = new TDownFrame();
	public TAlarmPushInfor tempAlarmPushInfor_Record = new TAlarmPushInfor();
	public TGroupInfor tempGroupInfor = new TGroupInfor();
	public TMp3FileInfo tMp3FileInfo = new TMp3FileInfo();
	public TDevChannelInfo tDevChannelInfo = new TDevChannelInfo();

	/**
	 * Ensures only one disconnect thread runs at a time. It is set under this object's lock and
	 * cleared by the worker thread. ClientConnectServer polls it before connecting.
	 */
	public volatile boolean isDisConnecting = false;

	/**
	 * True while waitP2pConnected is looping and false once that wait ends, whether by success or
	 * by timeout.
	 */
	public boolean ustConnecting = false;

	/**
	 * setFileThumbCallback registers the native thumbnail callback only while this listener is
	 * set. The five-argument callBackDataEx with a picture id forwards to it.
	 */
	OnThumbDataListener thumbDataListener;

	/**
	 * Target of swithDataCallback. Messages arriving while it is null are logged and dropped.
	 */
	private SwitchCallBackDateListener switchCallBack;

	static {
		// Runs once when the class is first initialised. Loading the library here means every
		// native method below can bind, and a failed load throws UnsatisfiedLinkError before any
		// instance exists.
		System.loadLibrary("NewAllStreamParser");
	}
	
	/**
	 * Does nothing. The shared client handle lives in a static field, so a new instance sees
	 * whatever client another instance created.
	 */
	public NewAllStreamParser() {
		
	}

	/**
	 *@brief 调用释放对象
	 * */
	public void Clean() {
		// Clearing both frame holders means later GetNextVideoFrame or GetNextAudioFrame calls
		// pass null as the output holder. Call this only after frame reading has ended.
		tempVideoSourceFrame = null;
		tempAudioSourceFrame = null;
	}

	/**
	 * @brief 保存文件模式
	 */
	public static void SetSaveMode(int i_iSaveMode)
	{
		// Only 0 and 1 are accepted. Any other value is logged and ignored, so the previous mode
		// stays in force.
		if (i_iSaveMode < 0 || i_iSaveMode > 1) {
			LogOut.e("NewAllStreamParser", "SetSaveMode i_iSaveMode error.");
			return;
		}
		saveMode = i_iSaveMode;
		
	}

	public static void SetSaveDirName(String i_sDirName) { sSaveModeDirName = i_sDirName; }

	/**
	 * Read only by RTS_CreateClient, so the value applies to the next client created, not the
	 * current one.
	 */
	public static void setHeadType(int type) { in_headType = type; }

	/**
	 * @brief 设置渠道标识
	 */
	public static void SetVendorClientFlag(String in_sDevVendorFlag,String in_sClientCustomFlag)
	{
		// The flags are stored first so that the next client creation sends them. The client-flag
		// call below takes effect immediately, and its return value is discarded.
		sDevVendorFlag = in_sDevVendorFlag;
		sClientCustomFlag = in_sClientCustomFlag;
		// Calling equals on the constant means a null sClientCustomFlag simply fails the match
		// rather than throwing.
		if(tdkCustomFlag.equals(sClientCustomFlag)){
			int iRet = CLTSetClientFlag(NPC_D_MON_CLIENT_FLAG_TDKS);
			LogOut.d("ClientCustomFlag", "示例客户端启动。");
		}
	}
	
	public static void SetMd5Flag(boolean isMD5){
	    // Only records the choice. It takes effect when Camera_Connect next runs.
	    NewAllStreamParser.isMD5 = isMD5;
	    if(NewAllStreamParser.isMD5){
			LogOut.d("ClientCustomFlag", "MD5 认证设备启动。");
	    }
	}

	/**
	 *@brief 断开服务器连接
	 *@exception none
	 *@see  
	 *@note
	 *return 	无
	 *param 
	 */
	public synchronized void DisConnectSeverByThread() {

		// A disconnect already in progress makes this call a no-op. The flag stays set until the
		// worker thread below finishes, which also keeps ClientConnectServer waiting.
		if(isDisConnecting){
			return;
		}
		isDisConnecting = true;
		final long hClient = hMonClient;

		// The native disconnect runs on its own thread so the caller does not block. The three
		// flags are cleared only after CLTDisconnectServer returns, so connect attempts made
		// meanwhile wait on isDisConnecting.
		new Thread(new Runnable() {
			
			@Override
			public synchronized void run() {
				Log.d("DisConnectSeverByThread","DisConnectSeverThread run");
				// Uses the client handle taken when the disconnect was requested, and clears the
				// state flags only while that client is still the current one.
				CLTDisconnectServer(hClient);
				if (hMonClient == hClient) {
					isConnected = false;
					isLoggedIn = false;
				}
				isDisConnecting = false;
				Log.d("DisConnectSeverByThread","DisConnectSeverThread exit");
			}
		}).start();

	}

	/**
	 * Takes no client or camera handle, so the flag it sets is not tied to a particular session.
	 * Camera_Connect switches it between NPC_D_MON_CLIENT_FLAG_TDKS and 0.
	 */
	private static native int CLTSetClientFlag(int iClientFlag);
	public static native int SetClientCode(String sClientCode);
	
	
	/**
	 * @brief 创建客户端对象
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return
	 * @param
	 */
	public synchronized long CreateClient(String Url, int port) {
		// Unlike RTS_CreateClient, this overwrites the shared hMonClient even when a client
		// already exists. saveMode must already be set, because it is read here.
		hMonClient = CLTCreateClient(Url, port, saveMode);
		isConnected = isLoggedIn = false;
		LogOut.d("CreateClient","CLTCreateClient  Server:" +Url+",port:"+port+",iDevListSaveMode"+saveMode);
		// Zero means creation failed. In that case vendor flags are not sent, and the zero is
		// returned so callers can test it.
		if (hMonClient == 0) {
			LogOut.e("NewAllStreamParser", "CreateClient CLTCreateClient fail.");
			return hMonClient;
		}
		LogOut.i("NewAllStreamParser", "CreateClient success, hMonClient is: "+hMonClient+",sClientCustomFlag="+sClientCustomFlag);
		// Chooses the flag call from CustomFlag. For example, with CustomFlag "" the plain
		// three-string call is made; with a non-empty value the Ex call also sends CustomFlag and
		// clientFlagNum.
		if(!TextUtils.isEmpty(CustomFlag)){
		   CLTSetVendorClientFlagEx(hMonClient,sDevVendorFlag, sClientCustomFlag,CustomFlag,clientFlagNum);
		}else{
		  CLTSetVendorClientFlag(hMonClient,sDevVendorFlag, sClientCustomFlag);
		}
		return hMonClient;
	}

	/**
	 * @brief 释放客户端对象
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 无
	 * @param
	 */
	public synchronized void ClientCleanup(long PMonClient,boolean isWriteLocal) {
		// Acts only when a client exists. It starts the background disconnect, waits for that
		// thread to finish, and then calls CLTDestroyClient. hMonClient is then cleared.
		if(hMonClient != 0){
		    LogOut.i("NewAllStreamParser", "ClientCleanup 00000000.........hMonClient is "+hMonClient+ "  PMonClient is " + PMonClient);
			LogOut.i("NewAllStreamParser", "ClientCleanup 11111111.........");
			DisConnectSeverByThread();
			boolean bInterrupted = false;
			while (isDisConnecting) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					bInterrupted = true;
				}
			}
			if (bInterrupted) {
				Thread.currentThread().interrupt();
			}
			CLTDestroyClient(hMonClient);
			hMonClient = 0;
			LogOut.i("NewAllStreamParser", "ClientCleanup 2222222222.........");
		}

	}
	
	/**
	 * @brief 连接服务器
	 */
	public synchronized int ClientConnectServer(long PMonClient) {
		try {
			int iRet = 0;
			LogOut.i("NewAllStreamParser", "ClientConnectServer........");
			// Returns -111 before any waiting when no client has been created.
			if (hMonClient == 0) {
				LogOut.e("NewAllStreamParser", "ClientConnectServer fail, cause is hMonClient==0.");
				return -111;
			}
			int iCount = 0;
			// Waits out a running disconnect by polling every 100 ms and logging on every tenth
			// pass, roughly once a second. Worked timing: the check fails when iCount reaches 151,
			// after 152 sleeps (about 15.2 s). At that point both state flags are cleared so a
			// fresh connect is attempted.
			while (isDisConnecting) {
				Thread.sleep(100);
				if(iCount % 10 == 0){
                    LogOut.e("isDisConnecting","isDisConnecting please waiting!");
				}
				if(iCount >150){
					isConnected = false;
					isLoggedIn = false;
					LogOut.e("isDisConnecting","isDisConnecting 15 second time over!");
					break;
				}
				iCount ++;
			}
			// An existing connection is reported as 1 without a native call.
			if (isConnected) {
				return 1;
			}
			// The second argument is the reply wait value passed to the library. It is not the
			// 15-second wait above.
			iRet = CLTConnectServer(hMonClient, 30000);
			// A zero or negative native result is returned unchanged. Only a positive result marks
			// the client connected and is normalised to 1.
			if (iRet <= 0) { // 连接失败
				LogOut.e("CLTConnectServer","CLTConnectServer:"+iRet);
				return iRet;
			}
			isConnected = true;
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * @brief 断开与服务器的连接
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 无
	 * @param
	 */
	public synchronized int Client_Disconnect(long PMonClient) {
		LogOut.i("NewAllStreamParser", "Client_Disconnect........");
		// Returns -111 when there is no client. Otherwise it returns 1 immediately, even though
		// any disconnect it starts is still running on its own thread.
		if (hMonClient == 0) {
			LogOut.e("NewAllStreamParser", "Client_Disconnect fail, cause is hMonClient==0.");
			return -111;
		}
		// When isConnected is already false, no disconnect is started, so a native connection
		// opened by other means is left alone.
		if(isConnected) {
			DisConnectSeverByThread();
		}
		return 1;
	}

	/**
	 * @brief 登陆认证
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return int 错误码
	 * @param UserName
	 * @param PassWord
	 * @param DeviceFlg
	 */
	public synchronized int ClientLogin(long PMonClient, String UserName, String PassWord, String DeviceFlg) {
		LogOut.i("NewAllStreamParser", "ClientLogin........");
		if (hMonClient == 0) {
			LogOut.e("NewAllStreamParser", "ClientLogin fail, cause is hMonClient==0.");
			return -111;
		}
		// A session already marked as logged in is reported as 1, and the new UserName and
		// PassWord are not sent. Call ClientLogout first to switch users.
		if(isLoggedIn) {
			return 1;
		}
		// A native result of zero or below is returned as the error. Any positive result becomes 1
		// and sets isLoggedIn.
		int iRet = CLTLogin(hMonClient, UserName, PassWord, DeviceFlg);
		if(iRet <= 0) {
			return iRet;
		}
		isLoggedIn = true;
		return 1;
	}

	/**
	 * @brief 登陆认证扩展
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return int 错误码
	 * @param username
	 * @param password
	 * @param deviceflag
	 */
	public synchronized int ClientLoginEx(long PMonClient, String username, String password, String deviceflag, TLoginParam myLoginParam,TLoginBackParam myLoginBackParam) {
		LogOut.i("NewAllStreamParser", "ClientLoginEx........");		
		if (hMonClient == 0) {
			LogOut.e("NewAllStreamParser", "ClientLoginEx fail, cause is hMonClient==0.");
			return -111;
		}
		// Same short-circuit as ClientLogin. When it returns early, myLoginBackParam is not filled
		// by the library.
		if(isLoggedIn) {
			return 1;
		}
		// myLoginParam is passed in, and myLoginBackParam receives the library's output on this
		// path.
		int iRet = CLTLoginEx(hMonClient, username, password, deviceflag, myLoginParam,myLoginBackParam);
		if(iRet <= 0) {
			LogOut.e("NewAllStreamParser", "ClientLoginEx CLTLoginEx fail, iRet is "+iRet);
			return iRet;
		}
		isLoggedIn = true;
		return 1;
	}

	/**
	 * @brief 退出
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return int 错误码
	 * @param
	 */
	public synchronized int ClientLogout(long PMonClient) {
		LogOut.i("NewAllStreamParser", "ClientLogout........");
		if (hMonClient == 0) {
			LogOut.e("NewAllStreamParser", "ClientLogout fail, cuase is hMonClient==0.");
			return -111;
		}
		// The flag is cleared before the native call, so a failed logout still lets the next login
		// reach the server.
		isLoggedIn = false;
		return CLTLogout(hMonClient);
	}

	/**
	 * @brief 获取客户端状态
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return int 参见枚举值定义
	 * @param
	 */
	public synchronized int ClientGetState(long PMonClient) {
		// Returns -111 without a client, and 0 when the local flag says the client is not
		// connected. Only a connected client is asked for its native state.
		if(hMonClient == 0) {
			return -111;
		}
		if(!isConnected) {
			return 0;
		}
		return GetClientState(hMonClient);
	}

	/**
	 * @brief 获得错误的描述
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return String 描述内容
	 * @param
	 */
	public String GetLastError(long tmpPMonClient) {
		// Returns an empty string rather than null when there is no client, so callers can
		// concatenate the result directly.
		if (hMonClient == 0) {
			return "";
		}
		return CLTGetLastError(hMonClient);
	}
	
	/**
	 * @brief 获得错误码
	 */
	public int GetLastErrorEx(long tmpPMonClient) {
		if (hMonClient == 0) {
			return -111;
		}
		return CLTGetLastErrorEx(hMonClient);
	}

	/**
	 * @brief 获取客户端新版本信息
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 新版本信息
	 * @param
	 */
	public TNewVerInfo ClientGetNewVerInfo(long tmpPMonClient, int iClientType, String sCurVerNo, String sClientCustomFlag) {
		if (hMonClient == 0) {
			return null;
		}
		// A new holder is created for each call and replaced by whatever the native call returns.
		TNewVerInfo myNewVerInfo = new TNewVerInfo();
		myNewVerInfo = GetNewVerInfo(hMonClient, iClientType, sCurVerNo, sClientCustomFlag, myNewVerInfo);

		return myNewVerInfo;
	}

	/**
	 * @brief 查询设备列表
	 * 
	 * @exception none
	 * @see
	 * @note 为设备列表分配了一块临时内存，必须配对使用CLTDevListRelease()释放，确保不泄露。
	 * @return
	 * @param dwQueryNodeId
	 */
	public long ClientListQuery(long PMonClient, int dwQueryNodeId) {
		// Returns -111 rather than 0 when there is no client, so a zero check alone does not catch
		// that case. A list handle obtained here must be released with ClientList_Release.
		if (hMonClient == 0) {
			return -111;
		}
		return CLTDevListQuery(hMonClient, dwQueryNodeId);
	}

	/**
	 * @brief 设备列表释放
	 * 
	 * @exception none
	 * @see
	 * @note 释放ClientListQuery创建的资源,防止内存泄漏
	 * @return 无
	 * @param hDevList
	 * 
	 */
	public int ClientList_Release(long tmpPMonClient, long hDevList) {
		// Releases a handle from ClientListQuery. The usual order is query, ClientListMoveFirst,
		// ClientListGetNextNode until null, then this release.
		if (hMonClient == 0) {
			return -111;
		}
		return CLTDevListRelease(hMonClient, hDevList);
	}

	/**
	 * @brief 移动到第一个设备节点
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return
	 * @param pDevList
	 */
	public int ClientListMoveFirst(long PMonClient, long pDevList) {
		// Resets the list position so that the following ClientListGetNextNode calls start from
		// the first node.
		if (hMonClient == 0) {
			return -111;
		}
		return CLTDevListMoveFirst(hMonClient, pDevList);
	}

	/**
	 * @brief 获取下一个设备列表节点
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 获取成功则返回获取到的节点信息，否则返回 null
	 * @param pDevList
	 */
	public TFileListNode ClientListGetNextNode(long PMonClient, long pDevList) {
		if (hMonClient == 0) {
			return null;
		}
		// Uses a fresh TFileListNode per call, so nodes returned earlier are not overwritten as
		// the iteration advances.
		return CLTDevListGetNextDevNode(hMonClient, pDevList, new TFileListNode());
	}

	/**
	 * @brief 创建一个摄像机对象
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 1 成功，0 失败；已创建时返回现有摄像机对象
	 * @param deviceid 设备连接信息
	 */
	public long Create_Camera(String deviceid) {
		// Returns 0 when there is no client. When a connected camera exists it returns that handle,
		// but a new successful creation returns 1 rather than the handle, so read PCamera to get
		// the handle.
		if (hMonClient == 0) {
			return 0;
		}
		if (keepCamera()) {
			return PCamera;
		}
		
		// The deviceid string is parsed into connection fields. An empty DevIp or the literal text
		// "null" selects cloud creation by device id; otherwise the camera is created by address
		// and port. For example, DevIp "" leads to RTS_CreateCameraOfCloud.
		ConnectInfo conn = ConnectInfo.changetoConnectInfo(deviceid);
		LogOut.d("Create_Camera",conn.toString()); 
		
		if(TextUtils.isEmpty(conn.DevIp) || "null".equals(conn.DevIp)){
			// The RTS_ creation methods also store the handle in PCamera themselves. They return 0
			// on failure, including when the cloud device id is empty.
			PCamera = RTS_CreateCameraOfCloud(conn.VendorId, conn.DevId, conn.DevUserName, conn.DevUserPwd, conn.DevChNo, conn.DevStreamNo);
		}else{
			PCamera = RTS_CreateCameraOfAddr(conn.VendorId,conn.DevIp,conn.DevPort, conn.DevUserName, conn.DevUserPwd, conn.DevChNo, conn.DevStreamNo);
		}
		Log.e("Create_Camera createCamera..." ,PCamera+"--"+conn.DevId);
		LogOut.d("Create_Camera", "CreateCamera SUCCESS, PCamera: " + PCamera);
		if (PCamera == 0) {
			LogOut.e("NewAllStreamParser", "CreateCamera fail, ret: " + PCamera);
			return PCamera;
		} else {
			return 1;
		}
	}

	/**
	 * A camera that is connecting or connected is kept; one left unconnected by an earlier call is
	 * destroyed, so that the next create opens the device it names.
	 */
	private boolean keepCamera() {
		if (PCamera != 0) {
			int state = CameraGetState(PCamera);
			if (state == 1 || state == 2) {
				return true;
			}
			RTS_DestroyCamera();
		}
		return false;
	}

	/**
	 * Queries the device only while PCameraVersion is -1, and caches usDevVerNo when
	 * CameraGetDevInfo returns 0. It returns the native error code when the query fails, and -1
	 * otherwise. For example, when the version is already cached, iRet stays 0 and the method
	 * returns -1.
	 */
	int queryCameraVersion() {
		int iRet = 0;
		if(-1 == PCameraVersion){
		  DevInfo d = new DevInfo();
		  iRet = CameraGetDevInfo(d);
		  if(iRet == 0){
			  PCameraVersion = d.usDevVerNo;
			  Log.d("NewAllStreamParser", "获取版本号成功" + d.usDevVerNo);
		  }
		}
		return iRet !=0?iRet:-1;
	}
	
	/**
	 * Loops without sleeping until ClientCore reports LAN AP mode or a P2P server state of 2.
	 * After 4000 ms it gives up and returns -2; otherwise it returns 0.
	 */
	int waitP2pConnected(){
		int iRet = 0;
		long iStartTime = System.currentTimeMillis();
		while (!(ClientCore.isAPLanMode || ClientCore.getInstance().QueryP2pServerConnState() == 2)) {
			long iNowTime = System.currentTimeMillis();
			if (iNowTime - iStartTime > 4000) 
			{
				iRet = -2;
				break;
			}
			ustConnecting = true;
		}
		ustConnecting = false;
		return iRet;
	}
	/**
	 * @brief 创建摄像机远程通讯通道连接
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return int 错误码
	 */
	public int Camera_Connect() {
		int retsult = -1;
		// Without a camera this returns -1 and performs no P2P wait.
		if (PCamera != 0) {
			// A P2P wait timeout is passed to the caller as -2 before any connect attempt.
			int iRet = waitP2pConnected();
			if(iRet == -2){
				return iRet;
			}
			// Registers the thumbnail callback before connecting. It takes effect only if
			// setJavaThumbDataCallback was called earlier.
			setFileThumbCallback();
			Log.v("Camera_Connect", "create camera");
			// The MD5 path connects first with NPC_D_MON_CLIENT_FLAG_TDKS set. On -102 it sets
			// flag 0 and retries once. For example, a first result of -102 and a retry result of 0
			// returns 0. The flag is left at whichever value the last attempt used.
			if(isMD5){
				Log.w("Camera_Connect", "客户端启动开启MD5加密");
				CLTSetClientFlag(NPC_D_MON_CLIENT_FLAG_TDKS);
				iRet = CameraConnectAtTimeout(PCamera, PlayerCore.CONNECT_OUTTIME);
				if(iRet == -102){
					CLTSetClientFlag(0);
				    iRet = CameraConnectAtTimeout(PCamera, PlayerCore.CONNECT_OUTTIME);
					if(iRet == -102){
						return -102;
					}
				}
			}else{
				// The non-MD5 path leaves the client flag as it was and connects once.
				iRet = CameraConnectAtTimeout(PCamera, PlayerCore.CONNECT_OUTTIME);
			}
			// A new session learns the device version, which onVersion reports right after.
			if(iRet > 0){
				queryCameraVersion();
			}
			return iRet;
		} else {
			return retsult;
		}
	}

	/**
	 * @brief 播放视频流
	 * 
	 * @exception none
	 * @see
	 * @note 应该发线程去播放, 断开的时候要同步
	 * @return int 错误码
	 * @param 无
	 */
	public int Camera_Play(int streamtype, int mediatype) {
		int retsult = -1;
		// Without a camera this returns -1.
		if (PCamera != 0) {
			String ss = (streamtype == 1) ? "子码流:" : "主码流:" + streamtype;
			Log.i("NewLivePlayer-new", ss);

			// Normalises the native result. Zero becomes 1, a positive code is negated and a
			// negative code is kept. For example, a native 3 is returned as -3, so every failure
			// is negative and success is 1.
			retsult = CameraPlay(PCamera, streamtype, mediatype);
			if(retsult == 0){
				retsult = 1;
			}else if(retsult < 0){
			}else{
				retsult = -retsult;
			}
			return retsult;
		} else {
			return retsult;
		}
	}
	/**
	 * @brief 播放录像文件
	 * 
	 * @exception none
	 * @see
	 * @note 文件需要自己拼接好
	 * @return int 错误码
	 * @param 无
	 */
	public int Camera_Play(TVideoFile tempVideoFile, int mediatype) {
		int ret = -1;
		if (PCamera != 0) {
			// The file must be fully described in the TVideoFile passed in; the parameter hides
			// the field of the same name.
			ret = CameraPlayFile(PCamera, mediatype, tempVideoFile);
			Log.d("Camera_Play", "Camera_Play ret="+ret);
			// Both 0 and 1 from the library count as success and become 1. A positive code above 1
			// is negated, for example 2 becomes -2, and negatives pass through.
			if(ret == 0 || ret == 1){
				ret = 1;
			}else if(ret < 0){
			}else{
				ret = -ret;
			}
			return ret;
		} else {
			return ret;
		}
	}
	
	/**
	 * @brief 控制播放流音视频
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return int 1 成功，-1 摄像机未创建，-2 控制失败
	 */
	public int CameraCtrlol( int iCtrlOrder, int iMediaType) {
		LogOut.d("CameraCtrlol PCamera: ", String.valueOf(PCamera));
		// Codes -1 and -2 are produced here, not by the library. Any non-negative native result,
		// including positive values, is reported as 1.
		if (PCamera == 0) {
			return -1;
		}
		if (CameraCtrlMediaStream(PCamera, iCtrlOrder, iMediaType) < 0) {
			return -2;
		}
		return 1;
	}
	/**
	 * @brief 控制录像
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return int 错误码
	 * @param in_iCtrlCode 控制命令。参见枚举值定义 参数
	 */
	public int Camera_PlayControl(int in_iCtrlCode, int in_dwCtrlParam) {
		if (PCamera != 0) {
			// Returns the native result unchanged, or -1 without a camera. The meaning of
			// in_dwCtrlParam depends on in_iCtrlCode.
			return CameraPlayControl(PCamera, in_iCtrlCode, in_dwCtrlParam);
		} else
			return -1;

	}

	/**
	 * @brief 获取视频帧
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 函数库会把当前帧的信息放到TSourceFrame对象里 成功时返回有效对象，失败时返回无效对象
	 * @param 无
	 */
	public TSourceFrame GetNextVideoFrame(byte[] outdata) {
		if (PCamera != 0) {
			// Passes this parser along with the shared holder, and outdata is the caller's buffer
			// for the frame bytes. Returns null without a camera.
			return GetNextVideoFrame(this, PCamera, outdata, tempVideoSourceFrame);
		} else {
			return null;
		}
	}

	/**
	 * @brief 获取音频帧
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 函数库会把当前帧的信息放到TSourceFrame对象里 成功时返回有效对象，失败时返回无效对象
	 * @param 无
	 */
	public TSourceFrame GetNextAudioFrame(byte[] outdata) {
		if (PCamera != 0) {
			// Same pattern as the video path, with tempAudioSourceFrame as the reused holder. This
			// call does not pass the parser object.
			return GetNextAudioFrame(PCamera, outdata, tempAudioSourceFrame);
		} else {
			return null;
		}

	}

	/**
	 * @brief 获取剩余视频帧数量
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return int 帧数量
	 * @param 无
	 */
	public int GetVideoFrameLeft() {
		if (PCamera != 0) {
			// Returns 0 without a camera, which looks the same as an empty queue. Check
			// CameraGetState when the difference matters.
			return GetVideoFrameLeft(PCamera);
		} else
			return 0;

	}

	/**
	 * @brief 获取摄像机状态
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return int 值请见 参见枚举值定义
	 * @param 无
	 */
	public int CameraGetState() {
		if (PCamera != 0) {
			// Returns -201 when no camera exists.
			return CameraGetState(PCamera);
		} else
			return -201;

	}

	/**
	 * @brief 获得断开连接的原因
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 断开原因
	 * @param
	 */
	public int CameraGetDisconnectCause() {
		if (PCamera != 0) {
			// Returns -1 when no camera exists; otherwise it returns the library's disconnect
			// cause unchanged.
			return CameraGetDisconnectCause(PCamera);
		} else
			return -1;
	}

	/**
	 * @brief 获得流播放状态
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 播放状态
	 * @param
	 */
	public int CameraGetPlayState() {
		if (PCamera != 0) {
			// Returns -1 when no camera exists. This is separate from CameraGetState, which
			// reports the connection state.
			return CameraGetPlayState(PCamera);
		} else
			return -1;

	}

	/**
	 * @brief 开始获取报警信息
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 无
	 * @param
	 */
	public int CameraStartGetAlarmInfo() {
		if (PCamera != 0) {
			// Must be called before CameraGetAlarmInfo can deliver frames. CameraStopGetAlarmInfo
			// ends collection.
			return CameraStartGetAlarmInfo(PCamera);
		} else
			return -1;

	}

	/**
	 * @brief 停止获取报警信息
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 无
	 * @param
	 */
	public int CameraStopGetAlarmInfo() {
		if (PCamera != 0) {
			return CameraStopGetAlarmInfo(PCamera);
		} else
			return -1;

	}

	/**
	 * @brief 栈中提取一个报警信息
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 无
	 * @param
	 */
	public TAlarmFrame CameraGetAlarmInfo() {
		if (PCamera != 0) {
			// Each call hands over the same tempAlarmFrame holder. Returns null when there is no
			// camera.
			return CameraGetAlarmInfo(PCamera, tempAlarmFrame);
		} else
			return null;
	}

	/**
	 * @brief 停止摄像机
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 无
	 * @param
	 */
	public int Camera_Stop() {
		if (PCamera != 0) {
			Log.d("Camera_Stop", "Camera_Stop ");
			// Stops the stream but keeps the camera handle. Camera_Disconnect and then
			// DestroyCamera are still needed to release it.
			return CameraStop(PCamera);
		} else {
			return -1;
		}

	}

	/**
	 * @brief 断开连接
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return int 错误码
	 * @param
	 */
	public int Camera_Disconnect() {
		if (PCamera != 0) {
			Log.d("Camera_Disconnect", "Camera_Disconnect ");
			// Disconnects but keeps PCamera non-zero, so the camera can be reconnected or must
			// later be destroyed.
			return CameraDisconnect(PCamera);
		} else {
			return -1;
		}

	}

	/**
	 * @brief 云台控制
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return int 错误码
	 * @param in_iPtzCmd 控制命令：行为参数见枚举值定义
	 */
	public int Camera_PtzControl(int in_iPtzCmd, int in_dwPtzData, int in_dwPtzExtParam1, int in_dwPtzExtParam2) {
		if (PCamera != 0) {
			// Passes all four PTZ values through unchanged. Returns -1 without a camera.
			return CameraPtzControl(PCamera, in_iPtzCmd, in_dwPtzData, in_dwPtzExtParam1, in_dwPtzExtParam2);
		} else {
			return -1;
		}

	}

	public int Camrea_PlayBackSpeedControl(int type, int speed) {
		if (PCamera != 0) {
			// Forwards type and speed unchanged to the playback speed call. Returns -1 without a
			// camera.
			return CameraPlayBackSpeedControl(PCamera,type,speed);
		} else {
			return -1;
		}

	}

	/**
	 * @brief 摄像机列表查询录像文件
	 * 
	 * @exception none
	 * @see
	 * @note 需要自己释放pDevList,查看Camera_ReleaseList()
	 * @return 查询列表句柄 PTimeBegin：列表中录像开始时间 不能为空
	 *         PTimeEnd：列表中录像结束时间 不能为空
	 * @param 无
	 */
	public long Camera_SearchRecFile(Date_Time StartTime, Date_Time EndTime, int in_iCurChNo) {
		if (PCamera != 0) {
			// Returns a query list handle, or -1 without a camera. Iterate it with
			// Camera_SearchMoveFirst and Camera_GetNextRecFile, then free it with
			// Camera_SearchRelease.
			return CameraSearchRecFile(PCamera, StartTime, EndTime, in_iCurChNo);
		} else {
			return -1;
		}

	}
	
	/**
	 * @brief 摄像机列表移动到第一个录像文件
	 * 
	 * @exception none
	 * @see
	 * @note 需要自己释放pDevList,查看Camera_ReleaseList()
	 * @return int 错误码
	 * @param 无
	 */
	public int Camera_SearchMoveFirst(long hQueryList) {
		// Both handles are required. A zero list handle returns -1 without calling native code.
		if (PCamera == 0 || hQueryList == 0) {
			return -1;
		}
		return CameraSearchMoveFirst(PCamera, hQueryList);
	}
	
	/**
	 * @brief 释放查询上来的录像文件.
	 * 
	 * @exception none
	 * @see
	 * @note 需要自己释放pDevList,查看Camera_ReleaseList()
	 * @return int 错误码
	 * @param 无
	 */
	public int Camera_SearchRelease(long hQueryList) {
		// Releases a handle from Camera_SearchRecFile. After this call the handle must not be
		// passed to the iterators again.
		if (PCamera == 0 || hQueryList == 0) {
			return -1;
		}
		return CameraSearchRelease(PCamera, hQueryList);
	}

	/**
	 * @brief 释放查询上来的录像文件.
	 * 
	 * @exception none
	 * @see
	 * @note 需要自己释放pDevList,查看Camera_ReleaseList()
	 * @return 无
	 * @param 无
	 */
	public void Camera_ReleaseList(long hQueryList) {
		// Unlike the camera search methods, this and the next two forward the handle without
		// checking the camera or the handle.
		CameraReleaseList(hQueryList);
	}

	/**
	 * @brief 移到第一个下载文件
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 无
	 * @param 无
	 */
	public void Camera_MoveFirst(long hQueryList) {
		// Resets the list position. It has no camera or handle checks and returns nothing.
		CameraListMoveFirst(hQueryList);
	}

	/**
	 * @brief 下载文件个数
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return int 文件个数
	 * @param 无
	 */
	public int Camera_QueryNodeNum(long hQueryList) {
		// Returns the node count straight from the library, with no camera or handle check.
		return CameraListQueryNodeNum(hQueryList);
	}

	
	/**
	 * 功能：通过自定义命令获得mp3文件列表 参数：无 输出： 0：获取的大小 返回值：成功：不为0 失败：为0
	 */
	public long Camera_QueryMp3FileList() {
		// Returns 0 without a camera. A non-zero handle is read with Camera_GetNextMp3FileInfo,
		// which reuses the tMp3FileInfo holder.
		if (PCamera == 0) {
			return 0;
		}
		return CameraCallCustomFuncQueryMp3FileList(PCamera);
	}

	
	/**
	 * 功能：获取下一个mp3文件信息 参数： 输入： 1：hQueryList Camera_QueryMp3FileList返回的句柄 0：tMp3FileInfo
	 * 为引用类型(数组) 输出： 0：tMp3FileInfo 的值 返回值：无
	 */
	public TMp3FileInfo Camera_GetNextMp3FileInfo(long hQueryList) {
		// Returns null for a zero handle. It does not check the camera.
		if (hQueryList == 0) {
			return null;
		}
		return CameraListQueryNextNode(hQueryList, tMp3FileInfo);
	}
	/**
	 * 功能：通过自定义命令，删除mp3文件 参数：mp3文件名称 返回值：成功：不为0 失败：为0
	 */
	public int Camera_DeleteMp3File(String sFileName) {
		if (PCamera == 0) {
			// Without a camera, this returns 0 (failure) without calling native code. The following
			// mp3 helpers return 1 in that case.
			return 0;
		}
		return CameraCallCustomFuncDeleteMp3File(PCamera, sFileName);
	}

	
	/**
	 * 功能：通过自定义命令，开始播放mp3文件 参数：mp3文件名称 返回值：成功：不为0 失败：为0
	 */
	public int Camera_StartPlayMp3File(String sFileName) {
		if (PCamera == 0) {
			return 1;
		}
		return CameraCallCustomFuncStartPlayMp3File(PCamera, sFileName);
	}
	/**
	 * 功能：通过自定义命令，停止播放mp3文件 参数：mp3文件名称 返回值：成功：不为0 失败：为0
	 */
	public int Camera_StopPlayMp3File(String sFileName) {
		if (PCamera == 0) {
			return 1;
		}
		return CameraCallCustomFuncStopPlayMp3File(PCamera, sFileName);
	}
	/**
	 * 功能：通过自定义命令，调节音量 参数：mp3文件名称,iVolumeSize
	 * 音量大小：0--10（其中0为静音，10为最大音量 （规则：等于9为音量的90%，等于1为音量的10%） 返回值：成功：不为0 失败：为0
	 */
	public int Camera_Mp3File_CtrlVolume(String sFileName, int iVolumeSize) {
		if (PCamera == 0) {
			return 1;
		}
		// Per its description, iVolumeSize runs from 0 (mute) to 10 (maximum). Each step adds 10
		// percent; for example, 9 means 90 percent.
		return CameraCallCustomFuncCtrlVolume(PCamera, sFileName, iVolumeSize);
	}
	/**
	 * 功能：通过自定义命令，开始上传mp3文件 参数： 输入： 0: 文件名称【string】（文件名称格式：仅日期:[yyyyMMddhhmmss].mp3）
	 * 1: 文件大小【int】(kb为单位) 输出：TUpMp3Info 0:返回的文件名称 1：iBufSize 返回值：成功：0 或 文件上传ID
	 * 失败：-1
	 */
	public TUpMp3Info Camera_Mp3File_StartUploadMp3File(String sFileName, int iFileSize, TUpMp3Info tUpMp3Info) {
		if (PCamera == 0) {
			return null;
		}
		// Begins an upload. The filled TUpMp3Info supplies the upload id for
		// Camera_Mp3File_UploadFileData, which is repeated per buffer, and for
		// Camera_Mp3File_StopUploadMp3File at the end.
		return CameraStartUploadMp3File(PCamera, sFileName, iFileSize, tUpMp3Info);
	}
	/**
	 * 功能：通过自定义命令，停止上传mp3文件 参数：文件上传ID 返回值：成功：0 失败：-1
	 */
	public int Camera_Mp3File_StopUploadMp3File(int iUploadId) {
		if (PCamera == 0) {
			return 1;
		}
		return CameraStopUploadMp3File(PCamera, iUploadId);
	}
		/**
	 * 功能：通过自定义命令，发送mp3文件数据 参数： 输入： 0: 文件上传ID pDataBuf: 缓存BUF iDataLen：
	 * 缓存BUF长度 输出：无 返回值： 成功：iCurPackIndex 或 -1 失败： -1
	 */
	public int Camera_Mp3File_UploadFileData(int iUploadId, byte[] pDataBuf, int iDataLen) {
		if (PCamera == 0) {
			return 1;
		}
		// iDataLen gives how many bytes of pDataBuf to send for upload iUploadId.
		return CameraUploadFileData(PCamera, iUploadId, pDataBuf, iDataLen);
	}

	
	/**
	 * @brief 获取P2P文件操作命令
	 * @param out_joObj P2P文件操作指令包。参见 TFileOpOrder描述。
	 * @param in_iTimeout 指令获取超时时间。单位：秒。
	 * @return json字符串或null
	 */
	public byte[] Client_SFIGetOpFileOrder(TFileOpOrder out_joObj, int in_iTimeout)
	{
		// These file-order calls need no client or camera handle. The caller fetches an order,
		// performs it, and answers with the matching read or write response, reusing the request
		// id and file name from the TFileOpOrder.
		return SFIGetOpFileOrder(out_joObj,in_iTimeout);
	}
	
	/**
	 * @brief 返回P2P文件读取响应命令
	 * @param in_iResult 操作结果：0:成功;其它:错误码。
	 * @param in_iRequId 操作请求Id。参见 TFileOpOrder描述。
	 * @param in_sFileName 文件名称。参见 TFileOpOrder描述。
	 * @param in_jbFileDataBuf 文件数据缓存。
	 * @param in_iFileDataLen 文件数据长度。
	 * @return Function: 0 success; 1 fail
	 */
	public int Client_SFIReturnReadFileResp(int in_iResult, int in_iRequId, String in_sFileName, byte[] in_jbFileDataBuf, int in_iFileDataLen)
	{
		// Sends the read result back to the library; in_iFileDataLen bytes of the buffer are
		// included.
		return SFIReturnReadFileResp( in_iResult, in_iRequId, in_sFileName, in_jbFileDataBuf, in_iFileDataLen);
	}
	
	/**
	* @brief 返回P2P文件写入响应命令
	* @param in_iResult 操作结果：0:成功;其它:错误码。
	* @param in_iRequId 操作请求Id。参见 TFileOpOrder描述。
	* @param in_sFileName 文件名称。参见 TFileOpOrder描述。
	* @return Function: 0 success; 1 fail
	 */
	public int Client_SFIReturnWriteFileResp(int in_iResult, int in_iRequId, String in_sFileName)
	{
		// Sends the write result back to the library, with in_iResult 0 meaning success.
		return SFIReturnWriteFileResp(in_iResult, in_iRequId, in_sFileName);
	}

	/**
	 * @brief 添加一个文件夹
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return
	 * @param myFileListNode
	 * @param pNodeName
	 */
	public int Client_AddFileFoldNode(long PMonClient, TFileListNode myFileListNode, String pNodeName) {
		if (hMonClient != 0) {
			String sNodeInfo;
			// A folder is added as node type 0 with empty device id and password and channel 0. It
			// uses the same 1 and 1008 values in the connection mode and vendor id positions as
			// Client_AddDevNode. The node info string is the new folder's id.
			sNodeInfo = CLTAddDevNode(hMonClient, myFileListNode, 0, pNodeName, 1, 1008, "","",0);
			if (sNodeInfo == null)
				return -1;
			else
				return Integer.parseInt(sNodeInfo);
		} else
			return -1;

	}

	/**
	 * @brief 添加一个设备
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return
	 * @param myFileListNode 父节点。根节点ID为0
	 * @param NodeType 参见 NodeType
	 * @param pNodeName 节点名称
	 * @param pDevId 设备ID
	 * @param pDevPwd 设备密码
	 */
	public String Client_AddDevNode(long PMonClient, TFileListNode myFileListNode, int NodeType, String pNodeName, String pDevId, String pDevPwd,int iChNo) {
		String sNodeInfo;
		if (hMonClient != 0) {
			// Returns the library's node info string, which is null on failure and also when there
			// is no client.
			sNodeInfo = CLTAddDevNode(hMonClient, myFileListNode, NodeType, pNodeName, 1, 1008, pDevId, pDevPwd,iChNo);
			return sNodeInfo;
		} else
			return null;
	}
	/**
	 * @brief 添加一个设备 扩展
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return
	 * @param myFileListNode 父节点。根节点ID为0
	 * @param NodeType 参见 NodeType
	 * @param pNodeName 节点名称
	 * @param iConnMode P2P or 直连,(1 P2P ,2 直连) 
	 * @param dwVendorId Vendor id
	 * @param pDevId 设备ID
	 * @param pDevUsername 设备用户名 
	 * @param pDevPwd 设备密码
	 * @param iChNo 通道号 
	 * @param iStreamNo 码流
	 */
	public String Client_AddDevNodeEx(long PMonClient, TFileListNode myFileListNode, int NodeType, String pNodeName,int iConnMode,int dwVendorId, String pDevId, String pDevUsername,String pDevPwd,int iChNo,int iStreamNo) {
		String sNodeInfo;
		if (hMonClient != 0) {
			// Like Client_AddDevNode, but the caller supplies the connection mode, vendor id, user
			// name and stream number instead of fixed values.
			sNodeInfo = CLTAddDevNodeEx(hMonClient, myFileListNode, NodeType, pNodeName,iConnMode,dwVendorId, pDevId,pDevUsername,pDevPwd,iChNo,iStreamNo);
			return sNodeInfo;
		} else
			return null;

	}

	/**
	 * @brief 添加一个设备 扩展扩展
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return
	 * @param myFileListNode 父节点。根节点ID为0
	 * @param NodeType 参见 NodeType
	 * @param pNodeName 节点名称
	 * @param iConnMode P2P or 直连,(1 P2P ,2 直连) 
	 * @param dwVendorId Vendor id
	 * @param pDevId 设备ID
	 * @param address 设备IP地址
	 * @param devport 端口
	 * @param pDevUsername 设备用户名 
	 * @param pDevPwd 设备密码
	 * @param iChNo 通道号 
	 * @param iStreamNo 码流
	 */
	public String Client_AddDevNodeExEx(long PMonClient, TFileListNode myFileListNode, int NodeType, String pNodeName,int iConnMode,int dwVendorId, String pDevId,String address,int devport, String pDevUsername,String pDevPwd,int iChNo,int iStreamNo,int deviceType) {
		String sNodeInfo;
		if (hMonClient != 0) {
			// Adds the address, port and deviceType arguments to the extended add. Returns null
			// without a client.
			sNodeInfo = CLTAddDevNodeExEx(hMonClient, myFileListNode, NodeType, pNodeName,iConnMode,dwVendorId, pDevId,address,devport,pDevUsername,pDevPwd,iChNo,iStreamNo,deviceType);
			return sNodeInfo;
		} else
			return null;

	}
	
	/**
	 * @brief 修改用户密码
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return
	 * @param UserID
	 * @param OldPassword
	 * @param NewPassword
	 */
	public int Client_ModifyUserPwd(long PMonClient, String UserID, String OldPassword, String NewPassword) {
		int iRet;
		if (hMonClient != 0) {
			// The result comes straight from the library, or -1 when there is no client.
			iRet = CLTModifyUserPwd(hMonClient, UserID, OldPassword, NewPassword);
			return iRet;
		} else
			return -1;
	}

	/**
	 * @brief 修改节点名称
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 非0 成功 0 失败
	 * @param myFileListNode
	 * @param pNodeName
	 */
	public int Client_ModifyNodeName(long PMonClient, TFileListNode myFileListNode, String pNodeName) {
		int iRet;
		if (hMonClient != 0) {
			// The library result is returned as-is; per the description, non-zero means success.
			iRet = CLTModifyNodeName(hMonClient, myFileListNode, pNodeName);
			return iRet;
		} else
			return -1;
	}

	/**
	 * @brief 删除列表节点
	 * 
	 * @exception none
	 * @see
	 * @note 注：删除的是树上的节点，底层handle还没有释放
	 * @return 非0 成功 0 失败
	 * @param myFileListNode
	 */
	public int Client_DelDevNode(long PMonClient, TFileListNode myFileListNode) {
		int iRet;
		if (hMonClient != 0) {
			// Only the tree node is removed. The description notes that the underlying handle is
			// not released by this call.
			iRet = CLTDelDevNode(hMonClient, myFileListNode);
			return iRet;
		} else
			return -1;
	}

	/**
	 * @brief 获取信息
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 信息内容
	 * @param Messageid 消息ID 0：服务器通告 1：服务器广告
	 */
	public String Client_GetMessage(long PMonClient, int Messageid) {
		String retsult = null;
		// Leaves the result null when there is no client.
		if (hMonClient != 0)
			retsult = CLTGetMessage(hMonClient, Messageid);
		return retsult;
	}

	/**
	 * @brief 请求发送验证码给指定手机号
	 * 
	 * @exception
	 * @see
	 * @note
	 * @return 错误代码
	 * @param phoneno 手机号码
	 */
	public int Client_RequestSendSecurityCode(long PMonClient, String phoneno) {
		int iRet = -1;
		if (hMonClient != 0) {
			// The library's error code is returned unchanged; -1 means no client.
			iRet = CLTRequestSendSecurityCode(hMonClient, phoneno);
			return iRet;
		} else
			return iRet;
	}

	/**
	 * @brief 验证并注册账号
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 错误信息
	 * @param pUsrId 账号 pPwd 密码 pRegCode 验证码 dwCheckId 验证id
	 */
	public int Client_RegisterBySecurityCode(long PMonClient, String pUsrId, String pPwd, String pRegCode, int dwCheckId,String deviceflag) {
		int iRet = -1;
		if (hMonClient != 0) {
			// Takes the check id that pairs the code with its request. Returns -1 without a
			// client.
			iRet = CLTRegisterBySecurityCode(hMonClient, pUsrId, pPwd, pRegCode, dwCheckId,deviceflag);
			return iRet;
		} else
			return iRet;
	}

	/*
	 * /////////////////////////////////////////////////////////////////////////
	 * ////////////////////////////////
	 * 
	 * 摄像机相关的接口
	 * 
	 * /////////////////////////////////////
	 * //////////////////////////////////////
	 */

	/**
	 * @brief 获取下一个录像文件名称
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return TVideoFile: 录像文件信息
	 * @param hQueryList
	 */
	public TVideoFile Camera_GetNextRecFile(long hQueryList) {
		// Needs both a camera and a list handle, and returns null otherwise. The library's null
		// result marks the end of the list.
		if (PCamera == 0 || hQueryList == 0) {
			LogOut.d("GetNextRecFile", "PCamera != 0 && hQueryList != 0");
			return null;
		}
		TVideoFile TVideoFile = null;
		// A new TVideoFile is supplied on each call, so earlier results stay intact.
		TVideoFile = CameraGetNextRecFile(PCamera, hQueryList, new TVideoFile());
		if(TVideoFile != null){
			LogOut.d("GetNextRecFile", "Camera_GetNextRecFile:"+TVideoFile.toString());
		}else{
			LogOut.d("GetNextRecFile", "GetNextRecFile:结束");
		}
		return TVideoFile;
	}

	/**
	 * @brief 开始对讲.
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return
	 * @param in_iChNo 通道号
	 */
	/*
	 * in_iEncodeType: 音频编码类型 0 G711A 或其他 in_iSampleBit: 音频采样精度：1 8bit 2
	 * 16bit in_iSampleRate：音频采样频率 4 8KHz 2 16KHz 0 32KHz
	 */
	public int Camera_StartTalk(int in_iEncodeType, int in_iSampleBit, int in_iSampleRate, int in_iChNo) {
		if (PCamera != 0) {
			// The talk order is StartTalk, then Camera_SendVocData for each audio buffer, then
			// Camera_StopTalk. The comment above lists the codec, bit-depth and sample-rate codes.
			return CameraStartTalk(PCamera, in_iEncodeType, in_iSampleBit, in_iSampleRate, in_iChNo);
		} else
			return -1;
	}

	/**
	 * @brief 停止对讲.
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return
	 */
	public int Camera_StopTalk() {
		if (PCamera != 0) {
			// Ends the talk session started by Camera_StartTalk. Returns -1 without a camera.
			return CameraStopTalk(PCamera);
		} else
			return -1;
	}

	/**
	 * @brief 发送对讲语音
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return
	 * @param in_pVocDataBuf 语音缓存
	 * @param in_iVocDataLen 语音长度
	 * @param in_iTimeout 发送超时时间
	 */
	public int Camera_SendVocData(byte[] in_pVocDataBuf, int in_iVocDataLen, int in_iTimeout) {
		if (PCamera != 0) {
			// in_iVocDataLen gives how many bytes of the buffer to send, within in_iTimeout.
			// Returns -1 without a camera.
			return CameraSendVocData(PCamera, in_pVocDataBuf, in_iVocDataLen, in_iTimeout);
		} else
			return -1;
	}

	/**
	 * @brief 销毁摄像机
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 0 成功，-102 摄像机未创建
	 * @param
	 */
	public int DestroyCamera(long PMonClient) {
		// Delegates to RTS_DestroyCamera. If the client handle is already zero, that method skips
		// the native destroy, yet PCamera is still cleared here. The PMonClient argument is not
		// consulted.
		if (PCamera != 0) {
			RTS_DestroyCamera();
			PCamera = 0;
			PCameraVersion = -1;
			return 0;
		} else {
			return -102;
		}
	}
	
	/**
	 * @brief 销毁摄像机
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 0 成功，-102 摄像机或客户端未创建
	 * @param
	 */
	public int TestDestroyCamera(long PMonClient) {
		// Unlike DestroyCamera, this checks the passed PMonClient rather than the static handle
		// and calls the test destroy with it.
		if (PCamera != 0 && PMonClient != 0) {
			TestDestroyCamera(PMonClient,PCamera);
			PCamera = 0;
			PCameraVersion = -1;
			return 0;
		} else {
			return -102;
		}
	}

	
	/*
	 * 功能：按时间段控制文件播放和录像计划查询返回的录像文件播放
	 * 参数：
		输入：
			0：tFileInfo 音视频文件信息
			1：tPlayBeginTime 按录像播放 录像文件名称(格式：[在前:目录名称(仅日期)][在后:文件名称]） 其它类型 时间标识（精确到秒）
			2：tPlayEndTime 按录像播放 录像段开始位置 其它类型 时间标识（精确到秒）
			3：iPlayType 播放类型：0 按录像播放，1 按时间播放 2 全天24小时按录像播放
		输出: 无
		返回值：
		成功：不为0 失败：为0 (当ret=1，播放的为空录像开始时间为0，结束时间为全0，时刻是00:00:00)
	 */
	public int Stream_CameraPlayTimeFile( TRecFileInfo tFileInfo, TDateTime tPlayBeginTime,TDateTime tPlayEndTime, int iPlayType)
	{
		// Returns -111 without a camera. iPlayType selects how the begin and end times are read: 0
		// by recording, 1 by time, 2 for all-day recordings.
		if(PCamera == 0){
			return -111;
		}
		return CameraPlayTimeFile(PCamera,tFileInfo,tPlayBeginTime,tPlayEndTime,iPlayType);
	}
	
	
	
	/**
	 * 功能：通过自定义命令，开发下载流 参数： 输入： 0：sFileName 文件名【格式：文件类型/文件夹/文件名】 1：tPlayBeginTime 录像段开始时间 默认值为0
	 * 2：tPlayEndTime 录像段结束时间 默认值为全0 输出： 0：iOpId 操作上下文,用于获取音视频流时使用 返回值： 不为0:成功
	 * false：失败
	 */
	public int Stream_CameraRecFileStartDown(String sFileName, int IfCtrlTime, TDateTime tPlayBeginTime, TDateTime tPlayEndTime) {
		// Starts a download and returns its id. Frames are then pulled with
		// Stream_CameraRecFileGetFrame using a timeout of 0 to 30 s, and progress is checked with
		// the state and percent calls. Per the description, the camera ends the download by itself
		// at 100 percent; Stream_CameraRecFileStopDown ends it earlier.
		if (PCamera == 0) {
			return -111;
		}
		return CameraRecFileStartDown(PCamera, sFileName, IfCtrlTime, tPlayBeginTime, tPlayEndTime);
	}
	
	/**
	 * 功能：通过自定义命令，停止下载流 参数： 输入： 0：iDownloadId 流下载id 输出: 无 返回值： 不为0:成功 false：失败
	 */
	public int Stream_CameraRecFileStopDown(int iDownloadId) {
		if (PCamera == 0) {
			return -111;
		}
		// Stops the download identified by iDownloadId. Returns -111 without a camera.
		return CameraRecFileStopDown(PCamera, iDownloadId);
	}
	
	/**
	 * 功能：通过自定义命令，查询流下载状态 参数： 输入： 0：iDownloadId 流下载id 输出: 无 返回值： 流下载状态参见定义
	 * false：失败
	 */
	public int Stream_CameraRecFileQueryState(int iDownloadId) {
		if (PCamera == 0) {
			return -111;
		}
		// Returns the download state for iDownloadId from the library, or -111 without a camera.
		return CameraRecFileQueryState(PCamera, iDownloadId);
	}
	
	/**
	 * 功能：通过自定义命令，查询下载进度比例【当比例达100%，摄像机会自动挂断此次下载】 参数： 输入： 0：iDownloadId 流下载id 输出: 无
	 * 返回值： 流下载进度比例 false：失败
	 */
	public int Stream_CameraRecFileGetPercent(int iDownloadId) {
		if (PCamera == 0) {
			return -111;
		}
		// Returns the progress percentage from the library, or -111 without a camera.
		return CameraRecFileGetPercent(PCamera, iDownloadId);
	}

	/**
	 * 功能：通过自定义命令，获取下载帧 参数：输入： 0：iDownloadId 流下载id 1.iTimeout 超时时间，单位秒，取值范围：0-30秒
	 * 输出：TMediaFrameInfo 音视频帧信息 返回值：不为空:成功 null：失败
	 */
	public byte[] Stream_CameraRecFileGetFrame(int iDownloadId, int iTimeout, TMediaFrameInfo tFrameInfo) {
		if (PCamera == 0) {
			return null;
		}
		// tFrameInfo receives the frame description, and the returned array holds the frame bytes.
		// Returns null without a camera.
		return CameraRecFileGetFrame(PCamera, iDownloadId, iTimeout, tFrameInfo);
	}
	

	/*
	 * ////////////////////////////////////////////
	 * 
	 * 设备分享接口
	 * /////////////////////////////////////////////////////
	 * ///////////////////////////////////////
	 */

	/**
	 * @brief 对设备进行授权，使授权用户选择的设备可以在其电话上登录查看
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return int 错误信息
	 * @param
	 */
	public int EMPDevEmpower(long PMonClient, String pDevId, String in_pPopIdTable, String in_pAccepterUserIdTable) {
		if (hMonClient != 0) {
			// in_pPopIdTable and in_pAccepterUserIdTable are passed as strings in the library's
			// table format.
			return CLTEMPDevEmpower(hMonClient, pDevId, in_pPopIdTable, in_pAccepterUserIdTable);
		} else
			return -1;

	}

	/**
	 * @brief 取消对用户的授权
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return int 错误信息
	 * @param
	 */
	public int CancelDevEmpower(long PMonClient, String pDevId, String in_pAccepterUserIdTable) {
		if (hMonClient != 0) {
			return CLTCancelDevEmpower(hMonClient, pDevId, in_pAccepterUserIdTable);
		} else
			return -1;
	}

	/**
	 * @brief 查询已被授权的好友列表
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return int 错误信息
	 * @param
	 */
	public int QueryDevAccepterUserList(long PMonClient, String pDevId) {
		if (hMonClient != 0) {
			// Loads the accepter list inside the library. Then read entries with
			// GetAccepterUserByIndex and free them with ReleaseDevAccepterUserList.
			return CLTQueryDevAccepterUserList(hMonClient, pDevId);
		} else
			return -1;
	}

	/**
	 * @brief 查询已被授权的好友
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 授权好友信息
	 * @param
	 */
	public TAccepterUser GetAccepterUserByIndex(int index) {
		// No handle check. Each call refills the shared tempAccepterUser, so copy the fields
		// before asking for the next index.
		return CLTGetAccepterUserByIndex(index, this.tempAccepterUser);
	}

	/**
	 * @brief 释放查询到的授权好友列表
	 */
	public int ReleaseDevAccepterUserList() {
		// Frees the list loaded by QueryDevAccepterUserList. Takes no handle.
		return CLTReleaseDevAccepterUserList();
	}

	/**
	 * @brief 查询设备授权用户ID
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 授权用户ID
	 * @param
	 */
	public String QueryDevEmpowerUserId(long PMonClient, String pDevId) {
		if (hMonClient != 0) {
			// Returns null without a client, otherwise the user id string from the library.
			return CLTQueryDevEmpowerUserId(hMonClient, pDevId);
		} else
			return null;
	}

	/*
	 * //////////////////////////////////////////////// 设备报警接口
	 * ////////////////////////////////
	 * ////////////////////////////////////////////////////////
	 */

	/**
	 * @brief 同步摄像机经纬度信息
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return int 错误信息
	 * @param in_iLongitude:摄像机所在位置的经度
	 * @param in_iLatitude:摄像机所在位置的纬度
	 */
	public int CoordinateSetDevCoor(long PMonClient, String in_pDevId, int in_iLongitude, int in_iLatitude) {
		if (hMonClient != 0) {
			// Longitude and latitude are passed as integers, in whatever scale the library
			// expects.
			return CLTCoordinateSetDevCoor(hMonClient, in_pDevId, in_iLongitude, in_iLatitude);
		} else
			return -1;
	}

	/**
	 * @brief 删除摄像机经纬度信息
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return int 错误信息
	 * @param
	 */
	public int CoordinateDelDevCoor(long PMonClient, String in_pDevId) {
		if (hMonClient != 0) {
			return CLTCoordinateDelDevCoor(hMonClient, in_pDevId);
		} else
			return -1;
	}

	/**
	 * @brief 本地布防
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return int 错误信息
	 * @param pAlarmTypeTable:需要布防的报警类型表，格式为"[10][11][12]"
	 */
	public int ARMSetAlarm(long PMonClient, String in_pDevId, String pAlarmTypeTable) {
		if (hMonClient != 0) {
			// The table uses the bracketed format shown in the description. Returns -1 without a
			// client.
			return CLTARMSetAlarm(hMonClient, in_pDevId, pAlarmTypeTable);
		}
		return -1;
	}

	/**
	 * @brief 制定布防
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return int 错误信息
	 */
	public int ARMSetAlarmEx(long PMonClient, String in_pDevId, String sAlarmTypeTable,String sAlarmChList) {
		if (hMonClient != 0) {
			// Adds a channel list to the alarm type table used by ARMSetAlarm.
			return CLTARMSetAlarmEx(hMonClient, in_pDevId, sAlarmTypeTable,sAlarmChList);
		}else
			return -1;
	}

	/**
	 * @brief 撤防
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return int 错误信息
	 * @param
	 */
	public int ARMCancelAlarm(long PMonClient, String in_pDevId) {
		if (hMonClient != 0) {
			return CLTARMCancelAlarm(hMonClient, in_pDevId);
		} else
			return -1;

	}

	/**
	 * @brief 同步报警通知参数
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return int 错误信息
	 * @param in_pNotifyParam:报警通知参数
	 */
	public int ARMSetNotifyParam(long PMonClient, String pDevId, int in_iNotifyType, String in_pNotifyParam) {
		if (hMonClient != 0) {
			// Forwards the notify type and parameter string unchanged. Returns -1 without a
			// client.
			return CLTARMSetNotifyParam(hMonClient, pDevId, in_iNotifyType, in_pNotifyParam);
		} else
			return -1;

	}
	
	/**
	 * @brief 取消报警通知参数
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return int 错误信息
	 * @param in_pNotifyParam:报警通知参数
	 */
	public int CancelNotifyParam(long PMonClient, String pDevId, int in_iNotifyType, String in_pNotifyParam) {
		if (hMonClient != 0) {
			return CLTARMCancelNotifyParam(hMonClient, pDevId, in_iNotifyType, in_pNotifyParam);
		} else
			return -1;
	}

	/**
	 * @brief 查询设备报警配置信息
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return
	 * @param
	 */
	public TAlarmSetInfor Client_QueryArmInfo(long PMonClient, String in_pQueryDevId) {
		if (hMonClient != 0) {
			// A fresh TAlarmSetInfor receives the configuration. Returns null without a client.
			return CLTARMArmQueryArmInfo(hMonClient, in_pQueryDevId, new TAlarmSetInfor());
		} else
			return null;
	}

	/**
	 * @brief 设置报警动作
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return
	 * @param in_pDevId 设备id，如果设定为 “” 代表给指定用户设定，否则为给指定设备设定
	 * @param in_iActionType 闪光灯0x01 FTP 0x02 邮件0x03 抓拍0x04 录像0x05 PTZ 0x10
	 * @param
	 *            iStopType：停止动作类型（恢复默认值为0） 0 报警撤防时 2 通过客户端发送停止动作命令 3 同时报警撤防和通过客户端发送停止动作命令
	 * @param in_iPhotoSpaceTime：抓拍最小间隔 单位秒分两档 300 秒、600 秒 (默认 300 秒)
	 * @param in_iPtzCruiseId 云台动作类型，即云台巡航预点 ID(1~16)
	 */
	public int Client_ARMSetAlarmAction(long PMonClient, String in_pDevId, int in_iActionType, int in_iStopType,int in_iPhotoSpaceTime, int in_iActionTotalTime, int in_iPtzCruiseId) {
		if (hMonClient != 0) {
			// All seven values are forwarded in order. The description gives the action codes and
			// the 300 or 600 second snapshot interval.
			return CLTARMSetAlarmAction(hMonClient, in_pDevId, in_iActionType, in_iStopType, in_iPhotoSpaceTime, in_iActionTotalTime, in_iPtzCruiseId);
		} else
			return -1;
	}

	/**
	 * @brief 取消报警动作
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return
	 * @param
	 */
	public int Client_ARMCancelAlarmAction(long PMonClient, String in_pDevId, int in_iActionType) {
		if (hMonClient != 0) {
			return CLTARMCancelAlarmAction(hMonClient, in_pDevId, in_iActionType);
		} else
			return -1;
	}

	/*
	 * ////////////////////////////////////////////////// 消息推送接口
	 * //////////////////////////////////////
	 * ///////////////////////////////////////////////////
	 */
	/**
	 * @brief 查询消息推送信息
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return int 错误码/数据长度
	 * @param
	 */
	public int Client_GetPushMsg(long PMonClient, int iTimeout) {
		// Checks the PMonClient argument, not the static handle, and returns -100 when it is zero.
		// Every negative native result becomes -101, and any other value, a data length per the
		// description, passes through. Call this before Client_GetPushAlarmInfo or
		// Client_GetModifyNode read the message.
		if(PMonClient == 0) {
			LogOut.e("Client_GetPushMsg", "NewAllStreamParser Client_GetPushMsg PMonClient<=0."+PMonClient);
			return -100;
		}
		int ret = CLTGetPushMsg(PMonClient, iTimeout);
		if (ret < 0) {
			return -101;
		}
		return ret;
	}
	/**
	 * @brief 得到消息推送中告警消息
	 * 
	 * @return 告警信息
	 **/
	public TAlarmPushInfor Client_GetPushAlarmInfo(long PMonClient) {
		if (hMonClient != 0) {
			// The native call takes no handle, so the message read is whatever the last
			// Client_GetPushMsg fetched. A new holder is used each time.
			return CLTGetPushAlarmInfo(new TAlarmPushInfor());
		} else
			return null;
	}
	/**
	 * @brief 得到消息推送中修改节点通知信息
	 */
	public TFileListNode Client_GetModifyNode(long PMonClient) {
		if (hMonClient != 0) {
			// Reads the modify-node notice from the last fetched push message into a new
			// TFileListNode.
			return CLTGetModifyNode(new TFileListNode());
		} else
			return null;
	}

	/**
	 * @brief 忘记密码
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return int
	 * @param
	 */
	public int Client_ForgetPwd(long PMonClient, String in_pUserId) {
		if (hMonClient != 0) {
			return CLTForgetPwd(hMonClient, in_pUserId);
		} else
			return -1;
	}

	/**
	 * @brief 检查一个ID能否做为当前用户的其他摄像机
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 应答状态
	 * @param
	 *            CLT_D_MON_DETAIL_INFO,登陆后只能传CLT_D_MON_DETAIL_INFO_LIVE
	 *            ,CLT_D_MON_DETAIL_INFO_CONFIG,CLT_D_MON_DETA
	 *            IL_INFO_ALARM可以登陆和未登陆下使用
	 */
	public int Client_CheckGlobalPop(long PMonClient, int iPopId) {
		if (hMonClient != 0) {
			// Forwards to the overload that takes an int pop id. A second overload takes a String.
			return CLTCheckGlobalPop(hMonClient, iPopId);
		} else
			return -1;
	}

	/**
	 * @brief 检查某摄像机能否有权限输入某个id,密码。做为其他用户
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 应答内容
	 * @param
	 */
	public int Client_CheckDevPop(long PMonClient, TFileListNode tmpFileListNode, int iPopId) {
		if (hMonClient != 0) {
			// Uses the int pop id overload, and the node identifies which camera is checked.
			return CLTCheckDevPop(hMonClient, tmpFileListNode, iPopId);
		} else
			return -1;
	}

	public int Client_RegisterAccountByNoActive(long PMonClient, String in_pClientId, int in_iClientType, String in_pUserId, String in_pUserPwd, String in_pFindPwdEmail, String in_pUserName, String in_pLinkTelno) {

		if (hMonClient != 0) {
			// All registration strings are passed through as given. Returns -1 without a client.
			return CLTRegisterAccountByNoActive(hMonClient, in_pClientId, in_iClientType, in_pUserId, in_pUserPwd, in_pFindPwdEmail, in_pUserName, in_pLinkTelno);
		} else
			return -1;
	}
	/**
	 * @brief 账号注册
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 参见枚举值定义
	 * @param in_pClientId 客户端ID，（必须）
	 *        in_iClientType 客户端类型，（必须）0 IOS 1 安卓手机 2 安卓平板
	 *        in_pUserId 账号，（必须） 
	 *        in_pUserPwd 密码，（必须）
	 *        in_pFindPwdEmail 找回密码邮箱，（必须）
	 *        in_pUserName 用户昵称，（必须）
	 *        in_pLinkTelno 手机号码
	 *        in_pIdentityCard 身份证号码
	 */
	public int Client_RegisterAccountByNoActiveV2(long PMonClient, String in_pClientId, int in_iClientType, String in_pUserId, String in_pUserPwd, String in_pFindPwdEmail, String in_pUserName, String in_pLinkTelno, String in_pIdentityCard) {
		
		if (hMonClient != 0) {
			// Same as the plain version with an identity card number added. The description marks
			// most fields as required.
			return CLTRegisterAccountByNoActiveV2(hMonClient, in_pClientId, in_iClientType, in_pUserId, in_pUserPwd, in_pFindPwdEmail, in_pUserName, in_pLinkTelno, in_pIdentityCard);
		} else
			return -1;
	}
	/**
	 * @brief 查询注册邮箱
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 注册邮箱
	 * @param
	 */
	public String Client_QueryRegEmail(long PMonClient, String in_pUserId) {
		if (hMonClient != 0) {
			// Returns an empty string rather than null when there is no client.
			return CLTQueryRegEmail(hMonClient, in_pUserId);
		} else
			return "";
	}

	/**
	 * @brief 发送修改密码邮件
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 错误码
	 * @param
	 */
	public int Client_SendResetPasswordEmail(long PMonClient, String in_pUserId) {
		if (hMonClient != 0) {
			// Returns -1 without a client, otherwise the library's result.
			return CLTSendResetPasswordEmail(hMonClient, in_pUserId);
		} else
			return -1;

	}

	/**
	 * @brief 开始搜索设备
	 * @exception none
	 * @see
	 * @note 每2秒查询一次，共查询 waittime/2 次（至少一次）
	 * @return 设备的数量
	 * @param
	 */
	public int Client_StartSearchDev(int waittime) {
		// Polls every 2 s up to waittime/2 times, returning the first positive device count, then
		// makes one final query. For example, waittime 7 gives 3 polls (up to 6 s), and waittime 0
		// or 1 still gives 1 poll. The search is not stopped here, so call Client_StopSearchDev
		// afterwards.
		int iRet = 0;
		int iQueryCount = 0;
		int iMaxQueryCount = waittime / 2;
		if (iMaxQueryCount <= 0) {
			iMaxQueryCount = 1;
		}
		// This start call takes no client handle, so it runs even before a client is created.
		searchHandle = CLTStartSearchDev();
		LogOut.i("CLTStartSearchDev", "CLTStartSearchDev :" + searchHandle);
		if (searchHandle != 0) {
			while (iQueryCount < iMaxQueryCount) {
				try {
					Thread.sleep(2000);
					iRet = CLTGetSearchDevTable(searchHandle);
					if (iRet > 0)
						return iRet;
				} catch (Exception e) {
					// An interrupted sleep is printed, and the loop still counts that pass.
					e.printStackTrace();
				}
				iQueryCount++;
			}
			iRet = CLTGetSearchDevTable(searchHandle);
			return iRet;
		} else {
			return -1;// 搜索失败
		}
	}

	/**
	 * @brief 开始局域网搜索设备
	 * @exception none
	 * @see
	 * @note
	 * @return 设备的数量
	 * @param
	 */
	public int Client_StartSearchDevEx() {
		// Makes a fixed 8 polls of 2 s each, up to 16 s, plus a final query. It needs a client (-2
		// otherwise), and the returned handle must be positive, not merely non-zero.
		int iRet = 0;
		int iQueryCount = 0;
		int iWaitTime = 8;
		if (hMonClient == 0) {
			return -2;// 创建客户端不成功
		}
		searchHandle = CLTStartSearchDevEx(hMonClient);
		if (searchHandle > 0) {
			while (iQueryCount < iWaitTime) {
				try {
					Thread.sleep(2000);
					iRet = CLTGetSearchDevTable(searchHandle);
					if (iRet > 0)
						return iRet;
				} catch (Exception e) {
					e.printStackTrace();
				}
				iQueryCount++;
			}
			iRet = CLTGetSearchDevTable(searchHandle);
			return iRet;
		} else {
			return -1;// 搜索失败
		}
	}
	/**
	 * @brief 开始局域网搜索设备
	 * @exception none
	 * @see
	 * @note
	 * @return 1 开始搜索成功，-1 搜索失败，-2 客户端未创建
	 * @param
	 */
	public int Client_StartSearchDev() {
		// Starts a search without blocking. Poll Client_GetSearchDevTable for the count, read
		// entries with Client_SearchDevByIndex, then stop the search.
		if (hMonClient == 0) {
			return -2;// 创建客户端不成功
		}
		searchHandle = CLTStartSearchDevEx(hMonClient);
		if(searchHandle != 0){
			return 1;
		}else{
			return -1;
		}
	}
	/**
	 * @brief 得到搜索列表
	 * @exception none
	 * @see
	 * @note
	 * @return 0 还没有搜索到 大于0 搜索到的设备数量
	 * @param
	 */
	public int Client_GetSearchDevTable() {
		if (searchHandle != 0) {
			// Returns 0 while nothing has been found, a count once devices arrive, and -1 when no
			// search handle exists.
			return CLTGetSearchDevTable(searchHandle);
		}
		return -1;// 搜索失败
	}
	
	/**
	 * @brief 通过搜索列表的序号获取信息
	 * @exception none
	 * @see
	 * @note
	 * @return 搜索到的设备信息
	 * @param
	 */
	public TSearchDev Client_SearchDevByIndex(int index) {
		// No handle check, and a new TSearchDev is filled each call. Valid indexes follow the
		// count from the last table query.
		return CLTSearchDevByIndex(index, new TSearchDev());
	}

	/**
	 * @brief 停止设备搜索
	 * @exception none
	 * @see
	 * @note
	 * @return 错误码
	 * @param
	 */
	public int Client_StopSearchDev() {
		if(searchHandle != 0){
			// Stops the search recorded in searchHandle but does not reset that field, so
			// Client_GetSearchDevTable still sees a non-zero handle afterwards.
			return CLTStopSearchDev(searchHandle);
		}else{
			return -1;
		}
	}

	/**
	 * @brief 修改局域网摄像机ip地址
	 * @exception none
	 * @see
	 * @note
	 * @return 0 设置成功
	 * @param
	 */
	public int Client_ModifyDevIpaddr(int in_dwVendorId, String in_pDevId, String in_pAdapterMac, String in_pOldIpaddr, String in_pNewIpaddr, String in_pNewNetmask, String in_pNewGateway) {
		// These LAN configuration calls use no client or camera handle. The device is identified
		// by vendor id, device id and adapter MAC.
		return CLTModifyDevIpaddr(in_dwVendorId, in_pDevId, in_pAdapterMac, in_pOldIpaddr, in_pNewIpaddr, in_pNewNetmask, in_pNewGateway);
	}

	/**
	 * @brief 修改局域网摄像机DHCP状态
	 * @exception none
	 * @see
	 * @note
	 * @return 0 设置成功
	 * @param
	 */
	public int Client_EnableDevDhcp(int in_dwVendorId, String in_pDevId, String in_pAdapterMac, String in_pAdapterName, int in_bEnable) {
		// in_bEnable is passed as an int flag to turn DHCP on or off.
		return CLTEnableDevDhcp(in_dwVendorId, in_pDevId, in_pAdapterMac, in_pAdapterName, in_bEnable);
	}

	/**
	 * @brief 修改局域网摄像机密码状态
	 * @exception none
	 * @see
	 * @note
	 * @return 0 设置成功
	 * @param
	 */
	public int Client_ModifyDevPwd(int in_dwVendorId, String in_pDevId, String in_pAdapterMac, String in_pOldPwd, String in_pNewPwd) {
		// Works over the LAN with the adapter MAC. The overload taking PMonClient changes the
		// password through the server instead.
		return CLTModifyDevPwd(in_dwVendorId, in_pDevId, in_pAdapterMac, in_pOldPwd, in_pNewPwd);
	}

	/**
	 * @brief 修改局域网摄像机名称
	 * @exception none
	 * @see
	 * @note
	 * @return 0 设置成功
	 * @param
	 */
	public int Client_ModifyDevName(int in_dwVendorId, String in_pDevId, String in_pAdapterMac, String in_pDevName) {
		// Sets the device name over the LAN; no client or camera handle is involved.
		return CLTModifyDevName(in_dwVendorId, in_pDevId, in_pAdapterMac, in_pDevName);
	}

	/**
	 * @brief 查询多网接入环境
	 * @exception none
	 * @see
	 * @note
	 * @return 查询结果
	 * @param
	 */
	public int Client_GetQueryMnVendor(long PMonClient) {
		// Forwards the static handle without a zero check. Entries are then read by index with
		// Client_GetMnVendor, which reuses tempVendor.
		return CLTGetQueryMnVendor(hMonClient);
	}

	/**
	 * @brief 得到多网环境中的一条数据
	 * @exception none
	 * @see
	 * @note
	 * @return 多网环境数据
	 * @param
	 */
	public TVendor Client_GetMnVendor(int index) {
		// No checks. Each call refills the same tempVendor.
		return CLTGetMnVendor(index, tempVendor);
	}

	/**
	 * @brief 显示节点所携带的属性
	 * */
	public TDevNodeInfor Client_QueryDevNodeInfo(long PMonClient, TFileListNode FileListNodeobj) {
		if (hMonClient != 0) {
			// Fills a new TDevNodeInfor for the given node. Returns null without a client.
			return CLTQueryDevNodeInfo(hMonClient, FileListNodeobj, new TDevNodeInfor());
		} else
			return null;
	}

	/**
	 * @brief 修改节点的属性 修改节点用户名，密码，ip地址，端口号
	 * */
	public int Client_ModifyDevNodeInfo(long PMonClient, TFileListNode FileListNodeobj, TDevNodeInfor DevNodeInforobj) {
		if (hMonClient != 0) {
			// Writes the edited TDevNodeInfor back for the node.
			return CLTModifyDevNodeInfo(hMonClient, FileListNodeobj, DevNodeInforobj);
		} else
			return -1;
	}

	/**
	 * 功能：从服务器站修改摄像机密码 参数： 输入： 0：pDevId 设备id 1：pDevOldPwd 原设备密码 2：pDevNewPwd
	 * 新设备密码 返回值：成功时返回0，失败时返回小于0
	 * 
	 */
	public int Client_ModifyDevPwd(long PMonClient, String pDevId, String pDevOldPwd, String pDevNewPwd) {
		int iRet = -1;
		if (hMonClient != 0) {
			// Unlike the LAN overload, this goes through the client session. It returns -1 when
			// there is no client.
			iRet = CLTModifyDevPwd(hMonClient, pDevId, pDevOldPwd, pDevNewPwd);
		}
		return iRet;
	}

	  ////////////////////////////////通道添加///////////////////////////
	/**
	 * @brief 添加一个P2P摄像机节点(给摄像机套使用)
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 错误码
	 * @param tmpFileListNode 父节点。根节点ID为0
	 * @param pNodeName 节点名称
	 * @param pDevId 设备ID
	 * @param pDevUsername 设备用户名
	 * @param pDevPwd 设备密码
	 * @param iChNo 通道号
	 * @param iStreamNo 码流号
	 * */
	public int Client_AddP2pCloudDev(long PMonClient, TFileListNode tmpFileListNode, String pNodeName, String pDevId, String pDevUsername, String pDevPwd, int iChNo, int iStreamNo) {
		if (hMonClient != 0) {
			// This and the add and modify methods below all return -1 without a client. Otherwise
			// they pass the library's result through.
			return CLTAddP2pCloudDev(hMonClient, tmpFileListNode, pNodeName, pDevId, pDevUsername, pDevPwd, iChNo, iStreamNo);
		}
		return -1;
	}
	/**
	 * @brief 添加一个P2P摄像通道节点(给通道套使用)
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 错误码
	 * @param tmpFileListNode 父节点。根节点ID为0
	 * @param pNodeName 节点名称
	 * @param pDevId 设备ID
	 * @param pDevUsername 设备用户名
	 * @param pDevPwd 设备密码
	 * @param iChNo 通道号
	 * @param iStreamNo 码流号
	 * */
	public int Client_AddP2pCloudCamera(long PMonClient, TFileListNode tmpFileListNode, String pNodeName, String pDevId, String pDevUsername, String pDevPwd, int iChNo, int iStreamNo) {
		if (hMonClient != 0) {
			return CLTAddP2pCloudCamera(hMonClient, tmpFileListNode, pNodeName, pDevId, pDevUsername, pDevPwd, iChNo, iStreamNo);
		}
		return -1;
	}
	
	/**
	 * @brief 添加一个直连摄像机节点(给摄像机套使用)
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 
	 * @param tmpFileListNode 父节点。根节点ID为0
	 * @param pNodeName 节点名称
	 * @param dwVendorId：Vendor id
	 * @param address: 设备ip地址
	 * @param devport 设备端口
	 * @param pDevUser 设备用户名 
	 * @param pDevPwd 设备密码
	 * @param iChNo 通道号 
	 * @param iStreamNo 码流
	 * */
	public int Client_AddDirectDev(long PMonClient, TFileListNode tmpFileListNode, String pNodeName,int dwVendorId, String address,int devport, String pDevUser, String pDevPwd,int iChNo,int iStreamNo) {
		if (hMonClient != 0) {
			return CLTAddDirectDev(hMonClient, tmpFileListNode, pNodeName,dwVendorId, address,devport, pDevUser, pDevPwd,iChNo,iStreamNo);
		}
		return -1;
	}
	

	/**
	 * @brief 添加一个直连摄像通道节点(给通道套使用)
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 错误码
	 * @param tmpFileListNode 父节点。根节点ID为0
	 * @param pNodeName 节点名称
	 * @param dwVendorId：Vendor id
	 * @param address: 设备ip地址
	 * @param devport 设备端口
	 * @param pDevUser 设备用户名 
	 * @param pDevPwd 设备密码
	 * @param iChNo 通道号 
	 * @param iStreamNo 码流
	 * */
	public int Client_AddDirectCamera(long PMonClient, TFileListNode tmpFileListNode, String pNodeName,int dwVendorId, String address,int devport, String pDevUser, String pDevPwd,int iChNo,int iStreamNo) {
		if (hMonClient != 0) {
			return CLTAddDirectCamera(hMonClient, tmpFileListNode, pNodeName,dwVendorId, address,devport, pDevUser, pDevPwd,iChNo,iStreamNo);
		}
		return -1;
	}

	
	
	/**
	 * in_bIfModStreamNo tells the library whether iStreamNo should be applied.
	 */
	public int Client_ModifyDirectCamera(long PMonClient, TFileListNode tmpFileListNode, String pNodeName,int dwVendorId, String address,int devport, String pDevUser, String pDevPwd,int iChNo,int in_bIfModStreamNo,int iStreamNo) {
		if (hMonClient != 0) {
			return CLTModifyDirectCamera(hMonClient, tmpFileListNode, pNodeName,dwVendorId, address,devport, pDevUser, pDevPwd,iChNo,in_bIfModStreamNo,iStreamNo);
		}
		return -1;

	}
	
	/**
	 * Same as Client_ModifyDirectCamera without a channel number.
	 */
	public int Client_ModifyDirectDev(long PMonClient, TFileListNode tmpFileListNode, String pNodeName,int dwVendorId, String address,int devport, String pDevUser, String pDevPwd,int in_bIfModStreamNo,int iStreamNo) {
		if (hMonClient != 0) {
			return CLTModifyDirectDev(hMonClient, tmpFileListNode, pNodeName,dwVendorId, address,devport, pDevUser, pDevPwd,in_bIfModStreamNo,iStreamNo);
		}
		return -1;

	}

	/**
	 * P2P variant of the modify; it identifies the device by id instead of address.
	 */
	public int Client_ModifyP2pCloudDev(long PMonClient, TFileListNode tmpFileListNode, String pNodeName, String pDevId, String pDevUsername, String pDevPwd, int in_bIfModStreamNo, int iStreamNo) {
		if (hMonClient != 0) {
			return CLTModifyP2pCloudDev(hMonClient, tmpFileListNode, pNodeName, pDevId, pDevUsername, pDevPwd, in_bIfModStreamNo, iStreamNo);
		}
		return -1;
	}

	/**
	 * Channel-level P2P modify, with iChNo and the stream-change flag.
	 */
	public int Client_ModifyP2pCloudCamera(long PMonClient, TFileListNode tmpFileListNode, String pNodeName, String pDevId, String pDevUsername, String pDevPwd, int iChNo, int in_bIfModStreamNo, int iStreamNo) {
		if (hMonClient != 0) {
			return CLTModifyP2pCloudCamera(hMonClient, tmpFileListNode, pNodeName, pDevId, pDevUsername, pDevPwd, iChNo, in_bIfModStreamNo, iStreamNo);
		}
		return -1;
	}
	
	
	
	/*
	 * //////////////////////////////////////////////////////// 设备参数管理接口
	 * //////////////////////////
	 * //////////////////////////////////////////////////////////
	 * ////////////////
	 */

	/**
	 * @brief 查询IP地址
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 摄像机域名信息结构体
	 */
	public TDevIpInfo CameraGetIpConfig() {
		if (PCamera != 0) {
			LogOut.d("CameraGetIpConfig", "开始获取设备Ip地址");
			// Fills a new TDevIpInfo on each call. Returns null without a camera.
			return CameraGetIpConfig(PCamera, new TDevIpInfo());
		} else {
			LogOut.e("CameraGetIpConfig", "未创建摄像机ID");
			return null;
		}
	}

	/**
	 * @brief 设置IP地址
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 设置结果
	 */
	public int CameraSetIpConfig(TDevIpInfo tempTDevIpInfo) {
		if (PCamera != 0) {
			LogOut.d("CameraSetIpConfig", "开始设置设备Ip地址");
			// Returns 0 without a camera, otherwise the native result.
			return CameraSetIpConfig(PCamera, tempTDevIpInfo);
		} else {
			LogOut.e("CameraSetIpConfig", "未创建摄像机ID");
			return 0;
		}
	}

	/**
	 * @brief 查询设备时间
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 摄像机时间结构体
	 */
	public TDateTime CameraGetDevTime() {
		if (PCamera != 0) {
			LogOut.d("CameraGetIpConfig", "开始获取设备时间");
			// Returns null without a camera. The log tags here reuse the IP config name.
			return CameraGetDevTime(PCamera, new TDateTime());
		} else {
			LogOut.e("CameraGetIpConfig", "未创建摄像机ID");
			return null;
		}
	}
	/**
	 * @brief 设置设备时间
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return 设置结果
	 */
	public int CameraSetDevTime(TDateTime tDateTime) {
		if (PCamera != 0) {
			// Returns 0 without a camera, otherwise the native result.
			return CameraSetDevTime(PCamera, tDateTime);
		} else {
			LogOut.e("CameraSetDevTime", "未创建摄像机ID");
			return 0;
		}
	}

	/**
	 * @brief 查询设备存储
	 */
	public TDevStorageInfo CameraGetDevStorage() {
		if (PCamera != 0) {
			LogOut.d("TDevStorageInfo", "开始获取设备储存");
			// A new TDevStorageInfo receives the storage details.
			return CameraGetDevStorage(PCamera, new TDevStorageInfo());
		} else {
			LogOut.e("TDevStorageInfo", "未创建摄像机ID");
			return null;
		}
	}

	/**
	 * @brief 格式化设备
	 */
	public int CameraFormateStorage(int iSerialNo) {
		if (PCamera != 0) {
			LogOut.d("CameraFormateStorage", "开始格式化设备");
			// iSerialNo selects which storage to format. Returns 0 without a camera.
			return CameraFormateStorage(PCamera, iSerialNo);
		} else {
			LogOut.e("CameraFormateStorage", "未创建摄像机ID");
			return 0;
		}
	}

	/**
	 * @brief 获取设置编码
	 * */
	public TDevCodeInfo CameraGetDevCode(int iChNo) {
		if (PCamera != 0) {
			// The log adds one to iChNo for display. The unchanged value is what reaches the
			// library.
			LogOut.d("CameraGetDevCode", "开始获取设备第" + (iChNo + 1) + "通道的编码信息");
			return CameraGetDevCode(PCamera, iChNo, new TDevCodeInfo());
		} else {
			LogOut.e("CameraGetDevCode", "未创建摄像机ID");
			return null;
		}

	}

	/**
	 * @brief 查询WIFI配置信息
	 * @exception none
	 * @see
	 * @note
	 * @return
	 */
	public TDevWifiInfor CameraGetWIFIConfig() {
		if (PCamera != 0) {
			// A new TDevWifiInfor receives the configuration; returns null without a camera.
			return CameraGetWIFIConfig(PCamera, new TDevWifiInfor());
		} else {
			return null;
		}
	}

	/**
	 * @brief 设定wifi配置
	 * @exception none
	 * @see
	 * @note
	 * @return
	 * @param
	 */
	public int CameraSetWIFIConfig(TDevWifiInfor DevWifiInforobj) {
		if (PCamera != 0) {
			// Returns 0 without a camera, otherwise the native result.
			return CameraSetWIFIConfig(PCamera, DevWifiInforobj);
		} else {
			return 0;
		}
	}

	/**
	 * A public wrapper with the same name as the native getter, told apart only by its parameter
	 * list. Each call refills tempTWifiApInfor with the AP at that index.
	 */
	public TWifiApInfor CLTGetWifiApInfo(int index) {
		return CLTGetWifiApInfo(index, tempTWifiApInfor);
	}

	public int CameraSearchWifiAp() {
		if (PCamera != 0) {
			// Starts an AP scan; entries are then read by index through CLTGetWifiApInfo. Returns
			// 0 without a camera.
			return CameraSearchWifiAp(PCamera);
		} else {
			return 0;
		}
	}

	public int CameraSetDevPassword(String username, String in_pOldPwd, String in_pNewPwd) {
		if (PCamera != 0) {
			// The camera handle goes into the native parameter named PMonClient. Returns 0 without
			// a camera.
			return CameraSetDevPassword(PCamera, username, in_pOldPwd, in_pNewPwd);
		} else {
			return 0;
		}
	}

	/*
	 * /////////////////////////////////////////////////////////// 设备报警记录
	 * ///////////////////////////////////
	 * ///////////////////////////////////////////////////////////
	 */
	/**
	 * @brief 报警记录查询
	 * 
	 * @exception none
	 * @see
	 * @note
	 * @return
	 * @param in_pQueryDevId 查询对应的设备id,不填返回查找全部设备列表
	 * @param in_iQueryAlarmEvent 查询报警记录的类型
	 * @param Starttimeobj 查询的开始时间
	 * @param Endtimeobj 查询的结束时间
	 */
	public long Client_AlarmRecordQuery(long PMonClient, String in_pQueryDevId, int in_iQueryAlarmEvent, Date_Time Starttimeobj, Date_Time Endtimeobj) {
		// Returns 0 without a client. A non-zero handle is walked with Client_AlarmRecordGetNext,
		// which reuses tempAlarmPushInfor_Record, and freed with Client_AlarmRecordRelease.
		if (hMonClient != 0)
			return CLTAlarmRecordQuery(hMonClient, in_pQueryDevId, in_iQueryAlarmEvent, Starttimeobj, Endtimeobj);
		else
			return 0;
	}

	public long Client_AlarmRecordQueryAll(long PMonClient, String in_pQueryDevId) {
		// Like the ranged query, but without event type or time filters; returns 0 without a
		// client.
		if (hMonClient != 0)
			return CLTAlarmRecordQueryAll(hMonClient, in_pQueryDevId);
		else
			return 0;
	}

	public int Client_AlarmRecordRelease(long PMonClient, long pAlarmRecord) {
		if (hMonClient != 0) {
			// Frees a handle from either alarm record query. Returns -1 without a client.
			return CLTAlarmRecordRelease(hMonClient, pAlarmRecord);
		} else
			return -1;
	}

	public TAlarmPushInfor Client_AlarmRecordGetNext(long PMonClient, long pAlarmRecord) {
		if (hMonClient != 0) {
			// Each call refills the same tempAlarmPushInfor_Record.
			return CLTAlarmRecordGetNext(hMonClient, pAlarmRecord, tempAlarmPushInfor_Record);
		} else
			return null;
	}

	public int Client_AlarmRecordDelete(long PMonClient, String in_pAlarmRecordId) {
		if (hMonClient != 0) {
			// Deletes one alarm record by its id. Returns -1 without a client.
			return CLTAlarmRecordDelete(hMonClient, in_pAlarmRecordId);
		} else
			return -1;
	}

	/**
	 * @brief 根据约定删除消息 注：慎用
	 */
	public int Client_AlarmRecordDeleteAll(long PMonClient, int iDelMode, String in_pDevId) {
		if (hMonClient != 0) {
			// iDelMode decides what in_pDevId restricts. The description warns against casual use.
			return CLTAlarmRecordDeleteAll(hMonClient, iDelMode, in_pDevId);
		} else
			return -1;
	}

	/*
	 * /////////////////////////////////////////////////////////// 屏蔽推送报警
	 * ///////////////////////////////////
	 * ///////////////////////////////////////////////////////////
	 */
	/**
	 * @brief 获取客户端推送报警参数,iMsgNotifyType为0时，用户无需去接受看推送消息，1为接收
	 * */
	public int Client_GetClientAlarmNotifyParam() {
		if (hMonClient != 0) {
			// Per the description, a result of 0 means push messages need not be received and 1
			// means receive them. -1 means no client.
			return CLTGetClientAlarmNotifyParam(hMonClient);
		} else
			return -1;
	}

	/**
	 * @brief 设置客户端推送报警参数 注：慎用
	 */
	public int Client_SetClientAlarmNotifyParam(int iIfMsgNotify) {
		if (hMonClient != 0) {
			// Sets whether the client receives alarm pushes. Returns -1 without a client.
			return CLTSetClientAlarmNotifyParam(hMonClient, iIfMsgNotify);
		} else
			return -1;
	}

	/*
	 * //////////////////////////////////////////////////////// 设备组管理接口
	 * //////////////////////////
	 * //////////////////////////////////////////////////////////
	 * /////////////////
	 */
	/**
	 * @brief 功能添加ID到组
	 * */
	public int Client_DevGroupAddDevGroup(long PMonClient, String in_pDevGroupId, String in_pAuthPwd) {
		if (hMonClient != 0) {
			// Adds the group id together with its auth password. Returns -1 without a client.
			return CLTDevGroupAddDevGroup(hMonClient, in_pDevGroupId, in_pAuthPwd);
		} else
			return -1;
	}

	/**
	 * @brief 功能从组删除ID
	 * */
	public int Client_DevGroupDelDevGroup(long PMonClient, String in_pDevGroupId) {
		if (hMonClient != 0) {
			// Removes the group id. Returns -1 without a client.
			return CLTDevGroupDelDevGroup(hMonClient, in_pDevGroupId);
		} else
			return -1;
	}

	/**
	 * @brief / 功能：在服务器上取出设备分组列表
	 * 
	 * @see 参数: 输入: if(in_ifFromServer)
	 *      {成功,返回的int值为数据同步表pDevGroupList操作句柄，查询到的列表
	 *      数据请通过该同步表的句柄操作，操作完成后请调用回收句柄
	 *      CLT_D_MXS_DevGroupListRelease} 失败,返回0值 }
	 * */
	public int Client_DevGroupQueryDevGroupList(long PMonClient) {
		if (hMonClient != 0) {
			// Returns -1 when there is no client, while per the description the library reports
			// failure as 0, so check both. The list handle is an int here, unlike the long handles
			// elsewhere.
			return CLTDevGroupQueryDevGroupList(hMonClient);
		} else
			return -1;
	}

	/**
	 * @brief / 功能：释放该同步表pDevGroupList占用的资源
	 * 
	 * @see 参数: 输入: 0：指定同步表的指针
	 * */
	public int Client_DevGroupListRelease(int pDevGroupList) {
		// No checks. The handle must come from Client_DevGroupQueryDevGroupList.
		return CLTDevGroupListRelease(pDevGroupList);
	}

	/**
	 * @brief 功能：移动到指定位置并获取Node节点数据，并移到下一节点
	 * 
	 * @see 参数: 输入: 0：体数据同步表pDevGroupList的指针 注意:
	 *      每使用CLT_D_MXS_DevGroupListMoveFirst指针回到第一个数据节点后
	 *      便可连续使用CLT_D_MXS_DevGroupListGetNextNode遍历所有节点。在遍历到尾后
	 *      再次使用CLT_D_MXS_DevGroupListGetNextNode获取数据节点错误
	 * @return 获取一条组信息数据，组信息通过TGroupInfor指针指向。
	 * */
	public TGroupInfor Client_DevGroupListGetNextData(int pDevGroupList) {
		// Each call refills tempGroupInfor. Per the description, reading past the end is an error,
		// so reset the position first.
		return CLTDevGroupListGetNextData(pDevGroupList, tempGroupInfor);
	}
	/**
	 * @brief  功能：在服务器上取出设备分组列表寻址该同步表的第一条组数据获取
	 * 
	 * @see 参数: 输入: 0：表数据同步表pDevGroupList的指针 注意:
	 *      每使用CLT_D_MXS_DevGroupListMoveFirst指针回到第一个数据节点后
	 *      便可连续使用CLT_D_MXS_DevGroupListGetNextNode遍历所有节点。在遍历到尾后
	 *      再次使用CLT_D_MXS_DevGroupListGetNextNode获取数据节点错误
	 * @return 获取第一条组信息数据，组信息通过TGroupInfor指针指向。
	 * */
	public int Client_DevGroupListGetFirsNodetPos(int pDevGroupList)
	{
		// Resets the list to its first group before the next-data calls.
		return CLTDevGroupListGetFirsNodetPos(pDevGroupList);
	}
	
	/**
	 * @brief 功能：获取是否限制邀请 
	 *               1== 不允许陌生用户登陆该用户
					 0== 允许陌生用户登陆该用户 
	 * */
	public int Client_CLTGetBindLoginUser(long PMonClient)
	{
		// This and the next three bind-and-limit calls return -9 rather than -1 when no client
		// exists.
		if(hMonClient == 0){
			return -9;
		}
		return CLTGetBindLoginUser(hMonClient);
	}
	/**
	 * @brief 功能：是否限制被管理   
	 * */
	public int Client_CLTSetBindLoginUser(long PMonClient,int bIfBindLogin)
	{
		if(hMonClient == 0){
			return -9;
		}
		// bIfBindLogin 1 blocks unknown users and 0 allows them, per the getter's description.
		return CLTSetBindLoginUser(hMonClient,bIfBindLogin);
	}
	
	/**
	 * @brief 功能：获取某设备是否允许管理员添加被管理者 
	 * */
	public int Client_CLTGetDevLimitAddPop(long PMonClient,String sDevId)
	{
		if(hMonClient == 0){
			return -9;
		}
		// Reads the add-pop limit for one device id; -9 without a client.
		return CLTGetDevLimitAddPop(hMonClient,sDevId);
	}
	/**
	 * @brief 功能：设置某设备是否允许管理员添加被管理者  
	 * */
	public int Client_CLTSetDevLimitAddPop(long PMonClient,String sDevId,int iIfLimitAddPop)
	{
		if(hMonClient == 0){
			return -9;
		}
		// iIfLimitAddPop sets the limit for that device id.
		return CLTSetDevLimitAddPop(hMonClient,sDevId,iIfLimitAddPop);
	}
	
	public int Camera_RequForceIFrame(){
		// Returns -9 rather than -1 when no camera exists.
		if(PCamera == 0){
			return -9;
		}
		return CameraRequForceIFrame(PCamera);
	}
	
	// 新接口
	/**
	 * @brief 3.1  功 能： 创建客户端对象
	 * @return 客户端对象句柄，0 表示创建失败
	 * */
	public synchronized long RTS_CreateClient(String sServerAddr, int iServerPort)
	{
		// Unlike CreateClient, an existing client is returned as it is and not replaced.
		if(hMonClient != 0){
			return hMonClient;
		}
		// A null address or port 0 returns 0 without calling native code.
		if(sServerAddr == null || iServerPort == 0){
			return 0;
		}
		// Uses the four-argument native overload with the stored UDP flag and head type.
		hMonClient = RTSCreateClientEx(sServerAddr,iServerPort,in_usLocalDevUdp,in_headType);
		if (hMonClient == 0) {
			LogOut.e("NewAllStreamParser", "RTS_CreateClient CLTCreateClient fail.");
			return hMonClient;
		}
		LogOut.i("NewAllStreamParser", "RTS_CreateClient success, hMonClient is: "+hMonClient+",sClientCustomFlag="+sClientCustomFlag);
		// Vendor flags are sent exactly as in CreateClient. Failure returns 0 and skips them.
		if(!TextUtils.isEmpty(CustomFlag)){
		   CLTSetVendorClientFlagEx(hMonClient,sDevVendorFlag, sClientCustomFlag,CustomFlag,clientFlagNum);
		}else{
		  CLTSetVendorClientFlag(hMonClient,sDevVendorFlag, sClientCustomFlag);
		}
		return hMonClient;
	}
	
	/**
	 * @brief 3.2 功 能： 销毁客户端，销毁和服务器的连接
	 * @return 客户端未创建时返回1，否则为底层销毁结果
	 * */
	public int RTS_DestroyClient()
	{
		int iRet = -1;
		// Reports 1 when there is no client to destroy.
		if(hMonClient == 0){
			return 1;
		}
		Log.d("RTS_DestroyClient","RTS_DestroyClient");
		iRet = RTSDestroyClient(hMonClient);
		// The handle is cleared whatever the native result was. PCamera is not touched, so destroy
		// the camera first, because RTS_DestroyCamera returns 1 once the client is gone.
		hMonClient = 0;
		saveModeisRun = false;
		return iRet;
	}
	
	/**
	 * @brief 3.3 功 能： 销毁摄像机。
	 * @return 0：销毁成功，1：客户端未创建，2：摄像机未创建
	 * */
	public  int RTS_DestroyCamera()
	{
		// Checks run client first, then camera. For example, a zero client returns 1 even when a
		// camera handle still exists.
		if(hMonClient == 0){
			return 1;
		}
		if(PCamera == 0){
			return 2;
		}
		RTSDestroyCamera(hMonClient,PCamera);
		PCamera = 0;
		PCameraVersion = -1;
		return 0;
	}
	
	/**
	 * @brief 3.4 创建摄像机对象，根据设备ip创建
	 * @return  (非0：创建成功，返回摄像机对象。0：创建失败)
	 * */
	public long RTS_CreateCameraOfAddr(int iVendorId, String sDevAddr, int iDevPort,String sDevUserName, String sDevPwd, int iChNo, int iStreamNo)
	{
		// Returns 0 without a client and the existing handle while a camera is connected.
		if(hMonClient == 0){
			return 0;
		}
		if(keepCamera()){
			return PCamera;
		}
		Log.e("iVendorId", "iVendorId:" + iVendorId + "," + "sDevAddr:" + sDevAddr + "," + "iDevPort:" + iDevPort + "," + "sDevUserName:" + sDevUserName + "," + "iChNo:" +iChNo + "," + "iStreamNo:" + iStreamNo);
		// The returned handle is stored in PCamera, and failure leaves it at 0.
		PCamera = RTSCreateCameraOfAddr(hMonClient,iVendorId,sDevAddr,iDevPort,sDevUserName,sDevPwd,iChNo,iStreamNo);
		if(PCamera == 0){
			return 0;
		}else{
			return PCamera;
		}
	}
	
	/**
	 * @brief 创建摄像机对象，根据设备id创建
	 * @return  (非0：创建成功，返回摄像机对象。0：创建失败)
	 * */
	public long RTS_CreateCameraOfCloud(int iVendorId, String sDevUmid, String sDevUserName, String sDevPwd, int iChNo, int iStreamNo)
	{
		if(hMonClient == 0){
			return 0;
		}
		if(keepCamera()){
			return PCamera;
		}
        // An empty device id returns 0. Otherwise the id passes through kedaOffset, which may
        // rewrite it before the native create.
        if(!TextUtils.isEmpty(sDevUmid)){
        	sDevUmid = kedaOffset(sDevUmid);
        }else{
        	return 0;
        }
		Log.e("iVendorId", "iVendorId:" + iVendorId + "," + "sDevUmid:" + sDevUmid + "," + "sDevUserName:" + sDevUserName + "," + "iChNo:" +iChNo + "," + "iStreamNo:" + iStreamNo);
		PCamera = RTSCreateCameraOfCloud(hMonClient,iVendorId,sDevUmid,sDevUserName,sDevPwd,iChNo,iStreamNo);
		if(PCamera == 0){
			return 0;
		}else{
			return PCamera;
		}
	}
	
	/**
	 * @brief 打开串口
	 * @param in_iComType：串口类型：1.232串口，2.485串口，3.232串口(第二个)，4.485串口(第二个)
       注意串口id值，根据设备端的描述文件填写对于的iComType的值
       In：串口端口号：8：232串口(第二个)，9：485串口(第二个)，10：232串口，11：485串口。
	 * @return 130：客户端未创建，131：摄像机未创建，其它为底层返回值
	 * */
	public int Camera_ComOpen(int in_iComType,int in_iPortNo,int in_iBaudRate,int in_iDataBit,int in_iStopBit,int in_iCheckBit){
		// Returns 130 without a client and 131 without a camera. These are fixed local codes, not
		// library results.
		if(hMonClient == 0){
			return 130;
		}
		if(PCamera == 0){
			return 131;
		}
		return CameraComOpen(PCamera,in_iComType,in_iPortNo,in_iBaudRate,in_iDataBit,in_iStopBit,in_iCheckBit);
	}
	
	/**
	 * @brief 关闭串口
	 * @param in_iComType：串口类型：1.232串口，2.485串口，3.232串口(第二个)，4.485串口(第二个)
     * */
	public int Camera_ComClose(int in_iComType,int in_iPortNo){
		if(hMonClient == 0){
			return 130;
		}
		if(PCamera == 0){
			return 131;
		}
		// Same 130 and 131 checks as Camera_ComOpen.
		return CameraComClose(PCamera,in_iComType,in_iPortNo);
	}
	
	/**
     * @brief 串口发送数据
     * @param in_iComType：串口类型：1.232串口，2.485串口，3.232串口(第二个)，4.485串口(第二个)
     *       in_iPortNo-端口号：8：232串口(第二个)，9：485串口(第二个)，10：232串口，11：485串口。
     * @return
     */
	public int Camera_ComSendData(int in_iComType,int in_iPortNo,byte[] in_jbComDataBuf,int in_iComDataLen){
		if(hMonClient == 0){
			return 130;
		}
		if(PCamera == 0){
			return 131;
		}
		// in_iComDataLen gives how many bytes of the buffer are sent.
		return CameraComSendData(PCamera,in_iComType,in_iPortNo,in_jbComDataBuf,in_iComDataLen);
	}
	
	/**
	 * @brief 查询系统消息列表
	 * 
	 * */
	public long Parser_SMLQuerySysMsgList(String sCustomFlag){
		if(hMonClient == 0){
			return 0;
		}
		// The usual order is query, Parser_SMLMoveFirstMsg, Parser_SMLGetNextMsg until null, then
		// Parser_SMLRelSysMsgList. Returns 0 without a client.
		return SMLQuerySysMsgList(hMonClient,sCustomFlag);
	}
	
	/**
	 * @brief 释放系统消息列表
	 * 
	 * */
	public int Parser_SMLRelSysMsgList(long iSysMsgList ){
		if(iSysMsgList == 0 ){
			return 0;
		}
		// A zero list handle returns 0 without calling native code, and the list functions below
		// do the same.
		return SMLRelSysMsgList(iSysMsgList);
	}
	
	/**
	 * @brief 查询系统消息数量
	 * 
	 * */
	public int Parser_SMLQueryMsgNum(long iSysMsgList ){
		if(iSysMsgList == 0 ){
			return 0;
		}
		// Returns the message count for the list, or 0 for a zero handle.
		return SMLQueryMsgNum(iSysMsgList);	
	}
	
	/**
	 * @brief 移动到第一条系统消息
	 * 
	 * */
	public int Parser_SMLMoveFirstMsg(long iSysMsgList ){
		if(iSysMsgList == 0 ){
			return 0;
		}
		// Resets the list to the first message before the next-message reads.
		return SMLMoveFirstMsg(iSysMsgList);	
	}
	
	/**
	 * @brief 获取下一条系统消息
	 * 
	 * */
	public TSystemMsg Parser_SMLGetNextMsg(long iSysMsgList ){
		if(iSysMsgList == 0 ){
			return null;
		}
		// A new TSystemMsg is filled on each call.
		return SMLGetNextMsg(iSysMsgList,new TSystemMsg());	
	}
	
	/**
	 * @brief 查询演示视频列表
	 * 
	 * */
	public long Parser_DLQueryVideodemoList(TDemoSrvInfo tDemoSrvInfo,int iLangKind,String sCustomFlag){
		if(hMonClient == 0){
			return 0;
		}
		LogOut.d("hMonClient", "hMonClient:"+hMonClient);
		// The native argument order differs from this method's: the custom flag comes before the
		// language kind and the server info.
		return DLQueryVideodemoList(hMonClient,sCustomFlag,iLangKind,tDemoSrvInfo);
	}
	
	/**
	 * @brief 释放演示视频列表
	 * 
	 * */
	public int Parser_DLReleaseList(long iDemoList){
		if(iDemoList == 0){
			return 0;
		}
		// Frees a demo list; a zero handle returns 0.
		return DLReleaseList(iDemoList);
	}
	
	/**
	 * @brief 移动到第一个演示设备
	 * 
	 * */
	public int Parser_DLMoveFirstDev(long iDemoList){
		if(iDemoList == 0){
			return 0;
		}
		// Resets the demo list to its first device.
		return DLMoveFirstDev(iDemoList);
	}
	
	/**
	 * @brief 获取下一个演示设备
	 * 
	 * */
	public TDemoDevInfo Parser_DLGetNextDev(long iDemoList){
		if(iDemoList == 0){
			return null;
		}
	    // A new TDemoDevInfo is filled on each call.
	    return DLGetNextDev(iDemoList,new TDemoDevInfo());
    }
	
	/**
	 * @brief 创建演示摄像机
	 * 
	 * */
	public long Parser_CreateDemoCamera(String jsStreamSrvIpaddr,int jiStreamSrvPort,String jsCameraId,int jiVendorId,int jiConnMode,String jsConnParam){
		if(hMonClient == 0){
			return 0;
		}
		// An existing camera is returned as it is. A new demo camera is stored in PCamera, so the
		// ordinary camera methods act on it.
		if(PCamera != 0){
			return PCamera;
		}
		PCamera = CreateDemoCamera(hMonClient,jsStreamSrvIpaddr,jiStreamSrvPort,jsCameraId,jiVendorId,jiConnMode,jsConnParam);
		if(PCamera == 0){
			LogOut.e("NewAllStreamParser", "Parser_CreateDemoCamera fail");
			return 0;
		}else{
			return PCamera;
		}
	}

	// /////////////////////////////////////////////////////////
	// 客户端
	private native static int CLTCheckGlobalPop(long PMonClient, String in_pPopId);
	private native static int CLTCheckDevPop(long PMonClient, TFileListNode o_Node, String in_pPopId);
	/**
	 * Native creation with the save mode. CreateClient stores its result in the shared hMonClient.
	 */
	private static  native long CLTCreateClient(String ServerAddr, int Port,int iDevListSaveMode);
	private  static native int CLTSetVendorClientFlag(long PMonClient, String ClientFlag,String ClientCustomFlag);
	private  static native int CLTSetVendorClientFlagEx(long PMonClient, String ClientFlag,String ClientCustomFlag,String sClientFlag,int iClientFlagNum);	
	/**
	 * Used by ClientConnectServer with the value 30000 as the reply wait.
	 */
	private native static int CLTConnectServer(long PMonClient, int in_iReplyWaitTime);
	private native static int CLTLogin(long PMonClient, String in_pUserId, String in_pPWD, String in_pDevId);
	private native static int CLTLoginEx(long PMonClient, String in_pUserId, String in_pPWD, String in_pDevId, TLoginParam in_MyLoginParam,TLoginBackParam out_MyLoginBackParam);
	private native static String CLTGetMessage(long PMonClient, int in_Messageid);
	
	private native static int CLTRequestSendSecurityCode(long PMonClient, String pPhoneNumber);
	private native static int CLTRegisterBySecurityCode(long PMonClient, String pUsrId, String pPwd,String pPhoneNumber, int dwCheckId,String deviceflag);
	private native static long CLTDevListQuery(long PMonClient, int in_dwQueryNodeId);
	private native static int CLTDevListRelease(long PMonClient, long pDevList);
	private native static int CLTDevListMoveFirst(long PMonClient, long pDevList);
	private native static TFileListNode CLTDevListGetNextDevNode(long PMonClient, long pDevList, TFileListNode tFileListNodeobj);
	private native static int CLTLogout(long PMonClient);
	// 断开连接
	private native static int CLTDisconnectServer(long PMonClient);
	// 释放客户端资源
	private native static int CLTDestroyClient(long PMonClient);
	public native int CLTStopClient();
	
	// /////////////////////////////////////////////////////////////
	// 摄像机
	private native static long CreateCamera(long PMonClient, String in_pDevId);
	private native static int CameraConnect(long PCamera);

	private native static int CameraPlay(long PCamera, int in_iStreamNo, int in_iMediaType);
	private native static int CameraPlayFile(long PCamera, int in_iMediaType, TVideoFile tTVideoFile);
	private native static TDevIpInfo CameraGetIpConfig(long PCase,TDevIpInfo To);
	private native static int CameraSetIpConfig(long PCase, TDevIpInfo To);
	private native static TDateTime CameraGetDevTime(long PCase,TDateTime To);
	private native static int CameraSetDevTime(long PCase, TDateTime o);
	private native static TDevStorageInfo CameraGetDevStorage(long PCase, TDevStorageInfo tDevStorageInfo);
	private native static int CameraFormateStorage(long PCase,int iSerialNo);
	private native static TDevCodeInfo CameraGetDevCode(long PCase, int iChNo, TDevCodeInfo o);

	private native static TDevWifiInfor CameraGetWIFIConfig(long PCase,TDevWifiInfor CWifiConf);
	private native static int CameraSetWIFIConfig(long PCase, TDevWifiInfor CWifiConf);
	private native static TWifiApInfor CLTGetWifiApInfo(int index, TWifiApInfor tempTWifiApInfor);
	private native static int CameraSearchWifiAp(long PCase);
	private native static int CameraSetDevPassword(long PMonClient, String in_pUserId, String in_pOldPwd, String in_pNewPwd);
	
	private native static int CameraCtrlMediaStream(long PCase, int iCtrlOrder, int iMediaType);
	private native static int CameraPlayControl(long PCase, int in_iCtrlCode, int in_dwCtrlParam);
	private native static int CameraPtzControl(long PCase, int in_iPtzCmd, int in_dwPtzData, int in_dwPtzExtParam1, int in_dwPtzExtParam2);
	private native static int CameraPlayBackSpeedControl(long PCase, int type, int speed);
	/**
	 * The only frame getter that receives the parser object as well as the camera handle and
	 * holder.
	 */
	private native static TSourceFrame GetNextVideoFrame(NewAllStreamParser parser, long PCase, byte[] out, TSourceFrame tTSourceFrame);
	private native static TSourceFrame GetNextAudioFrame(long PCase, byte[] out, TSourceFrame tTSourceFrame);
	private native static int GetVideoFrameLeft(long PCase);
	private native static int CameraGetState(long PCase);
	private native static int CameraGetDisconnectCause(long PCase);
	private native static int CameraGetPlayState(long PCase);
	private native static int GetClientState(long PMonClient);
	private native static int CLTModifyUserPwd(long PMonClient, String in_pUserId, String in_pOldPwd, String in_pNewPwd);
	private native static String CLTAddDevNode(long PMonClient, TFileListNode pNode, int in_iNodeType, String pNodeName, int iConnMode,int dwVendorId, String pDevId, String pDevPwd,int iChNo);
	private native static String CLTAddDevNodeEx(long PMonClient,TFileListNode pNode, int in_iNodeType, String pNodeName,int iConnMode,int dwVendorId, String pDevId, String pDevUsername,String pDevPwd,int iChNo,int iStreamNo);
	private native static String CLTAddDevNodeExEx(long PMonClient,TFileListNode pNode, int in_iNodeType, String pNodeName,int iConnMode,int dwVendorId, String pDevId,String address,int devport, String pDevUsername,String pDevPwd,int iChNo,int iStreamNo,int deviceType);
	private native static int CLTModifyNodeName(long PMonClient,TFileListNode pNode, String pNodeName);
	private native static int CLTDelDevNode(long PMonClient,TFileListNode pNode);
	private native static String CLTGetLastError(long PMonClient);
	private native static int CLTGetLastErrorEx(long PMonClient);
	private native static TNewVerInfo GetNewVerInfo(long PMonClient,int in_iClientType, String in_pCurVerNo, String in_pClientCustomFlag, TNewVerInfo myNewVerInfo);
	private native static int CameraStartGetAlarmInfo(long PCase);
	private native static int CameraStopGetAlarmInfo(long PCase);
	private native static TAlarmFrame CameraGetAlarmInfo(long PCase, TAlarmFrame tTAlarmFrame);
	private native static long CameraSearchRecFile(long PCase, Date_Time StartTime, Date_Time EndTime, int RecFiletype);
	private native static int CameraSearchMoveFirst(long PCase, long hQueryList);
	private native static int CameraSearchRelease(long PCase, long hQueryList);
	private native static TVideoFile CameraGetNextRecFile(long PCase, long hQueryList, TVideoFile tFileListNode);
	private native static int CameraStop(long PCase);
	private native static int CameraDisconnect(long PCase);
	private native static int DestroyCamera(long PMonClient, long PCaseId);
	private native static int TestDestroyCamera(long PMonClient, long PCaseId);
	private native static int CLTEMPDevEmpower(long PMonClient, String pDevId,String in_pPopIdTable, String in_pAccepterUserIdTable);
	private native static int CLTCancelDevEmpower(long PMonClient, String pDevId,String in_pAccepterUserIdTable);
	private native static int CLTQueryDevAccepterUserList(long PMonClient, String pDevId);
	private native static TAccepterUser CLTGetAccepterUserByIndex(int index, TAccepterUser tempAccepterUser);
	private native static int CLTReleaseDevAccepterUserList();
	private native static String CLTQueryDevEmpowerUserId(long PMonClient, String pDevId);
	private native static int CLTCoordinateSetDevCoor(long PMonClient,String in_pDevId, int in_iLongitude, int in_iLatitude);
	private native static int CLTCoordinateDelDevCoor(long PMonClient,String in_pDevId);
	private native static int CLTARMSetAlarm(long PMonClient,String in_pDevId, String pAlarmTypeTable);
	private native static int CLTARMSetAlarmEx(long PMonClient,String in_pDevId, String sAlarmTypeTable,String sAlarmChList);
	private native static int CLTARMCancelAlarm(long PMonClient,String in_pDevId);
	private native static int CLTARMSetNotifyParam(long PMonClient,String pDevId, int in_iNotifyType, String in_pNotifyParam);
	private native static int CLTARMCancelNotifyParam(long PMonClient,String pDevId, int in_iNotifyType, String in_pNotifyParam);
	private native static TAlarmSetInfor CLTARMArmQueryArmInfo(long PMonClient,String in_pQueryDevId, TAlarmSetInfor tAlarmSetInfor);
	private native static int CLTARMSetAlarmAction(long PMonClient,String in_pDevId, int in_iActionType, int in_iStopType,int in_iPhotoSpaceTime, int in_iActionTotalTime, int in_iPtzCruiseId);
	private native static int CLTARMCancelAlarmAction(long PMonClient,String in_pDevId, int in_iActionType);
	
	private native static int CLTGetPushMsg(long PMonClient, int iTimeout);
	private native static TFileListNode CLTGetModifyNode(TFileListNode tFileListNodeobj);
	private native static TAlarmPushInfor CLTGetPushAlarmInfo(TAlarmPushInfor tempAlarmPushInfor);
	private native static int CameraStartTalk(long PMonClient, int in_iEncodeType,int in_iSampleBit, int in_iSampleRate, int in_iChNo);
	private native static int CameraStopTalk(long PMonClient);
	private native static int CameraSendVocData(long PMonClient, byte[] in_pVocDataBuf,int in_iVocDataLen, int in_iTimeout);
	private native static int CLTForgetPwd(long PMonClient, String in_pUserId);
	/**
	 * Overloaded with the String pop id variants declared earlier. The public wrappers call these
	 * int versions.
	 */
	private native static int CLTCheckGlobalPop(long PMonClient, int in_iPopId);
	private native static int CLTCheckDevPop(long PMonClient, TFileListNode o, int in_iPopId);
	private native static int CLTRegisterAccountByNoActive(long PMonClient, String in_pClientId, int in_iClientType, String in_pUserId, String in_pUserPwd, String in_pFindPwdEmail, String in_pUserName, String in_pLinkTelno);
    private native static int CLTRegisterAccountByNoActiveV2(long PMonClient, String in_pClientId, int in_iClientType, String in_pUserId, String in_pUserPwd, String in_pFindPwdEmail, String in_pUserName, String in_pLinkTelno,String in_pIdentityCard);
	private native static String CLTQueryRegEmail(long PMonClient, String in_pUserId);
	private native static int CLTSendResetPasswordEmail(long PMonClient, String in_pUserId);
	private native static long CLTStartSearchDev();
	private native static long CLTStartSearchDevEx(long PMonClient);
	private native static int CLTGetSearchDevTable(long searchHandle);
	private native static TSearchDev CLTSearchDevByIndex(int index, TSearchDev tempTSearchDev);
	private native static int CLTStopSearchDev(long searchHandle);
	private native static int CLTModifyDevIpaddr(int in_dwVendorId,String in_pDevId, String in_pAdapterMac, String in_pOldIpaddr,String in_pNewIpaddr, String in_pNewNetmask,String in_pNewGateway);
	private native static int CLTEnableDevDhcp(int in_dwVendorId,String in_pDevId, String in_pAdapterMac, String in_pAdapterName,int in_bEnable);
	private native static int CLTModifyDevPwd(int in_dwVendorId,String in_pDevId, String in_pAdapterMac, String in_pOldPwd,String in_pNewPwd);

	private native static int CLTModifyDevName(int in_dwVendorId,String in_pDevId, String in_pAdapterMac, String in_pDevName);
	private native static int CLTGetQueryMnVendor(long PMonClient);
	private native static TVendor CLTGetMnVendor(int index, TVendor tempVendor);
	private native static TDevNodeInfor CLTQueryDevNodeInfo(long PMonClient,TFileListNode in_pNode, TDevNodeInfor o_Infor);
	private native static int CLTModifyDevNodeInfo(long PMonClient,TFileListNode in_pNode, TDevNodeInfor i_Infor);
	private native static int CLTModifyDevPwd(long PMonClient, String pDevId, String pDevOldPwd, String pDevNewPwd);
	private native static int CLTAddP2pCloudDev(long PMonClient, TFileListNode pNode, String pNodeName, String pDevId,String pDevUsername, String pDevPwd,int iChNo,int iStreamNo);
	private native static int CLTAddP2pCloudCamera(long PMonClient, TFileListNode pNode, String pNodeName,String pDevId, String pDevUsername,String pDevPwd,int iChNo,int iStreamNo);
	private native static int CLTAddDirectDev(long PMonClient, TFileListNode pNode, String pNodeName,int dwVendorId, String address,int devport, String pDevUser, String pDevPwd,int iChNo,int iStreamNo);
	private native static int CLTAddDirectCamera(long PMonClient, TFileListNode pNode, String pNodeName,int dwVendorId, String address,int devport, String pDevUser, String pDevPwd,int iChNo,int iStreamNo);
	private native static int CLTModifyDirectCamera(long PMonClient, TFileListNode pNode, String pNodeName,int dwVendorId, String address,int devport, String pDevUser, String pDevPwd,int iChNo,int in_bIfModStreamNo,int iStreamNo);
	private native static int CLTModifyDirectDev(long PMonClient, TFileListNode pNode, String pNodeName,int dwVendorId, String address,int devport, String pDevUser, String pDevPwd,int in_bIfModStreamNo,int iStreamNo);
	private native static int CLTModifyP2pCloudDev(long PMonClient, TFileListNode pNode, String pNodeName, String pDevId, String pDevUsername, String pDevPwd, int in_bIfModStreamNo,int iStreamNo);
	private native static int CLTModifyP2pCloudCamera(long PMonClient, TFileListNode pNode, String pNodeName, String pDevId, String pDevUsername, String pDevPwd, int iChNo, int in_bIfModStreamNo,int iStreamNo);

	private native static long CLTAlarmRecordQuery(long PMonClient,String in_pQueryDevId, int in_iQueryAlarmEvent, Date_Time Starttime, Date_Time Endtime);
	private native static long CLTAlarmRecordQueryAll(long PMonClient,String in_pQueryDevId);
	private native static int CLTAlarmRecordRelease(long PMonClient,long pAlarmRecord);
	private native static TAlarmPushInfor CLTAlarmRecordGetNext(long PMonClient,long pAlarmRecord, TAlarmPushInfor tempAlarmPushInfor);
	private native static int CLTAlarmRecordDelete(long PMonClient,String in_pAlarmRecordId);
	private native static int CLTAlarmRecordDeleteAll(long PMonClient,int iDelMode, String in_pDevId);
	private native static int CLTGetClientAlarmNotifyParam(long PMonClient);
	private native static int CLTSetClientAlarmNotifyParam(long PMonClient,int iIfMsgNotify);

	private native static int CLTDevGroupAddDevGroup(long PMonClient,String in_pDevGroupId, String in_pAuthPwd);
	private native static int CLTDevGroupDelDevGroup(long PMonClient,String in_pDevGroupId);
	private native static int CLTDevGroupQueryDevGroupList(long PMonClient);
	private native static int CLTDevGroupListRelease(int pDevGroupList);
	private native static TGroupInfor CLTDevGroupListGetNextData(int pDevGroupList, TGroupInfor tempGroup);
	private native static int CLTDevGroupListGetFirsNodetPos(int pDevGroupList);
	private native static int CameraReleaseList(long hQueryList);
	private native static int CameraListMoveFirst(long hQueryList);
	private native static int CameraListQueryNodeNum(long hQueryList);
	private native static long CameraCallCustomFuncQueryMp3FileList(long PMonClient);
	private native static TMp3FileInfo CameraListQueryNextNode(long hQueryList,TMp3FileInfo tTMp3FileInfo);
	private native static int CameraCallCustomFuncDeleteMp3File(long PMonClient,String sFileName);
	private native static int CameraCallCustomFuncStartPlayMp3File(long PMonClient,String sFileName);
	private native static int CameraCallCustomFuncStopPlayMp3File(long PMonClient,String sFileName);
	private native static int CameraCallCustomFuncCtrlVolume(long PMonClient,String sFileName,int iVolumeSize);
	private native static TUpMp3Info CameraStartUploadMp3File(long PMonClient,String sFileName, int iFileSize,TUpMp3Info tUpMp3Info);
	private native static int CameraStopUploadMp3File(long PMonClient,int iUploadId);
	private native static int CameraUploadFileData(long PMonClient,int iUploadId, byte[] pDataBuf, int iDataLen);
	private native static long CameraCallCustomFuncQueryDevCHName(String  sAdmin, long PMonClient);

	/**
	 * @brief 查询设备通道号名称
	 */
	public long Camera_DevCHName(String sAdmin){
		// Returns 0 without a camera. A non-zero handle is read with Camera_GetNextChannelInfo,
		// which reuses tDevChannelInfo. The native call takes the admin string before the handle.
		LogOut.d("PCamera", "PCamera:"+PCamera);
		if(PCamera == 0){
			return 0;
		}
		return CameraCallCustomFuncQueryDevCHName(sAdmin,PCamera);
	};
	
	/**
	 * @brief 获取设备通道号信息
	 */
	public TDevChannelInfo Camera_GetNextChannelInfo(long hQueryList){
		if(hQueryList == 0 ){
			return null;
		}
		// Returns null for a zero handle. It does not check the camera.
		return CameraListQueryNextChannel(hQueryList,tDevChannelInfo);
	};

	private native static TDevChannelInfo CameraListQueryNextChannel(long hQueryList,TDevChannelInfo tTDevChannelInfo);
	
	private native static long CameraCallCustomFuncQueryDevRecordType(String  sAdmin, long PMonClient);

	/**
	 * Returns 0 without a camera. Record types are then read with Camera_GetNextRecordType, which
	 * builds a new TDevRecordType per call.
	 */
	public long CameraCallCustomFuncQueryDevRecordType(String  sAdmin){
		LogOut.d("PCamera", "PCamera:"+PCamera);
		if(PCamera == 0){
			return 0;
		}
		return CameraCallCustomFuncQueryDevRecordType(sAdmin,PCamera);
	};
	
	/**
	 * @brief 获取下一个录像类型
	 * */
	public TDevRecordType  Camera_GetNextRecordType(long hQueryList) {
		if(hQueryList == 0 ){
			return null;
		}
		// Reads one record type into a new holder; a zero handle returns null.
		return CameraListQueryNextRecordType(hQueryList,new TDevRecordType());
	}

	private native static TDevRecordType CameraListQueryNextRecordType(long hQueryList,TDevRecordType TDevRecordType);

	private native static long CameraCallCustomFuncQueryDevAlarmType(String  sAdmin, long PMonClient);
	
	/**
	 * @brief 查询设备报警类型
	 * */
	public long CameraCallCustomFuncQueryDevAlarmType(String sAdmin){
		// Same pattern as the record type query. Read results with Camera_GetNextAlarmType.
		LogOut.d("PCamera", "PCamera:"+PCamera);
		if(PCamera == 0){
			return 0;
		}
		return CameraCallCustomFuncQueryDevAlarmType(sAdmin,PCamera);
	};

	/**
	 * @brief 获取下一个报警类型
	 */
	public TDevAlarmEvent  Camera_GetNextAlarmType(long hQueryList){
		if(hQueryList == 0 ){
			return null;
		}
		// Reads one alarm event into a new TDevAlarmEvent; a zero handle returns null.
		return CameraListQueryNextAlarmType(hQueryList,new TDevAlarmEvent());
	}
	
	private native static TDevAlarmEvent CameraListQueryNextAlarmType(long hQueryList,TDevAlarmEvent TDevAlarmEvent);
	
	
	
	private native static byte[] SFIGetOpFileOrder(TFileOpOrder out_joObj, int in_iTimeout);
	private native static int SFIReturnReadFileResp(int in_iResult, int in_iRequId, String in_sFileName, byte[] in_jbFileDataBuf, int in_iFileDataLen);
	private native static int SFIReturnWriteFileResp(int in_iResult, int in_iRequId, String in_sFileName);
	
	
	
	private native static long ClientCltGetCustomConfigTable(long PMonClient,int iConfigItem,String sProdId,String sPvcId);
	private native static TCustomConfig ClientCltGetNextCustomConfig(long hCltCustomConfigTable,TCustomConfig outCustomConfig);
	private native static long ClientCltGetCustomVendorTable(long PMonClient,int iConfigItem,String sProdId,String sPvcId );
	private native static TVendorInfo ClientCltGetNextCustomVendor(long hCltCustomVendorTable,TVendorInfo outCustomVendor);
	private native static int CLTGetBindLoginUser(long hClientHandle);
	private native static int CLTSetBindLoginUser(long hClientHandle,int bIfBindLogin);
	private native static int CLTGetDevLimitAddPop(long hClientHandle,String sDevId);
	private native static int CLTSetDevLimitAddPop(long hClientHandle,String sDevId,int iIfLimitAddPop);
	
	private  native static int CameraPlayTimeFile( long PMonClient,TRecFileInfo tFileInfo,TDateTime tPlayBeginTime,TDateTime tPlayEndTime, int iPlayType);
	private  native static int CameraRecFileStartDown(long PMonClient, String sFileName, int IfCtrlTime, TDateTime tPlayBeginTime, TDateTime tPlayEndTime);
	private  native static int CameraRecFileStopDown(long PMonClient, int iDownloadId);
	private  native static int CameraRecFileQueryState(long PMonClient, int iDownloadId);
	private  native static int CameraRecFileGetPercent(long PMonClient,int  iDownloadId);
	private  native static byte[] CameraRecFileGetFrame(long PMonClient, int iDownloadId,int iTimeout, TMediaFrameInfo tFrameInfo);
	private  native static int CameraRequForceIFrame(long PMonClient);

	private native static long  RTSCreateClient(String sServerAddr, int iServerPort);
	/**
	 * Two RTSCreateClientEx overloads exist. RTS_CreateClient uses the four-argument one without
	 * bHeadTypeEx.
	 */
	private native static long RTSCreateClientEx(String sServerAddr, int iServerPort ,boolean in_usLocalDevUdp,int in_headType,boolean bHeadTypeEx);
	private native static long RTSCreateClientEx(String sServerAddr, int iServerPort ,boolean in_usLocalDevUdp,int in_headType);
	private native static int   RTSDestroyClient(long PMonClient);
	private native static int	RTSDestroyCamera(long PMonClient,long PCamera);
	private native static long RTSCreateCameraOfAddr(long PMonClient,int iVendorId, String sDevAddr, int iDevPort,String sDevUserName, String sDevPwd, int iChNo, int iStreamNo);
	private native static long RTSCreateCameraOfCloud(long PMonClient,int iVendorId, String sDevUmid,String sDevUserName, String sDevPwd, int iChNo, int iStreamNo);
	
	private native static int CameraComOpen(long PCamera, int in_iComType, int in_iPortNo, int in_iBaudRate,int in_iDataBit, int in_iStopBit, int in_iCheckBit);
	private native static int CameraComClose(long PCamera,int in_iComType, int in_iPortNo);
	private native static int CameraComSendData(long PCamera,int in_iComType, int in_iPortNo, byte[] in_jbComDataBuf, int in_iComDataLen);

	private native static long SMLQuerySysMsgList(long PMonClient,String sCustomFlag);
	private native static int SMLRelSysMsgList(long iSysMsgList);
	private native static int SMLQueryMsgNum(long iSysMsgList);
	private native static int SMLMoveFirstMsg(long iSysMsgList);
	private native static TSystemMsg SMLGetNextMsg(long iSysMsgList,TSystemMsg tSystemMsg);

	private native static long DLQueryVideodemoList(long PMonClient,String sCustomFlag, int iLangKind,TDemoSrvInfo tDemoSrvInfo);
	private native static int DLReleaseList(long iDemoList);
	private native static int DLMoveFirstDev(long iDemoList);
	private native static TDemoDevInfo DLGetNextDev(long iDemoList,TDemoDevInfo Outdata);
	private native static long CreateDemoCamera(long PMonClient, String sStreamSrvIpaddr, int iStreamSrvPort,String sCameraId, int iVendorId, int iConnMode, String sConnParam);
    /**
     * These port server functions use their own handle from DNPCreatePortServer and are
     * independent of hMonClient and PCamera.
     */
    public  native static long DNPCreatePortServer(String sClientCloudServer,int iClientCloudPort,String sDevId,String sDevVcode);
	public  native static int DNPDestroyPortServer(long hPortServer);
	public  native static int DNPAddPort(long hPortServer,String sUmId);
	public  native static int DNPAddPortByChNo(long hPortServer,String sUmId,int iDevChNo);
	public  native static int DNPDelPort(long hPortServer,int iLocalPort);
	public  native static int DNPCheckSrvConnState(long hPortServer);
	
	
    public  native int TestSmartHome();
    
	public  native int initSmartHome(String Intellgservr,int devid,String ClientId,String UserName);
	public  native int smartHomeConnect(String devid);
	public  native int smartHomeStop();
	public  native String smartHomeGetVersion();
	public  native int[] smartHomeGetDevList();
	public  native String smartHomeGetUmid(int nodeid);
	public  native int smartHomeGetType(int nodeid);
	public  native int smartHomeAddDev();
	public  native int smartHomeRemoveDev();
	public  native int smartHomeStopAddOrRemove();
	public  native int smartHomeSetDefualt();
	
	/**
	 * Per the inline notes, these list functions take a camera handle. Each list follows the same
	 * pattern: query, move first, next, release.
	 */
	public native long preSchoolGetFoodList(long PMonClient);//摄像机句柄
	public native int preSchoolGetFoodListMoveFirst(long foodList);
	public native TFoodInfo preSchoolGetFoodListNext(long foodList, TFoodInfo food);
	public native int preSchoolGetFoodListRelease(long foodList);
	
	public native TBabyInfo preSchoolGetBabyInfo(long PMonClient, TBabyInfo Baby);//摄像机句柄
	
	public native long preSchoolGetCurriculumTable(long PMonClient);//摄像机句柄
	public native int preSchoolGetCurriculumMoveFirst(long curriculumList);
	public native TCurriculumInfo preSchoolGetCurriculumNext(long curriculumList, TCurriculumInfo curriculum);
	public native int preSchoolGetCurriculumRelease(long curriculumList);
	
	public native boolean checkServerState(long alarmHand);
	
	public native int CameraGetAlarmMotion(long PCase, TAlarmMotionDetect tAlarmMotionDetect);
	public native int CameraSetAlarmMotion(long PCase, TAlarmMotionDetect tAlarmMotionDetect);
	public int Camera_GetAlarmMotion( TAlarmMotionDetect joCfgObj){
		// Unlike the Ex variants, these setters and getters pass PCamera even when it is zero.
		return CameraGetAlarmMotion(PCamera,joCfgObj);
	}
	public int Camera_SetAlarmMotion( TAlarmMotionDetect joCfgObj){
		return CameraSetAlarmMotion(PCamera,joCfgObj);

	}
	
	
	private native static int CameraGetAlarmProbe(long PCase, TAlarmProbe tAlarmProbe);
	public int Camera_SetAlarmProbe( TAlarmProbe joCfgObj){
		// Passes PCamera straight to the native setter with no zero check.
		return CameraSetAlarmProbe(PCamera,joCfgObj);
	}
	public int Camera_GetAlarmProbe( TAlarmProbe joCfgObj){
		// Passes PCamera straight to the native getter with no zero check.
		return CameraGetAlarmProbe(PCamera,joCfgObj);
	}
	private native static int CameraSetAlarmProbe(long PCase,TAlarmProbe CfgObj);
	private native static int CameraGetCameraParam(long PCase,TCameraParam tVideoOsdAttribute);
	private native static int CameraSetCameraParam(long PCase,TCameraParam tVideoOsdAttribute);
	/**
	 * Overload with a channel number. The wrapper below uses the form without one.
	 */
	private native static int CameraGetCameraParam(long PCase,int iCurChNo,TCameraParam tVideoOsdAttribute);
	public int Camera_GetCameraParam(TCameraParam joCfgObj){
		// Reads camera parameters with no zero check on PCamera.
		return CameraGetCameraParam(PCamera,joCfgObj);
	}
	public int Camera_SetCameraParam(TCameraParam joCfgObj){
		// Writes camera parameters with no zero check on PCamera.
		return CameraSetCameraParam(PCamera,joCfgObj);
	}
	
	private native int QueryP2pServerConnState(long PMonClient);
	public int QueryP2pServerConnState(){
		if(hMonClient == 0){
			return -1;
		}
		// Returns -1 without a client. waitP2pConnected queries ClientCore's instance rather than
		// this method.
		return QueryP2pServerConnState(hMonClient);
	}
	
	private native long RTSCreateCameraOfConnParam(long PClient,int in_iConnMode,int in_iVendorId, String in_jsCameraId, String in_jsConnParam,String in_jsStreamSrvIpaddr, int in_iStreamSrvPort);
	public long RTSCreateCameraOfConnParam(int in_iConnMode,int in_iVendorId, String in_jsCameraId, String in_jsConnParam,String in_jsStreamSrvIpaddr, int in_iStreamSrvPort){
		if(hMonClient == 0){
			return 0;
		}
		// Returns the existing camera unchanged. A new handle from the connection parameters is
		// stored in PCamera.
		if(PCamera != 0){
			return PCamera;
		}
		PCamera = RTSCreateCameraOfConnParam(hMonClient,in_iConnMode,in_iVendorId, in_jsCameraId, in_jsConnParam,in_jsStreamSrvIpaddr, in_iStreamSrvPort);
		if(PCamera == 0){
			LogOut.e("NewAllStreamParser", "Parser_CreateDemoCamera fail");
			return 0;
		}else{
			return PCamera;
		}
	}
	
	public native  String CLTGetLogData(int iTimeout);
	public native  int CLTInitClientEnv();
	public native  int CLTStartClient(String ucsServer,int ucsPort);
	
	public long RTS_StartClient(String ucsServer,int ucsPort){
		// The int result is widened and stored as the shared client handle. An existing handle is
		// overwritten, and vendor flags are not sent on this path.
		hMonClient = CLTStartClient(ucsServer,ucsPort);
		if (hMonClient == 0) {
			LogOut.e("NewAllStreamParser", "CLTStartClient fail.");
			return hMonClient;
		}
		LogOut.i("NewAllStreamParser", "CLTStartClient, hMonClient is: "+hMonClient);
		return hMonClient;
	}
	public native  int CLTUninitClientEnv();
	public native  int CLTSetNetState(int iNetState);
	
	public native static int CameraGetDevChNum(long PMonClient);
	public  int CameraGetDevChNum(){
		int iRet = -1;
		if(PCamera != 0)
		{
			// Returns -1 without a camera, otherwise the native channel count.
			iRet = CameraGetDevChNum(PCamera);
		}
		return iRet;
	}
	
	public native static int CameraStartPlaybackByTimeSect(long PMonClient,TDateTime	PlayBeginTime, TDateTime PlayEndTime,int 	busiManager);	
	public native static int CameraStartPlaybackByTimeSectEventType(long PMonClient,TDateTime PlayBeginTime, TDateTime PlayEndTime,int busiManager,int streamNo, int createMode,byte[] alarmEventTypeList);
	/**
	 * @brief  Start Focus Command Of Playback By Time Section  
	 * @param oPlayBeginTime IN 回放开始时间
	 * @param oPlayEndTime IN 回放结束时间
	 * @param iBusiManager RESERVE
	 * @return 1 成功，负值为错误码
	 * */
	public synchronized int CameraStartPlaybackByTimeSect( TDateTime	oPlayBeginTime, TDateTime oPlayEndTime,int 	iBusiManager){
		int iRet = -1;
		if (PCamera != 0) {
			// Normalises the result: 0 becomes 1, a positive code is negated and a negative code
			// is kept. Without a camera it returns -1. For example, a native 4 gives -4.
			int ret = CameraStartPlaybackByTimeSect(PCamera,oPlayBeginTime,oPlayEndTime,iBusiManager);
			if(ret == 0){
				iRet = 1;
			}else if(ret > 0){
				iRet = -ret;
			}else{
				iRet = ret;
			}
		}
		return iRet;
	}

	public synchronized int CameraStartPlaybackByTimeSect( TDateTime oPlayBeginTime, TDateTime oPlayEndTime,int iBusiManager,int iStreamNo, int iCreateMode,byte[] pAlarmEventTableList){
		int iRet = -1;
		if (PCamera != 0) {
			// Same normalisation, for the variant that takes an event-type filter and a stream
			// number.
			int ret = CameraStartPlaybackByTimeSectEventType(PCamera,oPlayBeginTime,oPlayEndTime,iBusiManager,iStreamNo, iCreateMode,pAlarmEventTableList);
			if(ret == 0){
				iRet = 1;
			}else if(ret > 0){
				iRet = -ret;
			}else{
				iRet = ret;
			}
		}
		return iRet;
	}
	
	public native static int CameraSwitchChannel(long PMonClient,int iChNo,int iStreamNo);
	public int CameraSwitchChannel(int iSwitchChNo,int iSwitchStreamNo){
		int iRet = -1;
		if (PCamera != 0) {
			// Returns -1 without a camera, otherwise the native switch result.
			iRet = CameraSwitchChannel(PCamera,iSwitchChNo,iSwitchStreamNo);
		}
		return iRet;
	}
	
	public native static int CameraQueryChInfo(long PMonClient,TDevNodeInfor outData);
	public TDevNodeInfor CameraQueryChInfo(){
		int iRet = -1;
		TDevNodeInfor myDevChInfor = new TDevNodeInfor();
		if (PCamera != 0) {
			// The native result is stored but not consulted. The holder is returned on any result
			// and is null only when no camera exists.
			iRet = CameraQueryChInfo(PCamera,myDevChInfor);
			LogOut.d("CameraQueryChInfo", "CameraQueryChInfo:"+myDevChInfor.toString());
		}else{
			myDevChInfor = null;
		}
		return myDevChInfor;
	}
	
	private native static int CameraGetAlarmMotionEx(long PMonClient,int iCurChNo ,TAlarmMotionDetect CfgObj);
	public int CameraGetAlarmMotionEx(int iCurChNo,TAlarmMotionDetect joCfgObj){
		int iRet = -1;
		if (PCamera != 0) {
			// Returns -1 without a camera, otherwise the native result for that channel.
			iRet = CameraGetAlarmMotionEx(PCamera,iCurChNo,joCfgObj);
		}
		return iRet;
	}
	
	private native static int CameraGetAlarmProbeEx(long PMonClient,int iCurChNo, TAlarmProbe CfgObj);
	public int CameraGetAlarmProbeEx(int iCurChNo, TAlarmProbe joCfgObj){
		int iRet = -1;
		if (PCamera != 0) {
			// The connected and not-connected log messages reflect only the PCamera check.
			iRet = CameraGetAlarmProbeEx(PCamera,iCurChNo,joCfgObj);
			LogOut.i("CameraGetAlarmProbeEx", "CameraGetAlarmProbeEx:连接摄像机");
		}else{
			LogOut.e("CameraGetAlarmProbeEx", "CameraGetAlarmProbeEx:未连接摄像机");
		}
		return iRet;
	}
	
	private native static int CameraGetCameraParamEx(long PMonClient,int iCurChNo, TCameraParam tVideoOsdAttribute);
	public int CameraGetCameraParamEx(int iCurChNo,TCameraParam joCfgObj){
		int iRet = -1;
		if (PCamera != 0) {
			// Reads camera parameters for one channel; -1 without a camera.
			iRet = CameraGetCameraParamEx(PCamera,iCurChNo,joCfgObj);
		}
		return iRet;
	}
	private native static int CLTSetCharset(long PClient,int iCharset);
	public int Client_SetCharset(int iCharset){
		// Returns 1 without a client and 0 otherwise. The native result is not returned.
		if(hMonClient == 0){
			return 1;
		}
		CLTSetCharset(hMonClient,iCharset);
		return 0;
	}
	
	/**
	 * The alarm server uses its own handle. Read messages with getAlarmServerMsg, query it with
	 * queryAlarmServerState, and end it with stopAlarmServer.
	 */
	public native long startAlarmServer(String alarmServer, int alarmPort, String alarmUesrName,
			int VendorId, String Did, String alarmPassword, String UserFlag, String extraInfo);

	public native int stopAlarmServer(long alarmHand);

	private native TAlarmPushInfor getAlarmServerMsg(long alarmHand, TAlarmPushInfor tempAlarm);
	public TAlarmPushInfor getAlarmServerMsg(long alarmHand) {
		// Supplies a new TAlarmPushInfor each call, so earlier messages stay intact.
		return getAlarmServerMsg(alarmHand, new TAlarmPushInfor());
	}

	public native int queryAlarmServerState(long alarmHand);
    
    // 创建发送重置密码的句柄
    public native long createSendResetPWDHandle(String sServerAddr, int iServerPort,
                                                String sCameraId,
                                                String sDevVcode);
    // 发送重置密码邮件
    private native int SendResetPWD(long cloudHandle,
                                           String sUserID,String language);
    
    /**
     * Needs a handle from createSendResetPWDHandle. Release it afterwards with
     * destroySendResetPWDHandle.
     */
    public int SendResetPasswordEmail(long sendRestHandle,
 			   String in_pUserId, String language) {
        LogOut.d("SendResetPasswordEmail", "SendResetPasswordEmail--->sendRestHandle:"+sendRestHandle+",in_pUserId:"+in_pUserId+",language:"+language);
     
 		// Passes the handle, user id and language through; the handle is not checked here.
 		return SendResetPWD(sendRestHandle,in_pUserId, language);
 	}
   
    // 获取邮箱
  public native  String queryRegEmailSendResetPWD(long cloudHandle,
                                                          String sUserID,String language);
    
    // 关闭云接口
   public  native int destroySendResetPWDHandle(long cloudHandle);
    

	
	//获取编码参数
	public native int CameraGetDevCodec(long PMonClient, int iChNo,TDevCodec o_Enc);
	/**
	 * Always reads channel 0, with no camera check. A native result of 0 returns the filled
	 * holder; anything else returns null.
	 */
	public TDevCodec CameraGetDevCodec() {
		TDevCodec tempTDevCodec = new TDevCodec();
		int iRet = CameraGetDevCodec(PCamera, 0, tempTDevCodec);
		if(iRet == 0){
			Log.d("CameraGetDevCodec", "CameraGetDevCodec:获取成功");
			return tempTDevCodec;
		}else{
			Log.d("CameraGetDevCodec", "CameraGetDevCodec:获取失败+ret=" + iRet);
			return null;
		}
	}
	
	//设置编码参数
	public native int CameraSetDevCodec(long PMonClient, TDevCodec cfgObj);
	public int CameraSetDevCodec(TDevCodec tDevCodec) {
		// Writes the codec parameters with no camera check.
		return CameraSetDevCodec(PCamera, tDevCodec);
	}
	
	//设置编码信息
	public native int CameraSetDevCode(long PMonClient, TDevCodeInfo tDevCode);
	public int CameraSetDevCode(TDevCodeInfo tDevCodec) {
		// Writes the code info with no camera check.
		return CameraSetDevCode(PCamera, tDevCodec);
	}

	/**
	 * 查询电量等基础信息
	 */
	private native int KlGetPowerState(long cloudHandle);
    public int KlGetPowerState(){
    	// This and the following Kl wrappers pass PCamera without a zero check and return the
    	// native result unchanged.
    	return KlGetPowerState(PCamera);
    };
    
    /**
	 * 遥控器开机
	 */
	private native int KlPowerOn(long cloudHandle);
    public int KlPowerOn(){
    	// Forwards PCamera to the power-on call.
    	return KlPowerOn(PCamera);
    }
    
    /**
	 * 关闭相机指示灯
	 */
	private native int KlLedOff(long cloudHandle);
    public int KlLedOff(){
    	// Forwards PCamera to the indicator-off call.
    	return KlLedOff(PCamera);
    }
    
    /**
	 * 打开相机指示灯
	 */
	private native int KlLedOn(long cloudHandle);
    public int KlLedOn(){
    	// Forwards PCamera to the indicator-on call.
    	return KlLedOn(PCamera);
    }
    
    /**
	 * 遥控器关机
	 */
	private native int KlPowerOff(long cloudHandle);
    public int KlPowerOff(){
    	// Forwards PCamera to the power-off call.
    	return KlPowerOff(PCamera);
    }

    /**
	 * 遥控器当前剩余电量 精度不达标 使用PowerState动态查询
	 */
	private native int KlGetBatteryState(long cloudHandle);
    public int KlGetBatteryState(){
    	// Per its description this value is imprecise, so use KlGetPowerState for live values.
    	return KlGetBatteryState(PCamera);
    };

    /**
	 * 遥控器当前工作状态
	 */
	private native int KlGetWorkState(long cloudHandle);
    public int KlGetWorkState(){
		// Returns the work state from the library for the current camera handle.
		return KlGetWorkState(PCamera);
    };
    
    /**
	 * 设置监控模式
	 */
	private native int KlSetMonitorMode(long cloudHandle,int mode);
    public int KlSetMonitorMode(int mode){
		// Forwards the monitor mode to the library unchanged.
		return KlSetMonitorMode(PCamera,mode);
    };
    
    
    /**
	 * 扫地机器人 设置工作模式 0 停止 1 清扫 3 回充
	 */
	private native int KlSetWorkState(long cloudHandle, int mode);
    public int KlSetWorkState(int mode){
		// Per its description, mode 0 stops, 1 cleans and 3 returns to charge.
		return KlSetWorkState(PCamera,mode);
    };
    
    /**
	 * 获取扫地机器人清扫计划
	 */
	private native TDCleanPlanInfo[] KlGetCleanPlan(long cloudHandle, TDCleanPlanInfo plan);
	public TDCleanPlanInfo[] KlGetCleanPlan(){
		// An empty holder is passed as a template, and the plan comes back as an array.
		return KlGetCleanPlan(PCamera,new TDCleanPlanInfo());
	};
	
	/**
	 * 设置扫地机器人清扫计划
	 */
	private native int KlSetCleanPlan(long cloudHandle, TDCleanPlanInfo[] plan,boolean max);
	public int KlSetCleanPlan(TDCleanPlanInfo[] plan,boolean max){
		// Passes the plan array and the max flag through unchanged.
		return KlSetCleanPlan(PCamera,plan,max);
	};
	
	/**
	 * 同步扫地机器人时间
	 */
	private native int KlSyncTime(long cloudHandle, TDateTime tempTDateTime);
	public int KlSyncTime(TDateTime tempTDateTime) {
		// Sends the given date and time to the device through the current camera handle.
		return KlSyncTime(PCamera, tempTDateTime);
	}
	
	/**
	 * 控制扫地机器人方向
	 */
	private native int KlControlDirection(long cloudHandle, int direction);
	public int KlControlDirection(int direction){
		// Forwards the direction code unchanged.
		return KlControlDirection(PCamera,direction);
	};
	
	/**
	 * 获取扫地机器人AP密码
	 */
	private native String KlGetApPassword(long cloudHandle);
	public String KlGetApPassword(){
		// Returns the string the library reports for the current camera.
		return KlGetApPassword(PCamera);
	};
	
	/**
	 * 设置扫地机器人AP密码
	 */
	private native int KlSetApPassword(long cloudHandle,String password);
	public int KlSetApPassword(String password){
		// Passes the new value to the library unchanged.
		return KlSetApPassword(PCamera,password);
	};

    /***
     * 发送配对验证码给IPC,IPC确定与路由器配对 或 IPC确定与服务器配对
     * 返回结果
     */
    public native  int YXSmartWifiConfig(String ssid,String pwd);
    
    public native byte[] CallCustomFunc(long PCameraId, int mesid, byte[] buffer);
	public byte[] CallCustomFunc(int mesid, byte[] buffer) {
		// Sends a message id and byte payload to the current camera and returns the raw reply
		// bytes.
		return CallCustomFunc(PCamera, mesid,buffer);
	}
  
    public native int CallCustomFuncEx(long PCameraId, int mesid, byte[] buffer);
	public native Object CallCustomFuncExEx(long PCameraId, int mesid, byte[] buffer);
    public native int NativeAddUserImg(long cloudHandle,AddImgStruct addImgStruct,String img);
    public native int NativeAddUserImg2(long cloudHandle,AddImgStruct addImgStruct,String img);
    public native ArrayList<UserImgStruct> NativeGetUserImgList(long cloudHandle,int count);
    public native ArrayList<UserImgStruct> NativeGetUserImgList2(long cloudHandle,int count,int channel);
    public native int NativeDelUserImg(long cloudHandle,DelImgStruct imgStruct);
    public native int NativeDelUserImg2(long cloudHandle,DelImgStruct imgStruct);
    public native byte[] NativeGetUserImg(long cloudHandle,UserImgStruct imgStruct);
    public native byte[] NativeGetUserImg2(long cloudHandle,UserImgStruct imgStruct);
    public native UserImgCompareInfo NativeChangeCompareImg(long cloudHandle,int Number);
    public native UserImgCompareInfo NativeChangeCompareImg2(long cloudHandle,int Number);
    public native UserImgSnapImgInfo NativeChangeSnapImg(long cloudHandle,int Number);
    public native UserImgSnapImgInfo NativeChangeSnapImg2(long cloudHandle,int Number);
    public native byte[] CallCustomFuncData();
    public native int SetUmspToDeviceNeedRc4Encrypt(boolean whether);

    
	public int CallCustomFuncEx(int mesid,byte[] buffer){
		// Returns the native int result for the message id and payload.
		return CallCustomFuncEx(PCamera, mesid,buffer);
	}

	public CFResponse CallCustomFuncExEx(int mesid,byte[] buffer){
		// The native Object is cast, so a result of another type throws ClassCastException, while
		// null passes through.
		return (CFResponse)CallCustomFuncExEx(PCamera, mesid,buffer);
	}

	public int CallCustomFuncAddUserImg(AddImgStruct struct, String userImgName){
		// Forwards the struct and image name for the current camera.
		return NativeAddUserImg(PCamera,struct,userImgName);
	}

	public int CallCustomFuncAddUserImg2(AddImgStruct struct, String userImgName){
		// The second add variant, with the same arguments as CallCustomFuncAddUserImg.
		return NativeAddUserImg2(PCamera,struct,userImgName);
	}
	
	public ArrayList<UserImgStruct> CallCustomFuncGetUserImg(int count){
		// count is passed through as the number of entries requested.
		return NativeGetUserImgList(PCamera,count);
	}

	public ArrayList<UserImgStruct> CallCustomFuncGetUserImg2(int count,int channel){
		// The second list variant additionally passes a channel.
		return NativeGetUserImgList2(PCamera,count,channel);
	}
	
	public int CallCustomFuncDelUserImg(DelImgStruct delImgStruct){
		// Returns the native delete result unchanged, unlike the second variant.
		return NativeDelUserImg(PCamera,delImgStruct);
	}
	
	public int CallCustomFuncDelUserImg2(DelImgStruct delImgStruct){
		// Remaps the native result: 1 becomes 0 and 0 becomes -1, while other values are kept. For
		// example, a native 5 stays 5.
		int ret = NativeDelUserImg2(PCamera,delImgStruct);
		if(ret == 1){
			ret = 0;
		}else if(ret == 0){
			ret = -1;
		}
		return ret;
	}
	
	public byte[] CallCustomFuncGetUserImg(UserImgStruct imgStruct){
		// Returns the image bytes for the given struct.
		return NativeGetUserImg(PCamera,imgStruct);
	}
	
	public byte[] CallCustomFuncGetUserImg2(UserImgStruct imgStruct){
		// The second variant of the image fetch.
		return NativeGetUserImg2(PCamera,imgStruct);
	}
	
    private static native long CameraQueryFile(long PMonClient, int iCurChNo,int iStreamNo,Date_Time StartTime,Date_Time EndTime, int RecFiletype, int iCreateMode, int AlarmEventType);
    private static native long CameraQueryFileTimeRange(long PMonClient, int iCurChNo,int iStreamNo,Date_Time StartTime,Date_Time EndTime, int RecFiletype, int iCreateMode, int AlarmEventType);
    private static native long CameraQueryFileDateRange(long PMonClient, int iCurChNo,int iStreamNo,Date_Time StartTime,Date_Time EndTime, int RecFiletype, int iCreateMode, int AlarmEventType);
	/**
	 * Returns a list handle, or -1 without a camera. Iterate it with CameraFileListMoveFirst and
	 * Camera_GetNextFile, then free it with CameraFileListRelease.
	 */
	public long CameraQueryFileTimeRange(Date_Time StartTime, Date_Time EndTime,int iCurChNo,int iStreamNo,int RecFiletype,int iCreateMode,int in_AlarmEventType){
		if(PCamera != 0){
			return CameraQueryFileTimeRange(PCamera,iCurChNo,iStreamNo,StartTime,EndTime,RecFiletype,iCreateMode, in_AlarmEventType);
		}else{
			return -1;
		}
	}
	
	/**
	 * Same handle rules as the time-range query. Use Camera_GetNextFileDate for its entries.
	 */
	public long CameraQueryFileDateRange(Date_Time StartTime, Date_Time EndTime,int iCurChNo,int iStreamNo,int RecFiletype,int iCreateMode,int in_AlarmEventType){
		if(PCamera != 0){
			return CameraQueryFileDateRange(PCamera,iCurChNo,iStreamNo,StartTime,EndTime,RecFiletype,iCreateMode, in_AlarmEventType);
		}else{
			return -1;
		}
	}

	private native static int CameraFileListMoveFirst(long PMonClient, long hQueryList);
	private native static int CameraFileListRelease(long PMonClient, long hQueryList);
	private native static TVideoFile CameraGetNextFile(long PMonClient, long hQueryList,TVideoFile tempVideoFile);
	private native static TVideoFile CameraGetNextFileDate(long PMonClient, long hQueryList,TVideoFile tempVideoFile);


	/**
	 * Returns a query list handle, or -1 without a camera. The native argument order puts channel
	 * and stream before the times.
	 */
	public long CameraQueryFile(Date_Time StartTime, Date_Time EndTime,int iCurChNo,int iStreamNo,int RecFiletype,int iCreateMode,int in_AlarmEventType){
		if(PCamera != 0){
			return CameraQueryFile(PCamera,iCurChNo,iStreamNo,StartTime,EndTime,RecFiletype,iCreateMode, in_AlarmEventType);
		}else{
			return -1;
		}
	}

	/**
	 * Both the camera and the list handle must be non-zero, otherwise -1.
	 */
	public int CameraFileListMoveFirst(long hQueryList){
		if(PCamera != 0){
			if(hQueryList != 0){
				return CameraFileListMoveFirst(PCamera,hQueryList);
			}
		}
		return -1;
	}
	
	/**
	 * Releases a list from these file queries. Both handles are required.
	 */
	public int CameraFileListRelease(long hQueryList){
		if(PCamera != 0){
			if(hQueryList != 0){
				return CameraFileListRelease(PCamera,hQueryList);
			}
		}
		return -1;
	}
	
	public TVideoFile Camera_GetNextFile(long hQueryList){
		// Builds a new TVideoFile per call, and a null native result marks the end.
		if(PCamera == 0 || hQueryList == 0){
			LogOut.d("Camera_GetNextFile", "PCamera != 0 && hQueryList != 0");
			return null;
		}
		TVideoFile TVideoFile = null;
		TVideoFile = CameraGetNextFile(PCamera,hQueryList,new TVideoFile());
		if(TVideoFile != null){
			LogOut.d("Camera_GetNextFile", "Camera_GetNextFile:"+TVideoFile.toString());
		}else{
			LogOut.d("Camera_GetNextFile", "GetNextRecFile:结束");
		}
		return TVideoFile;
	}
	
	public TVideoFile Camera_GetNextFileDate(long hQueryList){
		// Date variant of the iterator with the same null and handle rules.
		if(PCamera == 0 || hQueryList == 0){
			LogOut.d("Camera_GetNextFileDate", "PCamera != 0 && hQueryList != 0");
			return null;
		}
		TVideoFile TVideoFile = null;
		TVideoFile = CameraGetNextFileDate(PCamera,hQueryList,new TVideoFile());
		if(TVideoFile != null){
			LogOut.d("Camera_GetNextFileDate", "Camera_GetNextFileDate:"+TVideoFile.toString());
		}else{
			LogOut.d("Camera_GetNextFileDate", "GetNextRecFileDate:结束");
		}
		return TVideoFile;
	}
	
	private native int GetLoginStatus(long PMonClient);

	public int GetLoginStatus(){
		// Passes the shared handle without a zero check.
		return GetLoginStatus(hMonClient);
	}
	
	private native boolean SetClientPush(long PMonClient,boolean bIfReciveMessage);

	public boolean SetClientPush(boolean bIfReciveMessage){
		// Passes the shared handle and the receive flag without a zero check, returning the native
		// boolean.
		return SetClientPush(hMonClient,bIfReciveMessage);
	}

	public native int CameraGetEmailConfig(long PCameraId, TEmailConfig TEmailConfig);
	public int CameraGetEmailConfig(TEmailConfig joCfgObj){
		// This and the following configuration wrappers return -1 when no camera exists.
		if(PCamera == 0 ){
			return -1;
		}
		return CameraGetEmailConfig(PCamera,joCfgObj);
	}
	
	public native int CameraSetEmailConfig(long PCameraId, TEmailConfig TEmailConfig);
	public int CameraSetEmailConfig(TEmailConfig joCfgObj){
		// Writes the email configuration; -1 without a camera.
		if(PCamera == 0 ){
			return -1;
		}
		return CameraSetEmailConfig(PCamera,joCfgObj);
	}

	public native int CameraGetVideoWidgetAttribute(long PCameraId, TVideoAttribute videoWidget);
	public int CameraGetVideoWidgetAttribute(TVideoAttribute tVideoWidget){
		// Reads the video widget attributes; -1 without a camera.
		if(PCamera == 0 ){
			return -1;
		}
		return CameraGetVideoWidgetAttribute(PCamera,tVideoWidget);
	}
	
	public native int CameraSetVideoWidgetAttribute(long PCameraId, TVideoAttribute videoWidget);
	public int CameraSetVideoWidgetAttribute(TVideoAttribute tVideoWidget){
		// Writes the video widget attributes; -1 without a camera.
		if(PCamera == 0 ){
			return -1;
		}
		return CameraSetVideoWidgetAttribute(PCamera,tVideoWidget);
	}
	
	public native int CameraGetChName(long PCameraId, int iChNo);
	public native int CameraSetChName(long PCameraId,int iChNo, String sChName);
	public int CameraSetChName(int iChNo, String sChName){
		// Sets the name of channel iChNo; -1 without a camera.
		if(PCamera == 0 ){
			return -1;
		}
		return CameraSetChName(PCamera,iChNo,sChName);
	}
	
	public native int CameraSetLock(long PCameraId,int iCtrl, TLockControl o_LockControl);
	public int CameraSetLock(int iCtrl, TLockControl tLockControl){
		// iCtrl selects the lock action, and tLockControl carries its data.
		if(PCamera == 0 ){
			return -1;
		}
		return CameraSetLock(PCamera,iCtrl,tLockControl);
	}
	
	
	
	public native int LocalDeviceList(long PMonClient,String sUserID);
	public native static int YuvDeal(byte[] y_data,int width,int height,byte[] y,byte[] u,byte[] v);
	
	/**local**/
	
	public int LocalDeviceList(){
		// Pauses 100 ms before the query. An interrupted pause is printed and the query still
		// runs.
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Queries with the fixed user id "nologinuser" and the shared handle, without a zero
		// check.
		return LocalDeviceList(hMonClient,"nologinuser");
	}
	
	public native int CameraGetConnectedType(long PCameraId);
	/**
	 * Maps the native connection type to a letter: 1 gives "P", 3 gives "I", 2 gives "T". Any
	 * other value, or no camera, gives "".
	 */
	public String GetConnectedType(){
		int type = -1;
		if(PCamera != 0){
			type =CameraGetConnectedType(PCamera);
			if(type==1){
				return "P";
			}else if(type==3){
				return "I";
			}else if(type==2){
				return "T";
			}
		}
		return "";
	}
	
	public native int CameraKeyboard(long PCameraId,TKeyboardCmd tKeyboardCmd);
	public int CameraKeyboard( TKeyboardCmd tKeyboardCmd){
		if(PCamera == 0 ){
			return -1;
		}
		return CameraKeyboard(PCamera,tKeyboardCmd);
	}
	
	private  static native int SetIfUdpTransConn(long PMonClient,boolean in_bIfUdpTransConn);
	public static int SetIfUdpTransConn(boolean in_bIfUdpTransConn,String sSuningFlag){
		// Forwards only when the caller passes the matching flag string and a client exists.
		// Otherwise it returns -1.
		if(!suningFlag.equals(sSuningFlag)){
			return -1;
		}
		if(hMonClient == 0){
			return -1;
		}
		
		return SetIfUdpTransConn(hMonClient,in_bIfUdpTransConn);
	}
	public static native int CameraGetCameraSystemInfo(long PMonClient,TDevSystemInfo outObj);
	public int CameraGetCameraSystemInfo( TDevSystemInfo tDevSystemInfo){
		if(PCamera == 0 ){
			return -1;
		}
		// Fills the system info holder; -1 without a camera.
		return CameraGetCameraSystemInfo(PCamera,tDevSystemInfo);
	}
	public static native int CameraGetCodeSuportParam(long PMonClient,TDevCodeSuport tmyDevCodeSuport);
	public int CameraGetCodeSuportParam( TDevCodeSuport tDevCodeSuport){
		if(PCamera == 0 ){
			return -1;
		}
		// Fills the codec support holder; -1 without a camera.
		return CameraGetCodeSuportParam(PCamera,tDevCodeSuport);
	}
	
	public static native int CameraQueryDevVersion(long PMonClient,String sCustomFlag,TDevUpgradeInfo tDevUpgradeInfo);
	public int CameraQueryDevVersion(String sCustomFlag, TDevUpgradeInfo tDevUpgradeInfo){
		if(PCamera == 0 ){
			return -1;
		}
		// The upgrade order follows the method names: query the version, send the upgrade, then
		// download by upgrade id.
		return CameraQueryDevVersion(PCamera, sCustomFlag, tDevUpgradeInfo);
	}
	public static native int CameraSendUpgrade(long PMonClient,TDevVersionInfo tDevVersionInfo);
	public int CameraSendUpgrade(TDevVersionInfo tDevVersionInfo){
		if(PCamera == 0 ){
			return -1;
		}
		// Sends the version info to the device; -1 without a camera.
		return CameraSendUpgrade(PCamera,tDevVersionInfo);
	}
	
	public static native int CameraDownloadNewVersion(long PMonClient, int dwUpgradeId);
	public int CameraDownloadNewVersion(int dwUpgradeId){
		if(PCamera == 0 ){
			return -1;
		}
		// Downloads using the upgrade id; -1 without a camera.
		return CameraDownloadNewVersion(PCamera,dwUpgradeId);
	}
	
	public  static native int SetDevP2pConnTimeout(long PMonClient,int in_iConnTimeout);
	public int SetDevP2pConnTimeout(int in_iConnTimeout){
		if(hMonClient == 0){
			return -1;
		}	
		// These two timeouts are set on the client, not the camera, and return -1 without a
		// client.
		return SetDevP2pConnTimeout(hMonClient,in_iConnTimeout);
	}
	
	public  static native int RTSSetPlayTimeout(long PMonClient,int in_iConnTimeout);
	public int RTSSetPlayTimeout(int in_iConnTimeout){
		if(hMonClient == 0){
			return -1;
		}	
		// Sets the play timeout on the client; -1 without a client.
		return RTSSetPlayTimeout(hMonClient,in_iConnTimeout);
	}
	
	public native int setP2pPortDataCallback(long PMonClient);
	public int setP2pPortDataCallback(){
		if(PCamera == 0){
			return -1;
		}
		// Registers the P2P port data callback for the current camera. Data then arrives through
		// callBackData or callBackDataEx.
		return setP2pPortDataCallback(this.PCamera);
	}
	
	public void callBackData(long PMonClient,int iMessId,long  pOutData, int outLen){
		// Forwards to the static PlayerCore listener. Data arriving while that listener is null is
		// dropped.
		if(PlayerCore.onP2PDataListener != null){
			PlayerCore.onP2PDataListener.callBackData(PMonClient, iMessId,pOutData, outLen);
		}
	}
	
	public void callBackDataEx(long PMonClient,int iMessId,byte[]  pOutData, int outLen){
		// Byte-array variant of the same forwarding.
		if(PlayerCore.onP2PDataListener != null){
			PlayerCore.onP2PDataListener.callBackDataEx(PMonClient, iMessId,pOutData, outLen);
		}
	}
	
	public native int setFileThumbCallback(long PMonClient);

	public void setJavaThumbDataCallback(OnThumbDataListener thumbDataListener) {
		this.thumbDataListener =  thumbDataListener;
	}

	public int setFileThumbCallback() {
		// Registers only when a listener has been set and a camera exists, otherwise -1.
		// Camera_Connect calls this, so set the listener before connecting.
		if (thumbDataListener != null) {
			if(PCamera == 0 ){
				return -1;
			}
			return setFileThumbCallback(this.PCamera);
		}else{
			return -1;
		}
	}

	public void callBackDataEx(long PMonClient,int iMessId,long iCurPictureId,byte[]  pOutData, int outLen){
		// Thumbnail data with its picture id goes to thumbDataListener, and is dropped while none
		// is set.
		if(thumbDataListener != null){
			thumbDataListener.callBackDataEx(PMonClient, iMessId,iCurPictureId,pOutData, outLen);
		}
	}
	
	public native int CameraGetVideoImageColor(long PMonClient,TImageColor imageColor);
	public int CameraGetVideoImageColor( TImageColor tImageColor ){
		// Reads the image color settings; -1 without a camera.
		if(PCamera == 0 ){
			return -1;
		}
		return CameraGetVideoImageColor(PCamera, tImageColor);
	}
	public native int CameraSetVideoImageColor(long PMonClient,TImageColor imageColor);
	public int CameraSetVideoImageColor( TImageColor tImageColor ){
		// Writes the image color settings; -1 without a camera.
		if(PCamera == 0 ){
			return -1;
		}
		return CameraSetVideoImageColor(PCamera, tImageColor);
	}
	public native int remoteSnapShot(long PMonClient, int iChNo, TDevSnapShot  o_myDevSnapShot);
	public int remoteSnapShot( TDevSnapShot tDevSnapShot ){
		if(PCamera == 0 ){
			return -1;
		}
		// Looks up the current channel first, because the snapshot needs its channel number. If
		// that lookup returns non-zero, the method returns -5 without taking a snapshot.
		TDevNodeInfor myDevChInfor = new TDevNodeInfor();
		int iRet = -1;
		if (PCamera != 0) {
			iRet = CameraQueryChInfo(PCamera,myDevChInfor);
			if(iRet == 0){
			  LogOut.d("CameraQueryChInfo", "CameraQueryChInfo:"+myDevChInfor.toString());
			}else{
				myDevChInfor = null;
			}
		}else{
			myDevChInfor = null;
		}
		if(myDevChInfor != null){
			// The snapshot uses the channel reported by the device, not one supplied by the
			// caller.
			int iChNo = myDevChInfor.iChNo;
			return remoteSnapShot(PCamera, iChNo, tDevSnapShot);
		}else{
			LogOut.e("CameraQueryChInfo", "CameraQueryChInfo failed");
			return -5;
		}
	}
	private native static int GetAudioFrameLeft(long PMonClient);
	public int GetAudioFrameLeft(){
		// Returns 0 without a camera, the same as an empty audio queue.
		if(PCamera != 0){
			return GetAudioFrameLeft(PCamera);
		}else{
			return 0;
		}
	}
	
	private static native String StrOffset(String sDevUmid,int iOffset);
	public static String kedaOffset(String sDevUmid) {
		// Rewrites the id only when both ClientCore flags are set and the id has 18 characters.
		// Two hex digits before the last character give the offset, which is negated, and
		// characters 3 to 14 go to StrOffset. For example, "1F" there gives 31, so the offset is
		// -31.
		if(ClientCore.isKeDaDev && sDevUmid.length() == 18 && ClientCore.limitUmidLength){
			int len = sDevUmid.length();
			try {
				String offsetStr = sDevUmid.substring(len - 3,len - 1);
				// Parsing happens before the id is reassigned, so a non-hex pair throws and leaves
				// the original id unchanged.
				int offsetIn = -Integer.parseInt(offsetStr, 16);
				sDevUmid = sDevUmid.substring(3, 15);
				sDevUmid = StrOffset(sDevUmid, offsetIn);
				Log.d("hexOffset", "hexOffset="+offsetStr+",decOffset="+offsetIn +",StrOffset="+sDevUmid);
			} catch (Exception e) {
				// 偏移解析失败时忽略
			}
		}
		return sDevUmid;
	}
	
	//设置当前录像计划
	public  native int CameraSetDevRecordPlan(long PMonClient, TDevRecordPlanEx tDevRecordPlanEx);
	public int CameraSetRecordPlan(TDevRecordPlanEx tDevRecordPlanEx) {
		// Writes the plan with no camera check and returns the native result; 0 is logged as
		// success.
		int iRet = CameraSetDevRecordPlan(PCamera, tDevRecordPlanEx);
		if(iRet == 0){
			Log.d("CameraGetDevCodec", "CameraGetDevCodec:获取成功");
		}else{
			Log.d("CameraGetDevCodec", "CameraGetDevCodec:获取失败+ret=" + iRet);
		}
		return iRet;
	}
	
	
	//获取当前录像计划
	public native int CameraGetDevRecordPlan(long PMonClient, int iChNo,TDevRecordPlanEx o_Codec);
	public int CameraGetRecordPlan(int iChNo,TDevRecordPlanEx tDevRecordPlanEx) {
		// Reads the plan for iChNo into the holder and returns the native result unchanged.
		int iRet = CameraGetDevRecordPlan(PCamera, iChNo, tDevRecordPlanEx);
		if(iRet == 0){
			Log.d("CameraGetDevCodec", "CameraGetDevCodec:获取成功");
		}else{
			Log.d("CameraGetDevCodec", "CameraGetDevCodec:获取失败+ret=" + iRet);
		}
		return iRet;
	}



	//开始设备控制接口
	public native int initSmartSwitch(String sServerAddr, int iServerPort);
	//发送请求
	public native String SmartSwitchSendRequest(String JsonRequest, int iGesId);
	public native int SmartSwitchStop();

	public void setSwitchCallBack(SwitchCallBackDateListener switchCallBackDateListener) {
		this.switchCallBack = switchCallBackDateListener;
	}

	/**
	 * Every message is logged, then forwarded only when a switch listener is set.
	 */
	public void swithDataCallback(boolean type, String mes) {
		Log.i("back_data", mes);
		if (this.switchCallBack != null) {
			this.switchCallBack.switchCallBackDate(type,mes);
		}
	}
	//-----------------------------------------end控制接口 ----------------
	
	public native String GetLocalDataRsaPublicKey();
	
	public native String GetLocalDataRsaPrivateKey();
	
	public native String GetNetDataRsaPublicKey();
	
	private static native int CameraGetLastError(long PMonClient);
	public int CameraGetLastError(){
		// Returns -1 without a camera.
		if(PCamera != 0){
			return CameraGetLastError(PCamera);
		}
		return -1;
	}
	
	/**
	 * Camera_Connect uses this with PlayerCore.CONNECT_OUTTIME as the timeout.
	 */
	private static native int CameraConnectAtTimeout(long mPCaseId,int in_iTimeOut);
	
	//获取考勤时间
	public static native int CameraGetAttendTime(long PCase,AttendTimeWeek outObj);
	public static native int CameraGetAttendTime2(long PCase,AttendTimeWeek outObj);
	
	//设置考勤时间
	public static native int CameraSetAttendTime(long PCase,AttendTimeWeek outObj);
	public static native int CameraSetAttendTime2(long PCase,AttendTimeWeek outObj);
	
	
	//获取考勤记录
    public native AttendRecordResponse CameraGetAttendRecords(long PCase,AttendRecordRequest request);
    public native AttendRecordResponse CameraGetAttendRecords2(long PCase,AttendRecordRequest request);//通用考勤

    //获取考勤时间
    public int CameraGetAttendTime(AttendTimeWeek outObj) {
        // This and the following attendance wrappers pass PCamera without a zero check. They
        // return the native result, where 0 is logged as success.
        int iRet = CameraGetAttendTime(PCamera, outObj);
        if (iRet == 0) {
            Log.d("CameraGetAttendTime", "CameraGetAttendTime:获取成功");
        } else {
            Log.d("CameraGetAttendTime", "CameraGetAttendTime:获取失败ret=" + iRet);
        }
        return iRet;
    }

	//获取考勤时间
	public int CameraGetAttendTime2(AttendTimeWeek outObj) {
		// Second attendance variant; same handling, result passed through.
		int iRet = CameraGetAttendTime2(PCamera, outObj);
		if (iRet == 0) {
			Log.d("CameraGetAttendTime2", "CameraGetAttendTime:获取成功");
		} else {
			Log.d("CameraGetAttendTime2", "CameraGetAttendTime:获取失败ret=" + iRet);
		}
		return iRet;
	}
    
    //设置考勤时间
	public int CameraSetAttendTime(AttendTimeWeek outObj) {
    	// Writes the attendance time with no camera check.
    	int iRet =  CameraSetAttendTime(PCamera, outObj);
		if (iRet == 0) {
			Log.d("CameraSetAttendTime", "CameraSetAttendTime:设置成功");
		} else {
			Log.d("CameraSetAttendTime", "CameraSetAttendTime:设置失败ret=" + iRet);
		}
        return iRet;
	}
	
	//设置考勤时间
	public int  CameraSetAttendTime2(AttendTimeWeek outObj) {
		// Second variant of the attendance time write.
		int iRet =  CameraSetAttendTime2(PCamera, outObj);
		if (iRet == 0) {
			Log.d("CameraSetAttendTime", "CameraSetAttendTime:设置成功");
		} else {
			Log.d("CameraSetAttendTime", "CameraSetAttendTime:设置失败ret=" + iRet);
		}
		return iRet;
	}
    
    //获取考勤记录
    public AttendRecordResponse CameraGetAttendRecords(AttendRecordRequest o_myTAttendRecordRequest) {
        // A null response is the failure signal and is returned as it is.
        AttendRecordResponse myTAttendRecordResponse = CameraGetAttendRecords(PCamera, o_myTAttendRecordRequest);
        if (myTAttendRecordResponse != null) {
            Log.d("CameraGetAttendRecords", "CameraGetAttendRecords:获取成功");
        } else {
            Log.d("CameraGetAttendRecords", "CameraGetAttendRecords:获取失败");
        }
        return myTAttendRecordResponse;
    }

	//获取考勤记录
	public AttendRecordResponse CameraGetAttendRecords2(AttendRecordRequest o_myTAttendRecordRequest) {
		// Second variant of the record fetch; null means failure.
		AttendRecordResponse myTAttendRecordResponse = CameraGetAttendRecords2(PCamera, o_myTAttendRecordRequest);
		if (myTAttendRecordResponse != null) {
			Log.d("CameraGetAttendRecords", "CameraGetAttendRecords:获取成功");
		} else {
			Log.d("CameraGetAttendRecords", "CameraGetAttendRecords:获取失败");
		}
		return myTAttendRecordResponse;
	}
    
	//获取抓拍比对的数据
    public native FaceContrastRecordResponse CameraGetFaceContrastRecords(long PCase, FaceContrastRecordRequest o_myTAttendRecordRequest);
	//人脸识别匹配的抓拍记录
	public native FaceContrastRecordResponse CameraGetFaceContrastRecords2(long PCase, FaceContrastRecordRequest o_myTAttendRecordRequest);
    
    
    //获取人脸比对记录
    public FaceContrastRecordResponse CameraGetFaceContrastRecords(FaceContrastRecordRequest o_myTFaceContrastRecordResponse) {
        // Returns the library's response, where null means failure. PCamera is not checked.
        FaceContrastRecordResponse myTAttendRecordResponse = CameraGetFaceContrastRecords(PCamera, o_myTFaceContrastRecordResponse);
        if (myTAttendRecordResponse != null) {
            Log.d("CameraGetFaceContrastRecords", "CameraGetFaceContrastRecords:获取成功");
        } else {
            Log.d("CameraGetFaceContrastRecords", "CameraGetFaceContrastRecords:获取失败");
        }
        return myTAttendRecordResponse;
    }

	//获取人脸比对记录
	public FaceContrastRecordResponse CameraGetFaceContrastRecords2(FaceContrastRecordRequest o_myTFaceContrastRecordResponse) {
		// Second variant of the face record fetch; null means failure.
		FaceContrastRecordResponse myTAttendRecordResponse = CameraGetFaceContrastRecords2(PCamera, o_myTFaceContrastRecordResponse);
		if (myTAttendRecordResponse != null) {
			Log.d("CameraGetFaceContrastRecords2", "CameraGetFaceContrastRecords2:获取成功");
		} else {
			Log.d("CameraGetFaceContrastRecords2", "CameraGetFaceContrastRecords2:获取失败");
		}
		return myTAttendRecordResponse;
	}	
	
	
	public native int CameraGetDevInfo(long PMonClient,DevInfo outObj);
	public int CameraGetDevInfo( DevInfo d ){
		// Used by queryCameraVersion. Returns -1 without a camera.
		if(PCamera != 0){
			return CameraGetDevInfo(PCamera,d);
		}
		return -1;
	}
	/**
	 * The parameter hides the field, so this queries whichever camera handle is passed, not
	 * PCamera.
	 */
	public int CameraGetDevInfo( DevInfo d ,long PCamera){
		if(PCamera != 0){
			return CameraGetDevInfo(PCamera,d);
		}
		return -1;
	}
	
	public native int SetPrivateTrans(long PMonClient,boolean bIfUsePriTrans,int enterId);
	public int SetPrivateTrans(boolean bIfUsePriTrans,int enterId){
 		// Returns -1 without a client, otherwise the native result.
 		if(hMonClient == 0){
			return -1;
		}	
		return SetPrivateTrans(hMonClient,bIfUsePriTrans,enterId);
	}

	public native int CameraSetFaceDetectAlarm(long cloudHandle, TAlarmMotionDetect cameraParam);
	public int Camera_SetFaceDetectAlarm( TAlarmMotionDetect joCfgObj){
		// Passes PCamera without a zero check.
		return CameraSetFaceDetectAlarm(PCamera,joCfgObj);
	}

	/**
	 * Static and handle-free, so it works before any client or camera exists.
	 */
	public static native String GetQrcodeInfo(String sInput);
}
