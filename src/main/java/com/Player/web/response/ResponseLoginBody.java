/*
 * Login profile made of four public string fields plus private ones that are reached only through
 * get/set pairs, serialized to JSON with fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class ResponseLoginBody {
	public String user_name;
	public String user_phone;
	public String img;
	public String user_email;
	/**
	 * fastjson reads and writes these private fields through the accessors below, so each accessor
	 * name sets the JSON key; for example getRole_id maps to role_id, and renaming an accessor
	 * renames the key.
	 */
	private int sex;
	private String address;
	private String online_duration;
	private String birth_time;
	private int role_id;
	private String telephone;
	private List<String> disable_apis;

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getOnline_duration() {
		return online_duration;
	}

	public void setOnline_duration(String online_duration) {
		this.online_duration = online_duration;
	}

	public String getBirth_time() {
		return birth_time;
	}

	public void setBirth_time(String birth_time) {
		this.birth_time = birth_time;
	}

	public int getRole_id() {
		return role_id;
	}

	public void setRole_id(int role_id) {
		this.role_id = role_id;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public List<String> getDisable_apis() {
		return disable_apis;
	}

	public void setDisable_apis(List<String> disable_apis) {
		this.disable_apis = disable_apis;
	}

	/**
	 * Null values such as an unset address are omitted, but sex and role_id always appear, as 0
	 * when unset.
	 */
	public String toJsonString() {
		return JSON.toJSONString(this);
	}

}
