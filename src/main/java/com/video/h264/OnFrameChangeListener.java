/*
 * Callbacks DisplayHandler fires when the first frame shows and when the frame size changes.
 */
package com.video.h264;

public interface OnFrameChangeListener {
    void onFirstFrameArrived();
    void onFrameSizeChanged(int width, int height);
}
