/*
 * Static byte helpers: little-endian integer reads and writes over byte arrays, and scans for NAL
 * start codes (00 00 01 or 00 00 00 01). getFirstNalu finds where usable units begin, getNalLen
 * measures one unit up to the next start code, and fourByteStartCodes widens 3-byte codes to four
 * bytes; nothing keeps state.
 */
package com.mp4.maker;

public class OWSPUtil {
	public static int ByteArrayToint(byte[] bt) {
		int nValue = 0;
		// Reads bt[0..3] with bt[0] as the lowest byte, so {0x01,0x02,0x03,0x04} gives 0x04030201;
		// the array needs at least four bytes.
		for (int i = 3; i >= 0; i--) {
			nValue <<= 8;
			int nV = 0x000000ff & (int) bt[i];
			nValue |= nV;
		}
		return nValue;
	}

	public static short decodeShort(byte[] acPack, int iInc, int iNumByte) {
		short Tn = 0;
		int shift = 0;
		for (int n = iInc; n < iNumByte + iInc; n++) {
			// Byte at iInc is the lowest: {0x34,0x12} from 0 with 2 bytes gives 0x1234; a third or
			// later byte adds nothing because the short cast drops bits above 16.
			Tn += (short) ((acPack[n] & 0xFF) << shift * 8);
			shift++;
		}
		return Tn;
	}

	public static int decodeInt(byte[] acPack, int iInc, int iNumByte) {
		int Tn = 0;
		int shift = 0;
		for (int n = iInc; n < iNumByte + iInc; n++) {
			Tn += ((acPack[n] & 0xFF) << shift * 8);
			shift++;
		}
		return Tn;
	}

	/**
	 * Copies iNumByte bytes starting at iInc into a new array; a range past the end of acPack
	 * throws.
	 */
	public static byte[] decodeArray(byte[] acPack, int iInc, int iNumByte) {
		byte[] cT = new byte[iNumByte];
		int nIndex = 0;
		for (int n = iInc; n < iInc + iNumByte; n++) {
			cT[nIndex++] = acPack[n];
		}
		return cT;
	}

	public static byte[] BigEdition(short iT) {
		byte[] mbuffer = new byte[2];
		// Least significant byte first despite the name: 0x1234 becomes {0x34, 0x12}.
		mbuffer[0] = (byte) (iT & 0xFF);
		mbuffer[1] = (byte) ((iT & 0xFF00) >> 8);
		return mbuffer;

	}

	public static byte[] BigEdition(int iT) {
		byte[] mbuffer = new byte[4];
		mbuffer[0] = (byte) (iT & 0xFF);
		mbuffer[1] = (byte) ((iT & 0xFF00) >> 8);
		mbuffer[2] = (byte) ((iT & 0xFF0000) >> 16);
		mbuffer[3] = (byte) ((iT & 0xFF000000) >>> 24);
		return mbuffer;

	}

	public static byte[] LittleEdition(int iT) {
		byte[] mbuffer = new byte[4];
		// The reverse order of BigEdition(int): 0x01020304 becomes {0x01,0x02,0x03,0x04}.
		mbuffer[3] = (byte) (iT & 0xFF);
		mbuffer[2] = (byte) ((iT & 0xFF00) >> 8);
		mbuffer[1] = (byte) ((iT & 0xFF0000) >> 16);
		mbuffer[0] = (byte) ((iT & 0xFF000000) >> 24);
		return mbuffer;

	}

	public static int getNalLen(byte[] aPack, int aInc) {

		int aO = 0;

		byte aI0 = 0;
		byte aI1 = 0;
		byte aI2 = 0;
		byte aI3 = 0;

		// A match is 00 00 00 01 at i, or 00 00 01 at i+1, and returns i - aInc; from aInc 4 in 00
		// 00 00 01 65 AA BB 00 00 00 01 the hit at 7 gives 3.
		for (int i = aInc; i + 4 <= aPack.length; i++) {

			aI0 = aPack[i];
			aI1 = aPack[i + 1];
			aI2 = aPack[i + 2];
			aI3 = aPack[i + 3];

			if (aI0 == 0 && aI1 == 0 && aI2 == 0 && aI3 == 1) {
				return i - aInc;
			} else if (aI1 == 0 && aI2 == 0 && aI3 == 1) {
				return i - aInc;
			}

		}

		// aO is still 0 here, so with no start code the whole rest of the array from aInc counts
		// as the unit.
		if (aO == 0) {
			aO = aPack.length - aInc;
		}
		return aO;
	}

	public static int getFirstNalu(byte[] aPack) {

		int aO = 0;

		byte aI0 = 0;
		byte aI1 = 0;
		byte aI2 = 0;
		byte aI3 = 0;

		boolean aIsFindOut = false;

		for (int i = 0; i + 4 <= aPack.length; i++) {

			aI0 = aPack[i];
			aI1 = aPack[i + 1];
			aI2 = aPack[i + 2];
			aI3 = aPack[i + 3];

			// As in getNalLen, a 3-byte code found one byte later reports index i, the byte before
			// it, so the result can include one leading byte.
			if (aI0 == 0 && aI1 == 0 && aI2 == 0 && aI3 == 1) {
				// skip access unit delimiters (NAL type 9)
				if (i + 4 < aPack.length && ((int) aPack[i + 4] & 0x1F) == 0x09) {
					continue;
				}
				aO = i;
				aIsFindOut = true;
				break;
			} else if (aI1 == 0 && aI2 == 0 && aI3 == 1) {

				if (i + 4 < aPack.length && ((int) aPack[i + 4] & 0x1F) == 0x09) {
					continue;
				}

				aO = i;
				aIsFindOut = true;
				break;
			}

		}
		// A start code at index 0 leaves aO at 0 with aIsFindOut true, so it stays 0; only the
		// no-match case becomes aPack.length.
		if (aO == 0) {
			if (aIsFindOut == false) {
				aO = aPack.length;
			}
		}

		return aO;

	}

	// 3 字节起始码补成 4 字节，长度头才能原位写入
	public static byte[] fourByteStartCodes(byte[] a) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(a.length + 16);
		for (int i = 0; i < a.length; i++) {
			// The a[i-1] != 0 test skips codes that are already four bytes long: 65 00 00 01 41
			// becomes 65 00 00 00 01 41, while 00 00 00 01 is copied unchanged.
			if (i + 2 < a.length && a[i] == 0 && a[i + 1] == 0 && a[i + 2] == 1 && (i == 0 || a[i - 1] != 0)) out.write(0);
			out.write(a[i]);
		}
		return out.toByteArray();
	}

}
