/*
 * Five fields exposed through getters only; the category lb and the numbers xdh and njh are boxed
 * Short values, so each can be null.
 */
package com.dortavo.znpc.userParam.shared.model;

import eb.io.Serializable;

/**
 * 老师的类别(见TTeacher.TEACH_LB_*)：学段、年级、班级及其名称
 */
public class TTeachLbSet implements Serializable {
	private static final long serialVersionUID = 1L;
	private Short lb;
	private Short xdh;
	private Short njh;
	private String bjh;
	private String mc;

	public Short getLb() {
		return lb;
	}

	public Short getXdh() {
		return xdh;
	}

	public Short getNjh() {
		return njh;
	}

	public String getBjh() {
		return bjh;
	}

	public String getMc() {
		return mc;
	}
}
