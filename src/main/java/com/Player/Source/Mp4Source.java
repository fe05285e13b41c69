/*
 * Source for local MP4 files played through the SDK's own decoders (ServerType 100) over
 * com.stream.Mp4StreamParser; the file path comes as the device number. The parser's Prepare and
 * Play return 0 on success. What the parser has no call for answers as HlsMediaSource does.
 */
package com.Player.Source;

import com.Player.Core.PlayGlCore;
import com.Player.Core.PlayerCore;
import com.stream.Mp4StreamParser;

import java.nio.ByteBuffer;

public class Mp4Source implements SourceInterface
{
	private int CurStatu = 0;		// 播放状态
	String Address;
	private int StreamType;
	private Mp4StreamParser mp4Parser;
	private TMp4FileInfo mp4FileInfo;
	private ByteBuffer pInBuffer264 = null;
	private ByteBuffer pInBufferAudio = null;

	public Mp4Source(int StreamType) {
		this.StreamType = StreamType;
	}

	@Override
	public boolean InitParam(String PlayUrl, PlayerCore obj) {
		Address = PlayUrl;
		return true;
	}

	@Override
	public boolean InitParam(String PlayUrl, PlayGlCore _obj) {
		Address = PlayUrl;
		return true;
	}

	@Override
	public synchronized boolean Play() {
		Stop();
		mp4Parser = new Mp4StreamParser();
		boolean ok = mp4Parser.Prepare(Address, 0, "", "", 0, StreamType) == 0 && mp4Parser.Play() == 0;
		if (ok) mp4FileInfo = mp4Parser.GetMp4FileInfo(Address);
		SetSourceState(ok ? 1 : 3);
		return ok;
	}

	@Override
	public synchronized void Stop() {
		SetSourceState(2);
		if (mp4Parser != null) {
			mp4Parser.Stop();
			mp4Parser.Cleanup();
			mp4Parser = null;
		}
	}

	@Override
	public synchronized void Pause() {
		if (mp4Parser != null && mp4Parser.Pause() == 0) CurStatu = 6;
	}

	@Override
	public synchronized void Resume() {
		if (mp4Parser != null && mp4Parser.Resume() == 0) CurStatu = 1;
	}

	@Override
	public synchronized TSourceFrame GetNextVideoFrame() {
		if (mp4Parser == null) return null;
		if (pInBuffer264 == null) pInBuffer264 = ByteBuffer.allocate(1024000);
		return OwspLiveSource.copyFrame(mp4Parser.GetNextVideoFrame(pInBuffer264), pInBuffer264);
	}

	@Override
	public synchronized TSourceFrame GetNextAudioFrame() {
		if (mp4Parser == null) return null;
		if (pInBufferAudio == null) pInBufferAudio = ByteBuffer.allocate(200 * 1024);
		return OwspLiveSource.copyFrame(mp4Parser.GetNextAudioFrame(pInBufferAudio), pInBufferAudio);
	}

	@Override
	public synchronized int GetVideoFrameLeft() { return mp4Parser == null ? 0 : mp4Parser.GetVideoFrameLeft(); }

	@Override
	public synchronized int GetAudioFrameLeft() { return mp4Parser == null ? 0 : mp4Parser.GetAudioFrameLeft(); }

	@Override
	public synchronized int GetChanelnum() { return mp4Parser == null ? 0 : mp4Parser.GetChannelNum(); }

	@Override
	public synchronized boolean SeekFilePos(int SeekTime, int SeekTpye) {// SeekTime：文件内的秒数
		if (mp4Parser == null) return false;
		Date_Time pos = new Date_Time();
		pos.iHour = SeekTime / 3600;
		pos.iMinute = SeekTime / 60 % 60;
		pos.iSecond = SeekTime % 60;
		return mp4Parser.Seek(pos) == 0;
	}

	@Override
	public int GetFileAllTime() { return mp4FileInfo == null ? 0 : mp4FileInfo.totaltime; }

	@Override
	public synchronized TMp4FileInfo GetMp4FileInfo(String Mp4FileName) {
		return mp4Parser == null ? null : mp4Parser.GetMp4FileInfo(Mp4FileName);
	}

	@Override
	public synchronized int ControlMp4PlaySpeed(int Speed) { return mp4Parser == null ? 0 : mp4Parser.ControlMp4PlaySpeed(Speed); }

	@Override
	public int GetSourceState() { return CurStatu; }

	@Override
	public void SetSourceState(int tempStatu) { CurStatu = tempStatu; }

	// 解析器不支持的功能：与 HlsMediaSource 相同的返回值

	@Override
	public boolean PlayDemo() { return true; }

