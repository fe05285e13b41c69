package com.Player.web.request;

import java.io.Serializable;
import java.util.List;

public class SenceRoom implements Serializable {
    public String scene_id;//String    Y    id
    public String scene_name;//String    Y    name
    public List<SenceDevice> dev_items;
}
