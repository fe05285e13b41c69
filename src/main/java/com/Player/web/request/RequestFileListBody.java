/*
 * File query over a start and end time string, with file type, channel, umid or device id, and
 * schema, serialized through fastjson.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class RequestFileListBody implements Serializable {
	public String start_time;
	public String end_time;
	public int check_sub_file;
	public int file_type;
	public int channel;
	public String umid_id;                  //umid 或者 devid
	public int schema;
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
}
