/*
 * Serializable carrier of registration data, passed between activities in a Bundle under the key
 * "teacher". RegisterActivity fills name, mobile, password, auth and authID after the code check.
 * ConfirmRegisterActivity reads jbmc, kmmc, sxmc, csmc, qmc and xxmc for display, and sends
 * mobile, name, password, authID, auth, jb, kmh and xxh in the register request, then reuses
 * mobile and password to log in.
 */
package com.dortavo.easyscore.client.register;

import java.io.Serializable;

/**
 * 注册教师信息Model
 */

public class RegisterTeacherModel implements Serializable{
    /**
     * Every field is a String with no default, so an unset field reads as null. When
     * ConfirmRegisterActivity joins the name fields, a null shows as "null".
     */
    private String qh;          // 区号
    private String qmc;         // 区名称
    private String sxh;
    private String sxmc;
    private String cs;          // 城市
    private String csmc;        // 城市名称
    private String jbmc;        // 级别名称
    private String kmmc;        // 科目名称
    private String xxmc;        // 学校名称
    /**
     * mobile and password are used twice: in the register request, and afterwards as the login
     * credentials saved under "username" and "pwd".
     */
    private String mobile;      // 手机号
    private String name;        // 姓名
    private String password;    // 密码
    /**
     * authID is the id returned by the code request. It is paired with auth in the code check and
     * sent again, at positions 3 and 4, in the register request.
     */
    private String authID;      // 验证码ID
    private String auth;        // 验证码
    private String jb;          // 级别ID
    private String kmh;         // 科目号
    private String xxh;         // 学校号

    public String getQh() {
        return qh;
    }

    public void setQh(String qh) {
        this.qh = qh;
    }

    public String getQmc() {
        return qmc;
    }

    public void setQmc(String qmc) {
        this.qmc = qmc;
    }

    public String getSxh() {
        return sxh;
    }

    public void setSxh(String sxh) {
        this.sxh = sxh;
    }

    public String getSxmc() {
        return sxmc;
    }

    public void setSxmc(String sxmc) {
        this.sxmc = sxmc;
    }

    public String getCs() {
        return cs;
    }

    public void setCs(String cs) {
        this.cs = cs;
    }

    public String getCsmc() {
        return csmc;
    }

    public void setCsmc(String csmc) {
        this.csmc = csmc;
    }

    public String getJbmc() {
        return jbmc;
    }

    public void setJbmc(String jbmc) {
        this.jbmc = jbmc;
    }

    public String getKmmc() {
        return kmmc;
    }

    public void setKmmc(String kmmc) {
        this.kmmc = kmmc;
    }

    public String getXxmc() {
        return xxmc;
    }

    public void setXxmc(String xxmc) {
        this.xxmc = xxmc;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAuthID() {
        return authID;
    }

    public void setAuthID(String authID) {
        this.authID = authID;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getJb() {
        return jb;
    }

    public void setJb(String jb) {
        this.jb = jb;
    }

    public String getKmh() {
        return kmh;
    }

    public void setKmh(String kmh) {
        this.kmh = kmh;
    }

    public String getXxh() {
        return xxh;
    }

    public void setXxh(String xxh) {
        this.xxh = xxh;
    }
}
