/*
 * What PlayerCore runs once an asynchronous stop has finished; a StopRunnable whose stop handling is
 * onAsyncStop.
 */
package com.Player.Core;

public interface StopAsyncRunnable extends StopRunnable {
    void onAsyncStop();

    @Override
    default void onPlayerStop() {
        onAsyncStop();
    }
}
