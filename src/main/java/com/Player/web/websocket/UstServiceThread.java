/*
 * Background thread that checks every ten seconds whether the UST server address is still unknown
 * and, if it is, posts an authentication attempt to a Handler. setRun(false) stops the loop.
 */
package com.Player.web.websocket;

import android.os.Handler;
import android.text.TextUtils;

public class UstServiceThread extends Thread {
	private boolean keepRunning=true;//为了停掉线程
	/**
	 * Bound to the Looper of the thread that constructs this object, so posted work runs there
	 * rather than on this thread.
	 */
	private Handler authHandler = new Handler();

    public UstServiceThread(){
    }

    @Override
    public void run() {

        while(keepRunning) {
            try {
                Thread.sleep(10*1000); // =~ 10 秒钟
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if(TextUtils.isEmpty(ClientCore.ustServerAddress) && keepRunning) {
                authHandler.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        if (ClientCore.isAPLanMode) {
                            return ;
                        }

                        if(!TextUtils.isEmpty(ClientCore.ustServerAddress)){
                            return;
                        }

                        ClientCore.getInstance().authUstServer("", authHandler);
                    }
                });
            }
        }
    }

	public boolean isRun() {
		return keepRunning;
	}

	public void setRun(boolean run) {
        keepRunning=run;
        if(!run){
            // Wakes the sleep so the loop exits without waiting out the ten seconds.
            interrupt();
        }
    }
}
