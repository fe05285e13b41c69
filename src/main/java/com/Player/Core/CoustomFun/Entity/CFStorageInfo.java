/*
 * A device's storage, read as JSON; the same details as TDevStorageInfo.
 */
package com.Player.Core.CoustomFun.Entity;

import com.Player.Source.TDevStorageInfo;

public class CFStorageInfo extends TDevStorageInfo {
}
