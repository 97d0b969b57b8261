/*
 * Holds a topic index and a score, both as doubles, which are read and written only through the
 * plain getters and setters.
 */
package com.dortavo.easyscore.client.model;

public class MarkMoban {
	private double topicIndex;
	private double score;
	
	public double getTopicIndex() {
		return topicIndex;
	}
	public void setTopicIndex(double topicIndex) {
		this.topicIndex = topicIndex;
	}
	public double getScore() {
		return score;
	}
	public void setScore(double score) {
		this.score = score;
	}
}
