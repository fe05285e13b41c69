/*
 * Body carrying a list of string ids, with no JSON helper.
 */
package com.Player.web.request;

import java.util.List;

public class  RequestDeleteRoomsBody {
	
	public List<String>ids;
}
