/*
 * Assembles an MP4 file with one video track inside a preallocated byte array, using position as
 * the single cursor shared by every writer. initWriter lays down ftyp, free and an mdat header
 * whose size is left at 0. writeChunk copies nothing: it moves the cursor by len and records size
 * and offset, so the frame bytes must already sit in getChunkBuf() at getChunkSize(). endWrite
 * moves the cursor, patches the mdat size and writes moov, whose tables come from those records
 * plus keyFrames, SPS/PPS or desInfo, and MP4Thread.isH264.
 */
package com.mp4.maker;

public class MP4Chunk {
	/**
	 * Fixed sample count. It sizes both per-sample arrays and is written as the entry count of
	 * stts, stsz and stco and as the duration in mvhd, tkhd and mdhd, whatever number writeChunk
	 * recorded.
	 */
	public int _gopSize = 0;
	/**
	 * Never assigned in this class, so it must be set before endWrite or writeStss throws.
	 */
	public java.util.List<Integer> keyFrames; // stss 的同步帧序号
	private byte[] chunkBuf;

	private int[] sampleSizes;
	private int[] sampleOffsets;

	/**
	 * Offset of the mdat size field. With the header written from position 0 it is 28: 20 bytes of
	 * ftyp plus 8 of free.
	 */
	private int mdatOffset;
	/**
	 * Payload bytes reported through writeChunk since the last reset; finalizeFile adds 8 for the
	 * mdat header itself.
	 */
	private int mdatSize;

	private int position;
	private int frameCount;
	private byte[] sps;
	private byte[] pps;
	private byte[] desInfo;

	private int fps = 6;
	private int width = 352;
	private int height = 288;

	public MP4Chunk(int framesize, int CHUNK_SIZE) {
		mdatSize = 0;
		position = 0;
		_gopSize = framesize;
		sampleSizes = new int[_gopSize];
		sampleOffsets = new int[_gopSize];
		chunkBuf = new byte[CHUNK_SIZE];
	}

	public void initWriter(int FPS, int WIDTH, int HEIGHT) {
		this.fps = FPS;
		this.width = WIDTH;
		this.height = HEIGHT;
		// The cursor goes to 0 first so that ftyp opens the buffer. After writeHeader the position
		// is 36, where the first frame belongs.
		resetChunk();
		writeHeader();
	}

	/**
	 * set the SPS and PPS for avcC in stsd box.<br>
	 */
	public void setSPSandPPS(byte[] aSPS, byte[] aPPS) {
		sps = aSPS;
		pps = aPPS;
	}

	/**
	 * set original M4V info.
	 */
	public void setDesInfo(byte[] desInfo) {
		this.desInfo = desInfo;
	}

	/**
	 * end Write
	 * 
	 * @param reset
	 *            write position to continue from after the moov box
	 * */
	public void endWrite(int reset) {
		// moov is written starting at reset. Passing getChunkSize() places it right after the last
		// reported frame, while a smaller value overwrites frame bytes.
		position = reset;
		finalizeFile();
	}

	/**
	 * Write chunk(mdat) using buffer.<br>
	 * 
	 * @param type
	 *            0 records the data as a sample
	 * @param len
	 *            length of data in buffer.
	 * @return 0 for successful finish of writing chunk
	 */
	public short writeChunk(int type, int len) {

		// Once _gopSize samples are recorded, resetChunk sets the cursor and counters back to 0
		// before this sample. For example, with _gopSize 50 the 51st call records index 0 at
		// offset 0.
		if (frameCount >= _gopSize) {
			resetChunk();
		}

		switch (type) {
		// Only type 0 is recorded in the tables. Any other type still advances the cursor and
		// mdatSize, so its bytes sit inside mdat but in no sample table.
		case 0:
			sampleSizes[frameCount] = len;
			sampleOffsets[frameCount] = position;
			++frameCount;
			break;
		case 1:
			break;
		}

		position += len;
		mdatSize += len;
		return 0;
	}

	public byte[] getChunkBuf() {
		return chunkBuf;
	}

	public int getChunkSize() {
		return position;
	}

	public void resetChunk() {
		mdatSize = 0;
		position = 0;
		frameCount = 0;
	}

	protected void writeHeader() {
		writeFtyp();
		writeFree();
		writeMdatHeader();
	}

	protected int getZero() {
		return 0;
	}

	protected int finalizeFile() {
		// Saves the cursor, jumps to mdatOffset to write the size, then restores it so moov
		// follows. For example, 1000 payload bytes give an mdat size of 1008.
		int pos = position;
		position = mdatOffset;
		writeBE32(mdatSize + 8);
		position = pos;
		return writeMoov();
	}

