/*
 * Wraps a native H.264 decoder reached through a long handle and JNI methods that take byte
 * arrays. The static block loads one of two native library sets, picked by an ARMv6 check that
 * reads /proc/cpuinfo. An instance is set up with init or initEx, given the thread count, and then
 * decodes either straight into an RGB buffer with DecodeOneFrame, or in two steps:
 * DecodeOneFrameEx, then Yuv2Rgb or GetYuv. The instance methods that touch the handle are
 * synchronized on the instance. createDecodeByType chooses the initEx mode from a decode type and
 * the player's hardware-decode support, turning hardware decoding off on the player when it is not
 * supported.
 */
package com.video.h264;

import android.os.Handler;
import android.util.Log;

import com.Player.Core.PlayGlCore;
import com.Player.Core.PlayerCore;
import com.Player.web.websocket.HardDecodeTools;
import com.video.VideoFrameInfor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.regex.Pattern;

public class LysH264Decode implements H264DecodeInterface
{
	/**
	 * Native decoder handle, -1 until init or initEx runs. initEx counts 0 or -1 as failure, while
	 * Yuv2Rgb and GetYuv check only for -1.
	 */
	private long handle = -1;
	/**
	 * One result object is reused across calls, so a VideoFrameInfor the caller kept changes on
	 * the next decode or Yuv2Rgb call; yuvInfo works the same way for GetYuv.
	 */
	private VideoFrameInfor decodeInfo = new VideoFrameInfor();
	private VideoFrameInfor yuvInfo=new VideoFrameInfor();
	/**
	 * Thread count for init; a value of 0 makes init and initEx detect it with countCpuCores.
	 */
	public int cpunum=2;
	public static final native long L264Decode_Init();
	public static final native long L264Decode_InitEx(int nums);
	
	/**
	 * Being static synchronized, this locks the class, so InitExEx calls from different instances
	 * run one at a time.
	 */
	public synchronized static final native long L264Decode_InitExEx(int nums,int mecode);
	
	/**
	 * The natives take byte arrays, so every ByteBuffer the callers pass must be array-backed;
	 * array() throws for direct or read-only buffers.
	 */
	public static final native int L264Decode_DecodeFrame(long handle, byte[] pInbuff, int length,  byte[] pOutBuffer, int FMT_RGB, int pictureType);
	public static final native int L264Decode_DecodeFrameEx(long handle, byte[] pInbuff, int length);
	public static final native int L264Decode_End(long handle);
	public static final native int GetPictureWidth(long handle);
	public static final native int GetPictureHeight(long handle);
	public static final native int GetPictureNum(long handle);
	public static final native int GetPictureType(long handle);
	public static final native void YUV2RGB444(long handle, byte[] pOutBuffer);
	public static final native void YUV2RGB555(long handle, byte[] pOutBuffer);
	public static final native void YUV2RGB565(long handle, byte[] pOutBuffer);
	public static final native void YUV2RGB888(long handle, byte[] pOutBuffer);
	public static final native void YUV2BGR888(long handle, byte[] pOutBuffer);
	public static final native void YUV2RGB32(long handle, byte[] pOutBuffer);
	public static final native void YUV2BGR32(long handle, byte[] pOutBuffer);
	public static final native int L264YUV2RGB(long handle, byte[] pOutBuffer, int fmt);
	public static final native void L264GetYUV(long handle, byte[] yuvBuff);
	public static final native void openFFmpegLog(int isLog);
	public static final native int yuv420PDecodeToRGB565(byte[] yuvBuff, byte[] rgbBuff, int width, int height);
	
	/**
	 * Set by the static block once a library has loaded, and checked there to skip loading.
	 */
	public static boolean isloadh264=false;
	public LysH264Decode()
	{
	}
	
