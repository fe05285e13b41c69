package com.Player.Core;
import android.util.Log;

import com.Player.Core.CoustomFun.Entity.CFChlidChannel;
import com.Player.Core.CoustomFun.Entity.CFChlidCommand;
import com.Player.Core.CoustomFun.Entity.CFCodeConfig;
import com.Player.Core.CoustomFun.Entity.CFOpCodeDef;
import com.Player.Core.CoustomFun.Entity.CFRecordPlan;
import com.Player.Core.CoustomFun.Entity.CFResponse;
import com.Player.Core.CoustomFun.Entity.CFVideoImg;
import com.Player.Core.CoustomFun.Entity.CFWifi;
import com.Player.Core.CoustomFun.Entity.CFWiredNet;
import com.Player.Core.CoustomFun.Request.CFGetCodeConfigRequest;
import com.Player.Core.CoustomFun.Request.CFGetDeviceInfoRequest;
import com.Player.Core.CoustomFun.Request.CFGetRecordPlanRequest;
import com.Player.Core.CoustomFun.Request.CFGetStorageFormatRequest;
import com.Player.Core.CoustomFun.Request.CFGetStorageInfoRequest;
import com.Player.Core.CoustomFun.Request.CFGetSupportListRequest;
import com.Player.Core.CoustomFun.Request.CFGetVideoImgConfigRequest;
import com.Player.Core.CoustomFun.Request.CFGetWifiConfigRequest;
import com.Player.Core.CoustomFun.Request.CFGetWiredNetRequest;
import com.Player.Core.CoustomFun.Request.CFSetCodeConfigRequest;
import com.Player.Core.CoustomFun.Request.CFSetDeviceRestartRequest;
import com.Player.Core.CoustomFun.Request.CFSetRecordPlanRequest;
import com.Player.Core.CoustomFun.Request.CFSetVideoImgConfigRequest;
import com.Player.Core.CoustomFun.Request.CFSetWifiConfigRequest;
import com.Player.Core.CoustomFun.Request.CFSetWiredNetRequest;
import com.Player.Core.CoustomFun.Response.CFComResponse;
import com.Player.Core.CoustomFun.Response.CFGetCodeConfigResponse;
import com.Player.Core.CoustomFun.Response.CFGetDeviceInfoResponse;
import com.Player.Core.CoustomFun.Response.CFGetRecordPlanResponse;
import com.Player.Core.CoustomFun.Response.CFGetStorageInfoResponse;
import com.Player.Core.CoustomFun.Response.CFGetSupportFuncListResponse;
import com.Player.Core.CoustomFun.Response.CFGetVideoImgConfigResponse;
import com.Player.Core.CoustomFun.Response.CFGetWifiConfgResponse;
import com.Player.Core.CoustomFun.Response.CFGetWiredNetResponse;
import com.Player.Source.DeviceGetVersionCallBack;
import com.Player.Source.LogOut;
import com.Player.Source.TDevRecordPlanEx;
import com.Player.Source.TDevSnapShot;
import com.alibaba.fastjson.JSON;
import com.stream.NewAllStreamParser;

public class PlayerClient{
    public NewAllStreamParser Newstreamparser = null;
    public DeviceGetVersionCallBack deviceGetVersionCallBack;


    public long CameraDownloadNewVersion(String deviceid, int dwUpgradeId) {
        long result=-1;

        result=CameraConnect(deviceid);

        if(result==1)
            result = Newstreamparser.CameraDownloadNewVersion(dwUpgradeId);
        else if(result==0)
            result=-1;
        return result;

    }


    public int remoteSnapShot(String deviceid,TDevSnapShot tDevSnapShot){
        int ret = -1;

        NewAllStreamParser streamparser = new NewAllStreamParser();
        long dwSession = -1;
        dwSession = streamparser.Create_Camera(deviceid);

        if (dwSession != 0){
            LogOut.e("CreateCamera", "CreateCamera success....");
            dwSession = streamparser.Camera_Connect();
            if (dwSession > 0){
                if (deviceGetVersionCallBack!=null) {
                    deviceGetVersionCallBack.onVersion(streamparser.PCameraVersion);
                }
                LogOut.e("CreateCamera", "Camera_Connect success....");
                dwSession = streamparser.remoteSnapShot(tDevSnapShot);

            }else{
                LogOut.e("CameraConnect", "Camera_Connect failed....");
            }
        }

        streamparser.Camera_Disconnect();
        streamparser.RTS_DestroyCamera();

        if (dwSession != 0 || tDevSnapShot == null){
            ret = -1;
        }else {
            ret = (int) dwSession;
        }

        return ret;
    }


