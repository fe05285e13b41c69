package com.Player.web.response;

import com.alibaba.fastjson.JSONObject;

/**
 * Adds a free-form JSONObject to the code and tag; the inherited toJsonString serializes the
 * runtime object, so data is included.
 */
public class ResponseNewBaseDictionary extends ResponseNewCommon{
    public JSONObject data;
}
