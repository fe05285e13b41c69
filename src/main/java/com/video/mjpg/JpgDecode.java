/*
 * Wraps a native frame decoder that is loaded when the class initialises; each decode passes the
 * input and output buffers, plus this instance's reusable frame-info object, to the native call.
 */
package com.video.mjpg;

import com.video.VideoFrameInfor;

import java.nio.ByteBuffer;

public class JpgDecode
{
  static
  {
    System.loadLibrary("JpgDecode");
  }

  public void Cleanup()
  {
  }

  public VideoFrameInfor DecodeOneFrame(ByteBuffer pInBuffer, ByteBuffer pOutBuffer)
  {
    return DecodeOneFrame(pInBuffer, pOutBuffer, tmpFrameInfor);
  }

  private static native VideoFrameInfor DecodeOneFrame(ByteBuffer inBuffer, ByteBuffer outBuffer, VideoFrameInfor frameInfor);
  public VideoFrameInfor tmpFrameInfor = new VideoFrameInfor();
}