    public long CameraGetRecordPlan(String deviceid,int channl,TDevRecordPlanEx ptDevRecordPlan) {
        long result = -1;
        result = CameraConnect(deviceid);
        if (result == 1)
            result = Newstreamparser.CameraGetRecordPlan(channl, ptDevRecordPlan);
        else if (result == 0)
            result = -1;
        return result;
    }

    public long CameraSetRecordPlan(String deviceid,TDevRecordPlanEx ptDevRecordPlan) {
        long result = -1;
        result = CameraConnect(deviceid);
        if (result == 1)
            result = Newstreamparser.CameraSetRecordPlan(ptDevRecordPlan);
        else if (result == 0)
            result = -1;
        return result;
    }


    public synchronized int initSmartSwitch(String jsServerAddr, int jsServerPort)
    {
         return Newstreamparser.initSmartSwitch(jsServerAddr, jsServerPort);
    }

    public synchronized String SmartSwitchSendRequest(String request, int functionId)
    {
        return Newstreamparser.SmartSwitchSendRequest(request,functionId);

    }

    public synchronized int SmartSwitchStop()
    {
        return  Newstreamparser.SmartSwitchStop();
    }

    public void setSwitchCallBack(SwitchCallBackDateListener switchCallBackDateListener) {
     Newstreamparser.setSwitchCallBack(switchCallBackDateListener);

    }




