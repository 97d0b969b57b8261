package com.dortavo.easyscore.client.model;

/**
 * One marking session (a template marked for one class), as a row of markPaperMessage: markDate
 * is its key, paperIndex the last page and studentId the last student seat, paperId the server's
 * exam id (testh) once uploaded.
 */
public class PaperMessage {
	private String markDate;
	private String defineDate;
	private String gradle;
	private String classId;
	private String subject;
	private String type;
	private int paperIndex;
	private int studentId;
	private String teacherId;
	private String paperId;

	public String getMarkDate() {
		return markDate;
	}
	public void setMarkDate(String markDate) {
		this.markDate = markDate;
	}
	public String getDefineDate() {
		return defineDate;
	}
	public void setDefineDate(String defineDate) {
		this.defineDate = defineDate;
	}
	public String getGradle() {
		return gradle;
	}
	public void setGradle(String gradle) {
		this.gradle = gradle;
	}
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getPaperIndex() {
		return paperIndex;
	}
	public void setPaperIndex(int paperIndex) {
		this.paperIndex = paperIndex;
	}
	public int getStudentId() {
		return studentId;
	}
	public void setStudentId(int studentId) {
		this.studentId = studentId;
	}
	public String getTeacherId() {
		return teacherId;
	}
	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}
	public String getPaperId() {
		return paperId;
	}
	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}
}