	protected int writeFtyp() {
		// The size starts as 0 and is patched to 20 once the five 4-byte fields are in.
		int pos = position;
		writeBE32(0);
		writeString("ftyp");
		writeString("isom");
		writeBE32(0x200);               //compatible_brand;
		writeString("mp41");
		return patchBoxSize(pos);
	}

	protected int writeFree() {
		writeBE32(8);
		writeString("free");
		return 8;
	}

	protected void writeMdatHeader() {
		mdatOffset = position;
		writeBE32(0);
		writeString("mdat");
	}

	protected int writeMoov() {
		int pos = position;

		writeBE32(0);
		writeString("moov");
		writeMvhd();

		// MP4Thread.isH264 is read at write time. It decides whether iods is written here and
		// which sample entry writeStsd emits.
		if(!MP4Thread.isH264){
		writeIods();
	}
		writeTrak();
		return patchBoxSize(pos);

	}

	/**
	 * Declares 24 and writes exactly 24 bytes with no patch afterwards. The fixed-size writers for
	 * smhd, tkhd, mdhd, vmhd and dref follow the same rule: header value and bytes must change
	 * together.
	 */
	private void writeIods() {

		// Size
		writeBE32(24);

		// Type
		writeString("iods");
		// Version 0 + Flags 0
		writeBE32(0);

		writeBE32(0x10808080);
		writeByte(0x07);
		writeBE32(0x4FFFFF);
		writeBE24(0x0FF5FF);

	}

	protected int writeSmhd() {
		writeBE32(16);
		writeString("smhd");
		writeBE32(0);
		writeBE32(0);
		return 16;
	}

	/**
	 * In the MP4 layout, fps goes out as the timescale and _gopSize as the duration in ticks. So
	 * 60 samples at fps 6 make 10 seconds.
	 */
	protected int writeMvhd() {
		int pos = position;

		writeBE32(108);
		writeString("mvhd");
		writeByte(0);
		writeBE24(0);
		writeBE32(0);
		writeBE32(0);
		writeBE32(fps);
		writeBE32(_gopSize);
		writeBE32(65536);
		writeBE16(256);
		writeBE16(0);
		writeBE32(0);
		writeBE32(0);
		writeBE32(65536);
		writeBE32(0);
		writeBE32(0);
		writeBE32(0);
		writeBE32(65536);
		writeBE32(0);
		writeBE32(0);
		writeBE32(0);
		writeBE32(1073741824);
		writeBE32(0);
		writeBE32(0);
		writeBE32(0);
		writeBE32(0);
		writeBE32(0);
		writeBE32(0);
		writeBE32(2);
		return patchBoxSize(pos);
	}

	protected int writeTrak() {
		int pos = position;
		writeBE32(0);
		writeString("trak");
		writeTkhd();
		writeMdia();
		writeUdta();
		return patchBoxSize(pos);
	}

	/**
	 * width and height go out as 16.16 fixed point; for example, 352 becomes 352 * 65536.
	 */
	protected int writeTkhd() {
		writeBE32(92);
		writeString("tkhd");
		writeByte(0);
		writeBE24(15);
		writeBE32(0);
		writeBE32(0);
		writeBE32(1);
		writeBE32(0);
		writeBE32(_gopSize);
		writeBE32(0);
		writeBE32(0);
		writeBE32(0);
		writeBE16(0);
		writeBE16(0);
		writeBE32(65536);
		writeBE32(0);
		writeBE32(0);
		writeBE32(0);
		writeBE32(65536);
		writeBE32(0);
		writeBE32(0);
		writeBE32(0);
		writeBE32(1073741824);
		writeBE32(width * 65536);
		writeBE32(height * 65536);
		return 92;
	}

	protected int writeMdia() {
		int pos = position;
		writeBE32(0);
		writeString("mdia");
		writeMdhd();
		writeHdlr();
		writeMinf();
		return patchBoxSize(pos);
	}

	protected int writeMdhd() {
		writeBE32(32);
		writeString("mdhd");
		writeByte(0);
		writeBE24(0);
		writeBE32(0);
		writeBE32(0);
		writeBE32(fps);
		writeBE32(_gopSize);
		writeBE16(0);
		writeBE16(0);

		return 32;
	}

	protected int writeHdlr() {
		int pos = position;
		writeBE32(0);
		writeString("hdlr");

		writeBE32(0);
		writeBE32(0);
		writeString("vide");

		writeBE32(0);
		writeBE32(0);
		writeBE32(0);
		writeString("VideoHandler");

		writeByte(0);

		return patchBoxSize(pos);
	}

	protected int writeMinf() {
		int pos = position;
		writeBE32(0);
		writeString("minf");

		writeVmhd();
		writeDinf();
		writeStbl();

		return patchBoxSize(pos);
	}

