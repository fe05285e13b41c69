/*
 * Models a list of file records for JSON. Each entry has an id, link, remark, validity time, a
 * nested block of file details and a block of five numbered sub-links, and the top-level object
 * serializes the whole tree with fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class ResponseFileListBody implements Serializable{
    
    /**
     * Written under the key file_list; fastjson leaves the key out while the list is null.
     */
    public List<FileListBean> file_list;
    
    public String toJsonString(){
        return JSON.toJSONString(this);
    }

    public static class FileListBean implements Serializable {
        
        public String file_id;
        public String url;
        public String remark;
        public int validity_time;
        public FileInfoBean file_info;
        public SubFilesBean sub_file;

        /**
         * Its numeric fields are ints, so a value absent from parsed input stays 0 rather than
         * null.
         */
        public static class FileInfoBean {
            public int file_size;
            public int file_time;
            public String start_time;
            public int file_type;
            public String end_time;
            public int file_code;
        }

        public static class SubFilesBean  {
            public String url_1;
            public String url_2;
            public String url_3;
            public String url_4;
            public String url_5;
        }
    }
}
