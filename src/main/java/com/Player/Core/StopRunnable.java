/*
 * Callback interface with one no-argument method; implementers supply the stop handling.
 */
package com.Player.Core;

public interface StopRunnable {
    void onPlayerStop();
}