        /**
         * Falls back to L264Decode_Init when the InitEx entry point is missing from the loaded
         * library. It returns 0 in every case, whatever handle results.
         */
        @Override
        public synchronized int init() 
        {
        	try 
        	{
        		// Example: after setDecodeNums(0), on a device whose /sys lists cpu0 to cpu3 this
        		// passes 4.
        		if(cpunum==0){
        			cpunum=countCpuCores();
				}
        		Log.d("init CPU Count: ", "CPU Count: "+cpunum);
				handle = L264Decode_InitEx(cpunum);
			} catch (UnsatisfiedLinkError e) 
			{
				e.printStackTrace();
				handle = L264Decode_Init();
			}
        	
        	return 0;
        }
        
     private int countCpuCores() 
     {
         class CpuFilter implements FileFilter 
         {
             @Override
             public boolean accept(File pathname) 
             {
                 // Matches only the name cpu followed by one digit, so directories such as cpufreq
                 // or cpuidle are not counted.
                 if (Pattern.matches("cpu[0-9]", pathname.getName())) 
                 {
                     return true;
                 }
                 return false;
             }
         }
         try 
         {
             // Get directory containing CPU info
             File dir = new File("/sys/devices/system/cpu/");
             // Filter to only list the devices we care about
             File[] files = dir.listFiles(new CpuFilter());
             // If listFiles returns null, this line throws and the catch returns 1.
             Log.d("CPU Count: ", "CPU Count: " + files.length);
             // Return the number of cores (virtual CPU devices)
             return files.length;
         } 
         catch (Exception e) 
         {
             Log.d("CPU Count: ", "CPU Count: Failed.");
             e.printStackTrace();
             return 1;
         }
     }
        
        
        @Override
        public synchronized int initEx(int mecode)
        {
        	try {
        		if(cpunum==0){
        			cpunum=countCpuCores();
				}
				// The thread count passed here is PlayerCore.decodeCpuNums; cpunum may be updated
				// above but is not used in this call.
				handle = L264Decode_InitExEx(PlayerCore.decodeCpuNums,mecode);
				
				Log.d("L264Decode_InitExEx", "L264Decode_InitExEx finish:"+mecode);
				
				
			} catch (UnsatisfiedLinkError e) {
				e.printStackTrace();
				// The fallback initializer takes no mode, so mecode is dropped on this path.
				handle = L264Decode_Init();
			}
        	
        	// Returns 0 on success and -1 when the native side gave back 0 or -1.
        	return (handle == 0 || handle == -1) ? -1 : 0;	
        }
        
	@Override
	public synchronized int DecodeOneFrameEx(ByteBuffer pInBuffer, int length)
	{
		// This does not check the handle; the caller must have run init or initEx first.
		return L264Decode_DecodeFrameEx(handle, pInBuffer.array(), length);
	}
	
	@Override
	public synchronized VideoFrameInfor Yuv2Rgb(ByteBuffer pOutBuffer, int  FMT_RGB)
	{
		if(-1 == handle)
		{
			decodeInfo.VideoWidth = 0;
			decodeInfo.VideoHeight = 0;
			decodeInfo.DecodeLength = 0;
			Log.d("DecodeOneFrameEx", "-1 == H264decode ");
			return decodeInfo;
		}
		
		// The native return value is ignored; the size is read back from the decoder.
		L264YUV2RGB(handle, pOutBuffer.array(), FMT_RGB);
		
		decodeInfo.VideoWidth = GetPictureWidth();
		decodeInfo.VideoHeight = GetPictureHeight();
		// The length is computed at 2 bytes per pixel whatever FMT_RGB is; for example, 640x480
		// gives 614400.
		decodeInfo.DecodeLength = decodeInfo.VideoWidth * decodeInfo.VideoHeight * 2;
		return decodeInfo;
	}
	
