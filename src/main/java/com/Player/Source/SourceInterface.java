/*
 * A media source that PlayerCore and PlayGlCore play through: it connects, plays, hands out frames
 * and passes device commands on. NewLiveSource, HlsMediaSource, OwspLiveSource and Mp4Source.
 * The defaults answer as HlsMediaSource does, for the sources whose parser has no such call.
 */
package com.Player.Source;

import com.Player.Core.PlayGlCore;
import com.Player.Core.PlayerCore;

import java.nio.ByteBuffer;

/**
 * Declares the contract a media source fulfils for PlayerCore or PlayGlCore. An InitParam overload
 * binds the source to a URL, device or file and to the core, and a Play variant starts fetching.
 * The core then pulls frames through GetNextVideoFrame and GetNextAudioFrame, while the
 * Get...FrameLeft counts report what is still queued. Pause, Resume, Stop and the source-state
 * getter and setter steer that loop. The other members pass device commands through: PTZ, talk,
 * record download, serial port, alarms, locks, codec and parameter settings. Every default returns
 * a constant or does nothing, so a source overrides only what its parser supports.
 */
public interface SourceInterface
{
	boolean Play();
	boolean InitParam(String PlayUrl,PlayerCore obj);
	/**
	 * Unlike most boolean defaults this one returns true, although nothing is started.
	 */
	default boolean PlayDemo() { return true; }
	default boolean PlayTimeFile(TRecFileInfo tFileInfo, TDateTime tPlayBeginTime, TDateTime tPlayEndTime) { return false; }
	boolean SeekFilePos(int SeekTime,int SeekTpye);
	default int GetPlayTimeFile_CurPlayPos() { return 0; }
	TSourceFrame GetNextVideoFrame();
	TSourceFrame GetNextAudioFrame();
	void Pause();
	void Resume();
	boolean Play(TVideoFile videofile);
	default int StartPPtTalk(int iEncodeType, int iChNo) { return 0; }
	int GetChanelnum();
	default int StopPPtTalk() { return 0; }
	void Stop();
	int GetSourceState();
	void SetSourceState(int tempStatu);
	default boolean PlayP2P() { return false; }
	default boolean InitParam(String DeviceNo, int StreamType, PlayerCore obj) { return false; }
	int GetVideoFrameLeft();
	int GetAudioFrameLeft();
	default int SendPPTAudio(ByteBuffer pInBuffer, int length, int isEncode) { return 0; }
	int GetFileAllTime();
	/**
	 * Like PlayDemo, this overload defaults to true, so sources that do not override it accept its
	 * arguments and ignore them.
	 */
	default boolean InitParam(String sStreamSrvIpaddr, int iStreamSrvPort, String sCameraId, int iVendorId, int iConnMode, String sConnParam) { return true; }
	default boolean PlayTimeFile(TDateTime tPlayBeginTime, TDateTime tPlayEndTime,int iPlayType) { return false; }
	default int CtrlMediaStream(int iCtrlOrder,int iMediaType) { return 0; }
	/**
	 * The default returns null rather than an empty array, so a caller must check for null before
	 * reading frame data.
	 */
	default byte[] Down_CameraRecFileGetFrame(int iDownId,int iTimeout,TMediaFrameInfo tFrameInfo) { return null; }
	default int Down_CameraRecFileGetPercent(int iDownId) { return 0; }
	default int Down_CameraRecFileQueryState(int iDownId) { return 0; }
	default int Down_CameraRecFileStartDown(String sFileName, TDateTime tPlayBeginTime,TDateTime tPlayEndTime) { return 0; }
	default int Down_CameraRecFileStopDown(int iDownId) { return 0; }
	void SetPtz(int PtzCmd, int PtzData);
	void SetPtzEx(int PtzCmd, int PtzData);
	default int CameraSrc_ComClose(int inIComType, int inIPortNo) { return 0; }
	default int CameraSrc_ComOpen(int inIComType, int inIPortNo, int inIBaudRate, int inIDataBit, int inIStopBit, int inICheckBit) { return 0; }
	default int CameraSrc_ComSendData(int inIComType, int inIPortNo, byte[] inJbComDataBuf, int inIComDataLen) { return 0; }
	/**
	 * Overloads the abstract two-argument SetPtzEx with two extra parameters; only this
	 * four-argument form has a default, which returns 0.
	 */
	default int SetPtzEx(int PtzCmd, int PtzData, int in_dwPtzExtParam1,int in_dwPtzExtParam2) { return 0; }
	default int GetCameraPlayState() { return 0; }
	int ControlMp4PlaySpeed(int Speed);
	TMp4FileInfo GetMp4FileInfo(String Mp4FileName);
	default int Camera_PlayControl(int command, int type) { return 0; }
	default void RequForceIFrame() { }
	/**
	 * This is the one int command whose default is 1 rather than 0.
	 */
	default int SendOpenLockCmd(String password) { return 1; }
	default boolean PlayAddress() { return false; }
	default boolean PlayTimeFileByAddress(TDateTime tPlayBeginTime, TDateTime tPlayEndTime, int iPlayType) { return false; }
	default boolean PlayTimeFileByAddress(TDateTime tPlayBeginTime, TDateTime tPlayEndTime, int iPlayType, int iStreamNo, int iCreateMode, byte[] pAlarmEventTable) { return false; }
	/**
	 * All three PlayTimeFile overloads and both PlayTimeFileByAddress overloads default to false,
	 * so time-range playback works only where a source overrides them.
	 */
	default boolean PlayTimeFile(TDateTime tPlayBeginTime, TDateTime tPlayEndTime, int iPlayType, int iStreamNo, int iCreateMode, byte[] pAlarmEventTable) { return false; }
	/**
	 * The InitParam overloads that take PlayGlCore mirror those that take PlayerCore. Of these,
	 * only the URL form with PlayGlCore is abstract; the others default to false.
	 */
	default boolean InitParam(String DeviceNo, int StreamType, PlayGlCore _obj) { return false; }
	default boolean InitParam(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd, int iChNo, int iStreamNo, int StreamType, PlayGlCore _obj) { return false; }
	default boolean InitParam(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd, int iChNo, int iStreamNo, int StreamType, PlayerCore obj) { return false; }
	default boolean InitParam(int iVendorId, String umid, String sDevUserName, String sDevPwd, int iChNo, int iStreamNo, int StreamType, PlayerCore obj) { return false; }
	default boolean InitParam(int iVendorId, String umid, String sDevUserName, String sDevPwd, int iChNo, int iStreamNo, int StreamType, PlayGlCore _obj) { return false; }
	boolean InitParam(String PlayUrl, PlayGlCore _obj);
	default byte[] CallCustomFunc(int command, byte[] inputData) { return null; }
	default int setP2pPortDataCallback() { return 0; }
	default int setPlayBackSpeed(int RecType, int iSpeed) { return 0; }
	default long getCamreaHandler() { return 0; }
	default boolean PlayAddress(TVideoFile videofile) { return false; }
	default boolean PlayNextFile(TVideoFile videofile) { return false; }
	default boolean PlayP2P(TVideoFile videofile) { return false; }
	default boolean PlayP2PDemo() { return false; }
	int CameraGetDevChNum();
	default int CameraSetLock(int iOperate, TLockControl tLockControl) { return 0; }
	/**
	 * This getter and the get-next getters below default to null. A caller that loops until null
	 * therefore gets no entries from a source that does not override them.
	 */
	default TDevCodec CameraGetDevCodec() { return null; }
	default int CameraSetDevCodec(TDevCodec tDevCodec) { return 0; }
	default int KlLedOff() { return 0; }
	default int KlLedOn() { return 0; }
	default int KlControlDirection(int directionCmd) { return 0; }
	default int KlSyncTime(TDateTime tDateTime) { return 0; }
	default int KlSetWorkState(int workState) { return 0; }
	default int KlSetMonitorMode(int MonitorMode) { return 0; }
	default int KlGetWorkState() { return 0; }
	default int KlGetBatteryState() { return 0; }
	default int KlPowerOff() { return 0; }
	default int KlPowerOn() { return 0; }
	default int KlGetPowerState() { return 0; }
	default TDevNodeInfor CameraQueryChInfo() { return null; }
	default TDevAlarmEvent Camera_GetNextAlarmType() { return null; }
	default int CameraCallCustomFuncQueryDevAlarmType(String nodeId) { return 0; }
	default TDevRecordType GetNextRecordType() { return null; }
	default int QueryRecordTypeList(String nodeId) { return 0; }
	default TDevChannelInfo GetNextChannel() { return null; }
	default int QueryChannleList(String nodeId) { return 0; }
	default int CameraStopGetAlarmInfo() { return 0; }
	default int CameraStartGetAlarmInfo() { return 0; }
	/**
	 * Unlike the other alarm calls this one is abstract, so every source must answer it, if only
	 * with null.
	 */
	TAlarmFrame CameraGetAlarmInfo();
	default int CameraSetAlarmMotionEx(TAlarmMotionDetect joCfgObj) { return 0; }
	default int UMID_CameraSetAlarmProbeEx(int iChNo, TAlarmProbe joCfgObj) { return 0; }
	default int UMID_CameraGetAlarmMotionEx(int iChNo, TAlarmMotionDetect joCfgObj) { return 0; }
	default int UMID_CameraGetAlarmProbeEx(int iChNo, TAlarmProbe joCfgObj) { return 0; }
	default int CameraGetAlarmMotionEx(int iChNo, TAlarmMotionDetect joCfgObj) { return 0; }
	default int CameraGetAlarmProbeEx(int iChNo, TAlarmProbe joCfgObj) { return 0; }
	default int CameraGetCameraParamEx(int iChNo, TCameraParam joCfgObj) { return 0; }
	default int CameraSetAlarmMotion(TAlarmMotionDetect joCfgObj) { return 0; }
	default int CameraGetAlarmMotion(TAlarmMotionDetect joCfgObj) { return 0; }
	default int CameraSetCameraParam(TCameraParam joCfgObj) { return 0; }
	default int CameraGetCameraParam(TCameraParam joCfgObj) { return 0; }
	default int CameraGetAlarmProbe(TAlarmProbe joCfgObj) { return 0; }
	default int CameraSetAlarmProbe(TAlarmProbe joCfgObj) { return 0; }
	/**
	 * Channel switching is abstract, alongside CameraGetDevChNum and GetChanelnum, so each source
	 * must give its own answer.
	 */
	int CameraSwitchChannel(int iSwitchChNo, int iSwitchStreamNo);
	default String GetConnectedType() { return null; }
	default int CameraKeyboard(TKeyboardCmd tKeyboardCmd) { return 0; }
	default int CameraSetVideoImageColor(TImageColor tImageColor) { return 0; }
	default int CameraGetVideoImageColor(TImageColor tImageColor) { return 0; }
	default int remoteSnapShot(TDevSnapShot devSnapShot) { return 0; }
	default int CameraSetFaceDetectAlarm(TAlarmMotionDetect joCfgObj) { return 0; }
	default int CameraSetFaceDetectAlarmEx(TAlarmMotionDetect joCfgObj) { return 0; }
}
