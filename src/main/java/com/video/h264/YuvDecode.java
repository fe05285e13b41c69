/*
 * Wraps a native YUV frame decoder from the YuvDecode library, which is loaded when the class is
 * first used. Call init before DecodeOneFrame. Each decode call passes the buffers' backing arrays
 * and the shared tmpFrameInfor object to the native code and returns whatever the native code
 * gives back.
 */
package com.video.h264;

import android.util.Log;

import com.video.VideoFrameInfor;

import java.nio.ByteBuffer;

public class YuvDecode {
	
	private native static int  Init();
	private native static VideoFrameInfor  DecodeOneFrame(byte[] pInFrameBuffer,int nWidth,int nHeight,byte[] pRGBBuffer,VideoFrameInfor DecodeFrameInfor); 
    public static boolean isloadYuvDecode = false;
    public  VideoFrameInfor tmpFrameInfor = new VideoFrameInfor(); 
    static 
    {
        if (!isloadYuvDecode) 
        {
        	System.loadLibrary("YuvDecode");
        	isloadYuvDecode = true;
        }
        else 
        {
            Log.e("have load YuvDecodelib \n","have load YuvDecodelib \n");
        }
    }
    public int init() {
        Init();

        // Always returns 0, whatever the native Init returned.
        return 0;
    }
    
    public void destroy() {
    }
    
    public VideoFrameInfor  DecodeOneFrame(ByteBuffer  pInBuffer,int nwidth,int nheight, ByteBuffer  pOutBuffer)
    {
        // ByteBuffer.array() throws for buffers without an accessible backing array, so both
        // buffers must be array-backed.
        VideoFrameInfor sFrameInfor=YuvDecode.DecodeOneFrame(pInBuffer.array(), nwidth,nheight, pOutBuffer.array(),tmpFrameInfor);  
    	return sFrameInfor;
    }

}
