/*
 * Stand-in for the media side of the network cameras that libNewAllStreamParser talks to (which
 * can't be had): each played camera of VirtualDevices streams, in real time or at the speed set,
 * and looping, the H.264 access units of a media file (an MP4 named by the system property
 * "virtualcamera.media") and its PCM audio coded as G.711A in 40 ms frames. What a run sends
 * back - stream and play control, PTZ commands, forced I-frames and talk audio - is recorded per
 * camera so a run can read it back; alarms queued on a camera are handed out by the alarm natives.
 */
package com.stream;

import com.Player.Source.TSourceFrame;
import com.dalravik.Shadowg711adec;

import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.Packet;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaStreams {

	public static final String MEDIA_PROPERTY = "virtualcamera.media";
	/** H.264 video and G.711A audio, as TSourceFrame.EncodeType names them. */
	public static final int ENCODE_H264 = 0, ENCODE_G711A = 11, AUDIO_FRAME_MS = 40, SAMPLE_RATE = 8000;

	/** The frames of one media file. */
	public static final class Clip {
		public final List<byte[]> video = new ArrayList<>();
		public final List<Boolean> key = new ArrayList<>();
		public final List<byte[]> audio = new ArrayList<>(); // G.711A frames
		public int fps, width, height;
	}

	/** One camera's stream and what was sent to it. */
	public static final class Stream {
		public final Clip clip;
		public volatile int channel, streamNo;
		private final long start = System.currentTimeMillis();
		private long pausedAt, pausedTotal, speedAt;
		/** The media time played by the last speed change (at speedAt) and the rate since. */
		private double played, rate = 1;
		private int nextVideo, nextAudio;
		public volatile boolean paused, audioOn = true, talking;
		public volatile int talkEncode, talkSampleBit, talkSampleRate, forcedIFrames;
		public final ByteArrayOutputStream talk = new ByteArrayOutputStream();
		/** PTZ commands {cmd, data, ext1, ext2}, media-stream {order, type}, play controls {code, param} and speeds {type, level}. */
		public final List<int[]> ptz = new CopyOnWriteArrayList<>(), mediaCtrl = new CopyOnWriteArrayList<>(),
				playCtrl = new CopyOnWriteArrayList<>(), speedCtrl = new CopyOnWriteArrayList<>();
		public final ConcurrentLinkedQueue<Object> alarms = new ConcurrentLinkedQueue<>();
		public volatile boolean alarmsOn;

		Stream(Clip clip, int channel, int streamNo) {
			this.clip = clip;
			this.channel = channel;
			this.streamNo = streamNo;
		}

		private synchronized long elapsed() {
			return (paused ? pausedAt : System.currentTimeMillis()) - start - pausedTotal;
		}

		private synchronized long mediaTime() {
			return (long) (played + (elapsed() - speedAt) * rate);
		}

		/** Plays on at 2^level times (type 1), 1/2^level times (type -1) or the normal speed (type 0). */
		synchronized void speed(int type, int level) {
			speedCtrl.add(new int[] {type, level});
			played = mediaTime();
			speedAt = elapsed();
			rate = Math.pow(2, type * level);
		}

		synchronized void pause(boolean p) {
			if (p && !paused) {
				pausedAt = System.currentTimeMillis();
			} else if (!p && paused) {
				pausedTotal += System.currentTimeMillis() - pausedAt;
			}
			paused = p;
		}

		synchronized int videoLeft() {
			return (int) Math.max(0, mediaTime() * clip.fps / 1000 + 1 - nextVideo);
		}

		synchronized int audioLeft() {
			return audioOn && !clip.audio.isEmpty() ? (int) Math.max(0, mediaTime() / AUDIO_FRAME_MS + 1 - nextAudio) : 0;
		}

		synchronized TSourceFrame nextVideo(byte[] out, TSourceFrame f) {
			if (videoLeft() <= 0) {
				return null;
			}
			int i = nextVideo++, n = clip.video.size();
			byte[] data = clip.video.get(i % n);
			System.arraycopy(data, 0, out, 0, data.length);
			f.EncodeType = ENCODE_H264;
			f.Framekind = clip.key.get(i % n) ? 1 : 2;
			f.iLen = data.length;
			f.iPTS = i * 1000 / clip.fps;
			f.iVideoFrameRate = clip.fps;
			f.iVideoWidth = clip.width;
			f.iVideoHeight = clip.height;
			return f;
		}

		synchronized TSourceFrame nextAudio(byte[] out, TSourceFrame f) {
			if (audioLeft() <= 0) {
				return null;
			}
			int i = nextAudio++;
			byte[] data = clip.audio.get(i % clip.audio.size());
			System.arraycopy(data, 0, out, 0, data.length);
			f.EncodeType = ENCODE_G711A;
			f.Framekind = 0;
			f.iLen = data.length;
			f.iPTS = i * AUDIO_FRAME_MS;
			f.iAudioSampleRate = SAMPLE_RATE;
			return f;
		}

		/** The next video frame handed out will be a key frame. */
		synchronized void forceIFrame() {
			forcedIFrames++;
			int n = clip.video.size();
			while (!clip.key.get(nextVideo % n)) {
				nextVideo++;
			}
		}
	}

	private static final Map<String, Clip> clips = new ConcurrentHashMap<>();
	private static final Map<Long, Stream> streams = new ConcurrentHashMap<>();
	/** What devices answer the custom list queries with, by UMID and kind ("channels", "recordTypes", "alarmTypes"). */
	public static final Map<String, List<Object>> customLists = new ConcurrentHashMap<>();
	/** The parsers that registered for a camera's P2P port data, while the camera exists. */
	static final Map<Long, NewAllStreamParser> p2pListeners = new ConcurrentHashMap<>();

	private MediaStreams() {
	}

	public static void reset() {
		streams.clear();
		p2pListeners.clear();
		customLists.clear();
	}

	/** Opens the connected device's list of a kind for its administrator; a VirtualTransferServer list handle, else 0. */
	static long openList(long camera, String admin, String kind) {
		VirtualDevices.Device d = VirtualDevices.connected(camera);
		List<Object> list = d == null || !d.user.equals(admin) ? null : customLists.get(d.umid + "/" + kind);
		return list == null ? 0 : VirtualTransferServer.newList(list);
	}

	public static Stream stream(long camera) {
		return streams.get(camera);
	}

	public static java.util.Collection<Stream> all() {
		return streams.values();
	}

	/** The stream of a camera that is connected and not stopped, else null. */
	static Stream playing(long camera) {
		VirtualDevices.Camera c = VirtualDevices.camera(camera);
		return c == null || c.stopped || c.connected() == null ? null : streams.get(camera);
	}

	/** The camera sends data on its P2P port: the registered parser is called back; false if none is. */
	public static boolean p2pData(long camera, int messageId, byte[] data) {
		NewAllStreamParser p = p2pListeners.get(camera);
		if (p != null) {
			p.callBackDataEx(camera, messageId, data, data.length);
		}
		return p != null;
	}

	/** Starts the camera's stream; 0 OK, -1 when the camera is not connected or has no media. */
	static int play(long camera, int streamNo) {
		VirtualDevices.Device d = VirtualDevices.connected(camera);
		Clip clip = clip();
		if (d == null || clip == null) {
			return -1;
		}
		VirtualDevices.camera(camera).stopped = false;
		streams.put(camera, new Stream(clip, VirtualDevices.camera(camera).channel, streamNo));
		return 0;
	}

	/** Switches a playing camera to another channel and stream; 0 OK, 19 when the device has no such channel. */
	static int switchChannel(long camera, int channel, int streamNo) {
		Stream s = playing(camera);
		if (s == null) {
			return -1;
		}
		if (channel < 0 || channel >= VirtualDevices.camera(camera).device.channels) {
			return 19;
		}
		s.channel = channel;
		s.streamNo = streamNo;
		return 0;
	}

	/** The clip of the media file the system property names, else null. */
	public static Clip clip() {
		return clip(System.getProperty(MEDIA_PROPERTY));
	}

	/** Reads (once) the H.264 video, as Annex-B access units, and the 16-bit PCM audio of an MP4. */
	public static Clip clip(String path) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		return clips.computeIfAbsent(path, p -> {
			try (SeekableByteChannel ch = NIOUtils.readableChannel(new File(p))) {
				MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(ch);
				Clip c = new Clip();
				DemuxerTrack vt = demuxer.getVideoTrack();
				double duration = 0;
				for (Packet pkt; (pkt = vt.nextFrame()) != null; duration += pkt.getDurationD()) {
					ByteBuffer b = pkt.getData();
					byte[] au = new byte[b.remaining()];
					b.get(au);
					c.video.add(au);
					c.key.add(pkt.isKeyFrame());
				}
				c.fps = (int) Math.max(1, Math.round(c.video.size() / duration));
				org.jcodec.common.model.Size size = vt.getMeta().getVideoCodecMeta().getSize();
				c.width = size.getWidth();
				c.height = size.getHeight();
				ByteArrayOutputStream frame = new ByteArrayOutputStream();
				for (DemuxerTrack at : demuxer.getAudioTracks()) {
					for (Packet pkt; (pkt = at.nextFrame()) != null;) {
						ByteBuffer pcm = pkt.getData().order(ByteOrder.LITTLE_ENDIAN);
						while (pcm.remaining() >= 2) {
							frame.write(Shadowg711adec.encode(pcm.getShort()));
							if (frame.size() == SAMPLE_RATE * AUDIO_FRAME_MS / 1000) {
								c.audio.add(frame.toByteArray());
								frame.reset();
							}
						}
					}
				}
				return c;
			} catch (Exception e) {
				throw new IllegalStateException("media file " + p, e);
			}
		});
	}
}
