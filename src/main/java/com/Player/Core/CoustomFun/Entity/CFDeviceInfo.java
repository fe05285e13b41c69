/*
 * Holds one device's reported details as plain public fields, and is serializable so an instance
 * can be stored or passed whole.
 */
package com.Player.Core.CoustomFun.Entity;

import java.io.Serializable;

public class CFDeviceInfo
  implements Serializable
{
  private static final long serialVersionUID = 6486412332232782850L;
  public int Channel_Num;
  public String Dev_Model;
  public String Dev_Serial;
  public String Dev_Type;
  public String P2P_Version;
  public String SYS_Version;
  public int Cloud_State,Cloud_Fail;
}
