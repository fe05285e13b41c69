/*
 * Plays audio frames taken from a shared list on a background thread. Each loop pass removes the
 * head FileStartCallback and decodes its buffer into one reusable output buffer, using a decoder
 * picked by iAudioCodecId. The resulting bytes go to a mono 16-bit AudioTrack created from the
 * first usable frame. Callers steer the loop through isRunning, isPause and onlyFramesDecodeExit.
 * When the loop ends, the track and some of the decoders are released.
 */
package com.video.h264;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Process;
import android.util.Log;

import com.Player.Source.FileStartCallback;
import com.dalravik.aacDecode;
import com.dalravik.adpcmdec;
import com.dalravik.amrnbdec;
import com.dalravik.amrwbdec;
import com.dalravik.g711adec;
import com.dalravik.junjiadpcmdec;

import java.nio.ByteBuffer;
import java.util.List;

public class DLAudioDecodeThread extends Thread {
	/**
	 * Clearing this ends the loop at its next check; the thread then releases its resources.
	 */
	public volatile boolean isRunning = true;
	private List<FileStartCallback> frameQueue;
	private g711adec  g711_dec;
	private aacDecode aac_dec;
	private AudioTrack m_out_trk;
	private amrnbdec amrnb_dec;
	private amrwbdec amrwb_dec;
	private adpcmdec  adpcm_dec;
	private junjiadpcmdec junjiaadpcmdec;

	/**
	 * Output buffer shared by every decoder; it is set to null once the thread finishes.
	 */
	private ByteBuffer outputBuffer = ByteBuffer.allocate(57600);
	private final String tag = DLVideoDecodeThread.class.getSimpleName();
	public volatile boolean isPause;
	/**
	 * When true, the thread stops itself once the list is empty and notifies the listener, instead
	 * of waiting for more frames.
	 */
	public boolean onlyFramesDecodeExit;
	private OnlyFrameDecodeExitListener onlyFramesDecodeExitListener;

