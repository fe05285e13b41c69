/*
 * Finds recorded files and pictures on one device through a NewAllStreamParser and walks the
 * results one record at a time. Each search method first frees the previous search, then tears
 * down any existing parser and builds a new one. It applies a stored play timeout, creates and
 * connects the camera, starts a query, and rewinds it to its first record. The query's handle and
 * the flag that says how it was opened are shared with the next-record methods and with Release.
 * Callers must run a search before any next-record call, and call Release at the end.
 */
package com.Player.Core;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.Player.Source.Date_Time;
import com.Player.Source.LogOut;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TVideoFile;
import com.stream.NewAllStreamParser;

/**
 * Holds at most one parser and one open search at a time; starting a new search replaces both, so
 * handles from an earlier search must not be kept.
 */
public class PlayerSearchCore {
	/**
	 * 设备编号
	 */
	public String DeviceNo;

	/**
	 * Only stored in ServerType by the two-argument constructor; nothing else in this class reads
	 * it.
	 */
	public static final int CCHSERVER = 0;
	public static final int OWSPSERVER = 1;

	/*****************录像类型*********************/
	//全部录像
	public static final int NPC_D_MON_REC_FILE_TYPE_ALL = 0xff;
	//常规录像
	public static final int NPC_D_MON_REC_FILE_TYPE_GENERAL = 0x01;
	//报警录像
	public static final int NPC_D_MON_REC_FILE_TYPE_ALARM = 0x02;
	//手动录像
	public static final int NPC_D_MON_REC_FILE_TYPE_MALUAL = 0x04;
	//探测录像
	public static final int NPC_D_MON_REC_FILE_TYPE_PROBE = 0x08;

	//全部抓拍文件
	public static final int NPC_D_MON_REC_FILE_TYPE_PIC_ALL = 0xff00;
	//常规抓拍
	public static final int NPC_D_MON_REC_FILE_TYPE_PIC_GENERAL = 0x100;
	//报警抓拍
	public static final int NPC_D_MON_REC_FILE_TYPE_PIC_ALARM = 0x200;
	//手动抓拍
	public static final int NPC_D_MON_REC_FILE_TYPE_PIC_MALUAL = 0x400;
	//探测抓拍
	public static final int NPC_D_MON_REC_FILE_TYPE_PIC_PROBE = 0x800;

	/*****************录像类型*********************/

	//全部报警录像
	public static final int  NPC_D_MON_REC_FILE_TYPE_ALL_ALARM = 0xfe;
	/**
	 * Unlike the bit masks above, these three are plain values rather than flags. Among those
	 * masks, video types sit in the low byte and picture types in the next byte, so for example
	 * GENERAL|ALARM gives 0x03, and ALL_ALARM 0xfe is 0xff with the general bit 0x01 cleared.
	 */
	public static final int  NPC_D_MON_FILE_TYPE_ALL = 0;
	public static final int  NPC_D_MON_FILE_TYPE_RECORD = 1;
	public static final int  NPC_D_MON_FILE_TYPE_PICTRUE = 2;

	/*****************录像模式 *********************/
	//所有录像模式
	public static final int  NPC_D_MON_FILE_CREATE_MODE_ALL = 0;
	//报警录像模式
	public static final int  NPC_D_MON_FILE_CREATE_MODE_ALARM 	= 1;
	//手动录像
	public static final int  NPC_D_MON_FILE_CREATE_MODE_MANUAL 	= 2;
	//定时录像
	public static final int  NPC_D_MON_FILE_CREATE_MODE_TIMER 	= 3;
	/*****************录像模式*********************/


	/*****************日志类型情况 *********************/
	//全部报警事件类型
	public static final int  NPC_D_MON_ALARM_EVENT_ALL	= 0;			//全部
	//报警事件类型：系统报警
	public static final int  NPC_D_MON_ALARM_EVENT_FAULT	= 1;			//故障报警
	//报警事件类型：运动侦测
	public static final int  NPC_D_MON_ALARM_EVENT_MOTION = 2;			//运动侦测
	//报警事件类型 : :视频遮挡
	public static final int  NPC_D_MON_ALARM_EVENT_VIDEO_BLIND 	= 3;		//视频遮

