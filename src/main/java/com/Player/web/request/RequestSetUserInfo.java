package com.Player.web.request;

public class RequestSetUserInfo extends RequestCommon {

    /*
    * Header	==Object	Y	请求头
body	==Object	Y	请求b
*/
    public RequestSetUserInfoBody b;

}
