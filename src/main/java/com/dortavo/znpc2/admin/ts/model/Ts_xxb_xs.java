/*
 * Holds one record keyed by the pair xxbId and ksh, with three Short status codes each paired with
 * a Timestamp, plus a type code and the lxjcjh string. It is filled either through the no-argument
 * constructor and setters, or from a JSONObject. The JSON constructor reads each key on its own,
 * so one malformed value leaves only that field null. equals and hashCode use only xxbId and ksh,
 * so two instances with the same pair count as one entry in hash-based collections, whatever their
 * statuses or times.
 */
package com.dortavo.znpc2.admin.ts.model;

import eb.io.Serializable;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class Ts_xxb_xs implements Serializable{
	private static final long serialVersionUID = 5889704591484912507L;
	private String xxbId;
	private String ksh;
	private Short type;
	private Short gmzt;
	private Short zsslzt;
	private Timestamp zsslsj;
	private Short wkzt;
	private Timestamp wksj;
	private Short sjzt;
	private Timestamp sjsj;
	private String lxjcjh;
	public Ts_xxb_xs(){}
	/**
	 * jo must be non-null, because each jo.has call sits outside its try block. An absent key
	 * leaves its field null. A present key with a bad value prints the stack trace, leaves that
	 * field null and does not stop the remaining keys from being read.
	 */
	public Ts_xxb_xs(JSONObject jo){
		// One formatter serves all three timestamp fields. The text must match this pattern and is
		// read in the JVM's default time zone, and the parsed Date's milliseconds become the
		// Timestamp.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if(jo.has("xxbId")){
			try {
				this.xxbId = jo.getString("xxbId");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("ksh")){
			try {
				this.ksh = jo.getString("ksh");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("type")){
			try {
				// The value is read as a string and then parsed, so text outside the short range
				// -32768 to 32767, such as "70000", or non-numeric text throws
				// NumberFormatException and leaves type null; the same holds for the other Short
				// fields.
				this.type = Short.valueOf(jo.getString("type"));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("gmzt")){
			try {
				this.gmzt = Short.valueOf(jo.getString("gmzt"));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("zsslzt")){
			try {
				this.zsslzt = Short.valueOf(jo.getString("zsslzt"));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("zsslsj")){
			try {
				this.zsslsj = new Timestamp(sdf.parse(jo.getString("zsslsj")).getTime());
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("wkzt")){
			try {
				this.wkzt = Short.valueOf(jo.getString("wkzt"));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("wksj")){
			try {
				this.wksj = new Timestamp(sdf.parse(jo.getString("wksj")).getTime());
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("sjzt")){
			try {
				this.sjzt = Short.valueOf(jo.getString("sjzt"));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("sjsj")){
			try {
				this.sjsj = new Timestamp(sdf.parse(jo.getString("sjsj")).getTime());
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("lxjcjh")){
			try {
				this.lxjcjh = jo.getString("lxjcjh");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	public String getXxbId() {
		return xxbId;
	}
	public void setXxbId(String xxbId) {
		this.xxbId = xxbId;
	}
	public String getKsh() {
		return ksh;
	}
	public void setKsh(String ksh) {
		this.ksh = ksh;
	}
	public Short getType() {
		return type;
	}
	public void setType(Short type) {
		this.type = type;
	}
	public Short getGmzt() {
		return gmzt;
	}
	public void setGmzt(Short gmzt) {
		this.gmzt = gmzt;
	}
	public Short getZsslzt() {
		return zsslzt;
	}
	public void setZsslzt(Short zsslzt) {
		this.zsslzt = zsslzt;
	}
	public Timestamp getZsslsj() {
		return zsslsj;
	}
	public void setZsslsj(Timestamp zsslsj) {
		this.zsslsj = zsslsj;
	}
	public Short getWkzt() {
		return wkzt;
	}
	public void setWkzt(Short wkzt) {
		this.wkzt = wkzt;
	}
	public Timestamp getWksj() {
		return wksj;
	}
	public void setWksj(Timestamp wksj) {
		this.wksj = wksj;
	}
	public Short getSjzt() {
		return sjzt;
	}
	public void setSjzt(Short sjzt) {
		this.sjzt = sjzt;
	}
	public Timestamp getSjsj() {
		return sjsj;
	}
	public void setSjsj(Timestamp sjsj) {
		this.sjsj = sjsj;
	}
	public String getLxjcjh() {
		return lxjcjh;
	}
	public void setLxjcjh(String lxjcjh) {
		this.lxjcjh = lxjcjh;
	}
	@Override
	public int hashCode() {
		// Mixes ksh and then xxbId, the two fields equals compares; with both null the result is
		// 31*(31*1+0)+0 = 961.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((ksh == null) ? 0 : ksh.hashCode());
		result = prime * result + ((xxbId == null) ? 0 : xxbId.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact class check means an instance of a subclass never equals a plain Ts_xxb_xs.
		if (getClass() != obj.getClass())
			return false;
		Ts_xxb_xs other = (Ts_xxb_xs) obj;
		// Two null ksh values count as equal, and the same rule follows for xxbId.
		if (ksh == null) {
			if (other.ksh != null)
				return false;
		} else if (!ksh.equals(other.ksh))
			return false;
		if (xxbId == null) {
			if (other.xxbId != null)
				return false;
		} else if (!xxbId.equals(other.xxbId))
			return false;
		return true;
	}
	/**
	 * Lists every field except lxjcjh.
	 */
	@Override
	public String toString() {
		return "Ts_xxb_xs [xxbId=" + xxbId + ", ksh=" + ksh + ", type=" + type + ", gmzt=" + gmzt + ", zsslzt=" + zsslzt + ", zsslsj=" + zsslsj + ", wkzt=" + wkzt + ", wksj=" + wksj + ", sjzt=" + sjzt + ", sjsj=" + sjsj + "]";
	}
	
}
