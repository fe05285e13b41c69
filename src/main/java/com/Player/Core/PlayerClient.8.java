package com.Player.Core;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import com.Player.Core.CoustomFun.Entity.CFLastVersion;
import com.Player.Core.CoustomFun.Entity.CFOpCodeDef;
import com.Player.Core.CoustomFun.Entity.CFRemoteRecord;
import com.Player.Core.CoustomFun.Entity.CFResponse;
import com.Player.Core.CoustomFun.Entity.CFSetUpdateResult;
import com.Player.Core.CoustomFun.Entity.CFUpdateInfo;
import com.Player.Core.CoustomFun.Request.CFCheckUpdateRequest;
import com.Player.Core.CoustomFun.Request.CFGetUpdateProcessRequest;
import com.Player.Core.CoustomFun.Request.CFSetDeviceRecoveryRequest;
import com.Player.Core.CoustomFun.Request.CFSetDeviceUpdateRequest;
import com.Player.Core.CoustomFun.Request.CFSetRemoteRecordRequest;
import com.Player.Core.CoustomFun.Request.CFSetRemoteSnapRequest;
import com.Player.Core.CoustomFun.Response.CFCheckUpdateResponse;
import com.Player.Core.CoustomFun.Response.CFComResponse;
import com.Player.Core.CoustomFun.Response.CFGetUpdateProcessResponse;
import com.Player.Core.CoustomFun.Response.CFSetRemoteRecordResponse;
import com.Player.Core.CoustomFun.Response.CFSetUpdateResponse;
import com.Player.Core.UserImg.UserImgEntity.AddImgStruct;
import com.Player.Core.UserImg.UserImgEntity.DelImgStruct;
import com.Player.Core.UserImg.UserImgEntity.UserImgCompareInfo;
import com.Player.Core.UserImg.UserImgEntity.UserImgSnapImgInfo;
import com.Player.Core.UserImg.UserImgEntity.UserImgStruct;
import com.Player.Core.Utils.CommenUtil;
import com.Player.Core.Utils.LogUtil;
import com.Player.Source.AttendRecordRequest;
import com.Player.Source.AttendRecordResponse;
import com.Player.Source.AttendTimeWeek;
import com.Player.Source.DevInfo;
import com.Player.Source.DeviceGetVersionCallBack;
import com.Player.Source.FaceContrastRecordRequest;
import com.Player.Source.FaceContrastRecordResponse;
import com.Player.Source.OnThumbDataListener;
import com.Player.Source.TAlarmMotionDetect;
import com.alibaba.fastjson.JSON;
import com.stream.NewAllStreamParser;
import java.io.File;
import java.util.ArrayList;

public class PlayerClient {
    public NewAllStreamParser Newstreamparser = null;

    public static long ClientID = 0;

    private String deviceId;

    private int connectStatus = 0;

    long cameraHandle = 0;

    public DeviceGetVersionCallBack deviceGetVersionCallBack;
    public boolean needRequestResult;

