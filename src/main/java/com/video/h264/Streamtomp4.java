/*
 * Converts separate video and audio inputs into an MP4 file through native code, choosing which
 * native libraries to load from the CPU described in /proc/cpuinfo. The static initializer runs
 * once, when the class is first used, and calls IsArmv6Cpu. On ARMv6 it loads only the Streamtomp4
 * library. On other CPUs it loads ffmpeg and then Streamtomp4, and if that link fails it retries
 * with Streamtomp4 alone. The three instance methods pass their arguments unchanged to the
 * matching native writers and return the writer's int result.
 */
package com.video.h264;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Streamtomp4 {
	
	public static boolean isloadh264 = false;
	
	static {
        if (!isloadh264) 
       {
       	try 
       	{
       		if(IsArmv6Cpu())
       		{
       			Log.e("user armv6 old decordlib \n",
       					"user armv6 old decordlib \n");
       			System.loadLibrary("Streamtomp4");
       		}
       		else
       		{
       			Log.e("user armv7 new decordlib \n",
       						"user armv7 new decordlib start \n");
       			// ffmpeg loads before Streamtomp4 here. If either load throws
       			// UnsatisfiedLinkError, isloadh264 stays false and the catch below retries with
       			// Streamtomp4 alone.
       			System.loadLibrary("ffmpeg");
       			System.loadLibrary("Streamtomp4");
       			Log.e("user armv7 new ok........ \n",
					  "user armv7 new ok.... \n");
       		}
       		
       		
       		isloadh264 = true;
       	} 
       	catch (UnsatisfiedLinkError e1) {
			e1.printStackTrace();
			
			Log.e("have no new decord \n",
					"have no new decord user old decordlib again \n");
			// If this second load also fails, the error is not caught, so class initialization
			// fails.
			System.loadLibrary("Streamtomp4");
			isloadh264 = true;
		}
       	
       	
        } else {
            Log.e("have load decordlib \n",
            		"have load decordlib \n");
        }
    }
	/**
	 * Returns true only when cpuName ends up as "ARM" and cpuVersion as 6. Any read or parse
	 * exception stops the scan, and the decision uses whatever was gathered before it.
	 */
	public static boolean IsArmv6Cpu()
	{		
		FileInputStream fis;
		InputStreamReader ir = null;
		BufferedReader br = null;
		String cpuName = null;
		int cpuVersion = 0;
		String line;
		String[] pair;
		String key, value;
		String ver;
		int j;
		final String processor   = "Processor";
		final String features    = "Features";
		final String modelName   = "model name";
		final String family 	 = "cpu family";	
		try {
			 fis = new FileInputStream("/proc/cpuinfo");
			 ir = new InputStreamReader(fis);
			 br = new BufferedReader(ir);
			 try {
				 boolean ok = false;
				while( (line = br.readLine()) != null )
				{
					// Only lines that split into exactly two parts are used, so a value that
					// itself contains a colon makes its line be skipped.
					pair = line.split(":");
					if ( pair.length != 2) 
						continue;
					
					key = pair[0].trim();
					value = pair[1].trim();

					// "Processor" is matched case-sensitively, while the other keys ignore case.
					// The digits right after "ARMv" form the version. For "ARMv7 Processor rev 2
					// (v7l)", scanning starts at index 4 and stops at the space, which gives 7.
					if (key.compareTo(processor) == 0)
					{
						ver = "";
						// 提取CPU版本号
						for(j = value.indexOf("ARMv") + 4; j < value.length(); j++)
						{
							String tmp = value.charAt(j) + "";
							if(tmp.matches("\\d"))
								ver += tmp;
							else
								break;
						}
						
						ok = true;
						Log.e("Phone Cpu", "Cpu Name is " + value);
						cpuName = "ARM";
						if (ver.length() != 0)
							cpuVersion = Integer.parseInt(ver);
					}
					else if (key.compareToIgnoreCase(features) == 0)
					{
						if (value.contains("neon"))
						{
							ok = true;
						}
						
					}
					else if (key.compareToIgnoreCase(modelName) == 0)
					{
						if (value.contains("Intel"))    
						{
							cpuName = "INTEL";
							ok = true;
						}
					}
					else if (key.compareToIgnoreCase(family) == 0)
					{
						// A non-numeric family value throws NumberFormatException, which ends the
						// scan and is caught below.
						cpuVersion = Integer.parseInt(value);
					}
					
					
				}
			}
			finally{
				// Closing runs even when readLine throws, so the file is released before the outer
				// catch logs the error.
				br.close();
				ir.close();
				fis.close();
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		if (cpuName != null)
		{
			Log.e("cpuname \n",
					"cpuname is "+cpuName+" NO. is "+cpuVersion);
			if ("ARM".equals(cpuName) && cpuVersion ==6 ) {
				return true;
			}
			
		}
		return false;
	}
	
	/**
	 * Forwards to the static native writer and returns its status code unchanged.
	 */
	public int streamwritemp4(String videoname, String audioname,String mp4name,int frameRate) {
		return writemp4(videoname,audioname,mp4name,frameRate);
	}
	
	public int streamwritemp4Ex(String videoname, String audioname,String videotsname, String audiotsname,String mp4name,int frameRate) {
		return writemp4Ex(videoname,audioname,videotsname,audiotsname,mp4name,frameRate);
	}
	
	public int streamwritemp4ExEx(String videoname, String audioname,String videotsname, String audiotsname,String mp4name,int frameRate) {
		return writemp4ExEx(videoname,audioname,videotsname,audiotsname,mp4name,frameRate);
	}
	
	public static final native int writemp4(String videoname, String audioname,String mp4name,int frameRate);
	public static final native int writemp4Ex(String videoname, String audioname, String videotsname, String audiotsname, String mp4name, int frameRate);
	public static final native int writemp4ExEx(String videoname, String audioname, String videotsname, String audiotsname, String mp4name, int frameRate);
	
}
