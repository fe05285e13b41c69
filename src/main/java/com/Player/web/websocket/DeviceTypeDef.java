package com.Player.web.websocket;

public class DeviceTypeDef {

	public static int DEVICE_DVR = 0,         //DVR
			DEVICE_CAMREA = 1,         //一般摄像机
			DEVICE_SWITCH = 2,         //开关
			DEVICE_CHANNEL = 3,        //DVR的通道
			DEVICE_FISHEYE = 4;        //鱼眼

}
