/*
 * Adapts one NewAllStreamParser, held in Newstreamparser, to SourceInterface for live viewing,
 * recorded playback, downloads, device settings and device control. An InitParam overload first
 * stores the connection parameters (device number, address and credentials, cloud id, or demo
 * server values) and a PlayerCore. A play method then creates a camera on the parser, connects and
 * starts a stream, reporting progress 0, 30, 60 and 90 and recording failures in CurStatu and
 * CameraState, which GetSourceState and GetCameraPlayState fold together with the parser's own
 * state. Frame getters copy parser output out of reusable buffers, and Stop tears the parser down
 * and nulls it, after which methods return fallback codes or build a fresh parser.
 */
package com.Player.Source;

import android.text.TextUtils;
import android.util.Log;

import com.Player.Core.PlayGlCore;
import com.Player.Core.PlayerClient;
import com.Player.Core.PlayerCore;
import com.stream.NewAllStreamParser;

import java.nio.ByteBuffer;

public class NewLiveSource implements SourceInterface {
	/**
	 * Cleared to 0 by each delivered video or audio frame and twice by Stop.
	 */
	public int checkconnection=0;
	public Thread dataRecivethread = null;
	/**
	 * Written only by SetCurChanel.
	 */
	public int CurChanelIndex = 0;
	/**
	 * Stream selector for Camera_Play in Play(), PlayDemo, PlayAddress() and PlayP2PDemo; starts
	 * at 1 and is replaced by the StreamType argument of the InitParam overloads. PlayP2P passes
	 * iStreamNo instead.
	 */
	public int MediaStreamType = 1;
	/**
	 * Second argument of every Camera_Play call in this class; it stays 0 unless a caller writes
	 * this public field.
	 */
	public int MediaType=0;
	/**
	 * Returned unchanged by GetChanelnum.
	 */
	public int ChanelToalNum = 0;
	/**
	 * Source status written through SetSourceState: failure paths store 3 or an error id from
	 * GetLastErrorEx, and Stop stores 2. GetSourceState returns it at once when it is -11 and
	 * otherwise only as its last fallback.
	 */
	private int CurStatu = 4;
	/**
	 * Sticky error code for GetCameraPlayState: 0 means no recorded error, so the parser is asked;
	 * any other value is returned ahead of the parser's state. Play paths reset it to 0, failed
	 * connects or plays store their result, Stop stores 4 and CameraSwitchChannel stores the
	 * negated result.
	 */
	private int CameraState=0;
	/**
	 * Scratch buffer of 1,024,000 bytes whose backing array the parser fills in GetNextVideoFrame;
	 * it is allocated on first use and dropped by Stop, so the next read allocates again.
	 */
	public ByteBuffer pInBuffer264 = null;
	/**
	 * Audio counterpart of pInBuffer264, 200 * 1024 = 204,800 bytes, allocated lazily by
	 * GetNextAudioFrame and dropped by Stop.
	 */
	public ByteBuffer pInBufferAudio = null;
	/**
	 * Hold the two ints packed from password characters 0-3 and 4-7 by SendOpenLockCmd.
	 */
	public int passwordone=0;
	public int passwordtwo=0;
	/**
	 * The single parser shared by almost every method; null before first use and after Stop. Many
	 * methods create it lazily, but getters and play controls return fallback values instead.
	 */
	private NewAllStreamParser Newstreamparser = null;
	
	public String Address=null;
	/**
	 * Device number set by InitParam(String, int, ...); passed to Create_Camera and to
	 * TDevNodeInfor.changeToTDevNodeInfor.
	 */
	public String DeviceNo=null;
	public int Port = 0;
	public String Username=null;
	public String Password=null;
	/**
	 * Must be set by an InitParam overload before any connect succeeds: every successful connect
	 * path dereferences its deviceGetVersionCallBack without a null check, as does GetFileAllTime
	 * with videofile. Only setProgress guards against null.
	 */
	public PlayerCore playercore;
	/**
	 * Set only by coreOf; when present, StartPPtTalk takes its recording rate instead of
	 * playercore's.
	 */
	PlayGlCore playerGlcore;
	/**
	 * Last command and data passed to either SetPtzEx overload.
	 */
	int controlcmddj = 0;
	int controldatadj = 0;
	
	@Override
	public int setPlayBackSpeed(int type, int level){
		if(Newstreamparser != null){
			return Newstreamparser.Camrea_PlayBackSpeedControl(type, level);
		}else{
			return -1;
		}
	}
	
