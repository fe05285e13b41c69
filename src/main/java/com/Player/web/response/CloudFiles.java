/*
 * Entry of ResponseBatchQueryFileUrlBody.file_list; same fields as ResponseFileDetailBody, without
 * toJsonString.
 */
package com.Player.web.response;

import java.io.Serializable;

public class CloudFiles implements Serializable {
    public String file_id;
    public String url;
    public SubFiles sub_file;
    public FileInfos file_info;
    public int validity_time;
    public String remark;
}
