/*
 * Contract for an H.264 decoder: it is set up with init or initEx, fed compressed frames, read out
 * as RGB in one of the FMT_ formats or as YUV, and released with destroy.
 */
package com.video.h264;

import com.video.VideoFrameInfor;

import java.nio.ByteBuffer;

public interface H264DecodeInterface
{
	/**
	 * These format codes are plain ints that the implementation passes to native code without
	 * checking them.
	 */
	public final static int FMT_RGB555 = 0;
	public final static int FMT_RGB565 = 1;
	public final static int FMT_RGB24 = 2;
	public final static int FMT_BGR24 = 3;
	public final static int FMT_RGBA32 = 4;
	public final static int FMT_RGB444 = 5;  
	public final static int FMT_BGRA32 = 6;
	
	public int init();
	public void setDecodeNums(int num);
	public int initEx(int mecode);
	public void destroy();
	public void openLog(boolean isLog);
	public VideoFrameInfor DecodeOneFrame(ByteBuffer pInBuffer, int length, ByteBuffer pOutBuffer , int FMT_RGB);// FMT_RGB is one of the FMT_ constants above
	public int DecodeOneFrameEx(ByteBuffer pInBuffer, int length);
	public VideoFrameInfor Yuv2Rgb(ByteBuffer pOutBuffer , int FMT_RGB);// FMT_RGB is one of the FMT_ constants above
	public VideoFrameInfor GetYuv(ByteBuffer pOutBuffer);
	
	public int GetPictureWidth();// 获取视频图像的高宽。
	public int GetPictureHeight();// 获取视频图像的高宽。
}
