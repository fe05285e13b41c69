/*
 * Holds one native handle from the aacDecode library. The constructor creates it and
 * DecodeOneFrame passes it with both buffers. Cleanup destroys it and sets the field to 0.
 */
package com.dalravik;

import java.nio.ByteBuffer;

@SuppressWarnings("ALL")
public class aacDecode {
    private long handle = 0;
    private static native long Inite(int bitrate);
    private static native void Destroy(long handle);
    private static native int DecodeOneFrame(long handle, ByteBuffer pInBuffer,
                                             ByteBuffer pOutBuffer, int Length);

    public aacDecode() {
        handle = Inite(0);
    }

    public void Cleanup() {

        Destroy(handle);
        handle = 0;
    }

    public int DecodeOneFrame(ByteBuffer pInBuffer, ByteBuffer pOutBuffer,
                              int Length) {
        // After Cleanup the handle is 0, so decoding returns -1 without calling native code.
        if (handle == 0)
            return -1;
        return DecodeOneFrame(handle, pInBuffer, pOutBuffer, Length);
    }

    static {
        System.loadLibrary("aacDecode");
    }
}
