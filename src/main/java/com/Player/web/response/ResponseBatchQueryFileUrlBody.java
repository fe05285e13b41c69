/*
 * file_list starts as an empty ArrayList, so reading it gives an empty list instead of null unless
 * it is replaced.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
* @ClassName: ResponseBatchQueryFileUrlBody
* @Description:《设备批量查询录像url回复消息体》
 */

public class ResponseBatchQueryFileUrlBody implements Serializable {

	public List<CloudFiles> file_list = new ArrayList<CloudFiles>();

	public String toJsonString() {
		return JSON.toJSONString(this);
	}

}
