/*
 * Records a live stream into four temporary files (video frames, audio frames, and video and audio
 * timestamps) and later hands them to Streamtomp4 to produce an MP4. initMP4Writer creates the
 * files in the app's external storage directory, with names sharing one millisecond time value.
 * The write methods append frames as they arrive, and WriteMP4 closes everything and converts on
 * the calling thread. ChangeTootherMP4 instead reopens fresh temp files at once and converts the
 * previous set on a background thread, so recording continues into a new segment. initAudioParam
 * must run before the first audio frame, because its values go into a one-time audio header.
 */
package com.mp4.maker;

import android.content.Context;
import android.util.Log;

import com.Player.Core.PlayerCore;
import com.Player.Core.Utils.CommenUtil;
import com.video.h264.Streamtomp4;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP4make {

	public int getVideoframerate() {
		return videoFrameRate;
	}

	public void setVideoframerate(int videoframerate) {
		this.videoFrameRate = videoframerate;
	}

	public MP4make() {
	}

	/**
	 * Opened in append mode by initMP4Writer and replaced by new streams on each ChangeTootherMP4.
	 */
	FileOutputStream videoStream = null;
	FileOutputStream audioStream = null;

	FileOutputStream videoTimestampStream = null;
	FileOutputStream audioTimestampStream = null;

	String tempVideoPath = "";
	String tempAudioPath = "";
	String tempVideoTsPath = "";
	String tempAudioTsPath = "";

	/**
	 * Counts frames written by the video methods, including calls made while videoStream is null;
	 * the audio header records its value when a segment's first audio frame arrives.
	 */
	int videoFrameCount = 0;
	int audioEncodeId = 0;
	int audioSampleRate = 0;
	int audioFrameSize = 0;

	/**
	 * True until a segment's first audio frame has been written with its header; WriteMP4 and
	 * ChangeTootherMP4 set it back so each new output starts with one.
	 */
	boolean needAudioHeader = true;
	
	Context context;
	
	String outputFilePath = "";

	/**
	 * Overwritten by each writevideoframeEx or writevideoframeExEx call with the frame's FPS and
	 * passed to Streamtomp4 at conversion.
	 */
	int videoFrameRate = 15;

	/**
	 * Because all four names share one currentTimeMillis value, each call yields a new set; a file
	 * already at a chosen path is deleted before opening. Returns false at the first file that
	 * cannot be opened, leaving the streams opened before it in place.
	 */
	public boolean initMP4Writer(Context context) {
		this.context = context;
		long currentTime = System.currentTimeMillis();
		tempVideoPath = CommenUtil.getExternalStorageFile(context) + "/tempvideo" + currentTime + ".mp4";
		tempAudioPath = CommenUtil.getExternalStorageFile(context) + "/tempaudio" + currentTime + ".mp4";
		tempVideoTsPath = CommenUtil.getExternalStorageFile(context) + "/tempvideots" + currentTime + ".dat";
		tempAudioTsPath = CommenUtil.getExternalStorageFile(context) + "/tempaudiots" + currentTime + ".dat";

		videoFrameCount = 0;

		File videoFile = new File(tempVideoPath);
		if (videoFile.exists()) {
			videoFile.delete();
		}

		try {
			videoStream = new FileOutputStream(tempVideoPath, true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}

		File audioFile = new File(tempAudioPath);
		if (audioFile.exists()) {
			audioFile.delete();
		}

		try {
			audioStream = new FileOutputStream(tempAudioPath, true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}

		File videoTsFile = new File(tempVideoTsPath);
		if (videoTsFile.exists()) {
			videoTsFile.delete();
		}

		// 持续输入
		try {
			videoTimestampStream = new FileOutputStream(tempVideoTsPath, true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}

		File audioTsFile = new File(tempAudioTsPath);
		if (audioTsFile.exists()) {
			audioTsFile.delete();
		}

		// 持续输入
		try {
			audioTimestampStream = new FileOutputStream(tempAudioTsPath, true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	// 写入视频
	public void writevideoframe(byte[] buffer) throws IOException {
		// Appends the buffer with no header or timestamp; a write failure is printed and
		// swallowed, and the frame is then not counted.
		try {
			if(videoStream != null){
				videoStream.write(buffer);
				videoStream.flush();
			}
			videoFrameCount++;
		} catch (Exception e) {
			e.printStackTrace();			
		}
	}
	
	public void writevideoframeEx(byte[] buffer,int len,int iVideoFrameFPS, int iVideoCodecId) throws IOException {
		// For codec ids 2 and 3, each frame is preceded by a header: the tag mjpg, the codec id,
		// len and the FPS, each encoded with BigEdition, and then 8 zero bytes; other codecs are
		// written bare. This is the one video writer that rethrows failures, wrapped in
		// IOException.
		try {
			videoFrameRate = iVideoFrameFPS;
			
			if(videoStream != null){
				byte[] mjpgheader = new byte[4];
				byte[] temp = new byte[8];
				if(iVideoCodecId == 2 || iVideoCodecId == 3) {
					mjpgheader[0] = 'm';
					mjpgheader[1] = 'j';
					mjpgheader[2] = 'p';
					mjpgheader[3] = 'g';
					videoStream.write(mjpgheader);
					videoStream.write(OWSPUtil.BigEdition(iVideoCodecId));
					videoStream.write(OWSPUtil.BigEdition(len));
					videoStream.write(OWSPUtil.BigEdition(iVideoFrameFPS));
					videoStream.write(temp);
				}
				// The whole buffer is written, whatever len says.
				videoStream.write(buffer);
				videoStream.flush();
			}		
			videoFrameCount++;
		} catch (Exception e) {
			e.printStackTrace();			
			throw new IOException(e);
		}
	}
	
	public void writevideoframeEx(byte[] buffer,int len,int iVideoFrameFPS, int iVideoCodecId,int lVideotimestamp) throws IOException {
		// Uses the same framing as the four-argument version and also appends the timestamp to the
		// video timestamp file when it is positive. Zero or negative timestamps write nothing, so
		// that file can hold fewer entries than frames; failures are printed and swallowed.
		try {
			videoFrameRate = iVideoFrameFPS;
			
			if(videoStream != null){
				byte[] mjpgheader = new byte[4];
				byte[] temp = new byte[8];
				if(iVideoCodecId == 2 || iVideoCodecId == 3) {
					mjpgheader[0] = 'm';
					mjpgheader[1] = 'j';
					mjpgheader[2] = 'p';
					mjpgheader[3] = 'g';
					videoStream.write(mjpgheader);
					videoStream.write(OWSPUtil.BigEdition(iVideoCodecId));
					videoStream.write(OWSPUtil.BigEdition(len));
					videoStream.write(OWSPUtil.BigEdition(iVideoFrameFPS));
					videoStream.write(temp);
				}
				videoStream.write(buffer);
				videoStream.flush();
			}
			
			if(videoTimestampStream != null){
				if (lVideotimestamp>0) {
					videoTimestampStream.write(OWSPUtil.BigEdition(lVideotimestamp));
					videoTimestampStream.flush();
				}
				
			}
			
			videoFrameCount++;
		} catch (Exception e) {
			e.printStackTrace();			
		}
	}
	
	public void writevideoframeExEx(byte[] buffer,int len,int iVideoFrameFPS, int iVideoCodecId,int lVideotimestamp) throws IOException {
		// Uses the same framing as writevideoframeEx, but lVideotimestamp is never written and
		// failures are swallowed.
		try {
			videoFrameRate = iVideoFrameFPS;
			if(videoStream != null){
				byte[] mjpgheader = new byte[4];
				byte[] temp = new byte[8];
				if(iVideoCodecId == 2 || iVideoCodecId == 3) {
					mjpgheader[0] = 'm';
					mjpgheader[1] = 'j';
					mjpgheader[2] = 'p';
					mjpgheader[3] = 'g';
					videoStream.write(mjpgheader);
					videoStream.write(OWSPUtil.BigEdition(iVideoCodecId));
					videoStream.write(OWSPUtil.BigEdition(len));
					videoStream.write(OWSPUtil.BigEdition(iVideoFrameFPS));
					videoStream.write(temp);
				}
				videoStream.write(buffer);
				videoStream.flush();
			}
			videoFrameCount++;
		} catch (Exception e) {
			e.printStackTrace();			
		}
	}

	// 写入音频信息
	public void writeaudioframe(byte[] buffer) throws IOException {
		// A segment's first frame is preceded by a header: 8 tag bytes (audio plus three
		// characters chosen from audioEncodeId, with unlisted ids falling back to pcm), then six
		// BigEdition values (0, 0, the sample rate, 1, this frame's length and the video frame
		// count so far) and 12 zero bytes. Later frames are appended bare.
		try {
			if(audioStream != null){
				if (needAudioHeader) {
					byte[] tempHeaderA = new byte[8];
					byte[] temp = new byte[12];
					tempHeaderA[0] = 'a';
					tempHeaderA[1] = 'u';
					tempHeaderA[2] = 'd';
					tempHeaderA[3] = 'i';
					tempHeaderA[4] = 'o';
					if (audioEncodeId == 10) {
						tempHeaderA[5] = 'p';
						tempHeaderA[6] = 'c';
						tempHeaderA[7] = 'm';
					} else if (audioEncodeId == 0x0b // g711a
							) {
						tempHeaderA[5] = '7';
						tempHeaderA[6] = '1';
						tempHeaderA[7] = 'a';

					} else if (audioEncodeId == 0x11) // g711u
					{
						tempHeaderA[5] = '7';
						tempHeaderA[6] = '1';
						tempHeaderA[7] = 'u';
					} else if (audioEncodeId == 0x12) // g726
					{
						tempHeaderA[5] = '7';
						tempHeaderA[6] = '2';
						tempHeaderA[7] = '6';
					} else if (audioEncodeId == 0x0e) // aac
					{
						tempHeaderA[5] = 'a';
						tempHeaderA[6] = 'a';
						tempHeaderA[7] = 'c';
					} else {
						tempHeaderA[5] = 'p';
						tempHeaderA[6] = 'c';
						tempHeaderA[7] = 'm';
					}
					audioStream.write(tempHeaderA);
					audioStream.write(OWSPUtil.BigEdition(0));
					audioStream.write(OWSPUtil.BigEdition(0));
					audioStream.write(OWSPUtil.BigEdition(audioSampleRate));
					audioStream.write(OWSPUtil.BigEdition(1));
					audioStream.write(OWSPUtil.BigEdition(buffer.length));
					// Stores how many video frames were written before the segment's first audio
					// frame.
					audioStream.write(OWSPUtil.BigEdition(videoFrameCount));

					audioStream.write(temp);

					needAudioHeader = false;
				}
				audioStream.write(buffer);
				audioStream.flush();
			}		
		} catch (Exception e) 
		{
			e.printStackTrace();			
		}
	}
	
	public void writeaudioframe(byte[] buffer,int len,int lAudiotimestamp) throws IOException {
		// Like the one-argument version, but writes only the first len bytes, puts len in the
		// header and appends a positive timestamp to the audio timestamp file; timestamps of zero
		// or less are skipped.
		try {
			if(audioStream != null){
				if (needAudioHeader) {
					byte[] tempHeaderA = new byte[8];
					byte[] temp = new byte[12];
					tempHeaderA[0] = 'a';
					tempHeaderA[1] = 'u';
					tempHeaderA[2] = 'd';
					tempHeaderA[3] = 'i';
					tempHeaderA[4] = 'o';
					if (audioEncodeId == 10) {
						tempHeaderA[5] = 'p';
						tempHeaderA[6] = 'c';
						tempHeaderA[7] = 'm';
					} else if (audioEncodeId == 0x0b // g711a
							) {
						tempHeaderA[5] = '7';
						tempHeaderA[6] = '1';
						tempHeaderA[7] = 'a';

					} else if (audioEncodeId == 0x11) // g711u
					{
						tempHeaderA[5] = '7';
						tempHeaderA[6] = '1';
						tempHeaderA[7] = 'u';
					} else if (audioEncodeId == 0x12) // g726
					{
						tempHeaderA[5] = '7';
						tempHeaderA[6] = '2';
						tempHeaderA[7] = '6';
					} else if (audioEncodeId == 0x0e) // aac
					{
						tempHeaderA[5] = 'a';
						tempHeaderA[6] = 'a';
						tempHeaderA[7] = 'c';
					} else {
						tempHeaderA[5] = 'p';
						tempHeaderA[6] = 'c';
						tempHeaderA[7] = 'm';
					}
					audioStream.write(tempHeaderA);
					audioStream.write(OWSPUtil.BigEdition(0));
					audioStream.write(OWSPUtil.BigEdition(0));
					audioStream.write(OWSPUtil.BigEdition(audioSampleRate));
					audioStream.write(OWSPUtil.BigEdition(1));
					audioStream.write(OWSPUtil.BigEdition(len));
					audioStream.write(OWSPUtil.BigEdition(videoFrameCount));

					audioStream.write(temp);

					needAudioHeader = false;
				}

				audioStream.write(buffer,0,len);
				audioStream.flush();
			}

			if(audioTimestampStream != null){
				if (lAudiotimestamp>0) {
					audioTimestampStream.write(OWSPUtil.BigEdition(lAudiotimestamp));
					audioTimestampStream.flush();
				}
				
			}

		} catch (Exception e) {
			e.printStackTrace();			
		}
	}
	
	public void writeaudioframeEx(byte[] buffer,int len,int lAudiotimestamp) throws IOException {
		// Same as the three-argument writeaudioframe, except that lAudiotimestamp is never
		// written.
		try {
			if(audioStream != null){
				if (needAudioHeader) {
					byte[] tempHeaderA = new byte[8];
					byte[] temp = new byte[12];
					tempHeaderA[0] = 'a';
					tempHeaderA[1] = 'u';
					tempHeaderA[2] = 'd';
					tempHeaderA[3] = 'i';
					tempHeaderA[4] = 'o';
					if (audioEncodeId == 10) {
						tempHeaderA[5] = 'p';
						tempHeaderA[6] = 'c';
						tempHeaderA[7] = 'm';
					} else if (audioEncodeId == 0x0b// g711a
					) {
						tempHeaderA[5] = '7';
						tempHeaderA[6] = '1';
						tempHeaderA[7] = 'a';

					} else if (audioEncodeId == 0x11)// g711u
					{
						tempHeaderA[5] = '7';
						tempHeaderA[6] = '1';
						tempHeaderA[7] = 'u';
					} else if (audioEncodeId == 0x12)// g726
					{
						tempHeaderA[5] = '7';
						tempHeaderA[6] = '2';
						tempHeaderA[7] = '6';
					} else if (audioEncodeId == 0x0e)// aac
					{
						tempHeaderA[5] = 'a';
						tempHeaderA[6] = 'a';
						tempHeaderA[7] = 'c';
					} else {
						tempHeaderA[5] = 'p';
						tempHeaderA[6] = 'c';
						tempHeaderA[7] = 'm';
					}
					audioStream.write(tempHeaderA);
					audioStream.write(OWSPUtil.BigEdition(0));
					audioStream.write(OWSPUtil.BigEdition(0));
					audioStream.write(OWSPUtil.BigEdition(audioSampleRate));
					audioStream.write(OWSPUtil.BigEdition(1));
					audioStream.write(OWSPUtil.BigEdition(len));
					audioStream.write(OWSPUtil.BigEdition(videoFrameCount));

					audioStream.write(temp);

					needAudioHeader = false;
				}
				audioStream.write(buffer,0,len);
				audioStream.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();			
		}
	}

	// 一些参数初始化
	public boolean initAudioParam(int encodeid, int samplerate, int framesize) {
		// Only audioEncodeId and audioSampleRate feed the audio header, and only if they are set
		// before a segment's first audio frame.
		audioEncodeId = encodeid;
		audioSampleRate = samplerate;
		audioFrameSize = framesize;
		return true;
	}

	// 写入MP4文件头尾
	public boolean WriteMP4(String mp4PathName) {
		// All four streams are closed first so their contents are complete on disk before
		// Streamtomp4 reads them; they are used without null checks, so initMP4Writer must have
		// run, and any exception returns false.
		try {
			audioStream.close();
			videoStream.close();
			audioTimestampStream.close();
			videoTimestampStream.close();

			File tempVideo = new File(tempVideoPath);
			if (!tempVideo.exists()) {
				Log.e("WriteMP4 but have not exists", "tmpfile is " + tempVideoPath + " mp4file is " + mp4PathName);
				return false;
			}

			File resultMp4 = new File(mp4PathName);

			// The static isNewRecordMode flag chooses which converter reads the temp files.
			if(PlayerCore.isNewRecordMode){
				Streamtomp4.writemp4ExEx(tempVideoPath, tempAudioPath, tempVideoTsPath ,tempAudioTsPath  ,mp4PathName ,videoFrameRate);			
			}else{
				Streamtomp4.writemp4Ex(tempVideoPath, tempAudioPath, tempVideoTsPath ,tempAudioTsPath  ,mp4PathName ,videoFrameRate);
			}
			
			Log.e("WriteMP4", "tmpfile is " + tempVideoPath + " mp4file is " + mp4PathName);
			
			// Only the temp video file is removed; the audio file and both timestamp files stay on
			// disk.
			tempVideo.delete();
			// 音频就不用删除了

			videoFrameCount = 0;
		} catch (Exception e) {
			e.printStackTrace();
			// Also reset on failure, so the next segment still gets an audio header.
			needAudioHeader = true;
			return false;
		}

		needAudioHeader = true;

		return true;
	}

	/**
	 * Ends the current segment without waiting for conversion. It closes the streams, captures the
	 * old paths in finals, and has initMP4Writer open a new set with new names before the thread
	 * starts, so frames written after this call go to the new files.
	 */
	public boolean ChangeTootherMP4(String mp4PathName) {
		try {
			audioStream.close();
			videoStream.close();
			audioTimestampStream.close();
			videoTimestampStream.close();

			outputFilePath = mp4PathName;
			final String oldVideoPath = tempVideoPath;
			final String oldAudioPath = tempAudioPath;
			final String oldVideoTsPath = tempVideoTsPath;
			final String oldAudioTsPath = tempAudioTsPath;
			final String oldOutputPath = outputFilePath;
			// Must follow the path copies above, because it overwrites the temp path fields.
			initMP4Writer(context);
			needAudioHeader = true;
			new Thread(new Runnable(){
				@Override
				public synchronized void run() {
					// These locals shadow the fields, so the thread works on the captured paths
					// even after later segment changes.
					String tempVideoPath = oldVideoPath;
					String tempAudioPath = oldAudioPath;
					String tempVideoTsPath = oldVideoTsPath;
					String tempAudioTsPath = oldAudioTsPath;
					String mp4PathName = oldOutputPath;
					
					File tempVideo = new File(tempVideoPath);
					if (!tempVideo.exists()) {
						Log.e("WriteMP4 but have not exists", "tmpfile is " + tempVideoPath + " mp4file is " + mp4PathName);
						return;
					}
					
					if(PlayerCore.isNewRecordMode){
						// videoFrameRate is read from the field when the thread runs, not when
						// ChangeTootherMP4 was called.
						Streamtomp4.writemp4ExEx(tempVideoPath, tempAudioPath, tempVideoTsPath ,tempAudioTsPath  ,mp4PathName ,videoFrameRate);			
					}else{
						Streamtomp4.writemp4Ex(tempVideoPath, tempAudioPath, tempVideoTsPath ,tempAudioTsPath  ,mp4PathName ,videoFrameRate);
					}
					
					Log.e("WriteMP4", "tmpfile is " + tempVideoPath + " mp4file is " + mp4PathName);
					
					tempVideo.delete();
					// 音频就不用删除了
				}
			}).start();
			
			// Reset so the new segment's audio header counts only its own video frames.
			videoFrameCount = 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	// 获取视频帧数
	public int getMP4FrameSize() {
		// Counts video frames since the last initMP4Writer, successful WriteMP4 or
		// ChangeTootherMP4.
		return videoFrameCount;
	}

	public String getTempvideoFilePath() {
		return tempVideoPath;
	}

	public String getTempaudioFilePath() {
		return tempAudioPath;
	}

	public String getTempvideotsFilePath() {
		return tempVideoTsPath;
	}

	public String getTempaudiotsFilePath() {
		return tempAudioTsPath;
	}
	
}
