/*
 * Encoding counterpart of the decoder wrapper in this package. create runs the shared library init
 * and stores the handle from AudioEncodeCreate. The three encode methods differ only in whether
 * input and output arrive as ByteBuffers or raw arrays, and release frees the handle.
 */
package com.teldano;

import java.nio.ByteBuffer;

public class aacEncode {

    private long handle = -1;


    private aacEncode() { }

    public static aacEncode create(int samplerate, int channels , int bitrate){
        aacEncode encode = new aacEncode();
        encode.initLibrary();
        encode.handle = AudioEncodeCreate(channels, samplerate, bitrate, 1, samplerate, channels);
        return encode;
    }

    public void setLogEnabled(boolean enabled){
        openFFmpegLog(enabled?1:0);
    }

    public synchronized void release(){
        AudioEncodeRelease(handle);
    }

    public int encode(ByteBuffer in, int inLenth, ByteBuffer out){
        // Both buffers must be heap-backed for array(). The full output array length is passed as
        // capacity, ignoring position and limit.
        return AudioEncodeInput(handle, in.array(), inLenth, out.array(), out.array().length);
    }

	public  int encodeFromBuffer(byte[] in, int inLenth, ByteBuffer out){
		return AudioEncodeInput(handle, in, inLenth, out.array(), out.array().length);
	}
	public  int encodeBytes(byte[] in, int inLenth, byte[] out){
		// Raw-array variant: inLenth is passed as the input length and out.length as the output
		// capacity.
		return AudioEncodeInput(handle, in, inLenth, out, out.length);
	}

    public synchronized int initLibrary(){
        try{
            // The same MediaAudioDecode_Init the decoder uses; a link failure is only printed, and
            // 0 is still returned.
            MediaAudioDecode_Init(1);
        }catch(UnsatisfiedLinkError e){
            e.printStackTrace();
        }
        return 0;
    }


    public static final native int MediaAudioDecode_Init(int logLevel);

    public static final native long AudioEncodeCreate(int type, int samplerate, int bitrate, int framesize,  int channels, int sampleBits);

    public static final native int  AudioEncodeInput(long handle, byte[] in, int in_length, byte[] out, int out_lenth);

    public static final native int  AudioEncodeRelease(long handle);

    private static final native void openFFmpegLog(int enable);


    static {
            System.loadLibrary("ffmpeg");
            System.loadLibrary("MediaAudioDecode");
    }

}
