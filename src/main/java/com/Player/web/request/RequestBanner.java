/*
 * Banner-request envelope whose body b is a RequestBannerBody instance.
 */
package com.Player.web.request;

public class RequestBanner extends RequestCommon {
	private static final long serialVersionUID = -5076928197090679345L;
	public RequestBannerBody b;
}