	//报警事件类型：断视频
	public static final int  NPC_D_MON_ALARM_EVENT_VIDEO_LOSS 	= 4;		//视频丢失
	//报警事件类型：遥控探头
	public static final int  NPC_D_MON_ALARM_EVENT_PROBE 	= 5;		//报警类型：遥控探头
	//报警事件类型：PIR红外
	public static final int  NPC_D_MON_ALARM_EVENT_PIR 	= 6;			//PIR红外

	//报警事件类型：门铃
	public static final int  NPC_D_MON_ALARM_EVENT_DOORBELL 	= 7;			//门铃
	//硬盘报警
	public static final int  NPC_D_MON_ALARM_EVENT_HDD_ERROR 	= 8;     	//HDD错误

	//硬盘满
	public static final int  NPC_D_MON_ALARM_EVENT_HDD_FULL 	= 9;     	//HDD满

	//警戒报警类型 之越界
	public static final int  NPC_D_MON_ALARM_EVENT_SMART_IPC_CROSS_LINE 	=10;

	//警戒报警类型 之周界
	public static final int  NPC_D_MON_ALARM_EVENT_SMART_IPC_AREA_INTRUSION 	=11;

	//警戒报警类型 之闯入
	public static final int  NPC_D_MON_ALARM_EVENT_SMART_IPC_AREA_IN 	 =12;

	//警戒报警类型 之离开
	public static final int  NPC_D_MON_ALARM_EVENT_SMART_IPC_AREA_OUT 	 =13;

	//警戒报警类型 之遗留
	public static final int  NPC_D_MON_ALARM_EVENT_SMART_IPC_OBJECT_FORGET 	 =14;

	//警戒报警类型 之被拿
	public static final int  NPC_D_MON_ALARM_EVENT_SMART_IPC_OBJECT_PICKUP 	 =15;

	/*****************日志类型情况 *********************/

	int initialFlag = 1;
	public Context mContext;
	/**
	 * -1 means no timeout was set, so new parsers keep their own default; any value of 0 or more
	 * is passed to RTSSetPlayTimeout on each parser this class creates.
	 */
	private int playTimeOut = -1;



	public int ServerType = CCHSERVER;

	public String PlayerUrl = "";

	/**
	 * Null until the first search and again after Release. Every next-record method checks it and
	 * returns null instead of failing.
	 */
	public NewAllStreamParser Newstreamparser = null;


	/**
	 * Stores the server type; the context argument is not kept by this constructor.
	 */
	public PlayerSearchCore(Context tempmContext, int tmpSeverType) {
		ServerType = tmpSeverType;
	}

	public PlayerSearchCore(Context tempmContext) {
		mContext = tempmContext;
	}

	public void InitParam(String tmpDeviceNo,  ImageView ImageViewObj) {
		DeviceNo =  tmpDeviceNo;

	}

	/**
	 * Reads the next record of the current search; null means there is no parser or the results
	 * are exhausted, and the log line tells the two apart only by whether a parser existed.
	 */
	public TVideoFile GetNextRecFile()
	{

		if(Newstreamparser == null)
			return null;
		else {
			// searchHandle must come from the latest successful search; after Release or a failed
			// search it is 0.
			TVideoFile pVideoFile = Newstreamparser.Camera_GetNextRecFile(searchHandle);

			if(pVideoFile != null) {
				LogOut.d("GetNextRecFile","GetNextRecFile:"+pVideoFile.toString());
			}
			else {
				LogOut.d("GetNextRecFile","GetNextRecFile:结束");
			}
			return pVideoFile;
		}
	}

	/*查询结果集的下一条记录
	返回:TVideoFile 视频文件
	*/
	public TVideoFile Camera_GetNextFile()
	{

		// Same null handling as GetNextRecFile, but it advances the handle through a different
		// parser call.
		if(Newstreamparser == null)
			return null;
		else {
			TVideoFile pVideoFile = Newstreamparser.Camera_GetNextFile(searchHandle);

			if(pVideoFile != null) {
				LogOut.d("GetNextRecFile","GetNextRecFile:"+pVideoFile.toString());
			}
			else {
				LogOut.d("GetNextRecFile","GetNextRecFile:结束");
			}
			return pVideoFile;
		}
	}

