/*
 * Demuxes an HLS source through native parsing code and feeds video and audio frames to a player
 * from two in-memory queues. Initiaze sets up the native audio decoder and opens the parser
 * handle, which also fills mediaInfo. The first call to GetNextVideoFrame or GetNextAudioFrame
 * starts a background thread. While player.ThreadisTrue holds, that thread reads one frame at a
 * time into the queue matching its type, and it releases the handle once the flag clears. Seek
 * only records a request for the thread to carry out, and both getters return null until it is
 * done.
 */
package com.video.hls;

import com.Player.Core.PlayerCore;
import com.Player.Source.HlsMediaInfo;
import com.Player.Source.TSourceFrame;

import java.util.ArrayList;

public class HlsDecode {
	private long handle = 0;
	
	private static final int STATE_NONE = 0;
	private static final int STATE_LOADING = 1;
	private static final int STATE_READY = 2;
	private static final int STATE_PLAYING = 3;
	private static final int STATE_PAUSED = 4;
	private static final int STATE_ENDED = 5;

	private static final int TYPE_PRIMARY = 0;
	private static final int TYPE_SECONDARY = 1;
	
	private ArrayList<TSourceFrame> videoFrames = new ArrayList<TSourceFrame>();
	private ArrayList<TSourceFrame> audioFrames = new ArrayList<TSourceFrame>();
	
	private HlsMediaInfo mediaInfo = new HlsMediaInfo();
	private int currentPtsMs;
	private HlsDecodeThread decodeThread;
	/**
	 * Integer.MIN_VALUE means no seek is pending; any non-negative value is a target waiting for
	 * the decode thread.
	 */
	private volatile int pendingSeekMs = Integer.MIN_VALUE;
	private volatile boolean streamEnded = false;
	
	static 
    {
		System.loadLibrary("ffmpeg");
		System.loadLibrary("MediaAudioDecode");
    }
	
	public HlsDecode(PlayerCore player)
	{
		this.player = player;
	}
		
	public class HlsDecodeThread extends Thread 
	{
		@Override
		public void run() 
		{
			while( player.ThreadisTrue )
			{
				// Reading stops while the player is paused, even if a seek is pending. Otherwise a
				// pending seek overrides the back-pressure from more than 100 queued video frames
				// or from an ended stream.
				if(player.IsPausing || (videoFrames.size() > 100 || streamEnded) && pendingSeekMs < 0)// 解码跟不上或已读到结尾时不再读入（跳转除外）
		        {
		            try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
		        }
				else
				{		
					decodeNextFrame();
				}
			}
			
			// The handle is released on the decode thread after the loop ends, and GetHandle
			// returns 0 after that.
			HlsParseRelease(handle);
			handle = 0;
		}
	}

	void decodeNextFrame()
	{
		int seekMs = pendingSeekMs;
		if (seekMs >= 0)
		{
			int ret = HlsParseSeek(handle , seekMs);
			if(ret == 0)
			{
				synchronized (videoFrames) { videoFrames.clear(); }
				synchronized (audioFrames) { audioFrames.clear(); }
			}
			// streamEnded is reset even when the native seek failed, so reading always resumes
			// after a seek.
			streamEnded = false;
			synchronized (this)
			{
				// Clears the request only if Seek has not stored a newer target meanwhile. Both
				// sides lock this object, so a later seek is kept and runs on the next pass.
				if (pendingSeekMs == seekMs)
				{
					currentPtsMs = seekMs * 1000;
					pendingSeekMs = Integer.MIN_VALUE;
				}
			}
		}
			
		TSourceFrame videoFrame = new TSourceFrame();
		int ret = HlsParseRead(handle , 0, videoFrame);
		if(ret == 0)
		{
			if(videoFrame.EncodeType == 1)
			{
				// Video codec id 1 is handed to the player as encode type 0. Audio codec ids 1, 2
				// and 3 become 17, 15 and 11, and any other id becomes 10.
				if(mediaInfo.iVideoCodecId == 1)
					videoFrame.EncodeType = 0;
				
				videoFrame.iVideoFrameRate = mediaInfo.iVideoFrameRate;
				synchronized (videoFrames) { videoFrames.add(videoFrame); }
			}
			else
			{
				if(mediaInfo.iAudioCodecId == 1)
					videoFrame.EncodeType = 17;
				else if(mediaInfo.iAudioCodecId == 2)
					videoFrame.EncodeType = 15;
				else if(mediaInfo.iAudioCodecId == 3)
					videoFrame.EncodeType = 11;
				else
					videoFrame.EncodeType = 10;
				
				videoFrame.iAudioSampleRate = mediaInfo.iAudioSampleRate;
				synchronized (audioFrames) { audioFrames.add(videoFrame); }
			}
			
		}
		else if(ret == 0xFFFF)
		{
			videoFrame.iFrameFlag = 2;
			videoFrame.iStatue = ret;
			streamEnded = true;
			
			if(videoFrame.EncodeType == 1)
				synchronized (videoFrames) { videoFrames.add(videoFrame); }
			else
				synchronized (audioFrames) { audioFrames.add(videoFrame); }
		}
		else
		{
			videoFrame.iFrameFlag = 1;
			videoFrame.iStatue = ret;
			streamEnded = true;
			
			if(videoFrame.EncodeType == 1)
				synchronized (videoFrames) { videoFrames.add(videoFrame); }
			else
				synchronized (audioFrames) { audioFrames.add(videoFrame); }
		}
	}
	
