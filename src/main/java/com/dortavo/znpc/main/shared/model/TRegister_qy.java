/*
 * A serializable holder of three strings, each with a plain getter and setter that do no checks,
 * so any of them may be null.
 */
package com.dortavo.znpc.main.shared.model;

import eb.io.Serializable;

/**
 * 服务区域：名称、服务地址、IM应用ID
 */
public class TRegister_qy implements Serializable {
	private static final long serialVersionUID = 1L;
	private String qymc;
	private String qyurl;
	private String imAppID;

	public String getQymc() {
		return qymc;
	}

	public void setQymc(String qymc) {
		this.qymc = qymc;
	}

	public String getQyurl() {
		return qyurl;
	}

	public void setQyurl(String qyurl) {
		this.qyurl = qyurl;
	}

	public String getImAppID() {
		return imAppID;
	}

	public void setImAppID(String imAppID) {
		this.imAppID = imAppID;
	}
}
