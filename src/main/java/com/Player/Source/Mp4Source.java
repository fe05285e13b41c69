/*
 * Source for local MP4 files played through the SDK's own decoders (ServerType 100) over
 * com.stream.Mp4StreamParser; the file path comes as the device number. The parser's Prepare and
 * Play return 0 on success. What the parser has no call for answers as HlsMediaSource does.
 */
package com.Player.Source;

import com.Player.Core.PlayGlCore;
import com.Player.Core.PlayerCore;
import com.stream.Mp4StreamParser;

import java.nio.ByteBuffer;

public class Mp4Source implements SourceInterface
{
	/**
	 * Set to 1 by a successful Play or Resume, 2 by Stop, 3 when Play fails and 6 by Pause; 0
	 * before any call.
	 */
	private int CurStatu = 0;		// 播放状态
	/**
	 * Path of the MP4 file, taken from the play URL given to InitParam.
	 */
	String Address;
	private int StreamType;
	private Mp4StreamParser mp4Parser;
	private TMp4FileInfo mp4FileInfo;
	private ByteBuffer pInBuffer264 = null;
	private ByteBuffer pInBufferAudio = null;

	public Mp4Source(int StreamType) {
		this.StreamType = StreamType;
	}

	@Override
	public boolean InitParam(String PlayUrl, PlayerCore obj) {
		Address = PlayUrl;
		return true;
	}

	@Override
	public boolean InitParam(String PlayUrl, PlayGlCore _obj) {
		Address = PlayUrl;
		return true;
	}

	@Override
	public synchronized boolean Play() {
		// Stopping first releases any earlier parser before a new one replaces it; it also sets
		// state 2 until the result below is known.
		Stop();
		mp4Parser = new Mp4StreamParser();
		// Play runs only when Prepare returned 0; a nonzero result from either gives state 3, and
		// the parser stays for Stop to clean up.
		boolean ok = mp4Parser.Prepare(Address, 0, "", "", 0, StreamType) == 0 && mp4Parser.Play() == 0;
		// File info is read once here so GetFileAllTime can answer without the lock; it stays 0
		// until a Play succeeds.
		if (ok) mp4FileInfo = mp4Parser.GetMp4FileInfo(Address);
		SetSourceState(ok ? 1 : 3);
		return ok;
	}

	@Override
	public synchronized void Stop() {
		SetSourceState(2);
		if (mp4Parser != null) {
			mp4Parser.Stop();
			mp4Parser.Cleanup();
			mp4Parser = null;
		}
	}

	@Override
	public synchronized void Pause() {
		// The state changes only when the parser returns 0, so a failed pause or resume leaves the
		// old state.
		if (mp4Parser != null && mp4Parser.Pause() == 0) CurStatu = 6;
	}

	@Override
	public synchronized void Resume() {
		if (mp4Parser != null && mp4Parser.Resume() == 0) CurStatu = 1;
	}

	@Override
	public synchronized TSourceFrame GetNextVideoFrame() {
		if (mp4Parser == null) return null;
		// Buffers are made on first use and reused, 1024000 bytes for video and 200 KB for audio;
		// copyFrame copies each frame out before the next call overwrites the buffer.
		if (pInBuffer264 == null) pInBuffer264 = ByteBuffer.allocate(1024000);
		return OwspLiveSource.copyFrame(mp4Parser.GetNextVideoFrame(pInBuffer264), pInBuffer264);
	}

	@Override
	public synchronized TSourceFrame GetNextAudioFrame() {
		if (mp4Parser == null) return null;
		if (pInBufferAudio == null) pInBufferAudio = ByteBuffer.allocate(200 * 1024);
		return OwspLiveSource.copyFrame(mp4Parser.GetNextAudioFrame(pInBufferAudio), pInBufferAudio);
	}

	@Override
	public synchronized int GetVideoFrameLeft() { return mp4Parser == null ? 0 : mp4Parser.GetVideoFrameLeft(); }

	@Override
	public synchronized int GetAudioFrameLeft() { return mp4Parser == null ? 0 : mp4Parser.GetAudioFrameLeft(); }

	@Override
	public synchronized int GetChanelnum() { return mp4Parser == null ? 0 : mp4Parser.GetChannelNum(); }

	@Override
	public synchronized boolean SeekFilePos(int SeekTime, int SeekTpye) {// SeekTime：文件内的秒数
		if (mp4Parser == null) return false;
		// Seconds become hours, minutes and seconds, e.g. 3725 gives 1 h, 2 min, 5 s; SeekTpye is
		// not used.
		Date_Time pos = new Date_Time();
		pos.iHour = SeekTime / 3600;
		pos.iMinute = SeekTime / 60 % 60;
		pos.iSecond = SeekTime % 60;
		return mp4Parser.Seek(pos) == 0;
	}

	@Override
	public int GetFileAllTime() { return mp4FileInfo == null ? 0 : mp4FileInfo.totaltime; }

	@Override
	public synchronized TMp4FileInfo GetMp4FileInfo(String Mp4FileName) {
		// Queries the parser for the named file only while one exists, so before Play or after
		// Stop this returns null.
		return mp4Parser == null ? null : mp4Parser.GetMp4FileInfo(Mp4FileName);
	}

	@Override
	public synchronized int ControlMp4PlaySpeed(int Speed) { return mp4Parser == null ? 0 : mp4Parser.ControlMp4PlaySpeed(Speed); }

	@Override
	public int GetSourceState() { return CurStatu; }

	@Override
	public void SetSourceState(int tempStatu) { CurStatu = tempStatu; }

	// 解析器不支持的功能：与 HlsMediaSource 相同的返回值

	@Override
	public boolean Play(TVideoFile videofile) { return true; }

	@Override
	public void SetPtz(int PtzCmd, int PtzData) { }

	@Override
	public void SetPtzEx(int PtzCmd, int PtzData) { }

	@Override
	public int CameraGetDevChNum() { return 0; }

	@Override
	public TAlarmFrame CameraGetAlarmInfo() { return null; }

	@Override
	public int CameraSwitchChannel(int iSwitchChNo, int iSwitchStreamNo) { return 0; }

}
