/*
 * Callback that receives one audio TSourceFrame per getFrameData call.
 */
package com.video.h264;

import com.Player.Source.TSourceFrame;

public interface AudioToUpCallBack {
    public void getFrameData(TSourceFrame audioData );
}
