/*
 * Wraps a native live-stream parser loaded from the OwspLiveParser library and keyed by an opaque
 * long handle. The constructor gets that handle from Initialize, using the parser type its caller
 * supplies. Each public method forwards the handle and its arguments to a static native method and
 * returns the native result. Besides playback control and frame reads, it covers channel
 * switching, device settings, alarm and recorded-file queries, and playing a chosen TVideoFile.
 * Alarm, video-file and frame reads pass the public temp holders to native code, so repeated calls
 * pass the same objects; device settings instead get a fresh holder on each call.
 */
package com.stream;

import com.Player.Source.Date_Time;
import com.Player.Source.TAlarmFrame;
import com.Player.Source.TDvrInfoSetting;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TVideoFile;

import java.nio.ByteBuffer;

public class OwspLiveParser {
    private long handle = 0;

    static {System.loadLibrary("OwspLiveParser");}

    public TAlarmFrame tempAlarmFrame = new TAlarmFrame();
    public TVideoFile tempVideoFile = new TVideoFile();
    public TSourceFrame tempSourceFrame = new TSourceFrame();
    /**
     * Null until GetOneDeviceSetting runs; each such call replaces it with a new instance.
     */
    public TDvrInfoSetting tempDvrInfoSetting = null;

    public OwspLiveParser(int StreamParserType){
        // Cleanup later hands this handle to Destroy without clearing the field.
        handle = Initialize(StreamParserType);

    }

    public void Cleanup(){
        Destroy(handle);
    }

    public int Play(){
        return Play(handle);
    }
    /**
     * Overload that plays a specific recorded file, such as one returned by GetOneVideoFile,
     * through PlayVideoFile rather than Play.
     */
    public int Play(TVideoFile myVideoFile){
        return PlayVideoFile(handle,myVideoFile);
    }

    public int Seek(Date_Time seektime){
        return Seek(handle ,seektime);
    }

    public void Stop(){
        Stop(handle);
    }

    public int Prepare(String serverip,int port,String username,String password,int channelID,int StreamType){
        return Prepare(handle,serverip,port,username,password,channelID,StreamType);
    }

    /**
     * Shorter setup taking only the server address and stream type, forwarded to the native
     * PrepareEx.
     */
    public int PrepareEx(String serverip,int StreamType){
        return PrepareEx(handle,serverip,StreamType);
    }

    public void SetCompanyIdentity(String companyIdentity){
        SetCompanyIdentity(handle,companyIdentity);
    }

    public int GetStatus(){
        return GetStatus(handle);
    }

    public int GetVideoFrameLeft(){
        return GetVideoFrameLeft(handle);
    }

    public int GetAudioFrameLeft(){
        return GetAudioFrameLeft(handle);
    }


    public int GetChannelNum(){
        return GetChannelNum(handle);
    }

    public int SwitchChannel(int destchannel){
        return SwitchChannel(handle,destchannel);
    }

    public int GetDeviceSetting(){
        return GetDeviceSetting(handle);
    }

    public void SetPtzCmd(int PtzCmd,int PtzData , int ChannelID){
        SetPtzCmd(handle,PtzCmd,PtzData,ChannelID);
    }

    public void SetPtzCmdEx(int PtzCmd,int PtzData , int ChannelID){
        SetPtzCmdEx(handle,PtzCmd,PtzData,ChannelID);
    }

    public int SetDeviceSetting(TDvrInfoSetting myDvrInfoSeting){
        return SetDeviceSetting(handle,myDvrInfoSeting);
    }

    public TDvrInfoSetting GetOneDeviceSetting(){
        // A fresh object per call, unlike the other holders, so a setting returned earlier is not
        // the object passed to native code the next time.
        tempDvrInfoSetting = new TDvrInfoSetting();
        return GetOneChanelInfo(handle,tempDvrInfoSetting);
    }

    public TSourceFrame GetNextVideoFrame(ByteBuffer pOutBuffer){
        // Video and audio reads share tempSourceFrame, so both getters pass the same object to
        // native code.
        return 	GetOneFrame(handle,pOutBuffer,tempSourceFrame);
    }

    public TSourceFrame GetNextAudioFrame(ByteBuffer pOutBuffer){
        return 	GetOneAudioFrame(handle,pOutBuffer,tempSourceFrame);
    }

    public TAlarmFrame GetOneAlarm(){
        // Passes the same tempAlarmFrame on every call.
        return 	GetOneAlarm(handle,tempAlarmFrame);
    }

    public TVideoFile GetOneVideoFile(){
        // Passes the same tempVideoFile on every call.
        return GetOneVideoFile(handle,tempVideoFile);
    }

    public int SearchVideoFile(Date_Time StartTime , Date_Time EndTime, int Channel , int FileType){
        return SearchVideoFile(handle,StartTime,EndTime,Channel,FileType);
    }

    public int Pause(){
        return Pause(handle);
    }

    public int Resume(){
        return Resume(handle);
    }

    private static native int Pause(long handle);
    private static native int Resume(long handle);
    //下面的方法为JNI
    private static native int  GetDeviceSetting(long handle);
    private static native TDvrInfoSetting GetOneChanelInfo(long handle , TDvrInfoSetting myDvrInfoSeting);
    private static native int SetDeviceSetting(long handle , TDvrInfoSetting myDvrInfoSeting);
    private static native int SearchVideoFile(long handle , Date_Time StartTime , Date_Time EndTime, int Channel , int FileType) ;
    private static native TAlarmFrame GetOneAlarm(long handle, TAlarmFrame tempAlarmFrame);
    private static native TVideoFile GetOneVideoFile(long handle , TVideoFile tempVideoFile);
    private static native TSourceFrame GetOneFrame(long handle,ByteBuffer pOutBuffer,TSourceFrame tempSourceFrame);
    private static native TSourceFrame GetOneAudioFrame(long handle,ByteBuffer pOutBuffer,TSourceFrame tempSourceFrame);
    private static native long Initialize(int StreamParserType);
    private static native int Prepare(long handle,String serverip,int port,String username,String password,int channelID,int StreamType);
    private static native int PrepareEx(long handle,String serverip,int StreamType);

    private static native void SetPtzCmd(long handle,int PtzCmd,int PtzData , int ChannelID);
    private static native void SetPtzCmdEx(long handle,int PtzCmd,int PtzData , int ChannelID);

    private static native int Play(long handle);
    private static native int PlayVideoFile(long handle,TVideoFile myVideoFile);
    private static native int Seek(long handle , Date_Time seektime);
    private static native void Stop(long handle);
    private static native int GetStatus(long handle);
    private static native int GetChannelNum(long handle);
    private static native int GetVideoFrameLeft(long handle);
    private static native int GetAudioFrameLeft(long handle);
    private static native int SwitchChannel(long handle , int destchannel);
    private static native void Destroy(long handle);

    private static native void SetCompanyIdentity(long handle,String companyIdentity);




}
