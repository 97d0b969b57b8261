/*
 * Holds one teacher's record and answers role and class questions from the lists set on it. The
 * is* methods scan teachLbList for TEACH_LB_* codes; isJdzr and isXz also fall back to role ids in
 * roles. getBzrXx, getBj, getBjhStrs and getBjmcStrs filter teachLbList or teachBjList by an xdh
 * value. As a CacheValue it is keyed by teacherId and named by xm. A null list is treated as empty
 * by every query, so queries can run before the setters are called.
 */
package com.dortavo.znpc.userParam.shared.model;

import eb.cache.CacheValue;
import eb.io.Serializable;
import eb.user.model.TRole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTeacher implements Serializable,CacheValue {

	private static final long serialVersionUID = 1L;
	private String teacherId;							//老师id
	private String xm;									//老师姓名
	private Integer xxh;									//老师学校号
	private List<TTeachLbSet> teachLbList;				//老师类别
	private List<TTeachBjSet> teachBjList;				//老师班级
	private String pwd;									//老师密码
	
	private List<TTeacherjc> teacherjcs;
	
	private int xb;										//性别:0为女 1为男
	private String kmh0;								//考试科目号
	private int ty;									//是否统考: 0否 1是
	private int jb;									//年级级别
	private String note;								//备注
	private String sfz;									//身份证
	private String mobile;								//手机号
	private String tel;									//电话
	private String email;								//邮箱
	private int state=0;	//状态：0新的老师；1已激活
	private String stsjk_id;	//对应的学科题库ID
	
	private List<TRole> roles;	//用户拥有的角色
	
	private List<TRole> selectedRoles;
	
	private Integer sxh;
	 
	/**
	 * The narrowing cast wraps values outside the short range, e.g. jb = 70000 gives 4464.
	 */
	public short getNjh(){
		return (short)jb;
	}
	
	/**
	 * Each entry must have a non-null lb, since shortValue() is called on it directly.
	 */
	public boolean isBzr(){
		if(this.teachLbList!=null){
			for(TTeachLbSet tl : teachLbList){
				if(tl.getLb().shortValue()==TEACH_LB_BZR){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Builds one map with keys njh, bjh and bjmc per entry whose lb is TEACH_LB_BZR and whose xdh
	 * matches. The result is empty, not null, when nothing matches.
	 */
	public ArrayList<Map<String, Object>> getBzrXx(short xdh){
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if(this.teachLbList!=null){
			for(TTeachLbSet tl : teachLbList){
				if(tl.getLb().shortValue()==TEACH_LB_BZR && tl.getXdh().shortValue()==xdh){
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("njh", tl.getNjh());
					map.put("bjh", tl.getBjh());
					map.put("bjmc", tl.getMc());
					list.add(map);
				}
			}
		}
		return list;
	}
	
	/**
	 * Categories are checked first; the role id SUPER_JDZR is consulted only when no entry carries
	 * TEACH_LB_JDZR.
	 */
	public boolean isJdzr(){
		if(this.teachLbList!=null){
			for(TTeachLbSet tl : teachLbList){
				if(tl.getLb().shortValue()==TEACH_LB_JDZR){
					return true;
				}
			}
		}
		// 类别中没有时再查角色
		List<TRole> roles = getRoles();
		if(roles!=null){
			for(TRole role : roles){
				if("SUPER_JDZR".equals(role.getRid())){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Same two-step check as isJdzr, with TEACH_LB_XZ and the role id SUPER_XZ.
	 */
	public boolean isXz(){
		if(this.teachLbList!=null){
			for(TTeachLbSet tl : teachLbList){
				if(tl.getLb().shortValue()==TEACH_LB_XZ){
					return true;
				}
			}
		}
		// 类别中没有时再查角色
		List<TRole> roles = getRoles();
		if(roles!=null){
			for(TRole role : roles){
				if("SUPER_XZ".equals(role.getRid())){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * True for TEACH_LB_NJZ, TEACH_LB_JDZR or TEACH_LB_XZ entries. Unlike isJdzr and isXz it looks
	 * only at categories, never at roles.
	 */
	public boolean isNjz(){
		if(this.teachLbList!=null){
			for(TTeachLbSet tl : teachLbList){
				if(tl.getLb().shortValue()==TEACH_LB_NJZ||tl.getLb().shortValue()==TEACH_LB_JDZR||tl.getLb().shortValue()==TEACH_LB_XZ){
					return true;
				}
			}
		}
		return false;
	}
	public boolean isBkzz(){
		if(this.teachLbList!=null){
			for(TTeachLbSet tl : teachLbList){
				if(tl.getLb().shortValue()==TEACH_LB_BKZZ){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * True for any non-empty teachBjList, whatever xdh its entries have.
	 */
	public boolean isKrjs(){
		return this.teachBjList!=null && !this.teachBjList.isEmpty();
	}
	/**
	 * Returns the matching entries themselves in list order; an empty list when none match.
	 */
	public List<TTeachBjSet> getBj(short xdh){
		List<TTeachBjSet> vBj = new ArrayList<TTeachBjSet>();
		if(this.teachBjList!=null && !this.teachBjList.isEmpty()){
			for(TTeachBjSet bj : teachBjList){
				if(xdh==bj.getXdh().shortValue()){
					vBj.add(bj);
				}
			}
		}
		return vBj;
	}
	/**
	 * Wrapping both sides in commas makes the duplicate check match whole values only. E.g. bjh
	 * 12, 1, 12 gives "12,1": for 1, ",12," does not contain ",1,", and the second 12 is skipped.
	 */
	public String getBjhStrs(short xdh){
		String str = "";
		String lin = "";
		if(this.teachBjList!=null && !this.teachBjList.isEmpty()){
			for(TTeachBjSet bj : teachBjList){
				if(xdh==bj.getXdh().shortValue() && ("," + str + ",").indexOf("," + bj.getBjh() + ",")==-1){
					str += lin + bj.getBjh();
					lin = ",";
				}
			}
		}
		return str;
	}
	/**
	 * Same comma-joined, duplicate-free build as getBjhStrs, using mc instead of bjh.
	 */
	public String getBjmcStrs(short xdh){
		String str = "";
		String lin = "";
		if(this.teachBjList!=null && !this.teachBjList.isEmpty()){
			for(TTeachBjSet bj : teachBjList){
				if(xdh==bj.getXdh().shortValue() && ("," + str + ",").indexOf("," + bj.getMc() + ",")==-1){
					str += lin + bj.getMc();
					lin = ",";
				}
			}
		}
		return str;
	}
	public TTeacher() {
		super();
	}
	public String getTeacherId() {
		
		return teacherId;
	}
	public void setTeacherId(String id) {
		teacherId = id;
	}
	
	
	public String getXm() {
		return xm;
	}
	public void setXm(String name) {
		xm = name;
	}
	public Integer getXxh() {
		return xxh;
	}

	public void setXxh(Integer xxh) {
		this.xxh = xxh;
	}

	

	public List<TTeachLbSet> getTeachLbList() {
		return teachLbList;
	}
	/**
	 * The list is stored as given, so later changes to it show up in the is* and filter results.
	 */
	public void setTeachLbList(List<TTeachLbSet> teachLbList) {
		this.teachLbList = teachLbList;
	}

	
	
	public List<TTeachBjSet> getTeachBjList() {
		return teachBjList;
	}

	public void setTeachBjList(List<TTeachBjSet> teachBjList) {
		this.teachBjList = teachBjList;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public List<TTeacherjc> getTeacherjcs() {
		return teacherjcs;
	}

	public void setTeacherjcs(List<TTeacherjc> njmks) {
		this.teacherjcs = njmks;
	}

	public int getXb() {
		return xb;
	}

	public void setXb(int xb) {
		this.xb = xb;
	}

	

	public String getKmh0() {
		return kmh0;
	}

	public void setKmh0(String kmh0) {
		this.kmh0 = kmh0;
	}

	public int getTy() {
		return ty;
	}

	public void setTy(int ty) {
		this.ty = ty;
	}
	public int getJb() {
		return jb;
	}
	public void setJb(int jb) {
		this.jb = jb;
	}
	
	/**
	 * Codes compared against each TTeachLbSet's lb by the is* methods and getBzrXx.
	 */
	public static final short TEACH_LB_JDZR=0;	//教导主任
	public static final short TEACH_LB_NJZ=1;	//年级组
	public static final short TEACH_LB_BKZZ=2; 	//备课组长
	public static final short TEACH_LB_BZR=3;	//班主任
	public static final short TEACH_LB_XZ=9;	//校长

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getSfz() {
		return sfz;
	}

	public void setSfz(String sfz) {
		this.sfz = sfz;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
	/**
	 * Cache entries for a teacher are keyed by teacherId and named by xm.
	 */
	@Override
	public Object getValueKey() {
		return this.teacherId;
	}
	@Override
	public String getValueName() {
		return this.xm;
	}
	/**
	 * Never reports itself as the default value.
	 */
	@Override
	public boolean isDefaultValue() {
		return false;
	}
	
	public int getState() {
		return state;
	}
	
	public void setState(int state) {
		this.state = state;
	}

	
	public String getStsjk_id() {
		return stsjk_id;
	}

	
	public void setStsjk_id(String stsjk_id) {
		this.stsjk_id = stsjk_id;
	}

	public List<TRole> getRoles() {
		return roles;
	}
	
	public List<TRole> getSelectedRoles() {
		return selectedRoles;
	}

	public void setSelectedRoles(List<TRole> selectedRoles) {
		this.selectedRoles = selectedRoles;
	}
	/**
	 * Read by isJdzr and isXz as the fallback when teachLbList has no matching category.
	 */
	public void setRoles(List<TRole> roles) {
		this.roles = roles;
	}

	public Integer getSxh() {
		return sxh;
	}

	public void setSxh(Integer sxh) {
		this.sxh = sxh;
	}

	
}
