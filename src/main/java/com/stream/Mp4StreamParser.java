/*
 * Drives a native MP4 stream parser through an opaque long handle that the constructor gets from
 * Initialize. Most public methods forward that handle and their arguments to a static native
 * method of the same or a similar name, and return the native result unchanged. The methods cover
 * preparing a connection, playback control (Play, Seek, Pause, Resume, Stop), PTZ commands, file
 * search, and reading video and audio frames. Frame and file-info reads pass the public temp
 * holders to native code along with the caller's buffer.
 */
package com.stream;

import com.Player.Source.Date_Time;
import com.Player.Source.TMp4FileInfo;
import com.Player.Source.TSourceFrame;

import java.nio.ByteBuffer;

public class Mp4StreamParser {
    static {System.loadLibrary("Mp4StreamParser");}
    /**
     * Zero until the constructor stores the value from Initialize; Cleanup passes it to Destroy
     * but leaves the field as it is.
     */
    private long handle = 0;

    /**
     * Reused holder: the same instance is passed to native code on every GetNextVideoFrame call.
     */
    public TSourceFrame tempVideoSourceFrame = new TSourceFrame();
    /**
     * Same role as the video holder, shared across all GetNextAudioFrame calls.
     */
    public TSourceFrame tempAudioSourceFrame = new TSourceFrame();
    /**
     * Passed on every GetMp4FileInfo call.
     */
    public TMp4FileInfo tempMp4FileInfo = new TMp4FileInfo();

    public Mp4StreamParser(){
        // The parser type is fixed at 100 here, whereas OwspLiveParser takes it from its caller.
        handle = Initialize(100);
    }

    public void Cleanup(){
        Destroy(handle);
    }

    public int Play(){
        return Play(handle);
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

    public void SetCompanyIdentity(String companyIdentity){

    }
    public int GetStatus(){
        return GetStatus(handle);
    }

    public int GetChannelNum(){
        return GetChannelNum(handle);
    }

    public void SetPtzCmd(int PtzCmd,int PtzData , int ChannelID){
        SetPtzCmd(handle,PtzCmd,PtzData,ChannelID);
    }

    public void SetPtzCmdEx(int PtzCmd,int PtzData , int ChannelID){
        SetPtzCmdEx(handle,PtzCmd,PtzData,ChannelID);
    }

    public TSourceFrame GetNextVideoFrame(ByteBuffer pOutBuffer){
        return 	GetOneFrame(handle,pOutBuffer,tempVideoSourceFrame);
    }

    public TSourceFrame GetNextAudioFrame(ByteBuffer pOutBuffer){
        return 	GetOneAudioFrame(handle,pOutBuffer,tempAudioSourceFrame);
    }

    public int GetVideoFrameLeft(){
        return GetVideoFrameLeft(handle);
    }

    public int GetAudioFrameLeft(){
        return GetAudioFrameLeft(handle);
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

    public TMp4FileInfo GetMp4FileInfo(String Mp4FileName){
        // The only forwarding call without the handle: native code gets just the holder and the
        // file name.
        return GetMp4FileInfo(tempMp4FileInfo,Mp4FileName);
    }

    public int ControlMp4PlaySpeed(int Speed){
        return ControlMp4PlaySpeed(handle,Speed);
    }

    private static native int Pause(long handle);
    private static native int Resume(long handle);
    //下面的方法为JNI
    private static native int SearchVideoFile(long handle , Date_Time StartTime , Date_Time EndTime, int Channel , int FileType) ;
    private static native TSourceFrame GetOneFrame(long handle,ByteBuffer pOutBuffer,TSourceFrame tempSourceFrame);
    private static native TSourceFrame GetOneAudioFrame(long handle,ByteBuffer pOutBuffer,TSourceFrame tempSourceFrame);
    private static native long Initialize(int StreamParserType);
    private static native int Prepare(long handle,String serverip,int port,String username,String password,int channelID,int StreamType);
    private static native int PrepareEx(long handle,String serverip,int StreamType);

    private static native void SetPtzCmd(long handle,int PtzCmd,int PtzData , int ChannelID);
    private static native void SetPtzCmdEx(long handle,int PtzCmd,int PtzData , int ChannelID);

    private static native int Play(long handle);
    private static native int Seek(long handle , Date_Time seektime);
    private static native void Stop(long handle);
    private static native int GetStatus(long handle);
    private static native int GetVideoFrameLeft(long handle);
    private static native int GetAudioFrameLeft(long handle);
    private static native int GetChannelNum(long handle);
    private static native void Destroy(long handle);
    private static native TMp4FileInfo GetMp4FileInfo(TMp4FileInfo tempMp4FileInfo,String Mp4FileName);
    private static native int ControlMp4PlaySpeed(long handle,int Speed);

}
