/*
 * Runs the video path for DecodeDisplay while ThreadisTrue. It takes frames from PlayerCore,
 * handles snapshots and recording, and drops frames according to the play model. It decodes with
 * an LysH264Decode chosen by each frame's EncodeType and hands the picture to DisplayHandler. With
 * DisplayMode 1, decoded YUV is copied into decodeDisplay.pYuvBuffer and converted on a separate
 * thread running decodeYuvLoop; otherwise the decoder writes RGB into the handler's pRGBBuffer and
 * message 1 asks for drawing. Each frame that decodes with a valid size also updates picture size,
 * play time, both frame rates and isHaveVideodata. On exit the decoder is destroyed and message 0
 * is sent to the handler.
 */
package com.video.h264;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.Player.Core.PlayerCore;
import com.Player.Source.TSourceFrame;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * DecodeDisplay 默认的视频解码线程：从 PlayerCore 取帧，截图、录像，用 LysH264Decode 解码后交给
 * DisplayHandler 显示（DisplayMode 为 1 时经 DecodeDisplay.decodeYuvLoop 由 YuvDecode 转换），
 * 并更新帧率、画面大小和播放时间。
 */
public class DefualtVideoDecodeThread extends Thread {
	private DecodeDisplay decodeDisplay;
	private PlayerCore playercore;
	private LysH264Decode decoder = null;
	/**
	 * -1 matches no frame's EncodeType, so the first frame never triggers a decoder rebuild.
	 */
	private int lastEncodeType = -1;
	/**
	 * Ensures the YUV conversion thread is started at most once per decode thread.
	 */
	private boolean yuvLoopStarted = false;

	public DefualtVideoDecodeThread(DecodeDisplay decodeDisplay) {
		this.decodeDisplay = decodeDisplay;
		this.playercore = decodeDisplay.playercore;
	}

