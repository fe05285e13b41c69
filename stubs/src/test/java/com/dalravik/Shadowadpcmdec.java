/*
 * Stand-in for libAdpcmDec (native ADPCM codec, which can't be had): a Robolectric shadow of
 * com.dalravik.adpcmdec coding IMA ADPCM in Java. A frame is one IMA block: a 4-byte header
 * (first sample, little-endian; step index; 0) then 4-bit codes, low nibble first, for 16-bit mono PCM.
 */
package com.dalravik;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

/**
 * The handle is ignored and all three natives share one stateless IMA codec, with DecodeOneFrameDJ
 * decoding as DecodeOneFrame does. A 5-byte block, a 4-byte header plus one code byte, decodes to
 * 3 samples (6 bytes). Encoding always starts at step index 0 and packs the samples after the
 * first, two to a byte.
 */
@Implements(adpcmdec.class)
public class Shadowadpcmdec {

	private static final int[] INDEX = {-1, -1, -1, -1, 2, 4, 6, 8};
	private static final int[] STEP = {7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31, 34, 37, 41, 45,
			50, 55, 60, 66, 73, 80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279, 307, 337, 371, 408,
			449, 494, 544, 598, 658, 724, 796, 876, 963, 1060, 1166, 1282, 1411, 1552, 1707, 1878, 2066, 2272, 2499,
			2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358, 5894, 6484, 7132, 7845, 8630, 9493, 10442, 11487, 12635,
			13899, 15289, 16818, 18500, 20350, 22385, 24623, 27086, 29794, 32767};

	@Implementation
	protected static int DecodeOneFrame(long handle, ByteBuffer in, ByteBuffer out) {
		return decode(in, out);
	}

	@Implementation
	protected static int DecodeOneFrameDJ(long handle, ByteBuffer in, ByteBuffer out) {
		return decode(in, out);
	}

	@Implementation
	protected static int EncodeOneFrame(long handle, ByteBuffer in, ByteBuffer out) {
		return encode(in, out);
	}

	static int decode(ByteBuffer in, ByteBuffer out) {
		byte[] src = in.array(), dst = out.array();
		int off = in.arrayOffset() + in.position(), n = in.remaining();
		if (n < 4 || dst.length < (n - 4) * 4 + 2) {
			return -1;
		}
		int pred = (short) ((src[off] & 0xFF) | (src[off + 1] << 8)), index = Math.min(src[off + 2] & 0xFF, 88), o = 0;
		dst[o++] = (byte) pred;
		dst[o++] = (byte) (pred >> 8);
		for (int i = 4; i < n; i++) {
			for (int k = 0; k < 2; k++) {
				int code = (src[off + i] >> (4 * k)) & 0x0F, step = STEP[index];
				int diff = step >> 3;
				if ((code & 4) != 0) diff += step;
				if ((code & 2) != 0) diff += step >> 1;
				if ((code & 1) != 0) diff += step >> 2;
				pred = Math.max(-32768, Math.min(32767, (code & 8) != 0 ? pred - diff : pred + diff));
				index = Math.max(0, Math.min(88, index + INDEX[code & 7]));
				dst[o++] = (byte) pred;
				dst[o++] = (byte) (pred >> 8);
			}
		}
		return o;
	}

	static int encode(ByteBuffer in, ByteBuffer out) {
		byte[] src = in.array(), dst = out.array();
		int off = in.arrayOffset() + in.position(), samples = in.remaining() / 2;
		if (samples < 1 || dst.length < 4 + samples / 2) {
			return -1;
		}
		int pred = (short) ((src[off] & 0xFF) | (src[off + 1] << 8)), index = 0, o = 4;
		dst[0] = (byte) pred;
		dst[1] = (byte) (pred >> 8);
		dst[2] = 0;
		dst[3] = 0;
		for (int s = 1; s < samples; s += 2) {
			int b = 0;
			for (int k = 0; k < 2 && s + k < samples; k++) {
				int x = (short) ((src[off + 2 * (s + k)] & 0xFF) | (src[off + 2 * (s + k) + 1] << 8));
				int step = STEP[index], diff = x - pred, code = 0;
				if (diff < 0) {
					code = 8;
					diff = -diff;
				}
				int delta = step >> 3;
				if (diff >= step) { code |= 4; diff -= step; delta += step; }
				if (diff >= step >> 1) { code |= 2; diff -= step >> 1; delta += step >> 1; }
				if (diff >= step >> 2) { code |= 1; delta += step >> 2; }
				pred = Math.max(-32768, Math.min(32767, (code & 8) != 0 ? pred - delta : pred + delta));
				index = Math.max(0, Math.min(88, index + INDEX[code & 7]));
				b |= code << (4 * k);
			}
			dst[o++] = (byte) b;
		}
		return o;
	}
}
