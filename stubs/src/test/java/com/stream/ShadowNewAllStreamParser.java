/*
 * Stand-in for libNewAllStreamParser (the native transfer-server client, device set-up and
 * stream library, which can't be had): a Robolectric shadow of com.stream.NewAllStreamParser.
 * Only the natives that the jobs call are answered here, over a virtual transfer server and
 * virtual devices kept in memory; every other native keeps Robolectric's 0/null.
 */
package com.stream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NewAllStreamParser.class)
public class ShadowNewAllStreamParser {

	// ==== client environment and transfer server (P1-P9) ====

	// ==== cameras and device set-up (D1-D18) ====

	@Implementation
	protected static long RTSCreateCameraOfCloud(long client, int vendor, String umid, String user, String pwd, int ch, int stream) {
		return client == 0 ? 0 : VirtualDevices.open(VirtualDevices.byUmid(umid), vendor, user, pwd, ch, stream, 1);
	}

	@Implementation
	protected static long RTSCreateCameraOfAddr(long client, int vendor, String addr, int port, String user, String pwd, int ch, int stream) {
		return client == 0 ? 0 : VirtualDevices.open(VirtualDevices.byAddr(addr, port), vendor, user, pwd, ch, stream, 3);
	}

	@Implementation
	protected static int CameraConnectAtTimeout(long cam, int timeoutMs) {
		return VirtualDevices.connect(cam);
	}

	@Implementation
	protected static int CameraGetState(long cam) {
		VirtualDevices.Camera c = VirtualDevices.camera(cam);
		return c == null ? VirtualDevices.STATE_NO_CONNECT : c.state;
	}

	@Implementation
	protected static int CameraGetDisconnectCause(long cam) {
		VirtualDevices.Camera c = VirtualDevices.camera(cam);
		return c == null ? 0 : c.cause;
	}

	@Implementation
	protected static int CameraGetLastError(long cam) {
		VirtualDevices.Camera c = VirtualDevices.camera(cam);
		return c == null ? VirtualDevices.ERROR_CAMERA_OFFLINE : c.lastError;
	}

	@Implementation
	protected static int CameraStop(long cam) {
		VirtualDevices.Camera c = VirtualDevices.camera(cam);
		if (c == null) {
			return -1;
		}
		c.stopped = true;
		return 0;
	}

	@Implementation
	protected static int CameraDisconnect(long cam) {
		VirtualDevices.Camera c = VirtualDevices.camera(cam);
		if (c == null) {
			return -1;
		}
		c.stopped = true;
		c.state = VirtualDevices.STATE_NO_CONNECT;
		return 0;
	}

	@Implementation
	protected static int RTSDestroyCamera(long client, long cam) {
		return VirtualDevices.destroy(cam);
	}

	@Implementation
	protected static int DestroyCamera(long client, long cam) {
		return VirtualDevices.destroy(cam);
	}

	@Implementation
	protected int CameraGetDevInfo(long cam, com.Player.Source.DevInfo out) {
		VirtualDevices.Device d = VirtualDevices.connected(cam);
		if (d == null) {
			return -1;
		}
		out.usDevVerNo = d.version;
		out.sDevModel = d.model;
		out.iChNum = d.channels;
		return 0;
	}

	@Implementation
	protected static int CameraGetDevChNum(long cam) {
		VirtualDevices.Device d = VirtualDevices.connected(cam);
		return d == null ? -1 : d.channels;
	}

	@Implementation
	protected int CameraGetConnectedType(long cam) {
		VirtualDevices.Camera c = VirtualDevices.camera(cam);
		return c == null || c.connected() == null ? -1 : c.connectedType;
	}

	// ==== live and recorded streams (M1-M11) ====

	@org.robolectric.annotation.RealObject
	private NewAllStreamParser parser;

	@Implementation
	protected static int CameraPlay(long cam, int streamNo, int mediaType) {
		return MediaStreams.play(cam, streamNo, mediaType);
	}