	@Override
	public boolean PlayTimeFile(TRecFileInfo tFileInfo, TDateTime tPlayBeginTime, TDateTime tPlayEndTime) { return false; }

	@Override
	public int GetPlayTimeFile_CurPlayPos() { return 0; }

	@Override
	public boolean Play(TVideoFile videofile) { return true; }

	@Override
	public int StartPPtTalk(int iEncodeType, int iChNo) { return 0; }

	@Override
	public int StopPPtTalk() { return 0; }

	@Override
	public boolean PlayP2P() { return false; }

	@Override
	public boolean InitParam(String DeviceNo, int StreamType, PlayerCore obj) { return false; }

	@Override
	public int SendPPTAudio(ByteBuffer pInBuffer, int length, int isEncode) { return 0; }

	@Override
	public boolean InitParam(String sStreamSrvIpaddr, int iStreamSrvPort, String sCameraId, int iVendorId, int iConnMode, String sConnParam) { return true; }

	@Override
	public boolean PlayTimeFile(TDateTime tPlayBeginTime, TDateTime tPlayEndTime,int iPlayType) { return false; }

	@Override
	public int CtrlMediaStream(int iCtrlOrder,int iMediaType) { return 0; }

	@Override
	public byte[] Down_CameraRecFileGetFrame(int iDownId,int iTimeout,TMediaFrameInfo tFrameInfo) { return null; }

	@Override
	public int Down_CameraRecFileGetPercent(int iDownId) { return 0; }

	@Override
	public int Down_CameraRecFileQueryState(int iDownId) { return 0; }

	@Override
	public int Down_CameraRecFileStartDown(String sFileName, TDateTime tPlayBeginTime,TDateTime tPlayEndTime) { return 0; }

	@Override
	public int Down_CameraRecFileStopDown(int iDownId) { return 0; }

	@Override
	public void SetPtz(int PtzCmd, int PtzData) { }

	@Override
	public void SetPtzEx(int PtzCmd, int PtzData) { }

	@Override
	public int CameraSrc_ComClose(int inIComType, int inIPortNo) { return 0; }

	@Override
	public int CameraSrc_ComOpen(int inIComType, int inIPortNo, int inIBaudRate, int inIDataBit, int inIStopBit, int inICheckBit) { return 0; }

	@Override
	public int CameraSrc_ComSendData(int inIComType, int inIPortNo, byte[] inJbComDataBuf, int inIComDataLen) { return 0; }

	@Override
	public int SetPtzEx(int PtzCmd, int PtzData, int in_dwPtzExtParam1,int in_dwPtzExtParam2) { return 0; }

	@Override
	public int GetCameraPlayState() { return 0; }

	@Override
	public int Camera_PlayControl(int command, int type) { return 0; }

	@Override
	public void RequForceIFrame() { }

	@Override
	public int SendOpenLockCmd(String password) { return 1; }

	@Override
	public boolean PlayAddress() { return false; }

	@Override
	public boolean PlayTimeFileByAddress(TDateTime tPlayBeginTime, TDateTime tPlayEndTime, int iPlayType) { return false; }

	@Override
	public boolean PlayTimeFileByAddress(TDateTime tPlayBeginTime, TDateTime tPlayEndTime, int iPlayType, int iStreamNo, int iCreateMode, byte[] pAlarmEventTable) { return false; }

	@Override
	public boolean PlayTimeFile(TDateTime tPlayBeginTime, TDateTime tPlayEndTime, int iPlayType, int iStreamNo, int iCreateMode, byte[] pAlarmEventTable) { return false; }

	@Override
	public boolean InitParam(String DeviceNo, int StreamType, PlayGlCore _obj) { return false; }

	@Override
	public boolean InitParam(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd, int iChNo, int iStreamNo, int StreamType, PlayGlCore _obj) { return false; }

	@Override
	public boolean InitParam(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd, int iChNo, int iStreamNo, int StreamType, PlayerCore obj) { return false; }

	@Override
	public boolean InitParam(int iVendorId, String umid, String sDevUserName, String sDevPwd, int iChNo, int iStreamNo, int StreamType, PlayerCore obj) { return false; }

	@Override
	public boolean InitParam(int iVendorId, String umid, String sDevUserName, String sDevPwd, int iChNo, int iStreamNo, int StreamType, PlayGlCore _obj) { return false; }

	@Override
	public byte[] CallCustomFunc(int command, byte[] inputData) { return null; }

	@Override
	public int setP2pPortDataCallback() { return 0; }

	@Override
	public int setPlayBackSpeed(int RecType, int iSpeed) { return 0; }

	@Override
	public long getCamreaHandler() { return 0; }

