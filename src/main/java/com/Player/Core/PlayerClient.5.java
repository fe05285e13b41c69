package com.Player.Core;
import android.text.TextUtils;
import android.util.Log;
import com.Player.Source.DeviceGetVersionCallBack;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TDCleanPlanInfo;
import com.Player.Source.TDateTime;
import com.Player.Source.TDevNodeInfor;
import com.stream.NewAllStreamParser;

public class PlayerClient {
    public static long ClientID = 0;
    public NewAllStreamParser Newstreamparser = null;
    public DeviceGetVersionCallBack deviceGetVersionCallBack;
    private String deviceId;
    long cameraHandle = 0;
    
    public int SetCharset(int in_iCharset) {
    	try {
    		Newstreamparser.Client_SetCharset(in_iCharset);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return 0;
    }

    public int CameraGetAlarmMotion(String DeviceNo,
                                    TAlarmMotionDetect joCfgObj) {
        long ret = -1;
        NewAllStreamParser myNewAllStreamParser = null;

        try {

            myNewAllStreamParser = new NewAllStreamParser();

            ret = myNewAllStreamParser.Create_Camera(DeviceNo);

            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = myNewAllStreamParser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(myNewAllStreamParser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    ret = myNewAllStreamParser.Camera_GetAlarmMotion(joCfgObj);

                    myNewAllStreamParser.Camera_Disconnect();
                }
            }

            myNewAllStreamParser.DestroyCamera(ClientID);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return (int) ret;
    }

    public int CameraGetAlarmMotionEx(String DeviceNo, int iChNo,
                                      TAlarmMotionDetect joCfgObj) {
        long ret = -1;
        NewAllStreamParser myNewAllStreamParser = null;

        try {

            myNewAllStreamParser = new NewAllStreamParser();

            ret = myNewAllStreamParser.Create_Camera(DeviceNo);

            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = myNewAllStreamParser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(myNewAllStreamParser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    TDevNodeInfor pDevNodeInfor = TDevNodeInfor.changeToTDevNodeInfor(DeviceNo, 2);

                    if (TextUtils.isEmpty(pDevNodeInfor.pAddress) && TextUtils.isEmpty(pDevNodeInfor.pDevId)) {
                        ret = myNewAllStreamParser.CameraGetAlarmMotionEx(iChNo, joCfgObj);
                    } else {
                        ret = myNewAllStreamParser.CameraGetAlarmMotionEx(pDevNodeInfor.iChNo, joCfgObj);
                    }

                    myNewAllStreamParser.Camera_Disconnect();
                }
            }

            myNewAllStreamParser.DestroyCamera(ClientID);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return (int) ret;
    }


    public int CameraGetDevChNum(String umid, String sDevUserName, String sDevPwd) {
        long ret = -1;
        try {
            if (Newstreamparser == null) {
                Newstreamparser = new NewAllStreamParser();
            }
            ret = Newstreamparser.RTS_CreateCameraOfCloud(getVendorId(umid), umid, sDevUserName, sDevPwd, 0, 1);

            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    ret = Newstreamparser.CameraGetDevChNum();
                } else {
                    Log.e("Camera_Connect", "Camera_Connect failed...." + ret);
                }
            }

            Newstreamparser.RTS_DestroyCamera();

        } catch (Exception e) {

            e.printStackTrace();
        }

