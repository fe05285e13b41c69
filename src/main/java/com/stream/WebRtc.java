/*
 * Holds one lazily created WebRtc object backed by the native WebRtc library.
 */
package com.stream;

public class WebRtc {
	static {
		System.loadLibrary("WebRtc");
	}

	private static volatile WebRtc instance = null;
	public static boolean enbaleUse = false;

	public static WebRtc getInstance() {
		if (instance == null) {
			synchronized (WebRtc.class) {
				if (instance == null) {
					WebRtc webRtc = new WebRtc();

					// AcemInit runs with 8000, 320 and 30 as sample rate, frame size and delay
					// before the object is stored in the volatile field, so other threads only get
					// it after init.
					webRtc.AcemInit(8000,320,30);
					instance = webRtc;
				}
			}
		}
		return instance;
	}

	private WebRtc() {

	}

	public static void destory(WebRtc webrtc) {
		webrtc = null;
	}

	public native int AcemInit(int sampleRate,int frameSize,int delay);
	
	public native int AcemCompareData(byte[] data);
	
	public native int AecmProcess(byte[] nearend,byte[] out);
	
	public native int AcemDestory();
	
	public native int TestAcem();
}
