/*
 * Holds one application entry's settings as plain fields, filled either through setters after the
 * no-argument constructor or in one pass from a JSONObject. The two support checks read the
 * comma-separated xts and pts lists and treat an empty list or an empty argument as a match, so an
 * entry with no restriction accepts everything. getTip picks the display text, and
 * getDataBaseTableName ties the class to the tssoapp table through ITableNameProvider. The
 * constant groups share prefixes with the dkfs, lx, zt and wz fields, but nothing here checks a
 * field against them.
 */
package eb.sso.service;

import eb.dao.ITableNameProvider;
import eb.io.Serializable;
import eb.pub.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class SsoApp implements Serializable, ITableNameProvider{
	private static final long serialVersionUID = 1L;
	/**
	 * The DKFS constants run from 0 to 3; the setter and the JSON constructor store any short, so
	 * a value outside this set is kept as it is.
	 */
	public static final short DKFS_IN_SSO=0;
	public static final short DKFS_OUT_SSO=1;
	public static final short DKFS_IN=2;
	public static final short DKFS_OUT=3;
	/**
	 * The LX constants are not contiguous: 6, 8 and 9 have no name and the local variants start at
	 * 10, so lx cannot serve as a dense index from 0.
	 */
	public static final short LX_SWING=0;
	public static final short LX_WEB=1;
	public static final short LX_WEB_GWT=2;
	public static final short LX_WEB_OTHER=3;
	public static final short LX_ANDROID=4;
	public static final short LX_IOS=5;
	public static final short LX_NODEJS=7;
	public static final short LX_SWING_LOCAL=10;
	public static final short LX_ANDROID_LOCAL=11;
	public static final short LX_IOS_LOCAL=12;
	/**
	 * ZT jumps from 1 to 9, leaving 2 through 8 without a named value.
	 */
	public static final short ZT_CREATE=0;
	public static final short ZT_ACTIVE=1;
	public static final short ZT_INACTIVE=9;
	/**
	 * PT values are plain strings of the kind supportPt compares, so a pts of "pc,ios" accepts
	 * PT_PC and PT_IOS but rejects PT_ANDROID.
	 */
	public static final String PT_PC="pc";
	public static final String PT_ANDROID="ar";
	public static final String PT_IOS="ios";
	/**
	 * The WZ codes are strings like the wz field; as text "99" sorts before "3", so any numeric
	 * ordering needs parsing first.
	 */
	public static final String WZ_GG="1";
	public static final String WZ_APP="2";
	public static final String WZ_TZ="3";
	public static final String WZ_GQ="99";
	private String appid;// 应用ID
	private short lx;// 类型
	private short zt;//状态
	private String mc;// 名称
	private String ts;//提示语
	private String tb;// 图标（base64）
	private String loginappid;// 接入标识
	private String xts;//限制条件，多个以","分割
	private String ppcs;// 匹配参数（登陆侧）
	private String ppcls;// 匹配参数（登陆侧）
	private String pts;// 限制平台，多个以","分割
	//对应业务系统的基本配置
	private String umcs;// 用户匹配参数
	private String umcls;// 用户匹配参数
	private String jccs;// 机构匹配参数
	private String jccls;// 机构匹配参数
	//对外打开的配置
	private int bbh;// 版本号
	private String ms;// 描述
	private String dz;// 要打开的地址
	private String gjz;// 关键字,可以多个,以","分割
	private int pxh;//排序号
	private short dkfs;//打开方式
	private String cs;//应用参数
	private String fl;//分类
	/**
	 * Marked transient and never read by the JSON constructor, so it starts null and is dropped by
	 * serialization that honours transient; it only gets a value through setTburl.
	 */
	private transient String tburl;
	private String bz;//备注
	private String wz;//显示位置
	private String xzdz;//限制地址

	public SsoApp() {

	}
	/**
	 * Copies each known key that is present, and an absent key leaves its field at null or 0.
	 * Numeric fields go through toString and valueOf, so both 3 and "3" give 3. Text such as
	 * "abc", or a zt above 32767, throws NumberFormatException out of the constructor, because
	 * only JSONException is caught. tburl is never read here.
	 */
	public SsoApp(JSONObject jo) {
		if(jo.has("ppcls")) {
			// The catch only prints the trace and moves on, so one failing key leaves that field
			// unset without stopping the keys after it.
			try {
				this.ppcls=(String) jo.get("ppcls");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jo.has("bbh")) {
			try {
				this.bbh=Integer.valueOf(jo.get("bbh").toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jo.has("ts")) {
			try {
				this.ts=(String) jo.get("ts");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jo.has("dz")) {
			try {
				this.dz=(String) jo.get("dz");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jo.has("ms")) {
			try {
				this.ms=(String) jo.get("ms");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jo.has("appid")) {
			try {
				this.appid=(String) jo.get("appid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jo.has("pxh")) {
			try {
				this.pxh=Integer.valueOf(jo.get("pxh").toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jo.has("cs")) {
			try {
				this.cs=(String) jo.get("cs");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jo.has("lx")) {
			try {
				this.lx=Short.valueOf(jo.get("lx").toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jo.has("wz")) {
			try {
				this.wz=(String) jo.get("wz");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jo.has("fl")) {
			try {
				this.fl=(String) jo.get("fl");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jo.has("dkfs")) {
			try {
				this.dkfs=Short.valueOf(jo.get("dkfs").toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jo.has("tb")) {
			try {
				this.tb=(String) jo.get("tb");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jo.has("mc")) {
			try {
				this.mc=(String) jo.get("mc");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jo.has("zt")) {
			try {
				this.zt=Short.valueOf(jo.get("zt").toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jo.has("ppcs")) {
			try {
				this.ppcs=(String) jo.get("ppcs");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jo.has("pts")) {
			try {
				this.pts=(String) jo.get("pts");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jo.has("loginappid")) {
			try {
				this.loginappid=(String) jo.get("loginappid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jo.has("umcls")) {
			try {
				this.umcls=(String) jo.get("umcls");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jo.has("umcs")) {
			try {
				this.umcs=(String) jo.get("umcs");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jo.has("jccls")) {
			try {
				this.jccls=(String) jo.get("jccls");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jo.has("jccs")) {
			try {
				this.jccs=(String) jo.get("jccs");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jo.has("gjz")) {
			try {
				this.gjz=(String) jo.get("gjz");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jo.has("bz")) {
			try {
				this.bz=(String) jo.get("bz");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jo.has("xts")) {
			try {
				this.xts=(String) jo.get("xts");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jo.has("xzdz")) {
			try {
				this.xzdz=(String) jo.get("xzdz");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Returns true when xt or the xts list is empty per Utils.isEmpty. Otherwise it returns true
	 * only on an exact, case-sensitive match with one piece of xts split at commas. Pieces are not
	 * trimmed: with xts "a, b", xt "b" fails because the piece is " b".
	 */
	public boolean supportXt(String xt) {
		if (Utils.isEmpty(xt) || Utils.isEmpty(xts)) {
			return true;
		}
		String[] xs = xts.split(",");
		for (String x : xs) {
			if (x.equals(xt)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same rule as supportXt, applied to pts: pts "pc,ar" with pt "ios" returns false, and pt null
	 * or "" returns true.
	 */
	public boolean supportPt(String pt) {
		if (Utils.isEmpty(pt) || Utils.isEmpty(pts)) {
			return true;
		}
		String[] xs = pts.split(",");
		for (String x : xs) {
			if (x.equals(pt)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Falls back to mc when ts is empty per Utils.isEmpty: ts "" and mc "Mail" yield "Mail". The
	 * result is null only when ts is empty and mc is null.
	 */
	public String getTip() {
		return Utils.isEmpty(ts) ? mc:ts;
	}
	public String getLoginappid() {
		return loginappid;
	}
	public void setLoginappid(String loginappid) {
		this.loginappid = loginappid;
	}
	
	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public short getLx() {
		return lx;
	}
	public void setLx(short lx) {
		this.lx = lx;
	}
	public short getDkfs() {
		return dkfs;
	}
	public void setDkfs(short dkfs) {
		this.dkfs = dkfs;
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public String getTs() {
		return ts;
	}
	public void setTs(String ts) {
		this.ts = ts;
	}
	public String getDz() {
		return dz;
	}
	public void setDz(String dz) {
		this.dz = dz;
	}
	public String getTb() {
		return tb;
	}
	public void setTb(String tb) {
		this.tb = tb;
	}
	public String getPpcls() {
		return ppcls;
	}
	public void setPpcls(String ppcls) {
		this.ppcls = ppcls;
	}
	public String getPpcs() {
		return ppcs;
	}
	public void setPpcs(String ppcs) {
		this.ppcs = ppcs;
	}
	public int getPxh() {
		return pxh;
	}
	public void setPxh(int pxh) {
		this.pxh = pxh;
	}
	public String getBz() {
		return bz;
	}
	public void setBz(String bz) {
		this.bz = bz;
	}
	public String getCs() {
		return cs;
	}
	public void setCs(String cs) {
		this.cs = cs;
	}
	public String getFl() {
		return fl;
	}
	public void setFl(String fl) {
		this.fl = fl;
	}
	public String getGjz() {
		return gjz;
	}
	public void setGjz(String gjz) {
		this.gjz = gjz;
	}
	public String getUmcls() {
		return umcls;
	}
	public void setUmcls(String umcls) {
		this.umcls = umcls;
	}
	public String getUmcs() {
		return umcs;
	}
	public void setUmcs(String umcs) {
		this.umcs = umcs;
	}
	public String getTburl() {
		return tburl;
	}
	public void setTburl(String tburl) {
		this.tburl = tburl;
	}
	public String getPts() {
		return pts;
	}
	public void setPts(String pts) {
		this.pts = pts;
	}
	public String getXts() {
		return xts;
	}
	public void setXts(String xts) {
		this.xts = xts;
	}
	public int getBbh() {
		return bbh;
	}
	public void setBbh(int bbh) {
		this.bbh = bbh;
	}
	public String getMs() {
		return ms;
	}
	public void setMs(String ms) {
		this.ms = ms;
	}
	public String getXzdz() {
		return xzdz;
	}
	public void setXzdz(String xzdz) {
		this.xzdz = xzdz;
	}
	public String getWz() {
		return wz;
	}
	public void setWz(String wz) {
		this.wz = wz;
	}
	public String getJccls() {
		return jccls;
	}
	public void setJccls(String jccls) {
		this.jccls = jccls;
	}
	public String getJccs() {
		return jccs;
	}
	public void setJccs(String jccs) {
		this.jccs = jccs;
	}
	public short getZt() {
		return zt;
	}
	public void setZt(short zt) {
		this.zt = zt;
	}
	/**
	 * A fixed name handed out through ITableNameProvider, so every instance maps to the same table
	 * whatever its field values.
	 */
	@Override
	public String getDataBaseTableName() {
		return "tssoapp";
	}
}
