/*
 * Picks the IPv4 address of a host that accepts a TCP connection first. Each parser call resolves
 * the name, starts one probing thread per IPv4 address, and polls the shared parserIp field until
 * a probe writes it or about ten seconds pass. The field is cleared at the start of each call, so
 * calls on one instance share and overwrite a single result.
 */
package com.Player.web.websocket;

import android.text.TextUtils;

import com.Player.Source.LogOut;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class DomainParser {

	/**
	 * Port probed by the one-argument parser; the two-argument form ignores it.
	 */
	public int parserPort = 8888;
	String lastDomain = "";
	/**
	 * Written by probe threads and polled by the calling thread, hence volatile; empty means no
	 * probe has connected yet.
	 */
	public volatile String parserIp = "";

	public String parser(String url) {
		lastDomain = url;
		parserIp = "";
		try {
			boolean hasIpV4 = false;
			InetAddress[] addressList = getAllByName(url);
			for (int i = 0; i < addressList.length; i++) {
				if (addressList[i] instanceof Inet4Address) {
					hasIpV4 = true;
					new Thread(new CheckHostRunnble(addressList[i].getHostAddress(), parserPort)).start();
				} else {
					LogOut.d("DomainParser", "存在ipv6地址：" + addressList[i] + " 丢弃");
				}
			}
			// With no IPv4 result, the name itself is probed, leaving resolution to the socket
			// connect.
			if (!hasIpV4) {
				new Thread(new CheckHostRunnble(url, parserPort)).start();
			}
			int overtime = 0;
			// Up to 101 checks 100 ms apart, about 10.1 s, which outlasts the 8 s connect timeout;
			// the result stays empty if every probe fails.
			while (TextUtils.isEmpty(parserIp) && overtime <= 100) {
				Thread.sleep(100);
				overtime++;
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return parserIp;
	}

	public String parser(String url, int port) {
		lastDomain = url;
		parserIp = "";
		try {
			boolean hasIpV4 = false;
			InetAddress[] addressList = getAllByName(url);
			for (int i = 0; i < addressList.length; i++) {
				if (addressList[i] instanceof Inet4Address) {
					hasIpV4 = true;
					new Thread(new CheckHostRunnble(addressList[i].getHostAddress(), port)).start();
				} else {
					LogOut.d("DomainParser", "存在ipv6地址：" + addressList[i] + " 丢弃");
				}
			}
			if (!hasIpV4) {
				new Thread(new CheckHostRunnble(url, port)).start();
			}
			int overtime = 0;
			while (TextUtils.isEmpty(parserIp) && overtime <= 100) {
				Thread.sleep(100);
				overtime++;
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return parserIp;
	}

	public static InetAddress[] getAllByName(String host) throws UnknownHostException {

		return InetAddress.getAllByName(host);
	}

	class CheckHostRunnble implements Runnable {

		String hostIp;
		int port;

		public CheckHostRunnble(String hostIp, int port) {
			this.hostIp = hostIp;
			this.port = port;
		}

		@Override
		public void run() {

			Socket socket = new Socket();
			try {
				long start = System.currentTimeMillis();
				// Blocks up to 8000 ms; a refused or timed-out connect lands in the IOException
				// branch and leaves parserIp untouched.
				socket.connect(new InetSocketAddress(hostIp, port), 8 * 1000);
				long end = System.currentTimeMillis();
				LogOut.d("DomainParser", "连接" + hostIp + "耗时:" + (end - start) + "毫秒");
				// Locking the outer instance and checking for empty lets only the first probe to
				// connect set the result.
				synchronized (DomainParser.this) {
					if (TextUtils.isEmpty(parserIp)) {
						LogOut.d("DomainParser", "域名解析到连接速度最快的IP:" + hostIp);
						parserIp = hostIp;
					}
				}
			} catch (IOException e) {
				LogOut.w("DomainParser", "连接" + hostIp + "超时！ " + e.toString());
				e.printStackTrace();
			} finally {
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
