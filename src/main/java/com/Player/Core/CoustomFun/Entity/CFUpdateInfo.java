/*
 * An update on offer, as JSON: the update check returns it and the update request sends it back.
 * The same details as TDevVersionInfo.
 */
package com.Player.Core.CoustomFun.Entity;

import com.Player.Source.TDevVersionInfo;

public class CFUpdateInfo extends TDevVersionInfo {
}