	/**
	 * Returns the next entry of a date query started by SearchRecFileDate, or null when the parser
	 * is missing or the list is done.
	 */
	public TVideoFile Camera_GetNextFileDate()
	{

		if(Newstreamparser == null)
			return null;
		else {
			TVideoFile pVideoFile = Newstreamparser.Camera_GetNextFileDate(searchHandle);

			if(pVideoFile != null) {
				LogOut.d("GetNextRecFileDate","GetNextRecFileDate:"+pVideoFile.toString());
			}
			else {
				LogOut.d("GetNextRecFileDate","GetNextRecFileDate:结束");
			}
			return pVideoFile;
		}
	}

	/**
	 * 释放资源
	 */
	public void Release() {
		// Calling Release twice, or before any search, is harmless because the parser is null by
		// then.
		if(Newstreamparser == null) {
			return;
		}
		// The search handle is freed first, while the parser that issued it still exists.
		releaseSearch();

		Newstreamparser.Camera_Stop();

		Newstreamparser.Camera_Disconnect();

		// Destroys using the client ID held by PlayerClient, not the value returned by
		// Create_Camera.
		Newstreamparser.DestroyCamera(PlayerClient.ClientID);
		// Clearing the field makes the next-record methods return null until a new search runs.
		Newstreamparser = null;
	}

	/**
	 * 0 means no open search; a nonzero value is owned by the current parser and freed by
	 * releaseSearch.
	 */
	long searchHandle = 0;

	/**
	 * Picks the release call that matches how the handle was opened, then resets it to 0 so a
	 * second call does nothing.
	 */
	private void releaseSearch() {
		if (searchHandle != 0) {
			if (fileList) Newstreamparser.CameraFileListRelease(searchHandle); else Newstreamparser.Camera_SearchRelease(searchHandle);
			searchHandle = 0;
		}
	}
	boolean fileList; // searchHandle 来自 CameraQueryFile*，用 CameraFileList* 遍历和释放

	/**
	 * Returns 1 on success, -1 if the camera cannot be created, the connect result if it is not 1,
	 * or the parser's last error if the query gives no handle. The file type is passed as -1.
	 */
	public long SearchRecFile(String tmpDeviceNo, Date_Time StartTime, Date_Time EndTime) {
		releaseSearch();

		DeviceNo =  tmpDeviceNo;

		// Stop, disconnect and destroy the old parser before replacing it, so only one camera is
		// held.
		if(Newstreamparser != null) {
			Newstreamparser.Camera_Stop();
			Newstreamparser.Camera_Disconnect();
			Newstreamparser.DestroyCamera(PlayerClient.ClientID);
		}
		Newstreamparser = new NewAllStreamParser();

		// The timeout is applied before Create_Camera, so it is in place when the connection is
		// made.
		if (playTimeOut >= 0){
			Newstreamparser.RTSSetPlayTimeout(playTimeOut);
		}

		long ClientID = Newstreamparser.Create_Camera(DeviceNo);
		if (ClientID != 0) {
			Log.e("CreateCamera", "CreateCamera success....");
			long ConnectRet = Newstreamparser.Camera_Connect();
			// Only a connect result of exactly 1 counts as success; any other value is handed back
			// to the caller unchanged.
			if(ConnectRet == 1){
				Log.e("Camera_Connect", "Camera_Connect success....");
				searchHandle = Newstreamparser.Camera_SearchRecFile(StartTime, EndTime, -1);
				// These searches use Camera_Search* handles, so releaseSearch must call
				// Camera_SearchRelease for them.
				fileList = false;
				if(searchHandle!=0) {
					Log.e("Camera_SearchRecFile", "Camera_SearchRecFile success....");
					// Rewinds the result set so the first next-record call yields the first file.
					Newstreamparser.Camera_SearchMoveFirst(searchHandle);
					return 1;
				}
				else{
					Log.e("Camera_SearchRecFile", "Camera_SearchRecFile failed...."+searchHandle);
					return Newstreamparser.CameraGetLastError();
				}
			}
			else{
				return ConnectRet;
			}
		}
		else
		{
			Log.e("CreateCamera", "CreateCamera fail....");
			return -1;
		}
	}

