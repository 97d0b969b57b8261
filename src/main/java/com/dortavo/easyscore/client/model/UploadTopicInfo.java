/*
 * Serializable summary of one large topic: its index, its total score as a double and its type
 * string. Each is set and read through plain accessors, with no checks and no defaults beyond
 * Java's null and 0.0.
 */
package com.dortavo.easyscore.client.model;

import java.io.Serializable;

public class UploadTopicInfo implements Serializable{
	private String topicIndex;//大题
	private double topicScore;//大题分数
	private String type;//大题类型
	
	public String getTopicIndex() {
		return topicIndex;
	}
	public void setTopicIndex(String topicIndex) {
		this.topicIndex = topicIndex;
	}
	public double getTopicScore() {
		return topicScore;
	}
	public void setTopicScore(double topicScore) {
		this.topicScore = topicScore;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
