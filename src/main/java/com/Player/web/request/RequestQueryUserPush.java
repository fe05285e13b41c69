package com.Player.web.request;

public class RequestQueryUserPush extends RequestCommon {
    /*
    Header	==Object	Y	请求头
    body	==Object	Y	请求b
    */
    public RequestQueryUserPushBody b;

}
