package com.Player.web.response;

import com.alibaba.fastjson.JSON;

/**
 * Adds a room-list body field to the inherited fields for JSON output.
 */
public class ResponseGetRooms extends ResponseCommon{
    public ResponseGetRoomsBody b;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
