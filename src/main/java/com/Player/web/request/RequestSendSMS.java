package com.Player.web.request;

public class RequestSendSMS extends RequestCommon {
/*
body	==Object	Y	请求b
Header	==Object	Y	请求头
*/
    public RequestSendSMSBody b;
}
