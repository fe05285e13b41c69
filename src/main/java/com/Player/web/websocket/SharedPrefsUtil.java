/*
 * Reads and writes app settings and cached login responses in Android SharedPreferences, mostly in
 * the private "LocalConfig" store, with a separate "local_device" store for device strings. Typed
 * put and get pairs wrap the platform editor and commit synchronously. Login responses are saved
 * as fastjson text under a caller-chosen key through the String putValue, and read back with the
 * matching getter. clearLoginInfo and setLoginInfo1 remove cached entries instead of overwriting
 * them.
 */
package com.Player.web.websocket;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.Player.Source.LogOut;
import com.Player.web.response.ResponseServer;
import com.Player.web.response.ResponseServer1;
import com.Player.web.response.scs.ResponseServerSCS;
import com.alibaba.fastjson.JSON;

public class SharedPrefsUtil {
    /**
     * Key-name constants that callers pass in; the login key "loginInfo" is also hard-coded in
     * clearLoginInfo, so renaming LOGIN_INFO alone would stop it from being cleared.
     */
    public static final String LOGIN_INFO1 = "loginInfo_chanClient";
    public static final String LOGIN_INFO = "loginInfo";
    public static final String LOGIN_USER_INFO = "userInfo";
    public static final String LOGIN_INFO_SINGLE = "loginInfoSingle";
    public static final String SETTING = "LocalConfig";
    public static final String DEVICE = "local_device";
    /**
     * Writes are skipped when context is null; commit() blocks until the value is on disk, and its
     * result is dropped here.
     */
    public static void putValue(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putValue(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putValue(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Here key names the preferences file rather than the entry, and key2 is the entry, so a
     * boolean can live outside LocalConfig.
     */
    public static void putValue(Context context,String key, String key2, boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key2, value);
        editor.commit();
    }

    /**
     * The only setter in LocalConfig that reports success: false for a null context or a failed
     * commit; the JSON login setters return this value.
     */
    public static boolean putValue(Context context, String key, String value) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * Unlike the setters, the getters do not check context, so a null context throws.
     */
    public static int getValue(Context context, String key, int defValue) {
        SharedPreferences preferences = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
        return preferences.getInt(key, defValue);
    }

    /**
     * Any failure, such as a key stored earlier under another type, yields defValue rather than an
     * exception.
     */
    public static long getLongValue(Context context, String key, long defValue) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
            return preferences.getLong(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        SharedPreferences preferences = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defValue);
    }

    /**
     * Mirrors the four-argument putValue: reads key2 from the preferences file named key.
     */
    public static boolean getValue(Context context,String key,String key2, boolean defValue) {
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        return preferences.getBoolean(key2, defValue);
    }

    public static String getValue(Context context, String key, String defValue) {
        SharedPreferences preferences = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
        return preferences.getString(key, defValue);
    }

    /**
     * Only the exact key "loginInfo" and keys beginning "userInfo-" are removed, so
     * "loginInfo_chanClient" and "loginInfoSingle" stay cached.
     */
    public static void clearLoginInfo(Context con) {
        SharedPreferences mySharedPreferences = con.getSharedPreferences(SETTING,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        LogOut.w("clearLoginInfo", "清除本地服务器缓存");
        // Removals are staged in the editor and applied at commit, so walking the getAll()
        // snapshot while removing is sound.
        for (String key : mySharedPreferences.getAll().keySet()) {
            if (key.equals("loginInfo") || key.startsWith("userInfo-")) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    /**
     * Both overloads store fastjson text under key in LocalConfig and return putValue's commit
     * result.
     */
    public static boolean setLoginInfo(Context con, String key, ResponseServer ResponseServer) {
       return putValue(con, key, JSON.toJSONString(ResponseServer));
    }

    public static boolean setLoginInfo(Context con, String key, ResponseServerSCS ResponseServer) {
        return putValue(con, key, JSON.toJSONString(ResponseServer));
    }

    /**
     * Falls back to "" when the key is absent, which yields null; text without "{" is also treated
     * as nothing stored.
     */
    public static ResponseServer getLoginInfo(Context con, String key) {
        String info = getValue(con, key, "");
        ResponseServer ResponseServer = null;
        if (!TextUtils.isEmpty(info) && info.contains("{")) {
            LogOut.d("localInfo", info + "");
            try {
                // A parse failure is logged and swallowed, so callers see null for corrupt data
                // just as for a missing entry.
                ResponseServer = JSON.parseObject(info, ResponseServer.class);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return ResponseServer;
    }

    /**
     * Same lookup as getLoginInfo, but decodes into ResponseServerSCS; it must read a key written
     * by the matching setLoginInfo overload.
     */
    public static ResponseServerSCS getLoginInfoSCS(Context con, String key) {
        String info = getValue(con, key, "");
        ResponseServerSCS ResponseServer = null;
        if (!TextUtils.isEmpty(info) && info.contains("{")) {
            LogOut.d("localInfo", info + "");
            try {
                ResponseServer = JSON.parseObject(info, ResponseServerSCS.class);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return ResponseServer;
    }

    /**
     * When field b is null the cached entry under key is deleted rather than serialized, and true
     * is returned whatever commit reports.
     */
    public static boolean setLoginInfo1(Context con, String key, ResponseServer1 ResponseServer) {
        if (ResponseServer.b == null) {
            SharedPreferences mySharedPreferences = con
                    .getSharedPreferences(SETTING,
                            Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            LogOut.w("SharedPreferences", "清除本地服务器缓存");
            editor.remove(key).commit();
            return true;
        }
        return putValue(con, key, JSON.toJSONString(ResponseServer));
    }

    /**
     * Same null-on-missing, null-on-bad-JSON rules as getLoginInfo, decoding into ResponseServer1.
     */
    public static ResponseServer1 getLoginInfo1(Context con, String key) {
        String info = getValue(con, key, "");
        ResponseServer1 ResponseServer = null;
        if (!TextUtils.isEmpty(info) && info.contains("{")) {
            LogOut.d("localInfo", info + "");
            try {
                ResponseServer = JSON.parseObject(info, ResponseServer1.class);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return ResponseServer;
    }

    /**
     * Uses the separate "local_device" file, so these keys never collide with LocalConfig entries
     * and clearLoginInfo leaves them alone.
     */
    public static boolean putDeviceValue(Context context, String key, String value) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(DEVICE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * Like the other getters, throws on a null context; returns defValue when the key is absent.
     */
    public static String getDeviceValue(Context context, String key, String defValue) {
        SharedPreferences preferences = context.getSharedPreferences(DEVICE, Context.MODE_PRIVATE);
        return preferences.getString(key, defValue);
    }

}
