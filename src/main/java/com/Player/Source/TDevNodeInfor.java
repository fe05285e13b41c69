/*
 * Serializable description of one device connection, filled either by hand or by
 * changeToTDevNodeInfor, which parses a comma-separated key=value string into the fields. Strings
 * default to empty and numbers to zero, so any key absent from the parameter string leaves its
 * field at that default. The parser never sets devicetype, iNodeType or sNodeName; callers must
 * assign those themselves.
 */
package com.Player.Source;

import java.io.Serializable;

public class TDevNodeInfor implements Serializable {

	private static final long serialVersionUID = -5651505767871206345L;

	public int iChNo; // 通道号
	public int streamtype;
	public int devicetype;

	public int iNodeType;// 节点类型
	public String sNodeName = "";
	public int iConnMode;

	public int dwVendorId;
	public String pDevId = "";
	public String pAddress = "";
	public int devport;
	public String pDevUser = "";
	public String pDevPwd = "";

	/**
	 * Leaves every numeric field at zero and every string at its empty default.
	 */
	public TDevNodeInfor() {
	}

	// 参数格式: VendorId=<厂商ID>,DevId=<设备短ID>,DevIp=<设备ip>,DevPort=<端口>,DevUserName=<用户名>,DevUserPwd=<密码>
	// ,DevChNo=<通道号>,DevStreamNo=<码流号>
	public static TDevNodeInfor changeToTDevNodeInfor(String connecParams,
			int iConnMode) {

		TDevNodeInfor tDevNodeInfor = new TDevNodeInfor();

		// Splits on every comma, so a value that itself contains a comma is cut short. For
		// example, "VendorId=3,DevPort=8000,DevChNo=2" gives dwVendorId 3, devport 8000 and iChNo
		// 2, and leaves the other fields at their defaults.
		String[] strArray = connecParams.split(",");

		// The connection mode comes from the caller, not from the string.
		tDevNodeInfor.iConnMode = iConnMode;
		for (int i = 0; i < strArray.length; i++) {
			// Keys are matched with contains and tested in this order, so the first branch that
			// matches wins. Pieces that match no key are ignored.
			if (strArray[i].contains("VendorId=")) {
				String[] VendorIds = strArray[i].split("=");
				// A numeric key with nothing after "=" keeps its default; a non-numeric value makes
				// parseInt throw.
				if (VendorIds.length > 1) {
					tDevNodeInfor.dwVendorId = Integer.parseInt(VendorIds[1]);
				}
			} else if (strArray[i].contains("DevId=")) {
				String[] DevIds = strArray[i].split("=");
				// Only the text between the first "=" and any second "=" is kept. With no text
				// after "=", the field is set to empty.
				if (DevIds.length > 1) {
					tDevNodeInfor.pDevId = DevIds[1];
				} else {
					tDevNodeInfor.pDevId = "";
				}

			} else if (strArray[i].contains("DevIp=")) {
				String[] ips = strArray[i].split("=");
				if (ips.length > 1) {
					tDevNodeInfor.pAddress = ips[1];
				} else {
					tDevNodeInfor.pAddress = "";
				}
			} else if (strArray[i].contains("DevPort=")) {
				String[] Ports = strArray[i].split("=");
				if (Ports.length > 1) {
					tDevNodeInfor.devport = Integer.parseInt(Ports[1]);
				}
			} else if (strArray[i].contains("DevUserName=")) {
				String[] DevUserNames = strArray[i].split("=");
				if (DevUserNames.length > 1) {
					tDevNodeInfor.pDevUser = DevUserNames[1];
				} else {
					tDevNodeInfor.pDevUser = "";
				}

			} else if (strArray[i].contains("DevUserPwd=")) {
				String[] pass = strArray[i].split("=", 2);
				if (pass.length > 1) {
					tDevNodeInfor.pDevPwd = pass[1];
				} else {
					tDevNodeInfor.pDevPwd = "";
				}
			} else if (strArray[i].contains("DevChNo=")) {
				String[] devNos = strArray[i].split("=");
				if (devNos.length > 1) {
					tDevNodeInfor.iChNo = Integer.parseInt(devNos[1]);
				}
			} else if (strArray[i].contains("DevStreamNo=")) {
				String[] streamNos = strArray[i].split("=");
				// DevStreamNo is stored in streamtype, not in a field named for the stream number.
				if (streamNos.length > 1) {
					tDevNodeInfor.streamtype = Integer.parseInt(streamNos[1]);
				}
			}
		}

		// Returns a new object on every call; no state is kept between calls.
		return tDevNodeInfor;
	}

	@Override
	public String toString() {
		return "TDevNodeInfor [iChNo=" + iChNo + ", streamtype=" + streamtype
				+ ", iNodeType=" + iNodeType + ", sNodeName=" + sNodeName
				+ ", iConnMode=" + iConnMode + ", dwVendorId=" + dwVendorId
				+ ", pDevId=" + pDevId + ", pAddress=" + pAddress
				+ ", devport=" + devport + ", pDevUser=" + pDevUser
				+ ", pDevPwd=" + pDevPwd + ", devicetype=" + devicetype + "]";
	}

}
