/*
 * Decodes the audio and video frames that a PlayGlCore queues, on two background threads started
 * by Play(). Decoded audio is played as 16-bit mono PCM through an AudioTrack. Decoded I420 video
 * is pushed to a GL view or handed to an OnFrameListenter, and either thread may also feed an MP4
 * writer while recording. The video loop also saves snapshots, and StartRecordAudio runs a
 * separate microphone thread that encodes talkback audio and sends it back through the core.
 * SetParam must be called before Play, because both threads read playerCore and glView right away.
 * ThreadisTrue is the shared run flag: Stop() clears it, then spins on the per-thread idle flags
 * before it frees decoders, the AudioTrack and the recording.
 */
package com.video.h264;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.Player.Core.PlayGlCore;
import com.Player.Source.OnFrameListenter;
import com.Player.Source.TSourceFrame;
import com.GalroMex.Jni.qyGLView;
import com.dalravik.aacDecode;
import com.dalravik.adpcmdec;
import com.dalravik.amrnbdec;
import com.dalravik.amrwbdec;
import com.dalravik.g711adec;
import com.dalravik.junjiadpcmdec;
import com.mp4.maker.MP4Thread;
import com.mp4.maker.MP4make;
import com.video.VideoFrameInfor;
import com.video.mjpg.JpgDecode;
import com.yuv.glDisplay.GlDisplayView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DecodeGlDisplay {
	/**
	 * Last dimensions reported by the decoder's GetYuv. They start at 352x288, are returned by
	 * GetFrameWidth/GetFrameHeight, and are sent with the null frame in Stop.
	 */
	private int frameWidth = 352;
	private int frameHeight = 288;
	private int cropWidth = 352;
	private int cropHeight = 288;

	/**
	 * Dimensions last read from GetPictureWidth/GetPictureHeight. The video loop compares them
	 * with each decoded frame to detect a resolution change.
	 */
	private int pictureWidth = 352;// 图像的宽
	private int pictureHeight = 288;// 图像的高

	/**
	 * Created lazily from the first frame's EncodeType. It is rebuilt when the encode type or
	 * resolution changes, and every decode or rebuild locks on the current instance.
	 */
	private H264DecodeInterface decoder = null;
	private YuvDecode yuvDecoder = null;
	private JpgDecode jpgDecoder = null;
	private PlayGlCore playerCore;
	private Handler handler = null;
	/**
	 * Stamped by Play and on every pass of the audio loop while it is playing.
	 */
	private long lastActivityTime = 0;
	private Bitmap snapshotBitmap = null;
	/**
	 * Master run flag for the decode loops and the talkback loop. Play sets it and Stop clears it;
	 * each loop checks it at the top of every iteration.
	 */
	public volatile boolean ThreadisTrue = false;
	private GLSurfaceView glView;

	/**
	 * Each flag is true while its worker is not running. Stop busy-waits in 30 ms steps until all
	 * three are true.
	 */
	private volatile boolean videoThreadIdle = true;
	private volatile boolean audioThreadIdle = true;
	private volatile boolean pptThreadIdle = true;

	/**
	 * Target frame rate for play model 1. Each decoded frame moves it by one toward the depth of
	 * the video queue, clamped to 3..25.
	 */
	private int paceFrameRate = 15;
	/**
	 * Number of frames shown in the most recent window of more than one second.
	 */
	private int playFrameRate = 0;
	/**
	 * I420 output buffer of Width*Height*3/2 bytes, for example 152064 bytes for 352x288. It is
	 * allocated on the first good decode and dropped in Stop or when the picture grows.
	 */
	private ByteBuffer yuvBuffer = null;

	/**
	 * Position reported to callers. It is dwPlayPos when positive, otherwise the PTS, and it
	 * becomes the total file time when a frame carries an end or error flag.
	 */
	private int currentPlayTime = 0;
	/**
	 * Last non-zero video PTS seen.
	 */
	private int currentTime = 0;
	private MP4Thread mp4Thread = null;
	private MP4make mp4Maker = null;
	private AudioTrack audioTrack = null;
	private amrnbdec amrNbDecoder = null;
	private amrwbdec amrWbDecoder = null;
	private adpcmdec adpcmDecoder = null;
	private junjiadpcmdec junjiaDecoder = null;
	/**
	 * The talkback thread also encodes with this instance, so every use locks on it.
	 */
	private g711adec g711aDecoder = null;// G711A编解码，对讲时也用于编码

	private aacDecode aacDecoder = null;
	/**
	 * Shared output of every audio decoder. The raw-PCM path replaces it with a larger buffer when
	 * a frame exceeds its capacity.
	 */
	private ByteBuffer pcmBuffer = ByteBuffer.allocate(57600);// 声音解码后的PCM缓存
	/**
	 * Output of the talkback encoders. It is passed with the encoded length to SendPPTAudio.
	 */
	private ByteBuffer encodeBuffer = ByteBuffer.allocate(28800);// 声音编码后的缓存，用于对讲

	public OnFrameListenter onFrameListenter = null;

	public AudioTrack.OnPlaybackPositionUpdateListener mAudioTrackListener;
	private volatile boolean recordThreadIdle = true;

	public DecodeGlDisplay(OnFrameListenter _onFrameListenter) {
		this.onFrameListenter = _onFrameListenter;
	}

	public static int H264Type = 2;

	/**
	 * PTS of the last audio frame written to the AudioTrack.
	 */
	private int currpts = 0;
	static int staticCounter = 0;
	private boolean stopped = true;
	private int resetCounter = 0;

	/**
	 * Must run before Play. glView is later cast to GlDisplayView when glYuvDisplayMode is 0, and
	 * to qyGLView for the plane-based path and snapshots in mode 1.
	 */
	public void SetParam(PlayGlCore _obj, GLSurfaceView ImgViewObj) {
		playerCore = _obj;
		glView = ImgViewObj;
	}

	/**
	 * 开始播放，启动视频和音频解码线程
	 */
	public void Play() {

		// Counters are reset, and any old AudioTrack is released so the audio thread builds a new
		// one for the sampling rate of the next stream.
		playedFrames = 0;// 播放的帧数
		dataCount = 0;
		int frameRateInt = 0;
		paceFrameRate = 9;// 初始帧率
		playFrameRate = frameRateInt;// 初始帧率

		lastActivityTime = System.currentTimeMillis();
		ThreadisTrue = true;
		if (audioTrack != null) {
			audioTrack.release();
			audioTrack = null;
		}

		// 视频解码线程
		Thread th = new Thread(new Runnable() {

			// The video worker clears its idle flag only once it runs and sets it back when
			// videoDecodeLoop returns, whether by ThreadisTrue going false or by decoder creation
			// failing.
			@Override
			public synchronized void run() {
				Log.d("VideoThreadDecode", "VideoThreadDecode run");
				videoThreadIdle = false;

				videoDecodeLoop();
				videoThreadIdle = true;
				Log.d("VideoThreadDecode", "VideoThreadDecode exit");
				// In mode 0 the GlDisplayView's current display is told to stop once decoding
				// ends.
				if (playerCore.glYuvDisplayMode == 0)// YUV 推流显示
					((GlDisplayView) glView)._currentDisplay.setStop(true);
			}
		});

		// The video thread runs one priority step below normal and the audio thread runs at
		// normal, so audio scheduling is favoured.
		th.setPriority(Thread.NORM_PRIORITY - 1);
		th.start();

		// 音频解码线程
		Thread audioTh = new Thread(new Runnable() {

			@Override
			public synchronized void run() {
				Log.d("auDecoder", "run");
				audioThreadIdle = false;
				try {
					// The finally block restores audioThreadIdle even if the loop throws, so
					// Stop's wait loop always ends.
					audioDecodeLoop();
				} finally {
					audioThreadIdle = true;
				}
			}
		});
		audioTh.setPriority(Thread.NORM_PRIORITY);
		audioTh.start();

		// The Handler is bound to the thread that called Play. It is passed to the decoder factory
		// when the first video frame arrives.
		handler = new Handler();

	}

	/**
	 * Computed once, on the first audio frame after a Stop, and used as the AudioTrack buffer
	 * size.
	 */
	int audioMinBufSize = 0;

	/**
	 * True until the first audio frame has set up the buffer size. Stop sets it back to true.
	 */
	private boolean firstAudioFrame = true;

	/**
	 * 音频解码，每次解码的音频帧放入缓存pcmBuffer中再写入AudioTrack播放
	 */

	void audioDecodeLoop() {
		// The outer loop polls every 2 ms. The inner loop drains frames only while
		// GetPlayerState() is 1, and a null frame or an OutOfMemoryError drops back to polling.
		while (ThreadisTrue) {

			try {
				Thread.sleep(2);
				if (!ThreadisTrue)
					return;
			} catch (Exception e) {
				e.printStackTrace();
			}

			while (ThreadisTrue && playerCore.GetPlayerState() == 1) {// 播放线程循环
				if (!ThreadisTrue) {
					return;
				}
				try {
					// While the core is paused no frames are taken, so they stay queued for
					// resume.
					if (playerCore.IsPausing) {// 外面暂停播放
						Thread.sleep(20);
						continue;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				lastActivityTime = System.currentTimeMillis();// 更新时间戳

				TSourceFrame mFrame = null;
				try {
					mFrame = playerCore.GetNextAudioFrame();
				} catch (OutOfMemoryError error) {
					Log.e("OutOfMemoryError",
							"AudioDecode OutOfMemoryError.........");
					mFrame = null;
					break;
				}

				if (mFrame == null) {
					break;
				}
				// //////////// 初始化声音设备 ////////////

				try {
					if (firstAudioFrame) {
						// A 32000 Hz stream overrides the core's PlayerSamplingRate before the
						// minimum buffer size is computed. Any other rate keeps the configured
						// value.
						if(mFrame.iAudioSampleRate==32000)
						{
							Log.e("mFrame.iAudioSampleRate", "mFrame.iAudioSampleRate--->3200");
							this.playerCore.PlayerSamplingRate=32000;
						}
						audioMinBufSize = AudioTrack.getMinBufferSize(
								playerCore.PlayerSamplingRate,
								AudioFormat.CHANNEL_CONFIGURATION_MONO,
								AudioFormat.ENCODING_PCM_16BIT);

						// 播放缓冲区的大小
						if (audioMinBufSize == AudioTrack.ERROR_BAD_VALUE
								|| audioMinBufSize == AudioRecord.ERROR) {
							Log.e("AudioTrack",
									"AudioTrack error----------------------------->iMinBufSize:"
											+ audioMinBufSize);
						}
						// Runs once per stream, on the first frame only.
						Thread.sleep(50);// 暂停声音的线程
						firstAudioFrame = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// //////////// end 初始化声音设备 ////////////

				try {
					// Audio reaches the recording only after the video thread has opened an MP4
					// writer at a keyframe. Earlier audio frames are not recorded, and a copy of
					// the frame bytes is written, not the original array.
					if (mp4Maker != null && playerCore.GetIsSnapVideo()) {
						// /////////////////// 写声音 /////////////////////
						mp4Maker.initAudioParam(mFrame.EncodeType,
								mFrame.iAudioSampleRate, mFrame.iLen);

						mp4Maker.writeaudioframe(
								mFrame.iData.clone(),
								mFrame.iLen, mFrame.iPTS);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Maps the frame EncodeType to the core's audiotype: 11 to 2 (G711A), 12 to 0
				// (AMR-NB), 13 to 1 (AMR-WB), 15 to 3 (ADPCM), 16 to 4 and 17 to 5 (AAC). Any
				// other EncodeType keeps the previous audiotype, so the raw-PCM branch below runs
				// only when audiotype is already outside 0..5.
				if (mFrame.EncodeType == 11) {// G711A
					playerCore.audiotype = 2;
				} else if (mFrame.EncodeType == 12) {// AMR-NB
					playerCore.audiotype = 0;
				} else if (mFrame.EncodeType == 13) {// AMR-WB
					playerCore.audiotype = 1;
				} else if (mFrame.EncodeType == 15) {// ADPCM
					playerCore.audiotype = 3;
				} else if (mFrame.EncodeType == 16) {
					playerCore.audiotype = 4;
				} else if (mFrame.EncodeType == 17) {// AAC

					playerCore.audiotype = 5;
				}

				// The AudioTrack is built lazily for the first decodable frame. AMR-WB always gets
				// 16000 Hz, while other types use PlayerSamplingRate. If creation runs out of
				// memory the frame is skipped and creation is retried with the next frame.
				if (audioTrack == null) {
					// 初始化声音对象
					if (playerCore.audiotype == 1) {// AMR-WB固定16K采样率
						audioTrack = new AudioTrack(
								AudioManager.STREAM_MUSIC,
								16000,
								AudioFormat.CHANNEL_CONFIGURATION_MONO,
								AudioFormat.ENCODING_PCM_16BIT,
								audioMinBufSize, AudioTrack.MODE_STREAM);
						Log.e("AudioTrack",
								"AudioTrack: PlayerSamplingRate=16000");
					} else {
						try {
							audioTrack = new AudioTrack(
									AudioManager.STREAM_MUSIC,
									playerCore.PlayerSamplingRate,
									AudioFormat.CHANNEL_CONFIGURATION_MONO,
									AudioFormat.ENCODING_PCM_16BIT,
									audioMinBufSize, AudioTrack.MODE_STREAM);
						} catch (OutOfMemoryError e) {
							Log.d("AudioDecode ",
									"new AudioTrack OutOfMemoryError.........");
							e.printStackTrace();
							continue;
						}
					}

					if (audioTrack != null) {
						audioTrack.play();
					}

				}

				// Manual voice pause stops the track and un-pausing restarts it. Frames are still
				// pulled while paused, and the check below discards them.
				if (playerCore.voicePause) {// 如果手动暂停音频线程
					if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
						audioTrack.stop();
					}
				} else {
					if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED) {
						audioTrack.play();
					}
				}

				if (mFrame == null) {
					continue;
				}

				try {
					// Wraps a copy of the frame bytes limited to iLen, so the decoders never touch
					// the core's array.
					ByteBuffer mPacket_au = ByteBuffer.wrap(
							mFrame.iData.clone(), 0,
							mFrame.iLen);

					mPacket_au.position(0);

					int s = 0;
					// While voice is paused each frame is consumed and thrown away after 10 ms, so
					// the audio queue keeps draining instead of building up.
					if (playerCore.voicePause) {// 如果手动暂停音频线程
						try {
							Thread.sleep(10);
							continue;
						} catch (Exception e) {
							e.printStackTrace();
							continue;
						}
					}

					// 音频解码

					if (playerCore.audiotype == 0) {
						// Amr-nb类型的音频
						if (amrNbDecoder == null) {
							amrNbDecoder = new amrnbdec();
						}

						// Each decoder is created on first use. Its return value is treated below
						// as the number of PCM bytes placed at the start of pcmBuffer, and a value
						// of zero or less counts as a failure.
						s = amrNbDecoder.DecodeOneFrame(mPacket_au,
								pcmBuffer);

					} else if (playerCore.audiotype == 1) {
						// Amr-wb类型的音频
						if (amrWbDecoder == null) {
							amrWbDecoder = new amrwbdec();
						}

						s = amrWbDecoder.DecodeOneFrame(mPacket_au,
								pcmBuffer);
					} else if (playerCore.audiotype == 2) {
						// G711A音频
						if (playerCore.GetOpenLog()) {
							Log.w("g711a", "audio is g711a");
						}

						if (g711aDecoder == null) {
							g711aDecoder = new g711adec();
						}
						// Locked because ThreadRecordAudio encodes with the same instance on the
						// talkback thread.
						synchronized (g711aDecoder) {
							s = g711aDecoder.DecodeOneFrame(mPacket_au,
									pcmBuffer);
						}

					} else if (playerCore.audiotype == 3) {
						// ADPCM音频
						if (playerCore.GetOpenLog()) {
							Log.w("adpcm", "audio is adpcm");
						}
						if (adpcmDecoder == null) {
							adpcmDecoder = new adpcmdec();
						}
						synchronized (adpcmDecoder) {
							s = adpcmDecoder
									.DecodeOneFrame(mPacket_au, pcmBuffer);
						}

						int currentTime = (int) System.currentTimeMillis();
					} else if (playerCore.audiotype == 4) {
						if (playerCore.GetOpenLog()) {
							Log.w("adpcmdj", "audio is adpcmdj");
						}
						if (junjiaDecoder == null) {
							junjiaDecoder = new junjiadpcmdec();
						}

						synchronized (junjiaDecoder) {
							s = junjiaDecoder.DecodeOneFrame(mPacket_au,
									pcmBuffer);
						}

						int currentTime = (int) System.currentTimeMillis();
					} else if (playerCore.audiotype == 5) {
						// AAC音频
						if (playerCore.GetOpenLog()) {
							Log.w("aAcDecode", "audio is AAcDecode");
						}
						if (aacDecoder == null) {
							aacDecoder = new aacDecode();
						}

						synchronized (aacDecoder) {
							s = aacDecoder.DecodeOneFrame(mPacket_au,
									pcmBuffer, 10 * 1024);
						}
					} else {
						if (playerCore.GetOpenLog()) {
							Log.w("adpcm", "audio is pcm");
						}
						// Any audiotype outside 0..5 is treated as raw PCM and copied as is; for
						// example, a 60000-byte frame replaces the 57600-byte buffer with a
						// 60000-byte one.
						s = mFrame.iLen;
						if (pcmBuffer.capacity() < s) {
							pcmBuffer = ByteBuffer.allocate(s);
						}
						pcmBuffer.clear();
						pcmBuffer.put(mFrame.iData, 0, s);
					}

					if (s > 0) {
						if (playerCore.GetOpenLog())
							Log.d("AudioDecode",
									"mPacket_au left "
											+ playerCore
													.GetAudioFrameLeft()
											+ " Pcmsize is:" + s);

						if (pcmBuffer != null) {
							// The s decoded bytes are copied out from offset 0 into a fresh array
							// before the write.
							pcmBuffer.position(0);
						}

						byte[] data = new byte[s];
						pcmBuffer.get(data, 0, s);

						// If Stop has already released the track while this frame was decoding,
						// the thread ends here.
						if (audioTrack == null) {
							return;
						}
						// With DoublePPT set, playback continues during talkback; otherwise
						// playback is muted while IsPPTaudio is true.
						if (playerCore.DoublePPT) {
							audioTrack.write(data, 0, s);
						} else {
							// 主动对讲开启时不播放
							if (!playerCore.IsPPTaudio)
								audioTrack.write(data, 0, s);
						}

						currpts = mFrame.iPTS;

						int leftaudio = playerCore.GetAudioFrameLeft();

						if (playerCore.GetOpenLog())
							Log.w("Audio Decode", "Audio left:" + leftaudio);

					} else {

						// 解码失败重新实例化解码器
						if (playerCore.audiotype == 0) {// Amr-nb类型的音频
							if (amrNbDecoder != null) {
								synchronized (amrNbDecoder) {
									amrNbDecoder.Cleanup();
									amrNbDecoder = null;
								}

							}
							amrNbDecoder = new amrnbdec();
						} else if (playerCore.audiotype == 1) {
							// Amr-wb类型的音频
							if (amrWbDecoder != null) {
								synchronized (amrWbDecoder) {
									amrWbDecoder.Cleanup();
									amrWbDecoder = null;
								}

							}
							amrWbDecoder = new amrwbdec();
						} else if (playerCore.audiotype == 2) {
							// G711A音频
							g711aDecoder = null;
							g711aDecoder = new g711adec();
						} else if (playerCore.audiotype == 5) {
							if (aacDecoder != null) {
								synchronized (aacDecoder) {
									aacDecoder.Cleanup();
									aacDecoder = null;
								}

							}
							aacDecoder = new aacDecode();
						}

						Log.d("Audiodecode statu", "Audiodecode fail.........");
					}

					mFrame = null;
				} catch (OutOfMemoryError error) {
					mFrame = null;
					Log.d("AudioDecode ",
							"AudioDecode OutOfMemoryError.........");
				}

			}
		}
	}

	/**
	 * 视频解码循环
	 */
	synchronized void videoDecodeLoop() {

		// index counts successful decodes and PremillTime marks the loop start, which together
		// give the average frame rate. frames and lastshowtime drive the one-second window behind
		// playFrameRate.
		currentPlayTime = 0;
		int index = 0;
		long costtime = 0;
		int frames = 0;
		long lastshowtime = 0;
		long PremillTime = System.currentTimeMillis();

		long UperframePlayTime = 0;
		// Stays false until the first frame is decoded and paced.
		playerCore.isHaveVideodata = false;

		while (ThreadisTrue) {// 播放线程循环
			try {
				// Checked on every iteration, even while paused, so a snapshot request is served
				// from the frame on screen.
				saveSnapshot();
				if (playerCore.IsPausing) {// 外面暂停播放
					Thread.sleep(20);
					continue;
				}

				TSourceFrame mFrame = null;

				boolean bDropFrame = false; // 追帧追到I帧时通知下面不要跳过I帧
				int LeftFrame = playerCore.GetVideoFrameLeft();

				// 丢帧处理，追帧结束时mFrame为找到的帧
				dropFrames: {
					if (LeftFrame > 120 && playerCore.GetPlayModel() == 0) {
						do {
							if (LeftFrame <= 0) {
								break dropFrames;
							}
							LeftFrame = playerCore.GetVideoFrameLeft();
							mFrame = playerCore.GetNextVideoFrame();
							if (mFrame == null) {
								bDropFrame = true;
								break dropFrames;
							}
							if (mFrame.Framekind == 1) {
								bDropFrame = true;
								break dropFrames;
							}

							// With no writer open, the first 1024 bytes are scanned for a 00 00 01
							// start code beginning at i+1, and the NAL type comes from the byte at
							// i+4. For example, bytes 00 00 00 01 67 at i=0 give 0x67 & 0x1F = 7
							// (SPS). Types 5, 7 or 0 mark the frame as kind 1, so a writer is
							// opened only at such a frame.
							if (playerCore.GetIsSnapVideo()) {// 视频录像标志如果是这个的话就写文件
								if (mp4Maker == null) {
									mFrame.Framekind = 0;
									int scanLen = 1024;
									if (mFrame.iLen < scanLen)
										scanLen = mFrame.iLen;
									for (int i = 0; i < scanLen - 4; i++) {
										if (mFrame.iData[i + 1] == 0
												&& mFrame.iData[i + 2] == 0
												&& mFrame.iData[i + 3] == 0x01) {
											int nalType = mFrame.iData[i + 4] & 0x1F;
											if (nalType == 0x05 || nalType == 0x07
													|| nalType == 0x00) {
												mFrame.Framekind = 1;
												if (playerCore.GetOpenLog()) {
													Log.d("假设不是I帧", "证明是I帧");
												}
												break;
											}
										}
									}
								}
								if (mp4Maker == null && mFrame != null
										&& mFrame.Framekind == 1) {
									mp4Maker = new MP4make();
									long recordtime = System.currentTimeMillis();
									mp4Maker.initMP4Writer(playerCore.mContext);
								}

								// 将数据写入MP4文件
								if (mp4Maker != null) {
									// The recording limit is FrameRate (5 when below 1) times
									// Videorecordtime, compared with getMP4FrameSize(). For
									// example, 15 fps and a Videorecordtime of 60 gives 900. Past
									// the limit, cycle mode rolls over to a new file and otherwise
									// the recording is finalised.
									int maxLen = playerCore.FrameRate;
									if (maxLen < 1)
										maxLen = 5;
									playerCore.isWriteMp4Data = true;
									// The catch-up path passes only the frame bytes, whereas the
									// other paths use writevideoframeEx with length, rate, encode
									// type and PTS.
									mp4Maker.writevideoframe(mFrame.iData);
									maxLen = maxLen * playerCore.Videorecordtime;
									if (mp4Maker.getMP4FrameSize() > maxLen) {// 录像到规定的时间点
										Log.w("mp4make.size",
												"mp4make size is:"
														+ mp4Maker.getMP4FrameSize()
														+ ",超过最大录制时间停止");
										if (playerCore.bcycle) {// 循环录制
											ChangeTootherMP4();
										} else {// 不循环
											StopVideRecord();
										}
									}
								}

							} else {
								// Recording was switched off elsewhere while the writer still
								// holds frames, so the file is finalised here.
								if (mp4Maker != null) {
									if (mp4Maker.getMP4FrameSize() > 0) {
										Log.w("mp4make.size",
												"mp4make size is:"
														+ mp4Maker
																.getMP4FrameSize()
														+ ",检测到录像停止了主动停止");
										playerCore.isWriteMp4Data = true;
										StopVideRecord();
										Thread.sleep(10);
									}

								}
							}
						} while (ThreadisTrue);
						// Reached only when ThreadisTrue goes false during catch-up, and it ends
						// the video thread.
						return;
					}

					// Normal path: one queued frame per iteration.
					mFrame = playerCore.GetNextVideoFrame();// 获取数据
				}

				// After catch-up only a frame of kind 1 or 4 is decoded. Anything else, including
				// null, sends the loop to its next iteration, where bDropFrame starts false again.
				if (bDropFrame) {
					if (mFrame != null
							&& (mFrame.Framekind == 1 || mFrame.Framekind == 4)) {// 找到下一I帧
						bDropFrame = false;
						if (playerCore.GetOpenLog())
							Log.d("VideoDecode",
									"丢帧后，遇到I帧或者VI帧:" + mFrame.Framekind);
					} else {
						if (playerCore.GetOpenLog())
							Log.d("VideoDecode", "丢帧后，继续寻找下一I帧或者VI帧");
						continue;
					}
				}

				// An empty queue is polled every 5 ms.
				if (mFrame == null) {
					Thread.sleep(5);
					continue;
				}

				// 判断是否是jpeg图片，是则按MJPG处理
				if (mFrame.iData[0] == (byte) 0xFF
						&& mFrame.iData[1] == (byte) 0xD8
						&& mFrame.iData[2] == (byte) 0xFF
						&& mFrame.iData[3] == (byte) 0xE0
						&& mFrame.iData[6] == 'J' && mFrame.iData[7] == 'F'
						&& mFrame.iData[8] == 'I' && mFrame.iData[9] == 'F') {
					// A JPEG start-of-image with a JFIF APP0 header (FF D8 FF E0 and "JFIF" at
					// offset 6) forces EncodeType 3 whatever the source reported.
					mFrame.EncodeType = 3;
				}

				// In play model 2 only frames of kind 1 are decoded and shown. Other frames are
				// only fed to the recorder, and here EncodeType 2 and 3 count as keyframes
				// outright, while the scan accepts only NAL types 5 and 7.
				if (playerCore.GetPlayModel() == 2) {
					// 非I帧只录像，不显示
					if (mFrame.Framekind != 1) {
						if (playerCore.GetIsSnapVideo()) {// 视频录像标志如果是这个的话就写文件
							if (mp4Maker == null) {
								mFrame.Framekind = 0;
								if (mFrame.EncodeType != 2
										&& mFrame.EncodeType != 3) {
									int scanLen = 1024;
									if (mFrame.iLen < scanLen)
										scanLen = mFrame.iLen;
									for (int i = 0; i < scanLen - 4; i++) {
										if (mFrame.iData[i + 1] == 0
												&& mFrame.iData[i + 2] == 0
												&& mFrame.iData[i + 3] == 0x01) {
											int nalType = mFrame.iData[i + 4] & 0x1F;
											if (nalType == 0x05 || nalType == 0x07) {
												mFrame.Framekind = 1;
												if (playerCore.GetOpenLog()) {
													Log.d("假设不是I帧", "证明是I帧");
												}
												break;
											}
										}
									}
								} else {
									mFrame.Framekind = 1;
								}
							}
							if (mp4Maker == null
									&& mFrame.Framekind == 1) {
								mp4Maker = new MP4make();
								long recordtime = System.currentTimeMillis();
								mp4Maker.initMP4Writer(playerCore.mContext);
							}

							// 将数据写入MP4文件
							if (mp4Maker != null) {
								int maxLen = playerCore.FrameRate;
								if (maxLen < 1)
									maxLen = 5;
								playerCore.isWriteMp4Data = true;
								mp4Maker.writevideoframeEx(mFrame.iData,
										mFrame.iLen, playerCore.FrameRate,
										mFrame.EncodeType, mFrame.iPTS);
								maxLen = maxLen * playerCore.Videorecordtime;
								if (mp4Maker.getMP4FrameSize() > maxLen) {// 录像到规定的时间点
									Log.w("mp4make.size",
											"mp4make size is:"
													+ mp4Maker.getMP4FrameSize()
													+ ",超过最大录制时间停止");
									if (playerCore.bcycle) {// 循环录制
										ChangeTootherMP4();
										// In cycle mode the rolled-over writer stays open, and the
										// frame is not decoded.
										continue;
									}
									StopVideRecord();
								}
							}
							// 录像结束
						} else {
							if (mp4Maker != null) {
								if (mp4Maker.getMP4FrameSize() > 0) {
									Log.w("mp4make.size",
											"mp4make size is:"
													+ mp4Maker.getMP4FrameSize()
													+ ",检测到录像停止了主动停止");
									playerCore.isWriteMp4Data = true;
									StopVideRecord();
									Thread.sleep(10);
								}

							}
						}

						continue;// 非I帧继续找下一帧
					}
				}

				// Running total of frame bytes that reach the decode step, readable through
				// getDataCount.
				dataCount += mFrame.iLen;

				long demillTime1 = System.currentTimeMillis();

				ByteBuffer pBuffer = ByteBuffer.wrap(mFrame.iData, 0,
						mFrame.iLen);

				// 获取电量
				playerCore.PowerLeft = mFrame.nParam2;
				playerCore.DeviceVersionNo = mFrame.nParam1;

				// 解码视频
				pBuffer.position(0);
				int decodeLength = 0;
				VideoFrameInfor yInfo = null;
				// 编码类型变化时重建解码器
				if (decoder != null && mFrame.EncodeType != lastEncodeType) {

					// A change of EncodeType between frames destroys the decoder and starts a
					// fresh LysH264Decode for the new type. The very first frame skips this
					// because decoder is still null.
					synchronized (decoder) {
						if (decoder != null) {
							decoder.destroy();

						}
						decoder = null;
						System.gc();

						decoder = new LysH264Decode();
						decoder.initEx(mFrame.EncodeType);
					}
				}

				lastEncodeType = mFrame.EncodeType;

				if (decoder == null) {
					// If the factory cannot build a decoder for this type, the video thread ends,
					// and its idle flag is restored by run().
					decoder = LysH264Decode.createDecodeByType(playerCore,
							mFrame.EncodeType, this.handler);
					if (decoder == null) {
						// 无法创建解码器，退出播放视频
						return;
					}
				}

				if (decoder != null) {

					long startDecode = 0;
					long endDecode = 0;
					long starttime_rgb = 0;
					long endtime_rgb = 0;

					// Decoding and all reads of decoder state happen under the decoder's lock, the
					// same lock the rebuild paths take.
					synchronized (decoder) {

						if (playerCore.GetOpenLog())
							startDecode = System.currentTimeMillis();

						// 视频解码
						int decoded = decoder.DecodeOneFrameEx(pBuffer,
								mFrame.iLen);

						if (playerCore.GetOpenLog())
							endDecode = System.currentTimeMillis();

						if (decoded > 0) {
							int Width = decoder.GetPictureWidth();
							int Height = decoder.GetPictureHeight();

							// The first good decode allocates yuvBuffer. After an
							// OutOfMemoryError, the next nine successful decodes skip display so
							// memory can be reclaimed: the count runs 1 to 9 with continue, and
							// the tenth tries to allocate again. The failure itself also stops the
							// core on a separate thread and requests a GC.
							if (yuvBuffer == null) {
								if (rgbOutOfMemory) {// 有OutOfMemoryError的时候十次跳出重新循环，让系统进行资源回收
									rgbOomRetryCount++;
									if (rgbOomRetryCount < 10) {
										Log.e("RgbOutOfMemoryIndex",
												"RgbOutOfMemoryIndex is "
														+ rgbOomRetryCount);
										continue;
									}
								}
								try {
									pictureWidth = decoder
											.GetPictureWidth();// 获取图像的宽度
									pictureHeight = decoder
											.GetPictureHeight();// 获取图像的高度

									if (yuvBuffer == null)
										yuvBuffer = ByteBuffer
												.allocate(Width * Height
														* 3 / 2);

								} catch (java.lang.OutOfMemoryError e) {
									Log.e("OutOfMemoryError",
											"pRGBBuffer OutOfMemoryError.........");

									rgbOomRetryCount = 0;
									rgbOutOfMemory = true;

									try {
										StopPlayerCore();
										RealeaseGC();
									} catch (Exception e_exception) {
										e_exception.printStackTrace();
									}

									e.printStackTrace();
									continue;
								}

								rgbOomRetryCount = 0;
								rgbOutOfMemory = false;
							} else {
								// On a resolution change, a larger picture (for example 640x480 to
								// 1280x720, since 307200 < 921600) drops yuvBuffer and yuvPlanes
								// for reallocation. The decoder is rebuilt for the last encode
								// type and fed this frame again, and the frame is not displayed. A
								// smaller picture keeps the existing larger buffer.
								if ((pictureWidth != Width) || pictureHeight != Height) {
									try {
										// 图像变大时释放缓存，重新分配
										if (pictureWidth * pictureHeight < Width * Height) {
											synchronized (yuvBuffer) {
												yuvPlanes = null;
												yuvBuffer = null;
												System.gc();
											}
										}

									} catch (java.lang.OutOfMemoryError e) {
										Log.e("OutOfMemoryError","pRGBBuffer OutOfMemoryError.........");
										try {
											RealeaseGC();
										} catch (Exception e1) {
											e1.printStackTrace();
										}
										e.printStackTrace();
									}

									pictureWidth = Width;
									pictureHeight = Height;

									if (decoder != null) {

										synchronized (decoder) {
											if (decoder != null) {
												decoder.destroy();

											}
											decoder = null;
											System.gc();

											decoder = new LysH264Decode();
											decoder.initEx(lastEncodeType);
										}
									}
									decoder.DecodeOneFrameEx(pBuffer,
											mFrame.iLen);
									continue;
								}
							}

							if (playerCore.GetOpenLog()) {
								starttime_rgb = System.currentTimeMillis();
							}

							// A null result, zero height or non-positive DecodeLength is logged
							// only. decodeLength then stays 0, so the frame is counted as a
							// failure below and gets no pacing sleep.
							if (yuvBuffer != null) {
								yuvBuffer.clear();
								yInfo = decoder.GetYuv(yuvBuffer);

								if (yInfo == null
										|| yInfo.VideoHeight == 0
										|| yInfo.DecodeLength <= 0) {
									Log.w("Decode statu GetYuv",
											"GetYuv Decode fail... mFrame.iLen is:"
													+ mFrame.iLen
													+ ",编码类型："
													+ mFrame.EncodeType);
								} else {
									// 获取宽高
									frameWidth = yInfo.VideoWidth;
									frameHeight = yInfo.VideoHeight;

									// Mode 2 fires the listener only when there is no glView, with
									// both the raw frame bytes and the packed I420 buffer. Mode 0
									// hands the I420 array straight to GlDisplayView, and any
									// other mode splits it into planes for qyGLView.
									if (playerCore.glYuvDisplayMode == 2) {// 原始YUV数据回调，用于其他显示渲染

										if (glView == null
												&& onFrameListenter != null) {
											onFrameListenter.onFrameDisplay(
													frameWidth, frameHeight,
													null, null, null,
													mFrame.iData);
											onFrameListenter.onFrameYUVDisplay(yuvBuffer.array(),frameWidth,frameHeight);
										}

									} else if (glView != null) {

										if (playerCore.GetOpenLog())
											Log.d("onFrameDisplay",
													"onFrameDisplay width:"
															+ frameWidth
															+ ",height:"
															+ frameHeight);

										if (playerCore.glYuvDisplayMode == 0) {
											// 推流是yuv数据
											((GlDisplayView) glView).displayView(
													yuvBuffer.array(), frameWidth,
													frameHeight);
										} else {
											displayYuvFrame(
													yuvBuffer.array(), frameWidth,
													frameHeight, mFrame.iData);
										}
									}
								}
							}

							// Cleared after every successful decode and set back to true by Stop.
							bHaveDisplay = false;

							if (playerCore.GetOpenLog()) {
								endtime_rgb = System
										.currentTimeMillis();
								long decodecost = endDecode
										- startDecode;
								long yuv2rgbcost = endtime_rgb
										- starttime_rgb;
								Log.w("DisplayThread",
										"Decode cost:"
												+ decodecost
												+ " Yuv2Rgb cost:"
												+ yuv2rgbcost
												+ " all cost:"
												+ (decodecost + yuv2rgbcost)
												+ " VideoLeft:"
												+ playerCore
														.GetVideoFrameLeft()
												+ ",编码类型："
												+ mFrame.EncodeType);
							}
						} else {
							Log.w("DisplayThread", "Decode fail....");
						}
					}
					// Main-path recording runs after decode whether or not the frame was shown,
					// using the same keyframe test that opens a writer.
					if (playerCore.GetIsSnapVideo()) {// 视频录像标志如果是这个的话就写文件
						if (mp4Maker == null) {
							mFrame.Framekind = 0;
							if (mFrame.EncodeType != 2
									&& mFrame.EncodeType != 3) {
								int scanLen = 1024;
								if (mFrame.iLen < scanLen)
									scanLen = mFrame.iLen;
								for (int i = 0; i < scanLen - 4; i++) {
									if (mFrame.iData[i + 1] == 0
											&& mFrame.iData[i + 2] == 0
											&& mFrame.iData[i + 3] == 0x01) {
										int nalType = mFrame.iData[i + 4] & 0x1F;
										if (nalType == 0x05 || nalType == 0x07
												|| nalType == 0x00) {
											mFrame.Framekind = 1;
											if (playerCore.GetOpenLog()) {
												Log.d("假设不是I帧", "证明是I帧");
											}
											break;
										}
									}
								}
							} else {
								mFrame.Framekind = 1;
							}
						}
						if (mp4Maker == null
								&& mFrame.Framekind == 1) {
							mp4Maker = new MP4make();
							long recordtime = System.currentTimeMillis();
							mp4Maker.initMP4Writer(playerCore.mContext);
						}

						// 将数据写入MP4文件
						if (mp4Maker != null) {
							int maxLen = playerCore.FrameRate;
							if (maxLen < 1)
								maxLen = 5;
							playerCore.isWriteMp4Data = true;
							mp4Maker.writevideoframeEx(mFrame.iData,
									mFrame.iLen, playerCore.FrameRate,
									mFrame.EncodeType, mFrame.iPTS);
							maxLen = maxLen * playerCore.Videorecordtime;
							if (mp4Maker.getMP4FrameSize() > maxLen) {// 录像到规定的时间点
								Log.w("mp4make.size", "mp4make size is:"
										+ mp4Maker.getMP4FrameSize()
										+ ",超过最大录制时间停止");
								if (playerCore.bcycle) {// 循环录制
									ChangeTootherMP4();
								} else {// 不循环
									StopVideRecord();
								}
							}
						}
						// 录像结束
					} else {
						if (mp4Maker != null) {
							if (mp4Maker.getMP4FrameSize() > 0) {
								Log.w("mp4make.size", "mp4make size is:"
										+ mp4Maker.getMP4FrameSize()
										+ ",检测到录像停止了主动停止");
								playerCore.isWriteMp4Data = true;
								StopVideRecord();
								Thread.sleep(10);
							}

						}
					}

					// decodeLength from GetYuv decides below whether this counts as a decoded
					// frame.
					if (yInfo != null) {
						frameWidth = yInfo.VideoWidth;
						frameHeight = yInfo.VideoHeight;
						decodeLength = yInfo.DecodeLength;
					}

				}

				// Without a glView outside mode 2, or with a hidden glView, the frame has already
				// been decoded but time and pacing updates are skipped after a 20 ms sleep.
				if (this.glView == null
						&& playerCore.glYuvDisplayMode != 2) {
					Thread.sleep(20);
					Log.e("mImageView", "mImageView== null");
					continue;
				} else if (this.glView != null
						&& this.glView.getVisibility() != View.VISIBLE) {
					Thread.sleep(20);
					continue;

				}

				if (mFrame.dwPlayPos > 0) {
					currentPlayTime = mFrame.dwPlayPos;
				} else {// 直接显示时间戳
					currentPlayTime = mFrame.iPTS;
				}
				if (mFrame.iPTS != 0) {
					currentTime = mFrame.iPTS;
				}
				// 播放完成或出错时返回文件总时间
				if (mFrame.iFrameFlag == 2
						|| mFrame.iFrameFlag == 1) {
					// An iFrameFlag of 1 or 2 reports the full file length as the current
					// position.
					currentPlayTime = playerCore.GetFileAllTime_Int();
					Log.d("total and current", "GetFileAllTime_Int:"
							+ currentPlayTime + ",因播放完或错误导致停止");
				}

				if (decodeLength > 0) {

					++index;
					costtime += System.currentTimeMillis() - demillTime1;
					int fpslift = playerCore.GetVideoFrameLeft();
					if (index < 1) {
						Log.w("Decode", "decodeindex:" + index + "cost time:"
								+ (costtime / index) + " " + frameWidth + " X "
								+ frameHeight + "FPS:"+ playerCore.FrameRate + "left:"
								+ fpslift);
					} else {
						if (playerCore.GetOpenLog())
							Log.w("Decode", "decodeindex:" + index
									+ "cost time:" + (costtime / index) + " "
									+ frameWidth + " X " + frameHeight + "FPS:"
									+ playerCore.FrameRate + "left:" + fpslift);

					}

					// Model 0 sleeps for no measurable time and sets FrameRate to the average
					// since start: 1000*index/elapsed, so 300 frames in 20000 ms gives 15. Model 1
					// paces to paceFrameRate. Model 2 and PTZ control sleep a fixed 10 ms.
					if (playerCore.GetPlayModel() == 0) {
						if (playerCore.GetOpenLog())
							Log.w("Decode", "实时模式");
						Thread.sleep(0);

						playerCore.FrameRate = (int) (1000 * index / (System
								.currentTimeMillis() - PremillTime));// 计算帧率
					} else if (playerCore.GetPlayModel() == 1) {
						if (paceFrameRate == 0) {
							paceFrameRate = 15;
						}

						if (playerCore.PtzControling) {
							if (playerCore.GetOpenLog())
								Log.w("Decode", "云台控制模式");

							Thread.sleep(10);
							playerCore.FrameRate = (int) (1000 * index / (System
									.currentTimeMillis() - PremillTime));
						} else {

							// 根据缓存的帧数调整播放节奏
							if (fpslift > paceFrameRate * 1.5) {// 提速
								paceFrameRate++;
								if (paceFrameRate > 25) {
									paceFrameRate = 25;
								}
							} else if (fpslift < paceFrameRate * 1.5) {// 自降帧率
								paceFrameRate--;
								if (paceFrameRate < 3) {
									paceFrameRate = 3;// 极限帧率3
								}
							}

							int popdtime = GetFrameTime(paceFrameRate);

							if (paceFrameRate > 26) {
								UperframePlayTime += 26;
							} else {
								UperframePlayTime += paceFrameRate;
							}

							// 扣除本帧已耗费的时间
							int popDTime2 = popdtime
									- (int) (System.currentTimeMillis() - demillTime1);

							// A rate of 3 allowed by the clamp above still sets this frame's 333
							// ms period, and is raised to 4 only for the next adjustment.
							if (paceFrameRate < 4) {
								paceFrameRate = 4;
							}

							// A frame that took longer than its period gets no sleep rather than a
							// negative one.
							if (popDTime2 <= 0)
								popDTime2 = 0;
							Thread.sleep(popDTime2);
						}
					} else if (playerCore.GetPlayModel() == 2) {
						if (playerCore.GetOpenLog())
							Log.w("Decode", "省电模式");
						Thread.sleep(10);
						playerCore.FrameRate = (int) (1000 * index / (System
								.currentTimeMillis() - PremillTime));
					}

					// The first decoded frame only starts the window, and each later window longer
					// than 1000 ms publishes its frame count.
					++frames;
					if (lastshowtime == 0) {
						lastshowtime = System.currentTimeMillis();
					} else if (System.currentTimeMillis() - lastshowtime > 1000) {
						lastshowtime = System.currentTimeMillis();
						playFrameRate = frames;

						frames = 0;
					}
					playerCore.isHaveVideodata = true;
				} else {
					Log.w("Decode statu", "Decode fail... mFrame.iLen is:"
							+ mFrame.iLen + ",编码类型：" + mFrame.EncodeType);
				}

				mFrame = null;

			} catch (Exception e) {

				e.printStackTrace();
			}

		}

	}

	// 截图保存
	void saveSnapshot() {
		// Runs on the video thread while the core's snapshot flag is set, and needs a visible
		// glView. Mode 1 captures through qyGLView and mode 0 through GlDisplayView's current
		// display. A null bitmap returns with the flag still set, so the capture is retried on the
		// next iteration.
		if (playerCore.GetIsSnapPicture()) {
			if (glView == null
					|| glView.getVisibility() != View.VISIBLE) {
				Log.e("mImageView", "mImageView is null");
				return;
			} else {
				Log.d("GetIsSnapPicture", "GetIsSnapPicture 截图中");
			}

			if (playerCore.glYuvDisplayMode == 1) {
				qyGLView imgc = (qyGLView) this.glView;
				imgc.setCapture();
				snapshotBitmap = imgc.capture();
			} else if (playerCore.glYuvDisplayMode == 0) {
				snapshotBitmap = ((GlDisplayView) this.glView)._currentDisplay.capture();
			}
			if (snapshotBitmap == null) {
				return;
			}
			try {
				File outFile = new File(playerCore.ALBUM_PATH);
				if (!outFile.exists()) {
					outFile.mkdirs();
				}

				// A PictureName shorter than 2 characters gives FilenamePrefix plus a 17-digit
				// millisecond timestamp and ".jpeg" under ALBUM_PATH. Otherwise PictureName is
				// used as given.
				if (playerCore.PictureName.length() < 2) {
					Date dt = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyyMMddHHmmssSSS");
					String dateStr = sdf.format(dt);

					String filePath = playerCore.ALBUM_PATH
							+ playerCore.FilenamePrefix + dateStr + ".jpeg";

					File picFile = new File(filePath);
					if (!picFile.exists()) {
						picFile.createNewFile();
					}

					BufferedOutputStream bos = new BufferedOutputStream(
							new FileOutputStream(picFile));
					try {
						// JPEG quality is 80, and the stream is closed even if compression throws.
						snapshotBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
						bos.flush();
					} finally {
						bos.close();
					}

					Intent intent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri uri = Uri.fromFile(picFile);
					intent.setData(uri);
					if (playerCore.mContext != null) {
						playerCore.mContext.sendBroadcast(intent);
					}

					if (playerCore.mContext != null) {
						Uri uri_file = Uri.parse("file://" + filePath);
						playerCore.mContext.sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri_file));
					}
				} else {
					String filePath = playerCore.ALBUM_PATH
							+ playerCore.PictureName;

					File picFile = new File(filePath);
					if (!picFile.exists()) {
						picFile.createNewFile();
					}

					BufferedOutputStream bos = new BufferedOutputStream(
							new FileOutputStream(picFile));
					try {
						snapshotBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
						bos.flush();
					} finally {
						bos.close();
					}

					Intent intent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri uri = Uri.fromFile(picFile);
					intent.setData(uri);
					if (playerCore.mContext != null) {
						playerCore.mContext.sendBroadcast(intent);
					}

					if (playerCore.mContext != null) {
						Uri uri_file = Uri.parse("file://" + filePath);
						playerCore.mContext.sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri_file));
					}
				}

				// The flag is cleared after a save or an I/O failure. Any other exception reaches
				// the video loop's catch with the flag still set.
				playerCore.SetSnapPicture(false);
			} catch (FileNotFoundException e) {
				playerCore.SetSnapPicture(false);
				e.printStackTrace();
			} catch (IOException e) {
				playerCore.SetSnapPicture(false);
				e.printStackTrace();
			}

		}
	}

	/**
	 * Byte total of frames decoded since Play reset it.
	 */
	long dataCount = 0;

	/**
	 * @return the dataCount
	 */
	public long getDataCount() {
		return dataCount;
	}

	/**
	 * @param dataCount
	 *            the dataCount to set
	 */
	public void setDataCount(long dataCount) {
		this.dataCount = dataCount;
	}

	int playedFrames = 0;// 播放的帧数

	int lastTimestamp = 0;

	boolean pendingFlag = false;

	/**
	 * Back-off state for yuvBuffer allocation after an OutOfMemoryError, reset on success and in
	 * Stop.
	 */
	int rgbOomRetryCount = 0;
	boolean rgbOutOfMemory = false;
	public boolean bHaveDisplay = true;
	/**
	 * Compared with each frame's EncodeType to decide when the decoder must be rebuilt.
	 */
	int lastEncodeType = 0;// 上一帧的编码类型

	// 播放停止，释放资源
	public void Stop() throws InterruptedException {

		// The run flag is cleared first so every loop exits at its next check. The caller then
		// blocks in 30 ms steps until the workers report idle, and only after that are the
		// decoders, buffers and AudioTrack freed.
		ThreadisTrue = false;
		currentPlayTime = 0;
		paceFrameRate = 9;
		firstAudioFrame = true;

		playFrameRate = 0;

		yuvPlanes = null;

		try {
			while (!videoThreadIdle) {

				Thread.sleep(30);

			}

			while (!audioThreadIdle) {
				Thread.sleep(30);

			}

			while (!pptThreadIdle) {
				Thread.sleep(30);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// 通知回调清空YUV显示
		if (this.onFrameListenter != null) {
			// The listener receives a null YUV array with the last known size.
			this.onFrameListenter.onFrameYUVDisplay(null, frameWidth,
					frameHeight);
		}

		rgbOomRetryCount = 0;
		rgbOutOfMemory = false;

		if (decoder != null) {
			decoder.destroy();
			decoder = null;
		}

		if (jpgDecoder != null) {
			jpgDecoder.Cleanup();
			jpgDecoder = null;
		}

		if (aacDecoder != null) {
			synchronized (aacDecoder) {
				if (aacDecoder != null) {
					aacDecoder.Cleanup();
					aacDecoder = null;
				}
			}
		}
		if (amrNbDecoder != null) {
			synchronized (amrNbDecoder) {
				if (amrNbDecoder != null) {
					amrNbDecoder.Cleanup();
					amrNbDecoder = null;
				}
			}
		}

		if (amrWbDecoder != null) {
			synchronized (amrWbDecoder) {
				amrWbDecoder.Cleanup();
				amrWbDecoder = null;
			}
		}

		if (audioTrack != null) {
			synchronized (audioTrack) {
				audioTrack.stop();
				audioTrack.release();
				audioTrack = null;
			}
		}

		// Any open recording is finalised to disk, and the talkback thread is waited for, before
		// the buffers are dropped.
		playerCore.isWriteMp4Data = false;
		StopVideRecord();
		StopRecordAudio();
		bHaveDisplay = true;

		yuvBuffer = null;

		mp4Thread = null;
		stopped = true;
		resetCounter = 0;
		// GC runs on its own thread so Stop returns without waiting for it.
		RealeaseGC();

	}

	public int GetCurrentPlayTime() {

		return currentPlayTime;
	}

	public void SetCurrentPlayTime(int TempCurrentPlayTime) {
		currentPlayTime = TempCurrentPlayTime;
	}

	public int getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(int mcurrentTime) {
		this.currentTime = mcurrentTime;
	}

	/**
	 * Whole milliseconds per frame, so 15 fps gives 66. The video loop always passes a value of at
	 * least 3.
	 */
	public int GetFrameTime(int FrameRate) {
		return 1000 / FrameRate;
	}

	public int GetPlayFrameRate() {
		return playFrameRate;
	}

	public int GetFrameHeight() {
		return frameHeight;
	}

	public int GetFrameWidth() {
		return frameWidth;
	}

	// 循环录像时切换到新的MP4文件
	public void ChangeTootherMP4() {
		// Rolls a cycle recording over to a new timestamped file under VIDEO_PATH. It does nothing
		// when no writer exists or it holds no frames, and the writer stays assigned so recording
		// continues.
		try {
			if (mp4Maker == null)// 没有收到视频数据时为空
				return;
			Log.d("SaveVideRecord ", "" + mp4Maker.getMP4FrameSize());
			if (mp4Maker.getMP4FrameSize() <= 0)
				return;

			File outFile = new File(playerCore.VIDEO_PATH);

			if (!outFile.exists()) {
				outFile.mkdirs();
			}

			String filePath = "";

			Date dt = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			String dateStr = sdf.format(dt);
			filePath = playerCore.VIDEO_PATH + playerCore.FilenamePrefix
					+ dateStr + ".mp4";

			if (mp4Maker != null) {
				if (mp4Maker.getMP4FrameSize() <= 0)
					return;
				// 写mp4文件
				mp4Maker.ChangeTootherMP4(filePath);
			}

			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			File file = new File(filePath);
			Uri uri = Uri.fromFile(file);
			intent.setData(uri);
			if (playerCore.mContext != null) {
				playerCore.mContext.sendBroadcast(intent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 停止录像并保存MP4文件
	public void StopVideRecord() {

		try {
			// The core's recording flag is cleared first, so the video loop stops recording even
			// when there is no writer.
			playerCore.SetSnapVideo(false);

			if (mp4Maker == null)// 没有收到视频数据时为空
				return;
			Log.d("SaveVideRecord ", "" + mp4Maker.getMP4FrameSize());
			// With zero frames the writer is kept rather than dropped.
			if (mp4Maker.getMP4FrameSize() <= 0)
				return;

			String tempfilename = playerCore.TempVideoName;
			File outFile = new File(playerCore.VIDEO_PATH);

			if (!outFile.exists()) {
				outFile.mkdirs();
			}

			String filePath = "";

			Date dt = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			String dateStr = sdf.format(dt);
			// A non-empty TempVideoName becomes the file name; otherwise it is FilenamePrefix plus
			// a timestamp.
			if (tempfilename != null && !TextUtils.isEmpty(tempfilename)) {
				filePath = playerCore.VIDEO_PATH + playerCore.TempVideoName
						+ ".mp4";
			} else {
				filePath = playerCore.VIDEO_PATH + playerCore.FilenamePrefix
						+ dateStr + ".mp4";
			}

			if (mp4Maker != null) {
				if (mp4Maker.getMP4FrameSize() <= 0)
					return;
				// 写mp4文件
				mp4Maker.WriteMP4(filePath);
				// Dropping the writer makes the next recording open a new one at its first
				// keyframe.
				mp4Maker = null;
			}

			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			File file = new File(filePath);
			Uri uri = Uri.fromFile(file);
			intent.setData(uri);
			if (playerCore.mContext != null) {
				playerCore.mContext.sendBroadcast(intent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void ThreadRecordAudio() {

		// 判断音频编码方式
		try {
			int pcmbuffSize = 0;
			// The recorder is given ten times the platform minimum buffer for RecordSamplingRate,
			// mono, 16-bit.
			pcmbuffSize = AudioRecord.getMinBufferSize(
					playerCore.RecordSamplingRate,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT);

			Log.e("", "录音缓冲区大小" + pcmbuffSize);

			// 录音缓冲区取最小值的10倍
			AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
					playerCore.RecordSamplingRate,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, pcmbuffSize * 10);

			audioRecord.startRecording();
			// Each read asks for RecordVocSize bytes into this 3200-byte array, so RecordVocSize
			// must not exceed 3200.
			byte[] AecBuffer = new byte[1600 * 2];
			int  encoded = 0;
			// The idle flag is cleared only once recording has started, and the finally below
			// restores it.
			this.recordThreadIdle = false;
			try {
			// 循环进行编码发送声音
			while (playerCore.IsPPTaudio && ThreadisTrue) {
				if (playerCore.audioppttype == 1) {

					ByteBuffer AecBuffer_bb = null;
					int EncodeSize = audioRecord.read(AecBuffer, 0,
							playerCore.RecordVocSize);

					if (EncodeSize > 0 && EncodeSize % 2 == 0) {
						Log.w("录音", "录音数据 长度是：" + EncodeSize);
						AecBuffer_bb = ByteBuffer.wrap(AecBuffer, 0,
								EncodeSize);
						AecBuffer_bb.position(0);

						// 使用g711a对对讲音频进行编码

						g711adec g711Codec = g711aDecoder;
						// Shares the playback G711A codec. If none exists yet, the one created
						// here is stored so the audio thread reuses it.
						if (g711Codec == null) {
							g711Codec = new g711adec();
							g711aDecoder = g711Codec;
						}
						synchronized (g711Codec) {
							encoded = g711Codec.EncodeOneFrame(AecBuffer_bb,
									encodeBuffer);
						}

						if (playerCore.GetOpenLog()) {
							Log.w("录音", "压缩后的录音数据 长度是：" + encoded);
						}
						playerCore.SendPPTAudio(encodeBuffer, encoded, 1);// 发送编码后的数据
					}
				} else if (playerCore.audioppttype == 4) {

					ByteBuffer AecBuffer_bb = null;
					int EncodeSize = audioRecord.read(AecBuffer, 0,
							playerCore.RecordVocSize);

					if (EncodeSize > 0 && EncodeSize % 2 == 0) {
						AecBuffer_bb = ByteBuffer.wrap(AecBuffer, 0,
								EncodeSize);
						AecBuffer_bb.position(0);

						// 使用ADPCM对对讲音频进行编码

						if (junjiaDecoder == null) {
							junjiaDecoder = new junjiadpcmdec();
						}
						synchronized (junjiaDecoder) {
							encoded = junjiaDecoder.EncodeOneFrame(
									AecBuffer_bb, encodeBuffer);
						}

						if (playerCore.GetOpenLog()) {
							Log.w("录音", "压缩后的录音数据 长度是：" + encoded);
						}
						playerCore.SendPPTAudio(encodeBuffer, encoded, 1);// 发送编码后的数据
					}
				} else {

					ByteBuffer yuyin = null;
					int ileft = audioRecord.read(AecBuffer, 0,
							playerCore.RecordVocSize);
					if (ileft > 0 && ileft % 2 == 0) {
						yuyin = ByteBuffer.wrap(AecBuffer, 0, ileft);
						yuyin.position(0);
						if (playerCore.GetOpenLog())
							Log.w("录音",
									"压缩后的录音数据 长度是：" + ileft);
						playerCore.SendPPTAudio(yuyin, ileft, 0);// 发送PCM数据
					}

				}
				// 10 ms pause between microphone reads.
				Thread.sleep(10);
			}
			} finally {
				audioRecord.stop();
				audioRecord.release();
				audioRecord = null;
				this.recordThreadIdle = true;
				playerCore.IsPPTaudio = false;
			}

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Fire-and-forget GC request on a new thread, so the caller is not blocked.
	 */
	public void RealeaseGC() {
		Thread th = new Thread(new Runnable() {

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

		});
		th.start();

	}

	/**
	 * Stops the core on its own thread, so the video loop that calls this on OutOfMemoryError does
	 * not wait for it.
	 */
	public void StopPlayerCore() {
		Thread th = new Thread(new Runnable() {

			@Override
			public synchronized void run() {
				try {

					Log.e("ThreadStopPlayerCore", "ThreadStopPlayerCore run");
					playerCore.Stop();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
		th.start();

	}

	public void StartRecordAudio() {

		// The flag is set before the thread starts, so the talkback loop's condition already holds
		// when ThreadRecordAudio begins.
		playerCore.IsPPTaudio = true;
		// 对讲录音线程
		Thread th = new Thread(new Runnable() {

			@Override
			public synchronized void run() {
				Log.d("auDecoder", "run");
				ThreadRecordAudio();

			}
		});
		th.setPriority(Thread.NORM_PRIORITY);
		th.start();

	}

	public void StopRecordAudio() {
		try {
			// Clearing the flag ends the talkback loop. This then waits in 20 ms steps until that
			// thread's finally has run.
			playerCore.IsPPTaudio = false;
			while (!this.recordThreadIdle) {
				Thread.sleep(20);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public int testMpeg4decode() throws Exception {
		int decoded = 0;

		File file = new File("/data/test.mp4");
		FileInputStream fis = null;

		try {
			fis = new FileInputStream(file);
			int framesize = 1024 * 10;
			int len = framesize;
			ByteBuffer pBuffer = ByteBuffer.allocate(10240);
			pBuffer.position(0);
			if ((len = fis.read(pBuffer.array(), pBuffer.position(), framesize)) > 0) {
				pBuffer.position(0);

				long s = System.currentTimeMillis();

				Log.d("Decode", "Mpeg4Decode cost time is"
						+ (System.currentTimeMillis() - s));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null)
				fis.close();
		}

		return decoded;
	}

	public int testG711adecode() throws Exception {
		int decoded = 0;

		File file = new File("/data/g711a.data");
		FileInputStream fis = null;

		try {
			fis = new FileInputStream(file);
			int framesize = 324;
			int len = framesize;
			ByteBuffer pBuffer = ByteBuffer.allocate(framesize);
			pBuffer.position(0);

			while ((len = fis.read(pBuffer.array(), pBuffer.position(),
					framesize)) > 0) {
				pBuffer.position(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null)
				fis.close();
		}

		return decoded;

	}

	public ByteBuffer[] yuvPlanes;

	// 将I420数据拆分到Y、U、V三个平面
	private void fillYuvPlanes(byte[] mFrame_iData, int w, int h) {
		// Planes are allocated once for the first frame size: w*h for Y and (w/2)*(h/2) for U and
		// for V. They are reset to null in Stop and when the picture grows.
		if (yuvPlanes == null) {
			final int[] yuvStrides = { w, w / 2, w / 2 };
			yuvPlanes = new ByteBuffer[3];
			yuvPlanes[0] = ByteBuffer.allocateDirect(yuvStrides[0] * h);
			yuvPlanes[1] = ByteBuffer.allocateDirect(yuvStrides[1] * h / 2);
			yuvPlanes[2] = ByteBuffer.allocateDirect(yuvStrides[2] * h / 2);
		}
		// 检查数据完整性
		int size = w * h * 3 / 2;
		// The frame must hold at least a full I420 image of w*h*3/2 bytes.
		if (mFrame_iData.length < size) {
			throw new RuntimeException("Wrong arrays size: "
					+ mFrame_iData.length);
		}

		// I420 layout, for example 352x288: Y at 0 with length 101376, U at 101376 with length
		// 25344, V at 126720 with length 25344.
		ByteBuffer[] planes = new ByteBuffer[3];
		int sliceLen = w * h;
		planes[0] = ByteBuffer.wrap(mFrame_iData, 0, sliceLen);
		planes[1] = ByteBuffer.wrap(mFrame_iData, sliceLen, sliceLen / 4);
		planes[2] = ByteBuffer.wrap(mFrame_iData, sliceLen * 5 / 4,
				sliceLen / 4);

		for (int s = 0; s < 3; s++) {
			yuvPlanes[s].position(0);

			yuvPlanes[s].put(planes[s]);

			// Position and limit are reset after the copy so remaining() covers the whole plane
			// for the reads in displayYuvFrame.
			yuvPlanes[s].position(0);
			yuvPlanes[s].limit(yuvPlanes[s].capacity());
		}

	}

	private void displayYuvFrame(byte[] mFrame_iData, final int width,
			final int height, byte[] iData) {

		// Each plane is copied into its own new array. The listener gets the planes, the original
		// frame bytes and the packed I420 data, and then qyGLView receives the planes, so glView
		// must be a qyGLView on this path.
		fillYuvPlanes(mFrame_iData, width, height);

		byte[] y = null;
		byte[] u = null;
		byte[] v = null;

		y = new byte[yuvPlanes[0].remaining()];
		yuvPlanes[0].get(y, 0, y.length);
		u = new byte[yuvPlanes[1].remaining()];
		yuvPlanes[1].get(u, 0, u.length);
		v = new byte[yuvPlanes[2].remaining()];
		yuvPlanes[2].get(v, 0, v.length);

		// 传出YUV数据
		if (onFrameListenter != null) {
			onFrameListenter.onFrameDisplay(width, height, y, u, v,
					iData);
			onFrameListenter.onFrameYUVDisplay(mFrame_iData,width,height);
		}

		((qyGLView) this.glView).dataInYUV(width, height, y, u, v);
	}

	void clearCenterRegion(byte[] ypixels, byte[] ntemplate, int maxw,
			int maxh, int width, int height) {
		int nXStd = (maxw - width) / 2;
		int nYStd = (maxh - height) / 2;

		int y = 0;
		for (int j = 0; j < ypixels.length; ++j) {
			int wP = (nYStd + y) * maxw + nXStd;
			if (j > wP && j < wP + width) {
				ypixels[j] = 0;

			}
			if (j >= wP + width && y < height - 1) {
				++y;
			}
		}
	}

}
