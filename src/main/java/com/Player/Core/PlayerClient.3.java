package com.Player.Core;
import android.os.Handler;
import android.os.Message;
import com.Player.Source.Date_Time;
import com.Player.Source.DeviceGetVersionCallBack;
import com.Player.Source.LogOut;
import com.Player.Source.TAlarmPushInfor;
import com.Player.Source.TDateTime;
import com.Player.Source.TDevIpInfo;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TDevStorageInfo;
import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TFileListNode;
import com.Player.Source.TGroupInfor;
import com.Player.Source.TVendor;
import com.Player.Source.TWifiApInfor;
import com.stream.NewAllStreamParser;

public class PlayerClient {		
	public NewAllStreamParser Newstreamparser = null;
	public static long ClientID = 0;
	private int connectStatus = 0;

	public DeviceGetVersionCallBack deviceGetVersionCallBack;

	private boolean connected = false;

	long cameraHandle = 0;

	public int ModifyDevPwd(int in_dwVendorId, String in_pDevId, String in_pAdapterMac, String in_pOldPwd, String in_pNewPwd) {
		return Newstreamparser.Client_ModifyDevPwd(in_dwVendorId, in_pDevId, in_pAdapterMac, in_pOldPwd, in_pNewPwd);
	}

	public int ModifyDevName(int in_dwVendorId, String in_pDevId, String in_pAdapterMac, String in_pDevName) {
		return Newstreamparser.Client_ModifyDevName(in_dwVendorId, in_pDevId, in_pAdapterMac, in_pDevName);
	}

    public int GetQueryMnVendor() {
        if(0!=ClientID) {
            return Newstreamparser.Client_GetQueryMnVendor(ClientID);
        }
        return 0;
    }

    public TVendor GetMnVendor(int index) {
        return Newstreamparser.Client_GetMnVendor(index);
    }

	public TDevNodeInfor QueryDevNodeInfo(TFileListNode obj)
	{
        if(Newstreamparser!=null) {
            return Newstreamparser.Client_QueryDevNodeInfo(ClientID, obj);
        }
		return null;
	}

	public int ModifyDevNodeInfo(TFileListNode FileListNodeobj, TDevNodeInfor DevNodeInforobj)
	{
		if (0 != ClientID)
		{
            if (Newstreamparser != null) {
                return Newstreamparser.Client_ModifyDevNodeInfo(ClientID, FileListNodeobj, DevNodeInforobj);
            }
            return -1;
		}
		return -1;
	}

	public int Client_ModifyDevPwd(String in_pDevId, String in_pOldPwd, String in_pNewPwd)
	{
		if (0 != ClientID)
		{
			if (Newstreamparser!=null)
				return Newstreamparser.Client_ModifyDevPwd(ClientID, in_pDevId, in_pOldPwd, in_pNewPwd);
			return -1;
		}
		return -1;
	}

	public int ARMSetAlarmAction(String in_pDevId, int in_iEventAction, int in_iStopType, int in_iPhotoSpaceTime, int in_iActionTotalTime, int in_iCruiseID)
	{
		if (0 != ClientID)
		{
			if (Newstreamparser!=null)
				return Newstreamparser.Client_ARMSetAlarmAction(ClientID, in_pDevId, in_iEventAction, in_iStopType, in_iPhotoSpaceTime, in_iActionTotalTime, in_iCruiseID);
			return -1;
		}
		return -1;
	}

	public int ARMCancelAlarmAction(String in_pDevId, int in_iEventAction)
	{
		if (0 != ClientID)
		{
			if (Newstreamparser!=null)
				return Newstreamparser.Client_ARMCancelAlarmAction(ClientID, in_pDevId, in_iEventAction);
			return -1;
		}
		return -1;
	}

	public long AlarmRecordQuery(String in_pQueryDevId, int in_iQueryAlarmEvent, Date_Time Starttimeobj, Date_Time Endtimeobj)
	{
		if (0 != ClientID)
			return Newstreamparser.Client_AlarmRecordQuery(ClientID, in_pQueryDevId, in_iQueryAlarmEvent, Starttimeobj, Endtimeobj);
		return -1;
	}

