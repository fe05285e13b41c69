/*
 * Stand-in for libaacDecode (native AAC decoder, which can't be had): a Robolectric shadow of
 * com.dalravik.aacDecode decoding ADTS AAC frames with JCodec into 16-bit little-endian mono PCM
 * (the first channel of multi-channel audio).
 */
package com.dalravik;

import org.jcodec.codecs.aac.AACDecoder;
import org.jcodec.common.AudioFormat;
import org.jcodec.common.model.AudioBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Each handle from Inite owns one JCodec decoder, built from its first frame. Only the first
 * channel's 16-bit samples are kept, up to outCap and the buffer size. An unknown handle, empty
 * input or any decoder exception gives -1.
 */
@Implements(aacDecode.class)
public class ShadowaacDecode {

	private static final Map<Long, AACDecoder[]> decoders = new ConcurrentHashMap<>();
	private static final AtomicLong nextHandle = new AtomicLong(1);

	@Implementation
	protected static long Inite(int bitrate) {
		long h = nextHandle.getAndIncrement();
		decoders.put(h, new AACDecoder[1]);
		return h;
	}

	@Implementation
	protected static void Destroy(long handle) {
		decoders.remove(handle);
	}

	@Implementation
	protected static int DecodeOneFrame(long handle, ByteBuffer in, ByteBuffer out, int outCap) {
		AACDecoder[] d = decoders.get(handle);
		if (d == null || in.remaining() <= 0) {
			return -1;
		}
		try {
			ByteBuffer frame = ByteBuffer.wrap(in.array(), in.arrayOffset() + in.position(), in.remaining()).slice();
			if (d[0] == null) {
				d[0] = new AACDecoder(frame.duplicate());
			}
			AudioBuffer ab = d[0].decodeFrame(frame, ByteBuffer.allocate(8192 * 4));
			AudioFormat f = ab.getFormat();
			ByteBuffer pcm = ab.getData();
			int frameSize = f.getFrameSize(), n = Math.min(pcm.remaining() / frameSize, Math.min(outCap, out.capacity()) / 2);
			byte[] dst = out.array();
			for (int i = 0; i < n; i++) {
				int p = pcm.position() + i * frameSize;
				int s = f.isBigEndian() ? (pcm.get(p) << 8) | (pcm.get(p + 1) & 0xFF) : (pcm.get(p + 1) << 8) | (pcm.get(p) & 0xFF);
				dst[2 * i] = (byte) s;
				dst[2 * i + 1] = (byte) (s >> 8);
			}
			return n * 2;
		} catch (Exception e) {
			return -1;
		}
	}
}
