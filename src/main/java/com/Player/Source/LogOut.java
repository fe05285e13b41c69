/*
 * Static logging helper that writes to logcat under fixed or context-derived tags. Once
 * IniteWriteLog has run, it also appends timestamped, tagged lines to a log file through a
 * LogLisenter. The isShow flag gates every output method. Only the two-string d, e, i and w
 * variants reach the listener.
 */
package com.Player.Source;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.Player.Core.Utils.CommenUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("unused")
public class LogOut {

	/**
	 * When false, every output method below does nothing.
	 */
	public static boolean isShow = true;
	public static String defultString = "keymatch";
	public static String DEFULT = "NewLivePlayer.jar";
	/**
	 * Null until IniteWriteLog installs the file writer. It is public, so other code can replace
	 * it.
	 */
	public static LogLisenter logLisenter;

	public LogOut() {
	}

	/**
	 * The file the listener appends to; getCurrentFile and notifySystemToScan also read it.
	 */
	private static File currentFile;

	@SuppressLint({ "SdCardPath", "SimpleDateFormat" })
	public static void IniteWriteLog(final Context con, File file) {
		try {
			// An existing file is reused as is. A null or missing one leads to a new file under
			// the external storage path plus the package name.
			if (file != null && file.exists()) {
				currentFile = file;
			} else {
				String path = CommenUtil.getExternalStorageFile(con)  + "/"+ con.getPackageName() + "/";
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}

				// remove empty log files left from earlier runs
				File[] files = dir.listFiles();
				if (files != null && files.length > 0) {
					for (File file1 : files) {
						if (file1.length() == 0) {
							file1.delete();
						}
					}
				}
				// "ssss" pads seconds to four digits, so second 7 becomes "0007".
				path += new SimpleDateFormat("yyyyMMddHHmmssss").format(new Date(System.currentTimeMillis()))
						+ ".log";
				currentFile = new File(path);
				currentFile.createNewFile();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Installed even when file setup failed; the listener then returns early while currentFile
		// is null.
		logLisenter = new LogLisenter() {
			@Override
			public void OnLogLisenter(int colorValue, String tag, String content) {
				if (currentFile == null || TextUtils.isEmpty(content)) {
					return;
				}
				FileOutputStream outputStream = null;
				BufferedWriter bufferedWriter = null;
				try {
					// The file is opened in append mode and closed on every call, so each line is
					// written out at once and no stream is held between calls.
					outputStream = new FileOutputStream(currentFile, true);
					bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream));
					String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS")
							.format(new Date(System.currentTimeMillis()));
					// Each line is the timestamp with milliseconds, ":", the tag, "-> ", the
					// content, then CRLF.
					bufferedWriter.write(time + ":" + tag + "-> " + content);
					bufferedWriter.write("\r\n");
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (bufferedWriter != null) {
							bufferedWriter.close();
						}
						if (outputStream != null) {
							outputStream.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		};
	}

	public static void IniteWriteLog(final Context con) {
		IniteWriteLog(con, null);
	}

	/**
	 * Logs under defultString only, never to the file.
	 */
	public static void f(String content) {
		if (isShow) {
			Log.d(defultString, content);
		}
	}

	public static void d(String throwName, String content) {
		if (isShow) {
			Log.d(DEFULT, throwName + "----->" + content);
			if (logLisenter != null) {
				logLisenter.OnLogLisenter(Color.BLUE, throwName, content);
			}
		}
	}

	public static void e(String throwName, String content) {
		if (isShow) {
			Log.e(DEFULT, throwName + "----->" + content);
			if (logLisenter != null) {
				logLisenter.OnLogLisenter(Color.RED, throwName, content);
			}
		}
	}

	public static void i(String throwName, String content) {
		if (isShow) {
			Log.i(DEFULT, throwName + "----->" + content);
			if (logLisenter != null) {
				logLisenter.OnLogLisenter(Color.GREEN, throwName, content);
			}
		}
	}

	public static void w(String throwName, String content) {
		if (isShow) {
			Log.w(DEFULT, throwName + "----->" + content);
			if (logLisenter != null) {
				// Warnings use amber rgb(172, 116, 3), beside blue for debug, red for errors and
				// green for info.
				logLisenter.OnLogLisenter(Color.rgb(172, 116, 3), throwName, content);
			}
		}
	}

	public static void d(Context con, String content) {
		if (isShow) {
			// The Context overloads use the caller's simple class name as tag and skip the
			// listener.
			Log.d(con.getClass().getSimpleName(), content);
		}
	}

	public static void e(Context con, String content) {
		if (isShow) {
			Log.e(con.getClass().getSimpleName(), content);
		}
	}

	public static void i(Context con, String content) {
		if (isShow) {
			Log.i(con.getClass().getSimpleName(), content);
		}
	}

	public static void LogWarring(Context con, String content) {
		if (isShow) {
			Log.w(con.getClass().getSimpleName(), content);
		}
	}

	public static void notifySystemToScan(Context context) {
		// Asks the media scanner to index the log file. Does nothing before a file is set.
		if (currentFile != null) {
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intent.setData(Uri.fromFile(currentFile));
			context.sendBroadcast(intent);
		}
	}

	public static String getCurrentFile() {
		// Throws NullPointerException if called before IniteWriteLog has set currentFile.
		return currentFile.getAbsolutePath();
	}

}
