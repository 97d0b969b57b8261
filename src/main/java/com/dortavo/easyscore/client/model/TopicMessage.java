/*
 * Serializable description of one large topic: its index, score, covering Rectangles, page, type
 * and objective flag. It also records how the objective part is defined and holds a list of
 * SmallTopicMessage children. Identity works as in SmallTopicMessage: equals and hashCode use
 * defineDate and sth when both are non-empty per Utils.isEmpty on both sides, and fall back to
 * object identity otherwise.
 */
package com.dortavo.easyscore.client.model;

import com.dortavo.easyscore.client.view.Rectangle;

import eb.pub.Utils;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicMessage implements Serializable {
	/**
	 * These are the values for objectiveDefineWay; the field starts at OBJECTIVE_DEFINE_UNDEFINE
	 * (0), and the setter accepts any int without checking it.
	 */
	public static final int OBJECTIVE_DEFINE_LEFT = 5;
	public static final int OBJECTIVE_DEFINE_RIGHT = 6;
	public static final int OBJECTIVE_DEFINE_UNDEFINE = 0;
	private String topicIndex;//题目编号
	private double score;//大题分数,客观题正确多少分
	private ArrayList<Rectangle> rectTopic;//坐标对象
	private int objectiveDefineWay = OBJECTIVE_DEFINE_UNDEFINE;
	private int pageIndex;//中转页面
	private String defineDate;
	private String sth = "";
	private boolean isObjective;
	/**
	 * Children are held by reference and play no part in equals or hashCode, so two topics with
	 * the same key compare equal even when their small topics differ.
	 */
	private ArrayList<SmallTopicMessage> smallTopicMessages;
	private String type;//大题类型
	
	
	public String getDefineDate() {
		return defineDate;
	}
	public void setDefineDate(String defineDate) {
		this.defineDate = defineDate;
	}
	public String getSth() {
		return sth;
	}
	public void setSth(String sth) {
		this.sth = sth;
	}
	public String getTopicIndex() {
		return topicIndex;
	}
	public void setTopicIndex(String topicIndex) {
		this.topicIndex = topicIndex;
	}
	public double getScore() {
		return score;
	}
	public void setScore(double score) {
		this.score = score;
	}
	public int getPageIndex() {
		return pageIndex;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public ArrayList<Rectangle> getRectTopic() {
		return rectTopic;
	}
	public void setRectTopic(ArrayList<Rectangle> rectTopic) {
		this.rectTopic = rectTopic;
	}
	
	public boolean isObjective() {
		return isObjective;
	}
	public void setObjective(boolean objective) {
		isObjective = objective;
	}
	public ArrayList<SmallTopicMessage> getSmallTopicMessages() {
		return smallTopicMessages;
	}
	public void setSmallTopicMessages(ArrayList<SmallTopicMessage> smallTopicMessages) {
		this.smallTopicMessages = smallTopicMessages;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getObjectiveDefineWay() {
		return objectiveDefineWay;
	}
	public void setObjectiveDefineWay(int objectiveDefineWay) {
		this.objectiveDefineWay = objectiveDefineWay;
	}
	@Override
	public boolean equals(Object obj) {
		boolean bool = true;
		if (obj instanceof TopicMessage){
			TopicMessage kts = (TopicMessage)obj;
			// If either side lacks a key string, this falls back to identity, so a keyed topic
			// never equals a different, unkeyed one.
			if (Utils.isEmpty(this.defineDate) || Utils.isEmpty(kts.defineDate)){
				return super.equals(obj);
			}
			if (Utils.isEmpty(this.sth) || Utils.isEmpty(kts.sth)){
				return super.equals(obj);
			}
			bool = this.defineDate.equals(kts.defineDate) && this.sth.equals(kts.sth);
		}
		else{
			// null and objects of other types reach Object.equals, which returns false unless the
			// argument is the same reference.
			bool = super.equals(obj);
		}
		return bool;
	}
	@Override
	public int hashCode() {
		if (Utils.isEmpty(this.defineDate) || Utils.isEmpty(this.sth)){
			return super.hashCode();
		}
		// Hashes the same two strings that equals compares, so topics that are equal by key always
		// get the same hash; int overflow in the sum just wraps.
		return this.defineDate.hashCode() * 31 + this.sth.hashCode();
	}
}
