/*
 * Exposes the GalroMex native library as static methods that pass straight to native code. They
 * cover Initialize with a resource path, the viewport size, Render, scale and camera angles with
 * pitch and roll limits, a target position and scale, display parameters paired with getters,
 * scene switching and Destroy. The Java class keeps no state of its own except sRootDir.
 * getRootPath is its only method with a Java body and builds an absolute path under the directory
 * that CommenUtil.getExternalStorageFile returns.
 */
package com.GalroMex.Jni;

import android.content.Context;

import com.Player.Core.Utils.CommenUtil;

import java.io.File;

/**
 * 全景apijni
 */

public class qyJniApi {
    static {
        // Runs once, when the class is first used, so the library is loaded before any native
        // method below can be reached; if loading fails, the error is raised during class
        // initialisation.
        System.loadLibrary("GalroMex");
        // Assigned here rather than at the declaration; it holds a bare relative name rather than
        // an absolute path, the kind of value getRootPath can resolve.
        sRootDir = "GalroMex";
    }

    public static String sRootDir;

    /**
     * 初始化
     */
    public static native void Initialize(String pResourcePath);

    public static native void SetViewport(int iWidth, int iHeight);

    public static native void Render();

    /**
     * 放大，值越大放得越大
     */

    public static native void Scale(float factor);
    public static native void ScaleEx(float factor);
    public static native float GetScale();

    /**
     * @param pitchDegree 相机x轴旋转角度
     * @param yawDegree 相机y轴旋转角度
     * @param rollDegree 相机z轴旋转角度
     */
    public static native void MoveCamera(float pitchDegree, float yawDegree, float rollDegree);
    public static native void MoveCameraEx(float pitchDegree, float yawDegree, float rollDegree);

    public static native void SetCameraPitchMinMax(float min, float max);
    public static native void SetCameraRollMinMax(float min, float max);

    public static native float GetCameraPitch();
    public static native float GetCameraYaw();
    public static native float GetCameraRoll();


    public static native float MoveTarget(float targetPitchDegree, float targetYawDegree,
                                                  float targetRollDegree);
    public static native float[] GetTargetPos();

    public static native float ScaleTarget(float scaleX, float scaleY, float scaleZ);
    public static native float[] GetTargetScale();

    public static native void SetShowType(int type);
    public static native int GetShowType();

    public static native void SetDx(float factor);
    public static native void SetDy(float factor);
    public static native void SetSr(float factor);
    public static native void SetAg(float factor);

    public static native void SetStep(float step);
    public static native float GetStep();

    public static native void SetOutXY(float factor);
    public static native float GetOutXY();

    public static native void SetSpanAg(float span);
    public static native float GetSpanAg();

    public static native void SetInv(boolean inv);
    public static native boolean GetInv();


    public static native void SetPow(boolean flag);

    public static native void Destroy();

    /**
     * 更换动画场景
     * @param filename
     */
    public static native void ChangeCurFScene(String filename);

    /**
     * 使某个场景可见
     * @param sceneID 场景ID
     */
    public static native void MakeVisible(long sceneID, int type);

    /**
     * 订制当前场景
     */
    public static native void MakeCurrent(int custom);

    public static native int GetCurrent();


    /**
     * 获取实际的abspath路径
     *
     * @param RootPath 相对路径
     */
    public static String getRootPath(Context context, String RootPath) {
        // The result is the base directory's absolute path joined to RootPath by one slash; for
        // example, a base of /data/x and a RootPath of GalroMex give /data/x/GalroMex.
        File file = new File(CommenUtil.getExternalStorageFile(context));
        if (file != null) {
            return file.getAbsolutePath() + "/" + RootPath;
        }
        return "";
    }

}
