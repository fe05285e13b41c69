/*
 * Stateless wrapper over the static natives of the G711aDec library. DecodeOneFrame and
 * EncodeOneFrame each pass their two buffers with a handle of 0 and return the native result.
 * Construction and Cleanup have no effect.
 */
package com.dalravik;

import java.nio.ByteBuffer;

public class g711adec {
    private static native int DecodeOneFrame(long handle, ByteBuffer pInBuffer, ByteBuffer pOutBuffer);
    private static native int EncodeOneFrame(long handle, ByteBuffer pInBuffer, ByteBuffer pOutBuffer);

    public g711adec() {
    }

    public void Cleanup() {
    }

    public int DecodeOneFrame(ByteBuffer pInBuffer, ByteBuffer pOutBuffer) {
        return DecodeOneFrame(0, pInBuffer, pOutBuffer);
    }

    public int EncodeOneFrame(ByteBuffer pInBuffer, ByteBuffer pOutBuffer) {
        return EncodeOneFrame(0, pInBuffer, pOutBuffer);
    }

    static {
        System.loadLibrary("G711aDec");
    }
}
