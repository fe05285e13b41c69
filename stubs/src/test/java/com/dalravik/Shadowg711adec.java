/*
 * Stand-in for libG711aDec (native G.711 A-law codec, which can't be had): a Robolectric shadow of
 * com.dalravik.g711adec coding A-law <-> 16-bit little-endian mono PCM in Java (ITU-T G.711).
 */
package com.dalravik;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

/**
 * One A-law byte stands for each 16-bit sample, so decoding needs output room for twice the input
 * bytes and encoding for half. The handle is ignored, and empty input or too little room gives -1.
 */
@Implements(g711adec.class)
public class Shadowg711adec {

	@Implementation
	protected static int DecodeOneFrame(long handle, ByteBuffer in, ByteBuffer out) {
		int n = in.remaining();
		if (n <= 0 || out.capacity() < n * 2) {
			return -1;
		}
		byte[] src = in.array(), dst = out.array();
		int off = in.arrayOffset() + in.position();
		for (int i = 0; i < n; i++) {
			int s = decode(src[off + i]);
			dst[2 * i] = (byte) s;
			dst[2 * i + 1] = (byte) (s >> 8);
		}
		return n * 2;
	}

	@Implementation
	protected static int EncodeOneFrame(long handle, ByteBuffer in, ByteBuffer out) {
		int n = in.remaining() / 2;
		if (n <= 0 || out.capacity() < n) {
			return -1;
		}
		byte[] src = in.array(), dst = out.array();
		int off = in.arrayOffset() + in.position();
		for (int i = 0; i < n; i++) {
			dst[i] = encode((short) ((src[off + 2 * i] & 0xFF) | (src[off + 2 * i + 1] << 8)));
		}
		return n;
	}

	public static int decode(byte alaw) {
		int a = (alaw ^ 0x55) & 0xFF;
		int t = (a & 0x0F) << 4, seg = (a & 0x70) >> 4;
		t = seg == 0 ? t + 8 : (t + 0x108) << (seg - 1);
		return (a & 0x80) != 0 ? t : -t;
	}

	public static byte encode(int pcm) {
		int mask = 0xD5, v = pcm >> 3;
		if (v < 0) {
			mask = 0x55;
			v = -v - 1;
		}
		int seg = 0;
		while (seg < 8 && v > (0x20 << seg) - 1) {
			seg++;
		}
		if (seg >= 8) {
			return (byte) (0x7F ^ mask);
		}
		int aval = (seg << 4) | ((seg < 2 ? v >> 1 : v >> seg) & 0x0F);
		return (byte) (aval ^ mask);
	}
}
