package com.Player.web.request;

import java.io.Serializable;
import java.util.List;

public class SenceDevice implements Serializable {
    public String node_id;//String    Y    ID
    public String umid;//String    Y    umid
    public List<SenceDeviceChannel> node_states;
}
