/*
 * Thin Java front end to a native parser library: the constructor asks Initialize for a long
 * handle, and every public method forwards its arguments plus that handle to a private static
 * native method. No parsing happens in Java; parser state sits on the native side and is reached
 * only through the handle. Frame, alarm and video-file queries pass preallocated output objects
 * kept in public fields, so successive calls hand the native code the same instances.
 */
package com.stream;

import com.Player.Source.Date_Time;
import com.Player.Source.TAlarmFrame;
import com.Player.Source.TDvrInfoSetting;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TVideoFile;

import java.nio.ByteBuffer;

public class AllStreamParser

{
	static {
		// Runs once when the class is initialized, before any native method below is called; if
		// the library cannot be found, class initialization fails with UnsatisfiedLinkError.
		System.loadLibrary("AllStreamParser");
	}

	public TAlarmFrame tempAlarmFrame = new TAlarmFrame();
	public TVideoFile tempVideoFile = new TVideoFile();
	/**
	 * Passed to both GetOneFrame and GetOneAudioFrame, so video and audio queries share this one
	 * output object.
	 */
	public TSourceFrame tempSourceFrame = new TSourceFrame();
	/**
	 * Stays null until GetOneDeviceSetting, which replaces it with a new object on each call.
	 */
	public TDvrInfoSetting tempDvrInfoSetting = null;
	/**
	 * Holds the value from Initialize; each wrapper passes it unchanged, and Cleanup does not
	 * reset it.
	 */
	private long nativeHandle = 0;

	public AllStreamParser(int StreamParserType) {
		// The parser type chosen here is fixed for the object's lifetime; no other method changes
		// the handle.
		nativeHandle = Initialize(StreamParserType);
	}

	public void Cleanup() {
		Destroy(nativeHandle);
	}

	public int Play() {
		return Play(nativeHandle);
	}

	/**
	 * Same public name as Play() but forwards to PlayVideoFile, choosing playback of a given file
	 * over the plain Play call.
	 */
	public int Play(TVideoFile myVideoFile) {
		return PlayVideoFile(nativeHandle, myVideoFile);
	}

	public int Seek(Date_Time seektime) {
		return Seek(nativeHandle, seektime);
	}

	public void Stop() {
		Stop(nativeHandle);
	}

	public int Prepare(String serverip, int port, String username,
			String password, int channelID, int StreamType) {
		return Prepare(nativeHandle, serverip, port, username, password,
				channelID, StreamType);
	}

	public int PrepareEx(String serverip, int StreamType) {
		return PrepareEx(nativeHandle, serverip, StreamType);
	}

	public void SetCompanyIdentity(String companyIdentity) {
		SetCompanyIdentity(nativeHandle, companyIdentity);
	}

	public int GetStatus() {
		return GetStatus(nativeHandle);
	}

	public int GetChannelNum() {
		return GetChannelNum(nativeHandle);
	}

	public int SwitchChannel(int destchannel) {
		return SwitchChannel(nativeHandle, destchannel);
	}

	public int GetDeviceSetting() {
		return GetDeviceSetting(nativeHandle);
	}

	public void SetPtzCmd(int PtzCmd, int PtzData, int ChannelID) {
		SetPtzCmd(nativeHandle, PtzCmd, PtzData, ChannelID);
	}

	public void SetPtzCmdEx(int PtzCmd, int PtzData, int ChannelID) {
		SetPtzCmdEx(nativeHandle, PtzCmd, PtzData, ChannelID);
	}

	public int SetDeviceSetting(TDvrInfoSetting myDvrInfoSeting) {
		return SetDeviceSetting(nativeHandle, myDvrInfoSeting);
	}

	public TDvrInfoSetting GetOneDeviceSetting() {
		tempDvrInfoSetting = new TDvrInfoSetting();
		// The old tempDvrInfoSetting is not passed again, and the method returns whatever
		// GetOneChanelInfo returns.
		return GetOneChanelInfo(nativeHandle, tempDvrInfoSetting);
	}

	public TSourceFrame GetOneFrame(ByteBuffer pOutBuffer) {
		// Both the caller's ByteBuffer and tempSourceFrame go straight to native code; nothing is
		// copied or checked in Java.
		return GetOneFrame(nativeHandle, pOutBuffer, tempSourceFrame);
	}

	public TSourceFrame GetOneAudioFrame(ByteBuffer pOutBuffer) {
		return GetOneAudioFrame(nativeHandle, pOutBuffer, tempSourceFrame);
	}

	public int GetVideoFrameLeft() {
		return GetVideoFrameLeft(nativeHandle);
	}

	public int GetAudioFrameLeft() {
		return GetAudioFrameLeft(nativeHandle);
	}

	public TAlarmFrame GetOneAlarm() {
		return GetOneAlarm(nativeHandle, tempAlarmFrame);
	}

	public TVideoFile GetOneVideoFile() {
		return GetOneVideoFile(nativeHandle, tempVideoFile);
	}

	public int SearchVideoFile(Date_Time StartTime, Date_Time EndTime,
			int Channel, int FileType) {
		return SearchVideoFile(nativeHandle, StartTime, EndTime, Channel,
				FileType);
	}

	public int Pause() {
		return Pause(nativeHandle);
	}

	public int Resume() {
		return Resume(nativeHandle);
	}

	/**
	 * The natives are static, so the handle argument alone tells the native side which parser
	 * instance is meant.
	 */
	private static native int Pause(long handle);

	private static native int Resume(long handle);

	private static native int GetDeviceSetting(long handle);

	private static native TDvrInfoSetting GetOneChanelInfo(long handle,
			TDvrInfoSetting DvrInfoSetting);

	private static native int SetDeviceSetting(long handle,
			TDvrInfoSetting DvrInfoSetting);

	private static native int SearchVideoFile(long handle, Date_Time StartTime,
			Date_Time EndTime, int ChannelID, int FileType);

	private static native TAlarmFrame GetOneAlarm(long handle,
			TAlarmFrame OutTAlarmFrame);

	private static native TVideoFile GetOneVideoFile(long handle,
			TVideoFile OutTVideoFile);

	private static native TSourceFrame GetOneFrame(long handle,
			ByteBuffer pOutBuffer, TSourceFrame OutTSourceFrame);

	private static native TSourceFrame GetOneAudioFrame(long handle,
			ByteBuffer pOutBuffer, TSourceFrame OutTSourceFrame);

	private static native long Initialize(int StreamType);

	private static native int Prepare(long handle, String serverip, int port,
			String username, String password, int channelID, int StreamType);

	private static native int PrepareEx(long handle, String serverip,
			int StreamType);

	private static native void SetPtzCmd(long handle, int PtzCmd, int PtzData,
			int ChannelID);

	private static native void SetPtzCmdEx(long handle, int PtzCmd,
			int PtzData, int ChannelID);

	private static native int Play(long handle);

	private static native int PlayVideoFile(long handle, TVideoFile myVideoFile);

	private static native int Seek(long handle, Date_Time tm);

	private static native void Stop(long handle);

	private static native int GetStatus(long handle);

	private static native int GetVideoFrameLeft(long handle);

	private static native int GetAudioFrameLeft(long handle);

	private static native int GetChannelNum(long handle);

	private static native int SwitchChannel(long handle, int destchannel);

	private static native void Destroy(long handle);

	private static native void SetCompanyIdentity(long handle,
			String companyIdentity);
}
