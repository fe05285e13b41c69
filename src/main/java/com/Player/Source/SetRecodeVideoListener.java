/*
 * Follows a video recording: each shown picture while recording, and finish when it stops.
 */
package com.Player.Source;

import android.graphics.Bitmap;

public interface SetRecodeVideoListener extends StopRecodeVideoListener {
	void record(boolean isRecording, Bitmap bitmap);
}