	public DLAudioDecodeThread(List<FileStartCallback> mFrames, OnlyFrameDecodeExitListener listener) {
		frameQueue = mFrames;
		onlyFramesDecodeExitListener = listener;
	}

	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
		try {
			while (isRunning) {
				if (onlyFramesDecodeExit && frameQueue.isEmpty()) {
					isRunning = false;
					if(onlyFramesDecodeExitListener != null){
						onlyFramesDecodeExitListener.onFrameLoadFinished();
					}
					break;
				}

				if (isPause){
					Thread.sleep(10);
					continue;
				}
				// Sleeps 10 ms before each frame, which also keeps the loop from spinning when the
				// list is empty.
				Thread.sleep(10);

				try {
					// On an empty list remove(0) throws IndexOutOfBoundsException, which the final
					// catch swallows, so the loop simply tries again.
					FileStartCallback PPPP_StartCallback = frameQueue.remove(0);
					// Frames that are null or carry a codec id outside 1 to 8 are dropped without
					// output.
					if (PPPP_StartCallback != null
							&& PPPP_StartCallback.iAudioCodecId >= 1 && PPPP_StartCallback.iAudioCodecId <= 8) {
						// The field is multiplied by 1000, so a value of 8 asks for an 8000 Hz
						// track.
						int iMinBufSize = AudioTrack.getMinBufferSize(PPPP_StartCallback.iAudioSampleRate * 1000,
								AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);

						// Only logs; a bad size then makes the AudioTrack constructor throw, which
						// the outer catch handles, skipping this frame.
						if (iMinBufSize == AudioTrack.ERROR_BAD_VALUE || iMinBufSize == AudioTrack.ERROR)
						{
							Log.e("AudioTrack", "AudioTrack error----------------------------->iMinBufSize:"+iMinBufSize);
						}

						// Built once, from the first frame's sample rate; later frames with
						// another rate are written to the same track.
						if (m_out_trk == null) {

							try {
								m_out_trk = new AudioTrack(
										AudioManager.STREAM_MUSIC,
										PPPP_StartCallback.iAudioSampleRate * 1000,
										AudioFormat.CHANNEL_CONFIGURATION_MONO,
										AudioFormat.ENCODING_PCM_16BIT,
										iMinBufSize,
										AudioTrack.MODE_STREAM);
							}
							catch (OutOfMemoryError e) {
								Log.e("AudioDecode ", "new AudioTrack OutOfMemoryError.........");
								e.printStackTrace();
								// The frame is dropped, and creating the track is tried again with
								// the next frame.
								continue;
							}

							m_out_trk.play();
						}

						// Decoders read a copy limited to in_dwBufLen bytes, so the frame's own
						// array is left as it was.
						byte[] newarray = PPPP_StartCallback.in_pBuffer.clone();

						ByteBuffer in_buf = ByteBuffer.wrap(newarray, 0, PPPP_StartCallback.in_dwBufLen);
						int dwOutBytes;
						in_buf.position(0);
						ByteBuffer outBuf = outputBuffer;
						if (PPPP_StartCallback.iAudioCodecId == 6){
							if (amrnb_dec == null) {
								amrnb_dec = new amrnbdec();
							}
							dwOutBytes = amrnb_dec.DecodeOneFrame(in_buf, outputBuffer);
						}
						else if (PPPP_StartCallback.iAudioCodecId == 2) {
							if (g711_dec == null) {
								g711_dec = new g711adec();
							}
							synchronized(g711_dec){
								dwOutBytes = g711_dec.DecodeOneFrame(in_buf, outputBuffer);
							}

						}
						else if (PPPP_StartCallback.iAudioCodecId == 4) {
							if (adpcm_dec == null) {
								adpcm_dec = new adpcmdec();
							}
							synchronized(adpcm_dec){
								dwOutBytes = adpcm_dec.DecodeOneFrame(in_buf,outputBuffer);
							}

						}
						else if (PPPP_StartCallback.iAudioCodecId == 7) {
							if (junjiaadpcmdec == null) {
								junjiaadpcmdec = new junjiadpcmdec();
							}

							synchronized(junjiaadpcmdec){
								dwOutBytes = junjiaadpcmdec.DecodeOneFrame(in_buf,outputBuffer);
							}

						}
						else if (PPPP_StartCallback.iAudioCodecId == 1) {

							if (aac_dec == null) {
								aac_dec = new aacDecode();
							}
							synchronized(aac_dec){
								dwOutBytes = aac_dec.DecodeOneFrame(in_buf, outputBuffer, 10240);
							}
						}
						else
						{
							// Unsupported codec: pass the raw data straight to the track
							Log.e(tag,"audio code not accepted: " + PPPP_StartCallback.iAudioCodecId);
							// Reached by codec ids 3, 5 and 8; the length comes straight from
							// in_dwBufLen.
							dwOutBytes = PPPP_StartCallback.in_dwBufLen;
							outBuf = ByteBuffer.wrap(PPPP_StartCallback.in_pBuffer,0,PPPP_StartCallback.in_dwBufLen);
						}

						if (dwOutBytes > 0) {
							if(outBuf != null){
								// Rewinds so the copy starts at byte 0 of whichever buffer holds
								// the output.
								outBuf.position(0);
							}
							byte[] outbyte = new byte[dwOutBytes];

							outBuf.get(outbyte, 0, dwOutBytes);
							if(m_out_trk == null){
								return;
							}

							m_out_trk.write(outbyte, 0, dwOutBytes);

						} else {
							// Decoding failed: recreate the decoder for the next frame
							if (PPPP_StartCallback.iAudioCodecId == 6) {
								if (amrnb_dec != null) {
									synchronized(amrnb_dec){
										amrnb_dec.Cleanup();
										amrnb_dec = null;
									}
								}
								amrnb_dec = new amrnbdec();
							}
							else if (PPPP_StartCallback.iAudioCodecId == 2) {
								g711_dec=null;
								g711_dec = new g711adec();
							}
							else if (PPPP_StartCallback.iAudioCodecId == 1) {
								if (aac_dec != null) {
									synchronized(aac_dec){
										aac_dec.Cleanup();
										aac_dec=null;
									}
								}
								aac_dec = new aacDecode();
							}
							// Logged for every failed frame; codec ids 4 and 7 keep their existing
							// decoder, as only 6, 2 and 1 are rebuilt above.
							Log.e("Audiodecode statu", "Audiodecode fail.........");


						}
					}
				}catch (IllegalArgumentException t) {
					// Per-frame failures land in these catches, and the loop goes on to the next
					// frame.
					t.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e1) {
					e1.printStackTrace();
					Log.e("AudioDecode ", "AudioDecode OutOfMemoryError.........");
				}
				catch (Exception s) {}
			}// while
		} catch (InterruptedException e) {
			// An interrupt during a sleep ends the loop and falls through to the release code
			// below.
			e.printStackTrace();
		}

		if (aac_dec != null) {
			synchronized(aac_dec){
				if (aac_dec != null) {
					aac_dec.Cleanup();
					aac_dec = null;
				}
			}
		}
		if (amrnb_dec != null) {
			synchronized(amrnb_dec){
				if (amrnb_dec != null) {
					amrnb_dec.Cleanup();
					amrnb_dec = null;
				}
			}
		}

		if (amrwb_dec != null) {
			synchronized(amrwb_dec){
				if (amrwb_dec != null) {
					amrwb_dec.Cleanup();
					amrwb_dec = null;
				}
			}
		}
		if(m_out_trk != null){
			synchronized(m_out_trk){
				if(m_out_trk != null){
					try{
						// stop throws IllegalStateException on a track that never initialized;
						// ignoring it lets release still run.
						m_out_trk.stop();
					}
					catch(IllegalStateException ex){
					}

					m_out_trk.release();
					m_out_trk = null;
				}
			}
		}

		if(outputBuffer != null)
		{
			outputBuffer.clear();
			outputBuffer = null;
		}

	}

	public interface OnlyFrameDecodeExitListener {
		void onFrameLoadFinished();

	}
}
