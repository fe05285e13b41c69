/*
 * Message header whose public fields fastjson serializes by name in toJsonString; a new header
 * defaults to type 1 and command 1.
 */
package com.Player.web.websocket;

import com.alibaba.fastjson.JSON;

public class Header {
  public int v;        // 功能：版本号，高半字节(Major)-主版本号，低半字节(Min)-子版本号，修改时要及时更新
  // Major指的是限制前后版本不兼容修改，Minor指的是前后版本兼容修改
  public int i;             // 功能：消息ID
  public String s = "";       // 功能：标识首先接收到请求的服务，最后返回响应时需要查找该成员以确定数据返回到哪一个服务
  public int m = 1; //消息类型，0：request，1:response，2:event
  public int e;      // 功能：错误类型
  // 在request时没有意义
  // 在response时表示处理结果
  // 在event时表示event类型
  public int c = 1;//命令号 默认填1

  public Header(int v, int i, String s, int e) {
    this.v = v;
    this.i = i;
    this.s = s;
    this.e = e;
  }
  public Header() {
  }

  @Override
  public String toString() {
    // Omits m and c, so two headers differing only in type or command print alike.
    return "Header [v=" + v + ", i=" + i + ", s=" + s
        + ", e=" + e + "]";
  }
  /**
   * json 化
   */
  public String toJsonString(){
    return JSON.toJSONString(this);
  }
}