	@Implementation
	protected static com.Player.Source.TSourceFrame GetNextVideoFrame(NewAllStreamParser parser, long cam, byte[] out,
			com.Player.Source.TSourceFrame holder) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		return s == null ? null : s.nextVideo(out, holder);
	}

	@Implementation
	protected static com.Player.Source.TSourceFrame GetNextAudioFrame(long cam, byte[] out, com.Player.Source.TSourceFrame holder) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		return s == null ? null : s.nextAudio(out, holder);
	}

	@Implementation
	protected static int GetVideoFrameLeft(long cam) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		return s == null ? 0 : s.videoLeft();
	}

	@Implementation
	protected static int GetAudioFrameLeft(long cam) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		return s == null ? 0 : s.audioLeft();
	}

	@Implementation
	protected static int CameraGetPlayState(long cam) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		return s == null ? 0 : s.paused ? 2 : 1;
	}

	@Implementation
	protected static int CameraCtrlMediaStream(long cam, int order, int mediaType) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		if (s == null) {
			return -1;
		}
		s.mediaCtrl.add(new int[] {order, mediaType});
		if (mediaType == 1) {
			s.audioOn = order == 1;
		}
		return 0;
	}

	@Implementation
	protected static int CameraPlayControl(long cam, int code, int param) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		if (s == null) {
			return -1;
		}
		s.playCtrl.add(new int[] {code, param});
		if (code == 1 || code == 2) {
			s.pause(code == 1);
		}
		return 0;
	}

	@Implementation
	protected static int CameraPtzControl(long cam, int cmd, int data, int ext1, int ext2) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		return s == null ? -1 : s.ptz.add(new int[] {cmd, data, ext1, ext2}) ? 0 : -1;
	}

	@Implementation
	protected static int CameraRequForceIFrame(long cam) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		if (s == null) {
			return -1;
		}
		s.forceIFrame();
		return 0;
	}

	@Implementation
	protected static int CameraStartTalk(long cam, int encodeType, int sampleBit, int sampleRate, int ch) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		// sample bits: 1 = 8 bit, 2 = 16 bit; sample rate: 4 = 8 kHz, 2 = 16 kHz, 0 = 32 kHz
		if (s == null || (sampleBit != 1 && sampleBit != 2) || (sampleRate != 4 && sampleRate != 2 && sampleRate != 0)) {
			return -1;
		}
		s.talkEncode = encodeType;
		s.talkSampleBit = sampleBit;
		s.talkSampleRate = sampleRate;
		s.talking = true;
		return 1;
	}

	@Implementation
	protected static int CameraSendVocData(long cam, byte[] data, int len, int timeout) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		if (s == null || !s.talking || len <= 0) {
			return -1;
		}
		synchronized (s.talk) {
			s.talk.write(data, 0, len);
		}
		return len;
	}

	@Implementation
	protected static int CameraStopTalk(long cam) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		if (s == null) {
			return -1;
		}
		s.talking = false;
		return 0;
	}

	@Implementation
	protected static int CameraStartGetAlarmInfo(long cam) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		return s == null ? -1 : (s.alarmsOn = true) ? 0 : -1;
	}

	@Implementation
	protected static com.Player.Source.TAlarmFrame CameraGetAlarmInfo(long cam, com.Player.Source.TAlarmFrame out) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		Object a = s == null || !s.alarmsOn ? null : s.alarms.poll();
		return a == null ? null : VirtualDevices.copy(a, out);
	}

	@Implementation
	protected static int CameraStopGetAlarmInfo(long cam) {
		MediaStreams.Stream s = MediaStreams.playing(cam);
		return s == null ? -1 : (s.alarmsOn = false) ? -1 : 0;
	}

	@Implementation
	protected int setP2pPortDataCallback(long cam) {
		MediaStreams.p2pListeners.put(cam, parser);
		return 0;
	}

	// -- recordings (M9-M10) --

	@Implementation
	protected static long CameraSearchRecFile(long cam, com.Player.Source.Date_Time from, com.Player.Source.Date_Time to, int type) {
		return Recordings.search(cam, from, to, type, false);
	}

	@Implementation
	protected static int CameraSearchMoveFirst(long cam, long list) {
		return Recordings.moveFirst(list, false);
	}

	@Implementation
	protected static com.Player.Source.TVideoFile CameraGetNextRecFile(long cam, long list, com.Player.Source.TVideoFile out) {
		return Recordings.next(list, false, out);
	}

	@Implementation
	protected static int CameraSearchRelease(long cam, long list) {
		return Recordings.release(list, false);
	}

	@Implementation
	protected static long CameraQueryFileTimeRange(long cam, int ch, int stream, com.Player.Source.Date_Time from,
			com.Player.Source.Date_Time to, int type, int createMode, int alarmEvent) {
		return Recordings.search(cam, from, to, type, true);
	}

	@Implementation
	protected static int CameraFileListMoveFirst(long cam, long list) {
		return Recordings.moveFirst(list, true);
	}

	@Implementation
	protected static com.Player.Source.TVideoFile CameraGetNextFile(long cam, long list, com.Player.Source.TVideoFile out) {
		return Recordings.next(list, true, out);
	}

	@Implementation
	protected static int CameraFileListRelease(long cam, long list) {
		return Recordings.release(list, true);
	}

	@Implementation
	protected static int CameraPlayFile(long cam, int mediaType, com.Player.Source.TVideoFile file) {
		return Recordings.playFile(cam, mediaType, file);
	}

	@Implementation
	protected static int CameraRecFileStartDown(long cam, String file, int ctrlTime, com.Player.Source.TDateTime from,
			com.Player.Source.TDateTime to) {
		return Recordings.startDown(cam, file);
	}

	@Implementation
	protected static byte[] CameraRecFileGetFrame(long cam, int id, int timeout, com.Player.Source.TMediaFrameInfo info) {
		return Recordings.downFrame(id, info);
	}

	@Implementation
	protected static int CameraRecFileQueryState(long cam, int id) {
		return Recordings.downState(id);
	}

	@Implementation
	protected static int CameraRecFileGetPercent(long cam, int id) {
		return Recordings.downPercent(id);
	}

	@Implementation
	protected static int CameraRecFileStopDown(long cam, int id) {
		return Recordings.stopDown(id);
	}

	@Implementation
	protected static int CameraStartPlaybackByTimeSect(long cam, com.Player.Source.TDateTime from, com.Player.Source.TDateTime to, int busi) {
		return Recordings.playTime(cam, from, to);
	}

	@Implementation
	protected static int CameraStartPlaybackByTimeSectEventType(long cam, com.Player.Source.TDateTime from,
			com.Player.Source.TDateTime to, int busi, int streamNo, int createMode, byte[] events) {
		return Recordings.playTime(cam, from, to);
	}

	// ==== logs (L1) ====
}