	/**
	 * Forwards a play-control code and parameter to the parser; -1 when no parser exists.
	 */
	public int	PlayControl(int	in_iCtrlCode, int in_dwCtrlParam){
		if(Newstreamparser != null){
			return Newstreamparser.Camera_PlayControl(in_iCtrlCode, in_dwCtrlParam);
		}else{
			return -1;
		}
		
	}
	@Override
	public synchronized boolean Play(TVideoFile myVideoFile){
		try{
			if(Newstreamparser == null){
				Newstreamparser = new NewAllStreamParser();
			}
			// Progress steps 0, 30, 60 and 90 mark creation, connection and playback start for the
			// PlayerCore.
			setProgress(0);
			long ret = Newstreamparser.Create_Camera(DeviceNo);
			// Create_Camera returns a camera handle, and 0 means creation failed.
			if(ret == 0){
				SetSourceState(3);
				Log.e("CreateCamera", "CreateCamera fail....");
				return false;
			}else{
				Log.e("CreateCamera", "CreateCamera success....");
				setProgress(30);
			}
			ret = Newstreamparser.Camera_Connect();
			// Connect and play report success with a positive result; zero or negative is a
			// failure code.
			if(ret>0){
				// Reports the connected device's version to the core's listener, if one is
				// registered.
				if(playercore.deviceGetVersionCallBack != null){
					playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				Log.e("Camera_Connect", "Camera_Connect success....");
				setProgress(60);
				ret = Newstreamparser.Camera_Play(myVideoFile, MediaType );
				Log.d("Camera_PlayVideo.FileName", "Play(TVideoFile myVideoFile) myVideoFile.FileName:"+myVideoFile.FileName+",ret"+ret);
				if(ret>0){
					setProgress(90);
					return true;
				}else{
					SetSourceState(3);
					// The failure code is kept in CameraState so GetCameraPlayState reports it
					// until the next play resets it.
					SetCameraState((int)ret);
					Log.e("Camera_PlayVideo", "Camera_PlayVideo fail....");
					return false;
				}
			}else{
				// A failed connect records only the camera state; CurStatu keeps its previous
				// value, so GetSourceState still consults the parser.
				SetCameraState((int)ret);
				return false;
			}
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
	}
	
	@Override
	public boolean PlayAddress(TVideoFile myVideoFile){
		try{
			Newstreamparser = new NewAllStreamParser();
			long ret = Newstreamparser.RTS_CreateCameraOfAddr(iVendorId, sDevAddr, iDevPort,sDevUserName, sDevPwd, iChNo, iStreamNo);
			if(ret != 0){
				Log.e("CreateCamera", "CreateCamera success....");
				ret = Newstreamparser.Camera_Connect();
				if(ret>0){
					if(playercore.deviceGetVersionCallBack != null){
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret = Newstreamparser.Camera_Play(myVideoFile, MediaType);
					if(ret>0){
						Log.e("Camera_PlayVideo", "Camera_PlayVideo success....");
					}else{
						SetSourceState(3);
						Log.e("Camera_PlayVideo", "Camera_PlayVideo fail....");
					}
				}
			}else{
				SetSourceState(3);
				Log.e("CreateCamera", "CreateCamera fail....");
			}
			return true;
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
	}
	/*--------------------------------------------------------------------------------------
	 * 描述：播放摄像机码流并且连接摄像机，不做缓存 
	 * 参数：无
	 * 返回：成功：TRUE 失败：FALSE
	 --------------------------------------------------------------------------------------*/
	@Override
	public synchronized boolean Play() {
		CameraState = 0;
		try{
			// PCamera is the parser's camera handle; nonzero means a camera exists that must be
			// torn down before the parser is replaced.
			if(Newstreamparser != null && Newstreamparser.PCamera != 0){
				this.Stop();
				// Stop leaves CameraState at 4, which GetCameraPlayState would report as an error,
				// so it is cleared again before the new attempt.
				CameraState = 0;
			}
			Newstreamparser = new NewAllStreamParser();
			setProgress(0);
			long ret = Newstreamparser.Create_Camera(DeviceNo);
			if(ret != 0){
				Log.e("CreateCamera", "CreateCamera success...."+ret);
				setProgress(30);
				// The port data callback is registered after creation and before connecting, so it
				// is in place when the connection comes up.
				Newstreamparser.setP2pPortDataCallback();
				ret = Newstreamparser.Camera_Connect();
				if(ret>0){
					if(playercore.deviceGetVersionCallBack != null){
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					setProgress(60);
					ret = Newstreamparser.Camera_Play(MediaStreamType, MediaType);
					if(ret>0){
						Log.e("Camera_Play", "Camera_Play success....");
						setProgress(90);
						return true;
					}else{
						Log.e("Camera_Play", "Camera_Play fail...."+ret);
						SetSourceState(3);
						SetCameraState((int)ret);
						return false;
					}
				}else{
					Log.e("Camera_Play", "Camera_Play fail...."+ret);
					SetCameraState((int)ret);
					return false;
				}
			}else{
				// On creation failure the library's last error for this client id becomes the
				// source state, and the half-built camera is destroyed.
				ret = Newstreamparser.GetLastErrorEx(PlayerClient.ClientID);
				Log.e("CreateCamera", "CreateCamera fail....Error ID:"+ret);
				SetSourceState((int)ret);
				Newstreamparser.DestroyCamera(PlayerClient.ClientID);
				return false;
			}
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
	}

	@Override
	public synchronized boolean PlayDemo() {
		CameraState = 0;
		try{
			if(Newstreamparser == null){
				Newstreamparser = new NewAllStreamParser();
			}
			long ret = Newstreamparser.Parser_CreateDemoCamera(sDemoStreamSrvIpaddr, iDemoStreamSrvPort, sDemoCameraId, iDemoVendorId, iDemoConnMode, sDemoConnParam);
			if(ret != 0){
				Log.e("CreateCamera", "CreateCamera success....");
				ret = Newstreamparser.Camera_Connect();
				if(ret>0){
					if(playercore.deviceGetVersionCallBack != null){
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret = Newstreamparser.Camera_Play(MediaStreamType, MediaType);
					if(ret > 0){
						Log.e("Camera_Play", "Camera_Play success....");
					}else{
						Log.e("Camera_Play", "Camera_Play fail....");
						SetSourceState(3);
					}
				}else{
					SetCameraState((int)ret);
				}
			}else{
				// A creation failure stores the library's last error id as the source state rather
				// than the generic 3.
				int error = Newstreamparser.GetLastErrorEx(PlayerClient.ClientID);
				Log.e("CreateCamera", "CreateCamera fail....Error ID:"+error);
				SetSourceState(error);
			}
			return true;
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public synchronized boolean PlayAddress() {
		CameraState = 0;
		try{
			if(Newstreamparser == null){
				Newstreamparser = new NewAllStreamParser();
			}
			long ret = Newstreamparser.RTS_CreateCameraOfAddr(iVendorId, sDevAddr, iDevPort,sDevUserName, sDevPwd, iChNo, iStreamNo);
			Log.d("hMonClient", "hMonClient------>,PCamera---->"+ret);
			if(ret != 0){
				Log.e("CreateCamera", "CreateCamera success....");
				ret = Newstreamparser.Camera_Connect();
				if(ret>0){
					if(playercore.deviceGetVersionCallBack != null){
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret = Newstreamparser.Camera_Play(MediaStreamType, MediaType);
					if(ret>0){
						Log.e("Camera_Play", "Camera_Play success....");
						return true;
					}
					Log.e("Camera_Play", "Camera_Play fail....");
					SetSourceState(3);
					// Connected but not playing still counts as success; the failure shows only
					// through CurStatu.
					return true;
				}else{
					SetCameraState((int)ret);
					return false;
				}
			}else{
				SetSourceState(Newstreamparser.GetLastErrorEx(PlayerClient.ClientID));
				return false;
			}
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public synchronized boolean PlayP2P() {
		CameraState = 0;
		try{
			if(Newstreamparser == null){
				Newstreamparser = new NewAllStreamParser();
			}
			long ret = Newstreamparser.RTS_CreateCameraOfCloud(iVendorId, umid, sDevUserName, sDevPwd, iChNo, iStreamNo);
			if(ret != 0){
				Log.e("CreateCamera", "CreateCamera success...."+ret);
				ret = Newstreamparser.Camera_Connect();
				if(ret>0){
					if(playercore.deviceGetVersionCallBack != null){
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret = Newstreamparser.Camera_Play(iStreamNo, MediaType);
					if(ret>0){
						Log.e("Camera_Play", "Camera_Play success....");
					}else{
						Log.e("Camera_Play", "Camera_Play fail....");
						SetCameraState((int)ret);
						SetSourceState(3);
					}
				}else{
					Log.e("Camera_Connect", "Camera_Connect fail...."+ret);
					SetCameraState((int)ret);
				}
			}else{
				int error = Newstreamparser.GetLastErrorEx(PlayerClient.ClientID);
				Log.e("CreateCamera", "CreateCamera fail....Error ID:"+error);
				SetSourceState(error);
			}
			return true;
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Native list handle shared by QueryChannleList, QueryRecordTypeList and
	 * CameraCallCustomFuncQueryDevAlarmType; each query releases the previous list, so only the
	 * latest query can be iterated. 0 means no list.
	 */
	private long hQueryList;
	public void SetCurChanel(int _ChanelID) {
		CurChanelIndex = _ChanelID;
	}
	/*--------------------------------------------------------------------------------------
	 * 描述：获取设备当前的状态
	 * 参数：无
	 * 返回：无
	 --------------------------------------------------------------------------------------*/
	@Override
	public int GetSourceState() {
		// Maps state to codes: -11 in CurStatu wins; no parser gives 4; a negative or
		// not-connected camera state gives 3. When disconnected, cause 6 gives -10, causes 2, 3,
		// 4, 5 and 7 give 3, any other cause gives -10. Otherwise play state 1 gives 1, play state
		// 2 gives 6, else CurStatu. Example: camera state 2 with play state 1 returns 1.
		if(CurStatu==-11)
			return CurStatu;
		else{
			if(Newstreamparser != null){
				int camera_state = Newstreamparser.CameraGetState();
				// The play state is read up front even when a connection check decides the result.
				int play_state=Newstreamparser.CameraGetPlayState();
				if(camera_state < 0){
					return 3;
				}else{
					if(camera_state == NPC_D_MPI_MON_CAMERA_CONN_STATE_NO_CONNECT){
						return 3;
					}else if(camera_state == NPC_D_MPI_MON_CAMERA_CONN_STATE_DISCONNECT){
						int causecode=Newstreamparser.CameraGetDisconnectCause();
						if(causecode == NPC_D_MPI_MON_CAMERA_DISCAUSE_NON_MEDIA_DATA)
							return -10;
						else if(causecode == NPC_D_MPI_MON_CAMERA_DISCAUSE_LOGIN_FAIL)
							return 3;
						else if(causecode == NPC_D_MPI_MON_CAMERA_DISCAUSE_RESP_TIMEOUT)
							return 3;
						else if(causecode == NPC_D_MPI_MON_CAMERA_DISCAUSE_RECV_ERR_PACK)
							return 3;
						else if(causecode == NPC_D_MPI_MON_CAMERA_DISCAUSE_HEART_TIMEOUT)
							return 3;
						else if(causecode == NPC_D_MPI_MON_CAMERA_DISCAUSE_DEV_DISCONNECT)
							return 3;
						else
							return -10;
					}else if(play_state == NPC_D_MPI_MON_CAMERA_PLAY_STATE_PLAYING){
						return 1;
					}else if(play_state == NPC_D_MPI_MON_CAMERA_PLAY_STATE_PAUSE){
						return 6;
					}
					// Connected but neither playing nor paused: fall back to whatever status was
					// last recorded.
					return CurStatu;
				}
			}else{
				// 4 matches the initial CurStatu value.
				return 4;
			}
		}
	}
	
	@Override
	public int GetCameraPlayState(){
		// A recorded error or the 4 left by Stop takes priority over the parser until a play
		// method resets CameraState to 0.
		if(CameraState!=0){
			Log.e("GetCameraPlayState", "CameraErroState is "+CameraState);
			return CameraState;
		}else{
			if(Newstreamparser != null){
				// While the parser is still connecting it reports 1, the same value as the
				// connecting state constant.
				if(Newstreamparser.ustConnecting) return 1; 
				int ret = Newstreamparser.CameraGetState();
				if(ret==NPC_D_MPI_MON_CAMERA_CONN_STATE_DISCONNECT){
					int cause=Newstreamparser.CameraGetDisconnectCause();
					Log.w("CameraGetDisconnectCause", "摄像机断开"+cause);
					if(cause== NPC_D_MPI_MON_CAMERA_DISCAUSE_NON_MEDIA_DATA)
						return -10;
				}
				// Otherwise the raw connection state is returned; PlayTimeFile and PlayNextFile
				// compare it with 2, the connected state.
				return ret;
			}else{
				// -201 signals that no parser exists.
				return -201;
			}
		}
		
	}

	@Override
	public void SetSourceState(int _statu) {
		CurStatu = _statu;
	}
	public void SetCameraState(int _statu){
		CameraState = _statu;
	}
	/**
	 * Splits a string of the form host[:port][/resource] into address, port and resource.
	 */
	protected static class URLParser{
		int port;
		String res, addr;
		boolean lock = false;
				
		public URLParser(String url) {
			// The colon, when present, is expected before the first slash; a non-numeric port
			// makes Integer.parseInt throw NumberFormatException.
			int addrStrat = url.indexOf(':');
			int resStrat = url.indexOf('/');
			// No colon: port defaults to 80. Example "cam/live" gives address "cam", resource
			// "/live"; "cam" alone gives resource "/".
			if (addrStrat == -1) {
				port = 80;
				if (resStrat == -1){
					res = "/";
					addr = url;
				}else{
					res = url.substring(resStrat);
					addr = url.substring(0, resStrat);
				}
				
			}else{
				// With a colon, e.g. "cam:8080/live", the address is "cam", the port 8080 and the
				// resource "/live"; "cam:8080" gets resource "/".
				addr = url.substring(0, addrStrat);			
				if (resStrat == -1) {
					port = Integer.parseInt(url.substring(addrStrat + 1));
					res = "/";
				}else{
					port = Integer.parseInt(url.substring(addrStrat + 1, resStrat));
					res = url.substring(resStrat);
				}
			}
		}
		
		
		public String getAddress(){
			return addr;
		}
		
		public String getResource(){
			return res;
		}
		
		public int getPort(){
			return port;
		}
	}
		
	/*--------------------------------------------------------------------------------------
	 * 描述：获取下一帧视频数据,不做缓存 
	 * 参数：无
	 * 返回：帧数据,为null表示无数据
	 --------------------------------------------------------------------------------------*/
	@Override
	public TSourceFrame GetNextVideoFrame() {
		// Returns the next video frame with its bytes copied into a new iData array, or null when
		// there is no parser, no frame, or memory runs out. The parser writes into the backing
		// array of pInBuffer264 and reports the length in iLen, which must not exceed the buffer's
		// 1,024,000 bytes or ByteBuffer.get throws BufferUnderflowException.
		TSourceFrame tFrameInfo = null;
		try{
			if(pInBuffer264 != null)
				pInBuffer264.position(0);
			else{
				// Before allocating the large buffer the code requests a collection and waits 50
				// ms; an OutOfMemoryError from the allocation is caught and yields null.
				System.gc();
				try{
					Thread.sleep(50);
				}catch(InterruptedException e){
					e.printStackTrace();
				}
				pInBuffer264=ByteBuffer.allocate(1024000);
			}
		}catch(OutOfMemoryError e){
			Log.e("OutOfMemoryError", "GetNextVideoFrame OutOfMemoryError.........");
			return null;
		}
		if(Newstreamparser != null){
			tFrameInfo=Newstreamparser.GetNextVideoFrame(pInBuffer264.array());
		}
		if(tFrameInfo == null)  return null;
		// The frame's play position is kept for GetPlayTimeFile_CurPlayPos.
		iCurPlayFilePos = tFrameInfo.dwPlayPos;
		checkconnection = 0;
		// Rewinding matters because get() reads from the current position; null is returned if the
		// buffer has been cleared since the parser call.
		if(pInBuffer264!= null){
			pInBuffer264.position(0);
		}else return null;
		
		if(pInBuffer264!= null){
			try{
				// A fresh array per frame lets the caller keep the data while the shared buffer is
				// reused for the next frame.
				tFrameInfo.iData = new byte[tFrameInfo.iLen];
				pInBuffer264.get(tFrameInfo.iData, 0, tFrameInfo.iLen);
				return tFrameInfo;
			}catch(OutOfMemoryError e){
				Log.e("OutOfMemoryError", "GetNextVideoFrame OutOfMemoryError.........");
				return null;
			}
		}else{
			return null;
		}
	}
	
	
	/*--------------------------------------------------------------------------------------
	 * 描述：初始化数据源 通过IP地址和用户名实现连接
	 * 参数：iVendorId 设备厂家类型
	 		sDevAddr 设备地址
	 			iDevPort 设备端口
	 			sDevUserName 用户名
	 			sDevPwd 设备用户密码
	 			iChNo  媒体通道
	 			iStreamNo 码流
	 * 返回：成功：TRUE 失败：FALSE
	 --------------------------------------------------------------------------------------*/
	@Override
	public boolean InitParam(int iVendorId,String sDevAddr,int iDevPort,String sDevUserName,String sDevPwd,int iChNo,int iStreamNo,int StreamType,PlayerCore _obj) {
		// Only stores the address parameters and core; nothing connects until a play or query
		// method runs. Always returns true.
		this.iVendorId=iVendorId;
	    this.sDevAddr=sDevAddr;
	    this.iDevPort=iDevPort;
	    this.sDevUserName=sDevUserName;
	    this.sDevPwd=sDevPwd;
	    this.iChNo=iChNo;
	    this.iStreamNo=iStreamNo;
	    this.MediaStreamType = StreamType;
		playercore = _obj;
		return true;
	}
	
	@Override
	public boolean InitParam(int iVendorId,String umid,String sDevUserName,String sDevPwd,int iChNo,int iStreamNo,int StreamType,PlayerCore _obj) {
		// Stores cloud-id parameters for PlayP2P and the UMID methods; returns true.
		this.iVendorId=iVendorId;
	    this.umid=umid;
	    this.sDevUserName=sDevUserName;
	    this.sDevPwd=sDevPwd;
	    this.iChNo=iChNo;
	    this.iStreamNo=iStreamNo;
	    this.MediaStreamType = StreamType;
		playercore = _obj;
		return true;
	}

	@Override
	public boolean InitParam(String tmpDeviceNo, int StreamType, PlayerCore _obj) {
		// Stores the device number, stream type and core used by Play(), PlayTimeFile and most
		// settings methods, yet returns false.
		this.DeviceNo = tmpDeviceNo;
		this.MediaStreamType =StreamType;
		this.playercore = _obj;
		return false;
	}
	
	/**
	 * Connection parameters shared by the address and cloud creation calls; iStreamNo starts at 1.
	 */
	String sDevAddr;
	String umid;
	int iDevPort;
	String sDevUserName;
	String sDevPwd;
	int iChNo;
	int iStreamNo=1;
	int iVendorId;
	/*--------------------------------------------------------------------------------------
	 * 描述：初始化数据源 通过中心服务连接,传入相关信息
	 * 参数：sStreamSrvIpaddr:流媒体服务器的IP
			iStreamSrvPort:流媒体服务器的端口
			sCameraId：摄像机的NUMERID
			iVendorId: 设备厂家
			iConnMode: 连接模式
			sConnParam连接模式的相应参数
	 * 返回：成功：TRUE 失败：FALSE
	 --------------------------------------------------------------------------------------*/
	public String sDemoStreamSrvIpaddr;
	/**
	 * Demo server settings read by PlayDemo and PlayP2PDemo.
	 */
	public int iDemoStreamSrvPort;
	public String sDemoCameraId;
	public int iDemoVendorId;
	public int iDemoConnMode;
	public String sDemoConnParam;
	@Override
	public boolean InitParam(String sStreamSrvIpaddr,int iStreamSrvPort,String sCameraId,int iVendorId,int iConnMode,String sConnParam){
		sDemoStreamSrvIpaddr=sStreamSrvIpaddr;
		iDemoStreamSrvPort=iStreamSrvPort;
		sDemoCameraId=sCameraId;
		iDemoVendorId=iVendorId;
		iDemoConnMode=iConnMode;
		sDemoConnParam=sConnParam;
		return true;
	}
	
	/*--------------------------------------------------------------------------------------
	 * 描述：摄像机云台控制
	 * 参数：PtzCmd：云台类型 PtzData：云台速度
	 --------------------------------------------------------------------------------------*/
	int activePtzCmd = 0;
	/**
	 * Maps interface PTZ codes to device codes and sends them on a new thread: for example 9
	 * becomes 21, 12 becomes 24, 35 becomes 25, 39 passes through as 39 and 102 becomes 0x66.
	 * Codes without a case leave activePtzCmd at 0, the stop code, so they send a stop. Both extra
	 * parameters are 0.
	 */
	@Override
	public void SetPtz(int PtzCmd, final int PtzData) {
		try{
			// Resetting first is what turns an unmapped code into a stop.
			activePtzCmd = 0;
			switch(PtzCmd){
			case 0:
				activePtzCmd = NPC_D_MON_PTZ_CMD_STOP;
				Log.e("云台命令", "停止");
				break;
			case 5:
				activePtzCmd = NPC_D_MON_PTZ_CMD_ZOOM_OUT;
				break;
			case 6:
				activePtzCmd = NPC_D_MON_PTZ_CMD_ZOOM_IN;
				break;
			case 7:
				activePtzCmd = NPC_D_MON_PTZ_CMD_FOCUS_NEAR;
				break;
			case 8:
				activePtzCmd = NPC_D_MON_PTZ_CMD_FOCUS_FAR;
				break;
			case 9:
				activePtzCmd = NPC_D_MON_PTZ_CMD_TILT_UP;
				Log.e("云台命令", "上");
				break;
			case 10:
				activePtzCmd = NPC_D_MON_PTZ_CMD_TILT_DOWN;
				Log.e("云台命令", "下");
				break;
			case 11:
				activePtzCmd = NPC_D_MON_PTZ_CMD_PAN_LEFT;
				Log.e("云台命令", "左");
				break;
			case 12:
				activePtzCmd = NPC_D_MON_PTZ_CMD_PAN_RIGHT;
				Log.e("云台命令", "右");
				break;
			case 13:
				activePtzCmd = NPC_D_MON_PTZ_CMD_IRIS_OPEN;
				break;
			case 14:
				activePtzCmd = NPC_D_MON_PTZ_CMD_IRIS_CLOSE;
				break;
			case 15:
				activePtzCmd = NPC_D_MON_PTZ_CMD_SET_PRESET;
				break;
			case 16:
				activePtzCmd = NPC_D_MON_PTZ_CMD_CLE_PRESET;
				break;
			case 35:
				activePtzCmd = NPC_D_MON_PTZ_CMD_UP_LEFT;
				Log.e("云台命令", "左上");
				break;
			case 36:
				activePtzCmd = NPC_D_MON_PTZ_CMD_UP_RIGHT;
				Log.e("云台命令", "右上");
				break;
			case 37:
				activePtzCmd = NPC_D_MON_PTZ_CMD_DOWN_LEFT;
				Log.e("云台命令", "左下");
				break;
			case 38:
				activePtzCmd = NPC_D_MON_PTZ_CMD_DOWN_RIGHT;
				Log.e("云台命令", "右下");
				break;
			case 39:
				activePtzCmd = 39;
				break;
			case 102:
				activePtzCmd = NPC_D_MON_CSD_PTZ_CMD_UTC_SET;
				break;
			default:
				break;
			}
			// Copies are taken so the background thread sends with the command and parser current
			// at call time, even if Stop nulls the field before the thread runs.
			final int cmd = activePtzCmd;
			final NewAllStreamParser parser = Newstreamparser;
			if(parser!=null){
				// Each call starts its own thread and returns without the device's result;
				// separate calls are not ordered against each other.
				new Thread(new Runnable() {
					@Override
					public void run() {
						parser.Camera_PtzControl(cmd, PtzData, 0, 0);
					}
				}).start();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void SetPtzEx(final int PtzCmd, final int PtzData) {
		controlcmddj = PtzCmd;
		controldatadj = PtzData;
		try{
			final NewAllStreamParser parser = Newstreamparser;
			if(parser!=null){
				new Thread(new Runnable() {
					@Override
					public synchronized void run() {
						Log.d("auDecoder","run");
						parser.Camera_PtzControl(PtzCmd, PtzData, 0, 0);
					}
				}).start();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public int SetPtzEx(int PtzCmd, int PtzData, int in_dwPtzExtParam1, int in_dwPtzExtParam2) {
		controlcmddj = PtzCmd;
		controldatadj = PtzData;
		try{
			if(Newstreamparser==null){
				return -1;
			}
			Log.d("ControlThread", PtzCmd+"  run,"+PtzData+","+in_dwPtzExtParam1+","+in_dwPtzExtParam2);
			return Newstreamparser.Camera_PtzControl(PtzCmd, PtzData, in_dwPtzExtParam1, in_dwPtzExtParam2);
		}catch(Exception e){
			e.printStackTrace();
			return -1;
		}
	}
	@Override
	public void RequForceIFrame() {
		Log.d("RequForceIFrame", "force IFrame requesting...");
		if(Newstreamparser == null){
			return;
		}
		int ret = Newstreamparser.Camera_RequForceIFrame();
		Log.d("RequForceIFrame", "force IFrame result: "+ret);
	}
	@Override
	public int GetChanelnum() {
		return ChanelToalNum;
	}
	@Override
	public synchronized void Stop() {
		try{
			checkconnection = 0;
			CameraState = 4;
			SetSourceState(2);
			if(Newstreamparser != null){
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
				Newstreamparser.DestroyCamera(PlayerClient.ClientID);
				Newstreamparser = null;
			}
			pInBuffer264 = null;
			pInBufferAudio = null;
			checkconnection = 0;
			Log.d("TCP", "disconnect");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Device PTZ codes that SetPtz sends in place of the interface codes.
	 */
	private static int NPC_D_MON_PTZ_CMD_STOP = 0x00;
	private static int NPC_D_MON_PTZ_CMD_TILT_UP = 21;
	private static int NPC_D_MON_PTZ_CMD_TILT_DOWN = 22;
	private static int NPC_D_MON_PTZ_CMD_PAN_LEFT = 23;
	private static int NPC_D_MON_PTZ_CMD_PAN_RIGHT = 24;
	private static int NPC_D_MON_PTZ_CMD_UP_LEFT = 25;
	private static int NPC_D_MON_PTZ_CMD_UP_RIGHT = 26;
	private static int NPC_D_MON_PTZ_CMD_DOWN_LEFT = 27;
	private static int NPC_D_MON_PTZ_CMD_DOWN_RIGHT = 28;
	private static int NPC_D_MON_PTZ_CMD_ZOOM_IN = 11;
	private static int NPC_D_MON_PTZ_CMD_ZOOM_OUT = 12;
	private static int NPC_D_MON_PTZ_CMD_FOCUS_NEAR = 13;
	private static int NPC_D_MON_PTZ_CMD_FOCUS_FAR= 14;
	private static int NPC_D_MON_PTZ_CMD_IRIS_OPEN= 15;
	private static int NPC_D_MON_PTZ_CMD_IRIS_CLOSE= 16;
	private static final int NPC_D_MON_PTZ_CMD_SET_PRESET = 0x08;
	private static final int NPC_D_MON_PTZ_CMD_CLE_PRESET = 0x09;
	private static final int NPC_D_MON_CSD_PTZ_CMD_UTC_SET = 0x66;
	
	private static final int NPC_D_MPI_MON_CAMERA_CONN_STATE_NO_CONNECT    = 0;	    // 在传入连接参数前的未连接状态
	private static final int NPC_D_MPI_MON_CAMERA_CONN_STATE_CONNECTING    = 1;		// 连接或重连中,这种状态下不允许调用除连接（重连）之外的其他接口
	private static final int NPC_D_MPI_MON_CAMERA_CONN_STATE_CONNECT_OK   = 2;		// 连接成功状态
	private static final int NPC_D_MPI_MON_CAMERA_CONN_STATE_DISCONNECT	   = 3;	    // 断开状态，需要重新传入参数连接
	
	// 连接错误代码
	private static final int  NPC_D_MPI_MON_ERROR_USERID_ERROR			= -101;	// 用户ID错误
	private static final int NPC_D_MPI_MON_ERROR_USERPWD_ERROR			= -102;	// 密码错误
	private static final int  NPC_D_MPI_MON_ERROR_REJECT_ACCESS			= -111;	// 拒绝访问，可能当前服务器不允许访问
	private static final int  NPC_D_MPI_MON_ERROR_CAMERA_OFFLINE		= -112;	// 设备不在线
	
	//断开连接原因	
	private static final int NPC_D_MPI_MON_CLIENT_DISCAUSE_PEER_CLOSE       = 1; 	// 对端关闭连接
	private static final int NPC_D_MPI_MON_CLIENT_DISCAUSE_LOGIN_FAIL       = 2; 	// 登录验证失败（非人为踢出）
	private static final int NPC_D_MPI_MON_CLIENT_DISCAUSE_RECV_ERR_PACK    = 3; 	// 接受到非法的Socket包
	private static final int NPC_D_MPI_MON_CLIENT_DISCAUSE_RESP_TIMEOUT     = 4; 	// 请求超时未响应
	private static final int NPC_D_MPI_MON_CLIENT_DISCAUSE_HEART_TIMEOUT	  = 5; 	// 心跳包超时未回应

	//断开连接原因	
	private static final int NPC_D_MPI_MON_CAMERA_DISCAUSE_PEER_CLOSE       = 1; 	//对端关闭连接
	private static final int NPC_D_MPI_MON_CAMERA_DISCAUSE_LOGIN_FAIL       = 2; 	//登录验证失败
	private static  int NPC_D_MPI_MON_CAMERA_DISCAUSE_RECV_ERR_PACK    = 3; 	//接受到非法的Socket包
	private static  int NPC_D_MPI_MON_CAMERA_DISCAUSE_RESP_TIMEOUT     = 4; 	//请求超时未响应
	private static  int NPC_D_MPI_MON_CAMERA_DISCAUSE_HEART_TIMEOUT	  = 5; 	//心跳包超时未回应
	/**
	 * Cause 6 is mapped to -10 by both state getters.
	 */
	private static  int NPC_D_MPI_MON_CAMERA_DISCAUSE_NON_MEDIA_DATA	  = 6;
	private static  int NPC_D_MPI_MON_CAMERA_DISCAUSE_DEV_DISCONNECT   = 7; 	//设备端断开连接
	
	//播放状态
	private static  int NPC_D_MPI_MON_CAMERA_PLAY_STATE_NOPLAY			=	0;	//当前没有播放码流
	private static  int NPC_D_MPI_MON_CAMERA_PLAY_STATE_PLAYING		= 	1;	//当前正在播放
	private static  int NPC_D_MPI_MON_CAMERA_PLAY_STATE_PAUSE			=	2;	//当前播放被暂停

	/**
	 * Play-control codes used by Pause (1), Resume (2) and SeekFilePos (4).
	 */
	private static  int NPC_D_MON_PLAY_CTRL_PAUSE						=	1; //播放暂停
	private static  int NPC_D_MON_PLAY_CTRL_RESUME						=	2; //恢复暂停
	private static  int NPC_D_MON_PLAY_CTRL_SET_FRAME_RATE				=	3; 
	private static  int NPC_D_MON_PLAY_CTRL_SET_PLAY_POS				=	4; //设置播放位置
	/**
	 * Play position from the most recent video frame.
	 */
	public int iCurPlayFilePos;
	@Override
	public void Pause(){
		if(Newstreamparser!=null)
		Newstreamparser.Camera_PlayControl(NPC_D_MON_PLAY_CTRL_PAUSE, 0);
	}
	@Override
	public int GetFileAllTime(){
		if(playercore.videofile!=null){
			int mLength=
					(playercore.videofile.eday-playercore.videofile.sday)*24*60*60+
					(playercore.videofile.ehour-playercore.videofile.shour)*60*60+
					(playercore.videofile.eminute-playercore.videofile.sminute)*60+
					(playercore.videofile.esecond-playercore.videofile.ssecond);
			return mLength*1000;
		}else{
			return 0;
		}
	}

	@Override
	public void Resume(){
		if(Newstreamparser!=null)
			Newstreamparser.Camera_PlayControl(NPC_D_MON_PLAY_CTRL_RESUME, 0);
	}
	@Override
	public boolean SeekFilePos(int SeekTime,int SeekTpye){
		if(Newstreamparser!=null){
			Newstreamparser.Camera_PlayControl(NPC_D_MON_PLAY_CTRL_SET_PLAY_POS, SeekTime);
		}else{
			Log.e("SeekFilePos", "Newstreamparser ==null");
			return false;
		}
		return true;
	}
	@Override
	public int	Camera_PlayControl(int command,int type){
		if(Newstreamparser != null){
			return Newstreamparser.Camera_PlayControl(command,type);
		}else{
			return -1;
		}
	}
	@Override
	public int GetVideoFrameLeft(){
		if(Newstreamparser!=null)
			return Newstreamparser.GetVideoFrameLeft();
		else
			return 0;
	}

	@Override
	public boolean InitParam(String PlayUrl,PlayerCore obj) {
		return false;
	}
	@Override
	public int GetAudioFrameLeft(){
		if(Newstreamparser!=null)
			return Newstreamparser.GetAudioFrameLeft();
		else
			return 0;
	}
	@Override
	public TSourceFrame GetNextAudioFrame() {

		try{
			if(pInBufferAudio != null)
				pInBufferAudio.position(0);
			else{
				pInBufferAudio=ByteBuffer.allocate(200*1024);
			}
		}catch(OutOfMemoryError e){
			Log.e("OutOfMemoryError", "GetNextVideoFrame OutOfMemoryError.........");
			return null;
		}
		int ret=0;
		TSourceFrame tFrameInfo = null;
		if(Newstreamparser != null){
			tFrameInfo=Newstreamparser.GetNextAudioFrame(pInBufferAudio.array());
		}
		
		if(tFrameInfo == null)  return null;
		checkconnection = 0;
		if(pInBufferAudio!= null){
			pInBufferAudio.position(0);
		}else return null;
		
		if(pInBufferAudio!= null){
			try{
				tFrameInfo.iData = new byte[tFrameInfo.iLen];
				pInBufferAudio.get(tFrameInfo.iData, 0, tFrameInfo.iLen);
				return tFrameInfo;
			}catch(OutOfMemoryError e){
				Log.e("OutOfMemoryError", "GetNextAudioFrame OutOfMemoryError.........");
				return null;
			}
		}else{
			return null;
		}
	}
	
	@Override
	public int SendPPTAudio(ByteBuffer PlayBuf,int len,int isEncode){
		if(Newstreamparser!=null){
			return Newstreamparser.Camera_SendVocData(PlayBuf.array(), len, 100);
		}else{
			return 0;
		}
	}
	@Override
	public int StartPPtTalk(int _iEncodeType,int iChNo){
		if(Newstreamparser!=null){
			int rate = playerGlcore != null ? playerGlcore.RecordSamplingRate : playercore.RecordSamplingRate; // GL 核心的采样率可在播放后再设
			return Newstreamparser.Camera_StartTalk(_iEncodeType, 2, rate == 16000 ? 2 : rate == 32000 ? 0 : 4, iChNo);
		}else{
			return 0;
		}
	}
	@Override
	public int StopPPtTalk(){
		if(Newstreamparser!=null){
			return Newstreamparser.Camera_StopTalk();
		}else{
			return 0;
		}
	}
	@Override
	public int CtrlMediaStream(int iCtrlOrder, int iMediaType) {
		if(Newstreamparser!=null){
			return Newstreamparser.CameraCtrlol(iCtrlOrder, iMediaType);
		}else{
			return -99;
		}
	}
	@Override
	public boolean PlayTimeFileByAddress(TDateTime tPlayBeginTime,
			TDateTime tPlayEndTime, int iPlayType) {
		try{
			if(Newstreamparser == null){
				Newstreamparser = new NewAllStreamParser();
			}
			long ret = Newstreamparser.RTS_CreateCameraOfAddr(iVendorId, sDevAddr, iDevPort,sDevUserName, sDevPwd, iChNo, iStreamNo);
			if(ret != 0){
				Log.e("CreateCamera", "CreateCamera success....");
				ret = Newstreamparser.Camera_Connect();
				if(ret>0){
					if(playercore.deviceGetVersionCallBack != null){
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret = Newstreamparser.CameraStartPlaybackByTimeSect(tPlayBeginTime, tPlayEndTime, iPlayType);
					if(ret==0){
						Log.e("Camera_PlayVideo", "Camera_PlayVideo success....");
					}else{
						SetSourceState(3);
						Log.e("Camera_PlayVideo", "Camera_PlayVideo fail...."+ret);
					}
				}
			}else{
				SetSourceState(3);
				Log.e("CreateCamera", "CreateCamera fail....");
			}
			return true;
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	@Override
	public boolean PlayTimeFileByAddress(TDateTime tPlayBeginTime,
			TDateTime tPlayEndTime, int iPlayType, int iStreamNo,
			int iCreateMode, byte[] pAlarmEventTable) {
		try{
			if(Newstreamparser == null){
				Newstreamparser = new NewAllStreamParser();
			}
			long ret = Newstreamparser.RTS_CreateCameraOfAddr(iVendorId, sDevAddr, iDevPort,sDevUserName, sDevPwd, iChNo, iStreamNo);
			if(ret != 0){
				Log.e("CreateCamera", "CreateCamera success....");
				ret = Newstreamparser.Camera_Connect();
				if(ret>0){
					if(playercore.deviceGetVersionCallBack != null){
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret = Newstreamparser.CameraStartPlaybackByTimeSect(tPlayBeginTime, tPlayEndTime, iPlayType, iStreamNo, iCreateMode,pAlarmEventTable);
					if(ret==0){
						Log.e("Camera_PlayVideo", "Camera_PlayVideo success....");
					}else{
						SetSourceState(3);
						Log.e("Camera_PlayVideo", "Camera_PlayVideo fail...."+ret);
					}
				}
			}else{
				SetSourceState(3);
				Log.e("CreateCamera", "CreateCamera fail....");
			}
			return true;
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	// 已连接时直接按时间段回放，否则先创建并连接摄像机
	@Override
	public synchronized boolean PlayTimeFile(TDateTime tPlayBeginTime,
			TDateTime tPlayEndTime, int iPlayType) {
		try{
			if(Newstreamparser == null){
				Newstreamparser = new NewAllStreamParser();
			}
			if(GetCameraPlayState()!=NPC_D_MPI_MON_CAMERA_CONN_STATE_CONNECT_OK){
				CameraState = 0;
				setProgress(0);
				long ret_C =Newstreamparser.Create_Camera(DeviceNo);
				if(ret_C != 0){
					Log.e("CreateCamera", "CreateCamera success....");
					setProgress(30);
					ret_C = Newstreamparser.Camera_Connect();
					if(ret_C>0){
						if(playercore.deviceGetVersionCallBack != null){
							playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						Log.e("Camera_Connect", "Camera_Connect success....");
						setProgress(60);
						ret_C = Newstreamparser.CameraStartPlaybackByTimeSect(tPlayBeginTime, tPlayEndTime, iPlayType);
						if(ret_C>0){
							Log.e("Camera_PlayVideo", "Camera_PlayVideo success....");
							setProgress(90);
							return true;
						}else{
							SetCameraState((int)ret_C);
							SetSourceState(3);
							Log.e("Camera_PlayVideo", "Camera_PlayVideo fail...."+ret_C);
							return false;
						}
					}else{
						SetCameraState((int)ret_C);
						return false;
					}
				}else{
					SetSourceState(3);
					Log.e("CreateCamera", "CreateCamera fail....");
					return false;
				}	
			}else{
				// Connected already: reuse the current camera and only start the new time section.
				int ret=Newstreamparser.CameraStartPlaybackByTimeSect(tPlayBeginTime, tPlayEndTime, iPlayType);
				if(ret > 0){
					Log.e("Camera_PlayVideo", "CameraStartPlaybackByTimeSect success....");
					return true;
				}else{
					SetCameraState(ret);
					SetSourceState(3);
					Log.e("Camera_PlayVideo", "CameraStartPlaybackByTimeSect fail...."+ret);
					return false;
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	@Override
	public synchronized boolean PlayTimeFile(TDateTime tPlayBeginTime,
			TDateTime tPlayEndTime, int iPlayType, int iStreamNo,
			int iCreateMode, byte[] pAlarmEventTable) {
		try{
			if(Newstreamparser == null){
				Newstreamparser = new NewAllStreamParser();
			}
			if(GetCameraPlayState()!=NPC_D_MPI_MON_CAMERA_CONN_STATE_CONNECT_OK){
				CameraState = 0;
				setProgress(0);
				long ret_C =Newstreamparser.Create_Camera(DeviceNo);
				if(ret_C != 0){
					Log.e("CreateCamera", "CreateCamera success....");
					setProgress(30);
					ret_C = Newstreamparser.Camera_Connect();
					if(ret_C>0){
						if(playercore.deviceGetVersionCallBack != null){
							playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						Log.e("Camera_Connect", "Camera_Connect success....");
						setProgress(60);
						ret_C = Newstreamparser.CameraStartPlaybackByTimeSect(tPlayBeginTime, tPlayEndTime, iPlayType, iStreamNo, iCreateMode, pAlarmEventTable);
						if(ret_C>0){
							Log.e("Camera_PlayVideo", "Camera_PlayVideo success....");
							setProgress(90);
							return true;
						}else{
							SetCameraState((int)ret_C);
							SetSourceState(3);
							Log.e("Camera_PlayVideo", "Camera_PlayVideo fail...."+ret_C);
							return false;
						}
					}else{
						SetCameraState((int)ret_C);
						return false;
					}
				}else{
					SetSourceState(3);
					Log.e("CreateCamera", "CreateCamera fail....");
					return false;
				}	
			}else{
				int ret=Newstreamparser.CameraStartPlaybackByTimeSect(tPlayBeginTime, tPlayEndTime, iPlayType, iStreamNo, iCreateMode, pAlarmEventTable);
				if(ret > 0){
					Log.e("Camera_PlayVideo", "CameraStartPlaybackByTimeSect success....");
					return true;
				}else{
					SetCameraState(ret);
					SetSourceState(3);
					Log.e("Camera_PlayVideo", "CameraStartPlaybackByTimeSect fail...."+ret);
					return false;
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	@Override
	public boolean PlayTimeFile(TRecFileInfo tFileInfo,
			TDateTime tPlayBeginTime, TDateTime tPlayEndTime) {
		try{
			if(Newstreamparser == null){
				Newstreamparser = new NewAllStreamParser();
			}
			long ret = Newstreamparser.Create_Camera(DeviceNo);
			if(ret != 0){
				Log.e("CreateCamera", "CreateCamera success....");
				ret = Newstreamparser.Camera_Connect();
				if(ret>0){
					if(playercore.deviceGetVersionCallBack != null){
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret = Newstreamparser.Stream_CameraPlayTimeFile(tFileInfo, tPlayBeginTime, tPlayEndTime,0);
					if(ret>0){
						Log.e("Camera_PlayVideo", "Stream_CameraPlayTimeFile success....");
					}else{
						SetSourceState(3);
						Log.e("Camera_PlayVideo", "Stream_CameraPlayTimeFile fail....");
					}
				}
			}else{
				SetSourceState(3);
				Log.e("CreateCamera", "CreateCamera fail....");
			}
			return true;
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	@Override
	public int GetPlayTimeFile_CurPlayPos() {
		return iCurPlayFilePos;
	}
	@Override
	public int Down_CameraRecFileStartDown(String sFileName,
			TDateTime tBeginTime, TDateTime tEndtime) {
		try{
			if(Newstreamparser == null){
				Newstreamparser = new NewAllStreamParser();
			}
			long ret = Newstreamparser.Create_Camera(DeviceNo);
			if(ret == 0){
				return 0;
			}else{
				Log.e("CreateCamera", "CreateCamera success....");
			}
			ret = Newstreamparser.Camera_Connect();
			if(ret<=0){
				SetSourceState(3);
				Log.e("CreateCamera", "CreateCamera fail....");
				return 0;
			}else{
				if(playercore.deviceGetVersionCallBack != null){
					playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				Log.e("Camera_Connect", "Camera_Connect success....");
			}
			ret = Newstreamparser.Stream_CameraRecFileStartDown(sFileName, 1, tBeginTime, tEndtime);
			if(ret==0){
				SetSourceState(3);
				Log.e("Camera_PlayVideo", "Stream_CameraRecFileStartDown fail....");
				return 0;
			}else{
				Log.e("Camera_PlayVideo", "Stream_CameraRecFileStartDown success....");
			}
			return (int)ret;
		}catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	@Override
	public int Down_CameraRecFileStopDown(int iDownloadId) {
		if(Newstreamparser == null){
			return 222;
		}
		return Newstreamparser.Stream_CameraRecFileStopDown(iDownloadId);
	}
	@Override
	public int Down_CameraRecFileQueryState(int iDownloadId) {
		if(Newstreamparser == null){
			return 222;
		}
		return Newstreamparser.Stream_CameraRecFileQueryState(iDownloadId);
	}
	@Override
	public int Down_CameraRecFileGetPercent(int iDownloadId) {
		if(Newstreamparser == null){
			return 222;
		}
		return Newstreamparser.Stream_CameraRecFileGetPercent(iDownloadId);
	}
	@Override
	public byte[] Down_CameraRecFileGetFrame(int iDownloadId, int iTimeout,
			TMediaFrameInfo tFrameInfo) {
		if(Newstreamparser == null){
			return null;
		}
		return  Newstreamparser.Stream_CameraRecFileGetFrame(iDownloadId, iTimeout, tFrameInfo);
	}
	@Override
	public int CameraSrc_ComOpen(int in_iComType, int in_iPortNo,
			int in_iBaudRate, int in_iDataBit, int in_iStopBit,
			int in_iCheckBit) {
		if(Newstreamparser == null){
			return 140;
		}
		return Newstreamparser.Camera_ComOpen(in_iComType, in_iPortNo, in_iBaudRate, in_iDataBit, in_iStopBit, in_iCheckBit);
	}
	@Override
	public int CameraSrc_ComClose(int in_iComType, int in_iPortNo) {
		if(Newstreamparser == null){
			return 140;
		}
		return Newstreamparser.Camera_ComClose(in_iComType, in_iPortNo);
	}
	@Override
	public int CameraSrc_ComSendData(int in_iComType, int in_iPortNo,
			byte[] in_jbComDataBuf, int in_iComDataLen) {
		if(Newstreamparser == null){
			return 140;
		}
		return Newstreamparser.Camera_ComSendData(in_iComType, in_iPortNo, in_jbComDataBuf, in_iComDataLen);
	}
	
	@Override
	public TMp4FileInfo GetMp4FileInfo(String Mp4FileName) {
		return null;
	}
	@Override
	public int ControlMp4PlaySpeed(int Speed) {
		return 0;
	}
	@Override
	public boolean PlayP2P(TVideoFile myVideoFile) {
		try{
			if(Newstreamparser == null){
				Newstreamparser = new NewAllStreamParser();
			}
			long ret = Newstreamparser.RTS_CreateCameraOfCloud(iVendorId,umid, sDevUserName, sDevPwd, iChNo, iStreamNo);
			if(ret != 0){
				Log.e("CreateCamera", "CreateCamera success....");
				ret = Newstreamparser.Camera_Connect();
				if(ret>0){
					if(playercore.deviceGetVersionCallBack != null){
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret = Newstreamparser.Camera_Play(myVideoFile, MediaType);
					if(ret>0){
						Log.e("Camera_PlayVideo", "Camera_PlayVideo success....");
					}else{
						SetSourceState(3);
						Log.e("Camera_PlayVideo", "Camera_PlayVideo fail....");
					}
				}
			}else{
				SetSourceState(3);
				Log.e("CreateCamera", "CreateCamera fail....");
			}
			return true;
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	@Override
	public int CameraGetAlarmMotion(TAlarmMotionDetect joCfgObj) {
		long ret=-1;
		try{
			NewAllStreamParser Newstreamparser = new NewAllStreamParser();
			ret = Newstreamparser.Create_Camera(DeviceNo);
			if(ret != 0){
				Log.e("CreateCamera", "CreateCamera success....");
				ret = Newstreamparser.Camera_Connect();
				if(ret>0){
					if(playercore.deviceGetVersionCallBack != null){
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret = Newstreamparser.Camera_GetAlarmMotion(joCfgObj);
				}
				Newstreamparser.Camera_Disconnect();
			}
			Newstreamparser.DestroyCamera(PlayerClient.ClientID);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return (int)ret;
	}
	@Override
	public int CameraSetAlarmMotion(TAlarmMotionDetect joCfgObj) {
		long ret=-1;
		try{
			if(Newstreamparser == null){
				Newstreamparser = new NewAllStreamParser();
			}
			int scamera = Newstreamparser.CameraGetState();
			LogOut.d("CameraSetAlarmMotion", "CameraSetAlarmMotion camera state:"+scamera);
			if(scamera == NPC_D_MPI_MON_CAMERA_CONN_STATE_CONNECT_OK){
				TDevNodeInfor node = TDevNodeInfor.changeToTDevNodeInfor(DeviceNo, 2);
				if(TextUtils.isEmpty(node.pAddress)&&TextUtils.isEmpty(node.pDevId)){
					ret=Newstreamparser.Camera_SetAlarmMotion(joCfgObj);
				}else{
					ret=Newstreamparser.Camera_SetAlarmMotion(joCfgObj);
				}
			}else{
				Newstreamparser.DestroyCamera(0);
				ret = Newstreamparser.Create_Camera(DeviceNo);
				if(ret != 0){
					Log.e("CreateCamera", "CreateCamera success....");
					ret = Newstreamparser.Camera_Connect();
					if(ret>0){
						if(playercore.deviceGetVersionCallBack != null){
							playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						Log.e("Camera_Connect", "Camera_Connect success....");
						ret = Newstreamparser.Camera_SetAlarmMotion(joCfgObj);
						Newstreamparser.Camera_Disconnect();
					}
				}
				Newstreamparser.DestroyCamera(0);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return (int)ret;
	}
	@Override
	public int CameraGetAlarmProbe(TAlarmProbe joCfgObj) {
		long ret=-1;
		try{
			if(Newstreamparser == null){
				Newstreamparser = new NewAllStreamParser();
			}
			ret = Newstreamparser.Create_Camera(DeviceNo);
			if(ret != 0){
				Log.e("CreateCamera", "CreateCamera success....");
				ret = Newstreamparser.Camera_Connect();
				if(ret>0){
					if(playercore.deviceGetVersionCallBack != null){
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret=Newstreamparser.Camera_GetAlarmProbe(joCfgObj);
					Newstreamparser.Camera_Disconnect();
				}
				Newstreamparser.DestroyCamera(PlayerClient.ClientID);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return (int)ret;
	}
	@Override
	public int CameraSetAlarmProbe(TAlarmProbe joCfgObj) {
		long ret=-1;
		try{
			if(Newstreamparser == null){
				Newstreamparser = new NewAllStreamParser();
			}
			ret = Newstreamparser.Create_Camera(DeviceNo);
			if(ret != 0){
				Log.e("CreateCamera", "CreateCamera success....");
				ret = Newstreamparser.Camera_Connect();
				if(ret>0){
					if(playercore.deviceGetVersionCallBack != null){
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret=Newstreamparser.Camera_SetAlarmProbe(joCfgObj);
					Newstreamparser.Camera_Disconnect();
				}
				Newstreamparser.DestroyCamera(PlayerClient.ClientID);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return (int)ret;
	}
	@Override
	public int CameraSetCameraParam(TCameraParam joCfgObj) {
		long ret=-1;
		try{
			if(Newstreamparser == null){
				Newstreamparser = new NewAllStreamParser();
			}
			ret = Newstreamparser.Create_Camera(DeviceNo);
			if(ret != 0){
				Log.e("CreateCamera", "CreateCamera success....");
				ret = Newstreamparser.Camera_Connect();
				if(ret>0){
					if(playercore.deviceGetVersionCallBack != null){
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret=Newstreamparser.Camera_SetCameraParam(joCfgObj);
					Newstreamparser.Camera_Disconnect();
				}
				Newstreamparser.DestroyCamera(PlayerClient.ClientID);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return (int)ret;
	}
	@Override
	public int CameraGetCameraParam(TCameraParam joCfgObj) {
		long ret=-1;
		try{
			if(Newstreamparser == null){
				Newstreamparser = new NewAllStreamParser();
			}
			ret = Newstreamparser.Create_Camera(DeviceNo);
			if(ret != 0){
				Log.e("CreateCamera", "CreateCamera success....");
				ret = Newstreamparser.Camera_Connect();
				if(ret>0){
					if(playercore.deviceGetVersionCallBack != null){
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret=Newstreamparser.Camera_GetCameraParam(joCfgObj);
					Newstreamparser.Camera_Disconnect();
				}
				Newstreamparser.DestroyCamera(PlayerClient.ClientID);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return (int)ret;
	}
	@Override
	public boolean PlayP2PDemo() {
		CameraState = 0;
		try{
			if(Newstreamparser == null){
				Newstreamparser = new NewAllStreamParser();
			}
			long ret = Newstreamparser.RTSCreateCameraOfConnParam(iDemoConnMode,iDemoVendorId,  sDemoCameraId,sDemoConnParam,  sDemoStreamSrvIpaddr, iDemoStreamSrvPort);
			if(ret != 0){
				Log.e("CreateCamera", "CreateCamera success....");
				ret = Newstreamparser.Camera_Connect();
				if(ret>0){
					if(playercore.deviceGetVersionCallBack != null){
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret = Newstreamparser.Camera_Play(MediaStreamType, MediaType);
					if(ret>0){
						Log.e("Camera_Play", "Camera_Play success....");
					}else{
						Log.e("Camera_Play", "Camera_Play fail....");
						SetSourceState(3);
					}
				}else{
					Log.e("Camera_Connect", "Camera_Connect fail...."+ret);
					SetCameraState((int)ret);
				}
			}else{
				ret = Newstreamparser.GetLastErrorEx(PlayerClient.ClientID);
				Log.e("CreateCamera", "CreateCamera fail....Error ID:"+ret);
				SetSourceState((int)ret);
			}
			return true;
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	@Override
	public int CameraGetDevChNum() {
		long ret=-1;
		try{
			if(Newstreamparser == null){
				Newstreamparser = new NewAllStreamParser();
			}
			ret = Newstreamparser.RTS_CreateCameraOfAddr(iVendorId, sDevAddr, iDevPort,sDevUserName, sDevPwd, iChNo, iStreamNo);
			if(ret != 0){
				Log.e("CreateCamera", "CreateCamera success....");
				ret = Newstreamparser.Camera_Connect();
				if(ret>0){
					if(playercore.deviceGetVersionCallBack != null){
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret=Newstreamparser.CameraGetDevChNum();
					Newstreamparser.Camera_Disconnect();
				}
				Newstreamparser.DestroyCamera(PlayerClient.ClientID);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return (int)ret;
	}
	@Override
	public int CameraSwitchChannel(int iSwitchChNo,int iSwitchStreamNo) {
		int ret=-1;
		if(Newstreamparser == null){
			Newstreamparser = new NewAllStreamParser();
		}
		ret = Newstreamparser.CameraSwitchChannel(iSwitchChNo, iSwitchStreamNo);
		if(ret==19) ret=151;
		SetCameraState(-ret);
		return ret;
	}
	@Override
	public int CameraGetCameraParamEx(int iChNo,TCameraParam joCfgObj) {
		long ret=-1;
		try{
			if(Newstreamparser == null){
				Newstreamparser = new NewAllStreamParser();
			}
			ret = Newstreamparser.Create_Camera(DeviceNo);
			if(ret != 0){
				Log.e("CreateCamera", "CreateCamera success....");
				ret = Newstreamparser.Camera_Connect();
				if(ret>0){
					if(playercore.deviceGetVersionCallBack != null){
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret=Newstreamparser.CameraGetCameraParamEx(iChNo,joCfgObj);
					Newstreamparser.Camera_Disconnect();
				}
				Newstreamparser.DestroyCamera(PlayerClient.ClientID);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return (int)ret;
	}
	@Override
	public int CameraGetAlarmProbeEx(int iChNo, TAlarmProbe joCfgObj) {
		long ret=-1;
		try{
			if(Newstreamparser == null){
				Newstreamparser = new NewAllStreamParser();
			}
			ret = Newstreamparser.Create_Camera(DeviceNo);
			if(ret != 0){
				Log.e("CreateCamera", "CreateCamera success....");
				ret = Newstreamparser.Camera_Connect();
				if(ret>0){
					if(playercore.deviceGetVersionCallBack != null){
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret=Newstreamparser.CameraGetAlarmProbeEx(iChNo, joCfgObj);
					Newstreamparser.Camera_Disconnect();
				}
				Newstreamparser.DestroyCamera(PlayerClient.ClientID);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return (int)ret;
	}
	@Override
	public int CameraGetAlarmMotionEx(int iChNo, TAlarmMotionDetect joCfgObj) {
		long ret=-1;
		try{
			if(Newstreamparser == null){
				Newstreamparser = new NewAllStreamParser();
			}
			int scamera = Newstreamparser.CameraGetState();
			LogOut.d("CameraGetAlarmMotionEx", "CameraGetAlarmMotionEx camera state:"+scamera);
			if(scamera == NPC_D_MPI_MON_CAMERA_CONN_STATE_CONNECT_OK){
				TDevNodeInfor node = TDevNodeInfor.changeToTDevNodeInfor(DeviceNo, 2);
				if(TextUtils.isEmpty(node.pAddress)&&TextUtils.isEmpty(node.pDevId)){
					ret=Newstreamparser.CameraGetAlarmMotionEx(iChNo, joCfgObj);
				}else{
					ret=Newstreamparser.CameraGetAlarmMotionEx(node.iChNo, joCfgObj);
				}
			}else{
				Newstreamparser.DestroyCamera(0);
				ret = Newstreamparser.Create_Camera(DeviceNo);
				if(ret != 0){
					Log.e("CreateCamera", "CreateCamera success....");
					ret = Newstreamparser.Camera_Connect();
					if(ret>0){
						if(playercore.deviceGetVersionCallBack != null){
							playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						Log.e("Camera_Connect", "Camera_Connect success....");
						TDevNodeInfor node = TDevNodeInfor.changeToTDevNodeInfor(DeviceNo, 2);
						if(TextUtils.isEmpty(node.pAddress)&&TextUtils.isEmpty(node.pDevId)){
							ret=Newstreamparser.CameraGetAlarmMotionEx(iChNo, joCfgObj);
						}else{
							ret=Newstreamparser.CameraGetAlarmMotionEx(node.iChNo, joCfgObj);
						}
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return (int)ret;
	}
	@Override
	public int UMID_CameraGetAlarmMotionEx(int iChNo, TAlarmMotionDetect joCfgObj) {
		long ret=-1;
		try{
			if(Newstreamparser == null){
				Newstreamparser = new NewAllStreamParser();
			}
			ret = Newstreamparser.RTS_CreateCameraOfCloud(iVendorId, umid, sDevUserName, sDevPwd, iChNo, iStreamNo);
			if(ret != 0){
				Log.e("CreateCamera", "CreateCamera success....");
				ret = Newstreamparser.Camera_Connect();
				if(ret>0){
					if(playercore.deviceGetVersionCallBack != null){
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret=Newstreamparser.CameraGetAlarmMotionEx(iChNo, joCfgObj);
					Newstreamparser.Camera_Disconnect();
				}
				Newstreamparser.DestroyCamera(0);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return (int)ret;
	}
	@Override
	public int UMID_CameraGetAlarmProbeEx(int iChNo, TAlarmProbe joCfgObj) {
		long ret=-1;
		try{
			if(Newstreamparser == null){
				Newstreamparser = new NewAllStreamParser();
			}
			ret = Newstreamparser.RTS_CreateCameraOfCloud(iVendorId, umid, sDevUserName, sDevPwd, iChNo, iStreamNo);
			if(ret != 0){
				Log.e("CreateCamera", "CreateCamera success....");
				ret = Newstreamparser.Camera_Connect();
				if(ret>0){
					if(playercore.deviceGetVersionCallBack != null){
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret=Newstreamparser.CameraGetAlarmProbeEx(iChNo, joCfgObj);
					Newstreamparser.Camera_Disconnect();
				}
				Newstreamparser.DestroyCamera(PlayerClient.ClientID);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return (int)ret;
	}
	@Override
	public int UMID_CameraSetAlarmProbeEx(int iChNo, TAlarmProbe joCfgObj) {
		long ret=-1;
		try{
			if(Newstreamparser == null){
				Newstreamparser = new NewAllStreamParser();
			}
			ret = Newstreamparser.RTS_CreateCameraOfCloud(iVendorId, umid, sDevUserName, sDevPwd, iChNo, iStreamNo);
			if(ret != 0){
				Log.e("CreateCamera", "CreateCamera success....");
				ret = Newstreamparser.Camera_Connect();
				if(ret>0){
					if(playercore.deviceGetVersionCallBack != null){
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret=Newstreamparser.Camera_SetAlarmProbe(joCfgObj);
					Newstreamparser.Camera_Disconnect();
				}
				Newstreamparser.DestroyCamera(PlayerClient.ClientID);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return (int)ret;
	}
	@Override
	public int CameraSetAlarmMotionEx(TAlarmMotionDetect joCfgObj) {
		long ret=-1;
		try{
			NewAllStreamParser Newstreamparser = new NewAllStreamParser();
			ret = Newstreamparser.RTS_CreateCameraOfCloud(iVendorId, umid, sDevUserName, sDevPwd, iChNo, iStreamNo);
			if(ret != 0){
				Log.e("CreateCamera", "CreateCamera success....");
				ret = Newstreamparser.Camera_Connect();
				if(ret>0){
					if(playercore.deviceGetVersionCallBack != null){
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret=Newstreamparser.Camera_SetAlarmMotion(joCfgObj);
					Newstreamparser.Camera_Disconnect();
				}
			}
			Newstreamparser.DestroyCamera(PlayerClient.ClientID);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return (int)ret;
	}
	@Override
	public TAlarmFrame CameraGetAlarmInfo() {
		if(Newstreamparser!=null){
			return Newstreamparser.CameraGetAlarmInfo();
		}
		return null;
	}
	@Override
	public int CameraStartGetAlarmInfo() {
		if(Newstreamparser!=null){
			return Newstreamparser.CameraStartGetAlarmInfo();
		}
		return -1;
	}
	@Override
	public int CameraStopGetAlarmInfo() {
		if(Newstreamparser!=null){
			return Newstreamparser.CameraStopGetAlarmInfo();
		}
		return -1;
	}

	@Override
	public int QueryChannleList(String sDevUserId) {
		if(Newstreamparser==null) return 1;
		if(hQueryList!=0){
			Newstreamparser.Camera_ReleaseList(hQueryList);
			hQueryList=0;               //释放上一次查询的结果
		}
		hQueryList = Newstreamparser.Camera_DevCHName(sDevUserId);
		if(hQueryList == 0) return 2;
		if(Newstreamparser==null) return 1;
		Newstreamparser.Camera_MoveFirst(hQueryList);
		return 0;
	}
	@Override
	public TDevChannelInfo GetNextChannel() {
		if(Newstreamparser!=null&&hQueryList!=0)
		return Newstreamparser.Camera_GetNextChannelInfo(hQueryList);
		else return null;
	}
	@Override
	public int QueryRecordTypeList(String sDevUserId) {
		if(Newstreamparser==null) return 1;
		if(hQueryList!=0){
			Newstreamparser.Camera_ReleaseList(hQueryList);
			hQueryList=0;               //释放上一次查询的结果
		}
		hQueryList = Newstreamparser.CameraCallCustomFuncQueryDevRecordType(sDevUserId);
		if(hQueryList == 0) return 2;
		if(Newstreamparser==null) return 1;
		Newstreamparser.Camera_MoveFirst(hQueryList);
		return 0;
	}
	@Override
	public TDevRecordType GetNextRecordType() {
		if(Newstreamparser!=null&&hQueryList!=0)
		return Newstreamparser.Camera_GetNextRecordType(hQueryList);
		else return null;
	}
	@Override
	public int CameraCallCustomFuncQueryDevAlarmType(String sDevUserId) {
		if(Newstreamparser==null) return 1;
		if(hQueryList!=0){
			Newstreamparser.Camera_ReleaseList(hQueryList);
			hQueryList=0;               //释放上一次查询的结果
		}
		hQueryList = Newstreamparser.CameraCallCustomFuncQueryDevAlarmType(sDevUserId);
		if(hQueryList == 0) return 2;
		if(Newstreamparser==null) return 1;
		Newstreamparser.Camera_MoveFirst(hQueryList);
		return 0;
	}
	@Override
	public TDevAlarmEvent Camera_GetNextAlarmType() {
		if(Newstreamparser!=null&&hQueryList!=0)
		return Newstreamparser.Camera_GetNextAlarmType(hQueryList);
		else return null;
	}
	@Override
	public TDevNodeInfor CameraQueryChInfo() {
		if(Newstreamparser==null){
			Newstreamparser = new NewAllStreamParser();
		}
		return Newstreamparser.CameraQueryChInfo();
	}
	@Override
	public int KlGetPowerState() {
		if(Newstreamparser==null){
			Newstreamparser = new NewAllStreamParser();
		}
		return Newstreamparser.KlGetPowerState();
	}
	@Override
	public int KlPowerOn() {
		if(Newstreamparser==null){
			Newstreamparser = new NewAllStreamParser();
		}
		return Newstreamparser.KlPowerOn();
	}
	@Override
	public int KlPowerOff() {
		if(Newstreamparser==null){
			Newstreamparser = new NewAllStreamParser();
		}
		return Newstreamparser.KlPowerOff();
	}
	@Override
	public int KlGetBatteryState() {
		if(Newstreamparser==null){
			Newstreamparser = new NewAllStreamParser();
		}
		return Newstreamparser.KlGetBatteryState();
	}
	@Override
	public int KlGetWorkState() {
		if(Newstreamparser==null){
			Newstreamparser = new NewAllStreamParser();
		}
		return Newstreamparser.KlGetWorkState();
	}
	@Override
	public int KlSetMonitorMode(int mode) {
		if(Newstreamparser==null){
			Newstreamparser = new NewAllStreamParser();
		}
		return Newstreamparser.KlSetMonitorMode(mode);
	}
	@Override
	public int KlSetWorkState(int WorkMode) {
		if(Newstreamparser==null){
			Newstreamparser = new NewAllStreamParser();
		}
		return Newstreamparser.KlSetWorkState(WorkMode);
	}
	@Override
	public int KlSyncTime(TDateTime DateTime) {
		if(Newstreamparser==null){
			Newstreamparser = new NewAllStreamParser();
		}
		return Newstreamparser.KlSyncTime(DateTime);
	}
	@Override
	public int KlControlDirection(int direct) {
		if(Newstreamparser==null){
			Newstreamparser = new NewAllStreamParser();
		}
		return Newstreamparser.KlControlDirection(direct);	
	}
	@Override
	public int KlLedOn() {
		if(Newstreamparser==null){
			Newstreamparser = new NewAllStreamParser();
		}
		return Newstreamparser.KlLedOn();
	}
	@Override
	public int KlLedOff() {
		if(Newstreamparser==null){
			Newstreamparser = new NewAllStreamParser();
		}
		return Newstreamparser.KlLedOff();
	}
	@Override
	public int CameraSetDevCodec(TDevCodec tCodec) {
		if(Newstreamparser==null){
			Newstreamparser = new NewAllStreamParser();
		}
		return Newstreamparser.CameraSetDevCodec(tCodec);
	}
	@Override
	public TDevCodec CameraGetDevCodec() {
		if(Newstreamparser==null){
			Newstreamparser = new NewAllStreamParser();
		}
		return Newstreamparser.CameraGetDevCodec();
	}
	
	@Override
	public boolean PlayNextFile(TVideoFile tFile) {
		if(this.GetCameraPlayState()==NPC_D_MPI_MON_CAMERA_CONN_STATE_CONNECT_OK){
			Newstreamparser.Camera_Stop();
			int ret = Newstreamparser.Camera_Play(tFile, MediaType );
			if(ret>0){
				Log.e("Camera_PlayVideo", "Camera_PlayVideo success....");
				return true;
			}else{
				SetSourceState(3);
				Log.e("Camera_PlayVideo", "Camera_PlayVideo fail....");
			}
		}
		return false;
	}
	public static int byteArrayToInt(byte[] b)    
    {    
        byte[] a = new byte[4];    
        int i = a.length - 1,j = b.length - 1;    
        for (; i >= 0; i--,j--) {//从b的尾部(即int值的最低位)开始copy数据    
            if(j >= 0)    
                a[i] = b[j];    
            else     
                a[i] = 0;//如果b.length不足4,则将高位补0    
        }    
        int v0 = (a[0] & 0xff) << 24;//&0xff将byte值无差异转成int,避免java自动类型提升后,会保留高位的符号位  
        int v1 = (a[1] & 0xff) << 16;
        int v2 = (a[2] & 0xff) << 8;    
        int v3 = (a[3] & 0xff) ;    
        return v0 + v1 + v2 + v3;    
    }  
	public byte[] intToByteArray(int a)   
    {      
        int temp = a;      
        int d = a<0?~a:a ;
        int e=Integer.numberOfLeadingZeros(d);
        int f=40-e;
        int count = f / 8;   
        byte[] b = new byte[4];     
        for(int i = 0;i < count;i++){      
            b[3-i] = (byte)(temp >>> (i*8));      
        }      
        return b;      
    
    }
	public int getpasswordencode(String myPassword){
		// Packs password characters 0-3, each cut to its low 8 bits, into one big-endian int;
		// "1234" gives 0x31323334. Fewer than four characters throw
		// StringIndexOutOfBoundsException.
		byte[]myValue=new byte[4];
		
		myValue[0]=(byte)(Integer.valueOf(myPassword.charAt(0)).intValue());
		myValue[1]=(byte)(Integer.valueOf(myPassword.charAt(1)).intValue());
		myValue[2]=(byte)(Integer.valueOf(myPassword.charAt(2)).intValue());
		myValue[3]=(byte)(Integer.valueOf(myPassword.charAt(3)).intValue());
		return byteArrayToInt(myValue);
	}
	public int getpasswordencodetwo(String myPassword){
		// Same packing for characters 4-7, so the password needs at least eight characters.
		byte[]myValue=new byte[4];
		
		myValue[0]=(byte)(Integer.valueOf(myPassword.charAt(4)).intValue());
		myValue[1]=(byte)(Integer.valueOf(myPassword.charAt(5)).intValue());
		myValue[2]=(byte)(Integer.valueOf(myPassword.charAt(6)).intValue());
		myValue[3]=(byte)(Integer.valueOf(myPassword.charAt(7)).intValue());
		return byteArrayToInt(myValue);
	}
	@Override
	public int SendOpenLockCmd(String password) {
		try{
			passwordone=getpasswordencode(password);
			passwordtwo=getpasswordencodetwo(password);
			final NewAllStreamParser parser = Newstreamparser;
			final int one = passwordone, two = passwordtwo;
			if(parser==null){
				return 0;
			}
			new Thread(new Runnable() {
				@Override
				public synchronized void run() {
					Log.d("SendOpenLockCmd","run");
					parser.Camera_PtzControl(9, 0,one,two);
					}
			}).start();
		}catch(Exception e){
			e.printStackTrace();
			return 0;
		}
		return 1;
	}
	@Override
	public boolean InitParam(String DeviceNo, int StreamType,PlayGlCore _obj) {
		return InitParam(DeviceNo, StreamType, coreOf(_obj));
	}
	@Override
	public boolean InitParam(int iVendorId, String sDevAddr, int iDevPort,
			String sDevUserName, String sDevPwd, int iChNo, int iStreamNo,
			int StreamType, PlayGlCore _obj) {
		return InitParam(iVendorId, sDevAddr, iDevPort, sDevUserName, sDevPwd, iChNo, iStreamNo, StreamType, coreOf(_obj));
	}
	@Override
	public boolean InitParam(int iVendorId, String umid, String sDevUserName,
			String sDevPwd, int iChNo, int iStreamNo, int StreamType,
			PlayGlCore _obj) {
		return InitParam(iVendorId, umid, sDevUserName, sDevPwd, iChNo, iStreamNo, StreamType, coreOf(_obj));
	}
	/** The play paths read a PlayerCore (version callback, file length): a GL core, which has no version callback, gets one carrying its file; talk reads the GL core's rate. */
	private PlayerCore coreOf(PlayGlCore gl) {
		playerGlcore = gl;
		PlayerCore pc = new PlayerCore(gl.mContext);
		pc.videofile = gl.videofile;
		return pc;
	}
	@Override
	public boolean InitParam(String PlayUrl, PlayGlCore _obj) {
		return false;
	}
	@Override
	public int CameraSetLock(int cmd, TLockControl tControl) {
		if(Newstreamparser==null){
			Newstreamparser = new NewAllStreamParser();
		}
		return Newstreamparser.CameraSetLock(cmd,tControl);
	}
	@Override
	public String GetConnectedType() {
		if(Newstreamparser!=null){
			return Newstreamparser.GetConnectedType();
		}
		return "";
	}
	@Override
	public byte[] CallCustomFunc(int command,byte[] inputData) {
		if(Newstreamparser==null){
			Newstreamparser = new NewAllStreamParser();
		}
		return Newstreamparser.CallCustomFunc(command, inputData);
	}
	@Override
	public int CameraKeyboard(TKeyboardCmd tKeyboardCmd) {
		if(Newstreamparser==null){
			Newstreamparser = new NewAllStreamParser();
		}
		return Newstreamparser.CameraKeyboard(tKeyboardCmd);
	}
	@Override
	public int setP2pPortDataCallback(){
		if(Newstreamparser==null){
			Newstreamparser = new NewAllStreamParser();
		}
		return Newstreamparser.setP2pPortDataCallback();
	}
	@Override
	public int CameraGetVideoImageColor(TImageColor tImageColor) {
		if(Newstreamparser==null){
			Newstreamparser = new NewAllStreamParser();
		}
		return Newstreamparser.CameraGetVideoImageColor(tImageColor);
	}
	@Override
	public int CameraSetVideoImageColor(TImageColor tImageColor) {
		if(Newstreamparser==null){
			Newstreamparser = new NewAllStreamParser();
		}
		return Newstreamparser.CameraSetVideoImageColor(tImageColor);
	}
	@Override
	public int remoteSnapShot(TDevSnapShot tDevSnapShot) {
		if(Newstreamparser==null){
			Newstreamparser = new NewAllStreamParser();
		}
		return Newstreamparser.remoteSnapShot(tDevSnapShot);
	}
	@Override
	public int CameraSetFaceDetectAlarm(TAlarmMotionDetect tAlarmMotionDetect) {
		long ret=-1;
		try{
			if(Newstreamparser == null){
				Newstreamparser = new NewAllStreamParser();
			}
			int scamera = Newstreamparser.CameraGetState();
			LogOut.d("CameraSetFaceDetectAlarm", "CameraSetFaceDetectAlarm camera state:"+scamera);
			if(scamera == NPC_D_MPI_MON_CAMERA_CONN_STATE_CONNECT_OK){
				TDevNodeInfor node = TDevNodeInfor.changeToTDevNodeInfor(DeviceNo, 2);
				if(TextUtils.isEmpty(node.pAddress)&&TextUtils.isEmpty(node.pDevId)){
					ret=Newstreamparser.Camera_SetFaceDetectAlarm(tAlarmMotionDetect);
				}else{
					ret=Newstreamparser.Camera_SetFaceDetectAlarm(tAlarmMotionDetect);
				}
			}else{
				Newstreamparser.DestroyCamera(0);
				ret = Newstreamparser.Create_Camera(DeviceNo);
				if(ret != 0){
					Log.e("CreateCamera", "CreateCamera success....");
					ret = Newstreamparser.Camera_Connect();
					if(ret>0){
						if(playercore.deviceGetVersionCallBack != null){
							playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						Log.e("Camera_Connect", "Camera_Connect success....");
						ret = Newstreamparser.Camera_SetFaceDetectAlarm(tAlarmMotionDetect);
						Newstreamparser.Camera_Disconnect();
					}
				}
				Newstreamparser.DestroyCamera(0);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return (int)ret;
	}
	@Override
	public int CameraSetFaceDetectAlarmEx(TAlarmMotionDetect tAlarmMotionDetect) {
		long ret=-1;
		try{
			NewAllStreamParser Newstreamparser = new NewAllStreamParser();
			ret = Newstreamparser.RTS_CreateCameraOfCloud(iVendorId, umid, sDevUserName, sDevPwd, iChNo, iStreamNo);
			if(ret != 0){
				Log.e("CreateCamera", "CreateCamera success....");
				ret = Newstreamparser.Camera_Connect();
				if(ret>0){
					if(playercore.deviceGetVersionCallBack != null){
						playercore.deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					ret=Newstreamparser.Camera_SetFaceDetectAlarm(tAlarmMotionDetect);
					Newstreamparser.Camera_Disconnect();
				}
			}
			Newstreamparser.DestroyCamera(PlayerClient.ClientID);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return (int)ret;
	}

	/*================================
	 *
	 *  设置当前播放进度
	 *================================*/
	void setProgress(int num){
		// Null-safe forward of play-start progress to the core; the play paths send 0, 30, 60 and
		// 90.
		if(playercore!=null){
			playercore.setProgress(num);
		}
	}
	@Override
	public long getCamreaHandler() {
		return Newstreamparser==null?0:Newstreamparser.PCamera;
	}
}
