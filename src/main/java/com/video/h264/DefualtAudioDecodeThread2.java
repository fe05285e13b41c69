/*
 * Polls for as long as PlayerCore.ThreadisTrue holds. Each pass takes one audio frame, records and
 * forwards it, and maps its EncodeType to PlayerCore.audiotype. It then decodes the frame into the
 * shared pcmBuffer with the decoder that audiotype selects. The AudioTrack and the decoders are
 * created lazily and released when the loop ends. PlayerCore flags are read on every pass, so
 * pause, mute and talk changes take effect on the next frame.
 */
package com.video.h264;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.Player.Core.PlayerCore;
import com.Player.Source.TSourceFrame;
import com.dalravik.aacDecode;
import com.dalravik.adpcmdec;
import com.dalravik.amrnbdec;
import com.dalravik.amrwbdec;
import com.dalravik.g711adec;
import com.dalravik.junjiadpcmdec;

import java.nio.ByteBuffer;

/**
 * DecodeDisplay 默认的音频解码线程：从 PlayerCore 取音频帧，写入录像，交给 audioToUpCallBack，
 * 用 com.dalravik 的解码器解成 PCM 后由 AudioTrack 播放（主动对讲时不播放，双向对讲除外）。
 */
public class DefualtAudioDecodeThread2 extends Thread {
	private PlayerCore playercore;
	private DecodeDisplay decodeDisplay;
	private AudioTrack audioTrack = null;
	private amrnbdec amrNbDecoder = null;
	private amrwbdec amrWbDecoder = null;
	private g711adec g711aDecoder = null;
	private adpcmdec adpcmDecoder = null;
	private junjiadpcmdec junjiaDecoder = null;
	private aacDecode aacDecoder = null;
	/**
	 * Holds 57600 bytes and is reused for every frame. decode writes from position 0, and the loop
	 * copies the first pcmLen bytes out before the next frame overwrites them.
	 */
	private ByteBuffer pcmBuffer = ByteBuffer.allocate(57600);// 声音解码后的PCM缓存

	public DefualtAudioDecodeThread2(PlayerCore playercore, DecodeDisplay decodeDisplay) {
		this.playercore = playercore;
		this.decodeDisplay = decodeDisplay;
	}

	@Override
	public void run() {
		Log.d("auDecoder", "run");
		while (playercore.ThreadisTrue) {
			try {
				if (playercore.IsPausing) {
					sleep(20);
					continue;
				}
				TSourceFrame mFrame = playercore.GetNextAudioFrame();
				if (mFrame == null || mFrame.iData == null || mFrame.iLen <= 0) {
					sleep(10);
					continue;
				}
				record(mFrame);
				if (playercore.audioToUpCallBack != null) {
					playercore.audioToUpCallBack.getFrameData(mFrame);
				}

				// EncodeType 10 (PCM) and any unlisted type leave audiotype unchanged, so such a
				// frame is decoded with whatever audiotype was set before.
				if (mFrame.EncodeType == 11) {// G711A
					playercore.audiotype = 2;
				} else if (mFrame.EncodeType == 12) {// AMR-NB
					playercore.audiotype = 0;
				} else if (mFrame.EncodeType == 13) {// AMR-WB
					playercore.audiotype = 1;
				} else if (mFrame.EncodeType == 15) {// ADPCM
					playercore.audiotype = 3;
				} else if (mFrame.EncodeType == 16) {
					playercore.audiotype = 4;
				} else if (mFrame.EncodeType == 17) {// AAC
					playercore.audiotype = 5;
				}
				// Muting is checked after recording and the callback, so muted audio still reaches
				// both. Only playback stops, and the frame is not decoded.
				if (playercore.voicePause) {// 关闭了声音
					if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
						audioTrack.stop();
					}
					continue;
				}
				if (audioTrack == null) {
					// Only a frame that reports 32000 Hz changes PlayerSamplingRate, and AMR-WB
					// still overrides it with 16000. The track is built once, so a later change of
					// rate or codec does not rebuild it.
					if (mFrame.iAudioSampleRate == 32000) {
						playercore.PlayerSamplingRate = 32000;
					}
					// AMR-WB固定16K采样率
					int sampleRate = playercore.audiotype == 1 ? 16000 : playercore.PlayerSamplingRate;
					int minBufSize = AudioTrack.getMinBufferSize(sampleRate,
							AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
					// Max keeps the buffer at least 3200 bytes, which is 100 ms of 16-bit mono at
					// 16000 Hz, even when getMinBufferSize reports less or returns a negative
					// error code.
					audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
							AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
							Math.max(minBufSize, 3200), AudioTrack.MODE_STREAM);
				}
				if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
					audioTrack.play();
				}

				int pcmLen = decode(mFrame);
				if (pcmLen > 0) {
					byte[] data = new byte[pcmLen];
					pcmBuffer.position(0);
					pcmBuffer.get(data, 0, pcmLen);
					// 主动对讲开启时不播放
					if (playercore.DoublePPT || !playercore.IsPPTaudio) {
						audioTrack.write(data, 0, pcmLen);
					}
				} else {
					// For AMR-NB, AMR-WB, G.711A and AAC the current decoder is discarded, so
					// decode builds a fresh one on the next frame.
					resetDecoder();
					Log.d("Audiodecode statu", "Audiodecode fail.........");
				}
			} catch (InterruptedException e) {
				// Interruption leaves the loop. Any other exception is printed and the loop goes
				// on to the next frame. Either way, release runs after the loop.
				break;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		release();
	}