	@Override
	public synchronized VideoFrameInfor DecodeOneFrame(ByteBuffer pInBuffer, int length, ByteBuffer pOutBuffer, int FMT_RGB)
	{
		// A positive result is taken as a decoded frame; zero or negative sets all three fields to
		// 0.
		int nLength = L264Decode_DecodeFrame(handle, pInBuffer.array(), length,  pOutBuffer.array(), FMT_RGB, 0);
		if(nLength > 0)
		{
			decodeInfo.DecodeLength = nLength;
			decodeInfo.VideoWidth = GetPictureWidth(handle);
			decodeInfo.VideoHeight = GetPictureHeight(handle);
		}
		else
		{
			decodeInfo.DecodeLength = 0;
			decodeInfo.VideoWidth = 0;
			decodeInfo.VideoHeight = 0;
		}
		
		return decodeInfo;
	}
	
	@Override
	public synchronized void destroy()
	{
		// handle keeps its value after the native decoder ends.
		L264Decode_End(handle);
	}
	
	@Override
	public synchronized  int GetPictureHeight()
	{
		return GetPictureHeight(handle);
	}
	
	@Override
	public synchronized  int GetPictureWidth()
	{
		return GetPictureWidth(handle);
	}
	
    /**
     * Runs once when the class loads. On non-ARMv6 devices ffmpeg is loaded before LysH264Decode.
     * If either load fails, LysFastH264Decode is loaded instead, and a failure there propagates
     * out of class initialization.
     */
    static 
    {
    	if(!isloadh264){
    		try 
    		{
    			if(IsArmv6Cpu()){
    				Log.e("user armv6 old decordlib \n", "user armv6 old decordlib \n");
    				System.loadLibrary("LysFastH264Decode");
    			}else{
    				Log.e("user armv7 new decordlib \n", "user armv7 new decordlib start \n");
    				System.loadLibrary("ffmpeg");
    				System.loadLibrary("LysH264Decode");
    			}
				isloadh264=true;
			} 
			catch (UnsatisfiedLinkError e) 
			{
				e.printStackTrace();
				Log.e("have no new decord \n", "have no new decord user old decordlib again \n");
				System.loadLibrary("LysFastH264Decode");
				isloadh264=true;
			}
    	}else{
    		Log.e("have load decordlib \n", "have load decordlib \n");
    	}
    	
    }
    
    
	/**
	 * Reads /proc/cpuinfo as key:value lines and returns true only when a Processor line names
	 * ARMv6 and no later cpu family line changes the number. Any read or parse error is printed,
	 * and the values found up to that point are still used.
	 */
	public static boolean IsArmv6Cpu()
	{
		FileInputStream fis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		String cpuName = null;
		String feature = null;
		String sDigits = "";
		int cpuNo = 0;

		try {
			fis = new FileInputStream("/proc/cpuinfo");
			isr = new InputStreamReader(fis);
			br = new BufferedReader(isr);
			String stringLine = "";
			String Processor = "Processor";
			String Features = "Features";
			String modelName = "model name";
			String cpuFamily = "cpu family";

			try {
				while (null != (stringLine = br.readLine())) {
					String[] strArray = stringLine.split(":");
					// Lines with no colon, or with more than one, are skipped.
					if (strArray.length != 2)
						continue;
					String key = strArray[0].trim();
					String value = strArray[1].trim();
					// The key comparison here is case-sensitive, unlike the others, so lowercase
					// processor lines do not match.
					if (0 == key.compareTo(Processor)) {

						String sContent = "";
						int nStartPos = value.indexOf("ARMv");
						int i;
						// Example: value ARMv6-compatible processor rev 7 gives start 0 and a scan
						// from index 4 that reads 6 and stops at the hyphen, so cpuNo is 6.
						for (i = nStartPos + 4; i < value.length(); i++) {
							String sChar = value.charAt(i) + "";
							if (sChar.matches("\\d"))
								sContent += sChar;
							else
								break;
						}
						Log.e("Phone Cpu", "Cpu Name is " + value);
						cpuName = "ARM";
						sDigits = sContent;
						if (sDigits.length() != 0)
							cpuNo = Integer.parseInt(sDigits);

					} else if (key.compareToIgnoreCase(Features) == 0) {
						if (value.contains("neon"))
							feature = "neon";
					} else if (key.compareToIgnoreCase(modelName) == 0) {
						if (value.contains("Intel")) {
							cpuName = "INTEL";
							feature = "atom";
						}
					} else if (key.compareToIgnoreCase(cpuFamily) == 0) {
						// A non-numeric cpu family throws here, and the outer catch ends the scan.
						cpuNo = Integer.parseInt(value);
					}
				}
			} finally {
				// All three readers are non-null here because they are opened before this try.
				br.close();
				isr.close();
				fis.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (null != cpuName) {
			Log.e("cpuname \n", "cpuname is " + cpuName + " NO. is " + cpuNo);
			if ("ARM".equals(cpuName) && 6 == cpuNo)

				return true;
		}
		return false;
	}

	@Override
	public synchronized VideoFrameInfor GetYuv(ByteBuffer pOutBuffer)
	{
		if(-1 == handle)
		{
			yuvInfo.VideoWidth = 0;
			yuvInfo.VideoHeight = 0;
			yuvInfo.DecodeLength = 0;
			Log.d("DecodeOneFrameEx", "-1 == H264decode ");
			return yuvInfo;
		}
		
		L264GetYUV(handle, pOutBuffer.array());
		yuvInfo.VideoWidth = GetPictureWidth();
		yuvInfo.VideoHeight = GetPictureHeight();
		// Size of a planar 4:2:0 frame; for example, 640x480 gives 460800 bytes.
		yuvInfo.DecodeLength = yuvInfo.VideoWidth * yuvInfo.VideoHeight * 3/2;
		return yuvInfo;
	}
	
	
	@Override
	public void setDecodeNums(int num) {
		// Takes effect at the next init or initEx; 0 asks them to detect the core count.
		cpunum=num;
	}


	@Override
	public void openLog(boolean isLog) {
		// The native flag is 1 to turn FFmpeg logging on and 0 to turn it off.
		if(isLog){
			openFFmpegLog(1);
		}else{
			openFFmpegLog(0);
		}
		
		
	}

	
	/**
	 * Creates and initializes a decoder for the given decode type,
	 * falling back to software decoding when hardware decoding is unsupported.
	 */
	public static LysH264Decode createDecodeByType(final PlayerCore pc, int decodeType,Handler h){
		
		// Type 2 is decoded exactly as type 3.
		if(decodeType == 2){
			decodeType=3;
		}
		
		LysH264Decode Iddecode=new LysH264Decode();
		if(pc.GetOpenLog()){
			Log.d("OpenLog", "L264Decode_InitExEx new LysH264Decode()");
		}
		
		if(pc.GetOpenFFmpegLog()){
			Iddecode.openLog(true);
		}
		
		// Only type 4 returns null when initialization fails. Types 0, 1 and 3 return the decoder
		// whatever initEx reported, and any other type returns one that was never initialized,
		// with handle -1.
		int restpe=-1;
		if(decodeType==0){
					// Example: type 0 with hardware decoding requested and supported gives
					// initEx(5). If it is not supported, the result is initEx(0) and hardware
					// decoding is switched off on pc.
					if(pc.isHardwareDecode()){
							if(HardDecodeTools.getSupportDecoder(true))		{
							restpe=Iddecode.initEx(5);
							
							if(pc.supportHardDecodeInterface!=null){
								// Support callbacks are posted to h, so they run on h's thread
								// rather than inside this method.
								h.post(new Runnable() {
									@Override
									public void run() {
										pc.supportHardDecodeInterface.isSupportHardDecode(5, true);
									}
								});
							}
							
						}else{//当前解码器不支持显然不用硬解码
							restpe=Iddecode.initEx(0);
							
							if(pc.supportHardDecodeInterface!=null){
								h.post(new Runnable() {
									@Override
									public void run() {
										pc.supportHardDecodeInterface.isSupportHardDecode(5, false);
									}
								});
							}
							pc.setHardwareDecode(false,null);
						}
					}else{
						restpe=Iddecode.initEx(0);
					}
				}else if(decodeType==4){
					
					if(pc.isHardwareDecode()){
						if(HardDecodeTools.getSupportDecoder(false))		{
							restpe=Iddecode.initEx(6);
							
							if(pc.supportHardDecodeInterface!=null){
								h.post(new Runnable() {
									@Override
									public void run() {
										pc.supportHardDecodeInterface.isSupportHardDecode(6, true);
									}
								});
							}
							
						}else{//当前解码器不支持硬解码 需要显示出来 并且设置不是硬解
							pc.setHardwareDecode(false,null);
							
							if(pc.supportHardDecodeInterface!=null){
								h.post(new Runnable() {
									@Override
									public void run() {
										pc.supportHardDecodeInterface.isSupportHardDecode(6,false);
									}
								});
							}
							
							restpe=Iddecode.initEx(4);
						}
					}else{
						restpe=Iddecode.initEx(4);
					}
					
					// no decoder is returned when initialization failed
					if(restpe==-1){
						Iddecode=null;
					}
				}else if(decodeType==3){
					restpe=Iddecode.initEx(3);
				}else if(decodeType==1){
					restpe=Iddecode.initEx(1);
				}
			
		
		return Iddecode;
	}
	
	/**
	 * Same selection as the PlayerCore overload, but for a PlayGlCore player, and without turning
	 * on FFmpeg logging.
	 */
	public static LysH264Decode createDecodeByType(final PlayGlCore pc, int decodeType,Handler h){
		
		if(decodeType == 2){
			decodeType=3;
		}
		
		LysH264Decode Iddecode=new LysH264Decode();
		if(pc.GetOpenLog()){
			Log.d("OpenLog", "L264Decode_InitExEx new LysH264Decode()");
		}
		
		int restpe=-1;
		if(decodeType==0){
					if(pc.isHardwareDecode()){
							if(HardDecodeTools.getSupportDecoder(true))		{
							restpe=Iddecode.initEx(5);
							
							if(pc.supportHardDecodeInterface!=null){
								h.post(new Runnable() {
									@Override
									public void run() {
										pc.supportHardDecodeInterface.isSupportHardDecode(5, true);
									}
								});
							}
							
						}else{//当前解码器不支持显然不用硬解码
							restpe=Iddecode.initEx(0);
							
							if(pc.supportHardDecodeInterface!=null){
								h.post(new Runnable() {
									@Override
									public void run() {
										pc.supportHardDecodeInterface.isSupportHardDecode(5, false);
									}
								});
							}
							pc.setHardwareDecode(false,null);
						}
					}else{
						restpe=Iddecode.initEx(0);
					}
				}else if(decodeType==4){
					
					if(pc.isHardwareDecode()){
						if(HardDecodeTools.getSupportDecoder(false))		{
							restpe=Iddecode.initEx(6);
							
							if(pc.supportHardDecodeInterface!=null){
								h.post(new Runnable() {
									@Override
									public void run() {
										pc.supportHardDecodeInterface.isSupportHardDecode(6, true);
									}
								});
							}
							
						}else{//当前解码器不支持硬解码 需要显示出来 并且设置不是硬解
							pc.setHardwareDecode(false,null);
							
							if(pc.supportHardDecodeInterface!=null){
								h.post(new Runnable() {
									@Override
									public void run() {
										pc.supportHardDecodeInterface.isSupportHardDecode(6,false);
									}
								});
							}
							
							restpe=Iddecode.initEx(4);
						}
					}else{
						restpe=Iddecode.initEx(4);
					}
					
					// no decoder is returned when initialization failed
					if(restpe==-1){
						Iddecode=null;
					}
				}else if(decodeType==3){
					restpe=Iddecode.initEx(3);
				}else if(decodeType==1){
					restpe=Iddecode.initEx(1);
				}
			
		
		return Iddecode;
	}
	
}
