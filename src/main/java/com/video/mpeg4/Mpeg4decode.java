/*
 * Wraps a native decoder that is loaded when the class initialises: construction calls the native
 * initialiser, decoding hands the native call both buffers and this instance's reusable frame-info
 * object, and Cleanup calls the native destroy.
 */
package com.video.mpeg4;

import com.video.VideoFrameInfor;

import java.nio.ByteBuffer;

public class Mpeg4decode
{
  static
   {
    System.loadLibrary("Mpeg4Decode");
  }

  private static native long Initialize();

  private static native void Destroy(long h);
  public Mpeg4decode()
  {
      Initialize();
  } ;
  

  public void Cleanup()
  {
    Destroy(0L);
  }

  public VideoFrameInfor DecodeOneFrame(ByteBuffer pInBuffer, ByteBuffer pOutBuffer)
  {
    return DecodeOneFrame(0L, pInBuffer, pOutBuffer, tmpFrameInfor);
  }

  private static native VideoFrameInfor DecodeOneFrame(long handle, ByteBuffer inBuffer, ByteBuffer outBuffer, VideoFrameInfor frameInfor);

  public VideoFrameInfor tmpFrameInfor = new VideoFrameInfor();
}
