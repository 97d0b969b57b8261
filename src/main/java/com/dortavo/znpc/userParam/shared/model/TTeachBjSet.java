/*
 * Exposes its three fields through getters only; this class has no setters, and unset fields read
 * as null.
 */
package com.dortavo.znpc.userParam.shared.model;

import eb.io.Serializable;

/**
 * 老师任教的班级：学段、班级号、班级名称
 */
public class TTeachBjSet implements Serializable {
	private static final long serialVersionUID = 1L;
	private Short xdh;
	private String bjh;
	private String mc;

	public Short getXdh() {
		return xdh;
	}

	public String getBjh() {
		return bjh;
	}

	public String getMc() {
		return mc;
	}
}
