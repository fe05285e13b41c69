/*
 * One cloud-stored file: source device umid with channel and stream, timing, size and url, plus a
 * file_source_type and link_file_id pointing at a related file. Times and size are strings.
 */
package com.Player.web.response;

import java.io.Serializable;

/**
 *
 * @ClassName DeviceCloudStorageInfo
 */
public class DeviceCloudStorageInfo implements Serializable{
	
    public int id;
    public String umid;
    public int channel;
    public int stream;
    public int create_mode;
    public int alarm_event;
    public String file_name;
    public String file_url;
    public String start_time;
    public String end_time;
    public String file_time;
    public String file_size;
    public String upload_time;
    public String create_time;

    //本地用以判断是否下载
    public boolean haveDownLoad;

    public int file_source_type;
    public String link_file_id;
}
