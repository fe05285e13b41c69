/*
 * Copies logcat output into a text file on a background thread until stopped. The constructor
 * fixes the path, run starts logcat and appends each line to the file, and setRun(false) both
 * clears the loop flag and destroys the logcat process so a read waiting for output returns.
 */
package com.Player.Core.Utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 把logcat输出写入pathName文件：isAll为true时写所有进程的日志，否则只写本应用进程的日志
 */
public class WriteAllLogThread extends Thread {
	private boolean run = true;
	String pathName;
	private boolean isAll;
	private volatile Process process;

	public void setRun(boolean isRun) {
		this.run = isRun;
		if (!isRun && process != null) {
			process.destroy(); // ends the blocked read of logcat's output
		}
	}

	public WriteAllLogThread(Context context, String pathName, boolean isAll) {
		this.isAll = isAll;
		if (!TextUtils.isEmpty(pathName)) {
			this.pathName = pathName;
		} else {
			// With no path given, the file is named from the start time to the second under allLog
			// in the package directory.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HHmmss");
			this.pathName = CommenUtil.getExternalStorageFileRelatedPackageName(context) + "/" + "allLog" + "/"
					+ sdf.format(new Date()) + ".txt";
		}
	}

	public void run() {
		FileOutputStream outputStream = null;
		try {
			File file = new File(pathName);
			if (file.getParentFile() != null && !file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			// Append mode keeps earlier content when the same path is reused.
			outputStream = new FileOutputStream(file, true);
			String command = "logcat -v time";
			if (!isAll) {
				// --pid limits the output to lines from this app's own process.
				command += " --pid=" + android.os.Process.myPid();
			}
			process = Runtime.getRuntime().exec(command);
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String newLine = System.getProperty("line.separator");
			String logData;
			// The flag is checked only between lines; a read blocked on a quiet logcat ends when
			// setRun destroys the process.
			while (run && (logData = reader.readLine()) != null) {
				logData += newLine;
				outputStream.write(logData.getBytes());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (outputStream != null) {
					outputStream.flush();
					outputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Destroyed here as well so logcat does not outlive the thread after an error or end
			// of stream.
			if (process != null) {
				process.destroy();
			}
		}
	}
}
