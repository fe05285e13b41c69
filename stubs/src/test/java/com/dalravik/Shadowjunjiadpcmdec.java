/*
 * Stand-in for libJunJiAdpcmDec (a vendor ADPCM codec, which can't be had and whose variant is not
 * specified): a Robolectric shadow of com.dalravik.junjiadpcmdec using the IMA ADPCM of Shadowadpcmdec.
 */
package com.dalravik;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

@Implements(junjiadpcmdec.class)
public class Shadowjunjiadpcmdec {

	@Implementation
	protected static int DecodeOneFrame(long handle, ByteBuffer in, ByteBuffer out) {
		return Shadowadpcmdec.decode(in, out);
	}

	@Implementation
	protected static int EncodeOneFrame(long handle, ByteBuffer in, ByteBuffer out) {
		return Shadowadpcmdec.encode(in, out);
	}
}
