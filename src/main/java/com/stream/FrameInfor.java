package com.stream;

public class FrameInfor
{
    public int Iframe;
    public int FrameRate;
    public int TimeIndex;
    public int Framesize;//length of frame buffer

}
