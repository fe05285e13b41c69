package com.Player.web.websocket;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

/**
 * 权限  校验
 *
 */
@SuppressLint("InlinedApi")
public class PermissionUtils {


    /**
     * 检查GPS定位功能是否开启；
     * 一些手机，需要开启了GPS，WiFi才能扫描到周围WiFi设备
     */
    public static boolean checkGPSIsOpen(Context con) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(con.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {

                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(con.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    //////////////////////////////////// 写文件权限
    /**
     * 存储权限校验
     *
     * @param activity 当前activity
     *
     * @return true:已有写存储权限
     */
    public static boolean checkStoragePermission(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            //代表当前没有操作文件的权限
            return false;
        }
        return true;

    }

    /**
     * 存储权限检查，没有时申请
     *
     * @param activity        当前页面
     * @param permsRequestCode 请求码
     */
    public static void verifyStoragePermissions(Context activity, int permsRequestCode) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            String[] PERMISSIONS_STORAGE = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE

            };
            ActivityCompat.requestPermissions(
                    (Activity) activity,
                    PERMISSIONS_STORAGE,
                    permsRequestCode
            );
        }
    }
    
    //////////////////////////////////// 相机权限
    /**
     * 相机权限校验
     *
     * @param activity 当前Context
     *
     * @return true:已有相机权限
     */
    public static boolean checkCameraPermission(Context activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        Log.d("permission", "Manifest.permission.CAMERA=" + permission);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            //代表当前没有相机权限
            return false;
        }
        return true;


    }

    /**
     * 相机权限检查，没有时申请
     *
     * @param activity        当前页面
     * @param permsRequestCode 请求码
     */
    public static void verifyCameraPermissions(Context activity, int permsRequestCode) {
        // Check if we have camera permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            String[] PERMISSIONS_STORAGE = {Manifest.permission.CAMERA,
            };
            ActivityCompat.requestPermissions(
                    (Activity) activity,
                    PERMISSIONS_STORAGE,
                    permsRequestCode
            );
        }
    }

    //////////////////////////////////// 录音权限
    /**
     * 录音权限校验
     *
     * @param con 当前Context
     * @return true:已有录音权限
     */
    public static boolean checkRecordePermission(Context con) {
        int permission = ActivityCompat.checkSelfPermission(con, Manifest.permission.RECORD_AUDIO);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            //代表当前没有录音权限
            return false;
        }
        return true;


    }

    /**
     * 录音权限检查，没有时申请
     *
     * @param activity        当前页面
     * @param permsRequestCode 请求码
     */
    public static void verifyRecordePermissions(Context activity, int permsRequestCode) {
        // Check if we have record permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            String[] PERMISSIONS_STORAGE = {Manifest.permission.RECORD_AUDIO};
            ActivityCompat.requestPermissions(
                    (Activity) activity,
                    PERMISSIONS_STORAGE,
                    permsRequestCode
            );
        }
    }

    //////////////////////////////////// wifi配置权限
    /**
     * 定位权限校验，wifi配置需要
     *
     * @param con 当前Context
     *
     * @return true:已有精确定位权限
     */
    public static boolean checkWifiPermission(Context con) {
        int permission = ActivityCompat.checkSelfPermission(con, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            //代表当前没有定位权限
            return false;
        }
        return true;


    }

    /**
     * wifi配置权限检查，没有时申请
     *
     * @param activity        当前页面
     * @param permsRequestCode 请求码
     */
    public static void verifyWifiPermissions(Context activity, int permsRequestCode) {
        // Check if we have location permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            String[] PERMISSIONS_STORAGE = {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_WIFI_STATE,
            };
            ActivityCompat.requestPermissions(
                    (Activity) activity,
                    PERMISSIONS_STORAGE,
                    permsRequestCode
            );
        }
    }
}
