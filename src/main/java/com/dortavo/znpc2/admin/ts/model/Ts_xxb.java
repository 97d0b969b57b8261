/*
 * A data record with identity, classification, status, price and link fields, one nested detail
 * object per kind and a list of child records of the same type. It is built either empty, then
 * filled through setters, or from a JSONObject. The JSON path copies each known key on its own and
 * prints and skips any failure, so a bad value leaves only that field at its default. Identity is
 * the id alone: equals and hashCode ignore every other field. getTimeLimitString renders the
 * timeLimit minutes as an hh:mm:00 string.
 */
package com.dortavo.znpc2.admin.ts.model;

import eb.io.Serializable;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * 省心学校的视频课程实体类
 */
public class Ts_xxb implements Serializable{

	private static final long serialVersionUID = 4712413928362457950L;
	/**
	 * 视频类型:1为省心学校,2为巅峰教师,3个人日志
	 */
	public static final Short TYPE_XXB = 1;
	public static final Short TYPE_FXB = 2;
	public static final Short TYPE_ZHFXB = 3;
	/**
	 * The only field used by equals and hashCode.
	 */
	private String id;
	/**
	 * 专辑名称
	 */
	private String name;
	/**
	 * 年级
	 */
	private String cc;
	/**
	 * 科目号
	 */
	private String kmh;
	/**
	 * 1上学期2下学期
	 */
	private Short xd;
	/**
	 * 2为七年级，依次递增
	 */
	private Short njh;
	/**
	 * 简介
	 */
	private String js;
	/**
	 * 视频封面ID
	 */
	private String iconId;
	/**
	 * 资源ID
	 */
	private String zsslPath;
	/**
	 * 习题ID
	 */
	private String wkId;
	/**
	 * 教案ID
	 */
	private String swdtPath;
	/**
	 * 视频类型:1为省心学校,2为巅峰教师,3个人日志
	 */
	private Short type;
	/**
	 * 创建时间
	 */
	private Timestamp createtime;
	/**
	 * 投稿状态:0未投稿,1已投稿
	 */
	private Short tjzt;
	/**
	 * 审核状态:0为未通过,1为已通过,2为待审核
	 */
	private Short shzt;
	/**
	 * 价格 
	 */
	private Double price;
	/**
	 * 创建人,id为老师id
	 */
	private String cjr;
	/**
	 * 学年段id
	 */
	private String sjId;
	/**
	 * 专辑播放限时，限时播放的总分钟数
	 */
	private short timeLimit;
	/**
	 * 到期时间
	 */
	private Timestamp endTime;
	/**
	 * 学习人数
	 */
	private int xxrs;
	/**
	 * 平均评价
	 */
	private double avgPj;
	/**
	 * 学校名字
	 */
	private String xxName;
	/**
	 * 上传教师
	 */
	private String teacherName;
	/**
	 * iconId的url地址
	 */
	private String iconUrl;
	/**
	 * 归属资源关系（wkId查看的资源引用）
	 */
	private List<Ts_xxb_st> xxbSt;
	/**
	 *	wkId的url地址 
	 */
	private String wkUrl;
	/**
	 * 相关测试链接
	 */
	private String swdtUrl;
	/**
	 * 相关素材链接
	 */
	private String zsslUrl;
	/**
	 * 分享链接
	 */
	private String shareUrl;
	
	private String catID;
	
	
	/**
	 * 视频试看表包括该视频播放总时长、学生当前学习视频所花时长及该视频总时长
	 */
	private Ts_xxb_xs xxbXs;
	
	
	/**
	 *视频评论表,包括评论内容 
	 */
	private Ts_xxb_pj xxbPj;
	
	/**
	 * 本视频被收藏的次数
	 */
	private Ts_xxb_sc xxbSc;
	
