/*
 * Serializable description of one small topic: its index, score, on-page Rectangle, page to jump
 * to, type, objective flag and correction status. Two instances count as the same topic only when
 * Utils.isEmpty reports neither defineDate nor sth as empty on both sides and the two strings
 * match. In every other case, equals and hashCode fall back to object identity, so both fields
 * should be set before an instance is used as a hash key.
 */
package com.dortavo.easyscore.client.model;

import com.dortavo.easyscore.client.view.Rectangle;

import eb.pub.Utils;

import java.io.Serializable;

public class SmallTopicMessage implements Serializable{
	private String topicIndex;//题目编号
	private double score;//小题分数
	private Rectangle rectF;//坐标对象
	private int pageIndex;//跳转到哪一页
	private String type;//小题类型
	private String defineDate;
	private String sth = "";
	private boolean isObjective;
	private int correctStatus;
	public int getCorrectStatus() {
		return correctStatus;
	}
	public void setCorrectStatus(int correctStatus) {
		this.correctStatus = correctStatus;
	}
	public String getDefineDate() {
		return defineDate;
	}
	public void setDefineDate(String defineDate) {
		this.defineDate = defineDate;
	}
	public String getSth() {
		return sth;
	}
	public void setSth(String sth) {
		this.sth = sth;
	}
	public String getTopicIndex() {
		return topicIndex;
	}
	public void setTopicIndex(String topicIndex) {
		this.topicIndex = topicIndex;
	}
	public double getScore() {
		return score;
	}
	public void setScore(double score) {
		this.score = score;
	}
	
	public Rectangle getRectF() {
		return rectF;
	}
	public void setRectF(Rectangle rectF) {
		this.rectF = rectF;
	}
	public int getPageIndex() {
		return pageIndex;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	public boolean isObjective() {
		return isObjective;
	}
	public void setObjective(boolean objective) {
		isObjective = objective;
	}
	/**
	 * When either key field is empty, this returns the identity hash, which matches equals falling
	 * back to identity in the same case.
	 */
	@Override
	public int hashCode() {
		if (Utils.isEmpty(this.defineDate) || Utils.isEmpty(this.sth)){
			return super.hashCode();
		}
		// Combines exactly the two strings equals compares, as defineDate.hashCode()*31 +
		// sth.hashCode(), so objects with equal keys hash alike; int overflow simply wraps.
		return this.defineDate.hashCode() * 31 + this.sth.hashCode();
	}
	@Override
	public boolean equals(Object obj) {
		boolean bool = true;
		if (obj instanceof SmallTopicMessage){
			SmallTopicMessage kts = (SmallTopicMessage)obj;
			// If either side lacks a defineDate or an sth, equality becomes identity, so a keyed
			// object never equals a different, unkeyed one.
			if (Utils.isEmpty(this.defineDate) || Utils.isEmpty(kts.defineDate)){
				return super.equals(obj);
			}
			if (Utils.isEmpty(this.sth) || Utils.isEmpty(kts.sth)){
				return super.equals(obj);
			}
			bool = this.defineDate.equals(kts.defineDate) && this.sth.equals(kts.sth);
		}
		else{
			// Arguments of other types, and null, go to Object.equals, which returns false unless
			// the argument is this very reference.
			bool = super.equals(obj);
		}
		return bool;
	}
}