	public static HlsDecode Initiaze(PlayerCore player, String pFilePath)
	{
		HlsDecode hlsdecode = new HlsDecode(player);
		hlsdecode.init();
		hlsdecode.handle = HlsParseCreate(pFilePath, hlsdecode.mediaInfo);
		return hlsdecode;
	}
	
	public void setOpenLog(boolean isopen) 
	{
		openFFmpegLog(isopen ? 1 : 0);
    }
	
	public int GetiPTS() 
    {
        return this.currentPtsMs;
    }
	
	synchronized void startDecodeThread()
	{
		if(decodeThread == null || !decodeThread.isAlive())
		{
			decodeThread = new HlsDecodeThread();
			decodeThread.start();
		}
	}
	
	public TSourceFrame GetNextVideoFrame()
	{
		startDecodeThread();
		if ( pendingSeekMs >= 0 )
		{
			this.player.isHaveVideodata = false;			    
			return null;
	    }
		
		// This check runs outside the lock. If a seek clears the queue in between, remove throws;
		// the exception is caught and null is returned.
		if(videoFrames.isEmpty())
			return null;
		
		TSourceFrame videoTour = null;
		try
		{
			synchronized (videoFrames) { videoTour = videoFrames.remove(0); }
			// GetiPTS then reports the PTS of the last video frame taken.
			this.currentPtsMs = videoTour.iPTS;
		}
	    catch (Exception e) 
	    {
	    	 e.printStackTrace();
	    }
		
		return videoTour;
	}
	
	public TSourceFrame GetNextAudioFrame()
	{
		startDecodeThread();
		if ( pendingSeekMs >= 0 )
		{
			this.player.isHaveVideodata = false;			    
			return null;
	    }
		
		if(audioFrames.isEmpty())
			return null;
		
		TSourceFrame audioTour = null;
		try
		{
			synchronized (audioFrames) { audioTour = audioFrames.remove(0); }
		}
	    catch (Exception e) 
	    {
	    	 e.printStackTrace();
	    }
		return audioTour;
	}
	
	public HlsMediaInfo GetMediaInfo()
	{
		return mediaInfo;
	}
	
	public synchronized int init() 
	{
	        try 
	        {
	        	MediaAudioDecode_Init(1);
	        } catch (UnsatisfiedLinkError e1) 
	        {
	            e1.printStackTrace();
	        }

	        return 0;
    }
	
	public synchronized void Seek(int iSeekTime) 
	{
		pendingSeekMs = iSeekTime;
		// GetiPTS reports iSeekTime * 1000 immediately (Seek(12) gives 12000), before the thread
		// has performed the seek.
		currentPtsMs = iSeekTime * 1000;
	}		
	
	public long GetHandle()
	{
		return handle;
	}
	
	/**
	 * 初始化方法
	 */
	public static native int MediaAudioDecode_Init(int iLog);
	
	private static final native void openFFmpegLog(int isopen);
	
	public static native long HlsParseCreate(String pFilePath, HlsMediaInfo mediaInfo);
	
	public static native int HlsParseRead(long handle, int channelId, TSourceFrame sourceInfo);
	
	public static native int HlsParseRelease(long handle);
	
	public static native int HlsParseSeek(long handle, int iSeekTime);
	
	public static native int Java_OnTest();
	 
    PlayerCore player;


}
