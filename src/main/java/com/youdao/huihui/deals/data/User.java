/*
 * Mutable user record of id, nickname, photo URL, level and email, each with a getter and setter.
 */
package com.youdao.huihui.deals.data;

public class User {
	private long id;
	private String nickName;
	private String photoUrl;
	private int level;
	private String email;

	/**
	 * Values are stored as passed and nothing is checked, so null strings and any level value are
	 * kept.
	 */
	public User(long id, String nickName, String photoUrl, int level, String email) {
		this.id = id;
		this.nickName = nickName;
		this.photoUrl = photoUrl;
		this.level = level;
		this.email = email;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
