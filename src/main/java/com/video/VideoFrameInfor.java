/*
 * Mutable holder for a frame's width, height and decode length, all starting at zero.
 */
package com.video;

public class VideoFrameInfor {

	 public int VideoWidth;
	 public int VideoHeight;
	 public int DecodeLength;

	public VideoFrameInfor(){
		VideoWidth = 0;
		VideoHeight = 0;
		DecodeLength = 0;

	}
}
