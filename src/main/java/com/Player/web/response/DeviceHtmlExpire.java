/*
 * Like DeviceExpire but tied to a device umid, adding a url with its own url_expire_time.
 */
package com.Player.web.response;

import java.io.Serializable;

/**
 *
 * @ClassName DeviceHtmlExpire
 */
public class DeviceHtmlExpire implements Serializable {
    public String dev_umid;
    public int type;
    public String type_name;
    public int conn_count;
    public String expire_time;
    public String url_expire_time;
    public String url;
}