	public long AlarmRecordQueryAll(String in_pQueryDevId)
	{
		if (0 != ClientID)
			return Newstreamparser.Client_AlarmRecordQueryAll(ClientID, in_pQueryDevId);
		return 0;
	}

	public int AlarmRecordRelease(long in_AlarmRecordList)
	{
		if (0 != ClientID)
			return Newstreamparser.Client_AlarmRecordRelease(ClientID, in_AlarmRecordList);
		return -1;
	}

	public TAlarmPushInfor Client_AlarmRecordGetNext(long in_AlarmRecordList)
	{
		if (0 != ClientID)
			return Newstreamparser.Client_AlarmRecordGetNext(ClientID, in_AlarmRecordList);
		return null;
	}

	public int Client_AlarmRecordDelete(String in_pAlarmRecordId)
	{
		if (0 != ClientID)
			return Newstreamparser.Client_AlarmRecordDelete(ClientID, in_pAlarmRecordId);
		return -1;
	}

	public int Client_AlarmRecordDeleteAll(int iDelMode, String in_pDevId)
	{
		if (0 != ClientID)
			return Newstreamparser.Client_AlarmRecordDeleteAll(ClientID, iDelMode, in_pDevId);
		return -1;
	}

	public int PlayerClient_GetClientAlarmNotifyParam()
	{
		return Newstreamparser.Client_GetClientAlarmNotifyParam();
	}

	public int PlayerClient_SetClientAlarmNotifyParam(int iIfMsgNotify)
	{
		return Newstreamparser.Client_SetClientAlarmNotifyParam(iIfMsgNotify);
	}

	public int DevGroupAddDevGroup(String in_pDevGroupId, String in_pAuthPwd)
	{
		if (0 != ClientID)
			return Newstreamparser.Client_DevGroupAddDevGroup(ClientID, in_pDevGroupId, in_pAuthPwd);
		return -1;
	}

	public int DevGroupDelDevGroup(String in_pDevGroupId)
	{
		if (0 != ClientID)
			return Newstreamparser.Client_DevGroupDelDevGroup(ClientID, in_pDevGroupId);
		return -1;
	}

	public int DevGroupQueryDevGroupList()
	{
		if (0 != ClientID)
			return Newstreamparser.Client_DevGroupQueryDevGroupList(ClientID);
		return -1;
	}

	public int DevGroupListRelease(int in_DevGroupList)
	{
		return Newstreamparser.Client_DevGroupListRelease(in_DevGroupList);
	}

	public TGroupInfor Client_DevGroupListGetNextData(int in_DevGroupList)
	{
		return Newstreamparser.Client_DevGroupListGetNextData(in_DevGroupList);
	}

	public int DevGroupListGetFirsNodetPos(int in_DevGroupList)
	{
		return Newstreamparser.Client_DevGroupListGetFirsNodetPos(in_DevGroupList);
	}

