/*
 * Adds a courses body field to the inherited common fields and serializes the whole object with
 * fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

public class ResponseGetCourses extends ResponseCommon {

    private static final long serialVersionUID = -8196743757416913623L;
    public ResponseGetCoursesBody b;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
