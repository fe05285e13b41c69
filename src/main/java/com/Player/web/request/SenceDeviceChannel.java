package com.Player.web.request;

import java.io.Serializable;

public class SenceDeviceChannel implements Serializable {
    public int channel;//Number    Y    编号
    public int state;//Number    Y    值
}
