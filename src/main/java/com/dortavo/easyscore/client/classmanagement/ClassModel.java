/*
 * Holds one class's fields as plain strings with getters and setters. Being Serializable lets
 * AddNewStudentActivity receive it through an intent Bundle under the "teacher" key and copy its
 * four identifier fields into the request body.
 */
package com.dortavo.easyscore.client.classmanagement;

import java.io.Serializable;

/**
 教师班级信息类
 */
public class ClassModel implements Serializable {
	private String mc;   //班级名称
	private String xxh;  //学校号
	private String xdh;	 //学段号
	private String njh;  //年级号
	private String bjh;  //班级号
	private String admin; //班主任
	/**
	 * Defaults to "0" rather than null, so a count read before any setter call is still a usable
	 * string.
	 */
	private String studentnum="0";
	private String code;
	public String getStudentnum() {
		return studentnum;
	}
	public void setStudentnum(String studentnum) {
		this.studentnum = studentnum;
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public String getXxh() {
		return xxh;
	}
	public void setXxh(String xxh) {
		this.xxh = xxh;
	}
	public String getXdh() {
		return xdh;
	}
	public void setXdh(String xdh) {
		this.xdh = xdh;
	}
	public String getNjh() {
		return njh;
	}
	public void setNjh(String njh) {
		this.njh = njh;
	}
	public String getBjh() {
		return bjh;
	}
	public void setBjh(String bjh) {
		this.bjh = bjh;
	}
	public String getAdmin() {
		return admin;
	}
	public void setAdmin(String admin) {
		this.admin = admin;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	
}
