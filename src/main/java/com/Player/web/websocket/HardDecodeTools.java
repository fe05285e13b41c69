/*
 * Reports whether the device offers a non-encoder codec, outside the OMX.google prefix, for H.264
 * or H.265 that lists colour format 19 or 21 for that type. SupportHardDecodeInterface lets
 * callers pass back, per stream handle, whether hardware decoding applies.
 */
package com.Player.web.websocket;

import android.annotation.SuppressLint;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;

public class HardDecodeTools {
    public interface SupportHardDecodeInterface{
        void isSupportHardDecode(int iStreamHandle,boolean isHardDecode);
    }

    // Checks for a non-software H.264 (or H.265) decoder with a supported YUV420 color format
    @SuppressLint("NewApi")
    public static boolean getSupportDecoder(boolean isH264) {
        // MediaCodecList enumeration needs API 16, so older devices always get false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int mediaCodecCount = MediaCodecList.getCodecCount();
            String decoderType = "video/avc";
            if (!isH264) {
                decoderType = "video/hevc";
            }
            for (int i = 0; i < mediaCodecCount; i++) {
                MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
                // Fresh map per codec; it only serves the duplicate check below.
                HashMap<Object,Object> decoderMap = new HashMap<Object,Object>();
                if (!mediaCodecInfo.isEncoder()) {
                    // Codecs named with the OMX.google prefix are skipped; any other non-encoder
                    // is treated as a candidate.
                    if(!mediaCodecInfo.getName().startsWith("OMX.google")){
                        decoderMap.put("decoderName", mediaCodecInfo.getName());
                        String[] types = mediaCodecInfo.getSupportedTypes();
                        for(int j = 0; j < types.length; j++){
                            // The map holds the codec name and the last stored type, so a type is
                            // skipped only if it equals one of those two values.
                            if(!decoderMap.containsValue(types[j])){
                                decoderMap.put("decoderType", types[j]);
                                if (decoderType.equals(types[j])) {
                                    Log.d("decoder", "decoderName:" + mediaCodecInfo.getName());
                                    Log.d("decoder", "decoderType:" + types[j]);
                                    MediaCodecInfo.CodecCapabilities capabilities = mediaCodecInfo.getCapabilitiesForType(types[j]);
                                    for (int m = 0; m < capabilities.colorFormats.length; m ++) {
                                        // The first matching format on the first matching codec
                                        // ends the whole search with true; a codec matching the
                                        // MIME type but not these formats lets the loop move on.
                                        if (19 == capabilities.colorFormats[m] ||
                                                21 == capabilities.colorFormats[m]) {
                                            Log.e("decoder", "supported color format::" + capabilities.colorFormats[m]);
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
}
