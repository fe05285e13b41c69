/*
 * Runs one camera pre-connect on a background thread. run() creates a native camera from the
 * parameter string and calls Camera_Connect only when creation returns a nonzero handle, then logs
 * the result.
 */
package com.Player.web.websocket;

import com.Player.Source.LogOut;
import com.stream.NewAllStreamParser;

public class PreConnectDevThread extends Thread{

	public String connectParamters;
	
	public PreConnectDevThread(String connectParamters) {
		super();
		this.connectParamters = connectParamters;
	}
	
	@Override
	public void run() {
		NewAllStreamParser newstreamparser = new NewAllStreamParser();

		long CameraPointer = newstreamparser.Create_Camera(connectParamters);
		if (CameraPointer != 0) {
			long ret = newstreamparser.Camera_Connect();
			LogOut.d("CreateCamera", connectParamters + "-->Camera_Connect :" + ret);
		}
		super.run();
	}


}
