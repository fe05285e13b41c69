/*
 * Holds a device's alarm settings: arming flag, alarm output state, notify state, notify and
 * action arrays, a comma-joined list of alarm event types, and fixed slots for six notify
 * type/parameter pairs and six-entry action arrays. toTAlarmSetInfor fills only the first group
 * from a DevAlarmInfo response, so the numbered notify fields and the six-entry arrays keep their
 * defaults.
 */
package com.Player.Source;

import com.Player.web.response.ActionStateInfo;
import com.Player.web.response.DevAlarmInfo;
import com.Player.web.response.NotifyStateInfo;

import java.io.Serializable;

public final class TAlarmSetInfor implements Serializable {
	private static final long serialVersionUID = -3104357309434758309L;
	
	/*设备是否已经布防*/
	public int	bIfSetAlarm;   
	
	/*设备是否有报警输出*/
	public int	iArmState;   
	public int	iNotifyState;	
	public NotifyStateInfo[] notifies;
	public ActionStateInfo[] actions;
    /**
     * Copies the scalar fields and assigns the notifies and actions array references without
     * copying them. Alarm events {3,7,12} become "3,7,12": index 0 sets the string and each later
     * index appends a comma and its value. A null or empty alarm_events leaves sAlarmTypeTable
     * null.
     */
    public static TAlarmSetInfor toTAlarmSetInfor(DevAlarmInfo devAlarmInfo){
    	TAlarmSetInfor talarm = new  TAlarmSetInfor();
    	talarm.bIfSetAlarm = devAlarmInfo.is_arming;
    	talarm.iArmState = devAlarmInfo.arm_state;
    	talarm.iNotifyState = devAlarmInfo.notify_state;
    	talarm.notifies = devAlarmInfo.notifies;
    	talarm.actions = devAlarmInfo.actions;
    	if(devAlarmInfo.alarm_events != null){
	    	for(int i =0;i<devAlarmInfo.alarm_events.length;i++){
	    		if(i!=0){
	    			talarm.sAlarmTypeTable += ","+devAlarmInfo.alarm_events[i];
	    		}else{
	    			talarm.sAlarmTypeTable = String.valueOf(devAlarmInfo.alarm_events[i]);
	    		}
	    	}
    	}
    	return talarm;
    }
	
	public String sAlarmTypeTable ; 

	/* 设备当前通知参数 */
	public int	iNotifyNum;	
 	public int	iNotifyType_1;
 	public String	sNotifyParam_1;	
 	public int	iNotifyType_2;
 	public String	sNotifyParam_2;	
 	public int  	iNotifyType_3;
 	public String	sNotifyParam_3;
 	public int  	iNotifyType_4;
 	public String	sNotifyParam_4;
 	public int  	iNotifyType_5;
 	public String	sNotifyParam_5;	
 	public int  	iNotifyType_6;
 	public String	sNotifyParam_6;
 	
 	/* 联动模式参数个数 */
 	public int	iActionNum;	      		
 	public int[]	iActionType=new int[6];   	 	 
 	public int[]	iStopType=new int[6];	 	 
 	public int[]	iPhotoSpaceTime=new int[6];
 	public int[]	iActionTotalTime=new int[6];
 	public int[]	iPtzCruiseId=new int[6];	      	
}