	protected int writeVmhd() {
		writeBE32(20);
		writeString("vmhd");
		writeBE32(1);
		writeBE32(0);
		writeBE32(0);
		return 20;
	}

	protected int writeDinf() {
		int pos = position;
		writeBE32(0);
		writeString("dinf");
		writeDref();
		return patchBoxSize(pos);
	}

	protected int writeDref() {
		writeBE32(28);
		writeString("dref");
		writeBE32(0);
		writeBE32(1);
		writeBE32(12);
		writeString("url ");
		writeBE32(1);
		return 28;
	}

	protected int writeStbl() {
		int pos = position;
		writeBE32(0);
		writeString("stbl");
		writeStsd();
		writeStts();
		writeStss();
		writeStsc();
		writeStsz();
		writeStco();
		return patchBoxSize(pos);
	}

	protected int writeStsd() {
		int pos = position;
		writeBE32(0);
		writeString("stsd");
		writeBE32(0);
		writeBE32(1);
		if(MP4Thread.isH264)
		{
			writeAvc1();
		}
		else
		{
			writeMp4v();
		}
		return patchBoxSize(pos);
	}
	
	private int writeMp4v() {
		int pos = position;
		writeBE32(0);
		writeString("mp4v");
		// 8 bytes for SampleEntry (6+2)
		writeBE32(0);
		writeBE16(0);
		writeBE16(0x1);

		// 16 bytes for reserved
		writeBE16(0);
		writeBE16(0);
		writeBE32(0);
		writeBE32(0);
		writeBE32(0);

		// 6 bytes for visual sample entry
		writeBE16(width);
		writeBE16((short) height);
		writeBE32(0x48 << 16);
		writeBE32(0x48 << 16);
		writeBE32(0);
		writeBE16(1);

		// 32 bytes for compresorname
		byte[] reserved = new byte[32];
		// One zero byte plus 31 copied from a fresh array gives 32 zero bytes in all.
		writeByte(0);
		System.arraycopy(reserved, 0, chunkBuf, position, 31);
		position += 31;

		writeBE16(0x18);
		writeBE16(65535);
		writeEsds();
		return patchBoxSize(pos);
	}

	private int writeEsds() {
		int esdsStart = position;
		writeBE32(0);
		writeString("esds");
		writeBE32(0);

		writeByte(0x03);
		writeBE24(0x808080);
		// Both one-byte lengths come from desInfo.length; for example, 10 bytes give 28 and 36.
		// writeByte keeps only the low 8 bits, so they are exact only while desInfo.length is at
		// most 229.
		int interval = desInfo.length + 18;
		writeByte(interval + 8);
		writeBE24(0);
		writeByte(0x04);
		writeBE24(0x808080);
		writeByte(interval);
		writeByte(0x20);
		writeByte(0x11);
		writeBE24(0);

		writeBE32(0);
		writeBE32(0);

		writeByte(0x05);
		writeBE24(0x808080);
		writeByte(desInfo.length);

		// setDesInfo must precede endWrite when isH264 is false; a null desInfo already fails at
		// desInfo.length above.
		System.arraycopy(desInfo, 0, chunkBuf, position, desInfo.length);
		position += desInfo.length;

		writeBE32(0x06808080);
		writeBE16(0x0102);
		return patchBoxSize(esdsStart);
	}

	protected int writeAvc1() {
		int pos = position;

		writeBE32(0);
		writeString("avc1");

		// 8 bytes for SampleEntry (6+2)
		writeBE32(0);
		writeBE16(0);
		writeBE16(0x1);

		// 16 bytes for reserved
		writeBE16(0);
		writeBE16(0);
		writeBE32(0);
		writeBE32(0);
		writeBE32(0);

		// 6 bytes for visual sample entry
		writeBE16((short) width);
		writeBE16((short) height);
		writeBE32(0x48 << 16);
		writeBE32(0x48 << 16);
		writeBE32(0);
		writeBE16(1);

		// 32 bytes for compresorname
		byte[] reserved = new byte[32];
		writeByte(0);
		System.arraycopy(reserved, 0, chunkBuf, position, 31);
		position += 31;

		writeBE16(0x18);
		writeBE16(65535);
		writeAvcC();
		return patchBoxSize(pos);
	}

