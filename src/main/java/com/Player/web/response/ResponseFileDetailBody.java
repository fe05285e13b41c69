/*
 * Detail of one file: id, url, SubFiles and FileInfos metadata, validity_time and remark, the same
 * fields as CloudFiles plus toJsonString.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class ResponseFileDetailBody implements Serializable {
    public String file_id;
    public String url;
    public SubFiles sub_file;
    public FileInfos file_info;
    public int validity_time;
    public String remark;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