	/**
	*视频数目
	*/
	private List<Ts_xxb> children;
	public Ts_xxb() {
	}
	/**
	 * A missing key leaves its field null, or 0 for the primitive fields timeLimit, xxrs and
	 * avgPj. Only xxbXs is read as a nested object; xxbPj, xxbSc, xxbSt and children have no JSON
	 * branch here and stay null.
	 */
	public Ts_xxb(JSONObject jo) {
		// Both createtime and endTime are parsed with this one pattern, yyyy-MM-dd HH:mm:ss. Text
		// that parse cannot read leaves the field null.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Each key gets its own try block, so an exception on one key does not stop the keys after
		// it.
		if(jo.has("id")){
			try {
				this.id = jo.getString("id");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("name")){
			try {
				this.name = jo.getString("name");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("cc")){
			try {
				this.cc = jo.getString("cc");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("kmh")){
			try {
				this.kmh = jo.getString("kmh");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("xd")){
			try {
				// Parsed from the value's text with Short.valueOf. Text such as 1.5 or 40000,
				// which does not fit a short, throws and leaves xd null.
				this.xd = Short.valueOf(jo.getString("xd"));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("njh")){
			try {
				this.njh = Short.valueOf(jo.getString("njh"));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("js")){
			try {
				this.js = jo.getString("js");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("iconId")){
			try {
				this.iconId = jo.getString("iconId");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("zsslPath")){
			try {
				this.zsslPath = jo.getString("zsslPath");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("wkId")){
			try {
				// Read with a cast rather than getString. A non-string JSON value, such as a
				// number, throws ClassCastException and leaves wkId null; cjr, sjId and the url
				// fields behave the same.
				this.wkId = (String) jo.get("wkId");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("swdtPath")){
			try {
				this.swdtPath = (String) jo.get("swdtPath");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("type")){
			try {
				this.type = Short.valueOf(jo.getString("type"));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("createtime")){
			try {
				// The parsed Date is converted to milliseconds and wrapped in a Timestamp.
				this.createtime = new Timestamp(sdf.parse(jo.getString("createtime")).getTime());
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("tjzt")){
			try {
				this.tjzt = Short.valueOf(jo.getString("tjzt"));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("shzt")){
			try {
				this.shzt = Short.valueOf(jo.getString("shzt"));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("price")){
			try {
				// Goes through Double.valueOf on the text, so a value like "12.5" becomes 12.5.
				this.price = Double.valueOf(jo.getString("price"));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("cjr")){
			try {
				this.cjr = (String) jo.get("cjr");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("sjId")){
			try {
				this.sjId = (String) jo.get("sjId");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("timeLimit")){
			try {
				// The Short is unboxed into the primitive field. Any failure keeps timeLimit at 0,
				// which getTimeLimitString treats as no limit.
				this.timeLimit = Short.valueOf(jo.getString("timeLimit"));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("endTime")){
			try {
				this.endTime = new Timestamp(sdf.parse(jo.getString("endTime")).getTime());
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("xxrs")){
			try {
				// Integer.valueOf is unboxed into the int field; unparsable text keeps xxrs at 0.
				this.xxrs = Integer.valueOf(jo.getString("xxrs"));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("avgPj")){
			try {
				this.avgPj = Double.valueOf(jo.getString("avgPj"));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("xxName")){
			try {
				this.xxName = (String) jo.get("xxName");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("teacherName")){
			try {
				this.teacherName = (String) jo.get("teacherName");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("iconUrl")){
			try {
				this.iconUrl = (String) jo.get("iconUrl");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("wkUrl")){
			try {
				this.wkUrl = (String) jo.get("wkUrl");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("swdtUrl")){
			try {
				this.swdtUrl = (String) jo.get("swdtUrl");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("zsslUrl")){
			try {
				this.zsslUrl = (String) jo.get("zsslUrl");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("shareUrl")){
			try {
				this.shareUrl = (String) jo.get("shareUrl");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("catID")){
			try {
				this.catID = (String) jo.get("catID");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if(jo.has("xxbXs")){
			try {
				JSONObject xsJo;
				xsJo = jo.getJSONObject("xxbXs");
				// The nested object is handed to Ts_xxb_xs's own constructor. If getJSONObject or
				// that constructor throws, xxbXs stays null.
				Ts_xxb_xs xs = new Ts_xxb_xs(xsJo);
				this.xxbXs = xs;
			} catch (Throwable e) {
				e.printStackTrace();
			}
			
		}
	}
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCc() {
		return cc;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public String getKmh() {
		return kmh;
	}

	public void setKmh(String kmh) {
		this.kmh = kmh;
	}

	public Short getXd() {
		return xd;
	}

	public void setXd(Short xd) {
		this.xd = xd;
	}

	public Short getNjh() {
		return njh;
	}

	public void setNjh(Short njh) {
		this.njh = njh;
	}

	public String getJs() {
		return js;
	}

	public void setJs(String js) {
		this.js = js;
	}

	public String getIconId() {
		return iconId;
	}

	public void setIconId(String iconId) {
		this.iconId = iconId;
	}

	public String getZsslPath() {
		return zsslPath;
	}

	public void setZsslPath(String zsslPath) {
		this.zsslPath = zsslPath;
	}

	

	public String getWkId() {
		return wkId;
	}

	public void setWkId(String wkId) {
		this.wkId = wkId;
	}

	public String getSwdtPath() {
		return swdtPath;
	}

	public void setSwdtPath(String swdtPath) {
		this.swdtPath = swdtPath;
	}

	public Short getType() {
		return type;
	}

	public void setType(Short type) {
		this.type = type;
	}

	public Timestamp getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Timestamp createtime) {
		this.createtime = createtime;
	}

	public Short getTjzt() {
		return tjzt;
	}

	public void setTjzt(Short tjzt) {
		this.tjzt = tjzt;
	}

	public Short getShzt() {
		return shzt;
	}

	public void setShzt(Short shzt) {
		this.shzt = shzt;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	

	public String getCjr() {
		return cjr;
	}

	public void setCjr(String cjr) {
		this.cjr = cjr;
	}
	
	public String getSjId() {
		return sjId;
	}
	public void setSjId(String sjId) {
		this.sjId = sjId;
	}
	public int getXxrs() {
		return xxrs;
	}
	public void setXxrs(int xxrs) {
		this.xxrs = xxrs;
	}
	public String getTeacherName() {
		return teacherName;
	}
	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
	public Ts_xxb_xs getXxbXs() {
		return xxbXs;
	}
	public void setXxbXs(Ts_xxb_xs xxbXs) {
		this.xxbXs = xxbXs;
	}
	
	public double getAvgPj() {
		return avgPj;
	}
	public void setAvgPj(double avgPj) {
		this.avgPj = avgPj;
	}
	
	public Ts_xxb_pj getXxbPj() {
		return xxbPj;
	}
	public void setXxbPj(Ts_xxb_pj xxbPj) {
		this.xxbPj = xxbPj;
	}
	public Ts_xxb_sc getXxbSc() {
		return xxbSc;
	}
	public void setXxbSc(Ts_xxb_sc xxbSc) {
		this.xxbSc = xxbSc;
	}
	
	public List<Ts_xxb> getChildren() {
		return children;
	}
	public void setChildren(List<Ts_xxb> children) {
		this.children = children;
	}
	
	public String getXxName() {
		return xxName;
	}
	public void setXxName(String xxName) {
		this.xxName = xxName;
	}
	
	public String getWkUrl() {
		return wkUrl;
	}
	public void setWkUrl(String wkUrl) {
		this.wkUrl = wkUrl;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public String getSwdtUrl() {
		return swdtUrl;
	}
	public void setSwdtUrl(String swdtUrl) {
		this.swdtUrl = swdtUrl;
	}
	public String getZsslUrl() {
		return zsslUrl;
	}
	public void setZsslUrl(String zsslUrl) {
		this.zsslUrl = zsslUrl;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	/**
	 * This minute count drives getTimeLimitString.
	 */
	public short getTimeLimit() {
		return timeLimit;
	}
	public void setTimeLimit(short timeLimit) {
		this.timeLimit = timeLimit;
	}
	public Timestamp getEndTime() {
		return endTime;
	}
	public void setEndTime(Timestamp endTime) {
		this.endTime = endTime;
	}
	/**
	 * Returns null when timeLimit is zero or negative. Otherwise it splits minutes into hours and
	 * minutes and pads each below 10 with a leading zero. E.g. 125 gives hh 2 and mm 5, so
	 * "02:05:00". Hours above 99 print in full: 6000 gives "100:00:00", and the largest short,
	 * 32767, gives "546:07:00".
	 */
	public String getTimeLimitString(){
		String s=null;
		if(this.timeLimit <= 0){
			return s;
		}else{
			int hh =this.timeLimit/60;
			int mm =this.timeLimit%60;
			s=(hh<10?"0":"")+hh+":"+(mm<10?"0":"")+mm+":00";
		}
		return s;
	}
	public String getCatID() {
		return catID;
	}
	public void setCatID(String catID) {
		this.catID = catID;
	}
	
	
	/**
	 * Not filled by the JSON constructor; it is set only through setXxbSt.
	 */
	public List<Ts_xxb_st> getXxbSt() {
		
		return xxbSt;
	}
	public void setXxbSt(List<Ts_xxb_st> xxbSt) {
		this.xxbSt = xxbSt;
	}
	
	
	/**
	 * Hashes only id, matching equals. A null id hashes to 31 * 1 + 0 = 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}
	/**
	 * The getClass comparison means an instance of a subclass is never equal to a plain Ts_xxb.
	 * Two records whose ids are both null are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Ts_xxb other = (Ts_xxb) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}
	
	/**
	 * Prints most fields, but leaves out timeLimit, endTime, catID, swdtUrl, zsslUrl, shareUrl and
	 * xxbSt. The children list prints each child's own toString in turn.
	 */
	@Override
	public String toString() {
		return "Ts_xxb [id=" + id + ", name=" + name + ", cc=" + cc + ", kmh="
				+ kmh + ", xd=" + xd + ", njh=" + njh + ", js=" + js
				+ ", iconId=" + iconId + ", zsslPath=" + zsslPath
				+ ", wkId=" + wkId + ", swdtPath=" + swdtPath + ", type="
				+ type + ", createtime=" + createtime + ", tjzt=" + tjzt
				+ ", shzt=" + shzt + ", price=" + price + ", cjr=" + cjr
				+ ", sjId=" + sjId + ", xxrs=" + xxrs + ", avgPj=" + avgPj	
				+ ", xxName=" + xxName+ ", teacherName=" + teacherName
				+ ", xxbXs=" + xxbXs + ", xxbPj=" + xxbPj + ", xxbSc=" + xxbSc
				+ ", iconUrl=" + iconUrl + ", wkUrl="
				+ wkUrl + ", children=" + children + "]";
	}
	
	
}
