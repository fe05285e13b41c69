/*
 * The SDK version and the few client constants that other classes read through this name; the
 * numbers are PlayerClient's own.
 */
package com.Player.Core;

import com.Player.web.websocket.ClientCore;

public class Constants {
	public static final String Version = ClientCore.getSdkVersion();
	public static final int NPC_D_MON_VENDOR_ID_HZXM = PlayerClient.NPC_D_MON_VENDOR_ID_HZXM;
	public static final int NPC_D_MON_VENDOR_ID_UMSP = PlayerClient.NPC_D_MON_VENDOR_ID_UMSP;
	public static final int NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECT_OK = PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_CONNECT_OK;
	public static final int NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK = PlayerClient.NPC_D_MPI_MON_CLIENT_CONN_STATE_LOGIN_OK;
}
