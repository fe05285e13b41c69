package com.Player.web.request;

//刷新SESSION 请求
public class RequestRefreshSession extends RequestCommon {
    /*ReqCmd	==Number	N	请求类型
    ReqSrc	==Number	Y	请求的服务标识
    ReqID	==Number	Y	请求Id(IM确定接口唯一性)
    UserId	==String	Y	用户Id
    Token	==String	Y	授权token(登录返回授权值)
    SessionID	==String	Y	会话ID(IM登录返回值)
    Version	==String	Y	版本号
    body	==Object	Y	请求body
    直接传入body 为空对象
* */
}