	public TDevWifiInfor CameraGetWIFIConfig(String DeviceId) {
		TDevWifiInfor retobj = null;
		if ( Newstreamparser.Create_Camera(DeviceId) != 0 ){
			LogOut.e("CreateCamera","CreateCamera success....");
			if (Newstreamparser.Camera_Connect() > 0) {
				if(null != deviceGetVersionCallBack)
				{
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				LogOut.e("CreateCamera","Camera_Connect success....");
				retobj = Newstreamparser.CameraGetWIFIConfig();
           }
		}
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.DestroyCamera(ClientID);
		LogOut.e("CameraConnect","Camera_Connect failed....");
		return retobj;
	}

	public int CameraSetWIFIConfig(String DeviceId, TDevWifiInfor DevWifiInforobj) {
		long retobj = -1;
		if ( (retobj = Newstreamparser.Create_Camera(DeviceId)) != 0 ) {
			LogOut.e("CreateCamera", "CreateCamera success....");
			if ((retobj = Newstreamparser.Camera_Connect()) > 0) {
				if(null != deviceGetVersionCallBack)
				{
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				retobj = Newstreamparser.CameraSetWIFIConfig(DevWifiInforobj);
			}
			Newstreamparser.Camera_Stop();
			Newstreamparser.Camera_Disconnect();
			Newstreamparser.DestroyCamera(ClientID);
		}
		return (int)retobj;
	}

	public TWifiApInfor CLTGetWifiApInfo(int iApNum) {
		return Newstreamparser.CLTGetWifiApInfo(iApNum);
	}

	public int CameraSearchWifiAp(String DeviceId) {
		long retobj = -1;
		if ( (retobj = Newstreamparser.Create_Camera(DeviceId)) != 0 ) {
			LogOut.e("CreateCamera", "CreateCamera success....");
			if ((retobj = Newstreamparser.Camera_Connect()) > 0) {
				if(null != deviceGetVersionCallBack)
				{
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				retobj = Newstreamparser.CameraSearchWifiAp();
			}
		}
		Newstreamparser.Camera_Stop();
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.DestroyCamera(ClientID);
		return (int)retobj;
	}

	public int CameraSearchWifiApEx(String DeviceId) {
		int retobj = -1;
		if ( CameraConnect(DeviceId) == 1 ){
			retobj = Newstreamparser.CameraSearchWifiAp();
		}
		return retobj;
	}

	public int CameraSetPassword(String DeviceId, String in_pDevName, String in_pOldPwd, String in_pNewPwd) {
		long retobj = -1;
		if ( (retobj = Newstreamparser.Create_Camera(DeviceId)) != 0 ) {
			LogOut.e("CreateCamera", "CreateCamera success....");
			if ( (retobj = Newstreamparser.Camera_Connect()) > 0 ) {
				if(null != deviceGetVersionCallBack)
				{
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				retobj = Newstreamparser.CameraSetDevPassword(in_pDevName, in_pOldPwd, in_pNewPwd);
			}
		}
		Newstreamparser.Camera_Stop();
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.DestroyCamera(ClientID);
		return (int)retobj;
	}

	public int CameraSetPasswordByUmid(String sDevUmid, String in_pDevName, String in_pOldPwd, String in_pNewPwd) {
		long retobj = -1;
		if ( (retobj = Newstreamparser.RTS_CreateCameraOfCloud(getVendorId(sDevUmid),sDevUmid, in_pDevName, in_pOldPwd, 0, 1)) != 0 ) {
			LogOut.e("CreateCamera", "CreateCamera success....");
			if ((retobj = Newstreamparser.Camera_Connect()) > 0) {
				if(null != deviceGetVersionCallBack)
				{
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				LogOut.e("CreateCamera", "Camera_Connect success....");
				retobj = Newstreamparser.CameraSetDevPassword(in_pDevName, in_pOldPwd, in_pNewPwd);
			}
		}
		Newstreamparser.Camera_Stop();
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.RTS_DestroyCamera();
		return (int)retobj;
	}


	public int CameraSetDevTime(String DeviceId, TDateTime in_dateTime) {
		long retobj = -1;
		if ( (retobj = Newstreamparser.Create_Camera(DeviceId)) != 0 ) {
			LogOut.f("CameraSetDevTime CreateCamera success....");
			if ( (retobj = Newstreamparser.Camera_Connect()) > 0 ) {
				if(null != deviceGetVersionCallBack)
				{
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				retobj = Newstreamparser.CameraSetDevTime(in_dateTime);
				if (retobj > 0) {
					LogOut.d("CameraSetDevTime","设置设备时间成功");
				} else {
					LogOut.e("CameraSetDevTime","设置设备时间失败");
				}
			}
			else {
				LogOut.f("CameraSetDevTime Camera_Connect fail....");
			}
		}
		else {
			LogOut.f("CameraSetDevTime CreateCamera fail....");
		}
		Newstreamparser.Camera_Stop();
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.DestroyCamera(ClientID);
		return (int)retobj;
	}

	public TDateTime CameraGetDevTime(String DeviceId) {
		TDateTime retobj = null;
		if ( Newstreamparser.Create_Camera(DeviceId) != 0 ) {
			LogOut.d("CameraGetDevTime","CameraGetDevTime CreateCamera success....");
			long connectRet =  Newstreamparser.Camera_Connect();
			if (connectRet > 0) {
				if(null != deviceGetVersionCallBack)
				{
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				retobj = Newstreamparser.CameraGetDevTime();
				if (retobj != null) {
					LogOut.d("CameraGetDevTime","获取设备时间成功："+retobj.toString());
				} else {
					LogOut.e("CameraGetDevTime","获取设备时间失败");
				}
			}
			else {
				LogOut.e("CameraGetDevTime","CameraGetDevTime Camera_Connect fail...."+connectRet);
			}
		}else{
			LogOut.e("CameraGetDevTime","CameraGetDevTime CreateCamera fail....");
		}
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.DestroyCamera(ClientID);
		return retobj;
	}

	public TDevWifiInfor CameraGetWIFIConfig(String sDevUmid, String sDevUserName, String sDevPwd) {
		if (PlayerClient_RTS_CreateCameraOfCloud(getVendorId(sDevUmid),sDevUmid, sDevUserName, sDevPwd, 0, 1) != 0 ) {
			LogOut.f("CameraGetWIFIConfig CreateCamera success....");
			if (Newstreamparser.Camera_Connect() > 0) {
				if(null != deviceGetVersionCallBack)
				{
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				TDevWifiInfor retobj = Newstreamparser.CameraGetWIFIConfig();
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
				return retobj;
			}
			else {
				LogOut.f("CameraGetWIFIConfig Camera_Connect fail....");
			}
		}else{
			LogOut.f("CameraGetWIFIConfig CreateCamera fail....");
		}
		Newstreamparser.RTS_DestroyCamera();
		return null;
	}

	public TDevIpInfo CameraGetIpConfig(String sDevUmid, String sDevUserName, String sDevPwd) {
		TDevIpInfo retobj = null;
		if ((PlayerClient_RTS_CreateCameraOfCloud(getVendorId(sDevUmid),sDevUmid, sDevUserName, sDevPwd, 0, 1)) != 0 ) {
			LogOut.f("CameraGetWIFIConfig CreateCamera success....");
			if (Newstreamparser.Camera_Connect() != 0) {
				if(null != deviceGetVersionCallBack)
				{
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				retobj = Newstreamparser.CameraGetIpConfig();
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
				if (retobj != null) {
					LogOut.d("CameraGetIpConfig","获取ip地址成功："+retobj.toString());
				} else {
					LogOut.e("CameraGetIpConfig","获取ip地址失败");
				}
			}
			else {
				LogOut.f("CameraGetWIFIConfig Camera_Connect fail....");
				Newstreamparser.RTS_DestroyCamera();
			}
		}else{
			LogOut.f("CameraGetWIFIConfig CreateCamera fail....");
		}
		return retobj;
	}

	public TDateTime CameraGetDevTime(String sDevUmid, String sDevUserName, String sDevPwd) {
		TDateTime retobj = null;
		if ( PlayerClient_RTS_CreateCameraOfCloud(getVendorId(sDevUmid),sDevUmid, sDevUserName, sDevPwd, 0, 1) != 0 ) {
			LogOut.f("CameraGetDevTime CreateCamera success....");
			if (Newstreamparser.Camera_Connect() > 0) {
				if(null != deviceGetVersionCallBack)
				{
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				retobj = Newstreamparser.CameraGetDevTime();
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
				if (retobj != null) {
					LogOut.d("CameraGetDevTime","获取ip地址成功："+retobj.toString());
				} else {
					LogOut.e("CameraGetDevTime","获取ip地址失败");
				}
			}
			else {
				LogOut.f("CameraGetDevTime Camera_Connect fail....");
				Newstreamparser.RTS_DestroyCamera();
			}
		}else{
			LogOut.f("CameraGetDevTime CreateCamera fail....");
		}
		return retobj;
	}


	public long CameraSetDevTime(String sDevUmid, String sDevUserName, String sDevPwd, TDateTime in_dateTime) {
		long retobj = 0;
		if ( PlayerClient_RTS_CreateCameraOfCloud(getVendorId(sDevUmid),sDevUmid, sDevUserName, sDevPwd, 0, 1) != 0 ) {
			LogOut.f("CameraSetDevTime CreateCamera success....");
			if (Newstreamparser.Camera_Connect() > 0) {
				if(null != deviceGetVersionCallBack)
				{
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				retobj = Newstreamparser.CameraSetDevTime(in_dateTime);
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
				if (retobj > 0) {
					LogOut.d("CameraSetDevTime","设置设备时间成功");
				} else {
					LogOut.e("CameraSetDevTime","设置设备时间失败");
				}
			}
			else {
				LogOut.f("CameraSetDevTime Camera_Connect fail....");
				Newstreamparser.RTS_DestroyCamera();
			}
		}else{
			LogOut.f("CameraSetDevTime CreateCamera fail....");
		}
		return retobj;
	}


	public TDevStorageInfo CameraGetDevStorage(String sDevUmid, String sDevUserName, String sDevPwd) {
		TDevStorageInfo retobj = null;
		if ((PlayerClient_RTS_CreateCameraOfCloud(getVendorId(sDevUmid),sDevUmid, sDevUserName, sDevPwd, 0, 1)) != 0) {
			LogOut.f("CameraGetDevStorage CreateCamera success....");
			if (Newstreamparser.Camera_Connect() > 0) {
				if(null != deviceGetVersionCallBack)
				{
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				retobj = Newstreamparser.CameraGetDevStorage();
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
				if (retobj != null) {
					LogOut.d("CameraGetDevStorage", "CameraGetDevStorage:"+retobj.toString());
				} else {
					LogOut.e("CameraGetDevStorage","获取ip地址失败");
				}
			}
			else {
				LogOut.f("CameraGetDevStorage Camera_Connect fail....");
				Newstreamparser.RTS_DestroyCamera();
			}
		}else{
			LogOut.f("CameraGetDevStorage CreateCamera fail....");
		}
		return retobj;
	}

	public long CameraFormateStorage(String sDevUmid, String sDevUserName, String sDevPwd, Handler.Callback myCallback, int... iSerialNo) throws InterruptedException {
		long retobj = 0;
		if ( PlayerClient_RTS_CreateCameraOfCloud(getVendorId(sDevUmid),sDevUmid, sDevUserName, sDevPwd, 0, 1) != 0 ) {
			LogOut.f("CameraFormateStorage CreateCamera success....");
			retobj = Newstreamparser.Camera_Connect();
			if (retobj > 0) {
				if(null != deviceGetVersionCallBack)
				{
					deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
				}
				for (int i=0;i<iSerialNo.length;i++) {
					retobj = Newstreamparser.CameraFormateStorage(iSerialNo[i]);
					Message message = new Message();
					message.arg1 = iSerialNo[i];
					if (retobj > 0) {
						message.what = 0;
					} else {
						message.what = 1;
					}

					myCallback.handleMessage(message);

					Thread.sleep(3000);
				}
				Newstreamparser.Camera_Stop();
				Newstreamparser.Camera_Disconnect();
			}
			else {
				LogOut.f("CameraFormateStorage Camera_Connect fail....");
				Newstreamparser.RTS_DestroyCamera();
				return 0;
			}
		}else{
			LogOut.f("CameraFormateStorage CreateCamera fail....");
		}
		return retobj;
	}

}
