package com.Player.Core;
import com.Player.Source.DeviceGetVersionCallBack;
import com.Player.Source.LogOut;
import com.Player.Source.TBabyInfo;
import com.Player.Source.TCameraParam;
import com.Player.Source.TCurriculumInfo;
import com.Player.Source.TDemoDevInfo;
import com.Player.Source.TDemoSrvInfo;
import com.Player.Source.TDevCodeInfo;
import com.Player.Source.TDevIpInfo;
import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TFileOpOrder;
import com.Player.Source.TFoodInfo;
import com.Player.Source.TNewVerInfo;
import com.Player.Source.TSystemMsg;
import com.stream.NewAllStreamParser;

public class PlayerClient
{
	public NewAllStreamParser Newstreamparser = null;
	private String serverAddress;    //连接的服务器地址
	private int serverPort;    //连接的服务器端口
	public static long ClientID = 0;
	public DeviceGetVersionCallBack deviceGetVersionCallBack;
	private boolean connected = false;

	long handle = 0;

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

	public synchronized long PlayerClient_RTS_CreateClient(String sServerAddr, int iServerPort)
	{
		if (Newstreamparser == null) return -2;

		ClientID = Newstreamparser.RTS_CreateClient(sServerAddr, iServerPort);
		return ClientID;
	}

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

	public long PlayerClient_RTS_CreateCameraOfAddr(int iVendorId, String sDevAddr,
								  int iDevPort, String sDevUserName, String sDevPwd,
								  int iChNo, int iStreamNo)
	{
		if (Newstreamparser == null) return -2;
		return  Newstreamparser.RTS_CreateCameraOfAddr(iVendorId,sDevAddr,iDevPort,
				sDevUserName,sDevPwd,iChNo,iStreamNo);
	}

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
		if(Newstreamparser == null)
			return "";

		return Newstreamparser.CLTGetLogData(timeOut);
	}

		// 初始化客户端环境
	public int CLTInitClientEnv()
	{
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
		serverAddress = server;
		serverPort = port;
		if(Newstreamparser == null)
			return -1;
		return Newstreamparser.CLTStartClient(server, port);
	}

	//释放客户端环境
	public int CLTUninitClientEnv()
	{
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
		return Newstreamparser.preSchoolGetFoodList(ClientID);
	}

	public int preSchoolGetFoodListMoveFirst(long hFoodList) {
		return Newstreamparser.preSchoolGetFoodListMoveFirst(hFoodList);
	}

	public TFoodInfo preSchoolGetFoodListNext(long hFoodList) {
		return Newstreamparser.preSchoolGetFoodListNext(hFoodList,new TFoodInfo());
	}

	public int preSchoolGetFoodListRelease(long hFoodList) {
		return Newstreamparser.preSchoolGetFoodListRelease(hFoodList);
	}

	public long preSchoolGetCurriculumTable() {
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
		 return Newstreamparser.preSchoolGetBabyInfo(ClientID,new TBabyInfo());
	}
}
