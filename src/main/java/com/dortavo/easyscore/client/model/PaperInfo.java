/*
 * Plain bean of three strings: testh, mc and a begin time. The begin time is kept as text, not as
 * a parsed date or time value.
 */
package com.dortavo.easyscore.client.model;

public class PaperInfo {
	private String testh;
	private String mc;
	private String beginTime;
	
	public String getTesth() {
		return testh;
	}
	public void setTesth(String testh) {
		this.testh = testh;
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
}
