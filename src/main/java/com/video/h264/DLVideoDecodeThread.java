/*
 * A background thread takes frames from the front of a shared list and drops any whose codec id is
 * outside 1 to 4. It decodes each remaining frame, converts the picture into an RGB byte buffer,
 * and posts message 1 with the picture size to a main-looper Handler, which copies that buffer
 * into an ARGB_8888 bitmap and shows it in the ImageView. The decoder is rebuilt when the codec id
 * changes, and the RGB buffer is reallocated only when the picture area grows. The worker and the
 * handler share rgbBuffer, bitmap and displayView, locking on each object itself. On exit the
 * thread posts message 0 and frees the buffer and decoder.
 */
package com.video.h264;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.Player.Source.FileStartCallback;
import com.video.VideoFrameInfor;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * 视频解码显示线程
 * 
 */
public class DLVideoDecodeThread extends Thread {

	/**
	 * 视频帧队列
	 * 
	 */
	private List<FileStartCallback> frameQueue;
	/**
	 * 上一视频编码类型
	 */
	private int lastCodecId = 0;

	/**
	 * 解码器
	 */
	private LysH264Decode decoder;

	/**
	 * 解码后的图片宽度
	 */
	private int pictureWidth = 352;
	/**
	 * 解码后的图片高度
	 */
	private int pictureHeight = 288;
	/**
	 * 解码图片
	 */
	private ByteBuffer rgbBuffer;
	/**
	 * rgb图片内存分配失败标识
	 */
	private boolean rgbAllocFailed;
	/**
	 * RGB分配重试次数
	 */
	private int rgbRetryCount;
	/**
	 * 传给Yuv2Rgb的颜色格式参数
	 */
	private int colorFormat = 4;
	/**
	 * 图片原始宽度
	 */
	private int videoWidth;
	/**
	 * 图片原始高度
	 */
	private int videoHeight;

	/**
	 * 视频显示控件
	 */
	private ImageView displayView;

	/**
	 * 线程运行标识
	 * 
	 */
	public volatile boolean isRunning = true;

	/**
	 * 标识是否只是为了加载视频帧
	 * 
	 */
	public boolean onlyFramesDecodeExit;

	/**
	 * 标识是否暂停
	 */
	public volatile boolean isPause;

	/**
	 * 显示用的位图
	 * 
	 */
	private Bitmap bitmap;
	/**
	 * 线程日志标识
	 * 
	 */
	private final String logTag = DLVideoDecodeThread.class.getSimpleName();

	/**
	 * Called on the worker thread once onlyFramesDecodeExit is set and the frame list has been
	 * drained; may be null.
	 */
	private OnlyFrameDecodeExitListener exitListener;

	/**
	 * 仅用于帧加载时的解码线程退出监听
	 * 
	 */
	public interface OnlyFrameDecodeExitListener {
		/**
		 * 帧加载结束方法
		 * 
		 */
		public void onFrameLoadFinished();
	}

