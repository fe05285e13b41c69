/*
 * Serializable image settings for one channel: custom, brightness, saturation, contrast and
 * resolution values, plus a reserve string. No value range is checked here.
 */
package com.Player.Source;

import java.io.Serializable;

public class TImageColor implements Serializable {
	private static final long serialVersionUID = -7415485155370340130L;
	public int i_iChannel;
	public int i_usCustom;
	public int i_usBrightness;
	public int i_usSaturation;
	public int i_usContrast;
	public int i_usResolution;
	/**
	 * This is the only field with a non-default start, so toString shows it as empty rather than
	 * "null".
	 */
	public String i_sReserve = "";
	@Override
	public String toString() {
		return "TImageColor [i_iChannel=" + i_iChannel + ", i_usCustom="
				+ i_usCustom + ", i_usBrightness=" + i_usBrightness
				+ ", i_usSaturation=" + i_usSaturation + ", i_usContrast="
				+ i_usContrast + ", i_usResolution=" + i_usResolution
				+ ", i_sReserve=" + i_sReserve + "]";
	}
	
}
