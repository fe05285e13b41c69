/*
 * create runs the library init, then stores the handle from AudioDecodeCreate. decode passes the
 * backing arrays of two ByteBuffers with that handle, and release frees it through the
 * ffmpeg-backed MediaAudioDecode library.
 */
package com.teldano;

import java.nio.ByteBuffer;

public class aacDecode {
    private long handle = -1;


    private aacDecode() { }

    public static aacDecode create(int channels , int samplerate){
        aacDecode decode = new aacDecode();
        decode.initLibrary();
        decode.handle = AudioDecodeCreate(1, channels, samplerate, 16000, samplerate);
        return decode;
    }

    public void setLogEnabled(boolean enabled){
        openFFmpegLog(enabled?1:0);
    }

    public synchronized void release(){
        AudioDecodeRelease(handle);
    }

    public int decode(ByteBuffer in, int inLenth, ByteBuffer out){
        // array() needs heap buffers, since direct ones throw. The whole output array length is
        // offered as capacity, whatever the buffer's position or limit.
        return AudioDecodeInput(handle, in.array(), inLenth, out.array(), out.array().length);
    }

    public synchronized int initLibrary(){
        // A missing native symbol is printed and swallowed, so 0 is returned either way.
        try{
            MediaAudioDecode_Init(1);
        }catch(UnsatisfiedLinkError e){
            e.printStackTrace();
        }
        return 0;
    }


    public static final native int MediaAudioDecode_Init(int logLevel);

    public static final native long AudioDecodeCreate(int type, int channels, int samplerate, int framesize,  int framerate);

    public static final native int AudioDecodeInput(long handle, byte[] in, int in_length, byte[] out, int out_lenth);

    public static final native int AudioDecodeRelease(long handle);

    private static final native void openFFmpegLog(int enable);


    static {
            System.loadLibrary("ffmpeg");
            System.loadLibrary("MediaAudioDecode");
    }
}
