/*
 * Alarm message record with device, event, time, image links and linked-file fields;
 * file_source_type decides whether link_img_id or link_video_id is filled.
 */
package com.Player.web.response;

import java.io.Serializable;

/**
 * 
 * @ClassName: AlarmInfo  
 * @Description:《告警消息信息类》
 *
 */

public class AlarmInfo implements Serializable {

	private static final long serialVersionUID = 7708459491078600351L;
	// 告警Id
	public String alarm_id;
	// 设备告警Id
	public String dev_alarm_id;
	// 用户id
	public String user_id;
	// 设备id
	public String dev_id;
	// 设备名称
	public String dev_name;
	// 告警事件
	public int alarm_event;
	// 告警状态
	public int alarm_state;
	// 告警时间
	public String alarm_time;
	// 告警附件信息 json格式
	public String alarm_info;

	// 告警小图链接
	public String alarm_small_img;
	//告警大图链接
	public String alarm_big_img;
	//关联文件类型
	public int file_source_type;
	//关联图片ID，file_source_type为1时存在
	public String link_img_id;
	//关联视频ID，file_source_type为2时存在
	public String link_video_id;
	@Override
	public String toString() {
		// The string stops at alarm_info, so the image links, file_source_type and the link ids
		// never appear in logged output.
		return "AlarmInfo [alarm_id=" + alarm_id + ", dev_alarm_id=" + dev_alarm_id + ", user_id=" + user_id
				+ ", dev_id=" + dev_id + ", dev_name=" + dev_name + ", alarm_event=" + alarm_event + ", alarm_state="
				+ alarm_state + ", alarm_time=" + alarm_time + ", alarm_info=" + alarm_info + "]";
	}
	
}
