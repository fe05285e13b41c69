/*
 * Converts YUV420P frames to RGB565 on a small pool of worker threads, each of which polls a
 * one-frame input slot. decode hands each new frame to the first idle worker, creating and
 * starting it on first use. It then waits on the worker at currentIndex, returns that worker's
 * output array and moves the index on round-robin, so results come back in hand-off order once the
 * workers are primed. stopDecode ends all workers, and later decode calls return null.
 */
package com.video.h264;

import android.util.Log;

import java.nio.ByteBuffer;

public class Yuv2RGBThreads {
	public volatile boolean isStopDecode=false;
	DecodeTread[] decodeThreads;
	int threadCount = 2;
	int  currentIndex =0;
	/**
	 * Only the first call has an effect, because later calls see the array already allocated;
	 * counts above 4 are clamped to 4.
	 */
	public void setThreads(int num){
		if(decodeThreads != null)
			return;
	if(num > 4)num = 4;
		this.threadCount = num;
		decodeThreads = new DecodeTread[this.threadCount];		
		
	}
	public   Yuv2RGBThreads(int num){
		setThreads(num);
	}	
	public byte[] decode(byte[] yuvData,int width,int height)
	{
	
		if(decodeThreads==null)return null;
		for(int i=0;i<decodeThreads.length;i++){
			boolean isNew= false;
			if(decodeThreads[i]==null)
			{	
				isNew = true;
				decodeThreads[i] = new DecodeTread();
			
				decodeThreads[i].start();
			}			
			// A worker counts as busy from hand-off until clearData. At every point in between, at
			// least one of yuvInput, isDecoding or frameReady is set, because run clears yuvInput
			// only while isDecoding is still true.
			if(decodeThreads[i].yuvInput != null || decodeThreads[i].isDecoding() || decodeThreads[i].frameReady){
				continue;
			}
			
			decodeThreads[i].width = width;
			decodeThreads[i].height = height;
			decodeThreads[i].yuvInput = yuvData;
			// A freshly started worker makes decode return null right away, so the pool fills
			// before any result is awaited.
			if(	isNew)
			  return null;			
				break;
		}
		DecodeTread worker = decodeThreads[currentIndex];
		if(worker == null)return null;
		byte[] temp  = null;
		try {			
			while (!worker.frameReady) {
				if(isStopDecode)return null;
				// Gives up when the awaited worker holds neither input nor a result, since nothing
				// would ever arrive.
				if(worker.yuvInput == null && !worker.isDecoding() && !worker.frameReady)return null;
				Thread.sleep(5);
			}
			// The returned array is the worker's own buffer and is written again on that worker's
			// next conversion.
			temp = worker.outputBuffer.array();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if(temp!=null)
		{
			decodeThreads[currentIndex].clearData();
			if(currentIndex==threadCount-1)
				currentIndex=0;
			else
				currentIndex++;
			Log.d( "yuvThreads.decode", "yuvData : " +currentIndex);
			return temp;	
		}
		return null;

	}
	
	class DecodeTread extends Thread{
		public volatile boolean isDecoding=false;
		public void clearData(){
			frameReady = false;
			yuvInput = null;
		}
		public void stopDecode(){
			running=false;
			isDecoding = running;
		}		
		public boolean isDecoding(){
		return isDecoding;	
		}
		volatile byte[] yuvInput;
		public volatile int width;
		public volatile int height;
 		public void inputYuv(byte[] yuv){
		this.yuvInput = yuv;
		}
		volatile boolean running = true;
		volatile boolean frameReady = false;
		ByteBuffer  outputBuffer;
		@Override 
		public void run() {
			
			try {
				while (running) {
					if(yuvInput==null){Thread.sleep(10);continue;}				
					
					isDecoding=true;
					// The size is ((width + 10) * height * 3) << 1. For 640x480 that is 650*480*3
					// = 936000, doubled to 1872000 bytes. The buffer is replaced only when it is
					// too small.
					if(outputBuffer==null || outputBuffer.capacity() < (((width + 10) * height) *3 << 1))
					{
						outputBuffer = ByteBuffer.allocateDirect(((width + 10) * height) *3 << 1 );	
					}
					outputBuffer.position(0);
					int ret =   LysH264Decode.yuv420PDecodeToRGB565(yuvInput, outputBuffer.array(), width, height);
					if (outputBuffer == null)
					{
						  Log.d( "yuvThreads.decode", "yuvThreads.decode isNull ");
					}else 
					{
						  Log.d( "yuvThreads.decode", "yuvThreads.decode : " +outputBuffer.capacity()+",ret="+ret);
						
					}
					yuvInput = null;
					frameReady=true;
					isDecoding=false;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			isDecoding=false;
		}

	}
	public void stopDecode() {
		if (decodeThreads == null)
			return;
		for (int i = 0; i < decodeThreads.length; i++) {
			if (decodeThreads[i] != null) {
				decodeThreads[i].stopDecode();
				decodeThreads[i] = null;
			}
		}
		// Setting this makes any decode still polling a worker return null.
		isStopDecode = true;
		decodeThreads = null;
	}
	
}
