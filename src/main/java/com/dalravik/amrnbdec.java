/*
 * Keeps a native handle from the AmrnbDec library: the constructor creates it, every
 * DecodeOneFrame call passes it along with both buffers, and Cleanup hands it to Destroy.
 */
package com.dalravik;

import java.nio.ByteBuffer;

public class amrnbdec {
    private long handle=0;
    private static native long Initialize();
    private static native void Destroy(long handle);
    private static native int DecodeOneFrame(long handle,ByteBuffer pInBuffer, ByteBuffer pOutBuffer);

    public amrnbdec(){
        handle = Initialize();
    }
    public void Cleanup()
    {
        Destroy(handle);
    }
    public int DecodeOneFrame(ByteBuffer pInBuffer, ByteBuffer pOutBuffer){
        return DecodeOneFrame(handle,pInBuffer,pOutBuffer);
    }

    static {
        System.loadLibrary("AmrnbDec");
    }
}
