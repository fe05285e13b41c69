package com.Player.Core;
import android.util.Log;
import com.Player.Source.LogOut;
import com.Player.Source.TAccepterUser;
import com.Player.Source.TAlarmPushInfor;
import com.Player.Source.TAlarmSetInfor;
import com.Player.Source.TFileListNode;
import com.Player.Source.TSearchDev;
import com.stream.NewAllStreamParser;

//PlayerClient类是完成连接连接服务器操作的类，该类完成的操作包括有：
// 登录服务器，创建设备节点（可以添加监控前端设备和IPCamera），修改设备节点，删除设备节点，查询设备节点
// 权限管理与转接，服务器转发音视频数据传输，推送消息与接收，搜索监控前端设备
public class PlayerClient {

	public NewAllStreamParser Newstreamparser = null;
	private String serverAddress;
	private int serverPort;
	private String armAlarmParam;  //布防参数 "{T1/ }"
	public static long ClientID = 0;//客户端ID

	// 添加文件夹节点函数：用于创建文件夹节点
	// 参数：myFileListNode 用于获取新创建的节点的父节点ID，父节点用于获取新创建节点的管理服务器IP地址 管理服务器端口及连接类型，连接类型：1
	//                     表示TCP连接，0 表示UDP连接
	// 参数：pNodeName 指针指向的新创建的文件夹名称，以'\0'为结束符
	// 返回值：小于等于0 失败，大于0 添加文件夹成功并返回新创建的文件夹ID
	public int AddFileFoldNode(TFileListNode myFileListNode, String pNodeName) {
		int status = -1;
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
		if (ClientID == 0) {
			return null;
		} else {
			return Newstreamparser.GetLastError(ClientID);
		}
	}

	public int GetLastErrorEx() {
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
		long m_NodeListHandle;
		m_NodeListHandle = Newstreamparser.ClientListQuery(ClientID, dwQueryNodeId);
		return m_NodeListHandle;
	}

	// 移动列表头函数：用于将节点列表头移动到列表首位置
	// 参数：hDevList 函数CMS_Client_ListQuery 响应返回的列表句柄。
	// 返回值：0 失败，其它值 移动成功
	public int DevListMoveFirst(long hDevList) {
		int status = -1;
		status = Newstreamparser.ClientListMoveFirst(ClientID, hDevList);
		return status;
	}

	// 获取节点函数：用于获取列表中的下一个节点信息
	// 参数：hDevList 函数CMS_Client_ListQuery 响应返回的列表句柄。
	// 返回值：NULL 获取节点失败，其它值 返回相应节点信息
	public TFileListNode DevListGetNextNode(long hDevList) {
		TFileListNode myFileListNode = null;
		myFileListNode = Newstreamparser.ClientListGetNextNode(ClientID, hDevList);
		return myFileListNode;
	}

	// 销毁节点列表函数：用于销毁已创建的节点列表
	// 参数：hDevList 函数CMS_Client_ListQuery 响应返回的列表句柄。
	public int DevListRelease(long hDevList) {
		return Newstreamparser.ClientList_Release(ClientID, hDevList);
	}



	/*********************权限管理和权限转接相关操作和函数********************************/
	// 添加设备权限设置的函数：添加连接服务器的按键用户ID对指定的监控设备节点的使用权限，设置后ClientUserId指定的帐号即可以通过服务器使用该设备进行监控，但不能配置设备和调用智能设备的其它功能
	// 参数：pDevId 指向的监控设备ID号，以'\0'为结束符 
	// 参数：pPopIdTable 指向的按键用户ID列表数据，其中每一个ID号以'\0'为结束符，整个数据以两个连续的'\0'为结束符
	// 参数：pAccepterUserIdTable 指向的按键用户ID列表数据，其中每一个ID号以'\0'为结束符，整个数据以两个连续的'\0'为结束符
	// 返回值：小于等于0 失败，大于0 添加设备权限设置成功，返回数据的是设置成功的个数
	public int EMPDevEmpower(String pDevId, String pPopIdTable, String pAccepterUserIdTable){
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
		return Newstreamparser.QueryDevAccepterUserList(ClientID, pDevId);
	}

	/****************** CMS_Client_QueryDevAccepterUserList函数返回的权限接收ID列表，根据索引取ID ********************/
	// 参数：index 权限接收ID的索引号
	// 返回值：NULL 失败，其它值 权限接收ID
	public TAccepterUser GetAccepterUserByIndex(int index){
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
		if (ClientID == 0 || Newstreamparser == null){
			return null;
		}
		return Newstreamparser.Client_QueryArmInfo(ClientID,pDevId);
	}

	public int GetPushMsg(){
		if (ClientID == 0)
		{
			return -200;
		}
		return Newstreamparser.Client_GetPushMsg(ClientID, 0);
	}

	public TAlarmPushInfor GetPushAlarmInfo(){
		if (ClientID == 0)
		{
			LogOut.e("GetPushAlarmInfo", "PlayerClient GetPushAlarmInfo ClientID<=0.");
			return null;
		}
		return Newstreamparser.Client_GetPushAlarmInfo(ClientID);
	}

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

	long cameraHandle = 0;
	private final static int retryCount = 3;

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

	public void destroySendResetPWDHandle() {
		if (cameraHandle != 0) {
			Newstreamparser.destroySendResetPWDHandle(cameraHandle);
			cameraHandle = 0;
		}
	}


	// 发送密码重置邮件函数：需要时先创建客户端并连接服务器
	// 返回值：-1  表示失败或没连接上服务器
	public int SendResetPasswordEmail(String Address, int Port, String in_pUserId){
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
		return Newstreamparser.Client_StartSearchDev(waitsec);
	}
	public int StartSearchDev(){
		return Newstreamparser.Client_StartSearchDev();
	}


	/**************************************** 获取已经搜索到的可以直接连接的监控设备个数 ****************************************/
//	功能：获取已经搜索到的可以直接连接的监控设备个数，在调用CMS_Client_StartSearchDev启动搜索可以连接的监控设备之后调用，在完成广播搜索之后，再调用CMS_Client_SearchDevByIndex获取指定的搜索到设备的具体信息
//参数：无
//	返回值：-1 未搜索或一个都没有搜索到，其它值 为已经搜索到设备个数
	public int GetSearchDevNum(){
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
		return Newstreamparser.Client_ModifyDevIpaddr(in_dwVendorId, in_pDevId, in_pAdapterMac, in_pOldIpaddr, in_pNewIpaddr, in_pNewNetmask, in_pNewGateway);
	}

	//	参数：in_dwVendorId 需要修改设备的厂商ID号
	//参数：in_pDevId 需要修改设备的ID号
//	参数：in_pAdapterMac 设备的MAC地址
//	参数：in_pAdapterName 适配器名称
//	参数：in_bEnable 是否使能DHCP服务 0 关闭DHCP  1：开启DHCP
	public int EnableDevDhcp(int in_dwVendorId, String in_pDevId, String in_pAdapterMac, String in_pAdapterName, int in_bEnable){
		return Newstreamparser.Client_EnableDevDhcp(in_dwVendorId, in_pDevId, in_pAdapterMac, in_pAdapterName, in_bEnable);
	}

}
