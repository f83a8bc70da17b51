/*
 * Carries a dialog style code plus the error code, message and remaining-attempts text, in the
 * same order as MessageFragment.getInstance's parameters.
 */
package com.netease.epay.sdk.event;

public class InfoEvent {

	public int uiStyle;
	public String errorCode;
	public String errorMsg;
	public String errorLeftTimes;

	public InfoEvent(int uiStyle, String errorCode, String errorMsg, String errorLeftTimes) {
		this.uiStyle = uiStyle;
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		this.errorLeftTimes = errorLeftTimes;
	}
}
