/*
 * Holds the direct-connection parameters for one device channel and builds them from a
 * comma-separated key=value string. changetoConnectInfo starts from a default instance, so keys
 * missing from the string keep their initial values: empty strings, port 0, channel 0 and stream
 * 1. toString prints every field except DevUserPwd.
 */
package com.Player.web.request;

import android.text.TextUtils;

import java.io.Serializable;

public class  ConnectInfo implements Serializable{
	private static final long serialVersionUID = 3306175396860403401L;
	public int VendorId;               /*厂商 ID*/
    public String DevId  = "";         /*设备 ID*/
    public String DevIp = "";        /*为 IP 地址或域名*/
    public int DevPort;                /*IPC+设备的端口号*/
    public String DevUserName = "";    /*用户名*/
    public String DevUserPwd = "";     /*密码*/
    public int DevChNo = 0;                  /*通道号*/
    public int DevStreamNo = 1;              /*视频码流*/
    
    /**
     * 格式
     * VendorId=1,DevId=15,DevIp=192.168.1.68,DevPort=80,DevUserName=userIPC,
     * 		  DevChNo=0,DevStreamNo=1,DevUserPwd=psd
     * @param connectstr
     * @return
     */
    public static ConnectInfo changetoConnectInfo(String connectstr){
    	ConnectInfo connetinfo = new ConnectInfo();
    	// TextUtils.isEmpty is true for both null and "", so either input returns the untouched
    	// defaults.
    	if(TextUtils.isEmpty(connectstr)){
    		return  connetinfo;
    	}
    	
    	// Splitting on commas means no value can itself contain a comma. Each token is matched
    	// with contains, so the first branch whose key text appears anywhere in the token handles
    	// it.
    	String[] sinfo = connectstr.split(",");
    	for(int i=0;i<sinfo.length;i++){
    		if(sinfo[i].contains("VendorId=")){
    			String[] tmp=sinfo[i].split("=");
    			if(tmp.length>1){
    				// An empty value leaves VendorId unchanged. A non-numeric value makes
    				// Integer.parseInt throw NumberFormatException out of this method, and the
    				// same holds for the other int keys.
    				connetinfo.VendorId = Integer.parseInt(tmp[1]);
    			}
    		}else if(sinfo[i].contains("DevId=")){
    			String tmp[]=sinfo[i].split("=");
    			if(tmp.length > 1){
    				connetinfo.DevId =  sinfo[i].split("=")[1];
    			}else {
    				connetinfo.DevId = "";
    			}
    		}else if(sinfo[i].contains("DevIp=")){
    			String tmp[]=sinfo[i].split("=");
    			if(tmp.length > 1){
    				connetinfo.DevIp =  sinfo[i].split("=")[1];
    			}else {
    				connetinfo.DevIp = "";
    			}
    			
    		}else if(sinfo[i].contains("DevPort=")){
    			String[] tmp=sinfo[i].split("=");
    			if(tmp!=null && tmp.length>1){
    				// A bare "DevPort=" splits to just ["DevPort"] because split drops trailing
    				// empty strings, so the port falls back to 0.
    				connetinfo.DevPort =  Integer.parseInt(sinfo[i].split("=")[1]);
    			}else{
    				connetinfo.DevPort = 0;
    			}
    			
    		}else if(sinfo[i].contains("DevUserName=")){
    			String tmp[]=sinfo[i].split("=");
    			if(tmp.length > 1){
    				connetinfo.DevUserName =  sinfo[i].split("=")[1];
    			}else {
    				connetinfo.DevUserName = "";
    			}
    			
    		}else if(sinfo[i].contains("DevUserPwd=")){
    			// Limit 2 keeps everything after the first '=', so "DevUserPwd=a=b" yields "a=b".
    			// The other keys split fully and keep only the text between the first and second
    			// '='.
    			String tmp[]=sinfo[i].split("=", 2);
    			if(tmp.length > 1){
    				connetinfo.DevUserPwd =  tmp[1];
    			}else {
    				connetinfo.DevUserPwd = "";
    			}
    			
    		}else if(sinfo[i].contains("DevChNo=")){
    			String[] tmp=sinfo[i].split("=");
    			if(tmp.length>1){
    				connetinfo.DevChNo =  Integer.parseInt(tmp[1]);
    			}
    		}else if(sinfo[i].contains("DevStreamNo=")){
    			String[] tmp=sinfo[i].split("=");
    			if(tmp.length>1){
    				connetinfo.DevStreamNo =  Integer.parseInt(tmp[1]);
    			}
    		}
    	}
    	return connetinfo;
    }
    
	@Override
	public String toString() {
		return "ConnectInfo [VendorId=" + VendorId + ", DevId=" + DevId
				+ ", DevIp=" + DevIp + ", DevPort=" + DevPort
				+ ", DevUserName=" + DevUserName + ", DevChNo="
				+ DevChNo + ", DevStreamNo=" + DevStreamNo + "]";
	}
}
