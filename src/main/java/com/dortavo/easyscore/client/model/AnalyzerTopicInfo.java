package com.dortavo.easyscore.client.model;

/**
 * Statistics of one topic over a class: its full score, the class average and the scoring rate
 * (getScore), keyed by the topic index.
 */
public class AnalyzerTopicInfo {
	private String topicIndex;
	private double score;
	private double averageScore;
	private double getScore;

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
	public double getAverageScore() {
		return averageScore;
	}
	public void setAverageScore(double averageScore) {
		this.averageScore = averageScore;
	}
	public double getGetScore() {
		return getScore;
	}
	public void setGetScore(double getScore) {
		this.getScore = getScore;
	}
}