    public CFGetSupportFuncListResponse getDeviceSupportCoustomFun(String conn_parm){
        CFGetSupportListRequest cmd = new CFGetSupportListRequest();
        cmd.Operation = CFOpCodeDef.GET_SUPPORT_FUNCTION_LIST;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_GET;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFGetSupportFuncListResponse configResponse =new CFGetSupportFuncListResponse();
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                configResponse = JSON.parseObject(response.responseJson, CFGetSupportFuncListResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;


    }

    public CFGetCodeConfigResponse getDeviceCodeConfig(String conn_parm, int chNo) {
        CFGetCodeConfigRequest cmd = new CFGetCodeConfigRequest();
        cmd.Operation = CFOpCodeDef.CODE_CONFIG;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_GET;
        CFChlidChannel channel = new CFChlidChannel();
        channel.Channel = chNo;
        cmd.Value = channel;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFGetCodeConfigResponse configResponse =new CFGetCodeConfigResponse();
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                configResponse = JSON.parseObject(response.responseJson, CFGetCodeConfigResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;

    }

    public CFComResponse setDeviceCodeConfig(String conn_parm, int chNo, CFCodeConfig codeConfig) {
        CFSetCodeConfigRequest cmd = new CFSetCodeConfigRequest();
        cmd.Operation = CFOpCodeDef.CODE_CONFIG;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_SET;
        cmd.Value = codeConfig;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFComResponse configResponse =new CFComResponse();
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                configResponse = JSON.parseObject(response.responseJson, CFComResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;

    }

    public CFGetWiredNetResponse getDeviceWiredNetConfig(String conn_parm) {
        CFGetWiredNetRequest cmd = new CFGetWiredNetRequest();
        cmd.Operation = CFOpCodeDef.WIRED_NET_CONFIG;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_GET;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFGetWiredNetResponse configResponse =new CFGetWiredNetResponse();
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                configResponse = JSON.parseObject(response.responseJson, CFGetWiredNetResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;

    }

    public CFComResponse setDeviceWiredNetConfig(String conn_parm, CFWiredNet mCFWiredNet) {
        CFSetWiredNetRequest cmd = new CFSetWiredNetRequest();
        cmd.Operation = CFOpCodeDef.WIRED_NET_CONFIG;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_SET;
        cmd.Value = mCFWiredNet;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFComResponse configResponse =new CFComResponse();
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                configResponse = JSON.parseObject(response.responseJson, CFComResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;

    }




    public CFGetWifiConfgResponse getDeviceWifiConfig(String conn_parm) {
        CFGetWifiConfigRequest cmd = new CFGetWifiConfigRequest();
        cmd.Operation = CFOpCodeDef.WIFI_NET_CONFIG;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_GET;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFGetWifiConfgResponse configResponse =new CFGetWifiConfgResponse();
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                configResponse = JSON.parseObject(response.responseJson, CFGetWifiConfgResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;

    }

    public CFComResponse setDeviceWifiConfig(String conn_parm, CFWifi mCFWifi) {
        CFSetWifiConfigRequest cmd = new CFSetWifiConfigRequest();
        cmd.Operation = CFOpCodeDef.WIFI_NET_CONFIG;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_SET;
        cmd.Value = mCFWifi;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFComResponse configResponse =new CFComResponse();
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                configResponse = JSON.parseObject(response.responseJson, CFComResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;

    }

    public CFGetDeviceInfoResponse getDeviceInfo(String conn_parm) {
        CFGetDeviceInfoRequest cmd = new CFGetDeviceInfoRequest();
        cmd.Operation = CFOpCodeDef.DEVICE_MESSAGE;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_GET;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFGetDeviceInfoResponse configResponse =new CFGetDeviceInfoResponse();
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                String json=response.responseJson;
                Log.i("coustom",json);
                configResponse = JSON.parseObject(json, CFGetDeviceInfoResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;

    }


    public CFGetRecordPlanResponse getDeviceRecordPlan(String conn_parm, int chNo) {
        CFGetRecordPlanRequest cmd = new CFGetRecordPlanRequest();
        cmd.Operation = CFOpCodeDef.RECORD_PLAN;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_GET;
        CFChlidChannel channel = new CFChlidChannel();
        channel.Channel = chNo;
        cmd.Value = channel;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFGetRecordPlanResponse configResponse =new CFGetRecordPlanResponse();
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                configResponse = JSON.parseObject(response.responseJson, CFGetRecordPlanResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;

    }
    public CFComResponse setDeviceWifiConfig(String conn_parm, CFRecordPlan mCFRecordPlan) {
        CFSetRecordPlanRequest cmd = new CFSetRecordPlanRequest();
        cmd.Operation = CFOpCodeDef.RECORD_PLAN;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_SET;
        cmd.Value = mCFRecordPlan;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFComResponse configResponse =new CFComResponse();
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                configResponse = JSON.parseObject(response.responseJson, CFComResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;

    }

    public CFGetStorageInfoResponse getDeviceStorageInfo(String conn_parm) {
        CFGetStorageInfoRequest cmd = new CFGetStorageInfoRequest();
        cmd.Operation = CFOpCodeDef.STORAGE_MESSAGE;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_GET;
        CFChlidCommand command = new CFChlidCommand();
        command.Child = CFOpCodeDef.STORAGE_GET_INFO;
        cmd.Value = command;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFGetStorageInfoResponse configResponse =new CFGetStorageInfoResponse();
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                configResponse = JSON.parseObject(response.responseJson, CFGetStorageInfoResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;

    }

    public CFComResponse setDeviceStorageFormat(String conn_parm) {
        CFGetStorageFormatRequest cmd = new CFGetStorageFormatRequest();
        cmd.Operation = CFOpCodeDef.STORAGE_MESSAGE;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_SET;
        CFChlidCommand command = new CFChlidCommand();
        command.Child = CFOpCodeDef.STORAGE_FORMAT;
        cmd.Value = command;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFComResponse configResponse =new CFComResponse();
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                configResponse = JSON.parseObject(new String(CallCustomFuncData()), CFComResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;


    }

    public CFGetVideoImgConfigResponse getDeviceVideoImgConfig(String conn_parm, int chNo) {
        CFGetVideoImgConfigRequest cmd = new CFGetVideoImgConfigRequest();
        cmd.Operation = CFOpCodeDef.IMAGE_MANAGEMENT;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_GET;
        CFChlidChannel childChannel=new CFChlidChannel();
        childChannel.Channel = chNo;
        cmd.Value = childChannel;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFGetVideoImgConfigResponse configResponse =new CFGetVideoImgConfigResponse();
        configResponse.Value.Channel = chNo;
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                configResponse = JSON.parseObject(response.responseJson, CFGetVideoImgConfigResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;

    }


    public CFComResponse setDeviceVideoImgConfig(String conn_parm, CFVideoImg mCFVideoImg) {
        CFSetVideoImgConfigRequest cmd = new CFSetVideoImgConfigRequest();
        cmd.Operation = CFOpCodeDef.IMAGE_MANAGEMENT;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_SET;
        cmd.Value = mCFVideoImg;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFComResponse configResponse =new CFComResponse();
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                configResponse = JSON.parseObject(response.responseJson, CFComResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;

    }

    public CFComResponse setDeviceRestart(String conn_parm) {
        CFSetDeviceRestartRequest cmd = new CFSetDeviceRestartRequest();
        cmd.Operation = CFOpCodeDef.DEVICE_MANAGEMENT;
        cmd.Request_Type = CFOpCodeDef.OP_CODE_SET;
        cmd.Value.Child = CFOpCodeDef.DEVICE_RESTART;
        CFResponse response = CallCustomFuncExEx(conn_parm, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cmd.toJsonString().getBytes());
        CFComResponse configResponse =new CFComResponse();
        if (response.ret==CFOpCodeDef.RESPONSE_SUCCESS){
            try {
                configResponse = JSON.parseObject(response.responseJson, CFComResponse.class);

            }catch (Exception e){
                configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        }else{
            configResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return configResponse;


    }
}
