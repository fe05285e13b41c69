/*
 * Static helpers for UTF-8 text files, for walking a device tree through a shared PlayerClient,
 * and for building DevItemInfo records from loose fields. GetDevList walks the tree depth-first,
 * recursing into nodes of type 0 or 1 and appending each accepted node to the caller's list.
 */
package com.Player.web.websocket;

import android.text.TextUtils;

import com.Player.Core.PlayerClient;
import com.Player.Source.LogOut;
import com.Player.Source.TFileListNode;
import com.Player.web.response.DevItemInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.List;

public class FileUtils {
	/**
	 * Created on the first GetDevList call and reused by every later call, including the recursive
	 * ones.
	 */
	static PlayerClient playerClient;
	public static boolean writeFile(String _fName, String _content) {
		File file = new File(_fName);
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			// Empty or null content deletes the file instead of writing, yet still returns true;
			// otherwise the file is overwritten as UTF-8.
			if(TextUtils.isEmpty(_content)){
				file.delete();
			}else{
				OutputStreamWriter fileOutputStream = new OutputStreamWriter(new FileOutputStream(file),"UTF-8");
				BufferedWriter file_out = new BufferedWriter(fileOutputStream);
				file_out.write(_content);
				file_out.close();
			}
			return true;
		} catch (Exception e) {
			LogOut.e("writeFile","保存记录出错");
			e.printStackTrace();
		}
		return false;
	}

	public static String readFile(String _fName) {
		StringBuilder content = new StringBuilder();
		File file = new File(_fName);
		try {
			if (!file.exists())
				file.createNewFile();
			BufferedReader buffferedReader = new BufferedReader(
					new InputStreamReader(new FileInputStream(file),"UTF-8"));
			String tempString = null;
			// readLine drops line breaks, so a file holding "a" and "b" on two lines reads back as
			// "ab".
			while ((tempString = buffferedReader.readLine()) != null)
				content.append(tempString);
			buffferedReader.close();
		} catch (Exception e) {
			LogOut.e("readFile","读取记录出错");
			e.printStackTrace();
			// A failure returns an empty string, the same as an empty or freshly created file.
			return "";
		}
		return content.toString();
	}
	/**
	 * 获取设备列表
	 */
	public static boolean GetDevList(String dwQueryNodeId, List<TFileListNode> nodeList) {
		if(playerClient == null){
			playerClient = new PlayerClient();
		}
		// An empty or null id queries node 0; a non-numeric id makes parseInt throw
		// NumberFormatException.
		long lRet = playerClient.DevListQuery(Integer.parseInt(TextUtils.isEmpty(dwQueryNodeId) ? "0" : dwQueryNodeId));
		if(lRet!=0) {
			playerClient.DevListMoveFirst(lRet);
			while(true){
				TFileListNode temp = playerClient.DevListGetNextNode(lRet);
				if(temp == null)
					break;
				// Nodes at the top level get parent id "0" regardless of what the query returned.
				if(dwQueryNodeId.equals("0") || TextUtils.isEmpty(dwQueryNodeId))
					temp.dwParentNodeId = "0";
				if(temp.iNodeType == 0 || temp.iNodeType == 1){
					LogOut.d("GetDevList", temp.toString());
					nodeList.add(temp);
					// Depth-first: each child query runs to completion with its own handle before
					// the outer iteration resumes, and its return value is ignored. Nodes whose
					// type is not 0, 1 or 2 are not added.
					GetDevList(temp.dwNodeId, nodeList);
				}else if(temp.iNodeType == 2){
					LogOut.d("GetDevList", temp.toString());
					nodeList.add(temp);
				}
			}
		}else{
			LogOut.e("GetDevList","读取列表失败:"+lRet);
		}
		// Release runs on both branches, including when the query returned 0.
		playerClient.DevListRelease(lRet);
		// True whenever the list is non-empty, which also counts nodes the caller had already put
		// in it.
		return nodeList.size()>0;
	}

	public static DevItemInfo toDevItemInfo(String node_name,String parent_node_id,
											int node_type,int conn_mode,
											int vendor_id,String node_id,
											String dev_umid, String dev_addr,int dev_port,
											String dev_user, String dev_passwd,
											int dev_ch_num,int dev_ch_no, int dev_stream_no,
											int dev_type, List<String> sub_names) {
		// dev_port is not stored as a field; it only reaches the record through conn_params, built
		// from the same connection values.
		DevItemInfo info = new DevItemInfo();
		info.conn_mode = conn_mode;
		info.node_name = node_name;
		info.parent_node_id = parent_node_id;
		info.node_type = node_type;
		info.vendor_id = vendor_id;
		info.node_id = node_id;
		info.dev_ch_no = dev_ch_no;
		info.dev_ch_num = dev_ch_num;
		info.dev_user = dev_user;
		info.ip = dev_addr;
		info.umid = dev_umid;
		info.dev_passaword = dev_passwd;
		info.dev_stream_no = dev_stream_no;
		info.dev_type = dev_type;
		info.sub_names = sub_names;
		info.conn_params = DevItemInfo.toConnectParams(vendor_id, dev_umid, dev_addr, dev_port,
				dev_user, dev_passwd,dev_ch_num,dev_ch_no, dev_stream_no);
		return info;
	}
	/**
	 * Same as the overload above, plus custom_param.
	 */
	public static DevItemInfo toDevItemInfo(String node_name,String parent_node_id,
											int node_type,int conn_mode,
											int vendor_id,String node_id,
											String dev_umid, String dev_addr,int dev_port,
											String dev_user, String dev_passwd,
											int dev_ch_num,int dev_ch_no, int dev_stream_no,
											int dev_type, List<String> sub_names,String custom_param) {
		DevItemInfo info = new DevItemInfo();
		info.conn_mode = conn_mode;
		info.node_name = node_name;
		info.parent_node_id = parent_node_id;
		info.node_type = node_type;
		info.vendor_id = vendor_id;
		info.node_id = node_id;
		info.dev_ch_no = dev_ch_no;
		info.dev_ch_num = dev_ch_num;
		info.dev_user = dev_user;
		info.ip = dev_addr;
		info.umid = dev_umid;
		info.dev_passaword = dev_passwd;
		info.dev_stream_no = dev_stream_no;
		info.dev_type = dev_type;
		info.sub_names = sub_names;
		info.conn_params = DevItemInfo.toConnectParams(vendor_id, dev_umid, dev_addr, dev_port,
				dev_user, dev_passwd,dev_ch_num,dev_ch_no, dev_stream_no);
		info.custom_param=custom_param;
		return info;
	}
}