	/**
	 * 录像时写入音频
	 */
	private void record(TSourceFrame mFrame) throws Exception {
		// Audio is written only while a recording is open, snapping is on and not paused.
		// initAudioParam is called on every such frame with its type, rate and length.
		if (decodeDisplay.mp4make != null && playercore.GetIsSnapVideo() && !playercore.IsOnPauseSnapVideo) {
			decodeDisplay.mp4make.initAudioParam(mFrame.EncodeType, mFrame.iAudioSampleRate, mFrame.iLen);
			if (PlayerCore.isNewRecordMode) {
				decodeDisplay.mp4make.writeaudioframeEx(mFrame.iData, mFrame.iLen, mFrame.iPTS);
			} else {
				decodeDisplay.mp4make.writeaudioframe(mFrame.iData, mFrame.iLen, mFrame.iPTS);
			}
		}
	}

	/**
	 * 解码一帧到 pcmBuffer，返回 PCM 字节数
	 */
	private int decode(TSourceFrame mFrame) {
		ByteBuffer in = ByteBuffer.wrap(mFrame.iData, 0, mFrame.iLen);
		in.position(0);
		switch (playercore.audiotype) {
		case 0:
			if (amrNbDecoder == null) amrNbDecoder = new amrnbdec();
			return amrNbDecoder.DecodeOneFrame(in, pcmBuffer);
		case 1:
			if (amrWbDecoder == null) amrWbDecoder = new amrwbdec();
			return amrWbDecoder.DecodeOneFrame(in, pcmBuffer);
		case 2:
			if (g711aDecoder == null) g711aDecoder = new g711adec();
			return g711aDecoder.DecodeOneFrame(in, pcmBuffer);
		case 3:
			if (adpcmDecoder == null) adpcmDecoder = new adpcmdec();
			return adpcmDecoder.DecodeOneFrame(in, pcmBuffer);
		case 4:
			if (junjiaDecoder == null) junjiaDecoder = new junjiadpcmdec();
			return junjiaDecoder.DecodeOneFrame(in, pcmBuffer);
		case 5:
			if (aacDecoder == null) aacDecoder = new aacDecode();
			return aacDecoder.DecodeOneFrame(in, pcmBuffer, 10 * 1024);
		default:// PCM
			// Raw PCM is copied as it is, cut to pcmBuffer's capacity; a 60000-byte frame yields
			// 57600 bytes.
			int len = Math.min(mFrame.iLen, pcmBuffer.capacity());
			pcmBuffer.position(0);
			pcmBuffer.put(mFrame.iData, 0, len);
			return len;
		}
	}

	/**
	 * 解码失败重新实例化解码器
	 */
	private void resetDecoder() {
		if (playercore.audiotype == 0 && amrNbDecoder != null) {
			amrNbDecoder.Cleanup();
			amrNbDecoder = null;
		} else if (playercore.audiotype == 1 && amrWbDecoder != null) {
			amrWbDecoder.Cleanup();
			amrWbDecoder = null;
		} else if (playercore.audiotype == 2) {
			g711aDecoder = null;
		} else if (playercore.audiotype == 5 && aacDecoder != null) {
			aacDecoder.Cleanup();
			aacDecoder = null;
		}
	}

	/**
	 * The track is stopped before it is released. An IllegalStateException from stop is only
	 * printed, so release still happens.
	 */
	private void release() {
		if (aacDecoder != null) {
			aacDecoder.Cleanup();
			aacDecoder = null;
		}
		if (amrNbDecoder != null) {
			amrNbDecoder.Cleanup();
			amrNbDecoder = null;
		}
		if (amrWbDecoder != null) {
			amrWbDecoder.Cleanup();
			amrWbDecoder = null;
		}
		if (audioTrack != null) {
			try {
				audioTrack.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			audioTrack.release();
			audioTrack = null;
		}
		Log.d("auDecoder", "exit");
	}
}
