/*
 * Draws decoded RGB frames into an ImageView on this handler's thread. A message with what 0 is a
 * clear request: it resets the first-frame flag and, when playerCore.bCleanLastView is set,
 * empties the view and frees the bitmap. Any other message is a frame, with its width in arg1, its
 * height in arg2 and a Boolean record flag in obj. For a frame, bm is created or rebuilt to fit
 * the size, the pixels in the shared pRGBBuffer are copied into it under the buffer's lock, and
 * the bitmap is then shown and handed to the frame and record listeners. Nothing is drawn until
 * the producer has set pRGBBuffer.
 */
package com.video.h264;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.Player.Core.PlayerCore;

import java.nio.ByteBuffer;

public class DisplayHandler extends Handler
{
	private PlayerCore playerCore;
	private ImageView imageView;
	/**
	 * Set and filled by the frame producer; its bytes are copied from position 0 into bm, so it
	 * must hold at least width times height times the bytes per pixel of bm's config.
	 */
	public ByteBuffer pRGBBuffer = null;
	public Bitmap bm;
	
	/**
	 * Set after a bitmap allocation fails. While it is set, a missing bitmap is only retried once
	 * outOfMemoryCount reaches 10.
	 */
	boolean outOfMemory = false;
	int outOfMemoryCount = 0;
	/**
	 * Size that bm was built for, after the height adjustment below; each frame is compared with
	 * it to decide whether bm is rebuilt.
	 */
	private int lastWidth = 352;
	private int lastHeight = 288;
	/**
	 * Raw size from the latest frame message, stored before validation, so it can hold an
	 * out-of-range or 242-high value.
	 */
	public int VideoWidth = 352;
	public int VideoHeight = 288;
	
	private OnFrameChangeListener frameChangeListener;
	/**
	 * Cleared by every what 0 message, so the next shown frame fires onFirstFrameArrived again.
	 */
	private boolean firstFrameReported = false;
	
	public void setOnFrameChangeListener(OnFrameChangeListener frameChangeListener)
	{
		this.frameChangeListener = frameChangeListener;
	}
	