	/**
	 * Same flow as the three-argument SearchRecFile, but the caller picks the file type and the
	 * connect result is cast to int.
	 */
	public int SearchRecFileEx(String tmpDeviceNo, Date_Time StartTime, Date_Time EndTime, int fileType) {
		releaseSearch();

		DeviceNo =  tmpDeviceNo;

		if(Newstreamparser != null) {
			Newstreamparser.Camera_Stop();
			Newstreamparser.Camera_Disconnect();
			Newstreamparser.DestroyCamera(PlayerClient.ClientID);
		}
		Newstreamparser = new NewAllStreamParser();

		if (playTimeOut >= 0){
			Newstreamparser.RTSSetPlayTimeout(playTimeOut);
		}

		long ClientID = Newstreamparser.Create_Camera(DeviceNo);
		if (ClientID != 0) {
			Log.e("CreateCamera", "CreateCamera success....");
			long ConnectRet = Newstreamparser.Camera_Connect();
			if(ConnectRet == 1){
				Log.e("Camera_Connect", "Camera_Connect success....");
				searchHandle = Newstreamparser.Camera_SearchRecFile(StartTime, EndTime, fileType);
				fileList = false;
				if(searchHandle!=0) {

					int iMoveFirstRet = Newstreamparser.Camera_SearchMoveFirst(searchHandle);
					Log.e("Camera_SearchRecFile", "Camera_SearchRecFile success...."+searchHandle+",Camera_SearchMoveFirst:"+iMoveFirstRet);
					return 1;
				}
				else{
					Log.e("Camera_SearchRecFile", "Camera_SearchRecFile failed...."+searchHandle);
					return Newstreamparser.CameraGetLastError();
				}
			}
			else{
				return (int)ConnectRet;
			}
		}
		else
		{
			Log.e("CreateCamera", "CreateCamera fail....");
			return -1;
		}
	}

	/*
		按时间范围查询文件，通道号取自 CameraQueryChInfo
	*/
	public long SearchRecFile(String tmpDeviceNo, Date_Time StartTime, Date_Time EndTime, int stream, int RecFiletype, int iCreateMode,int in_AlarmEventType) {
		// Needs a second query after connecting: the channel number comes from CameraQueryChInfo
		// rather than from the caller.
		releaseSearch();

		DeviceNo =  tmpDeviceNo;

		if(Newstreamparser != null) {
			Newstreamparser.Camera_Stop();
			Newstreamparser.Camera_Disconnect();
			Newstreamparser.DestroyCamera(PlayerClient.ClientID);
		}
		Newstreamparser = new NewAllStreamParser();

		if (playTimeOut >= 0){
			Newstreamparser.RTSSetPlayTimeout(playTimeOut);
		}

		long ClientID = Newstreamparser.Create_Camera(DeviceNo);
		if (ClientID != 0) {
			Log.e("CreateCamera", "CreateCamera success....");
			long ConnectRet = Newstreamparser.Camera_Connect();
			if(ConnectRet == 1){
				Log.e("Camera_Connect", "Camera_Connect success....");

				TDevNodeInfor tDevNodeInfor = Newstreamparser.CameraQueryChInfo();

				if(tDevNodeInfor != null) {
					// Narrows the list by stream, file type, create mode and alarm event; the mask
					// and mode constants above are the values meant for these arguments.
					searchHandle =Newstreamparser.CameraQueryFileTimeRange(StartTime,EndTime,tDevNodeInfor.iChNo,stream,RecFiletype,iCreateMode,in_AlarmEventType);
					// Marks the handle as a file-list handle, so releaseSearch frees it with
					// CameraFileListRelease.
					fileList = true;
				}
				else{
					Log.e("CameraQueryChInfo", "CameraQueryChInfo failed....");
					// Returns -1 while connected, with searchHandle still 0 from releaseSearch;
					// the new parser stays in place until the next search or Release.
					return -1;
				}

				if(searchHandle!=0) {
					// File-list handles are rewound with CameraFileListMoveFirst, not
					// Camera_SearchMoveFirst.
					int iMoveFirstRet = Newstreamparser.CameraFileListMoveFirst(searchHandle);
					Log.e("Camera_SearchRecFile", "Camera_SearchRecFile success...."+searchHandle+",Camera_SearchMoveFirst:"+iMoveFirstRet);
					return 1;
				}
				else{
					Log.e("Camera_SearchRecFile", "Camera_SearchRecFile failed...."+searchHandle);
					return Newstreamparser.CameraGetLastError();
				}
			}
			else{
				return ConnectRet;
			}
		}
		else
		{
			Log.e("CreateCamera", "CreateCamera fail....");
			return -1;
		}
	}