	@Override
	public boolean PlayAddress(TVideoFile videofile) { return false; }

	@Override
	public boolean PlayNextFile(TVideoFile videofile) { return false; }

	@Override
	public boolean PlayP2P(TVideoFile videofile) { return false; }

	@Override
	public boolean PlayP2PDemo() { return false; }

	@Override
	public int CameraGetDevChNum() { return 0; }

	@Override
	public int CameraSetLock(int iOperate, TLockControl tLockControl) { return 0; }

	@Override
	public TDevCodec CameraGetDevCodec() { return null; }

	@Override
	public int CameraSetDevCodec(TDevCodec tDevCodec) { return 0; }

	@Override
	public int KlLedOff() { return 0; }

	@Override
	public int KlLedOn() { return 0; }

	@Override
	public int KlControlDirection(int directionCmd) { return 0; }

	@Override
	public int KlSyncTime(TDateTime tDateTime) { return 0; }

	@Override
	public int KlSetWorkState(int workState) { return 0; }

	@Override
	public int KlSetMonitorMode(int MonitorMode) { return 0; }

	@Override
	public int KlGetWorkState() { return 0; }

	@Override
	public int KlGetBatteryState() { return 0; }

	@Override
	public int KlPowerOff() { return 0; }

	@Override
	public int KlPowerOn() { return 0; }

	@Override
	public int KlGetPowerState() { return 0; }

	@Override
	public TDevNodeInfor CameraQueryChInfo() { return null; }

	@Override
	public TDevAlarmEvent Camera_GetNextAlarmType() { return null; }

	@Override
	public int CameraCallCustomFuncQueryDevAlarmType(String nodeId) { return 0; }

	@Override
	public TDevRecordType GetNextRecordType() { return null; }

	@Override
	public int QueryRecordTypeList(String nodeId) { return 0; }

	@Override
	public TDevChannelInfo GetNextChannel() { return null; }

	@Override
	public int QueryChannleList(String nodeId) { return 0; }

	@Override
	public int CameraStopGetAlarmInfo() { return 0; }

	@Override
	public int CameraStartGetAlarmInfo() { return 0; }

	@Override
	public TAlarmFrame CameraGetAlarmInfo() { return null; }

	@Override
	public int CameraSetAlarmMotionEx(TAlarmMotionDetect joCfgObj) { return 0; }

	@Override
	public int UMID_CameraSetAlarmProbeEx(int iChNo, TAlarmProbe joCfgObj) { return 0; }

	@Override
	public int UMID_CameraGetAlarmMotionEx(int iChNo, TAlarmMotionDetect joCfgObj) { return 0; }

	@Override
	public int UMID_CameraGetAlarmProbeEx(int iChNo, TAlarmProbe joCfgObj) { return 0; }

	@Override
	public int CameraGetAlarmMotionEx(int iChNo, TAlarmMotionDetect joCfgObj) { return 0; }

	@Override
	public int CameraGetAlarmProbeEx(int iChNo, TAlarmProbe joCfgObj) { return 0; }

	@Override
	public int CameraGetCameraParamEx(int iChNo, TCameraParam joCfgObj) { return 0; }

	@Override
	public int CameraSetAlarmMotion(TAlarmMotionDetect joCfgObj) { return 0; }

	@Override
	public int CameraGetAlarmMotion(TAlarmMotionDetect joCfgObj) { return 0; }

	@Override
	public int CameraSetCameraParam(TCameraParam joCfgObj) { return 0; }

	@Override
	public int CameraGetCameraParam(TCameraParam joCfgObj) { return 0; }

	@Override
	public int CameraGetAlarmProbe(TAlarmProbe joCfgObj) { return 0; }

	@Override
	public int CameraSetAlarmProbe(TAlarmProbe joCfgObj) { return 0; }

	@Override
	public int CameraSwitchChannel(int iSwitchChNo, int iSwitchStreamNo) { return 0; }

	@Override
	public String GetConnectedType() { return null; }

	@Override
	public int CameraKeyboard(TKeyboardCmd tKeyboardCmd) { return 0; }

	@Override
	public int CameraSetVideoImageColor(TImageColor tImageColor) { return 0; }

	@Override
	public int CameraGetVideoImageColor(TImageColor tImageColor) { return 0; }

	@Override
	public int remoteSnapShot(TDevSnapShot devSnapShot) { return 0; }

	@Override
	public int CameraSetFaceDetectAlarm(TAlarmMotionDetect joCfgObj) { return 0; }

	@Override
	public int CameraSetFaceDetectAlarmEx(TAlarmMotionDetect joCfgObj) { return 0; }
}
