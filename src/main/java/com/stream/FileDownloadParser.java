/*
 * Plays a remote media file: a DLFileThread downloads it over HTTP and feeds each chunk to a
 * native parser through ParseInput, and frames delivered to decodeFrameSuccess are queued for
 * video and audio decode threads. playState moves STOP to REFRESH on Play or Resume, to PLAY on
 * the first delivered frame, to PAUSE on Pause, and back to STOP on Stop or when both decoders
 * finish. downloadPos is shared by successive file threads so that Resume and retries continue
 * from the last accepted byte. InitParam must run before Play, because Play clears the frame lists
 * it creates.
 */
package com.stream;

import android.util.Log;
import android.widget.ImageView;

import com.Player.Source.FileStartCallback;
import com.video.h264.DLAudioDecodeThread;
import com.video.h264.DLVideoDecodeThread;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class FileDownloadParser {

	static {
		System.loadLibrary("NewAllStreamParser");
	}

	private native long ParseOpen(String filePath);

	private native int ParseStart(long handle, int iMediaType);

	private native int ParseInput(long handle, byte[] filePath, int dwInputLen);

	private native int ParseClose(long handle);

	private native int ParseCtrlMedia(long handle, int iAction);

	public static enum STATE {
		REFRESH, PLAY, PAUSE, STOP,
	}

	/**
	 * Count of bytes ParseInput has accepted; used as the Range start for the next request and
	 * reset to 0 only when a thread starts with STOP.
	 */
	private volatile int downloadPos;
	/**
	 * -1 until a file thread reads the content length.
	 */
	private volatile int fileLength = -1;
	/**
	 * Fair lock held for a whole download, so a new file thread waits until the previous one
	 * releases it.
	 */
	private ReentrantLock downloadLock;
	private final String logTag = "testDebugUsage";
	private String downloadUrl;
	private List<FileStartCallback> videoFrames;
	private List<FileStartCallback> audioFrames;
	private long parseHandle;
	private STATE playState = STATE.STOP;
	private DLVideoDecodeThread videoDecodeThread;
	private DLAudioDecodeThread audioDecodeThread;
	private DLFileThread fileThread;
	private ImageView displayView;
	/**
	 * Guards playState only in Pause and the decoder-exit listeners; other writers change it
	 * without the lock.
	 */
	private ReentrantLock stateLock = new ReentrantLock(true);
	private OnGetPlayStateCallBack playStateCallBack;

	public interface OnGetPlayStateCallBack {
		public void OnGetPlayState(STATE state);
	};

	public FileDownloadParser() {
		downloadLock = new ReentrantLock(true);
	}

	public void SetGetPlayStateCallBack(OnGetPlayStateCallBack mCallBack) {
		this.playStateCallBack = mCallBack;
	}

	public void Resume() {
		if (playState == STATE.PAUSE) {
			// Action 1 resumes; if it fails the state stays PAUSE and no thread is started.
			if (0 == this.ParseCtrlMedia(parseHandle, 1)) {
				if (isVideoRunning()) {
					videoDecodeThread.isPause = false;
				}
				if (isAudioRunning()) {
					audioDecodeThread.isPause = false;
				}
				playState = STATE.REFRESH;
				if (playStateCallBack != null)
					playStateCallBack.OnGetPlayState(playState);
				interruptFileThread();
				// interruptFileThread sets exitFlag first, which lets startFileThread create a new
				// thread; PAUSE keeps downloadPos so the download continues where it stopped.
				startFileThread(STATE.PAUSE);
			} else {
				Log.e(logTag, "ParseCtrlMedia error");
			}
		}
	}

	public void Play() {
		if (playState == STATE.STOP) {
			parseHandle = ParseOpen(null);
			int ret = ParseStart(parseHandle, 1);
			if (0 == ret) {
				playState = STATE.REFRESH;
				if (playStateCallBack != null)
					playStateCallBack.OnGetPlayState(playState);
				// Drops frames queued by an earlier run so the new run's decoders do not play
				// them.
				videoFrames.clear();
				audioFrames.clear();
				if (isVideoRunning()) {
					videoDecodeThread.isPause = false;
				}
				if (isAudioRunning()) {
					audioDecodeThread.isPause = false;
				}
				interruptFileThread();
				// STOP makes the new thread reset downloadPos to 0 and download from the start.
				startFileThread(STATE.STOP);
			} else {
				Log.e(logTag, "ParseStart error");
			}
		}
	}

	void startDecoders() {
		if (!isVideoRunning()) {
			videoDecodeThread = new DLVideoDecodeThread(videoFrames,
					displayView,
					new DLVideoDecodeThread.OnlyFrameDecodeExitListener() {
						@Override
						public void onFrameLoadFinished() {
							// Only the decoder that finishes second reports STOP, because each
							// listener checks whether the other thread is still running.
							if (!audioDecodeThread.isRunning) {
								stateLock.lock();
								playState = STATE.STOP;
								if (playStateCallBack != null)
									playStateCallBack.OnGetPlayState(playState);
								stateLock.unlock();
							}
						}
					});
			videoDecodeThread.start();
		}
		if (!isAudioRunning()) {
			audioDecodeThread = new DLAudioDecodeThread(audioFrames,
					new DLAudioDecodeThread.OnlyFrameDecodeExitListener() {
						@Override
						public void onFrameLoadFinished() {
							if (!videoDecodeThread.isRunning) {
								stateLock.lock();
								playState = STATE.STOP;
								if (playStateCallBack != null)
									playStateCallBack.OnGetPlayState(playState);
								stateLock.unlock();
							}
						}
					});
			audioDecodeThread.start();
		}
	}

	void stopDecoders() {
		if (isVideoRunning()) {
			videoDecodeThread.isRunning = false;
			videoDecodeThread.interrupt();
		}
		if (isAudioRunning()) {
			audioDecodeThread.isRunning = false;
			audioDecodeThread.interrupt();
		}
	}

	void startFileThread(STATE state) {
		// Only exitFlag counts: a thread that ended on its own still looks running, so callers
		// interrupt it first, as Play and Resume do.
		if (!isFileThreadRunning()) {
			fileThread = new DLFileThread(state);
			fileThread.start();
		}
	}

	// 仅仅停止动作，并不能保证downloadLock一定被释放
	void interruptFileThread() {
		if (isFileThreadRunning()) {
			fileThread.exitFlag = true;
			fileThread.interrupt();
		}
	}

	class DLFileThread extends Thread {
		boolean exitFlag;
		/**
		 * Becomes 0 once the parser is closed, by Stop or by decodeFrameFail(255); 0 stops both
		 * feeding and retries.
		 */
		int closeResult = -1;
		STATE threadState;
		/**
		 * One prebuilt exception, thrown for bad lengths so they take the same path as real I/O
		 * errors.
		 */
		IOException ioException = new IOException();

		DLFileThread(STATE state) {
			this.threadState = state;
		}

		@Override
		public void run() {
			InputStream inputStream = null;
			HttpURLConnection connection = null;
			// This local flag shadows the ioException field; the throw statements use
			// this.ioException, the field.
			boolean ioException = false;
			int startPos = 0;
			try {
				// 是否异步打断判断
				downloadLock.lockInterruptibly();
				if (exitFlag || 0 == closeResult) {
					return;
				}
				// 初始化downloadPos
				if (threadState == STATE.STOP) {
					downloadPos = 0;
				}
				// Saved so the retry in finally can tell whether this attempt made progress.
				startPos = downloadPos;
				// 尝试远程获取文件长度
				URL url = new URL(downloadUrl);
				connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("GET");
				connection.setConnectTimeout(5000);
				connection.setReadTimeout(5000);
				// getContentLength gives -1 when the length is unknown; this first connection is
				// used only to learn it.
				fileLength = connection.getContentLength();
				
				if (fileLength < 0) {
					Log.e(logTag, "download fileLength error, fileLength: "
							+ fileLength);
					throw this.ioException;
				} else if (downloadPos > fileLength) {
					Log.e(logTag, "download fileLength error, pos: "
							+ downloadPos + ", fileLength: " + fileLength);
					// 可能是非法数据！
					downloadPos = 0;
					// Example: downloadPos 9000 with fileLength 8000 resets the position to 0,
					// which differs from startPos, so the retry runs once from the beginning.
					throw this.ioException;
				} else if (fileLength == downloadPos) {
					Log.e(logTag, "download had finished");
					return;
				} else {
					connection.disconnect();
					connection = (HttpURLConnection) url.openConnection();
					connection.setRequestProperty("Content-Type",
							"application/octet-stream");
					connection.setRequestProperty("Connection", "Keep-Alive");
					connection.setReadTimeout(20000);
					connection.setConnectTimeout(20000);
					// With downloadPos 4096 and fileLength 10000 the header is bytes=4096-10000,
					// so only the missing part is fetched.
					connection.setRequestProperty("Range", "bytes=" + downloadPos
							+ "-" + fileLength);
					Log.d(logTag, downloadPos + "--" + fileLength);
					// 打开输入流
					byte[] buffer = new byte[1024];
					inputStream = connection.getInputStream();
					for (;;) {
						int readLen = inputStream.read(buffer);
						if (readLen <= 0) {
							break;
						}
						int ret;
						// Locking the outer object keeps ParseInput and Stop's ParseClose from
						// overlapping; closeResult is rechecked inside so nothing is fed after a
						// close.
						synchronized (FileDownloadParser.this) { // Stop 关闭解析器时不能同时输入
							if (0 == closeResult) {
								Log.e(logTag, "ParseInput error, closeResult: " + closeResult);
								break;
							}
							ret = ParseInput(parseHandle, buffer, readLen);
						}
						if (0 != ret) {
							Log.e(logTag, "ParseInput error, ret= " + ret);
							break;
						}
						// Advanced only after ParseInput accepts the chunk, so a resume never
						// skips bytes the parser rejected.
						downloadPos += readLen;
						if (exitFlag) {
							Log.e(logTag, "download thread iExit=true");
							break;
						}
					}
				}
			} catch (IOException e) {
				ioException = true;
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				if (connection != null) {
					connection.disconnect();
				}
				if (downloadPos == fileLength) {
					Log.d(logTag, "download finish");
				}
				// 下载出错时从当前位置重新下载（本次有进展才重试，否则每次都出错时会无限递归）
				if (ioException && downloadPos != startPos && downloadPos != fileLength && closeResult != 0 && !exitFlag){
					playState = STATE.REFRESH;
					this.threadState = STATE.PAUSE;
					// The retry runs on the same thread while still holding the reentrant lock;
					// the inner run locks again, and the inner and outer finally blocks each
					// unlock once.
					this.run();
				}
				Log.d(logTag, "download thread exit");
				if (downloadLock.isHeldByCurrentThread()) {
					downloadLock.unlock();
				}
			}
		}
	}

	// 初始化
	public void InitParam(String downloadUrl, ImageView imageView) {
		this.downloadUrl = downloadUrl;
		this.displayView = imageView;
		// Synchronized lists because frames are added here while the decode threads hold the same
		// lists.
		videoFrames = java.util.Collections.synchronizedList(new java.util.ArrayList<FileStartCallback>());
		audioFrames = java.util.Collections.synchronizedList(new java.util.ArrayList<FileStartCallback>());
	}

	// 解析结果返回
	public void decodeFrameSuccess(int in_iMediaType, int in_dwBufLen,
			byte[] in_pBuffer, int iVideoCodecID, int iAudioSampleRate,
			int iAudioChNum) {
		// PLAY is set and the callback fires on every delivered frame; startDecoders creates a
		// thread only when that one is not running.
		playState = STATE.PLAY;
		if (playStateCallBack != null)
			playStateCallBack.OnGetPlayState(playState);
		startDecoders();
		FileStartCallback callback = new FileStartCallback();
		callback.in_iMediaType = in_iMediaType;
		callback.in_dwBufLen = in_dwBufLen;
		callback.in_pBuffer = in_pBuffer;
		// Media type 0 is video and every other value is audio; the codec id argument fills the
		// audio codec field too.
		if (callback.in_iMediaType == 0) {
			callback.iVideoCodecId = iVideoCodecID;
			videoFrames.add(callback);
		} else {
			callback.iAudioCodecId = iVideoCodecID;
			callback.iAudioSampleRate = iAudioSampleRate;
			callback.iAudioChNum = iAudioChNum;
			audioFrames.add(callback);
		}
	}

	public void decodeFrameFail(int err_Code) {
		Log.e(logTag, "decodeFrameFail invoke: errCode= " + err_Code);
		if (err_Code == 255) {
			// 触发关闭操作
			if (isFileThreadRunning()) {
				// closeResult is set to 0 before the interrupt, so the file thread stops feeding
				// and skips its retry.
				fileThread.closeResult = 0;
			}
			// 停止DLFileThread
			interruptFileThread();
			// 触发DLVideoDecodeThread退出
			if (isVideoRunning()) {
				videoDecodeThread.onlyFramesDecodeExit = true;
				// isPause is cleared as well so that decoders paused at this moment are not left
				// waiting.
				videoDecodeThread.isPause = false;
			}
			// 触发DLAudioDecodeThread退出
			if (isAudioRunning()) {
				audioDecodeThread.onlyFramesDecodeExit = true;
				audioDecodeThread.isPause = false;
			}
		}
	}

	public void Pause() {
		// The lock covers both the check and the update, so a decoder-exit listener cannot switch
		// to STOP in between; REFRESH is not paused.
		stateLock.lock();
		if (playState == STATE.PLAY) {
			if (0 == this.ParseCtrlMedia(parseHandle, 0)) {
				playState = STATE.PAUSE;
				if (playStateCallBack != null)
					playStateCallBack.OnGetPlayState(playState);
				interruptFileThread();
				if (isVideoRunning()) {
					videoDecodeThread.isPause = true;
				}
				if (isAudioRunning()) {
					audioDecodeThread.isPause = true;
				}
			} else {
				Log.e(logTag, "ParsePause error");
			}
		}
		stateLock.unlock();
	}

	public STATE GetPlayState() {
		return playState;
	}

	private boolean isVideoRunning() {
		return videoDecodeThread != null && videoDecodeThread.isRunning;
	}

	private boolean isAudioRunning() {
		return audioDecodeThread != null && audioDecodeThread.isRunning;
	}

	private boolean isFileThreadRunning(){
		return fileThread != null && !fileThread.exitFlag;
	}
	
	public void Stop() {
		if (this.playState != STATE.STOP) {
			playState = STATE.STOP;
			if (playStateCallBack != null)
				playStateCallBack.OnGetPlayState(playState);
			interruptFileThread();
			stopDecoders();
			if (isVideoRunning()) {
				videoDecodeThread.shutDownNow();
			}
		}
		// 播放到文件尾后（状态已是 STOP）也要关闭解析器
		synchronized (this) {
			// Setting parseHandle to 0 keeps a second Stop from closing the parser twice;
			// closeResult also tells a still-running file thread to stop feeding.
			if (fileThread != null && 0 != parseHandle) {
				fileThread.closeResult = ParseClose(parseHandle);
				parseHandle = 0;
				if (0 == fileThread.closeResult) {
					Log.d(logTag, "Stop: ParseClose success");
				} else {
					Log.e(logTag, "Stop: ParseClose error");
				}
			}
		}
	}

	public void Replay() {
		// Stop always leaves the state at STOP, so Play's guard passes and a new parser is opened.
		Stop();
		Play();
	}
}
