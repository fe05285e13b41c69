package com.Player.web.response;

import java.io.Serializable;

/**
 * A bare ust and auth endpoint pair, with both ports as ints, that can be Java-serialized.
 */
public class ServersInfo implements Serializable {

    private static final long serialVersionUID = -6248313931692214029L;
    public String ust_ip;
    public int ust_port;
    public String auth_ip;
    public int auth_port;

}