        return (int) ret;
    }


    public int CameraGetDevChNum(String devID) {
        long ret = -1;
        try {
            if (Newstreamparser == null) {
                Newstreamparser = new NewAllStreamParser();
            }
            ret = Newstreamparser.Create_Camera(devID);
            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    ret = Newstreamparser.CameraGetDevChNum();
                    Newstreamparser.Camera_Stop();
                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);
                } else {
                    Log.e("Camera_Connect", "Camera_Connect failed...." + ret);
                }

            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return (int) ret;
    }


    public int CameraGetDevChNum(int vendor, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd) {

        long ret = -1;

        try {

            if (Newstreamparser == null) {
                Newstreamparser = new NewAllStreamParser();
            }

            ret = Newstreamparser.RTS_CreateCameraOfAddr(vendor, sDevAddr, iDevPort, sDevUserName, sDevPwd, 0, 1);

            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    ret = Newstreamparser.CameraGetDevChNum();
                    Newstreamparser.Camera_Stop();
                    Newstreamparser.Camera_Disconnect();
                } else {
                    Log.e("Camera_Connect", "Camera_Connect failed...." + ret);
                }
            }

            Newstreamparser.RTS_DestroyCamera();

        } catch (Exception e) {

            e.printStackTrace();
        }

        return (int) ret;
    }


    public int CameraSetAlarmMotion(String DeviceNo, TAlarmMotionDetect joCfgObj) {
        long ret = -1;
        NewAllStreamParser myNewAllStreamParser = null;

        try {

            myNewAllStreamParser = new NewAllStreamParser();

            ret = myNewAllStreamParser.Create_Camera(DeviceNo);

            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = myNewAllStreamParser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(myNewAllStreamParser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    ret = myNewAllStreamParser.Camera_SetAlarmMotion(joCfgObj);

                    myNewAllStreamParser.Camera_Disconnect();
                }
            }

            myNewAllStreamParser.DestroyCamera(ClientID);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return (int) ret;
    }

    /**
     * 获取扫地机电源状态
     */
    public int KlGetPowerState(String DeviceNo) {
        long ret = -1;

        try {
            if (Newstreamparser == null) {
                Newstreamparser = new NewAllStreamParser();
            }
            ret = Newstreamparser.Create_Camera(DeviceNo);
            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    ret = Newstreamparser.KlGetPowerState();
                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) ret;
    }

    /**
     * 关机扫地机
     */
    public int KlPowerOff(String DeviceNo) {
        long ret = -1;

        try {
            if (Newstreamparser == null)
                Newstreamparser = new NewAllStreamParser();

            ret = Newstreamparser.Create_Camera(DeviceNo);
            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");

                    ret = Newstreamparser.KlPowerOff();

                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) ret;
    }

    /**
     * 启动扫地机
     */
    public int KlPowerOn(String DeviceNo) {
        long ret = -1;

        try {
            if (Newstreamparser == null)
                Newstreamparser = new NewAllStreamParser();

            ret = Newstreamparser.Create_Camera(DeviceNo);
            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");

                    ret = Newstreamparser.KlPowerOn();

                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) ret;
    }

    /**
     * 获取扫地机电池状态
     */
    public int KlGetBatteryState(String DeviceNo) {
        long ret = -1;

        try {
            if (Newstreamparser == null) {
                Newstreamparser = new NewAllStreamParser();
            }

            ret = Newstreamparser.Create_Camera(DeviceNo);
            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");

                    ret = Newstreamparser.KlGetBatteryState();

                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) ret;
    }

    /**
     * 获取扫地机清洁工作状态
     */
    public int KlGetWorkState(String DeviceNo) {
        long ret = -1;

        try {
            if (Newstreamparser == null) {
                Newstreamparser = new NewAllStreamParser();
            }

            ret = Newstreamparser.Create_Camera(DeviceNo);

            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");

                    ret = Newstreamparser.KlGetWorkState();

                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return (int) ret;
    }

    /**
     * 修改扫地机工作状态
     */

    public int KlSetWorkState(String DeviceNo, int workMode) {
        long ret = -1;

        try {
            if (Newstreamparser == null)
                Newstreamparser = new NewAllStreamParser();

            ret = Newstreamparser.Create_Camera(DeviceNo);

            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");

                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");

                    ret = Newstreamparser.KlSetWorkState(workMode);

                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (int) ret;
    }

    /**
     * 同步扫地机时间
     */
    public int KlSyncTime(String DeviceNo, TDateTime tDateTime) {
        long ret = -1;

        try {
            if (Newstreamparser == null)
                Newstreamparser = new NewAllStreamParser();

            ret = Newstreamparser.Create_Camera(DeviceNo);
            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");

                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");

                    ret = Newstreamparser.KlSyncTime(tDateTime);

                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) ret;
    }

    /**
     * 控制扫地机机体移动方向
     */
    public int KlControlDirection(String DeviceNo, int KlControlDirection) {
        long ret = -1;

        try {
            if (Newstreamparser == null)
                Newstreamparser = new NewAllStreamParser();

            ret = Newstreamparser.Create_Camera(DeviceNo);


            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");

                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");

                    ret = Newstreamparser.KlControlDirection(KlControlDirection);
                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) ret;
    }

    /**
     * 获取扫地机清洁计划
     */
    public TDCleanPlanInfo[] KlGetCleanPlan(String DeviceNo) {

        long ret = -1;

        try {
            if (Newstreamparser == null) {
                Newstreamparser = new NewAllStreamParser();
            }
            ret = Newstreamparser.Create_Camera(DeviceNo);

            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");

                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");

                    TDCleanPlanInfo[] lpCleanPlan = Newstreamparser.KlGetCleanPlan();

                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);

                    return lpCleanPlan;

                }
            }

            Newstreamparser.DestroyCamera(ClientID);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置扫地机清洁计划
     */
    public int KlSetCleanPlan(String DeviceNo, TDCleanPlanInfo[] lpCleanPlan, TDateTime time, boolean setTime) {
        long ret = -1;

        try {
            if (Newstreamparser == null) {
                Newstreamparser = new NewAllStreamParser();
            }

            ret = Newstreamparser.Create_Camera(DeviceNo);

            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");

                    Newstreamparser.KlSyncTime(time);

                    ret = Newstreamparser.KlSetCleanPlan(lpCleanPlan, setTime);

                    Newstreamparser.Camera_Disconnect();

                }
            }
            Newstreamparser.DestroyCamera(ClientID);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) ret;
    }


    /**
     * 获取AP Key
     */
    public String KlGetApPassword(String DeviceNo) {
        long ret = -1;

        try {
            if (Newstreamparser == null) {
                Newstreamparser = new NewAllStreamParser();
            }

            ret = Newstreamparser.Create_Camera(DeviceNo);

            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");

                    String password = Newstreamparser.KlGetApPassword();

                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);

                    return password;
                }

                Newstreamparser.DestroyCamera(ClientID);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置AP密码
     */
    public int KlSetApPassword(String DeviceNo, String apPassword) {

        long ret = -1;

        try {

            if (Newstreamparser == null) {
                Newstreamparser = new NewAllStreamParser();

            }

            ret = Newstreamparser.Create_Camera(DeviceNo);
            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");
                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");
                    ret = Newstreamparser.KlSetApPassword(apPassword);
                    Newstreamparser.Camera_Disconnect();
                    Newstreamparser.DestroyCamera(ClientID);

                }

                Newstreamparser.DestroyCamera(ClientID);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return (int) ret;
    }


    public int YXSmartWifiConfig(String ssid, String password) {

        if (Newstreamparser == null) {
            Newstreamparser = new NewAllStreamParser();
        }

        return Newstreamparser.YXSmartWifiConfig(ssid, password);
    }

    /**
     * 自定义功能
     * 1.发送自定义功能数据给设备
     */
    public byte[] CallCustomFunc(String DeviceNo, int command, byte[] inputData) {

        long ret = -1;

        byte[] outData = null;

        try {
            if (Newstreamparser == null) {
                Newstreamparser = new NewAllStreamParser();
            }

            ret = Newstreamparser.Create_Camera(DeviceNo);
            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");

                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");


                    outData = Newstreamparser.CallCustomFunc(command, inputData);
                }
                Newstreamparser.Camera_Disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Newstreamparser.Camera_Stop();
        Newstreamparser.Camera_Disconnect();
        Newstreamparser.DestroyCamera(ClientID);

        return outData;
    }

    /**
     * 自定义功能
     * 1.发送自定义功能数据给设备
     */
    public byte[] CallCustomFunc(String sDevUmid, String sDevUserName, String sDevPwd, int command, byte[] inputData) {

        long ret = -1;

        byte[] outData = null;

        try {
            if (Newstreamparser == null) {
                Newstreamparser = new NewAllStreamParser();
            }

            ret = PlayerClient_RTS_CreateCameraOfCloud(getVendorId(sDevUmid), sDevUmid, sDevUserName, sDevPwd, 0, 1);
            if (ret != 0) {
                Log.e("CreateCamera", "CreateCamera success....");

                ret = Newstreamparser.Camera_Connect();
                if (ret > 0) {
                    if (deviceGetVersionCallBack != null) {
                        deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
                    }
                    Log.e("Camera_Connect", "Camera_Connect success....");


                    outData = Newstreamparser.CallCustomFunc(command, inputData);
                }
                Newstreamparser.Camera_Disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Newstreamparser.RTS_DestroyCamera();

        return outData;
    }

}
