/*
 * Callback invoked when a snapshot has been saved.
 */
package com.Player.Source;

import android.graphics.Bitmap;

public interface SetSnapListener {
	void finish(boolean isSuccess, String path, Bitmap bitmap);
}
