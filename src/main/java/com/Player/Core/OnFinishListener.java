/*
 * Callback interface for the end of play.
 */
package com.Player.Core;

public interface OnFinishListener {
    void onFinish();
}
