package com.Player.web.response;

import java.io.Serializable;
import java.util.List;

/**
 * One shared device: its id, type, vendor, node id and parent node id, connection mode and
 * parameters, share source, target and type, and a list of integer rights.
 */
public class ShareDeviceBean implements Serializable{
    public List<Integer> dev_rights;
    public String dev_id;
    public int conn_mode;
    public String node_name;
    public String share_sou;
    public int node_type;
    public String node_id;
    public String parent_node_id;
    public int dev_type;
    public String conn_params;
    public String share_to;
    public int vendor_id;
    public int share_type;
}
