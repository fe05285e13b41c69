/*
 * Serializable node of a device or file tree. A node is linked to its parent by string IDs rather
 * than object references, so rebuilding the tree means matching dwParentNodeId against dwNodeId.
 * Besides the name and device ID, it carries capability flags, state, coordinates and a fixed
 * function table.
 */
package com.Player.Source;

import java.io.Serializable;
import java.util.Arrays;

public class TFileListNode implements Serializable {
	private static final long serialVersionUID = 357926618522109483L;
	public String dwNodeId = ""; /* 内部ID */
	public String dwParentNodeId = ""; /* 父节点ID */
	public int iNodeType;/* 节点类型 */
	
	public int ucNodeKind; /* 设备图标风格 */
	public int usVendorId; /* 设备厂商类型 */
	/**
	 * The three reserve fields carry no meaning in the code shown, but toString still prints them.
	 */
	public int ucReserve1;
	public int ucReserve2;
	public int ucReserve3;

	public int iConnMode;/* 连接方式 */

	public String sNodeName = ""; /* 节点名称 */
	public String sDevId = ""; /* 设备唯一ID */

	public int ucIfPtz; /* 支持云台， 0不支持 1支持 */
	public int ucIfVocTalk; /* 支持对讲， 0不支持 1支持 */
	public int ucIfArming; /* 支持撤防别控，0不支持，1支持 */
	public int ucNodeOwnerType; /* 设备所有权 */
	public int ucIfLongLat; /* 经纬度状态 */

	public int ucDevState; /* 设备状态 */
	public int bIfRecording; /* 是否正在录像 */

	/**
	 * Stored as ints with no scaling visible here.
	 */
	public int dwLongitude;	/* 经度 */
	public int dwLatitude; 	/* 纬度 */

	/**
	 * Each instance allocates its own 64-byte table, zero-filled by Java, so one node's table is
	 * never shared with another's.
	 */
	public byte ucDevPopTable[] = new byte[64]; /* 记录设备支持的功能项，64个功能项 */

	public int iDevPopNum; /* 合法配置文件个数 */
	public int iPromptId; /* 提示符号 */

	public int id_type;

	/**
	 * The explicit assignment of 0 to id_type matches the int default, so a new node has every
	 * numeric field at zero.
	 */
	public TFileListNode() {
		super();
		id_type = 0;
	}

	@Override
	public String toString() {
		// Arrays.toString prints the 64 table bytes one by one instead of the array's identity
		// hash.
		return "TFileListNode [dwNodeId=" + dwNodeId + ", dwParentNodeId="
				+ dwParentNodeId + ", iNodeType=" + iNodeType
				+ ", ucNodeKind=" + ucNodeKind + ", usVendorId="
				+ usVendorId + ", ucReserve1=" + ucReserve1
				+ ", ucReserve2=" + ucReserve2 + ", ucReserve3="
				+ ucReserve3 + ", iConnMode=" + iConnMode + ", sNodeName="
				+ sNodeName + ", sDevId=" + sDevId + ", ucIfPtz=" + ucIfPtz
				+ ", ucIfVocTalk=" + ucIfVocTalk + ", ucIfArming="
				+ ucIfArming + ", ucNodeOwnerType=" + ucNodeOwnerType
				+ ", ucIfLongLat=" + ucIfLongLat + ", ucDevState="
				+ ucDevState + ", bIfRecording=" + bIfRecording
				+ ", dwLongitude=" + dwLongitude + ", dwLatitude="
				+ dwLatitude + ", ucDevPopTable="
				+ Arrays.toString(ucDevPopTable) + ", iDevPopNum="
				+ iDevPopNum + ", iPromptId=" + iPromptId + ", id_type="
				+ id_type + "]";
	}

}
