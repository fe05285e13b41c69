/*
 * Stand-in for libLysH264Decode / libLysFastH264Decode (the ffmpeg-based video decoder, which
 * can't be had): a Robolectric shadow of com.video.h264.LysH264Decode that decodes H.264
 * (mecode 0, 1, 5) with JCodec and MJPEG (mecode 3) with JCodec's JPEG decoder. H.265 (4, 6) has no
 * pure-Java decoder: such a handle accepts frames and yields no picture.
 */
package com.video.h264;

import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.codecs.mjpeg.JpegDecoder;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.VideoDecoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(LysH264Decode.class)
public class ShadowLysH264Decode {

	private static final class Decoder {
		VideoDecoder codec;
		byte[][] planes;
		byte[] yuv;
		int width, height;
	}

	private static final Map<Long, Decoder> decoders = new ConcurrentHashMap<>();
	private static final AtomicLong nextHandle = new AtomicLong(1);

	@Implementation
	protected static long L264Decode_Init() {
		return L264Decode_InitExEx(1, 0);
	}

	@Implementation
	protected static long L264Decode_InitEx(int nums) {
		return L264Decode_InitExEx(nums, 0);
	}

	@Implementation
	protected static long L264Decode_InitExEx(int nums, int mecode) {
		Decoder d = new Decoder();
		d.codec = mecode == 3 ? new JpegDecoder() : mecode == 4 || mecode == 6 ? null : new H264Decoder();
		long handle = nextHandle.getAndIncrement();
		decoders.put(handle, d);
		return handle;
	}

	@Implementation
	protected static int L264Decode_DecodeFrameEx(long handle, byte[] in, int length) {
		Decoder d = decoders.get(handle);
		if (d == null || d.codec == null || in == null || length <= 0) {
			return 0;
		}
		try {
			ByteBuffer data = ByteBuffer.wrap(in, 0, length);
			if (d.planes == null) {
				VideoCodecMeta meta = d.codec.getCodecMeta(data.duplicate());
				if (meta == null) {
					return 0; // no parameter sets yet: wait for a key frame
				}
				int w = (meta.getSize().getWidth() + 15) & ~15, h = (meta.getSize().getHeight() + 15) & ~15;
				d.planes = Picture.create(w, h, ColorSpace.YUV444J).getData();
			}
			Picture pic = d.codec.decodeFrame(data, d.planes);
			if (pic == null) {
				return 0;
			}
			if (pic.getColor() != ColorSpace.YUV420J) {
				Picture p420 = Picture.create(pic.getWidth(), pic.getHeight(), ColorSpace.YUV420J);
				ColorUtil.getTransform(pic.getColor(), ColorSpace.YUV420J).transform(pic, p420);
				p420.setCrop(pic.getCrop());
				pic = p420;
			}
			int w = pic.getCroppedWidth() & ~1, h = pic.getCroppedHeight() & ~1;
			if (d.yuv == null || d.width != w || d.height != h) {
				d.yuv = new byte[w * h * 3 / 2];
				d.width = w;
				d.height = h;
			}
			int o = 0;
			for (int p = 0; p < 3; p++) {
				int pw = p == 0 ? w : w / 2, ph = p == 0 ? h : h / 2, stride = pic.getPlaneWidth(p);
				int x0 = p == 0 ? pic.getStartX() : pic.getStartX() / 2, y0 = p == 0 ? pic.getStartY() : pic.getStartY() / 2;
				byte[] src = pic.getPlaneData(p);
				for (int r = 0; r < ph; r++) {
					for (int c = 0; c < pw; c++) {
						d.yuv[o++] = (byte) (src[(y0 + r) * stride + x0 + c] + 128); // JCodec keeps samples signed
					}
				}
			}
			return length;
		} catch (RuntimeException e) {
			return 0;
		}
	}

	@Implementation
	protected static int L264Decode_DecodeFrame(long handle, byte[] in, int length, byte[] out, int fmt, int pictureType) {
		return L264Decode_DecodeFrameEx(handle, in, length) > 0 ? L264YUV2RGB(handle, out, fmt) : 0;
	}

	@Implementation
	protected static int L264Decode_End(long handle) {
		return decoders.remove(handle) != null ? 0 : -1;
	}

	@Implementation
	protected static int GetPictureWidth(long handle) {
		Decoder d = decoders.get(handle);
		return d == null ? 0 : d.width;
	}

	@Implementation
	protected static int GetPictureHeight(long handle) {
		Decoder d = decoders.get(handle);
		return d == null ? 0 : d.height;
	}

	@Implementation
	protected static void L264GetYUV(long handle, byte[] out) {
		Decoder d = decoders.get(handle);
		if (d != null && d.yuv != null) {
			System.arraycopy(d.yuv, 0, out, 0, Math.min(d.yuv.length, out.length));
		}
	}

	@Implementation
	protected static int L264YUV2RGB(long handle, byte[] out, int fmt) {
		Decoder d = decoders.get(handle);
		return d == null || d.yuv == null ? 0 : ShadowYuvDecode.toRgb(d.yuv, d.width, d.height, out, fmt);
	}

	@Implementation
	protected static int yuv420PDecodeToRGB565(byte[] yuv, byte[] rgb, int width, int height) {
		return ShadowYuvDecode.toRgb(yuv, width, height, rgb, 1);
	}
}
