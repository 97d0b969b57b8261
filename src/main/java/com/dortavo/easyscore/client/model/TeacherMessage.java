/*
 * Models a list of ClassMessage entries under result. Each class carries four int codes (xdh, xxh,
 * njh, bjh) and a name, mc. It also holds a list of Type entries, each with kmh and mc, and a list
 * of Student entries, each with zwh, xjh, ksh and xm. ClassMessage and its nested types implement
 * Serializable while the outer wrapper does not, so a class entry can be serialized on its own
 * along with its lists.
 */
package com.dortavo.easyscore.client.model;

import java.io.Serializable;
import java.util.List;

public class TeacherMessage {
	private List<ClassMessage> result;

	public List<ClassMessage> getResult() {
		return result;
	}

	public void setResult(List<ClassMessage> result) {
		this.result = result;
	}
	public static class ClassMessage implements Serializable{
		/**
		 * These primitive int codes default to 0 when never set, so 0 cannot be told apart from a
		 * value that was never supplied.
		 */
		private int xdh;
		private int xxh;
		private int njh;
		private int bjh;
		private String mc;
		/**
		 * kms and students stay null until set, and the getters hand back the stored list itself
		 * rather than a copy.
		 */
		private List<Type> kms;
		private List<Student> students;
		
		
		public int getXdh() {
			return xdh;
		}
		public void setXdh(int xdh) {
			this.xdh = xdh;
		}
		public int getXxh() {
			return xxh;
		}
		public void setXxh(int xxh) {
			this.xxh = xxh;
		}
		public int getNjh() {
			return njh;
		}
		public void setNjh(int njh) {
			this.njh = njh;
		}
		public int getBjh() {
			return bjh;
		}
		public void setBjh(int bjh) {
			this.bjh = bjh;
		}
		public String getMc() {
			return mc;
		}
		public void setMc(String mc) {
			this.mc = mc;
		}
		public List<Type> getKms() {
			return kms;
		}
		public void setKms(List<Type> kms) {
			this.kms = kms;
		}
		public List<Student> getStudents() {
			return students;
		}
		public void setStudents(List<Student> students) {
			this.students = students;
		}

		/**
		 * Static nested classes need no enclosing instance and hold no hidden reference to one, so
		 * their serialized form contains only their own fields.
		 */
		public static class Student implements Serializable{
			private String zwh;
			private String xjh;
			private String ksh;
			private String xm;
			
			public String getXjh() {
				return xjh;
			}
			public void setXjh(String xjh) {
				this.xjh = xjh;
			}
			public String getKsh() {
				return ksh;
			}
			public void setKsh(String ksh) {
				this.ksh = ksh;
			}
			public String getZwh() {
				return zwh;
			}
			public void setZwh(String zwh) {
				this.zwh = zwh;
			}
			public String getXm() {
				return xm;
			}
			public void setXm(String xm) {
				this.xm = xm;
			}
			
		}
		public static class Type implements Serializable{
			private String kmh;
			private String mc;
			public String getKmh() {
				return kmh;
			}
			public void setKmh(String kmh) {
				this.kmh = kmh;
			}
			public String getMc() {
				return mc;
			}
			public void setMc(String mc) {
				this.mc = mc;
			}
			
		}
	}
}
