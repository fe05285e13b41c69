/*
 * Drives video playback for a PlayerCore: Play starts audio and video decode threads (built-in
 * ones, or those of the core's audio decode listener) plus a per-second play timer, and Stop
 * clears the core's run flag, which ends decodeYuvLoop. decodeYuvLoop converts the YUV buffer into
 * the display handler's RGB buffer whenever bHaveDisplay is false, then posts a message with the
 * frame size for drawing. isSnap saves the handler's current bitmap as a JPEG. isRecord feeds
 * source frames into an MP4make writer and moves to a new file, or stops, once a frame limit is
 * passed. Snapshot and recording results reach the core's listeners on the UI thread, and the
 * media scanner is told about each written file.
 */
package com.video.h264;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.Player.Core.PlayerCore;
import com.Player.Source.Mp4RecordInfo;
import com.Player.Source.TSourceFrame;
import com.mp4.maker.MP4make;
import com.video.VideoFrameInfor;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds playback state shared by the caller, the decode threads, the timer and the DisplayHandler;
 * most fields are public and are read and written from more than one thread.
 */
@SuppressLint({ "SimpleDateFormat", "HandlerLeak" })
public class DecodeDisplay {

    // Created by startPlayTimer and cancelled by stopPlayTimer; it stays null unless ServerType is
    // 100.
    private Timer playTimer;

    // 播放计时（秒）
    public int playTimeSev;
    
	// Default frame size; decodeYuvLoop overwrites both with the size of each converted frame, and
	// GetFrameWidth/GetFrameHeight report them.
	public int VideoWidth = 352;
	public int VideoHeight = 288;

	// Rebuilt on every Play, so each session's handler is bound to the current PlayerCore and
	// ImageView; it holds the RGB buffer and the bitmap used for display and snapshots.
	public DisplayHandler displayHandler = null;
	public int DisplayFrameRate = 0;
	public PlayerCore playercore;
	public ImageView mImageView;
	// Reset to 0 by Stop; GetCurrentPlayTime also resets it when it runs far past the file length.
	public int CurrentPlayTime = 0;
	public int CurrentTime = 0;
	// Null until the first key frame of a recording arrives; StopVideRecord writes the file and
	// sets it back to null.
	public MP4make mp4make = null;

	private AudioTrack audioTrack = null; // 用于播放的音轨对象

	public static int H264Type = 2;
  
	static int reservedCounter = 0;

	// 用于设置播放时间
	public long dataCount = 0L;
	// 播放序号
	int playSequence = 0;

	// yuv解码实例对象
	public YuvDecode myYuvDecode = null;
	// yuv顺序缓冲区
	public ByteBuffer pYuvBuffer = null;
	// 收到一帧yuv
	public boolean bHaveDisplay = true;// 判断是否可以显示接收到的YUV数据，默认是可以显示

	// Only stores the listener; Play passes it to each new DisplayHandler, so a listener set after
	// Play takes effect at the next Play.
	public void setOnFrameChangeListener(
			OnFrameChangeListener frameChangeListener) {
		this.frameChangeListener = frameChangeListener;
	}

	private OnFrameChangeListener frameChangeListener = null;

	/**
	 * 设置相应的参数
	 * 
	 * @param _obj
	 *            PlayerCore 对象
	 * @param ImgViewObj
	 *            显示的ImageView对象
	 */
	public void SetParam(PlayerCore _obj, ImageView ImgViewObj) {
		// 设置playercore对象
		playercore = _obj;
		//如果为开始播放状态，直接设置bitmap
		if (mImageView != null && displayHandler != null && displayHandler.bm != null ) {
		    // Only when a view was already set and a frame has been drawn: the new view gets the
		    // last bitmap at once instead of staying blank until the next frame; a recycled bitmap
		    // is skipped because it can't be drawn.
		    synchronized (displayHandler.bm) {
				if (!displayHandler.bm.isRecycled()) {
					ImgViewObj.setImageBitmap(displayHandler.bm);
				}
			}
		}
		// 设置显示
		mImageView = ImgViewObj;

	}

