/*
 * Source for OWSP devices (ServerType OWSPSERVER) over com.stream.OwspLiveParser. The device is named
 * by a ConnectInfo string (DevIp, DevPort, DevUserName, DevUserPwd, DevChNo, DevStreamNo); the
 * parser's Prepare and Play return 0 on success. What the parser has no call for answers as
 * HlsMediaSource does.
 */
package com.Player.Source;

import com.Player.Core.PlayGlCore;
import com.Player.Core.PlayerCore;
import com.Player.web.request.ConnectInfo;
import com.stream.OwspLiveParser;

import java.nio.ByteBuffer;

public class OwspLiveSource implements SourceInterface
{
	private int CurStatu = 0;		// 播放状态
	/**
	 * Starts empty and is replaced by InitParam; DevChNo is also updated by channel switches, and
	 * PTZ commands use it.
	 */
	private ConnectInfo connectInfo = new ConnectInfo();
	private OwspLiveParser owspParser;
	private ByteBuffer pInBuffer264 = null;
	private ByteBuffer pInBufferAudio = null;

	@Override
	public boolean InitParam(String PlayUrl, PlayerCore obj) {
		connectInfo = ConnectInfo.changetoConnectInfo(PlayUrl);
		return true;
	}

	@Override
	public boolean InitParam(String PlayUrl, PlayGlCore _obj) {
		// The PlayGlCore form needs only the URL, so it reuses the PlayerCore form with no core.
		return InitParam(PlayUrl, (PlayerCore) null);
	}

	/**
	 * Releases any earlier parser, then prepares a new one from the connection fields; true only
	 * when Prepare returns 0.
	 */
	private boolean prepare() {
		Stop();
		owspParser = new OwspLiveParser(PlayerCore.OWSPSERVER);
		return owspParser.Prepare(connectInfo.DevIp, connectInfo.DevPort, connectInfo.DevUserName,
				connectInfo.DevUserPwd, connectInfo.DevChNo, connectInfo.DevStreamNo) == 0;
	}

	/**
	 * Records state 1 on success or 3 on failure and passes the result on, so both Play forms set
	 * state alike.
	 */
	private boolean started(boolean ok) {
		SetSourceState(ok ? 1 : 3);
		return ok;
	}

	@Override
	public synchronized boolean Play() {
		// Short-circuit: the parser's Play is not called when prepare fails, and the parser stays
		// for Stop to clean up.
		return started(prepare() && owspParser.Play() == 0);
	}

	@Override
	public synchronized boolean Play(TVideoFile videofile) {
		// Same sequence as Play, but the parser plays the given record file instead of the live
		// stream.
		return started(prepare() && owspParser.Play(videofile) == 0);
	}

	@Override
	public synchronized void Stop() {
		SetSourceState(2);
		if (owspParser != null) {
			owspParser.Stop();
			owspParser.Cleanup();
			owspParser = null;
		}
	}

	@Override
	public synchronized void Pause() {
		// The state changes only when the parser returns 0, so a failed pause or resume leaves the
		// old state.
		if (owspParser != null && owspParser.Pause() == 0) CurStatu = 6;
	}

	@Override
	public synchronized void Resume() {
		if (owspParser != null && owspParser.Resume() == 0) CurStatu = 1;
	}

	/**
	 * Copies the iLen bytes that the parser wrote into buffer to frame.iData.
	 */
	static TSourceFrame copyFrame(TSourceFrame frame, ByteBuffer buffer) {
		if (frame == null) return null;
		// A fresh array per frame lets the shared buffer be reused; the position is reset to 0
		// because the parser's bytes start at the buffer's beginning.
		frame.iData = new byte[frame.iLen];
		buffer.position(0);
		buffer.get(frame.iData, 0, frame.iLen);
		return frame;
	}

	@Override
	public synchronized TSourceFrame GetNextVideoFrame() {
		if (owspParser == null) return null;
		// Buffers are made on first use and reused, 1024000 bytes for video and 200 KB for audio.
		if (pInBuffer264 == null) pInBuffer264 = ByteBuffer.allocate(1024000);
		return copyFrame(owspParser.GetNextVideoFrame(pInBuffer264), pInBuffer264);
	}

	@Override
	public synchronized TSourceFrame GetNextAudioFrame() {
		if (owspParser == null) return null;
		if (pInBufferAudio == null) pInBufferAudio = ByteBuffer.allocate(200 * 1024);
		return copyFrame(owspParser.GetNextAudioFrame(pInBufferAudio), pInBufferAudio);
	}

	@Override
	public synchronized int GetVideoFrameLeft() { return owspParser == null ? 0 : owspParser.GetVideoFrameLeft(); }

	@Override
	public synchronized int GetAudioFrameLeft() { return owspParser == null ? 0 : owspParser.GetAudioFrameLeft(); }

	@Override
	public synchronized int GetChanelnum() { return owspParser == null ? 0 : owspParser.GetChannelNum(); }

	/**
	 * The device channel count is the parser's channel count, 0 while no parser exists.
	 */
	@Override
	public int CameraGetDevChNum() { return GetChanelnum(); }

	@Override
	public synchronized int CameraSwitchChannel(int iSwitchChNo, int iSwitchStreamNo) {
		// Returns 0 without a parser; otherwise the new channel is recorded before switching so
		// later PTZ commands follow it, and iSwitchStreamNo is not used.
		if (owspParser == null) return 0;
		connectInfo.DevChNo = iSwitchChNo;
		return owspParser.SwitchChannel(iSwitchChNo);
	}

	@Override
	public synchronized void SetPtz(int PtzCmd, int PtzData) {
		// PTZ commands go to the channel last set by InitParam or CameraSwitchChannel, and are
		// dropped while no parser exists.
		if (owspParser != null) owspParser.SetPtzCmd(PtzCmd, PtzData, connectInfo.DevChNo);
	}

	@Override
	public synchronized void SetPtzEx(int PtzCmd, int PtzData) {
		if (owspParser != null) owspParser.SetPtzCmdEx(PtzCmd, PtzData, connectInfo.DevChNo);
	}

	/**
	 * Takes one alarm from the parser per call, or null while no parser exists.
	 */
	@Override
	public synchronized TAlarmFrame CameraGetAlarmInfo() { return owspParser == null ? null : owspParser.GetOneAlarm(); }

	@Override
	public int GetSourceState() { return CurStatu; }

	@Override
	public void SetSourceState(int tempStatu) { CurStatu = tempStatu; }

	// 解析器不支持的功能：与 HlsMediaSource 相同的返回值

	@Override
	public boolean SeekFilePos(int SeekTime,int SeekTpye) { return false; }

	@Override
	public int GetFileAllTime() { return 0; }

	@Override
	public int ControlMp4PlaySpeed(int Speed) { return 0; }

	@Override
	public TMp4FileInfo GetMp4FileInfo(String Mp4FileName) { return null; }

}
