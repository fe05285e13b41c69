/*
 * Declares a one-method callback receiving a success flag and a path string.
 */
package com.Player.Source;

/**
 * Callback invoked when video recording has stopped.
 */
public interface StopRecodeVideoListener {
    void finish(boolean isSuccess, String path);
}
