package com.Player.web.response;

import java.io.Serializable;

public class FileInfos implements Serializable {
    // 文件类型 1录像文件 2截图 3告警抓拍或视频链接
    public int file_type;
    // 开始时间
    public String start_time;
    // 结束时间
    public String end_time;
    // 录像时长
    public long file_time;
    // 文件尺寸
    public long file_size;
    // 热感流1、彩色流0
    public int file_code;
}
