/*
 * Node of a user's device tree, holding placement in the tree, capability flags, sharing data and
 * direct-connect details such as umid, ip, port, credentials, channel and stream. Those connect
 * details travel as one comma-separated key=value string kept in conn_params: the static and
 * instance toConnectParams methods write that string, and the static String overload parses it
 * back into a new DevItemInfo. conn_mode defaults to 2 and conn_params to empty.
 */
package com.Player.web.response;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @ClassName: DevItemInfo
 * @Description:《设备节点数据条目信息》
 *
 */

public class DevItemInfo implements Serializable {

	private static final long serialVersionUID = 1985273742860186944L;
	// 节点id
	public String node_id;
	// 节点排序
	public int node_order;
	// 父节点id
	public String parent_node_id;
	// 节点类型
	public int node_type = 0;
	// 节点名称
	public String node_name;
	// 连接方式
	public int conn_mode = 2;
	// 连接参数
	public String conn_params = "";
	// 厂商id
	public int vendor_id;
	// 设备id
	public String dev_id;

	// 设备类型
	public int dev_type;
	// 经度
	public double longitude = 0;
	// 纬度
	public double latitude;
	// 识别码类型
	public int id_type;
	// 是否支持云台
	public int is_ptz;
	// 是否支持对讲
	public int is_voc_talk;
	// 是否支持布防
	public int is_arming;
	// 是否支持录像计划,不为0则支持
	public int is_record;
	//是否为选择播放设备
	public boolean isSelectToPlay;

	// 以下为某些私有字段
	// UMID/IP:Port设备
	public String umid;
	public String ip;
	public String dev_user;
	public String dev_passaword;
	public int port;
	public int dev_ch_no;
	public int dev_ch_num;
	public int dev_stream_no;

	
	//分享、共享字段
	public String share_sou;
	public List<String> sub_names;

	public List<Integer> dev_rights;

	public int share_type;
	public String share_to;

	public String custom_param;

	/**
	 * Writes VendorId, DevId, DevIp, DevPort, DevUserName, DevUserPwd, DevChNo and DevStreamNo in
	 * that order; for example vendor 1, port 80, channel 0 and stream 1 give
	 * VendorId=1,...,DevPort=80,...,DevChNo=0,DevStreamNo=1.
	 */
	public static String toConnectParams(int vendor_id, String dev_umid, String dev_addr, int dev_port, String dev_user,
			String dev_passwd, int dev_ch_num, int dev_ch_no, int dev_stream_no) {
		return "VendorId=" + vendor_id + ",DevId=" + dev_umid + ",DevIp=" + dev_addr + ",DevPort=" + dev_port
				+ ",DevUserName=" + dev_user + ",DevUserPwd=" + dev_passwd + ",DevChNo=" + dev_ch_no + ",DevStreamNo="
				+ dev_stream_no;
	}

	/**
	 * Parses the format written above, matching each comma-separated piece by key prefix; unknown
	 * keys are ignored and absent keys leave defaults. A value holding a comma is cut at it, a
	 * null argument throws NullPointerException, and a non-numeric number throws
	 * NumberFormatException.
	 */
	public static DevItemInfo toConnectParams(String connecParams) {
		String[] params = connecParams.split(",");
		DevItemInfo devItemInfo = new DevItemInfo();
		for (String string : params) {
			if (string.startsWith("VendorId=")) {
				// split("=") drops trailing empties, so "VendorId=" yields one element and
				// vendor_id stays 0.
				String[] keyValue = string.split("=");
				if (keyValue.length > 1) {
					devItemInfo.vendor_id = Integer.parseInt(keyValue[1]);
				}
			} else if (string.startsWith("DevId=")) {
				String[] keyValue = string.split("=");
				if (keyValue.length > 1) {
					devItemInfo.umid = keyValue[1];
				} else {
					devItemInfo.umid = "";
				}
			} else if (string.startsWith("DevIp=")) {
				String[] keyValue = string.split("=");
				if (keyValue.length > 1) {
					devItemInfo.ip = keyValue[1];
				} else {
					devItemInfo.ip = "";
				}
			} else if (string.startsWith("DevPort=")) {
				// DevPort needs a value: "DevPort=" splits to one element and reading index 1
				// throws ArrayIndexOutOfBoundsException.
				devItemInfo.port = Integer.parseInt(string.split("=")[1]);
			} else if (string.startsWith("DevUserName=")) {
				String[] keyValue = string.split("=");
				if (keyValue.length > 1) {
					devItemInfo.dev_user = keyValue[1];
				} else {
					devItemInfo.dev_user = "";
				}
			} else if (string.startsWith("DevUserPwd=")) {
				// Limit 2 keeps everything after the first '=', so "DevUserPwd=a=b" gives a=b, and
				// "DevUserPwd=" yields two elements, the second empty.
				String[] keyValue = string.split("=", 2);
				if (keyValue.length > 1) {
					devItemInfo.dev_passaword = keyValue[1];
				} else {
					devItemInfo.dev_passaword = "";
				}
			} else if (string.startsWith("DevChNo=")) {
				String[] keyValue = string.split("=");
				if (keyValue.length > 1) {
					devItemInfo.dev_ch_no = Integer.parseInt(keyValue[1]);
				}
			}else if (string.startsWith("DevStreamNo=")) {
				String[] keyValue = string.split("=");
				if (keyValue.length > 1) {
					devItemInfo.dev_stream_no = Integer.parseInt(keyValue[1]);
				}
			}
		}
		// The input is stored unchanged, so conn_params keeps any keys the loop ignored.
		devItemInfo.conn_params=connecParams;
		return devItemInfo;
	}

	/**
	 * Same key order as the static builder, but from this object's fields; a null string prints as
	 * null and parses back as that text.
	 */
	public String toConnectParams() {
		return "VendorId=" + vendor_id + ",DevId=" + umid + ",DevIp=" + ip + ",DevPort=" + port + ",DevUserName="
				+ dev_user + ",DevUserPwd=" + dev_passaword + ",DevChNo=" + dev_ch_no + ",DevStreamNo=" + dev_stream_no;
	}

	/**
	 * Covers node, capability and connect fields but leaves out the sharing fields and
	 * custom_param.
	 */
	@Override
	public String toString() {
		return "DevItemInfo [node_id=" + node_id + ", node_order=" + node_order + ", parent_node_id=" + parent_node_id
				+ ", node_type=" + node_type + ", node_name=" + node_name + ", conn_mode=" + conn_mode
				+ ", conn_params=" + conn_params + ", vendor_id=" + vendor_id + ", dev_id=" + dev_id + ", dev_type="
				+ dev_type + ", longitude=" + longitude + ", latitude=" + latitude + ", id_type=" + id_type
				+ ", is_ptz=" + is_ptz + ", is_voc_talk=" + is_voc_talk
				+ ", is_arming=" + is_arming + ", is_record=" + is_record + ", isSelectToPlay=" + isSelectToPlay 
				+ ", umid=" + umid + ", ip=" + ip + ", dev_user=" + dev_user + ", dev_passaword=" + dev_passaword
				+ ", port=" + port + ", dev_ch_no=" + dev_ch_no + ", dev_ch_num=" + dev_ch_num + ", dev_stream_no="
				+ dev_stream_no + "]";
	}
}
