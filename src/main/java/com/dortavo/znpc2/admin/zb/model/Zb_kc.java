/*
 * Holds one record identified by id, with text fields, Short codes, three Timestamps, a Double
 * price, a status flag, a child list of Zb_kc_ks and an int count. The JSON constructor fills most
 * fields key by key, catching and printing any failure, so a bad value leaves only that field
 * null. bmrs, ks, nextTime and teacherName are never read from JSON and are set only through
 * setters. When no iconUrl key is given, the constructor derives one from kmh. equals and hashCode
 * depend on id alone.
 */
package com.dortavo.znpc2.admin.zb.model;

import eb.io.Serializable;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONObject;

public class Zb_kc implements Serializable{
	/**
	 * These are the two values the status field's comment names. status is a Short that keeps
	 * whatever the JSON or a setter supplies, with no check against these constants.
	 */
	public static final short STATUS_XCJ = 0;
	public static final short STATUS_YTS = 1;
	private static final long serialVersionUID = 1L;
	private String id;
	private String mc;
	private String kmh;
	private Short njh;
	private String jcbbh;
	private String teacherId;
	private Timestamp kssj;
	private Timestamp jssj;
	private Double price;
	private String coverId;
	private String ms;
	private String jsms;
	private Short status;//0:新创建，1：已推送
	private Timestamp cjsj;
	private String xsflId;
	private String xsflCc;
	private String tsId;
	private String channelId;
	private String channelPwd;
	private String assistants;
	private int bmrs;//学生报名人数
	private List<Zb_kc_ks> ks;//课次
	private String zskh;
	private Timestamp nextTime;
	private String iconUrl; 
	private String teacherName;
	public Zb_kc(){}
	/**
	 * jo must be non-null, because jo.has runs outside each try. String fields use a cast of
	 * jo.get, so a non-string value, such as a JSON number under "mc", throws ClassCastException,
	 * is printed, and leaves the field null.
	 */
	public Zb_kc(JSONObject jo){
		// kssj, jssj and cjsj share this formatter. Each string must match the pattern and is read
		// in the JVM's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if(jo.has("id")){
			try {
				this.id = (String)jo.get("id");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("mc")){
			try {
				this.mc = (String)jo.get("mc");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}		
		if(jo.has("kmh")){
			try {
				this.kmh = (String)jo.get("kmh");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("njh")){
			try {
				// njh and status are parsed from their string form, so text outside -32768 to
				// 32767, or text that is not an integer, leaves the field null.
				this.njh = Short.valueOf(jo.getString("njh"));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("jcbbh")){
			try {
				this.jcbbh = (String)jo.get("jcbbh");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("teacherId")){
			try {
				this.teacherId = (String)jo.get("teacherId");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("kssj")){
			try {
				this.kssj = new Timestamp(sdf.parse(jo.getString("kssj")).getTime());
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("jssj")){
			try {
				this.jssj = new Timestamp(sdf.parse(jo.getString("jssj")).getTime());
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("price")){
			try {
				// Double.valueOf accepts forms such as "12.5" or "1e2", which gives 100.0; any
				// other text leaves price null.
				this.price = Double.valueOf(jo.getString("price"));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("coverId")){
			try {
				this.coverId = (String)jo.get("coverId");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("ms")){
			try {
				this.ms = (String)jo.get("ms");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("jsms")){
			try {
				this.jsms = (String)jo.get("jsms");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("status")){
			try {
				this.status = Short.valueOf(jo.getString("status"));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("cjsj")){
			try {
				this.cjsj = new Timestamp(sdf.parse(jo.getString("cjsj")).getTime());
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("xsflId")){
			try {
				this.xsflId = (String)jo.get("xsflId");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("xsflCc")){
			try {
				this.xsflCc = (String)jo.get("xsflCc");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("tsId")){
			try {
				this.tsId = (String)jo.get("tsId");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("channelId")){
			try {
				this.channelId = (String)jo.get("channelId");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("channelPwd")){
			try {
				this.channelPwd = (String)jo.get("channelPwd");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("zskh")){
			try {
				this.zskh = (String)jo.get("zskh");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("assistants")){
			try {
				this.assistants = (String)jo.get("assistants");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		// An explicit iconUrl key wins over the derived value below, even when reading it fails
		// and iconUrl stays null.
		if(jo.has("iconUrl")){
			try {
				this.iconUrl = (String)jo.get("iconUrl");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}else if(jo.has("kmh")){
			try {
				// Every '0' character is removed from kmh before it is appended, so kmh "0302"
				// yields "/public/showCover.do?coverId=32".
				this.iconUrl = "/public/showCover.do?coverId="+this.kmh.replace("0", "");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Sets only id, which is all that equals and hashCode use, so such an instance matches any
	 * record with the same id.
	 */
	public Zb_kc(String id){
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public String getKmh() {
		return kmh;
	}
	public void setKmh(String kmh) {
		this.kmh = kmh;
	}
	public Short getNjh() {
		return njh;
	}
	public void setNjh(Short njh) {
		this.njh = njh;
	}
	public String getJcbbh() {
		return jcbbh;
	}
	public void setJcbbh(String jcbbh) {
		this.jcbbh = jcbbh;
	}
	public String getTeacherId() {
		return teacherId;
	}
	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}
	public Timestamp getKssj() {
		return kssj;
	}
	public void setKssj(Timestamp kssj) {
		this.kssj = kssj;
	}
	public Timestamp getJssj() {
		return jssj;
	}
	public void setJssj(Timestamp jssj) {
		this.jssj = jssj;
	}
	public Double getPrice() {
		return price;
	}
	public void setPrice(Double price) {
		this.price = price;
	}
	public String getCoverId() {
		return coverId;
	}
	public void setCoverId(String coverId) {
		this.coverId = coverId;
	}
	public String getMs() {
		return ms;
	}
	public void setMs(String ms) {
		this.ms = ms;
	}
	public String getJsms() {
		return jsms;
	}
	public void setJsms(String jsms) {
		this.jsms = jsms;
	}
	public Short getStatus() {
		return status;
	}
	public void setStatus(Short status) {
		this.status = status;
	}
	public Timestamp getCjsj() {
		return cjsj;
	}
	public void setCjsj(Timestamp cjsj) {
		this.cjsj = cjsj;
	}
	public String getXsflId() {
		return xsflId;
	}
	public void setXsflId(String xsflId) {
		this.xsflId = xsflId;
	}
	public String getXsflCc() {
		return xsflCc;
	}
	public void setXsflCc(String xsflCc) {
		this.xsflCc = xsflCc;
	}
	public String getTsId() {
		return tsId;
	}
	public void setTsId(String tsId) {
		this.tsId = tsId;
	}
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public String getChannelPwd() {
		return channelPwd;
	}
	public void setChannelPwd(String channelPwd) {
		this.channelPwd = channelPwd;
	}
	public String getAssistants() {
		return assistants;
	}
	public void setAssistants(String assistants) {
		this.assistants = assistants;
	}
	/**
	 * bmrs is a primitive int, so it reads 0 until it is set, never null.
	 */
	public int getBmrs() {
		return bmrs;
	}
	public void setBmrs(int bmrs) {
		this.bmrs = bmrs;
	}
	public List<Zb_kc_ks> getKs() {
		return ks;
	}
	/**
	 * Stores the caller's list reference as given, so later changes the caller makes to that list
	 * show through getKs.
	 */
	public void setKs(List<Zb_kc_ks> ks) {
		this.ks = ks;
	}
	public String getZskh() {
		return zskh;
	}
	public void setZskh(String zskh) {
		this.zskh = zskh;
	}
	public Timestamp getNextTime() {
		return nextTime;
	}
	public void setNextTime(Timestamp nextTime) {
		this.nextTime = nextTime;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With a null id the result is 31*1+0 = 31.
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Classes must match exactly, so a subclass instance never compares equal.
		if (getClass() != obj.getClass())
			return false;
		Zb_kc other = (Zb_kc) obj;
		// Two records whose ids are both null are equal to each other.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}
	public String getTeacherName() {
		return teacherName;
	}
	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
	@Override
	public String toString() {
		// Lists id through channelPwd but leaves out assistants, bmrs, ks, zskh, nextTime, iconUrl
		// and teacherName.
		return "Zb_kc [id=" + id + ", mc=" + mc + ", kmh=" + kmh + ", njh=" + njh + ", jcbbh=" + jcbbh + ", teacherId=" + teacherId + ", kssj=" + kssj + ", jssj=" + jssj + ", price=" + price + ", coverId=" + coverId + ", ms=" + ms + ", jsms=" + jsms + ", status=" + status + ", xsflId=" + xsflId + ", xsflCc=" + xsflCc + ", tsId=" + tsId + ", channelId=" + channelId + ", channelPwd=" + channelPwd + "]";
	}
}
