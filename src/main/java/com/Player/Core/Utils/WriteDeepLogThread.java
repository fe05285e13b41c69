/*
 * Background thread that drains log text from the ClientCore singleton and appends it to a
 * timestamp-named file, optionally echoing each chunk to logcat. The constructor fixes the tag,
 * directory and level. run opens the file once through createLogFile, then polls CLTLogData until
 * setRun(false) clears the flag, and finally flushes and closes the stream.
 */
package com.Player.Core.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.Player.web.websocket.ClientCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WriteDeepLogThread extends Thread {
	FileOutputStream outputStream;
	/**
	 * Volatile so that a setRun(false) from another thread is seen by the loop in run.
	 */
	private volatile boolean run = true;
	static String logTag = "WriteDeepLogThread";
	String logDir;
	/**
	 * When the directory already holds this many entries or more, one oldest entry is deleted
	 * before the new file is made.
	 */
	int maxFileCount = 10;
	private int logLevel;
	
	public boolean isRun() {
		return run;
	}

	public void setRun(boolean isRun) {
		this.run = isRun;
	}

	public WriteDeepLogThread (Context context, String logTag, String logDir, int logLevel) {
		this.logLevel = logLevel;
		if (!TextUtils.isEmpty(logTag)) {
			this.logTag = logTag;
		}
		if (!TextUtils.isEmpty(logDir)) {
			this.logDir = logDir;
		} else {
			// When logDir is empty, files go to a "deepLog" folder under the app's external
			// storage path.
			this.logDir = CommenUtil.getExternalStorageFileRelatedPackageName(context) + "/" + "deepLog" + "/";
		}
		this.run = true;
	}
	
	public void run ()
	{
		try {
			String newLine = System.getProperty("line.separator");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HHmmss");
			outputStream = createLogFile(this.logDir, sdf.format(new Date()) + ".txt");
			if (outputStream == null) {
				// Without a stream the loop is skipped and the thread ends at once.
				run = false;
			}
			while (run)
			{
				ClientCore core = ClientCore.getInstance();
				if (core == null) {
					// Loops straight back without waiting, retrying until a ClientCore instance
					// exists or run is cleared.
					continue;
				}
				String logData = core.CLTLogData(1000);
				if (!TextUtils.isEmpty(logData)) {
					// Only the five exact levels VERBOSE to ERROR echo to logcat. For example,
					// logLevel Log.DEBUG (3) uses Log.d, while any other value writes to the file
					// only.
					if (Log.VERBOSE == logLevel) {
						Log.v(logTag, logData);
					} else if (Log.DEBUG == logLevel) {
						Log.d(logTag, logData);
					} else if (Log.INFO == logLevel) {
						Log.i(logTag, logData);
					} else if (Log.WARN == logLevel) {
						Log.w(logTag, logData);
					} else if (Log.ERROR == logLevel) {
						Log.e(logTag, logData);
					}
					logData += newLine;
					// The bytes use the platform default charset.
					outputStream.write(logData.getBytes());
				}
			}
			if (outputStream != null) {
				outputStream.flush();
				outputStream.close();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			// After any exception, including a failed write, the stream is closed without flushing
			// and the thread ends.
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}
	}
	
	// Opens a new log file, deleting the oldest one when the directory is full
	FileOutputStream createLogFile(String dir , String fileName) {
		FileOutputStream fileOutputStream = null;
		try {
			File file = new File(dir + '/' + fileName);
			File dirFile = new File(dir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			} else {
				File[] files = dirFile.listFiles();
				// Example: with 12 entries, the one with the smallest lastModified is deleted,
				// leaving 11 before the new file is added. On ties the entry earliest in the
				// listing is kept as the candidate.
				if (null != files && files.length >= maxFileCount) {
    				File first = null;
    				for (int index = 0; index < files.length; index++) {
    					if (index == 0) {
    						first = files[index];
    					} else {
    						if (first.lastModified() > files[index].lastModified()) {
    							first = files[index];
    						}
    					}
    				}
    				if (null != first) {
    					first.delete();
    				}
    			}
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			// Opening without append truncates any file of the same name.
			fileOutputStream = new FileOutputStream(file);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		return fileOutputStream;
	}
}
