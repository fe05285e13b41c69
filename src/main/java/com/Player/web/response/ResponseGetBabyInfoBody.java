/*
 * A flat, all-string record of one child's profile, class and contact details, serializable both
 * through Java serialization and through fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class ResponseGetBabyInfoBody implements Serializable {
    
    private static final long serialVersionUID = -5244151072591452671L;
    public String id;
    public String address;
    public String birthday;
    public String age;
    public String grade;
    public String big_pic;
    public String small_pic;
    public String class_name;
    public String name;
    public String nickname;
    public String contacts;
    public String phone;

    /**
     * Null fields are left out of the result, and the static serialVersionUID is never written.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
