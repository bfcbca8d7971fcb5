/*
 * The pay-limit answer: whether the amount may be paid, and for a refusal the server's returnCode
 * (020106 not certified, 020107 to 020112 the limits) and message.
 */
package com.obvovo.cpsdk.bean;

public class RequestCommonBean {
	public boolean canpay = false;
	public String returnCode = "";
	public String message = "";

	public RequestCommonBean(boolean canpay, String returnCode, String message) {
		this.canpay = canpay;
		this.returnCode = returnCode;
		this.message = message;
	}

	@Override
	public String toString() {
		return "RequestCommonBean{canpay=" + canpay + ", returnCode=" + returnCode + ", message=" + message + "}";
	}
}
