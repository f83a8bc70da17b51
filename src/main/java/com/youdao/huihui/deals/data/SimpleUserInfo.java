/*
 * Mutable holder of a user id, nickname and reason text, with a getter and setter for each; the id
 * is a boxed Long, so it can be null.
 */
package com.youdao.huihui.deals.data;

public class SimpleUserInfo {
	private Long uid;
	private String nickName;
	private String reason;

	public SimpleUserInfo(Long uid, String nickName, String reason) {
		this.uid = uid;
		this.nickName = nickName;
		this.reason = reason;
	}

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
