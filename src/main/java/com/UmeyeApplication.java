/*
 * Application subclass that initializes the ClientCore singleton at startup and manages two
 * optional background log-writing threads. Each start method creates and starts a new thread only
 * when none is held or the held one has terminated, so repeated calls do not start a second
 * writer. Each stop method signals the thread with setRun(false) and drops the reference without
 * waiting, so the next start creates a fresh thread.
 */
package com;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.Player.Core.Utils.SystemUtil;
import com.Player.Core.Utils.WriteAllLogThread;
import com.Player.Core.Utils.WriteDeepLogThread;
import com.Player.web.websocket.ClientCore;

public class UmeyeApplication extends Application {
    private WriteDeepLogThread deepLogThread;
    private WriteAllLogThread allLogThread;
    @Override
    public void onCreate() {
        super.onCreate();
        // ClientCore is initialized here because the log threads later take their context from it.
        ClientCore.getInstance().init(this);
    }

    /**
     * Writes device brand, model, language, OS version, IMEI and API level to the debug log.
     */
    public void logSystemInfo(Context context) {
        Log.d("huashi", "厂商：" + SystemUtil.getDeviceBrand());
        Log.d("huashi", "型号：" + SystemUtil.getSystemModel());
        Log.d("huashi", "系统语言：" + SystemUtil.getSystemLanguage());
        Log.d("huashi", "Android系统版本号：" + SystemUtil.getSystemVersion());
        Log.d("huashi", "IMEI：" + SystemUtil.getIMEI(context));
        Log.d("huashi", "API版本号：" + SystemUtil.getSdkAPILevel());
    }

    public void startLogDeepInfo(String filePath, String logFileName, int logLine) {

        // A terminated thread cannot be started again in Java, so a new one is created in that
        // case.
        if (deepLogThread == null || deepLogThread.getState().equals(Thread.State.TERMINATED)) {
            deepLogThread = new WriteDeepLogThread(ClientCore.getInstance().getContext(), logFileName, filePath, logLine);
            deepLogThread.start();
        }
    }

    public void stopLogDeepInfo() {
        if (deepLogThread != null) {
            // Only signals the thread to finish; it does not join it before clearing the
            // reference.
            deepLogThread.setRun(false);
            deepLogThread = null;
        }
    }

    public void startLogAllInfos(boolean isAll, String pathName) {
        if (allLogThread == null || allLogThread.getState().equals(Thread.State.TERMINATED)) {
            allLogThread = new WriteAllLogThread(ClientCore.getInstance().getContext(), pathName, isAll);
            allLogThread.start();
        }
    }

    public void stopLogAllInfos() {
        if (allLogThread != null) {
            allLogThread.setRun(false);
            allLogThread = null;
        }
    }
}
