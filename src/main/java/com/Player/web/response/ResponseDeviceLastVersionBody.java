/*
 * Single latest-version record: model, version text, url, title and create_time, with int id, type
 * and size; unset numbers stay 0 and unset strings null.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 *
 * @ClassName ResponseDeviceLastVersionBody
 */
public class ResponseDeviceLastVersionBody implements Serializable {

    private static final long serialVersionUID = -4524482133527206281L;

   public int id;
   public String enter_id;
   public String model;
   public String version;
   public String url;
   public String title;
   public String create_time;
   public int type;
   public int size;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
