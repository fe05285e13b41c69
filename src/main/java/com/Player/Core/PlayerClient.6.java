package com.Player.Core;

import android.util.Log;
import com.Player.Core.CoustomFun.Entity.CFResponse;
import com.Player.Source.DeviceGetVersionCallBack;
import com.Player.Source.LogOut;
import com.Player.Source.TDevCodeInfo;
import com.Player.Source.TDevCodeSuport;
import com.Player.Source.TDevSystemInfo;
import com.Player.Source.TDevUpgradeInfo;
import com.Player.Source.TDevVersionInfo;
import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TEmailConfig;
import com.Player.Source.TVideoAttribute;
import com.stream.NewAllStreamParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PlayerClient {
	private String deviceId;
	public NewAllStreamParser Newstreamparser = null;
	public static long ClientID = 0;
	public  DeviceGetVersionCallBack deviceGetVersionCallBack;
	
	/* set once a release is requested; further connects are then undone */
	private boolean connected = false;

	long cameraHandle = 0;

	
	public byte[] CallCustomFunc(int iVendorId,String sDevAddr,int iDevPort,String sDevUserName,String sDevPwd,int function_op,byte[] input_info){
		long PlayerClient = -1;
		byte[] res=null;
		try {
			if (Newstreamparser == null)
				Newstreamparser = new NewAllStreamParser();
			PlayerClient = PlayerClient_RTS_CreateCameraOfAddr(iVendorId,sDevAddr,iDevPort, sDevUserName, sDevPwd,function_op,1);
			if (PlayerClient != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				if (Newstreamparser.Camera_Connect() > 0) {
					if(deviceGetVersionCallBack != null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					res = Newstreamparser.CallCustomFunc(function_op, input_info);

				}
			}
			Newstreamparser.Camera_Disconnect();
		}catch (Exception e){
			e.printStackTrace();
		}
		Newstreamparser.RTS_DestroyCamera();
		return res;
	}

	
	public int CallCustomFuncEx(String DeviceNo,int function_op,byte[] input_info){
		Log.i("custom",new String(input_info));
		long res=-1;
		try {
			if (Newstreamparser == null)
				Newstreamparser = new NewAllStreamParser();
			res = Newstreamparser.Create_Camera(DeviceNo);
			if (res != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				res = Newstreamparser.Camera_Connect();
				if (res > 0) {
					if(deviceGetVersionCallBack != null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					res = Newstreamparser.CallCustomFuncEx(function_op, input_info);

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Newstreamparser.Camera_Stop();
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.DestroyCamera(ClientID);
		return (int)res;
	}

	public CFResponse CallCustomFuncExEx(String DeviceNo,int function_op,byte[] input_info){
		Log.i("custom",new String(input_info));
		long res=-1;
		CFResponse response = null;
		try {
			if (Newstreamparser == null)
				Newstreamparser = new NewAllStreamParser();
			res = Newstreamparser.Create_Camera(DeviceNo);
			if (res != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				if (Newstreamparser.Camera_Connect() > 0) {
					if(deviceGetVersionCallBack != null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					response = Newstreamparser.CallCustomFuncExEx(function_op, input_info);
					Log.i("custom_response",response.responseJson);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Newstreamparser.Camera_Stop();
		Newstreamparser.Camera_Disconnect();
		Newstreamparser.DestroyCamera(ClientID);
		if(response==null){
			response = new CFResponse();
			response.ret = -1;
		}
		return response;
	}
	public CFResponse CallCustomFuncExExHaveConnect(String DeviceNo,int function_op,byte[] input_info){
		Log.i("custom",new String(input_info));
		CFResponse response = null;
		if(CameraConnect(DeviceNo)==1){
			response = Newstreamparser.CallCustomFuncExEx(function_op, input_info);
		}
		if(response==null){
			response = new CFResponse();
			response.ret = -1;
		}
		return response;
	}
	public CFResponse CallCustomFuncExExEx(String DeviceNo,int function_op,byte[] input_info){
		Log.i("custom",new String(input_info));
		long res=-1;
		CFResponse response = null;
		try {
			if (Newstreamparser == null)
				Newstreamparser = new NewAllStreamParser();
				if (CameraConnect(DeviceNo) == 1) {
					Log.e("Camera_Connect", "Camera_Connect success....");
					response = Newstreamparser.CallCustomFuncExEx(function_op, input_info);
					Log.i("custom_response",response.responseJson);
				}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(response==null){
			response = new CFResponse();
			response.ret = -1;
		}
		return response;
	}
	
	public byte[] CallCustomFuncData(){
		byte[] res=null;
		try {
			if (Newstreamparser != null)
				
				res = Newstreamparser.CallCustomFuncData();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	public int GetLoginStatus(){
		if (Newstreamparser == null)
		return 0;
		return Newstreamparser.GetLoginStatus();
	}
	public boolean SetClientPush(boolean bIfReciveMessage){
		if (Newstreamparser == null)
		return false;
		return Newstreamparser.SetClientPush(bIfReciveMessage);
	}

	public int CameraGetEmailConfig(String DeviceNo,TEmailConfig tEmailConfig){
		long res=-1;
		try {
			if (Newstreamparser == null)
				Newstreamparser = new NewAllStreamParser();
			res = Newstreamparser.Create_Camera(DeviceNo);
			if (res != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				res = Newstreamparser.Camera_Connect();
				if (res > 0) {
					if(deviceGetVersionCallBack != null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					res = Newstreamparser.CameraGetEmailConfig(tEmailConfig);
					Newstreamparser.Camera_Disconnect();
				}
			}
			
			Newstreamparser.DestroyCamera(ClientID);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int)res;
	}
	
	
	public int CameraSetEmailConfig(String DeviceNo,TEmailConfig tEmailConfig){
		long res=-1;
		try {
			if (Newstreamparser == null)
				Newstreamparser = new NewAllStreamParser();
			res = Newstreamparser.Create_Camera(DeviceNo);
			if (res != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				res = Newstreamparser.Camera_Connect();
				if (res > 0) {
					if(deviceGetVersionCallBack != null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					res = Newstreamparser.CameraSetEmailConfig(tEmailConfig);
					Newstreamparser.Camera_Disconnect();
				}
			}
			
			Newstreamparser.DestroyCamera(ClientID);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int)res;
	}
	
	public boolean ping(String Server){
		   String result = null;
		   try {
		    // single ping; the host is passed as one argument so it cannot add options
		    Process p = Runtime.getRuntime().exec(new String[] { "ping", "-c", "1", "-w", "100", Server });
		    InputStream input = p.getInputStream();
		    BufferedReader in = new BufferedReader(new InputStreamReader(input));
		    StringBuffer stringBuffer = new StringBuffer();
		    String content = "";
		    while ((content = in.readLine()) != null) {
		     stringBuffer.append(content);
		    }
		    Log.d("------ping-----", "result content : " + stringBuffer.toString());
		    int status = p.waitFor();
		 
		    if (status == 0) {
		     result = "success";
		     return true;
		    } else {
		     result = "failed";
		    }
		   } catch (IOException e) {
		    result = "IOException";
		   } catch (InterruptedException e) {
		    result = "InterruptedException";
		   } finally {
		    Log.d("----result---", "result = " + result);
		   }
				return false;
	}
	
	public int CameraGetVideoWidgetAttribute(String DeviceNo,TVideoAttribute tVideoWidget){
		long res=-1;
		try {
			if (Newstreamparser == null)
				Newstreamparser = new NewAllStreamParser();
			res = Newstreamparser.Create_Camera(DeviceNo);
			if (res != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				res = Newstreamparser.Camera_Connect();
				if (res > 0) {
					if(deviceGetVersionCallBack != null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					res = Newstreamparser.CameraGetVideoWidgetAttribute(tVideoWidget);
					Newstreamparser.Camera_Disconnect();
				}
			}
			Newstreamparser.DestroyCamera(ClientID);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int)res;
	}
	
	public int CameraSetVideoWidgetAttribute(String DeviceNo,TVideoAttribute tVideoWidget){
		long res=-1;
		try {
			if (Newstreamparser == null)
				Newstreamparser = new NewAllStreamParser();
			res = Newstreamparser.Create_Camera(DeviceNo);
			if (res != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				res = Newstreamparser.Camera_Connect();
				if (res > 0) {
					if(deviceGetVersionCallBack != null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					res = Newstreamparser.CameraSetVideoWidgetAttribute(tVideoWidget);
					Newstreamparser.Camera_Disconnect();
				}
			}
			Newstreamparser.DestroyCamera(ClientID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int)res;
	}
	
	public int CameraSetChName(String DeviceNo,int iChNo,String szName){
		long res=-1;
		try {
			if (Newstreamparser == null)
				Newstreamparser = new NewAllStreamParser();
			res = Newstreamparser.Create_Camera(DeviceNo);
			if (res != 0) {
				Log.e("CreateCamera", "CreateCamera success....");
				res = Newstreamparser.Camera_Connect();
				if (res > 0) {
					if(deviceGetVersionCallBack != null){
						deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
					}
					Log.e("Camera_Connect", "Camera_Connect success....");
					res = Newstreamparser.CameraSetChName(iChNo,szName);
					Newstreamparser.Camera_Disconnect();
				}
			}
			Newstreamparser.DestroyCamera(ClientID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int)res;
	}
	
	public TDevWifiInfor CameraGetWIFIConfigEx(String deviceid)
	{
		TDevWifiInfor DevWifiInforobj=null;
		this.CameraDisconnect();
		if(this.CameraConnect(deviceid)==1){
			DevWifiInforobj=Newstreamparser.CameraGetWIFIConfig();
		}
		return DevWifiInforobj;
	}
	
	
	public int CameraSetWIFIConfigEx(String deviceid,TDevWifiInfor DevWifiInforobj)
	{
		int res=-1;
		if(this.CameraConnect(deviceid)==1){
			res=Newstreamparser.CameraSetWIFIConfig(DevWifiInforobj);//传入参数为DevWifiInforobj
		}
		return res;
	}
	public int CameraConnect(String deviceid)
	{
		synchronized (this) {
			
			long res = -1;
			if (Newstreamparser != null) {

				if (Newstreamparser.PCamera == 0) {

					res = Newstreamparser.Create_Camera(deviceid);
					if (res != 0) {
						LogOut.e("CreateCamera", "CreateCamera success....");
						res = Newstreamparser.Camera_Connect();
						if (res > 0) {
							if (deviceGetVersionCallBack != null) {
								deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
							}
							LogOut.e("CreateCamera", "Camera_Connect success....");
							return 1;
						}else{
							LogOut.e("CameraConnect", "Camera_Connect failed....");
						}
					}

				} else {

					if (!isCameraStateValid()) {
						Newstreamparser.Camera_Disconnect();
						Newstreamparser.DestroyCamera(1);
						res = Newstreamparser.Create_Camera(deviceid);
						if (res != 0) {
							LogOut.e("CreateCamera", "CreateCamera success....");
							res = Newstreamparser.Camera_Connect();
							if (res > 0) {
								if (deviceGetVersionCallBack != null) {
									deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
								}
								LogOut.e("CreateCamera", "Camera_Connect success....");
								return 1;
							}else{
								LogOut.e("CameraConnect", "Camera_Connect failed....");
							}
						}
					} else {
						res = 1;
					}

				}

			}
			if (connected) {
				CameraDisconnect();
				return -1;
			} else
				return (int) res;
		}
	}

	public int RtsCameraConnect(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd)
	{
		long res=-1;
		if (Newstreamparser != null){
			if (Newstreamparser.PCamera == 0){
				res = PlayerClient_RTS_CreateCameraOfAddr(iVendorId,sDevAddr,iDevPort, sDevUserName, sDevPwd,0,1);
				if (res != 0) {
					LogOut.e("CreateCamera", "CreateCamera success....");
					res = Newstreamparser.Camera_Connect();
					if (res > 0) {
						if (deviceGetVersionCallBack != null) {
							deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						LogOut.e("CreateCamera", "Camera_Connect success....");
						return 1;
					} else {
						LogOut.e("CameraConnect", "Camera_Connect failed....");
					}
				}
			}else{
				return 1;
			}
		}
		return (int) res;
	}
	public int RtsCameraDisconnect()
	{
		int res=-1;
		if(Newstreamparser!=null)
		{
			Newstreamparser.Camera_Disconnect();
			Newstreamparser.RTS_DestroyCamera();
		}
		return res;
	}
	
	public TDevWifiInfor CameraGetWIFIConfigEx(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd)
	{
		TDevWifiInfor DevWifiInforobj=null;
		this.RtsCameraDisconnect();
		if(this.RtsCameraConnect(iVendorId,sDevAddr,iDevPort, sDevUserName, sDevPwd)==1){
			DevWifiInforobj=Newstreamparser.CameraGetWIFIConfig();
		}
		return DevWifiInforobj;
	}

	public TDevWifiInfor CameraGetWIFIConfigEx(String sDevUmid, String sDevUserName, String sDevPwd)
	{
		TDevWifiInfor DevWifiInforobj=null;
		this.RtsCameraDisconnect();
		if(this.RtsCameraConnect(sDevUmid, sDevUserName, sDevPwd)==1){
			DevWifiInforobj=Newstreamparser.CameraGetWIFIConfig();
		}
		return DevWifiInforobj;
	}

	public int RtsCameraConnect(String sDevUmid, String sDevUserName, String sDevPwd)
	{
		long res=-1;
		if (Newstreamparser != null){
			if (Newstreamparser.PCamera == 0){
				res = PlayerClient_RTS_CreateCameraOfCloud(getVendorId(sDevUmid),sDevUmid, sDevUserName, sDevPwd,0,1);
				if (res != 0) {
					LogOut.e("CreateCamera", "CreateCamera success....");
					res = Newstreamparser.Camera_Connect();
					if (res > 0) {
						if (deviceGetVersionCallBack != null) {
							deviceGetVersionCallBack.onVersion(Newstreamparser.PCameraVersion);
						}
						LogOut.e("CreateCamera", "Camera_Connect success....");
						return 1;
					} else {
						LogOut.e("CameraConnect", "Camera_Connect failed....");
					}
				}
			}else{
				return 1;
			}
		}
		return (int) res;
	}
	public int CameraSetWIFIConfigEx(String sDevUmid, String sDevUserName, String sDevPwd,TDevWifiInfor DevWifiInforobj)
	{
		int res=-1;
		if(this.RtsCameraConnect(sDevUmid, sDevUserName, sDevPwd)==1){
			res=Newstreamparser.CameraSetWIFIConfig(DevWifiInforobj);//传入参数为DevWifiInforobj
		}
		return res;
	}
	public int CameraSetWIFIConfigEx(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevPwd,TDevWifiInfor DevWifiInforobj)
	{
		int res=-1;
		if(this.RtsCameraConnect(iVendorId,sDevAddr,iDevPort, sDevUserName, sDevPwd)==1){
			res=Newstreamparser.CameraSetWIFIConfig(DevWifiInforobj);//传入参数为DevWifiInforobj
		}
		return res;
	}

	public int CameraDisconnect() {
		synchronized (this) {
			int res = -1;
			if(Newstreamparser!=null)
			{
				Newstreamparser.Camera_Disconnect();
				Newstreamparser.DestroyCamera(1);
			}
			return res;
		}
	}

	public void CameraDisconnectAsync() {
		new Thread() {
			public void run() {
				try {
					synchronized (PlayerClient.this) {
						int res = -1;
						if (Newstreamparser != null) {
							Newstreamparser.Camera_Disconnect();
							Newstreamparser.DestroyCamera(1);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	public void CameraDisconnectAsyncAndRelease() {
		connected = true;
		new Thread() {
			public void run() {
				try {

					synchronized (PlayerClient.this) {
						int res = -1;
						if (Newstreamparser != null) {
							Newstreamparser.Camera_Disconnect();
							Newstreamparser.DestroyCamera(1);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}


	public long CameraGetCameraSystemInfo(String deviceid,TDevSystemInfo tDevSystemInfo)
	{
		this.CameraDisconnect();
		long lres = CameraConnect(deviceid);
		if(lres == 1){
			lres = Newstreamparser.CameraGetCameraSystemInfo(tDevSystemInfo);
		}
		return lres;
	}
	
	public long CameraSetDevCode(String deviceid,TDevCodeInfo tDevCodeInfo){
		long res = CameraConnect(deviceid);
		if(res == 1){
			return Newstreamparser.CameraSetDevCode(tDevCodeInfo);
		}else if(res!=0){
			return res;
		}
		return -1;
	}
	public TDevCodeInfo CameraGetDevCode(String deviceid,int iChNo)
	{
		TDevCodeInfo tDevCodeInfo=null;
		this.CameraDisconnect();
		long lres = CameraConnect(deviceid);
		if(lres == 1){
			tDevCodeInfo=Newstreamparser.CameraGetDevCode(iChNo);
			if(tDevCodeInfo != null){
				LogOut.d("CameraGetDevCode",tDevCodeInfo.toString());
			}
		}
		return tDevCodeInfo;
	}

	public long CameraGetCodeSuportParam(String deviceid,TDevCodeSuport tDevSystemInfo){
		this.CameraDisconnect();
		long lres = CameraConnect(deviceid);
		if(lres == 1){
			lres = Newstreamparser.CameraGetCodeSuportParam(tDevSystemInfo);
		}
		return lres;
	}
	public long CameraQueryDevVersion(String deviceid,String device_no,TDevUpgradeInfo tDevUpgradeInfo){
		this.CameraDisconnect();
		long lres = CameraConnect(deviceid);
		if(lres == 1){
			lres = Newstreamparser.CameraQueryDevVersion(device_no,tDevUpgradeInfo);
		}
		return lres;
	}

	public long CameraSendUpgrade(String deviceid, TDevVersionInfo tDevVersionInfo) {
		long res = CameraConnect(deviceid);
		if(res == 1){
			return Newstreamparser.CameraSendUpgrade(tDevVersionInfo);
		}else if(res!=0){
			return res;
		}
		return -1;
	}

}
