package com.dortavo.easyscore.client.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * One student's scores in a marking session, as a row of studentScoreMessage. scoreInfo maps a
 * topic index ("1", "1.2") to its score, -1 meaning not marked yet; totalScore is the sum of the
 * positive scores; status is the text stored in the row ("1" = absent, "0" = normal). Serializable
 * because lists of it travel in Intent extras.
 */
public class StudentScoreInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String studentId;
	private String status;
	private double totalScore;
	private LinkedHashMap<String, Double> scoreInfo;

	public String getStudentId() {
		return studentId;
	}
	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public double getTotalScore() {
		return totalScore;
	}
	public void setTotalScore(double totalScore) {
		this.totalScore = totalScore;
	}
	public LinkedHashMap<String, Double> getScoreInfo() {
		return scoreInfo;
	}
	public void setScoreInfo(LinkedHashMap<String, Double> scoreInfo) {
		this.scoreInfo = scoreInfo;
	}

	/**
	 * Orders two student ids as the score lists sort them: integers by value, then the ids that are
	 * no integer, by their text.
	 */
	public static int compareStudentIds(String one, String two) {
		Integer first = integerOrNull(one), second = integerOrNull(two);
		if (first != null && second != null) {
			return first.compareTo(second);
		}
		if (first != null || second != null) {
			return first != null ? -1 : 1;
		}
		return String.valueOf(one).compareTo(String.valueOf(two));
	}

	private static Integer integerOrNull(String text) {
		try {
			return Integer.valueOf(text);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
