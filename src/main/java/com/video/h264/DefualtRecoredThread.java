/*
 * Captures microphone audio while push-to-talk is active and sends each block it reads to the
 * device through PlayerCore.SendPPTAudio. Each block goes out as raw PCM or is first encoded with
 * G711A or ADPCM, depending on audioppttype. PPTisover is cleared on entry and set again in
 * finally, so it only reads true once the AudioRecord has been stopped and released.
 */
package com.video.h264;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.Player.Core.PlayerCore;
import com.dalravik.g711adec;
import com.dalravik.junjiadpcmdec;

import java.nio.ByteBuffer;

/**
 * DecodeDisplay 默认的对讲录音线程：IsPPTaudio 期间录音，按 audioppttype 编码（G711A、ADPCM 或 PCM）
 * 后发送给设备；运行期间 PPTisover 为 false。
 */
public class DefualtRecoredThread extends Thread {
	private PlayerCore playercore;
	private ByteBuffer encodeBuffer = ByteBuffer.allocate(28800);// 声音编码后的缓存

	public DefualtRecoredThread(PlayerCore playercore) {
		this.playercore = playercore;
	}

	@Override
	public void run() {
		playercore.PPTisover = false;
		AudioRecord audioRecord = null;
		try {
			int minBufSize = AudioRecord.getMinBufferSize(playercore.RecordSamplingRate,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
			// 录音缓冲区取最小值的10倍
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, playercore.RecordSamplingRate,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minBufSize, 640) * 10);
			audioRecord.startRecording();
			// The read size follows RecordVocSize but is at least 2 bytes, so one 16-bit sample
			// always fits.
			byte[] pcm = new byte[Math.max(playercore.RecordVocSize, 2)];
			g711adec g711aEncoder = null;
			junjiadpcmdec adpcmEncoder = null;
			while (playercore.IsPPTaudio && playercore.ThreadisTrue) {
				int size = audioRecord.read(pcm, 0, pcm.length);
				// Only reads that return a whole number of 16-bit samples are sent; negative error
				// codes from read and odd byte counts are dropped.
				if (size > 0 && size % 2 == 0) {
					ByteBuffer in = ByteBuffer.wrap(pcm, 0, size);
					in.position(0);
					if (playercore.audioppttype == PlayerCore.AUDIOPPT_G711A) {
						// Encoders are created on first use and kept until the loop ends.
						// audioppttype is checked again for every block, so a type change during
						// the session switches encoder. The length returned by EncodeOneFrame is
						// passed as the send length with flag 1, while raw PCM is sent with flag
						// 0.
						if (g711aEncoder == null) g711aEncoder = new g711adec();
						playercore.SendPPTAudio(encodeBuffer, g711aEncoder.EncodeOneFrame(in, encodeBuffer), 1);
					} else if (playercore.audioppttype == PlayerCore.AUDIOPPT_JUNJIADPCM) {
						if (adpcmEncoder == null) adpcmEncoder = new junjiadpcmdec();
						playercore.SendPPTAudio(encodeBuffer, adpcmEncoder.EncodeOneFrame(in, encodeBuffer), 1);
					} else {
						playercore.SendPPTAudio(in, size, 0);// 发送PCM数据
					}
				}
				sleep(10);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (audioRecord != null) {
				// stop can throw IllegalStateException if recording never started; catching it
				// lets release and the PPTisover reset still run.
				try {
					audioRecord.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				audioRecord.release();
			}
			playercore.PPTisover = true;
			Log.d("RecoredThread", "exit");
		}
	}
}
