/*
 * Resolves host names and tests reachability by opening plain TCP sockets with PostClient.TIME_OUT
 * as the connect timeout. HostConnectable resolves every address of a domain through getAllByName
 * and returns the first one that isHostConnectable can reach. isNetWorkAvailable runs the same
 * kind of probe on a new thread and reports through a Handler. getServerIP and getHost reduce a
 * domain or URL to one address or host name.
 */
package com.Player.web.websocket;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;

import com.Player.Source.LogOut;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Locale;

/**
 * @ClassName:NetTool
 * @Description:判断当前网络工具类
 */
public class NetTool {
  /**
   * These are the probe targets for isNetWorkAvailable; they are public and non-final, so other
   * code may reassign them.
   */
  public static String BAIDU = "www.baidu.com";
  public static String APPLE = "www.apple.com";
  /**
   * @Description:通过域名获取对应的地址
   * @param:doame 域名
   * @return:address
   */
  public static String getServerIP(String doame) {
    // 创建一个InetAddress实例
    InetAddress address = null;
    try {
      address = InetAddress.getByName(doame);
    } catch (UnknownHostException e) {
      return "";
    }
    LogOut.d("getServerIP", "getServerIP:" + address.toString());
    // Only the first resolved address is returned; getAllByName gives the full list.
    return address.getHostAddress();
  }

  /**
   * @Description:通过域名获取对应的地址
   * @param:doname 网址
   * @return:InetAddress[]，可用的服务器地址列表
   */
  public static InetAddress[] getAllByName(String doname) {
    // 同一个域名可能对应多个ip地址
    InetAddress address[] = null;
    try {
      address = InetAddress.getAllByName(doname);
    } catch (UnknownHostException e1) {
      // A failure is only printed, and null is returned, which HostConnectable checks for.
      e1.printStackTrace();
    }
    return address;
  }

  /**
   * 判断域名对应的IP地址是否可连接
   *
   * @param host web地址或者ip地址
   * @param port 端口
   * @return true ==连接成功
   */
  public static boolean isHostConnectable(String host, int port) {
    Socket socket = new Socket();
    try {
      // This call blocks for up to PostClient.TIME_OUT ms, so it must not run on the Android main
      // thread.
      socket.connect(new InetSocketAddress(host, port), PostClient.TIME_OUT);
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    } finally {
      try {
        // The socket is closed on success and on failure; a failing close is only printed and does
        // not change the result.
        socket.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return true;
  }

  /**
   * 开启线程检测网络是否可用，结果通过handler返回
   */
  @SuppressLint("DefaultLocale")
  public static boolean isNetWorkAvailable(final Handler handler) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        long startTime = System.currentTimeMillis();
        Socket socket = new Socket();
        String domain = BAIDU;
        String country = Locale.getDefault().getCountry();
        // Any country code other than cn, in any letter case, switches the probe to APPLE; both
        // hosts are probed on port 80.
        if (!country.toLowerCase().equals("cn")) {
          domain = APPLE;
        }

        try {
          socket.connect(new InetSocketAddress(domain, 80), PostClient.TIME_OUT);
        } catch (IOException e) {
          e.printStackTrace();
          LogOut.e("isNetWorkAvailable", "check Intenet:" + domain + ", isNetWorkAvailable =false");
          // The handler gets what 0 here and what 1 on success; the finally block still closes the
          // socket after this return.
          handler.sendEmptyMessage(0);
          return;
        } finally {
          try {
            socket.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        long endTime = System.currentTimeMillis();

        LogOut.d("isNetWorkAvailable", "check Intenet:" + domain + ", isNetWorkAvailable time:" + (endTime - startTime));
        handler.sendEmptyMessage(1);
      }
      //执行结果通过handler消息返回：1 可用，0 不可用
    }).start();
    // Returns true at once whatever the outcome; the real answer arrives only through the handler.
    return true;
  }

  /**
   * 获取当前服务器地址，能够连接上，通过异常捕获方式判断
   *
   * @param serverUrl，当前域名
   */
  public static String HostConnectable(String serverUrl, int port) {
    //通过serverUrl域名地址，获取域名对应的ip地址数组
    InetAddress address[] = getAllByName(serverUrl);
    //check域名解析出来的ip地址是否有效
    if (address == null) {
      //域名解析失败
      LogOut.e("serverUrl", "域名解析错误！");
      return null;
    }
    //如果有效，针对于每个地址进行端口连接测试，如果连接成功，就是所要使用的ip。
    String ip = "";
    // Addresses are tried in resolver order, and each may block for the full timeout, so three
    // dead addresses can take three times PostClient.TIME_OUT.
    for (int i = 0; i < address.length; i++) {
      if (isHostConnectable(address[i].getHostAddress(), port)) {
        ip = address[i].getHostAddress();
        break;
      }
    }
    //　经过循环遍历后，ip值，依然为空，代表无法访问此服务器
    if (TextUtils.isEmpty(ip)) {
      LogOut.e("serverUrl", "域名解析ip后，没有可用服务器ip！");
      return null;
    }
    LogOut.d("serverUrl", "查询到当前网络能够连接的IP地址：" + ip);
    return ip;
  }

  /**
   * 通过URL返回主机地址，ws地址按http地址解析
   *
   * @param url 地址
   */
  public static String getHost(String url) {
    url = url.replaceFirst("^ws", "http");
    URL server;
    try {
      server = new URL(url);
      String address = server.getHost();
      System.out.println(address);
      return address;
    } catch (MalformedURLException e) {
      e.printStackTrace();
      return "";
    }
  }

}
