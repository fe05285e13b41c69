/*
 * Query payload with a start and end time, a creation mode, a camera list, an alarm event, and a
 * page index and size. toJsonString serializes it through fastjson.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class RequestGetDeviceCloudStorageBody implements Serializable {
	public String start_time;
	public String end_time;
	public int create_mode;
	public List<camera> cameras;
	public int alarm_event;
	public int page_index;
	public int page_size;
	
	/**
	 * Each camera keeps its umid and channel private, so fastjson reaches them through the getters
	 * and writes them as dev_umid and channel.
	 */
	public static class camera implements Serializable{
		private String dev_umid;
		private int channel;
		public String getDev_umid() {
			return dev_umid;
		}
		public void setDev_umid(String dev_umid) {
			this.dev_umid = dev_umid;
		}
		public int getChannel() {
			return channel;
		}
		public void setChannel(int channel) {
			this.channel = channel;
		}
		
	}
	
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
