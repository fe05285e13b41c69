/*
 * One server list entry made of a selection flag, alias, location strings, ust and auth endpoints,
 * and string port values for auth and http.
 */
package com.Player.web.response;

import java.io.Serializable;

public class ServerListInfo implements Serializable {

    private static final long serialVersionUID = 6645577500070683385L;
    public boolean isSelect;
    public String ust_alias;
    public String ust_continent;
    public String ust_country;
    public String ust_ip;
    public int ust_port;
    public String auth_ip;
    public String auth_port;
    public String http_port;

    public ServerListInfo(){
    }
    
    
    
    /**
     * Fills only ust_ip, ust_port and ust_country; the other strings stay null and isSelect stays
     * false.
     */
    public ServerListInfo(String country, String ustip, int ustport) {
        super();
        this.ust_ip = ustip;
        this.ust_port = ustport;
        this.ust_country = country;
    }



    /**
     * Leaves out isSelect and ust_alias. For new ServerListInfo("C", "ip", 80) it yields
     * ServerListInfo [ust_continent=null, ust_country=C, ust_ip=ip, ust_port=80, auth_ip=null,
     * auth_port=null, http_port=null].
     */
    @Override
    public String toString() {
        return "ServerListInfo [ust_continent=" + ust_continent + ", ust_country=" + ust_country + ", ust_ip="
                + ust_ip + ", ust_port=" + ust_port + ", auth_ip=" + auth_ip + ", auth_port=" + auth_port
                + ", http_port=" + http_port + "]";
    }



}
