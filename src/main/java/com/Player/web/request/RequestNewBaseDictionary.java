/*
 * Adds a free-form params object to RequestNewCommon. It is serialized as given, next to tag and
 * request.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSONObject;

public class RequestNewBaseDictionary extends RequestNewCommon {

    /*
    * "params": {
            "group_id": [
                "01"
            ]
        }
    * */
    public JSONObject params;

}
