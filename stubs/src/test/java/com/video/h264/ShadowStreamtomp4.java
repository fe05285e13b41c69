/*
 * Stand-in for libStreamtomp4 (the ffmpeg-based muxer, which can't be had): a Robolectric shadow of
 * com.video.h264.Streamtomp4 that muxes MP4make's temporary files into an MP4 with JCodec.
 * Video file: H.264 Annex-B access units back to back, or JPEG frames each behind a 24-byte
 * "mjpg" header (codec, length, fps as little-endian ints, 8 spare bytes). Audio file: a 44-byte
 * "audio" header (codec tag "pcm"/"71a", sample rate at byte 16) then the frames; G.711A and PCM
 * become a 16-bit PCM track. Timestamp files (one little-endian int per frame, ms) give the video
 * times when they hold one per frame, else the frame rate does. Leading frames before the first
 * key frame are left out.
 */
package com.video.h264;

import com.dalravik.Shadowg711adec;

import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.mjpeg.JpegDecoder;
import org.jcodec.common.AudioFormat;
import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.jcodec.containers.mp4.muxer.PCMMP4MuxerTrack;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@Implements(Streamtomp4.class)
public class ShadowStreamtomp4 {

	@Implementation
	protected static int writemp4(String video, String audio, String mp4, int fps) {
		return mux(video, audio, null, mp4, fps);
	}

	@Implementation
	protected static int writemp4Ex(String video, String audio, String videoTs, String audioTs, String mp4, int fps) {
		return mux(video, audio, videoTs, mp4, fps);
	}

	@Implementation
	protected static int writemp4ExEx(String video, String audio, String videoTs, String audioTs, String mp4, int fps) {
		return mux(video, audio, videoTs, mp4, fps);
	}

	private static int mux(String video, String audio, String videoTs, String mp4, int fps) {
		try {
			byte[] v = Files.readAllBytes(new File(video).toPath());
			boolean jpeg = v.length > 24 && v[0] == 'm' && v[1] == 'j' && v[2] == 'p' && v[3] == 'g';
			List<ByteBuffer> frames = jpeg ? jpegFrames(v) : accessUnits(v);
			while (!jpeg && !frames.isEmpty() && !H264Utils.idrSlice(H264Utils.splitFrame(frames.get(0).duplicate()))) {
				frames.remove(0); // undecodable without the key frame before them
			}
			if (frames.isEmpty()) {
				return -1;
			}
			int[] ts = readInts(videoTs);
			boolean useTs = ts.length == frames.size() && frames.size() > 1;
			fps = fps > 0 ? fps : 25;
			VideoCodecMeta meta = (jpeg ? new JpegDecoder() : new H264Decoder()).getCodecMeta(frames.get(0).duplicate());
			SeekableByteChannel out = NIOUtils.writableChannel(new File(mp4));
			try {
				MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(out);
				MuxerTrack vt = muxer.addVideoTrack(jpeg ? Codec.JPEG : Codec.H264,
						VideoCodecMeta.createSimpleVideoCodecMeta(meta.getSize(), ColorSpace.YUV420));
				for (int i = 0; i < frames.size(); i++) {
					long pts = useTs ? ts[i] - ts[0] : i * 1000L / fps;
					long dur = useTs ? (i + 1 < ts.length ? ts[i + 1] - ts[i] : 1000 / fps) : 1000L / fps;
					boolean key = jpeg || H264Utils.idrSlice(H264Utils.splitFrame(frames.get(i).duplicate()));
					vt.addFrame(Packet.createPacket(frames.get(i), pts, 1000, Math.max(dur, 1), i,
							key ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
				}
				addAudio(muxer, audio);
				muxer.finish();
			} finally {
				out.close();
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	private static void addAudio(MP4Muxer muxer, String audio) throws Exception {
		File f = audio == null ? null : new File(audio);
		if (f == null || f.length() <= 44) {
			return;
		}
		byte[] a = Files.readAllBytes(f.toPath());
		String tag = new String(a, 5, 3, "ISO-8859-1");
		int rate = ByteBuffer.wrap(a, 16, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
		rate = rate <= 0 ? 8000 : rate < 1000 ? rate * 1000 : rate;
		ByteBuffer pcm;
		if (tag.equals("71a")) {
			pcm = ByteBuffer.allocate((a.length - 44) * 2).order(ByteOrder.LITTLE_ENDIAN);
			for (int i = 44; i < a.length; i++) {
				pcm.putShort((short) Shadowg711adec.decode(a[i]));
			}
			pcm.flip();
		} else if (tag.equals("pcm")) {
			pcm = ByteBuffer.wrap(a, 44, (a.length - 44) & ~1).slice();
		} else {
			return; // other audio codecs are left out of the file
		}
		PCMMP4MuxerTrack at = muxer.addPCMAudioTrack(AudioFormat.MONO_S16_LE(rate));
		at.addFrame(Packet.createPacket(pcm, 0, rate, pcm.remaining() / 2, 0, Packet.FrameType.KEY, null));
	}

	private static int[] readInts(String path) throws Exception {
		File f = path == null ? null : new File(path);
		if (f == null || !f.exists()) {
			return new int[0];
		}
		ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(f.toPath())).order(ByteOrder.LITTLE_ENDIAN);
		int[] ts = new int[b.remaining() / 4];
		for (int i = 0; i < ts.length; i++) {
			ts[i] = b.getInt();
		}
		return ts;
	}

	private static List<ByteBuffer> jpegFrames(byte[] v) {
		List<ByteBuffer> frames = new ArrayList<>();
		ByteBuffer b = ByteBuffer.wrap(v).order(ByteOrder.LITTLE_ENDIAN);
		while (b.remaining() > 24 && b.get(b.position()) == 'm') {
			int len = b.getInt(b.position() + 8);
			int start = b.position() + 24;
			if (len <= 0 || start + len > v.length) {
				break;
			}
			frames.add(ByteBuffer.wrap(v, start, len).slice());
			b.position(start + len);
		}
		return frames;
	}

	/** Splits an Annex-B stream into access units: a parameter set, SEI or delimiter after a slice, or a slice starting at macroblock 0 after a slice, opens a new one. */
	static List<ByteBuffer> accessUnits(byte[] v) {
		List<ByteBuffer> units = new ArrayList<>();
		int auStart = -1;
		boolean haveSlice = false;
		for (int i = 0; i + 3 < v.length; i++) {
			if (v[i] != 0 || v[i + 1] != 0 || v[i + 2] != 1) {
				continue;
			}
			int nalStart = i > 0 && v[i - 1] == 0 ? i - 1 : i;
			int type = v[i + 3] & 0x1F;
			boolean slice = type == 1 || type == 5;
			boolean firstMb = slice && i + 4 < v.length && (v[i + 4] & 0x80) != 0;
			if (auStart < 0) {
				auStart = nalStart;
			} else if (haveSlice && ((type >= 6 && type <= 9) || firstMb)) {
				units.add(ByteBuffer.wrap(v, auStart, nalStart - auStart).slice());
				auStart = nalStart;
				haveSlice = false;
			}
			haveSlice |= slice;
			i += 3;
		}
		if (auStart >= 0 && haveSlice) {
			units.add(ByteBuffer.wrap(v, auStart, v.length - auStart).slice());
		}
		return units;
	}
}