	/*
		查询文件日期，通道号取自 CameraQueryChInfo
	*/
	public long SearchRecFileDate(String tmpDeviceNo, Date_Time StartTime, Date_Time EndTime, int stream, int RecFiletype, int iCreateMode,int in_AlarmEventType) {
		// Follows the same steps as the seven-argument SearchRecFile, but queries a date range, so
		// results are read with Camera_GetNextFileDate.
		releaseSearch();

		DeviceNo =  tmpDeviceNo;

		if(Newstreamparser != null) {
			Newstreamparser.Camera_Stop();
			Newstreamparser.Camera_Disconnect();
			Newstreamparser.DestroyCamera(PlayerClient.ClientID);
		}
		Newstreamparser = new NewAllStreamParser();

		if (playTimeOut >= 0){
			Newstreamparser.RTSSetPlayTimeout(playTimeOut);
		}

		long ClientID = Newstreamparser.Create_Camera(DeviceNo);
		if (ClientID != 0) {
			Log.e("CreateCamera", "CreateCamera success....");
			long ConnectRet = Newstreamparser.Camera_Connect();
			if(ConnectRet == 1){
				Log.e("Camera_Connect", "Camera_Connect success....");

				TDevNodeInfor tDevNodeInfor = Newstreamparser.CameraQueryChInfo();

				if(tDevNodeInfor != null) {
					searchHandle =Newstreamparser.CameraQueryFileDateRange(StartTime,EndTime,tDevNodeInfor.iChNo,stream,RecFiletype,iCreateMode,in_AlarmEventType);
					fileList = true;
				}
				else{
					Log.e("CameraQueryChInfo", "CameraQueryChInfo failed....");
					return -1;
				}

				if(searchHandle!=0) {
					int iMoveFirstRet = Newstreamparser.CameraFileListMoveFirst(searchHandle);
					Log.e("Camera_SearchRecFileDate", "Camera_SearchRecFileDate success...."+searchHandle+",Camera_SearchMoveFirst:"+iMoveFirstRet);
					return 1;
				}
				else{
					Log.e("Camera_SearchRecFileDate", "Camera_SearchRecFileDate failed...."+searchHandle);
					return Newstreamparser.CameraGetLastError();
				}
			}
			else{
				return ConnectRet;
			}
		}
		else
		{
			Log.e("CreateCamera", "CreateCamera fail....");
			return -1;
		}
	}

	/*
	stream 传 -1
*/
	public long SearchRecFile(String tmpDeviceNo, Date_Time StartTime, Date_Time EndTime,  int RecFiletype, int iCreateMode,int in_AlarmEventType) {
		// Delegates with stream set to -1; the other filters pass through unchanged.
		return SearchRecFile(tmpDeviceNo, StartTime, EndTime,  -1, RecFiletype,  iCreateMode, in_AlarmEventType);
	}