    public CFComResponse setDeviceRecovery(String Username){
        CFSetDeviceRecoveryRequest setDeviceRecoveryRequest = new CFSetDeviceRecoveryRequest();
        setDeviceRecoveryRequest.Operation = CFOpCodeDef.DEVICE_MANAGEMENT;
        setDeviceRecoveryRequest.Request_Type = CFOpCodeDef.OP_CODE_SET;
        setDeviceRecoveryRequest.Value.Child = CFOpCodeDef.DEVICE_RESTART;
        CFResponse cfResponse = CallCustomFuncExEx(Username, CFOpCodeDef.COUSTOM_FUNC_COMMAND, setDeviceRecoveryRequest.toJsonString().getBytes());
        CFComResponse cfComResponse = new CFComResponse();
        if (cfResponse.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                cfComResponse = JSON.parseObject(cfResponse.responseJson, CFComResponse.class);
            } catch (Exception e) {
                cfComResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            cfComResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return cfComResponse;
    }

    public CFCheckUpdateResponse checkDeviceUpdate(String username,String lastVersion) {
        CFCheckUpdateRequest cfCheckUpdateRequest = new CFCheckUpdateRequest();
        cfCheckUpdateRequest.Operation = CFOpCodeDef.CHECK_UPDATE;
        cfCheckUpdateRequest.Request_Type = CFOpCodeDef.OP_CODE_GET;
        cfCheckUpdateRequest.Value = new CFLastVersion();
        cfCheckUpdateRequest.Value.nsv = lastVersion;
        CFResponse cfResponse = CallCustomFuncExEx(username, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cfCheckUpdateRequest.toJsonString().getBytes());
        CFCheckUpdateResponse cfCheckUpdateResponse = new CFCheckUpdateResponse();
        if (cfResponse.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                cfCheckUpdateResponse = JSON.parseObject(new String(cfResponse.responseJson), CFCheckUpdateResponse.class);
            } catch (Exception e) {
                cfCheckUpdateResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            cfCheckUpdateResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return cfCheckUpdateResponse;
    }


    public CFSetUpdateResponse setDeviceUpdate(String Username, CFUpdateInfo cfUpdateInfo) {
        CFSetDeviceUpdateRequest cfSetDeviceUpdateRequest = new CFSetDeviceUpdateRequest();
        cfSetDeviceUpdateRequest.Operation = CFOpCodeDef.REQUEST_UPDATE;
        cfSetDeviceUpdateRequest.Request_Type = CFOpCodeDef.OP_CODE_SET;
        cfSetDeviceUpdateRequest.Value = cfUpdateInfo;
        CFResponse cfResponse = CallCustomFuncExEx(Username, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cfSetDeviceUpdateRequest.toJsonString().getBytes());
        CFSetUpdateResponse cfSetUpdateResponse = new CFSetUpdateResponse();
        if (cfResponse.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                cfSetUpdateResponse = JSON.parseObject(cfResponse.responseJson, CFSetUpdateResponse.class);
            } catch (Exception e) {
                cfSetUpdateResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            cfSetUpdateResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return cfSetUpdateResponse;
    }


    public CFGetUpdateProcessResponse getDeviceUpdateProcess(String Username, int ugid) {
        CFGetUpdateProcessRequest cfGetUpdateProcessRequest = new CFGetUpdateProcessRequest();
        cfGetUpdateProcessRequest.Operation = CFOpCodeDef.GET_UPDATE_PROGRESS;
        cfGetUpdateProcessRequest.Request_Type = CFOpCodeDef.OP_CODE_GET;
        cfGetUpdateProcessRequest.Value = new CFSetUpdateResult();
        cfGetUpdateProcessRequest.Value.ugid = ugid;

        CFResponse cfResponse = CallCustomFuncExEx(Username, CFOpCodeDef.COUSTOM_FUNC_COMMAND, cfGetUpdateProcessRequest.toJsonString().getBytes());
        CFGetUpdateProcessResponse cfGetUpdateProcessResponse = new CFGetUpdateProcessResponse();
        if (cfResponse.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                cfGetUpdateProcessResponse = JSON.parseObject(cfResponse.responseJson, CFGetUpdateProcessResponse.class);
            } catch (Exception e) {
                cfGetUpdateProcessResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            cfGetUpdateProcessResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return cfGetUpdateProcessResponse;
    }


    public CFSetRemoteRecordResponse setDeviceRemoteRecord(String Username,int swtich){
        CFSetRemoteRecordRequest setRemoteRecordRequest = new CFSetRemoteRecordRequest();
        setRemoteRecordRequest.Operation = CFOpCodeDef.REMOTE_RECORD;
        setRemoteRecordRequest.Request_Type = CFOpCodeDef.OP_CODE_SET;
        setRemoteRecordRequest.Value = new CFRemoteRecord();
        setRemoteRecordRequest.Value.swtich = swtich;
        CFResponse cfResponse = CallCustomFuncExEx(Username, CFOpCodeDef.COUSTOM_FUNC_COMMAND, setRemoteRecordRequest.toJsonString().getBytes());
        CFSetRemoteRecordResponse cfComResponse = new CFSetRemoteRecordResponse();
        if (cfResponse.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                cfComResponse = JSON.parseObject(cfResponse.responseJson, CFSetRemoteRecordResponse.class);
            } catch (Exception e) {
                cfComResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            cfComResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return cfComResponse;
    }

    public CFComResponse setDeviceRemoteSnap(String Username){
        CFSetRemoteSnapRequest setRemoteSnapRequest = new CFSetRemoteSnapRequest();
        setRemoteSnapRequest.Operation = CFOpCodeDef.REMOTE_SNAP;
        setRemoteSnapRequest.Request_Type = CFOpCodeDef.OP_CODE_SET;
        CFResponse cfResponse = CallCustomFuncExEx(Username, CFOpCodeDef.COUSTOM_FUNC_COMMAND, setRemoteSnapRequest.toJsonString().getBytes());
        CFComResponse cfComResponse = new CFComResponse();
        if (cfResponse.ret == CFOpCodeDef.RESPONSE_SUCCESS) {
            try {
                cfComResponse = JSON.parseObject(cfResponse.responseJson, CFSetRemoteRecordResponse.class);
            } catch (Exception e) {
                cfComResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
            }
        } else {
            cfComResponse.Result = CFOpCodeDef.RESPONSE_FAIL;
        }
        return cfComResponse;
    }




    public int addUserImg(String username, AddImgStruct addImgStruct, String imgName) {
        int res = 0;
        if(TextUtils.isEmpty(username)){
            LogUtil.LOGD("conn_parm emputy");
            res = -1;
        }
        if(!new File(imgName).exists()){
            LogUtil.LOGD("file not exsit");
            res = -2;
        }

        if(res==0 && CameraGetDevInfo(username)==0){
            if(Newstreamparser.PCameraVersion!=-1){
                if(Newstreamparser.PCameraVersion <= 532){
                    res = Newstreamparser.CallCustomFuncAddUserImg(addImgStruct,imgName);
                }else {
                    res = Newstreamparser.CallCustomFuncAddUserImg2(addImgStruct,imgName);
                }
            }
            else res = -1;
        }
        return res;
    }

    public int deleteUserImg(String username, DelImgStruct imgStruct){
        int res = 0;
        if(TextUtils.isEmpty(username)){
            LogUtil.LOGD("conn_parm emputy");
        }else if(CameraGetDevInfo(username)==0){
            if(Newstreamparser.PCameraVersion!=-1){
                if(Newstreamparser.PCameraVersion <= 532){
                    res =  Newstreamparser.CallCustomFuncDelUserImg(imgStruct);
                }else {
                    res =  Newstreamparser.CallCustomFuncDelUserImg2(imgStruct);
                }
            }
            else res = -1;
        }
        return res;
    }

    public ArrayList<UserImgStruct> getAllUserImg(String username,int type){
        int res = 0;
        ArrayList<UserImgStruct> userImgStructList = null;
        if(TextUtils.isEmpty(username)){
            LogUtil.LOGD("conn_parm emputy");
        }else {
            res =CameraGetDevInfo(username);
            if(res==0){
                if(Newstreamparser.PCameraVersion!=-1){
                    if(Newstreamparser.PCameraVersion <= 532){
                        userImgStructList = Newstreamparser.CallCustomFuncGetUserImg(type);
                    }else {
                        userImgStructList = Newstreamparser.CallCustomFuncGetUserImg2(type,0);
                    }
                }
            }
        }
        return userImgStructList;
    }

    public ArrayList<UserImgStruct> getAllUserImg(String username,int type, int channel){
        int res = 0;
        ArrayList<UserImgStruct> userImgStructList = null;
        if(TextUtils.isEmpty(username)){
            LogUtil.LOGD("conn_parm emputy");
        }else {
            res =CameraGetDevInfo(username);
            if(res==0){
                if(Newstreamparser.PCameraVersion!=-1){
                    if(Newstreamparser.PCameraVersion <= 532){
                        userImgStructList = Newstreamparser.CallCustomFuncGetUserImg(type);
                    }else {
                        userImgStructList = Newstreamparser.CallCustomFuncGetUserImg2(type,channel);
                    }
                }
            }
        }
        return userImgStructList;
    }

    boolean isCameraStateValid() {
        int status = PlayCoreGetCameraPlayerState();
        if ( status == 0 || status == 1 || status == 2 ||status == 10 ||
                status ==7 || status == -101 || status == -102 ||status ==111) {
            return true;
        }else {
            return false;
        }
    }
    public Bitmap getUserImgByIndex(String username,UserImgStruct imgStruct){
        int res = 0;
        byte[] userImg = null;
        if(TextUtils.isEmpty(username)){
            LogUtil.LOGD("conn_parm emputy");
        }else {
            res =CameraGetDevInfo(username);
            if(res==0){
                if(Newstreamparser.PCameraVersion!=-1){
                    if(Newstreamparser.PCameraVersion <= 532){
                        userImg = Newstreamparser.CallCustomFuncGetUserImg(imgStruct);
                        return CommenUtil.getBitmapFromByte(userImg);
                    }else {
                        userImg = Newstreamparser.CallCustomFuncGetUserImg2(imgStruct);
                        return CommenUtil.getBitmapFromByte(userImg);
                    }
                }
            }
        }
        return null;
    }
    public UserImgCompareInfo JLImageCompareInfo(long mtendSnapAlarmInfoHandle, int nLen){
        if (Newstreamparser == null) {
            Newstreamparser = new NewAllStreamParser();
        }
        return Newstreamparser.NativeChangeCompareImg(mtendSnapAlarmInfoHandle,nLen);
    }

    public UserImgCompareInfo JLImageCompareInfo2(long mtendSnapAlarmInfoHandle, int nLen){
        if (Newstreamparser == null) {
            Newstreamparser = new NewAllStreamParser();
        }
        return Newstreamparser.NativeChangeCompareImg2(mtendSnapAlarmInfoHandle,nLen);
    }

    public UserImgSnapImgInfo JLImageSnapInfo(long mtendSnapAlarmInfoHandle, int nLen){
        if (Newstreamparser == null) {
            Newstreamparser = new NewAllStreamParser();
        }
        return Newstreamparser.NativeChangeSnapImg(mtendSnapAlarmInfoHandle,nLen);
    }

    public UserImgSnapImgInfo JLImageSnapInfo2(long mtendSnapAlarmInfoHandle, int nLen){
        if (Newstreamparser == null) {
            Newstreamparser = new NewAllStreamParser();
        }
        return Newstreamparser.NativeChangeSnapImg2(mtendSnapAlarmInfoHandle,nLen);
    }

    public int CameraGetAttendTime(String username, AttendTimeWeek attendTimeWeek){
        int res = -1;

        res = CameraGetDevInfo(username);
        if (res == 0){
            res = -1;
            if(Newstreamparser.PCameraVersion!=-1){
                if(Newstreamparser.PCameraVersion <= 532){
                    res = Newstreamparser.CameraGetAttendTime(attendTimeWeek);
                }else {
                    res = Newstreamparser.CameraGetAttendTime2(attendTimeWeek);
                }
            }
        }else if(res!=0){
            return res;
        }


        return res;
    }

    public int CameraSetAttendTime(String username, AttendTimeWeek attendTimeWeek){
        int res = -1;
        res= CameraGetDevInfo(username);
        if (res == 0){
            res = -1;
            if(Newstreamparser.PCameraVersion!=-1){
                if(Newstreamparser.PCameraVersion <= 532){
                    res = Newstreamparser.CameraSetAttendTime(attendTimeWeek);
                }else {
                    res = Newstreamparser.CameraSetAttendTime2(attendTimeWeek);
                }
            }
        }else if(res!=0){
            return res;
        }
        return res;
    }

    public AttendRecordResponse CameraGetAttendRecords(String username, AttendRecordRequest attendRecordRequest){
        if(CameraGetDevInfo(username)==0){
            if(Newstreamparser.PCameraVersion!=-1){
                if(Newstreamparser.PCameraVersion <= 532){
                    return Newstreamparser.CameraGetAttendRecords(attendRecordRequest);
                }else {
                    return Newstreamparser.CameraGetAttendRecords2(attendRecordRequest);
                }
            }
        }
        return null ;
    }

    public FaceContrastRecordResponse CameraGetFaceContrastRecords(String username, FaceContrastRecordRequest faceContrastRecordRequest) {
        int res = CameraGetDevInfo(username);
        if (res == 0){
            if(Newstreamparser.PCameraVersion!=-1){
                if(Newstreamparser.PCameraVersion <= 532){
                    return Newstreamparser.CameraGetFaceContrastRecords(faceContrastRecordRequest);
                }else {
                    return Newstreamparser.CameraGetFaceContrastRecords2(faceContrastRecordRequest);
                }
            }else {
                res = -99999999;
            }
        }else {
            res = PlayCoreGetCameraPlayerState(res);
        }
        if(needRequestResult) {
            FaceContrastRecordResponse response = new FaceContrastRecordResponse();
            response.ret = res;
            return response;

        }else {
            return null;
        }
    }
    private static int disconnectCauseCode = 6;

    public int PlayCoreGetCameraPlayerState(){
        return PlayCoreGetCameraPlayerState(0);
    }
    public int PlayCoreGetCameraPlayerState(int CameraState){
        int status = GetCameraPlayState(CameraState);
        if(status == -201 || status == -222){
            status = 0;
        }
        return status;
    }

    public int GetCameraPlayState(int CameraState){

        if(CameraState !=0){
            Log.e("GetCameraPlayState", "CameraErroState is "+CameraState);
            return CameraState;
        }
        if(Newstreamparser!=null){
            int status = Newstreamparser.CameraGetState();
            if(status == 3){
                int cause = Newstreamparser.CameraGetDisconnectCause();
                Log.w("CameraGetDisconnectCause","摄像机断开"+cause);
                if(cause == disconnectCauseCode){
                    status = -10;
                }
            }
            return status;
        }else {
            return  -201;
        }
    }



    public boolean isPlayed() {
        return PlayCoreGetCameraPlayerState() == 2;
    }


    public int CameraGetDevInfo(String PDeviceID) {
        int connect_result = CameraConnect(PDeviceID);
        if (connect_result == 1){
            if(-1 != Newstreamparser.PCameraVersion){
                return 0;
            }
            DevInfo pDevInfo = new DevInfo();
            connect_result = Newstreamparser.CameraGetDevInfo(pDevInfo);
            if (connect_result == 0){
                Newstreamparser.PCameraVersion = pDevInfo.usDevVerNo;
                Log.d("PlayerClient","获取版本号成功"+pDevInfo.usDevVerNo);
                return connect_result;
            }
        }
        if(connect_result!=0){
            return connect_result;
        }else {
            return -1;
        }
    }
    public int CameraGetDevInfo(long PCamera) {

        DevInfo pDevInfo = new DevInfo();
        int connect_result = Newstreamparser.CameraGetDevInfo(pDevInfo, PCamera);
        if (connect_result == 0){
            Newstreamparser.PCameraVersion = pDevInfo.usDevVerNo;
            Log.d("PlayerClient","获取版本号成功"+pDevInfo.usDevVerNo);
            return connect_result;
        }
        else {
            return -1;
        }
    }

    public int CameraGetDevInfo(String pUsername, DevInfo pDevInfo) {

        int connect_result = CameraConnect(pUsername);

        if (connect_result == 1){
            return Newstreamparser.CameraGetDevInfo(pDevInfo);
        }
        return connect_result;
    }


    public int CameraSetFaceDetectAlarm(String deviceId,TAlarmMotionDetect mTAlarmMotionDetect) {
        long result = -1;
        try {
            NewAllStreamParser cameraSetDetectAlarm = new NewAllStreamParser();
            result = cameraSetDetectAlarm.Create_Camera(deviceId);
            if (result != 0){
                Log.e("CreateCamera","CreateCamera success....");
                result = cameraSetDetectAlarm.Camera_Connect();
                if (result > 0){
                    if (deviceGetVersionCallBack != null){
                        deviceGetVersionCallBack.onVersion(cameraSetDetectAlarm.PCameraVersion);
                    }
                    Log.e("Camera_Connect","Camera_Connect success....");
                    result = cameraSetDetectAlarm.Camera_SetFaceDetectAlarm(mTAlarmMotionDetect);
                    cameraSetDetectAlarm.Camera_Disconnect();
                }
            }
            cameraSetDetectAlarm.DestroyCamera(ClientID);
        }catch (Exception e){
            e.printStackTrace();
        }
        return (int) result;

    }
    public void setOnThumbDataListener(OnThumbDataListener mOnThumbDataListener){
        Newstreamparser.setJavaThumbDataCallback(mOnThumbDataListener);
    }
    public void setVersionCallBack(DeviceGetVersionCallBack deviceGetVersionCallBack){
        this.deviceGetVersionCallBack = deviceGetVersionCallBack;
    }
}
