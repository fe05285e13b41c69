/*
 * Payload describing one node to add, serialized by toJsonString through fastjson, which writes
 * the public fields. It is filled either field by field after the no-argument constructor or all
 * at once through the sixteen-argument constructor.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class RequestAddDevBody implements Serializable {
	private static final long serialVersionUID = 4481404123546080848L;
	public int node_type;         //节点类型 0:设备 1:服务器  2:云平台  3:平台客户(UMID)
	public String parent_node_id; //父节点 ID
	public String node_name;      //节点名称
	public int conn_mode;         //节点连接方式   1:IP/域名 2:P2P接入
	public int vendor_id;         //厂商 ID. 0:默认 1:大华 …, rcloud的id为5
	public String dev_umid;       //节点 UMID 串
	public String dev_addr;       //连接地址
	public int dev_port;          //连接端口
	public String dev_user;       //连接用户名
	public String dev_passwd;     //连接密码
	public int dev_ch_num;        //通道数
	public int dev_ch_no;         //主控制通道号
	public int dev_stream_no;     //主码流号 0:主码流 1:从码流
	public int dev_type;          //设备类型，0 ipc,8 设备
	
	public List<String> sub_names;   //子设备名称或者通道名称
	public int only_umid;            //只接入P2P
	public int limit_appid;          //限制云存储功能
	public String custom_param;      //自定义参数
	
	/**
	 * Leaves every field at its Java default for callers that assign fields one by one.
	 */
	public RequestAddDevBody() {
		
	}

	/**
	 * Sets every field except node_type and parent_node_id, which stay 0 and null unless assigned
	 * afterwards. sub_names keeps the caller's list reference, so later changes to that list show
	 * up in the serialized payload.
	 */
	public RequestAddDevBody(String node_name, int conn_mode,
			int vendor_id, String dev_umid, String dev_addr, int dev_port,
			String dev_user, String dev_passwd, int dev_ch_num, int dev_ch_no,
			int dev_stream_no, int dev_type,List<String> sub_names,int only_umid,int limit_appid,String custom_param) {
		super();
		this.node_name = node_name;
		this.conn_mode = conn_mode;
		this.vendor_id = vendor_id;
		this.dev_umid = dev_umid;
		this.dev_addr = dev_addr;
		this.dev_port = dev_port;
		this.dev_user = dev_user;
		this.dev_passwd = dev_passwd;
		this.dev_ch_num = dev_ch_num;
		this.dev_ch_no = dev_ch_no;
		this.dev_stream_no = dev_stream_no;
		this.dev_type = dev_type;
		this.sub_names = sub_names;
		this.only_umid = only_umid;
		this.limit_appid = limit_appid;
		this.custom_param = custom_param;
	}
	
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
	
}
