/*
 * Forwards frame decoding to static natives in the AmrwbDec library with a handle of 0. The
 * constructor calls Initialize, and Cleanup calls Destroy with 0.
 */
package com.dalravik;

import java.nio.ByteBuffer;

public class amrwbdec {
    private static native long Initialize();
    private static native void Destroy(long handle);
    private static native int DecodeOneFrame(long handle,ByteBuffer pInBuffer, ByteBuffer pOutBuffer);

    public amrwbdec(){
        Initialize();
    }
    public void Cleanup()
    {
        Destroy(0);
    }
    public int DecodeOneFrame(ByteBuffer pInBuffer, ByteBuffer pOutBuffer){
        return DecodeOneFrame(0,pInBuffer,pOutBuffer);
    }

    static {
        System.loadLibrary("AmrwbDec");
    }
}
