/*
 * Playback source that reads HLS streams through an HlsDecode parser and implements the wide
 * SourceInterface; only a few methods do real work and the rest return fixed values.
 * InitParam(url, core) stores the address and player core. Play rebuilds the parser, checks its
 * handle and media info, and sets CurStatu to 1 or a failure code. Callers then pull frames with
 * GetNextVideoFrame and GetNextAudioFrame, which fold positive frame status codes into CurStatu as
 * negatives, and read position and duration from the parser. Stop drops the parser and sets state
 * 2.
 */
package com.Player.Source;

import android.util.Log;

import com.Player.Core.PlayGlCore;
import com.Player.Core.PlayerCore;
import com.video.hls.HlsDecode;

import java.nio.ByteBuffer;

public class HlsMediaSource implements SourceInterface
{
	/**
	 * Status code shared by all methods. Play sets 1, 3, -11 or a negated parser code; Stop sets
	 * 2; Pause sets 6; Resume sets 1; frame reads may set negated frame codes.
	 */
	private int CurStatu =0;		// 播放状态
	String Address;
	PlayerCore playerCore;
	
	/**
	 * Set by Play and cleared by Stop. Methods that take no lock copy it to a local before use.
	 */
	private HlsDecode hlsMediaParser;
	
	public HlsMediaSource()
	{
		Log.d("HlsMediaSource","HlsMediaSource");
	}
	