	/**
	 * Connects through the cloud using an id, user name and password instead of a device number,
	 * and does not update DeviceNo.
	 */
	public int SearchRecFileEx(String umid, String userName, String password, int iChNo, Date_Time StartTime, Date_Time EndTime, int fileType) {
		releaseSearch();

		if(Newstreamparser != null) {
			Newstreamparser.Camera_Stop();
			Newstreamparser.Camera_Disconnect();
			Newstreamparser.DestroyCamera(PlayerClient.ClientID);
		}
		Newstreamparser = new NewAllStreamParser();

		if (playTimeOut >= 0){
			Newstreamparser.RTSSetPlayTimeout(playTimeOut);
		}

		int iRet = 0;

		// Runs after the old parser has already been replaced. An id of two characters or fewer
		// returns -1 without creating a camera; for example "xm" is rejected, while "xm1"
		// continues.
		if(umid.length() <= 2) {
			return -1;
		}
		int iVendoid = Constants.NPC_D_MON_VENDOR_ID_UMSP;


		// A case-insensitive "xm" as the first two characters selects the HZXM vendor; for example
		// "Xm12345" gives HZXM, while "ab12345" keeps UMSP.
		if(umid.substring(0,2).contains("xm")|| umid.substring(0,2).contains("XM")|| umid.substring(0,2).contains("Xm")|| umid.substring(0,2).contains("xM") ) {
			iVendoid = Constants.NPC_D_MON_VENDOR_ID_HZXM;
		}

		// The final argument 1 is passed as is; the channel number comes from the caller.
		long ClientID = Newstreamparser.RTS_CreateCameraOfCloud(iVendoid,umid,userName,password,iChNo,1);
		if (ClientID != 0) {
			Log.e("CreateCamera", "CreateCamera success....");
			long ConnectRet = Newstreamparser.Camera_Connect();
			if(ConnectRet == 1){
				Log.e("Camera_Connect", "Camera_Connect success....");
				searchHandle = Newstreamparser.Camera_SearchRecFile(StartTime, EndTime, fileType);
				fileList = false;
				if(searchHandle!=0) {
					Log.e("Camera_SearchRecFile", "Camera_SearchRecFile success....");
					Newstreamparser.Camera_SearchMoveFirst(searchHandle);
					return 1;
				}
				else{
					Log.e("Camera_SearchRecFile", "Camera_SearchRecFile failed...."+searchHandle);
					return Newstreamparser.CameraGetLastError();
				}
			}
			else{
				return (int)ConnectRet;
			}
		}
		else
		{
			Log.e("CreateCamera", "CreateCamera fail....");
			return -1;
		}
	}

	/**
	 * Connects straight to an address, port and login with a caller-chosen vendor, channel and
	 * stream. It returns the same codes as the other searches.
	 */
	public int SearchRecFileEx(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd, int iChNo, int iStreamNo,Date_Time StartTime, Date_Time EndTime, int FileType){
		releaseSearch();

		if(Newstreamparser != null) {
			Newstreamparser.Camera_Stop();
			Newstreamparser.Camera_Disconnect();
			Newstreamparser.DestroyCamera(PlayerClient.ClientID);
		}
		Newstreamparser = new NewAllStreamParser();

		if (playTimeOut >= 0){
			Newstreamparser.RTSSetPlayTimeout(playTimeOut);
		}

		long ClientID = Newstreamparser.RTS_CreateCameraOfAddr(iVendorId, sDevAddr,iDevPort, sDevUserName, sDevPwd, iChNo, iStreamNo);
		if (ClientID != 0) {
			Log.e("CreateCamera", "CreateCamera success....");
			long ConnectRet = Newstreamparser.Camera_Connect();
			if(ConnectRet == 1){
				Log.e("Camera_Connect", "Camera_Connect success....");
				searchHandle = Newstreamparser.Camera_SearchRecFile(StartTime, EndTime, FileType);
				fileList = false;
				if(searchHandle!=0) {
					Log.e("Camera_SearchRecFile", "Camera_SearchRecFile success....");
					Newstreamparser.Camera_SearchMoveFirst(searchHandle);
					return 1;
				}
				else{
					Log.e("Camera_SearchRecFile", "Camera_SearchRecFile failed...."+searchHandle);
					return Newstreamparser.CameraGetLastError();
				}
			}
			else{
				return (int)ConnectRet;
			}
		}
		else
		{
			Log.e("CreateCamera", "CreateCamera fail....");
			return -1;
		}
	}

	/**
	 * Only stores the value; it takes effect when the next search builds a new parser, not on one
	 * already connected.
	 */
	public void RTSSetPlayTimeout(int playTimeOut){
		this.playTimeOut = playTimeOut;
	}
}
