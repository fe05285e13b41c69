/*
 * Plain holder for one encoded frame: type, length, timestamp and bytes.
 */
package com.mp4.maker;

public class SourceFrame
{
       public static final int IFRAME =0;
       public static final int PFRAME =1;
       int frameType; // IFRAME or PFRAME
       int frameLength;
       int timeStamp;
       byte[] frameBuffer;
}
