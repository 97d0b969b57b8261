/*
 * A mutable pair of a student id and a numeric score with getters and setters; until set, the id
 * is null and the score 0.
 */
package com.dortavo.easyscore.client.model;

/**
 * A student's score on one topic.
 */
public class StudentScore {
	private String studentId;
	private double score;

	public String getStudentId() {
		return studentId;
	}
	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}
	public double getScore() {
		return score;
	}
	public void setScore(double score) {
		this.score = score;
	}
}
