/*
 * Writes H.264 frames through MP4Thread and reads the file back with jcodec's MP4Demuxer. writer()
 * opens the writer with the clip's size and frame rate, writeQueue takes one Annex B frame per
 * call, and written() has WriteMP4 produce clip.mp4 and opens it. The tests compare each stored
 * sample and its key-frame flag with what the clip's NAL units predict.
 */
package com.mp4.maker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Player.Source.TestClip;
import com.stream.ClipStream;

import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Packet;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MP4ThreadTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** The MP4 sample of an access unit: each NAL unit but the delimiter, behind a 4-byte length. */
	private static byte[] sample(List<byte[]> nals) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] nal : nals) {
			// The low five bits of the first byte are the NAL type; type 9, the access unit
			// delimiter, is not expected in the sample.
			if ((nal[0] & 0x1F) == 9) continue;
			// write(int) keeps only the low 8 bits, so these four calls give the length
			// big-endian: 300 becomes 00 00 01 2C.
			out.write(nal.length >>> 24); out.write(nal.length >>> 16); out.write(nal.length >>> 8); out.write(nal.length);
			out.write(nal, 0, nal.length);
		}
		return out.toByteArray();
	}

	private MP4Thread writer(ClipStream clip) throws Exception {
		MP4Thread mp4 = new MP4Thread();
		assertTrue(mp4.initMP4Writer(clip.width, clip.height, clip.fps, new File(dir.getRoot(), "tmp").getPath()));
		return mp4;
	}

	/** Writes the queued frames to clip.mp4 and opens that file. */
	private MP4Demuxer written(MP4Thread mp4) throws Exception {
		File out = new File(dir.getRoot(), "clip.mp4");
		assertTrue(mp4.WriteMP4(out.getPath()));
		return MP4Demuxer.createRawMP4Demuxer(NIOUtils.readableChannel(out));
	}

	@Test
	public void mp4FileHoldsTheClipFramesWithThreeAndFourByteStartCodes() throws Exception {
		ClipStream clip = TestClip.clip();
		List<byte[]> frames = clip.frames;
		MP4Thread mp4 = writer(clip);
		for (int i = 0; i < frames.size(); i++) {
			List<byte[]> nals = TestClip.nals(frames.get(i));
			if (i == 1) nals.add(0, new byte[] {9, (byte) 0xF0}); // 以访问单元分隔符开头的帧
			// The boolean alternates with the frame's parity, so frames with both start-code
			// lengths end up in one file.
			mp4.writeQueue(TestClip.annexB(nals, i % 2 == 0)); // 其余 NAL 用 3 字节起始码
		}
		MP4Demuxer demuxer = written(mp4);
		DemuxerTrack track = demuxer.getVideoTrack();
		assertEquals(frames.size(), track.getMeta().getTotalFrames());
		for (byte[] frame : frames) {
			Packet p = track.nextFrame();
			List<byte[]> nals = TestClip.nals(frame);
			// The expected sample is built from the frame without the inserted delimiter, so the
			// writer must drop the delimiter from frame 1.
			assertArrayEquals(sample(nals), NIOUtils.toArray(p.getData()));
			// A sample must be a key frame exactly when its last NAL unit is type 5, an IDR slice.
			assertEquals((nals.get(nals.size() - 1)[0] & 0x1F) == 5, p.isKeyFrame());
		}
		demuxer.close();
	}

	@Test
	public void predictedFramesLedBySupplementalInfoAreNoSyncSamples() throws Exception {
		ClipStream clip = TestClip.clip();
		List<byte[]> frames = clip.frames;
		MP4Thread mp4 = writer(clip);
		for (byte[] frame : frames) {
			List<byte[]> nals = TestClip.nals(frame);
			// A type-6 unit leads every frame, so the key-frame flag must come from the slice and
			// not from the first unit.
			nals.add(0, new byte[] {6, 5, 1, 0, (byte) 0x80}); // 每帧以增强信息开头
			mp4.writeQueue(TestClip.annexB(nals, true));
		}
		MP4Demuxer demuxer = written(mp4);
		DemuxerTrack track = demuxer.getVideoTrack();
		for (byte[] frame : frames) {
			List<byte[]> nals = TestClip.nals(frame);
			assertEquals((nals.get(nals.size() - 1)[0] & 0x1F) == 5, track.nextFrame().isKeyFrame());
		}
		demuxer.close();
	}

	@Test
	public void longRecordingOfKeyFramesIsWritten() throws Exception {
		ClipStream clip = TestClip.clip();
		MP4Thread mp4 = writer(clip);
		int count = 2500;
		// 2500 copies of the first frame make a long recording, and all 2500 must be in the file.
		for (int i = 0; i < count; i++) {
			mp4.writeQueue(clip.frames.get(0));
		}
		MP4Demuxer demuxer = written(mp4);
		assertEquals(count, demuxer.getVideoTrack().getMeta().getTotalFrames());
		demuxer.close();
	}
}
