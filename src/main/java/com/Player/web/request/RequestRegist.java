package com.Player.web.request;

public class RequestRegist extends RequestCommon {
    private static final long serialVersionUID = 7954629244564883282L;
    /*
    Header	==Object	Y	请求头
         body	==Object	Y	请求b
    */
    public RequestRegistBody b;
}
