/*
 * Converts an Android Bitmap into a YUV 4:2:0 byte array. getYUVByBitmap reads the ARGB pixels row
 * by row and passes them to rgb2YCbCr420, which writes a full-size Y plane followed by one
 * interleaved U,V pair per 2x2 pixel block.
 */
package com.Player.web.websocket;

import android.graphics.Bitmap;

public class ImageUtils {

    /**
     * @Description: 根据bitmap 获取yuv数据
     * @param: 传入bitmap
     * @return: 获取yuv数据
     */
    public static byte[] getYUVByBitmap(Bitmap bitmap) {
        // A null bitmap yields null instead of throwing.
        if (bitmap == null) {
            return null;
        }
        int inputWidth = bitmap.getWidth();
        int inputHeight = bitmap.getHeight();
        // 通过bitmap获取图片的rgb颜色数组
        int[] argb = new int[inputWidth * inputHeight];
        bitmap.getPixels(argb, 0, inputWidth, 0, 0, inputWidth, inputHeight);

        return rgb2YCbCr420(argb, inputWidth, inputHeight);
    }

    /**
     * @Description: 将rgb数据转化为yuv数据
     * @param: 需要转换的rgb数据
     * @return: 转换后的yuv数据
     */
    public static byte[] rgb2YCbCr420(int[] pixels, int width, int height) {
        int len = width * height;
        // yuv格式数组大小，y亮度占len长度，u,v各占len/4长度。
        byte[] yuv = new byte[len + ((height + 1) / 2) * width];
        int y, u, v;

        int rgb = 0;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                // 屏蔽ARGB的透明度值
                rgb = pixels[i * width + j] & 0x00FFFFFF;
                // 将rgb数组转换为YUV
                int g = (rgb >> 8) & 0xFF;
                int r = (rgb >> 16) & 0xFF;
                int b = rgb & 0xFF;
                // Fixed-point RGB-to-YUV: the +128 rounds before the >>8. For white (255,255,255),
                // y = (56100+128)>>8 = 219, plus 16 = 235, and u = (0+128)>>8 = 0, plus 128 = 128.
                y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;

                y = y < 16 ? 16 : (y > 255 ? 255 : y);
                u = u < 0 ? 0 : (u > 255 ? 255 : u);
                v = v < 0 ? 0 : (v > 255 ? 255 : v);

                yuv[i * width + j] = (byte) y;// 存储y
                // 每隔一行才能有一套u,v；同一个u,v 放在相邻的连续2个位置
                yuv[len + (i >> 1) * width + (j & ~1) + 0] = (byte) u;// 存储u
                yuv[len + (i >> 1) * width + (j & ~1) + 1] = (byte) v;// 存储v
            }
        }
        return yuv;
    }
}