	@Override
	public void run() {
		Log.d("VideoThreadDecode", "VideoThreadDecode run");
		Handler handler = new Handler(Looper.getMainLooper());
		playercore.isHaveVideodata = false;
		long startTime = System.currentTimeMillis();
		long lastShowTime = startTime;
		int decodedFrames = 0;
		int shownFrames = 0;
		boolean waitIFrame = false;

		while (playercore.ThreadisTrue) {
			try {
				// The snapshot check runs on every pass, before the pause check, so it is still
				// serviced while paused.
				decodeDisplay.isSnap();
				if (playercore.IsPausing) {
					sleep(20);
					continue;
				}
				// 实时模式下缓存的帧过多时丢帧，直到下一个I帧
				if (playercore.GetPlayModel() == 0 && playercore.GetVideoFrameLeft() > PlayerCore.LostFrameMax) {
					waitIFrame = true;
				}
				TSourceFrame mFrame = playercore.GetNextVideoFrame();
				if (mFrame == null || mFrame.iData == null || mFrame.iLen <= 0) {
					sleep(5);
					continue;
				}
				// 判断是否是jpeg图片，是则按MJPG处理
				if (mFrame.iLen > 10 && mFrame.iData[0] == (byte) 0xFF && mFrame.iData[1] == (byte) 0xD8
						&& mFrame.iData[6] == 'J' && mFrame.iData[7] == 'F' && mFrame.iData[8] == 'I' && mFrame.iData[9] == 'F') {
					mFrame.EncodeType = 3;
				}
				// Recording sees every frame, including ones later skipped by the I-frame wait or
				// play model 2. A write failure stops recording but not playback.
				try {
					decodeDisplay.isRecord(mFrame);
				} catch (IOException e) {
					e.printStackTrace();
					decodeDisplay.StopVideRecord();
				}
				playercore.PowerLeft = mFrame.nParam2;
				playercore.DeviceVersionNo = mFrame.nParam1;
				if (waitIFrame) {
					if (mFrame.Framekind != 1 && mFrame.Framekind != 4) {
						continue;
					}
					waitIFrame = false;
				}
				// 省电模式只显示I帧
				if (playercore.GetPlayModel() == 2 && mFrame.Framekind != 1) {
					continue;
				}
				decodeDisplay.dataCount += mFrame.iLen;

				// 编码类型变化时重建解码器
				if (decoder != null && mFrame.EncodeType != lastEncodeType) {
					decoder.destroy();
					decoder = null;
				}
				lastEncodeType = mFrame.EncodeType;
				if (decoder == null) {
					decoder = LysH264Decode.createDecodeByType(playercore, mFrame.EncodeType, handler);
					if (decoder == null) {
						break;
					}
				}

				long decodeStart = System.currentTimeMillis();
				// A decode result of 0 or less, or a width or height of 0 or less, skips display
				// and the statistics for that frame.
				if (decoder.DecodeOneFrameEx(ByteBuffer.wrap(mFrame.iData, 0, mFrame.iLen), mFrame.iLen) <= 0) {
					Log.w("DisplayThread", "Decode fail... mFrame.iLen is:" + mFrame.iLen + ",EncodeType:" + mFrame.EncodeType);
					continue;
				}
				int width = decoder.GetPictureWidth();
				int height = decoder.GetPictureHeight();
				if (width <= 0 || height <= 0) {
					continue;
				}
				if (playercore.DisplayMode == 1) {
					showYuv(width, height);
				} else {
					showRgb(width, height);
				}
				decodeDisplay.VideoWidth = width;
				decodeDisplay.VideoHeight = height;

				// 播放时间
				decodeDisplay.CurrentPlayTime = mFrame.dwPlayPos > 0 ? mFrame.dwPlayPos : mFrame.iPTS;
				if (mFrame.iPTS != 0) {
					decodeDisplay.CurrentTime = mFrame.iPTS;
				}
				if (mFrame.iFrameFlag == 1 || mFrame.iFrameFlag == 2) {// 播放完成或出错
					decodeDisplay.CurrentPlayTime = playercore.GetFileAllTime_Int();
				}
				playercore.CurrentPlayTime = decodeDisplay.CurrentPlayTime;

				// 帧率
				decodedFrames++;
				shownFrames++;
				long now = System.currentTimeMillis();
				// FrameRate scales the decoded count to frames per second over the elapsed window:
				// 25 frames in 1250 ms gives 1000*25/1250 = 20. DisplayFrameRate is the raw count
				// from the last window of at least one second.
				if (now - startTime >= 1000) {
					playercore.FrameRate = (int) (1000L * decodedFrames / (now - startTime));
					decodedFrames = 0;
					startTime = now;
				}
				if (now - lastShowTime >= 1000) {
					decodeDisplay.DisplayFrameRate = shownFrames;
					shownFrames = 0;
					lastShowTime = now;
				}
				playercore.isHaveVideodata = true;

				// 平滑模式按帧率控制播放节奏
				if (playercore.GetPlayModel() == 1 && mFrame.iVideoFrameRate > 0) {
					long wait = 1000 / mFrame.iVideoFrameRate - (System.currentTimeMillis() - decodeStart);
					if (wait > 0) {
						sleep(wait);
					}
				}
			} catch (InterruptedException e) {
				break;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (decoder != null) {
			decoder.destroy();
			decoder = null;
		}
		if (decodeDisplay.displayHandler != null) {
			decodeDisplay.displayHandler.sendEmptyMessage(0);// 清除画面
		}
		Log.d("VideoThreadDecode", "VideoThreadDecode exit");
	}

	/**
	 * 返回足够存放一帧 RGB 的显示缓冲区
	 */
	private ByteBuffer rgbBuffer(int width, int height) {
		DisplayHandler displayHandler = decodeDisplay.displayHandler;
		ByteBuffer buffer = displayHandler.pRGBBuffer;
		// Four bytes per pixel. The buffer is reallocated only when too small and is stored back
		// on the handler, so it is reused across frames; for example, 640x480 needs 1228800 bytes.
		if (buffer == null || buffer.capacity() < width * height * 4) {
			buffer = ByteBuffer.allocate(width * height * 4);
			displayHandler.pRGBBuffer = buffer;
		}
		return buffer;
	}

	/**
	 * 解码器转换为 RGB，通知 DisplayHandler 显示
	 */
	private void showRgb(int width, int height) {
		ByteBuffer buffer = rgbBuffer(width, height);
		// The decoder writes into the buffer under its lock. The message carries width and height
		// in arg1 and arg2, and isRecord as obj.
		synchronized (buffer) {
			buffer.position(0);
			decoder.Yuv2Rgb(buffer, playercore.FMT_RGB);
		}
		DisplayHandler displayHandler = decodeDisplay.displayHandler;
		Message msg = displayHandler.obtainMessage(1, width, height, decodeDisplay.isRecord);
		displayHandler.sendMessage(msg);
	}

	/**
	 * 取出 YUV 交给 DecodeDisplay.decodeYuvLoop 转换显示
	 */
	private void showYuv(final int width, final int height) {
		// The RGB buffer is ensured here too, at the same 4-bytes-per-pixel size.
		rgbBuffer(width, height);
		// An I420 frame needs width*height*3/2 bytes; 640x480 gives 460800.
		if (decodeDisplay.pYuvBuffer == null || decodeDisplay.pYuvBuffer.capacity() < width * height * 3 / 2) {
			decodeDisplay.pYuvBuffer = ByteBuffer.allocate(width * height * 3 / 2);
		}
		// New YUV is copied only when bHaveDisplay shows the previous frame was taken. Otherwise
		// this frame's YUV is not copied into the buffer.
		if (decodeDisplay.bHaveDisplay) {// 上一帧已转换
			decoder.GetYuv(decodeDisplay.pYuvBuffer);
			decodeDisplay.bHaveDisplay = false;
		}
		// The conversion thread is started once and receives the width and height of the first
		// frame shown in YUV mode.
		if (!yuvLoopStarted) {
			yuvLoopStarted = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					decodeDisplay.decodeYuvLoop(width, height);
				}
			}).start();
		}
	}
}
