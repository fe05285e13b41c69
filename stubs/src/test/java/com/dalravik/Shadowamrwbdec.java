/*
 * Stand-in for libAmrwbDec (native AMR-WB decoder; no served pure-Java decoder exists): a plain
 * Robolectric shadow of com.dalravik.amrwbdec that accepts each frame and yields one 20 ms frame of
 * silence (16 kHz, 16-bit mono), so the audio path runs.
 */
package com.dalravik;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.Arrays;

@Implements(amrwbdec.class)
public class Shadowamrwbdec {

	@Implementation
	protected static long Initialize() {
		return 1;
	}

	@Implementation
	protected static void Destroy(long handle) {
	}

	@Implementation
	protected static int DecodeOneFrame(long handle, ByteBuffer in, ByteBuffer out) {
		if (in.remaining() <= 0 || out.capacity() < 640) {
			return -1;
		}
		Arrays.fill(out.array(), 0, 640, (byte) 0);
		return 640;
	}
}