	/**
	 * 开始视频播放
	 */
	public void Play() {

		// 播放序号设置为0
		playSequence = 0;
		// 播放的时间设置为0
		dataCount = 0L;
		// 显示的帧率设置为0
		DisplayFrameRate = 0;
		// 开启运行标志
		playercore.ThreadisTrue = true;
		// A track left from an earlier session is released, so a repeated Play doesn't hold two
		// tracks.
		if (audioTrack != null) {
			audioTrack.release();
			audioTrack = null;
		}

		// 显示Handler初始化
		displayHandler = new DisplayHandler(playercore, mImageView);

		// The listener must be attached to the fresh handler here, because
		// setOnFrameChangeListener only stores it in this class.
		displayHandler.setOnFrameChangeListener(frameChangeListener);

		// 没有解码监听时使用默认的解码线程
		if (playercore.getAudioDecodeListener() == null) {
			// With no listener, the built-in audio and video decode threads are started, and Play
			// returns without waiting for them.
			new DefualtAudioDecodeThread2(playercore,this).start();
			// 开启视频译码线程
			new DefualtVideoDecodeThread(this).start();

		} else {
			// Otherwise decoding is handed to the listener, which gets both the core and this
			// object.
			playercore.getAudioDecodeListener().StartAudioDecode(playercore,this);
			playercore.getAudioDecodeListener().startVideoDecode(this);
		}

		if (playercore.DisplayMode == 1) {

		}
		// The timer only runs for ServerType 100; for other types this call returns at once.
		startPlayTimer();
	}
    /**
     * 启动播放计时器
     */
	void startPlayTimer(){
	    // Only ServerType 100 uses the seconds counter; for that type GetCurrentPlayTime can read
	    // it in place of CurrentPlayTime.
	    if(playercore.ServerType != 100){
	        return ;
	    }
	    playTimeSev =0;
	    // Any earlier timer is cancelled first, so repeated Play calls don't leave two tasks each
	    // adding a second.
	    if(playTimer!=null){
	        playTimer.cancel();
	        playTimer=null;
	    }
	    
	    playTimer=new Timer();
        // First run at once, then every 1000 ms; while IsPausing is true the count stands still,
        // so playTimeSev counts played seconds, not elapsed ones.
        playTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (playercore.IsPausing == false ) {
                    playTimeSev++;
                }
            }
        }, 0, 1000);
	   
	}
	/**
     * 停止播放计时器
     */
    void stopPlayTimer(){
        // Same ServerType check as startPlayTimer, so for other types playTimeSev is left as it
        // is.
        if(playercore.ServerType != 100){
            return ;
        }
        playTimeSev =0;
        if(playTimer!=null){
            playTimer.cancel();
            playTimer=null;
        }
       
    }

	/**
	 * 截图
	 */
	public void isSnap() {
		// 如果需要截图
		if (playercore.GetIsSnapPicture() && mImageView != null
				&& mImageView.getVisibility() == View.VISIBLE) {
			// 如果bitmap为空，返回
			Log.d("GetIsSnapPicture", "GetIsSnapPicture \u622a\u56fe\u4e2d");
			// Nothing can be saved until the handler has drawn a frame; the snap request isn't
			// cleared here, so it stays pending.
			if (displayHandler != null && displayHandler.bm == null) {
				return;
			}
			
			File file = null;

			BufferedOutputStream os = null;
			try {
				// 创建文件夹
				file = new File(playercore.ALBUM_PATH);
				// The result of mkdirs isn't checked; a missing folder shows up later as the
				// FileNotFoundException handled below.
				if (!file.exists()) {
					file.mkdirs();
				}

				// A PictureName shorter than 2 characters, an empty one included, counts as unset;
				// the file is then named FilenamePrefix plus the 17-digit yyyyMMddHHmmssSSS time
				// and .jpeg.
				if (playercore.PictureName.length() < 2) {
					// 未指定图片名，按时间生成
					Date date = new Date();
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyyMMddHHmmssSSS");

					String filename = playercore.ALBUM_PATH
							+ playercore.FilenamePrefix
							+ format.format(date) + ".jpeg";
					file = new File(filename);
					if (!file.exists()) {
						file.createNewFile();
					}
					os = new BufferedOutputStream(new FileOutputStream(file));
					// 80 为JPEG压缩质量
					displayHandler.bm.compress(
							Bitmap.CompressFormat.JPEG, 80, os);
					// 清理缓存
					os.flush();
					// 关闭流
					os.close();

					// 发广播通知系统图库刷新文件
					Intent intent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					intent.setData(Uri.fromFile(file));
					if (playercore.mContext != null) {
						playercore.mContext.sendBroadcast(intent);
					}

					// 更新图库
					if (playercore.mContext != null) {
						Uri uri = Uri.parse("file://" + filename);
						playercore.mContext
								.sendBroadcast(new Intent(
										Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
										uri));
					}
					
					// The callback runs on the UI thread, so mContext must be an Activity; it
					// reads displayHandler.bm when the Runnable runs, which may already be a newer
					// frame than the one saved.
					if(playercore.setSnapListener!=null){
						final File snapFile=file;
						((Activity)playercore.mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								playercore.setSnapListener.finish(true, snapFile.getAbsolutePath(), displayHandler.bm);
							}
						});
					}

				} else {// 使用指定的图片名
					// PictureName is appended directly to ALBUM_PATH, so it must carry its own
					// extension, and ALBUM_PATH must end with a separator.
					String path_jpg = playercore.ALBUM_PATH + playercore.PictureName;
					file = new File(path_jpg);
					if (!file.exists()) {
						file.createNewFile();
					}
					os = new BufferedOutputStream(new FileOutputStream(file));
					// 80 为JPEG压缩质量
					displayHandler.bm.compress(
							Bitmap.CompressFormat.JPEG, 80, os);
					// 清理缓存
					os.flush();
					// 关闭流
					os.close();

					// 发广播通知系统图库刷新文件
					Intent intent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					intent.setData(Uri.fromFile(file));
					if (playercore.mContext != null) {
						playercore.mContext.sendBroadcast(intent);
					}

					// 更新图库
					if (playercore.mContext != null) {
						Uri uri = Uri.parse("file://" + path_jpg);
						playercore.mContext
								.sendBroadcast(new Intent(
										Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
										uri));
					}

					if(playercore.setSnapListener!=null){
						final File snapFile=file;
						((Activity)playercore.mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								playercore.setSnapListener.finish(true, snapFile.getAbsolutePath(), displayHandler.bm);
							}
						});
					}

				}
				// Cleared after success; both catch blocks clear it too, so a failed write isn't
				// retried.
				playercore.SetSnapPicture(false);

			} catch (FileNotFoundException e) {

				playercore.SetSnapPicture(false);
				e.printStackTrace();
				notifySnapFailed();
			} catch (IOException e) {

				playercore.SetSnapPicture(false);
				e.printStackTrace();
				notifySnapFailed();
			} finally {
				// This second close matters when compress or flush threw before the close in the
				// try block ran.
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

	// Reports failure with an empty path and no bitmap, on the UI thread; nothing is sent when
	// there is no context or listener.
	private void notifySnapFailed() {
		if (playercore.mContext != null && playercore.setSnapListener != null) {
			((Activity) playercore.mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					playercore.setSnapListener.finish(false, "", null);
				}
			});
		}
	}

	// Set while IsOnPauseSnapVideo is true; once that clears, isRecord drops frames until one with
	// Framekind 1 arrives, so writing resumes on a key frame.
	boolean snapVideoPaused = false;// 暂停录制标记

	// True while the current file is under its frame limit; decodeYuvLoop sends it with each
	// display message, and StopVideRecord clears it.
	public boolean isRecord;
	
	/**
	 * 录制视频
	 * 
	 * @param mFrame
	 * @throws IOException
	 */
	public void isRecord(TSourceFrame mFrame) throws IOException {

		// 如果暂停了，就停止写入，并标记已经暂停过
		if (playercore.IsOnPauseSnapVideo) {
			snapVideoPaused = true;
			return;
		} else {
			// 从暂停恢复
			if (snapVideoPaused) {
				// 只有当I帧，才能恢复写入
				if (mFrame.Framekind == 1) {
					// 是I帧，继续
				} else {// 不是I帧则不写入，等待下一个I帧
					return;
				}
				snapVideoPaused = false;
			}
		}

		// 录制视频
		if (playercore.GetIsSnapVideo()) {
			// 如果mp4make为null，而且编码类型为2或3，则按I帧处理
			if (mp4make == null
					&& (mFrame.EncodeType == 2 || mFrame.EncodeType == 3)) {
				// Before a writer exists, frames of EncodeType 2 or 3 are marked as key frames, so
				// the writer is created on the very first such frame.
				mFrame.Framekind = 1;
			}
			// 如果为null，并且帧类型为1，则新建
			if (mp4make == null
					&& mFrame.Framekind == 1) {
				// The writer is only created on a key frame, so each file starts with one; non-key
				// frames arriving earlier are dropped.
				mp4make = new MP4make();
				
				// 初始化writer
				mp4make.initMP4Writer(playercore.mContext);

			}

			// 如果存在
			if (mp4make != null) {

				int RecordFPS = playercore.FrameRate;
				// A FrameRate below 1 falls back to 5 fps for the frame limit only; frames are
				// still written with their own iVideoFrameRate.
				if (RecordFPS < 1) {
					RecordFPS = 5;
				}
				// 允许写数据到MP4文件
				playercore.isWriteMp4Data = true;
				// The stats object is created with the first written frame; StopVideRecord sets
				// its endTime and then discards it.
				if (playercore.mp4RecordInfo == null) {
					
					playercore.mp4RecordInfo = new Mp4RecordInfo();
					playercore.mp4RecordInfo.startTime = System
							.currentTimeMillis();
				
				}
				playercore.mp4RecordInfo.framesTotal++;
				playercore.mp4RecordInfo.size = playercore.mp4RecordInfo.size
						+ mFrame.iLen;
				playercore.mp4RecordInfo.iVideoFrameRate = mFrame.iVideoFrameRate;
				// 写入视频帧，新录制模式不传时间戳
				if(PlayerCore.isNewRecordMode){
					mp4make.writevideoframeEx(mFrame.iData, mFrame.iLen, mFrame.iVideoFrameRate,mFrame.EncodeType);
				}
				// 否则使用mFrame.iPTS
				else{
					mp4make.writevideoframeEx(mFrame.iData, mFrame.iLen, mFrame.iVideoFrameRate,mFrame.EncodeType,mFrame.iPTS);
				}

				// 最大帧数
				int MaxFPS = RecordFPS * playercore.Videorecordtime;

				// 如果大于最大帧数
				if (mp4make.getMP4FrameSize() > MaxFPS) {
					Log.w("mp4make.size", "mp4make size is:"
							+ mp4make.getMP4FrameSize() + ",\u8d85\u8fc7\u6700\u5927\u5f55\u5236\u65f6\u95f4\u505c\u6b62");

					// 切换记录文件
					if (playercore.bcycle) {
						// With bcycle set, ChangeTootherMP4 hands the writer a new file name and
						// recording goes on; otherwise StopVideRecord ends it and clears the
						// snap-video flag.
						ChangeTootherMP4();
					} else {
						// 停止录制
						StopVideRecord();
					}
				} else {
					isRecord = true;
				}
			}
		} else {

			// 如果正在录像，就停止录像
			if (mp4make != null && mp4make.getMP4FrameSize() > 0) {
				// Recording was switched off while frames are still buffered, so the file is
				// finished here on the frame path.
				Log.w("mp4make.size", "mp4make size is:"
						+ mp4make.getMP4FrameSize() + ",\u68c0\u6d4b\u5230\u5f55\u50cf\u505c\u6b62\u4e86\u4e3b\u52a8\u505c\u6b62");

				// 允许写数据到MP4文件
				playercore.isWriteMp4Data = true;
				// 停止录制
				StopVideRecord();

				// Short pause after finishing the file; an interrupt is only printed.
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	public long getDataCount() {
		return dataCount;
	}

	public void setDataCount(long dataCount) {
		this.dataCount = dataCount;
	}

	/**
	 * 停止视频播放
	 */
	public void Stop() {
		// 播放标志
		playercore.ThreadisTrue = false;
		// Order matters: the run flag drops first so the loops end, then recording is finished,
		// then StopRecordAudio waits for talk to end, which can block this caller.
		CurrentPlayTime = 0;
		// 停止写入数据
		playercore.isWriteMp4Data = false;
		// 停止视频录制
		StopVideRecord();
		// 停止对讲
		StopRecordAudio();
		// 尝试启动垃圾回收
		RealeaseGC();

		// Dropping the RGB buffer makes decodeYuvLoop skip conversion; the lock is taken on the
		// old buffer object, so it only orders this step against other code that locks that same
		// buffer.
		if (displayHandler != null && displayHandler.pRGBBuffer != null) {
			synchronized (displayHandler.pRGBBuffer) {
				displayHandler.pRGBBuffer = null;
			}
		}
		// 停止计时
		stopPlayTimer();
	}

	/**
	 * 解码循环
	 * 
	 * @param video_width
	 *            解码以后的宽度
	 * @param video_height
	 *            解码以后的高度
	 */
	void decodeYuvLoop(int video_width, int video_height) {

		// Polls: when the handler has an RGB buffer, a YUV frame is present and bHaveDisplay is
		// false, the frame is converted and bHaveDisplay set to true so the producer can supply
		// the next one; start holds the time before conversion for the optional cost log.
		long start = 0;

		// 一直循环解码
		while (playercore.ThreadisTrue) {

			// Any exception, including one from a missing handler, is printed and the loop carries
			// on; only ThreadisTrue ends it.
			try {
				VideoFrameInfor ret = null;
				// A 2 ms wait on each pass, plus 5 ms more when nothing is ready, keeps the loop
				// from spinning.
				Thread.sleep(2);
				// 如果rgb回调数组不为null，开始解码
				if (displayHandler.pRGBBuffer != null
						&& pYuvBuffer != null
						&&!bHaveDisplay) {

					// The decoder is created on the first frame and reused for the rest of the
					// session.
					if (myYuvDecode == null) {// 初始化解码实例对象
						myYuvDecode = new YuvDecode();
					}

					// 解码
					if (myYuvDecode != null) {
                        // Holding the decoder's monitor keeps conversions one at a time with any
                        // other code that also locks myYuvDecode.
                        synchronized (myYuvDecode){
                            if (playercore.GetOpenLog()) {// 显示日志
                                start = System.currentTimeMillis();
                            }
                           ret = myYuvDecode.DecodeOneFrame(
                                    pYuvBuffer,
                                    video_width,
                                    video_height,
                                     displayHandler.pRGBBuffer);
                            if (playercore.GetOpenLog()) {
                                long end = System.currentTimeMillis();
                                long cost = end - start;
                                Log.w("DisplayThread", " Yuv2Rgb cost time:"
                                        + cost);
                            }
                            //如果解码正确，设置可以显示
                            if (ret != null) {
                                // Only a non-null result marks the frame as used; on null,
                                // bHaveDisplay stays false and the same buffer is converted again
                                // on the next pass.
                                ret.VideoWidth = video_width;
                                ret.VideoHeight = video_height;
                                bHaveDisplay = true; // 设置可以显示
                            }
                        }
					
					}

						// 如果ret不为空
						if (ret != null) {
							// Message what 1 carries isRecord as obj and the size as arg1/arg2,
							// for example 352 and 288, for the handler to draw on its own thread.
							this.VideoWidth = ret.VideoWidth;
							this.VideoHeight = ret.VideoHeight;

							// 发送Message
							Message msg = displayHandler.obtainMessage(1, isRecord);
							msg.arg1 = this.VideoWidth;
							msg.arg2 = this.VideoHeight;
							displayHandler.sendMessage(msg);
					   }
						
				} else {
					Thread.sleep(5);
				}

			} catch (Exception e) {
				// 异常，继续循环
				e.printStackTrace();
			}

		}

	}

	public int GetCurrentPlayTime() {
		// For ServerType 100 with a nonzero ControlMp4PlaySpeed, time comes from the timer: 42
		// counted seconds return 42000.
		if (playercore.ControlMp4PlaySpeed != 0
				&& playercore.ServerType == 100) {
			return playTimeSev*1000;
		}
		
		// 播放时间超出文件总时长过多时归零
		if(CurrentPlayTime-100000>playercore.GetFileAllTime_Int()){
			// Reached when CurrentPlayTime exceeds the file length by more than 100000: with a
			// length of 60000 and CurrentPlayTime 170000, 170000 - 100000 = 70000 > 60000, so 0 is
			// returned.
			CurrentPlayTime=0;
		}
		return CurrentPlayTime;
	}

	public void SetCurrentPlayTime(int TempCurrentPlayTime) {
		CurrentPlayTime = TempCurrentPlayTime;
	}

	public int getCurrentTime() {
		return CurrentTime;
	}

	public void setCurrentTime(int currentTime) {
		CurrentTime = currentTime;
	}

	public int GetPlayFrameRate() {
		return DisplayFrameRate;
	}

	public int GetFrameHeight() {
		return VideoHeight;
	}

	public int GetFrameWidth() {
		return VideoWidth;
	}

	/**
	 * 第一个录制的文件，等容量满了，转换下一个录制文件
	 */
	public void ChangeTootherMP4() {
		// Does nothing without a writer or with an empty one; the name is VIDEO_PATH, then
		// TempVideoName or FilenamePrefix plus timestamp, then _fps with the frame rate, then
		// RecordMark and .mp4, so TempVideoName cam at 25 fps gives VIDEO_PATH + cam_fps25 +
		// RecordMark + .mp4.
		try {

			if (mp4make == null) {
				return;
			}
			Log.d("SaveVideRecord ", "" + mp4make.getMP4FrameSize());
			if (mp4make.getMP4FrameSize() <= 0) {
				return;
			}

			File file = null;

			file = new File(playercore.VIDEO_PATH);
			if (!file.exists()) {
				file.mkdirs();
			}

			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");

			String fileName = "";
			if (mp4make != null) {

				if (mp4make.getMP4FrameSize() <= 0) {
					return;
				}
				// 25 is only a default; when stats exist it becomes the frame rate of the last
				// recorded frame.
				int olfps = 25;
				// 设置视频录制帧率
				if (playercore.mp4RecordInfo != null) {
					olfps = playercore.mp4RecordInfo.iVideoFrameRate;

					if (!TextUtils.isEmpty(playercore.TempVideoName)) {
						fileName = playercore.VIDEO_PATH
								+ playercore.TempVideoName + "_fps" + olfps
								+ playercore.RecordMark + ".mp4";
					} else {
						fileName = playercore.VIDEO_PATH
								+ playercore.FilenamePrefix
								+ format.format(date) + "_fps" + olfps
								+ playercore.RecordMark + ".mp4";
					}

					mp4make.setVideoframerate(olfps);
				}

				// Unlike StopVideRecord, this keeps mp4make and mp4RecordInfo, so the stats keep
				// adding up across files.
				mp4make.ChangeTootherMP4(fileName);

			}

			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intent.setData(Uri.fromFile(new File(fileName)));
			if (playercore.mContext != null) {
				playercore.mContext.sendBroadcast(intent);
			}

		} catch (Exception e) {
			// A failure is only printed; recording goes on with the current writer.
			e.printStackTrace();
		}

	}

	/**
	 * 停止录制视频
	 */
	public synchronized void StopVideRecord() {
		// Synchronized because both the recording path and Stop reach it; the snap-video flag is
		// cleared first, so isRecord won't start a new writer meanwhile.
		try {
		    playercore.SetSnapVideo(false);
			if (mp4make == null) {
				return;
			}
			// 获取缓冲区的帧大小。
			Log.d("SaveVideRecord ", "" + mp4make.getMP4FrameSize());
			// An empty writer reports failure with an empty path, and mp4make is kept rather than
			// cleared.
			if (mp4make.getMP4FrameSize() <= 0) {
				if (playercore.mContext != null && playercore.setRecodeVideoListener!=null) {
					((Activity) playercore.mContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
						    playercore.setRecodeVideoListener.finish(false, "");
						}
					});
				}
				isRecord = false;
				return;
			}

			// 记录结束时间
			if (playercore.mp4RecordInfo != null) {
				playercore.mp4RecordInfo.endTime = System.currentTimeMillis();
			}
			Log.d("StopVideRecord",
					"VideRecord Frames:" + playercore.mp4RecordInfo.framesTotal
							+ ",VideRecord time:"
							+ (playercore.mp4RecordInfo.endTime - playercore.mp4RecordInfo.startTime));
			File file = null;
			String fileName = "";
			file = new File(playercore.VIDEO_PATH);

			if (!file.exists()) {
				file.mkdirs();
			}
			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			
			if (mp4make != null) {
				
				int olfps = 25;
				
				//设置视频录制帧率
				if (playercore.mp4RecordInfo != null) {
					olfps = playercore.mp4RecordInfo.iVideoFrameRate;
					
					if (!TextUtils.isEmpty(playercore.TempVideoName)) {
						fileName = playercore.VIDEO_PATH
								+ playercore.TempVideoName + "_fps" + olfps
								+ playercore.RecordMark + ".mp4";
					} else {
						fileName = playercore.VIDEO_PATH
								+ playercore.FilenamePrefix
								+ format.format(date) + "_fps" + olfps
								+ playercore.RecordMark + ".mp4";
					}

					mp4make.setVideoframerate(olfps);
				}

				if (mp4make.getMP4FrameSize() <= 0) {
					return;
				}
				
				// WriteMP4 produces the file; setting mp4make to null lets the next key frame in
				// isRecord start a new writer.
				mp4make.WriteMP4(fileName);
				mp4make = null;
			}

			// 释放内存
			playercore.mp4RecordInfo = null;

			// The scanner broadcast and the success callback use the name built above, and the
			// listener gets the absolute path on the UI thread.
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			final File recordFile=new File(fileName);
			intent.setData(Uri.fromFile(recordFile));
			if (playercore.mContext != null) {
				playercore.mContext.sendBroadcast(intent);
				if(playercore.setRecodeVideoListener!=null){
					((Activity)playercore.mContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							playercore.setRecodeVideoListener.finish(true, recordFile.getAbsolutePath());
						}
					});
				}
			}
			isRecord=false;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 释放内存
	 */
	public void RealeaseGC() {
		// Collection is requested on a short-lived thread so Stop doesn't wait for it; System.gc
		// is only a hint to the runtime.
		new Thread(new Runnable() {
			@Override
			public synchronized void run() {

				try {
					Log.e("ThreadRealeaseGC", "ThreadRealeaseGC run");
					System.gc();
					Thread.sleep(100);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * 停止
	 */
	public void StopPlayerCore() {
		// playercore.Stop runs on its own thread, so the caller isn't blocked while the core shuts
		// down.
		new Thread(new Runnable() {
			@Override
			public synchronized void run() {
				try {
					Log.e("ThreadStopPlayerCore", "ThreadStopPlayerCore run");
					playercore.Stop();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * 开始对讲
	 */
	public void StartRecordAudio() {
		// With isRecordWhenPPT set, IsPPTaudio is raised before talk starts; StopRecordAudio
		// lowers it again.
		if (playercore.isRecordWhenPPT) {
			playercore.IsPPTaudio = true;
		}

		// Same choice as in Play: the built-in recording thread, unless an audio decode listener
		// takes over talk.
		if (playercore.getAudioDecodeListener() == null) {
			// 启动录制数据线程
			new DefualtRecoredThread(playercore).start();
		} else {
			playercore.getAudioDecodeListener().StartTalk(playercore);
		}
	}

	/**
	 * 停止对讲
	 */
	public void StopRecordAudio() {
		try {
			// Waits in 20 ms steps until PPTisover is true, with no timeout, so the caller, Stop
			// included, blocks until talk reports that it is over.
			playercore.IsPPTaudio = false;
			while (!playercore.PPTisover) {
				Thread.sleep(20);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Reads at most the first 10240 bytes of a fixed file and returns 0 whether or not any data
	// was read.
	public int testMpeg4decode() throws Exception {
		InputStream input = null;
		File file = new File("/data/test.mp4");
		try {
			input = new FileInputStream(file);
			// 定义缓冲区
			ByteBuffer mBuffer = ByteBuffer.allocate(10240);
			mBuffer.position(0);
			int n = input.read(mBuffer.array(), mBuffer.position(), 10240);
			if (n <= 0) {
				return 0;
			}
			mBuffer.position(0);
			long StartTime = System.currentTimeMillis();
			long endTime = System.currentTimeMillis();
			Log.d("Decode", "Mpeg4Decode cost time is" + (endTime - StartTime));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				input.close();
			}
		}
		return 0;
	}

	// Reads the fixed file in 324-byte blocks until read returns 0 or -1, discards each block, and
	// returns 0; read errors are printed.
	public int testG711adecode() throws Exception {
		InputStream input = null;
		File file = new File("/data/g711a.data");
		try {
			input = new FileInputStream(file);
			// 定义缓冲区
			ByteBuffer mBuffer = ByteBuffer.allocate(324);
			mBuffer.position(0);
			int n = input.read(mBuffer.array(), mBuffer.position(), 324);

			while (n > 0) {
				mBuffer.position(0);
				n = input
						.read(mBuffer.array(), mBuffer.position(),
								324);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				input.close();
			}
		}

		return 0;
	}

}
