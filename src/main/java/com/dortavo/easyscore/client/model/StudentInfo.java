/*
 * Serializable record of one student: name, id, paper position, score text, absence status and
 * zwh. It also carries a map of string keys to doubles, and the LinkedHashMap keeps those entries
 * in insertion order when iterated.
 */
package com.dortavo.easyscore.client.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class StudentInfo implements Serializable {
	public static final int STUDENT_MISSING_YES = 1;//缺考状态为1
	public static final int STUDENT_MISSING_NO = 0;//缺考状态为0
	public static final int STUDENT_MISSING_OTHER = 3;//其他情况
	
	private String name;//学生姓名
	private String studenId;//学生学号
	private String pgPosition;//卷子位置
	private String cj;//成绩
	/**
	 * Meant to hold one of the STUDENT_MISSING constants, but the setter does no check; an unset
	 * status reads as 0, the same value as STUDENT_MISSING_NO.
	 */
	private int status;//缺考状态（没有缺考：0，缺考:1，其他：3）
	private String zwh;
	/**
	 * Stays null until setMap is called; getMap returns this same instance, so changes a caller
	 * makes to it change this object.
	 */
	private LinkedHashMap<String, Double> map;
	
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getZwh() {
		return zwh;
	}
	public void setZwh(String zwh) {
		this.zwh = zwh;
	}
	public String getStudenId() {
		return studenId;
	}
	public void setStudenId(String studenId) {
		this.studenId = studenId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPgPosition() {
		return pgPosition;
	}
	public void setPgPosition(String pgPosition) {
		this.pgPosition = pgPosition;
	}
	public String getCj() {
		return cj;
	}
	public void setCj(String cj) {
		this.cj = cj;
	}
	public LinkedHashMap<String, Double> getMap() {
		return map;
	}
	public void setMap(LinkedHashMap<String, Double> map) {
		this.map = map;
	}
	
	
}
