/*
 * Describes one small topic: its string index, its score, the Android RectF area it covers and the
 * page it sits on.
 */
package com.dortavo.easyscore.client.model;

import android.graphics.RectF;

public class SmallTopicInfo {
	private String topicIndex;
	private double score;
	private RectF rectF;
	private int pageIndex;
	
	public String getTopicIndex() {
		return topicIndex;
	}
	public void setTopicIndex(String topicIndex) {
		this.topicIndex = topicIndex;
	}
	public double getScore() {
		return score;
	}
	/**
	 * Accepts only whole-number scores: the int is widened into the double field, so passing 3
	 * stores 3.0.
	 */
	public void setScore(int score) {
		this.score = score;
	}
	public RectF getRectF() {
		return rectF;
	}
	public void setRectF(RectF rectF) {
		this.rectF = rectF;
	}
	public int getPageIndex() {
		return pageIndex;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	
	
}
