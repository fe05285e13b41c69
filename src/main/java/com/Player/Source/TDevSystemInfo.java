/*
 * Serializable record of a device's system information: channel counts for alarm, audio, talk and
 * video input/output, plus build, runtime, hardware, serial-number and software-version strings.
 * It is a plain field holder with no defaults beyond Java's own, so unset strings stay null and
 * unset counts stay zero.
 */
package com.Player.Source;

import java.io.Serializable;

public class TDevSystemInfo implements Serializable {
	private static final long serialVersionUID = -8512417304657585625L;
	public int iAlarmInChannel; // 设备支持的报警输入通道数
	public int iAlarmOutChannel; // 设备支持的报警输出通道数
	public int iAudioInChannel; // 设备支持的音频通道数
	public String sBuildTime; // 版本编译日期
	public int iCombineSwitch; // 主机是否开启画面复用
	public String sDeviceRunTime; // 设备运行时间
	public int iExtraChannel; // 扩展通道个数
	public String sHardWare; // 硬件版本
	public String sSerialNo; // 主机序列号
	public String sSoftWareVersion; // 软件版本
	public int iTalkInChannel; // 主机支持的对讲输入通道数
	public int iTalkOutChannel; // 主机支持的对讲输出通道数
	public int iVideoInChannel; // 主机支持的视源个数
	public int iVideoOutChannel; // 主机支持的最大可输出视源数

	@Override
	public String toString() {
		// Lists every field by name in one line for logging; null strings appear as "null".
		return "TDevSystemInfo [iAlarmInChannel=" + iAlarmInChannel
				+ ", iAlarmOutChannel=" + iAlarmOutChannel
				+ ", iAudioInChannel=" + iAudioInChannel + ", sBuildTime="
				+ sBuildTime + ", iCombineSwitch=" + iCombineSwitch
				+ ", sDeviceRunTime=" + sDeviceRunTime + ", iExtraChannel="
				+ iExtraChannel + ", sHardWare=" + sHardWare + ", sSerialNo="
				+ sSerialNo + ", sSoftWareVersion=" + sSoftWareVersion
				+ ", iTalkInChannel=" + iTalkInChannel + ", iTalkOutChannel="
				+ iTalkOutChannel + ", iVideoInChannel=" + iVideoInChannel
				+ ", iVideoOutChannel=" + iVideoOutChannel + "]";
	}

}