	/** Write AVC Configuration Box */
	protected int writeAvcC() {
		int ps = position;
		writeBE32(0);
		writeString("avcC");
		writeByte(1); // configVersion=1
		writeByte(0x42); // AVCProfileIndication; default=66
		writeByte(0xE0);// profile_compatibility; y=1:c=1:z_z_z_z_z=0
		writeByte(20); // AVCLevelIndication
		writeByte(0xFF); // reserved=111111b; lengthSizeMinusOne=3;
		writeByte(0xE1); // reserved=111b; numOfSequenceParameterSets=00001

		// write SPS
		writeBE16(sps.length);
		// sps.length has just gone out as a 2-byte prefix. When isH264 is true, setSPSandPPS must
		// be called before endWrite, since a null sps or pps throws here.
		System.arraycopy(sps, 0, chunkBuf, position, sps.length);
		position += sps.length;

		// write PPS
		writeByte(1); // one pps
		writeBE16(pps.length);
		System.arraycopy(pps, 0, chunkBuf, position, pps.length);
		position += pps.length;

		return patchBoxSize(ps);
	}

	protected int writeStts() {
		int pos = position;
		writeBE32(0);
		writeString("stts");
		// A single entry: _gopSize samples, each lasting 1 tick of the fps timescale.
		writeBE32(0);
		writeBE32(1);
		writeBE32(_gopSize);
		writeBE32(1);
		return patchBoxSize(pos);
	}

	protected int writeStss() {
		int pos = position;
		writeBE32(0);
		writeString("stss");
		writeBE32(0);
		writeBE32(keyFrames.size());
		for (int k : keyFrames) writeBE32(k);
		return patchBoxSize(pos);
	}

	protected int writeStsc() {
		int pos = position;
		writeBE32(0);
		writeString("stsc");
		writeBE32(0);
		// A single entry from chunk 1 with one sample per chunk, so every sample is its own chunk
		// and stco lists one offset per sample.
		writeBE32(1);
		writeBE32(1);
		writeBE32(1);
		writeBE32(1);
		return patchBoxSize(pos);
	}

	protected int writeStsz() {
		int pos = position;
		writeBE32(0);
		writeString("stsz");
		// Sample size 0 means a per-sample table follows. It always has _gopSize entries, taken
		// from sampleSizes.
		writeBE32(0);
		writeBE32(0);
		writeBE32(_gopSize);

		for (int i = 0; i < _gopSize; ++i) {
			writeBE32(sampleSizes[i]);
		}
		return patchBoxSize(pos);
	}

	protected int writeStco() {
		int pos = position;
		writeBE32(0);
		writeString("stco");
		writeBE32(0);
		writeBE32(_gopSize);
		int offset = 6 * 6;

		// Offsets are absolute buffer positions; the first frame after the 36-byte header is at
		// 36.
		for (int i = 0; i < _gopSize; ++i) {
			writeBE32(sampleOffsets[i]);
		}

		return patchBoxSize(pos);
	}

	protected int writeUdta() {
		int pos = position;
		writeBE32(0);
		writeString("udta");
		writeBE32(12);
		writeString("name");
		writeBE32(0);
		return patchBoxSize(pos);
	}

	protected int patchBoxSize(int boxOffset) {
		// The size is the distance from the box start to the cursor, written into the placeholder
		// at boxOffset. For example, a box begun at 100 with the cursor at 160 gets 60, and the
		// cursor returns to 160.
		int cc = position - boxOffset;
		int t = position;
		position = boxOffset;
		writeBE32(cc);
		position = t;
		return cc;
	}

	protected void writeByte(int val) {
		// The cast keeps the low 8 bits, which lets the multi-byte writers pass shifted ints.
		// Writing past the array end throws ArrayIndexOutOfBoundsException, because the buffer
		// never grows.
		chunkBuf[position] = (byte) val;
		position++;
	}

	protected void writeBytes(byte[] bytes) {
		for (int i = 0; i < bytes.length; i++) {
			writeByte(bytes[i]);
		}
	}

	protected void writeString(String v) {
		if (v == null) {
			return;
		}
		byte[] data = v.getBytes();
		for (int i = 0; i < data.length; i++) {
			writeByte(data[i]);
		}
	}

	protected void writeLE16(int v) {
		writeByte(v);
		writeByte(v >> 8);
	}

	protected void writeBE16(int v) {
		writeByte(v >> 8);
		writeByte(v);
	}

	protected void writeLE24(int v) {
		writeLE16(v & 0xFFFF);
		writeByte(v >> 16);
	}

	protected void writeBE24(int v) {
		writeBE16(v >> 8);
		writeByte(v);
	}

	protected void writeLE32(int v) {
		writeByte(v);
		writeByte(v >> 8);
		writeByte(v >> 16);
		writeByte(v >> 24);
	}

	protected int writeBE32(int v) {
		// Most significant byte first; for example, 0x200 becomes 00 00 02 00.
		writeByte(v >> 24);
		writeByte(v >> 16);
		writeByte(v >> 8);
		writeByte(v);
		return 4;
	}

}