	/**
	 * Does the same view and bitmap release as message 0, but on the calling thread; it leaves
	 * isRunning unchanged.
	 */
	public void shutDownNow() {
		if (displayView != null) {
			synchronized (displayView) {
				if (displayView != null) {
					displayView.setImageBitmap(null);
					displayView = null;
				}
			}
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			synchronized (bitmap) {
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
					bitmap = null;
				}
			}
		}
	}

	/**
	 * 显示消息处理
	 */
	private Handler displayHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 is posted by run after its loop ends, so the UI thread drops the view's
			// image and recycles the bitmap.
			if (msg.what == 0) {
				if (displayView != null) {
					synchronized (displayView) {
						if (displayView != null) {
							displayView.setImageBitmap(null);
							displayView = null;
						}
					}
				}
				if (bitmap != null && !bitmap.isRecycled()) {
					synchronized (bitmap) {
						if (bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
							bitmap = null;
						}
					}
				}
			} else if (msg.what == 1) {
				// arg1 and arg2 carry the width and height returned by Yuv2Rgb for the frame just
				// converted.
				int tmpVideoWidth = msg.arg1;
				int tmpVideoHeight = msg.arg2;
				// 高度242按240显示
				if (tmpVideoHeight == 242) {
					tmpVideoHeight = 240;
				}
				// An out-of-range size skips allocation but still falls through to the copy step,
				// which then uses whatever bitmap already exists.
				if (tmpVideoWidth <= 0 || tmpVideoHeight <= 0 || tmpVideoWidth > 4500
						|| tmpVideoHeight > 4500) {
					Log.e("DisplayHandler", "tmpVideoWidth Invalid or tmpVideoHeight Invalid");
				} else {
					try {
						if (bitmap == null) {
							bitmap = Bitmap.createBitmap(tmpVideoWidth, tmpVideoHeight, Bitmap.Config.ARGB_8888);
						} else if (tmpVideoWidth != bitmap.getWidth() || tmpVideoHeight != bitmap.getHeight()) {
							// On a size change the old bitmap is recycled and replaced while
							// holding the old object's lock, so no copy into it can run
							// concurrently.
							synchronized (bitmap) {
								if (bitmap != null && !bitmap.isRecycled())
									bitmap.recycle();
								bitmap = null;
								bitmap = Bitmap.createBitmap(tmpVideoWidth, tmpVideoHeight, Bitmap.Config.ARGB_8888);
							}
						}
					} catch (OutOfMemoryError e) {
						// After this the bitmap is null, so the copy and display steps below are
						// skipped for this frame.
						Log.e("OutOfMemoryError", "Bitmap OutOfMemoryError.........");
						if (bitmap != null) {
							synchronized (bitmap) {
								if (bitmap != null && !bitmap.isRecycled()) {
									bitmap.recycle();
									Log.e("bm.recycle()", "bm.recycle()");
								}
								bitmap = null;
							}
						}
						if (displayView != null) {
							synchronized (displayView) {
								if (displayView != null)
									displayView.setImageBitmap(null);
							}
						}
						e.printStackTrace();
					}
				}
				// 复制缓冲区到Bitmap
				ByteBuffer frameBuffer = rgbBuffer;
				if (frameBuffer != null) {
					synchronized (frameBuffer) {
						// copyPixelsFromBuffer reads from the current position, so the position is
						// reset to start at the first pixel.
						frameBuffer.position(0);
						if (bitmap != null && !bitmap.isRecycled()) {
							synchronized (bitmap) {
								if (bitmap != null && !bitmap.isRecycled()) {
									bitmap.copyPixelsFromBuffer(frameBuffer);
									// The logged position is how many bytes the copy consumed.
									Log.e(logTag, "copy buffer:" + frameBuffer.position());
								}
							}
						}
					}

					if (displayView != null) {
						synchronized (displayView) {
							if (displayView != null && bitmap != null && !bitmap.isRecycled()) {
								synchronized (bitmap) {
									if (bitmap != null && !bitmap.isRecycled()) {
										displayView.setImageBitmap(bitmap);
										Log.e(logTag, "display image");
									}
								}
							}
						}
					}
				}
			}
		}
	};

	/**
	 * mFrames is consumed from index 0, imageView receives decoded pictures, and lis may be null.
	 */
	public DLVideoDecodeThread(List<FileStartCallback> mFrames, ImageView imageView, OnlyFrameDecodeExitListener lis) {
		this.frameQueue = mFrames;
		displayView = imageView;
		exitListener = lis;
	}

	@Override
	public void run() {
		try {
			while (isRunning) {
				// 是否本地预览视频结束
				if (onlyFramesDecodeExit && frameQueue.isEmpty()) {
					// Without the flag an empty list makes remove(0) throw, the inner catch
					// swallows it, and the loop simply polls every 10 ms.
					isRunning = false;
					if (exitListener != null) {
						exitListener.onFrameLoadFinished();
					}
					break;
				}
				if (this.isPause) {
					// While paused, frames stay queued and nothing is decoded.
					sleep(10);
					continue;
				}
				sleep(10);
				try {
					FileStartCallback mFrame = frameQueue.remove(0);

					// 帧数据不为空，
					if (mFrame != null) {
						// 验证视频编码类型
						if (mFrame.iVideoCodecId < 1
								|| mFrame.iVideoCodecId > 4) {
							// Frames with an unknown codec id are dropped before any decoder is
							// touched.
							continue;
						}
						// 解析JPEG格式为MJPEG
						if (mFrame.in_pBuffer[0] == (byte) 0xFF && mFrame.in_pBuffer[1] == (byte) 0xD8
								&& mFrame.in_pBuffer[2] == (byte) 0xFF && mFrame.in_pBuffer[3] == (byte) 0xE0
								&& mFrame.in_pBuffer[6] == 0x4A && mFrame.in_pBuffer[7] == 0x46
								&& mFrame.in_pBuffer[8] == 0x49 && mFrame.in_pBuffer[9] == 0x46) {
							// A JPEG start marker followed by a JFIF APP0 header forces codec id 3
							// whatever the frame claimed. A frame shorter than 10 bytes throws
							// here and is dropped by the catch below.
							mFrame.iVideoCodecId = 3;
						}
						// Only the first in_dwBufLen bytes are exposed to the decoder.
						ByteBuffer inBuffer = ByteBuffer.wrap(mFrame.in_pBuffer, 0, mFrame.in_dwBufLen);
						inBuffer.position(0);
						if (rgbBuffer != null) {
							rgbBuffer.position(0);
						}

						// 编码类型变化时重新创建解码器
						if (decoder != null) {
							// lastCodecId starts at 0, so the first frame only creates a decoder;
							// later, any codec change destroys the old one first.
							if (mFrame.iVideoCodecId != lastCodecId) {
								synchronized (decoder) {
									if (decoder != null)
										decoder.destroy();
									decoder = null;
									System.gc();
								}
							}
						}
						lastCodecId = mFrame.iVideoCodecId;

						if (decoder == null) {
							decoder = createDecodeByType(mFrame.iVideoCodecId);
							if (decoder == null) {
								return;
							}
						}

						int nDecodeResult = -1;
						VideoFrameInfor frameInfo = null;
						if (decoder != null) {
							synchronized (decoder) {
								// A positive result means a picture is ready to convert.
								nDecodeResult = decoder.DecodeOneFrameEx(inBuffer, mFrame.in_dwBufLen);
								if (nDecodeResult > 0) {
									// 调整显示缓冲区
									if (!createRGBBuffer(decoder.GetPictureWidth(), decoder.GetPictureHeight())) {
										// A false return (allocation failed or still in back-off)
										// drops this frame.
										continue;
									}
									// 帧解码成功
									// 通知显示界面刷新时，同时传递解码后的图像属性
									// 由解码器填充显示缓冲区，并返回VideoFrameInfor
									synchronized (rgbBuffer) {
										// Conversion holds the buffer's lock so the handler cannot
										// copy a half-written picture.
										frameInfo = decoder.Yuv2Rgb(rgbBuffer, colorFormat);
									}
								} else {
									Log.w("DisplayThread", "Decode fail....");
								}
							}

							// 传递显示需要的属性
							if (frameInfo != null) {
								videoWidth = frameInfo.VideoWidth;
								videoHeight = frameInfo.VideoHeight;
								// DecodeLength replaces the decode result; when Yuv2Rgb returned
								// null the result becomes 0 and nothing is displayed.
								nDecodeResult = frameInfo.DecodeLength;
							} else {
								videoWidth = 0;
								videoHeight = 0;
								nDecodeResult = 0;
							}
						}

						if (nDecodeResult > 0) {
							Message displayMessage = Message.obtain();
							displayMessage.arg1 = videoWidth;
							displayMessage.arg2 = videoHeight;
							displayMessage.what = 1;
							displayHandler.sendMessage(displayMessage);
						} else {
							Log.e("Decode statu", "Decode fail... mFrame.iLen is:" + mFrame.in_dwBufLen + ",编码类型："+ mFrame.iVideoCodecId);
						}
					}
				} catch (Exception E) {
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// Asks the UI thread to release the view and bitmap before the buffer and decoder are
		// freed here.
		displayHandler.sendEmptyMessage(0);
		// 清除缓存
		rgbRetryCount = 0;
		rgbAllocFailed = false;
		if (rgbBuffer != null) {
			synchronized (rgbBuffer) {
				rgbBuffer.clear();
				rgbBuffer = null;
			}
		}
		if (decoder != null) {
			synchronized (decoder) {
				if (decoder != null)
					decoder.destroy();
				decoder = null;
			}
		}
		Log.d("VideoThreadDecode", "VideoThreadDecode exit");
	}

	/**
	 * 按视频编码类型创建解码器
	 * 
	 * @param type 视频编码类型
	 * @return 解码器
	 */
	public static LysH264Decode createDecodeByType(int type) {
		// Codec id 1 maps to mode 0, 2 to 1, 3 to 3 and 4 to 4; any other id leaves the decoder
		// without initEx.
		LysH264Decode decoder = new LysH264Decode();
		int iRet = -1;
		if (type == 1) {
			decoder.initEx(0);
		} else if (type == 4) {
			decoder.initEx(4);
		} else if (type == 3) {
			decoder.initEx(3);
		} else if (type == 2) {
			decoder.initEx(1);
		}

		return decoder;
	}

	/**
	 * Returns false when no buffer can be provided for this frame. pictureWidth and pictureHeight
	 * record the size the current buffer was sized for.
	 */
	public boolean createRGBBuffer(int tmpwidht, int tmpheight) {
		if (rgbBuffer == null) {
			if (rgbAllocFailed) {
				rgbRetryCount++;
				// After a failed allocation, the next nine calls return false without trying. The
				// tenth call tries again, because the count reaches 10. Since failure does not
				// reset the count, every later call then retries until one succeeds.
				if (rgbRetryCount < 10) {
					Log.e("RgbOutOfMemoryIndex", "RgbOutOfMemoryIndex is " + rgbRetryCount);
					return false;
				}
			}
			try {
				pictureWidth = decoder.GetPictureWidth();
				pictureHeight = decoder.GetPictureHeight();
				// Four bytes per pixel with ten spare columns; for 352x288 that is (362*288)<<2 =
				// 417024 bytes, against 405504 needed by the bitmap.
				rgbBuffer = ByteBuffer.allocate((tmpwidht + 10) * tmpheight << 2);
			} catch (java.lang.OutOfMemoryError e) {
				Log.e("OutOfMemoryError", "pRGBBuffer OutOfMemoryError.........");
				rgbAllocFailed = true;
				e.printStackTrace();
				return false;
			}
			rgbRetryCount = 0;
			rgbAllocFailed = false;
		} else if (pictureWidth != tmpwidht || pictureHeight != tmpheight) {

			try {
				// A smaller picture reuses the larger buffer. Because the recorded size is updated
				// anyway, going 1280x720 to 640x480 keeps the buffer, but returning to 1280x720
				// reallocates.
				if ((pictureWidth * pictureHeight) < (tmpwidht * tmpheight)) {
					// 在重新申请空间前，先清空中间值
					synchronized (rgbBuffer) {
						rgbBuffer = null;
						System.gc();
						rgbBuffer = ByteBuffer.allocate((tmpwidht + 10) * tmpheight << 2);
					}
				}

			} catch (java.lang.OutOfMemoryError e) {
				Log.e("OutOfMemoryError", "pRGBBuffer OutOfMemoryError.........");
				rgbAllocFailed = true;
				e.printStackTrace();
				return false;
			}
			// Recorded even when no reallocation happened, so the next comparison is against this
			// frame's size.
			pictureWidth = tmpwidht;
			pictureHeight = tmpheight;
		}
		return true;
	}

}