	public DisplayHandler(PlayerCore playercore,ImageView mImageView)
	{
		playerCore = playercore;
		imageView = mImageView;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		if(msg.what == 0)
		{
			this.firstFrameReported = false;
			// The first-frame flag above is reset even when the last picture is kept on screen.
			if(!playerCore.bCleanLastView)
				return;
			
			if(imageView!=null){
			imageView.setImageBitmap(null);
			}
			
			if(imageView!=null){
				imageView.postInvalidate();
			}
			
			if(bm != null)
			{
				// Locks on bm, as the drawing code does, so the bitmap is not recycled while a
				// frame is being handed to the view or listeners.
				synchronized(bm)
				{
					if(!bm.isRecycled())
					{
						bm.recycle();
						bm =null;
					}
				}
			}
		}
		else
		{
			int tmpVideoWidth = msg.arg1;
			int tmpVideoHeight = msg.arg2;
			boolean isRecord = false;
			try
			{
				// A null or non-Boolean obj throws here and is caught, leaving isRecord false.
				isRecord = (Boolean) msg.obj;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			
			VideoWidth = tmpVideoWidth;
			VideoHeight = tmpVideoHeight;
			if(imageView!=null){
				imageView.invalidate();
			}
			
			
			
			// Example: a 720x242 frame gets a 720x240 bitmap, while VideoHeight keeps 242.
			if(tmpVideoHeight == 242)
			{
				tmpVideoHeight = 240;
			}
			
			// Sizes outside 1..4500 on either side drop the frame, but VideoWidth and VideoHeight
			// have already been updated.
			if(tmpVideoWidth <= 0 || tmpVideoHeight <=0 || tmpVideoWidth > 4500 || tmpVideoHeight > 4500)
			{
				Log.e("DisplayHandler", "tmpVideoWidth Invalid or tmpVideoHeight Invalid");
				return ;
			}
			
			boolean sizeChange = false;
			
			try
			{
				if(bm == null)
				{
					// after an out-of-memory failure, skip a number of frames before retrying
					if(outOfMemory){
						outOfMemoryCount++;
						// Example: after a failure the count starts at 0, so frame messages 1 to 9
						// return here and the tenth goes on to allocate.
						if(outOfMemoryCount < 10){
							Log.e("BmpOutOfMemoryIndex","BmpOutOfMemoryIndex is "+outOfMemoryCount);
							return;
						}
					}
					lastWidth = tmpVideoWidth;
					lastHeight = tmpVideoHeight;
					// Display mode 1 uses the raw message size. Otherwise FMT_RGB 1 selects
					// RGB_565 at 2 bytes per pixel, and any other value selects ARGB_8888 at 4
					// bytes, which must match what the producer writes.
					if(playerCore.DisplayMode == 1)
					{
						bm = Bitmap.createBitmap(VideoWidth, VideoHeight, Bitmap.Config.RGB_565);
					}
					else if(playerCore.FMT_RGB == 1)
					{
						bm = Bitmap.createBitmap(tmpVideoWidth, tmpVideoHeight, Bitmap.Config.RGB_565);
					}
					else
					{
						bm = Bitmap.createBitmap(tmpVideoWidth, tmpVideoHeight, Bitmap.Config.ARGB_8888);
					}
					
					outOfMemoryCount = 0;
					outOfMemory = false;
					sizeChange = true ;
				}
				else if(tmpVideoWidth != this.lastWidth || tmpVideoHeight != this.lastHeight)
				{
					// A size change recycles the old bitmap and builds a new one while holding the
					// old bitmap's lock.
					synchronized(bm)
					{
						if(!bm.isRecycled())
						{
							bm.recycle();
						}
						bm = null;
						RealeaseGC();
						lastWidth = tmpVideoWidth;
						lastHeight = tmpVideoHeight;
						Log.w("Draw....","tmpVideoWidth is: " + tmpVideoWidth +  " tmpVideoHeight is:" + tmpVideoHeight);
						
						if(playerCore.DisplayMode == 1)
						{
							bm = Bitmap.createBitmap(VideoWidth, VideoHeight, Bitmap.Config.RGB_565);
						}
						else if(playerCore.FMT_RGB == 1)
						{
							bm = Bitmap.createBitmap(tmpVideoWidth, tmpVideoHeight, Bitmap.Config.RGB_565);
						}
						else
						{
							bm = Bitmap.createBitmap(tmpVideoWidth, tmpVideoHeight, Bitmap.Config.ARGB_8888);
						}
						
						sizeChange = true ;
					}
				}
				
			}
			catch(OutOfMemoryError e)
			{
				Log.e("OutOfMemoryError", "Bitmap OutOfMemoryError.........");
				try
				{
					if(bm != null)
					{
						synchronized(bm)
						{
							if(!bm.isRecycled())
							{
								bm.recycle();
								Log.e("bm.recycle()","bm.recycle()");
							}
							bm = null;
						}
					}
					if(imageView!=null){
					imageView.setImageBitmap(null);
					}
					StopPlayerCore();
					outOfMemoryCount = 0;
					RealeaseGC();
					outOfMemory = true;	
					return ;
				}
				catch(Exception innerE)
				{
					innerE.printStackTrace();
					e.printStackTrace();
				}
			}
			// With no buffer the method returns before the listeners run, so a size change seen on
			// this frame is not reported.
			if(pRGBBuffer == null)
				return;
			synchronized(pRGBBuffer)
			{
				if(pRGBBuffer == null)
					return;
				// copyPixelsFromBuffer reads from the current position and advances it, so the
				// position is rewound for each frame.
				pRGBBuffer.position(0);
				if(bm != null && pRGBBuffer != null)
				{
					bm.copyPixelsFromBuffer(pRGBBuffer);
				}
			}
			
			if(bm != null)
			{
				synchronized(bm)
				{
					// The view and listeners are updated only while playerCore.ThreadisTrue is set
					// and the bitmap is still live.
					if(!bm.isRecycled() && playerCore.ThreadisTrue)
					{
						if(imageView!=null){
						imageView.setImageBitmap(bm);
						}
						
						if (frameChangeListener != null && !firstFrameReported) {
		                    frameChangeListener.onFirstFrameArrived();
		                    firstFrameReported = true;
		                }
						
						if (frameChangeListener != null && sizeChange) {
		                    frameChangeListener.onFrameSizeChanged(tmpVideoWidth, tmpVideoHeight);
		                }
						// The recorder is passed the shared bitmap bm, which later frames
						// overwrite.
						if(isRecord && playerCore.setRecodeVideoListener != null)
						{
							
							playerCore.setRecodeVideoListener.record(true, bm);
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * Starts a new thread that requests garbage collection and returns at once; callers do not
	 * wait for it.
	 */
	public void RealeaseGC()
	{
		new Thread(new Runnable()
		{
			@Override
			public synchronized void run()
			{
				try
				{
					Log.e("ThreadRealeaseGC", "ThreadRealeaseGC run");
					System.gc();
					Thread.sleep(100);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
			}
		}
		).start();
	}
	
	/**
	 * Runs playerCore.Stop() on a new thread so this handler's thread is not blocked; any
	 * exception is only printed.
	 */
	public void StopPlayerCore()
	{
		new Thread(new Runnable()
		{
			@Override
			public synchronized void run()
			{
				try
				{
					Log.e("ThreadStopPlayerCore", "ThreadStopPlayerCore run");
					playerCore.Stop();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
			}
		}
		).start();
	}
	
}
