package com.dortavo.easyscore.client.model;

import java.util.List;

/**
 * An answer-sheet template, as a row of definePaperMessage. imgs holds the local photo path of
 * each page ("" for none) and urls the download query of each page; width and height are the
 * template's coordinate space, paperType "A4" or "8K", status "normal", "share" or "download".
 */
public class DefineInfo {
	private String defineDate;
	private String defineId;
	private String shareNum;
	private String gradle;
	private String subject;
	private String type;
	private int paperNum;
	private List<String> imgs;
	private List<String> urls;
	private String status;
	private String setMessage;
	private int width;
	private int height;
	private String paperType;
	private String mc;

	public String getDefineDate() {
		return defineDate;
	}
	public void setDefineDate(String defineDate) {
		this.defineDate = defineDate;
	}
	public String getDefineId() {
		return defineId;
	}
	public void setDefineId(String defineId) {
		this.defineId = defineId;
	}
	public String getShareNum() {
		return shareNum;
	}
	public void setShareNum(String shareNum) {
		this.shareNum = shareNum;
	}
	public String getGradle() {
		return gradle;
	}
	public void setGradle(String gradle) {
		this.gradle = gradle;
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
	public int getPaperNum() {
		return paperNum;
	}
	public void setPaperNum(int paperNum) {
		this.paperNum = paperNum;
	}
	public List<String> getImgs() {
		return imgs;
	}
	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}
	public List<String> getUrls() {
		return urls;
	}
	public void setUrls(List<String> urls) {
		this.urls = urls;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setSetMessage(String setMessage) {
		this.setMessage = setMessage;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public String getPaperType() {
		return paperType;
	}
	public void setPaperType(String paperType) {
		this.paperType = paperType;
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
}