	@Override
	public synchronized boolean Play()		// 播放服务器文件
	{
		try
		{
			// Stop always nulls the parser, so the check below always builds a fresh HlsDecode for
			// the stored Address.
			Stop();
			if(hlsMediaParser == null)
			{
				hlsMediaParser = HlsDecode.Initiaze(playerCore, Address);
			}
			
			// playerCore must have been set by InitParam(String, PlayerCore). If it is null, the
			// NullPointerException is caught and Play returns false with the state left at 2 from
			// Stop.
			if(playerCore.GetOpenFFmpegLog())
			{
				hlsMediaParser.setOpenLog(true);
			}
			
			// A zero handle fails here with state 3.
			if(hlsMediaParser.GetHandle() == 0)
			{
				SetSourceState(3);	
				return false;
			}
			HlsMediaInfo mediaInfo = hlsMediaParser.GetMediaInfo();
			// If neither audio nor video is found, the state becomes -11. A null media info throws
			// and ends in the catch.
			if(!mediaInfo.bHaveAudio && !mediaInfo.bHaveVideo)		//没有拿到视频信息 
			{
				SetSourceState(-11);
				return false;
			}
			int nRes= hlsMediaParser.GetMediaInfo().iRet;
			// A positive iRet is stored negated; for example, iRet 4 gives state -4. Zero or
			// negative values pass.
			if(nRes > 0)
			{
				SetSourceState(-nRes);
				return false;
			}
			Log.d("TCP","Prepare......");
			// Only this path reports success, returning true with state 1.
			this.CurStatu = 1;
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	@Override
	public boolean InitParam(String PlayUrl,PlayerCore obj) 
	{
		Address = PlayUrl;
		playerCore = obj;
		// Always returns false, even though both values are stored.
		return false;
	}
	
	public synchronized boolean Login() 
	{
		// Fixed true; no login step exists for this source.
		return true;
	}
	@Override
	public boolean PlayDemo() 
	{
		return true;
	}
	@Override
	public boolean PlayTimeFile(TRecFileInfo tFileInfo, TDateTime tPlayBeginTime, TDateTime tPlayEndTime) 
	{
		// Time-based file playback always returns false here.
		return false;
	}
	@Override
	public boolean SeekFilePos(int SeekTime,int SeekTpye) 
	{
		// SeekTpye is ignored and SeekTime goes straight to the parser's Seek. The result only
		// says whether a parser existed.
		if( hlsMediaParser != null )
		{
			hlsMediaParser.Seek(SeekTime);
		}
		return hlsMediaParser != null;
	}
	@Override
	public int GetPlayTimeFile_CurPlayPos() 
	{
		int iRet = 0;
		if( hlsMediaParser != null )
		{
			// Position is the parser's GetiPTS value, or 0 when there is no parser.
			iRet = hlsMediaParser.GetiPTS();
		}
		return iRet;
	}
	@Override
	public TSourceFrame GetNextVideoFrame() 
	{
		TSourceFrame SourceFrame = null;
		// This method takes no lock. Copying the field keeps a concurrent Stop, which nulls it,
		// from causing a NullPointerException between the check and the call.
		HlsDecode parser = hlsMediaParser;
		if( parser != null )
		{
			SourceFrame = parser.GetNextVideoFrame();
		}
		if(SourceFrame == null)
		{
			return null;
		}
		
		int iStatue = SourceFrame.iStatue;
		// A positive frame status, such as 7, sets state -7, but the frame is still returned. Zero
		// or negative statuses leave the state alone.
		if (iStatue > 0) 
		{
			SetSourceState(-iStatue);
		}
		return SourceFrame;
	}
	@Override
	public TSourceFrame GetNextAudioFrame() {
		TSourceFrame SourceFrame = null;
		HlsDecode parser = hlsMediaParser;
		if( parser != null )
		{
			SourceFrame = parser.GetNextAudioFrame();
		}
		if(SourceFrame == null)
		{
			return null;
		}
		
		// Same status folding as for video frames.
		int iStatue = SourceFrame.iStatue;
		if (iStatue > 0) 
		{
			SetSourceState(-iStatue);
		}
		return SourceFrame;
	}
	@Override
	public void Pause() 
	{
		// Only the state changes. The parser keeps running and frame reads are not blocked here.
		CurStatu = 6;
	}
	@Override
	public void Resume() 
	{
		// Restores state 1 without touching the parser.
		CurStatu = 1;
	}

	@Override
	public synchronized boolean Play(TVideoFile videofile) {
		// Returns true without starting playback or building a parser.
		return true;
	}
	
	@Override
	public int StartPPtTalk(int iEncodeType, int iChNo) {
		return 0;
	}
	
	@Override
	public int GetChanelnum() {
		return 0;
	}
	
	@Override
	public int StopPPtTalk() {
		return 0;
	}
	
	@Override
	public synchronized void Stop() 
	{
		try
		{
			// State 2 is set before the parser is dropped, so it remains visible through
			// GetSourceState if Play then fails in its catch.
			SetSourceState(2);
			Log.d("TCP","disconnect");
			if (hlsMediaParser != null)
			{
				// Only the reference is dropped; nothing on HlsDecode is called here.
				hlsMediaParser = null;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public int GetSourceState() 
	{
		return CurStatu;
	}

	@Override
	public void SetSourceState(int tempStatu)
	{
		// Any value is accepted; negative values come from parser and frame codes.
		this.CurStatu = tempStatu;
	}
	@Override
	public boolean PlayP2P() {
		return false;
	}

	@Override
	public boolean InitParam(String DeviceNo, int StreamType, PlayerCore obj) {
		return false;
	}

	@Override
	public int GetVideoFrameLeft() {
		// Frame queue depth is not tracked here, so this always returns 0.
		return 0;
	}
	
	@Override
	public int GetAudioFrameLeft() {
		return 0;
	}

	public int StartPPtTalk() 
	{
		return 0;
	}
	
	@Override
	public int SendPPTAudio(ByteBuffer pInBuffer, int length, int isEncode)
	{
		return 0;
	}
	
	@Override
	public int GetFileAllTime() 
	{
		int iRet = 0;
		if( hlsMediaParser != null )
		{
			// Duration is iMediaTime from the parser's media info, or 0 when there is no parser or
			// info.
			HlsMediaInfo tMedia = hlsMediaParser.GetMediaInfo();
			if( tMedia != null )
			{
				iRet = tMedia.iMediaTime;
			}
		}
		return iRet;
	}
	@Override
	public boolean InitParam(String sStreamSrvIpaddr, int iStreamSrvPort,
			String sCameraId, int iVendorId, int iConnMode, String sConnParam) 
	{
		// Returns true and stores nothing, unlike the other unused InitParam overloads, which
		// return false.
		return true;
	}

	@Override
	public boolean PlayTimeFile( TDateTime tPlayBeginTime, TDateTime tPlayEndTime,int iPlayType ) 
	{
		return false;
	}
	
	@Override
	public int CtrlMediaStream(int iCtrlOrder,int iMediaType) 
	{
		return 0;
	}

	@Override
	public byte[] Down_CameraRecFileGetFrame(int iDownId,int iTimeout,TMediaFrameInfo tFrameInfo)
	{
		return null;
	}

	@Override
	public int Down_CameraRecFileGetPercent(int iDownId) {
		return 0;
	}

	@Override
	public int Down_CameraRecFileQueryState(int iDownId) {
		return 0;
	}

	@Override
	public int Down_CameraRecFileStartDown(String sFileName, TDateTime tPlayBeginTime,TDateTime tPlayEndTime) 
	{
		return 0;
	}

	@Override
	public int Down_CameraRecFileStopDown(int iDownId) {
		return 0;
	}

	public int SetNetPPPoE(int PortParam) 
	{
		return 0;
	}

	public void SetP2PorDDNSServer(String TempDdnsServer) 
	{
		
	}

	@Override
	public void SetPtz(int PtzCmd, int PtzData) 
	{
		
	}

	@Override
	public void SetPtzEx(int PtzCmd, int PtzData) 
	{
		
	}

	@Override
	public int CameraSrc_ComClose(int inIComType, int inIPortNo) {
		return 0;
	}

	@Override
	public int CameraSrc_ComOpen(int inIComType, int inIPortNo, int inIBaudRate,
			int inIDataBit, int inIStopBit, int inICheckBit) {
		return 0;
	}

	@Override
	public int CameraSrc_ComSendData(int inIComType, int inIPortNo,
			byte[] inJbComDataBuf, int inIComDataLen) {
		return 0;
	}

	public int SynSysTime() 
	{
		return 0;
	}

	public int SynSysTimeEx(int nYear ,int nMonth, int nDay,int nHour,int Minute,int Second) 
	{
		return 0;
	}
	@Override
	public int SetPtzEx(int PtzCmd, int PtzData, int in_dwPtzExtParam1,int in_dwPtzExtParam2) 
	{
		return 0;
	}

	@Override
	public int GetCameraPlayState()
	{
		return 0;
	}

	@Override
	public int ControlMp4PlaySpeed(int Speed) 
	{
		return 0;
	}

	@Override
	public TMp4FileInfo GetMp4FileInfo(String Mp4FileName)
	{
		return null;
	}

	public int RebootDevice() 
	{
		// Returns -1, the only negative constant among these fixed-value methods.
		return -1;
	}

	@Override
	public int Camera_PlayControl(int command, int type) 
	{
		return 0;
	}

	@Override
	public void RequForceIFrame() 
	{
		
	}

	@Override
	public int SendOpenLockCmd(String password) 
	{
		// Returns 1 without sending anything.
		return 1;
	}

	@Override
	public boolean PlayAddress() {
		return false;
	}
	
	@Override
	public boolean PlayTimeFileByAddress(TDateTime tPlayBeginTime, TDateTime tPlayEndTime, int iPlayType) {
		return false;
	}
	
	@Override
	public boolean PlayTimeFileByAddress(TDateTime tPlayBeginTime, TDateTime tPlayEndTime, int iPlayType, int iStreamNo, int iCreateMode, byte[] pAlarmEventTable) {
		return false;
	}
	
	@Override
	public boolean PlayTimeFile(TDateTime tPlayBeginTime, TDateTime tPlayEndTime, int iPlayType, int iStreamNo, int iCreateMode, byte[] pAlarmEventTable) {
		return false;
	}

	@Override
	public boolean InitParam(String DeviceNo, int StreamType,
			PlayGlCore _obj) {
		// The PlayGlCore overloads return false and store nothing, so Play only has data after the
		// InitParam(String, PlayerCore) form.
		return false;
	}

	@Override
	public boolean InitParam(int iVendorId, String sDevAddr, int iDevPort,
			String sDevUserName, String sDevPwd, int iChNo, int iStreamNo,
			int StreamType, PlayGlCore _obj) {
		return false;
	}

	@Override
	public boolean InitParam(int iVendorId, String sDevAddr, int iDevPort,
			String sDevUserName, String sDevPwd, int iChNo, int iStreamNo,
			int StreamType, PlayerCore obj) {
		return false;
	}

	@Override
	public boolean InitParam(int iVendorId, String umid, String sDevUserName, String sDevPwd, int iChNo, int iStreamNo, int StreamType, PlayerCore obj) {
		return false;
	}

	@Override
	public boolean InitParam(int iVendorId, String umid, String sDevUserName,
			String sDevPwd, int iChNo, int iStreamNo, int StreamType,
			PlayGlCore _obj) {
		return false;
	}

	@Override
	public boolean InitParam(String PlayUrl, PlayGlCore _obj) {
		return false;
	}

	@Override
	public byte[] CallCustomFunc(int command, byte[] inputData) {
		// Returns null, as do the other object-returning queries in this class.
		return null;
	}

	@Override
	public int setP2pPortDataCallback() {
		return 0;
	}

	@Override
	public int setPlayBackSpeed(int RecType, int iSpeed) {
		return 0;
	}

	@Override
	public long getCamreaHandler() {
		return 0;
	}

	@Override
	public boolean PlayAddress(TVideoFile videofile) {
		return false;
	}

	@Override
	public boolean PlayNextFile(TVideoFile videofile) {
		return false;
	}

	@Override
	public boolean PlayP2P(TVideoFile videofile) {
		return false;
	}

	@Override
	public boolean PlayP2PDemo() {
		return false;
	}

	@Override
	public int CameraGetDevChNum() {
		return 0;
	}

	@Override
	public int CameraSetLock(int iOperate, TLockControl tLockControl) {
		return 0;
	}

	@Override
	public TDevCodec CameraGetDevCodec() {
		return null;
	}

	@Override
	public int CameraSetDevCodec(TDevCodec tDevCodec) {
		return 0;
	}

	@Override
	public int KlLedOff() {
		// The Kl device controls from here on all return 0 and have no effect.
		return 0;
	}

	@Override
	public int KlLedOn() {
		return 0;
	}

	@Override
	public int KlControlDirection(int directionCmd) {
		return 0;
	}

	@Override
	public int KlSyncTime(TDateTime tDateTime) {
		return 0;
	}

	@Override
	public int KlSetWorkState(int workState) {
		return 0;
	}

	@Override
	public int KlSetMonitorMode(int MonitorMode) {
		return 0;
	}

	@Override
	public int KlGetWorkState() {
		return 0;
	}

	@Override
	public int KlGetBatteryState() {
		return 0;
	}

	@Override
	public int KlPowerOff() {
		return 0;
	}

	@Override
	public int KlPowerOn() {
		return 0;
	}

	@Override
	public int KlGetPowerState() {
		return 0;
	}

	@Override
	public TDevNodeInfor CameraQueryChInfo() {
		return null;
	}

	@Override
	public TDevAlarmEvent Camera_GetNextAlarmType() {
		return null;
	}

	@Override
	public int CameraCallCustomFuncQueryDevAlarmType(String nodeId) {
		return 0;
	}

	@Override
	public TDevRecordType GetNextRecordType() {
		return null;
	}

	@Override
	public int QueryRecordTypeList(String nodeId) {
		return 0;
	}

	@Override
	public TDevChannelInfo GetNextChannel() {
		return null;
	}

	@Override
	public int QueryChannleList(String nodeId) {
		return 0;
	}

	@Override
	public int CameraStopGetAlarmInfo() {
		return 0;
	}

	@Override
	public int CameraStartGetAlarmInfo() {
		return 0;
	}

	@Override
	public TAlarmFrame CameraGetAlarmInfo() {
		return null;
	}

	@Override
	public int CameraSetAlarmMotionEx(TAlarmMotionDetect joCfgObj) {
		return 0;
	}

	@Override
	public int UMID_CameraSetAlarmProbeEx(int iChNo, TAlarmProbe joCfgObj) {
		return 0;
	}

	@Override
	public int UMID_CameraGetAlarmMotionEx(int iChNo,
			TAlarmMotionDetect joCfgObj) {
		return 0;
	}

	@Override
	public int UMID_CameraGetAlarmProbeEx(int iChNo, TAlarmProbe joCfgObj) {
		return 0;
	}

	@Override
	public int CameraGetAlarmMotionEx(int iChNo, TAlarmMotionDetect joCfgObj) {
		return 0;
	}

	@Override
	public int CameraGetAlarmProbeEx(int iChNo, TAlarmProbe joCfgObj) {
		return 0;
	}

	@Override
	public int CameraGetCameraParamEx(int iChNo, TCameraParam joCfgObj) {
		return 0;
	}

	@Override
	public int CameraSetAlarmMotion(TAlarmMotionDetect joCfgObj) {
		return 0;
	}

	@Override
	public int CameraGetAlarmMotion(TAlarmMotionDetect joCfgObj) {
		return 0;
	}

	@Override
	public int CameraSetCameraParam(TCameraParam joCfgObj) {
		return 0;
	}

	@Override
	public int CameraGetCameraParam(TCameraParam joCfgObj) {
		return 0;
	}

	@Override
	public int CameraGetAlarmProbe(TAlarmProbe joCfgObj) {
		return 0;
	}

	@Override
	public int CameraSetAlarmProbe(TAlarmProbe joCfgObj) {
		return 0;
	}

	@Override
	public int CameraSwitchChannel(int iSwitchChNo, int iSwitchStreamNo) {
		return 0;
	}

	@Override
	public String GetConnectedType() {
		// The connection type is null for this source.
		return null;
	}

	@Override
	public int CameraKeyboard(TKeyboardCmd tKeyboardCmd) {
		return 0;
	}

	@Override
	public int CameraSetVideoImageColor(TImageColor tImageColor) {
		return 0;
	}

	@Override
	public int CameraGetVideoImageColor(TImageColor tImageColor) {
		return 0;
	}

	@Override
	public int remoteSnapShot(TDevSnapShot devSnapShot) {
		// Returns 0 and leaves devSnapShot untouched.
		return 0;
	}

	@Override
	public int CameraSetFaceDetectAlarm(TAlarmMotionDetect joCfgObj) {
		return 0;
	}

	@Override
	public int CameraSetFaceDetectAlarmEx(TAlarmMotionDetect joCfgObj) {
		// Last of the fixed-value methods; returns 0.
		return 0;
	}
}
