/*
 * Plain bean carrying a student id, a mark date and a teacher id. The date stays an unparsed
 * string, and the student id is a boxed Integer, so it can be null.
 */
package com.dortavo.easyscore.client.model;

public class MarkOrderMessage {
	private Integer studentId;
	private String markDate;
	private String teacherId;
	
	public Integer getStudentId() {
		return studentId;
	}
	public void setStudentId(Integer studentId) {
		this.studentId = studentId;
	}
	public String getMarkDate() {
		return markDate;
	}
	public void setMarkDate(String markDate) {
		this.markDate = markDate;
	}
	public String getTeacherId() {
		return teacherId;
	}
	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}
}
